/*
 * An empty subclass of FileProvider that inherits all of its behaviour.
 */
package co.valmera.app.utils;

import androidx.core.content.FileProvider;

public class ValmeraFileProvider extends FileProvider {
}
