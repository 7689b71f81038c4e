/*
 * Connects a SelectSingleItemFragment to its layout: the constructor finds seven views by id in
 * source and stores them in fragment fields, then attaches click listeners to b_done and
 * layout_search that call onDoneClicked and onSearchClicked. unbind reverses this by clearing the
 * fields and detaching both listeners. It can succeed only once per instance, because a second
 * call finds target already null and throws.
 */
package co.valmera.app.ui.common.utils.singleitemselector;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class SelectSingleItemFragment_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
   * cleared.
   */
  private SelectSingleItemFragment target;

  /**
   * Kept only so unbind can detach the b_done listener; b_done is a different view from the
   * ll_btn_done field.
   */
  private View doneView;

  private View searchLayoutView;

  public SelectSingleItemFragment_ViewBinding(SelectSingleItemFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent from source or the view
    // cannot be cast, so the layout must contain all of these ids.
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rv_list = Utils
        .findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_no_items = Utils
        .findRequiredViewAsType(source, R.id.tv_no_items, "field 'tv_no_items'", TextView.class);
    target.ll_btn_done = Utils.findRequiredViewAsType(source, R.id.ll_btn_done, "field 'll_btn_done'", LinearLayout.class);
    target.llEzCreditLearnMore = Utils.findRequiredViewAsType(source, R.id.llEzCreditLearnMore, "field 'llEzCreditLearnMore'", LinearLayout.class);
    target.tvEzCreditLearnMore = Utils.findRequiredViewAsType(source, R.id.tvEzCreditLearnMore, "field 'tvEzCreditLearnMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_done, "method 'onDoneClicked'");
    doneView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a quick double tap calls onDoneClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClicked'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the fragment's fields can still be cleared after this.target is
    // set to null.
    SelectSingleItemFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.search_view = null;
    target.tv_search = null;
    target.rv_list = null;
    target.tv_no_items = null;
    target.ll_btn_done = null;
    target.llEzCreditLearnMore = null;
    target.tvEzCreditLearnMore = null;

    doneView.setOnClickListener(null);
    doneView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
