package co.valmera.app.ui.common.freeresources.selecttags;

import co.valmera.app.ui.common.utils.multiitemselector.SelectMultiItemActivity;

/**
 * Picks tags for study material and resources: the multi-item picker under the name its callers
 * use (param_selectable_list in, PARAM_ITEMS out).
 */
public class SelectTagsActivity extends SelectMultiItemActivity {
}
