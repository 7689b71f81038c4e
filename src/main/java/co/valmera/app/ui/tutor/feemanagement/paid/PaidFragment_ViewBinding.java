/*
 * Connects a PaidFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and attaches debounced click handlers to the search row
 * and the filter label. unbind reverses that work by clearing the fields and the two listeners,
 * and it may run only once per binding.
 */
package co.valmera.app.ui.tutor.feemanagement.paid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class PaidFragment_ViewBinding implements Unbinder {
    private PaidFragment target;
    /**
     * Kept only so unbind can detach the click listener later; after the cast, the fragment field
     * holds the same view.
     */
    private View layoutSearchView;
    private View tvFilterView;

    public PaidFragment_ViewBinding(final PaidFragment target, View source) {
        this.target = target;

        // Reused holder for views that need both a field and a click listener, so one lookup
        // serves the cast into the field and the listener setup.
        View view;
        // Each required lookup throws if the id is missing from the layout, and the quoted text
        // names the field in that error message.
        target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
        target.tv_cash_amount = Utils.findRequiredViewAsType(source, R.id.tv_cash_amount, "field 'tv_cash_amount'", TextView.class);
        target.tv_card_amount = Utils.findRequiredViewAsType(source, R.id.tv_card_amount, "field 'tv_card_amount'", TextView.class);
        target.tv_no_transactions = Utils.findRequiredViewAsType(source, R.id.tv_no_transactions, "field 'tv_no_transactions'", TextView.class);
        target.recyclerPaid = Utils.findRequiredViewAsType(source, R.id.rv_paid, "field 'recyclerPaid'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
        target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
        layoutSearchView = view;
        // Debouncing ignores taps that arrive right after an accepted one, so a quick double tap
        // calls onSearchClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClicked();
            }
        });
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        // searchLayout and llHeader stay plain View references because no cast type is requested
        // for them.
        target.searchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
        target.llHeader = Utils.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onFilterClicked'");
        target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
        tvFilterView = view;
        // Same debounced wiring as the search row, routed to onFilterClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PaidFragment target = this.target;
        // A second unbind throws instead of silently clearing again, because the first call
        // already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping the old view tree reachable after its
        // view is gone.
        target.tv_total_amount = null;
        target.tv_cash_amount = null;
        target.tv_card_amount = null;
        target.tv_no_transactions = null;
        target.recyclerPaid = null;
        target.nestedScrollView = null;
        target.swipe_refresh_layout = null;
        target.layout_search = null;
        target.search_view = null;
        target.tv_search = null;
        target.searchLayout = null;
        target.llHeader = null;
        target.tv_filter = null;

        // Listeners are detached before their references are dropped, so the views no longer call
        // back into the fragment.
        layoutSearchView.setOnClickListener(null);
        layoutSearchView = null;
        tvFilterView.setOnClickListener(null);
        tvFilterView = null;
    }
}
