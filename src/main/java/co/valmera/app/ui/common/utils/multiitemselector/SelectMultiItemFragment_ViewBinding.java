/*
 * Connects SelectMultiItemFragment's view fields and click handlers to the inflated layout and
 * releases them again. The constructor looks up each view by id, failing if one is missing or of
 * the wrong type, and stores it on the fragment. It also attaches debounced click listeners that
 * call onDoneClicked and onSearchClicked. unbind reverses this, clearing the fields and listeners
 * and dropping its reference to the fragment.
 */
package co.valmera.app.ui.common.utils.multiitemselector;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class SelectMultiItemFragment_ViewBinding implements Unbinder {
  private SelectMultiItemFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewSearchLayout;

  private View viewDoneButton;

  public SelectMultiItemFragment_ViewBinding(final SelectMultiItemFragment target, View source) {
    this.target = target;

    View view;
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_no_items = Utils.findRequiredViewAsType(source, R.id.tv_no_items, "field 'tv_no_items'", TextView.class);
    // b_done is both a field and a click target, so it is found once and then cast rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.b_done, "field 'b_done' and method 'onDoneClicked'");
    target.b_done = Utils.castView(view, R.id.b_done, "field 'b_done'", Button.class);
    viewDoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    target.ll_btn_done = Utils.findRequiredViewAsType(source, R.id.ll_btn_done, "field 'll_btn_done'", LinearLayout.class);
    target.text_info = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'text_info'", TextView.class);
    // layout_search has a click handler but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClicked'");
    viewSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectMultiItemFragment target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_view = null;
    target.tv_search = null;
    target.rv_list = null;
    target.tv_no_items = null;
    target.b_done = null;
    target.ll_btn_done = null;
    target.text_info = null;

    // Listeners are removed so the views no longer reach the fragment through the anonymous
    // listener classes, which capture target.
    viewDoneButton.setOnClickListener(null);
    viewDoneButton = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
  }
}
