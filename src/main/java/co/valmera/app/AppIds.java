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

        // ---- fee management area ----
        public static final int iv_close_hint = R.id.iv_close_hint;
        public static final int ll_hint = R.id.ll_hint;
        public static final int rvSchemes = R.id.rvSchemes;
        public static final int tvInstallmentName = R.id.tvInstallmentName;
        public static final int tvScheme = R.id.tvScheme;
        public static final int tvEffectiveTenure = R.id.tvEffectiveTenure;
        public static final int tvMinPrice = R.id.tvMinPrice;
        public static final int tvMaxPrice = R.id.tvMaxPrice;
        public static final int tvTotalEmi = R.id.tvTotalEmi;
        public static final int tvDownpayment = R.id.tvDownpayment;
        public static final int tvProcessingFee = R.id.tvProcessingFee;
        public static final int tvSubventionCharges = R.id.tvSubventionCharges;
    }
}
