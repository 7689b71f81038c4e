/*
 * Binds an UnpaidFragment's views from an inflated layout with ButterKnife and wires two click
 * handlers. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. It also keeps the filter and search views so their listeners can be removed later.
 * unbind clears every field and both listeners, and a second call throws.
 */
package co.valmera.app.ui.tutor.feemanagement.unpaid;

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

public class UnpaidFragment_ViewBinding implements Unbinder {
  private UnpaidFragment target;

  private View tvFilterView;

  private View layoutSearchView;

  public UnpaidFragment_ViewBinding(final UnpaidFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.tv_total_label = Utils.findRequiredViewAsType(source, R.id.tv_total_label, "field 'tv_total_label'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    // The filter view is looked up once and serves both the field and the click listener, and it
    // is kept in tvFilterView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onFilterClicked'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    tvFilterView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap reaches onFilterClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClicked();
      }
    });
    target.tv_no_transactions = Utils.findRequiredViewAsType(source, R.id.tv_no_transactions, "field 'tv_no_transactions'", TextView.class);
    target.recyclerUnpaid = Utils.findRequiredViewAsType(source, R.id.rv_unpaid_upcoming, "field 'recyclerUnpaid'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
    target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // searchLayout and llHeader are bound as plain View, so no type check is made for them.
    target.searchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.llHeader = Utils.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
  }

  @Override
  public void unbind() {
    UnpaidFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_label = null;
    target.tv_total_amount = null;
    target.tv_filter = null;
    target.tv_no_transactions = null;
    target.recyclerUnpaid = null;
    target.nestedScrollView = null;
    target.swipe_refresh_layout = null;
    target.layout_search = null;
    target.search_view = null;
    target.tv_search = null;
    target.searchLayout = null;
    target.llHeader = null;

    // Removing the listeners stops the views from holding references back to the fragment through
    // the anonymous handlers.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
  }
}
