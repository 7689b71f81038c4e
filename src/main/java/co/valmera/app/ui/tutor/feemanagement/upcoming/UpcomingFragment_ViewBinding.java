/*
 * Looks up the upcoming-fees screen's views in a source View by resource id, casts them and stores
 * them in the fragment's fields, and routes taps on the filter label and the search layout to the
 * fragment. The constructor does all the binding at once. unbind reverses it by nulling every
 * bound field and detaching both listeners. It may run only once.
 */
package co.valmera.app.ui.tutor.feemanagement.upcoming;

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

public class UpcomingFragment_ViewBinding implements Unbinder {
  private UpcomingFragment target;

  private View tvFilterView;

  private View layoutSearchView;

  public UpcomingFragment_ViewBinding(final UpcomingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its quoted description if the id is missing from source or
    // the view has another type.
    target.tv_total_label = Utils.findRequiredViewAsType(source, R.id.tv_total_label, "field 'tv_total_label'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    // Looked up as a plain View first so the same reference can be cast into the field, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onFilterClicked'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    tvFilterView = view;
    // A debouncing listener drops a tap that arrives right after a handled one, so quick repeated
    // taps reach onFilterClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClicked();
      }
    });
    target.tv_no_transactions = Utils.findRequiredViewAsType(source, R.id.tv_no_transactions, "field 'tv_no_transactions'", TextView.class);
    target.recyclerUpcoming = Utils.findRequiredViewAsType(source, R.id.rv_unpaid_upcoming, "field 'recyclerUpcoming'", RecyclerView.class);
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
    // Bound without a cast, so these two fields are typed as plain View.
    target.searchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.llHeader = Utils.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
  }

  @Override
  public void unbind() {
    UpcomingFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind throw here
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_label = null;
    target.tv_total_amount = null;
    target.tv_filter = null;
    target.tv_no_transactions = null;
    target.recyclerUpcoming = null;
    target.nestedScrollView = null;
    target.swipe_refresh_layout = null;
    target.layout_search = null;
    target.search_view = null;
    target.tv_search = null;
    target.searchLayout = null;
    target.llHeader = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
  }
}
