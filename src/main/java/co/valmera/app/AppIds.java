package co.valmera.app;

import co.valmera.aryains.R;

/**
 * View ids under the names the code reads them by, where it would read R.id (each is the R.id of the
 * same name). An area adds the ids that its code reads.
 */
public final class AppIds {

    private AppIds() {
    }

    public static final class ViewIds {
        private ViewIds() {
        }

        // ---- coupons area ----
        public static final int toolbar = R.id.toolbar;
        public static final int emptyState = R.id.emptyState;
        public static final int emptyStateStudent = R.id.emptyStateStudent;
        public static final int empty_button = R.id.empty_button;
        public static final int selectedCount = R.id.selectedCount;
        public static final int title_eligible = R.id.title_eligible;
    }
}
