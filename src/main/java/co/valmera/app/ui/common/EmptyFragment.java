package co.valmera.app.ui.common;

import androidx.fragment.app.Fragment;

/**
 * The page a home shows for a bottom tab whose screen it doesn't know, so the tabs and pages stay
 * in step. It shows nothing.
 */
public class EmptyFragment extends Fragment {
}
