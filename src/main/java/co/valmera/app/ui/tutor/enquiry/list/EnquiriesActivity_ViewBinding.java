/*
 * Binds an EnquiriesActivity's views from a layout root. The constructor looks up each required
 * view by id and stores it in the activity's fields. On five of those views it installs debounced
 * click listeners that call the activity's handler methods. The activity and the clickable views
 * are kept in fields so that unbind can later null the activity's view fields and detach every
 * listener. The constructor must run on the UI thread, and unbind works only once.
 */
package co.valmera.app.ui.tutor.enquiry.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class EnquiriesActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected and rejected.
     */
    private EnquiriesActivity target;
    /**
     * Each clickable view is held here only so unbind can remove the listener it was given.
     */
    private View viewCvTutors;
    private View viewLlFilter;
    private View viewLlSortType;
    private View viewLlSelect;
    private View viewFabEnquiry;

    @UiThread
    public EnquiriesActivity_ViewBinding(final EnquiriesActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that both fills a field and gets a listener. The
        // findRequired lookups fail when the id is missing under source, and the quoted
        // description names the field or method in that failure message.
        View view;
        target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
        target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
        target.rv_enquiries = Utils.findRequiredViewAsType(source, R.id.rv_enquiries, "field 'rv_enquiries'", RecyclerView.class);
        target.tv_no_enquiries = Utils.findRequiredViewAsType(source, R.id.tv_no_enquiries, "field 'tv_no_enquiries'", TextView.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        // Found first as a plain View so that the same instance can be cast into the typed field
        // and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.cv_tutors, "field 'cv_tutors' and method 'onCaretakerCardClicked'");
        target.cv_tutors = Utils.castView(view, R.id.cv_tutors, "field 'cv_tutors'", CardView.class);
        viewCvTutors = view;
        // The debouncing listener ignores clicks that come too close to one already handled, so a
        // quick double tap runs onCaretakerCardClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCaretakerCardClicked();
            }
        });
        target.iv_dp = Utils.findRequiredViewAsType(source, R.id.iv_dp, "field 'iv_dp'", CircularImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        // Same pattern as the tutors card: cast into the field, kept for unbind, then wired to
        // onSortByClicked.
        view = Utils.findRequiredView(source, R.id.ll_sort_type, "field 'll_sort_type' and method 'onSortByClicked'");
        target.ll_sort_type = Utils.castView(view, R.id.ll_sort_type, "field 'll_sort_type'", LinearLayout.class);
        viewLlSortType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortByClicked();
            }
        });
        target.tv_sort_type = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tv_sort_type'", TextView.class);
        target.iv_sortType = Utils.findRequiredViewAsType(source, R.id.iv_sortType, "field 'iv_sortType'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter' and method 'onFilterClicked'");
        target.ll_filter = Utils.castView(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
        viewLlFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClicked();
            }
        });
        // The select row calls checkSelection on click; the selected-state layout and label found
        // just after it get no listener.
        view = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select' and method 'checkSelection'");
        target.ll_select = Utils.castView(view, R.id.ll_select, "field 'll_select'", LinearLayout.class);
        viewLlSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSelection();
            }
        });
        target.rl_selected = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'rl_selected'", RelativeLayout.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
        target.ll_help_videos = Utils.findRequiredViewAsType(source, R.id.ll_help_videos, "field 'll_help_videos'", LinearLayout.class);
        // The send button is bound only for its click, so the activity has no field for it and
        // only viewFabEnquiry keeps the reference.
        view = Utils.findRequiredView(source, R.id.fab_enquiry, "method 'sendSMSToEnquiries'");
        viewFabEnquiry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSMSToEnquiries();
            }
        });
    }

    @Override
    public void unbind() {
        // Takes the target into a local and clears the field before anything else, so a second
        // call sees null and throws IllegalStateException.
        EnquiriesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field the constructor filled is nulled here, so the activity no longer holds
        // views from this layout.
        target.iv_filter = null;
        target.tv_filter = null;
        target.rv_enquiries = null;
        target.tv_no_enquiries = null;
        target.swipe_refresh_layout = null;
        target.cv_tutors = null;
        target.iv_dp = null;
        target.tv_name = null;
        target.search_view = null;
        target.tv_search = null;
        target.ll_sort_type = null;
        target.tv_sort_type = null;
        target.iv_sortType = null;
        target.ll_filter = null;
        target.ll_select = null;
        target.rl_selected = null;
        target.tv_select = null;
        target.ll_help_videos = null;

        // Listeners are removed too, because each anonymous listener captured the activity and
        // would otherwise keep it reachable from its view.
        viewCvTutors.setOnClickListener(null);
        viewCvTutors = null;
        viewLlSortType.setOnClickListener(null);
        viewLlSortType = null;
        viewLlFilter.setOnClickListener(null);
        viewLlFilter = null;
        viewLlSelect.setOnClickListener(null);
        viewLlSelect = null;
        viewFabEnquiry.setOnClickListener(null);
        viewFabEnquiry = null;
    }
}
