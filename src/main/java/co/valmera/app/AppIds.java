/*
 * Gathers the view ids and one styleable array that screens read through AppIds.ViewIds and
 * AppIds.Styleable. Each field takes its value from the same-named field of R.id or R.styleable.
 * The outer class and both nested holders have private constructors, so they only serve as
 * namespaces for static fields. Every field names its R field directly, so when a view id is
 * removed or renamed in a layout, this file stops compiling until the matching line here is
 * changed too.
 */
package co.valmera.app;

import co.valmera.aryains.R;

/**
 * View ids and styleables under the names the screens use in place of R.id and R.styleable: each
 * one is the resource's own.
 */
public final class AppIds {

    /**
     * Private and empty, so no AppIds object can exist; the class is only the outer name of
     * ViewIds and Styleable.
     */
    private AppIds() {
    }

    /**
     * The field names keep each layout's own spelling, camelCase and snake_case side by side
     * (btnCancel next to btn_done), because each right-hand side must match its R.id field.
     * Renaming a field here without touching the layout changes only the Java name, not the view
     * it finds.
     */
    public static final class ViewIds {
        /**
         * The right-hand side is the resource id itself, so comparing a clicked view's getId()
         * with ViewIds.btnCancel or with R.id.btnCancel gives the same answer.
         */
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnSave = R.id.btnSave;
        public static final int btn_done = R.id.btn_done;
        public static final int cb_selection = R.id.cb_selection;
        public static final int emptyState = R.id.emptyState;
        public static final int emptyStateStudent = R.id.emptyStateStudent;
        public static final int empty_button = R.id.empty_button;
        public static final int etName = R.id.etName;
        public static final int etNumber = R.id.etNumber;
        public static final int et_grp_name = R.id.et_grp_name;
        public static final int et_max = R.id.et_max;
        public static final int et_min = R.id.et_min;
        public static final int ivOptionIcon = R.id.ivOptionIcon;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_photo = R.id.iv_photo;
        public static final int iv_user_image = R.id.iv_user_image;
        /**
         * Six separate constants for the grades a to f. Nothing here groups them into an array, so
         * a seventh grade row needs its own field added beside them.
         */
        public static final int layout_grade_a = R.id.layout_grade_a;
        public static final int layout_grade_b = R.id.layout_grade_b;
        public static final int layout_grade_c = R.id.layout_grade_c;
        public static final int layout_grade_d = R.id.layout_grade_d;
        public static final int layout_grade_e = R.id.layout_grade_e;
        public static final int layout_grade_f = R.id.layout_grade_f;
        public static final int layout_search = R.id.layout_search;
        public static final int llAddFromContacts = R.id.llAddFromContacts;
        public static final int llAddParticipants = R.id.llAddParticipants;
        public static final int ll_btn_done = R.id.ll_btn_done;
        public static final int ll_data = R.id.ll_data;
        public static final int ll_day = R.id.ll_day;
        public static final int ll_empty_state = R.id.ll_empty_state;
        public static final int ll_name = R.id.ll_name;
        public static final int ll_no_data = R.id.ll_no_data;
        public static final int ll_participants_group = R.id.ll_participants_group;
        public static final int ll_search = R.id.ll_search;
        public static final int offline_download_recyclerview = R.id.offline_download_recyclerview;
        public static final int pb_storage = R.id.pb_storage;
        public static final int rb_item = R.id.rb_item;
        public static final int rv_content = R.id.rv_content;
        public static final int rv_participants = R.id.rv_participants;
        public static final int rv_timing = R.id.rv_timing;
        public static final int search_view = R.id.search_view;
        public static final int selectedCount = R.id.selectedCount;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int title_eligible = R.id.title_eligible;
        public static final int toolbar = R.id.toolbar;
        public static final int rvAllFilters = R.id.rvAllFilters;
        public static final int rv_filters = R.id.rv_filters;
        public static final int swipeRefreshLayoutAllFilters = R.id.swipeRefreshLayoutAllFilters;
        public static final int tv_header = R.id.tv_header;
        public static final int tv_option_header_below = R.id.tv_option_header_below;
        public static final int tv_option_header_right = R.id.tv_option_header_right;
        public static final int tvBanner = R.id.tvBanner;
        public static final int tvOptionTitle = R.id.tvOptionTitle;
        public static final int tv_accept_all = R.id.tv_accept_all;
        public static final int tv_add_new = R.id.tv_add_new;
        public static final int tv_answers = R.id.tv_answers;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_day_name = R.id.tv_day_name;
        public static final int tv_description = R.id.tv_description;
        public static final int tv_edit = R.id.tv_edit;
        public static final int tv_grade = R.id.tv_grade;
        public static final int tv_join_request = R.id.tv_join_request;
        public static final int tv_max_left = R.id.tv_max_left;
        public static final int tv_min_left = R.id.tv_min_left;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_participants_group = R.id.tv_participants_group;
        public static final int tv_remove_day = R.id.tv_remove_day;
        public static final int tv_search = R.id.tv_search;
        public static final int tv_storage_usage = R.id.tv_storage_usage;
        public static final int tv_title_name = R.id.tv_title_name;
        public static final int tv_unused_storage = R.id.tv_unused_storage;
        public static final int tv_video_storage = R.id.tv_video_storage;
        // ---- a batch's tests list ----
        public static final int btnAttemptTest = R.id.btnAttemptTest;
        public static final int ll_header_text = R.id.ll_header_text;
        public static final int ll_offline_label = R.id.ll_offline_label;
        public static final int ll_online_label = R.id.ll_online_label;
        public static final int ll_practice_label = R.id.ll_practice_label;
        public static final int tvAttemptsLeft = R.id.tvAttemptsLeft;
        public static final int tv_assignee_name = R.id.tv_assignee_name;
        public static final int tv_header_text = R.id.tv_header_text;
        public static final int tv_test_date = R.id.tv_test_date;
        public static final int tv_test_name = R.id.tv_test_name;
        public static final int tv_test_time = R.id.tv_test_time;
        // ---- EMI schemes ----
        public static final int iv_close_hint = R.id.iv_close_hint;
        public static final int ll_hint = R.id.ll_hint;
        public static final int rvSchemes = R.id.rvSchemes;
        public static final int tvDownpayment = R.id.tvDownpayment;
        public static final int tvEffectiveTenure = R.id.tvEffectiveTenure;
        public static final int tvInstallmentName = R.id.tvInstallmentName;
        public static final int tvMaxPrice = R.id.tvMaxPrice;
        public static final int tvMinPrice = R.id.tvMinPrice;
        public static final int tvProcessingFee = R.id.tvProcessingFee;
        public static final int tvScheme = R.id.tvScheme;
        public static final int tvSubventionCharges = R.id.tvSubventionCharges;
        public static final int tvTotalEmi = R.id.tvTotalEmi;

        /**
         * Private like the outer constructor, so ViewIds can't be instantiated; its fields are
         * reached statically, as in AppIds.ViewIds.toolbar.
         */
        private ViewIds() {
        }
    }

    /**
     * Holds the attribute array for LoadingButton, the kind of int array that
     * Context.obtainStyledAttributes takes. The per-attribute index constants are not mirrored
     * here, so code that reads a single attribute still takes its index from R.styleable.
     */
    public static final class Styleable {
        /**
         * Copies the reference, not the array. final only stops this field from being reassigned;
         * an element written through it also changes R.styleable.LoadingButton, because both name
         * the same object.
         */
        public static final int[] LoadingButton = R.styleable.LoadingButton;

        /**
         * Private, as in the other two holders, so Styleable exists only to carry its static
         * field.
         */
        private Styleable() {
        }
    }
}
