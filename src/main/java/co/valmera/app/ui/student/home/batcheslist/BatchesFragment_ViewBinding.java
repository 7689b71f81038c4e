/*
 * ButterKnife binding that fills the fragment's view fields from the inflated layout, wires three
 * click handlers and clears all of them in unbind. setupView passes the Unbinder returned by
 * ButterKnife.bind to setUnbinder. Views that carry a click handler are also kept in private
 * fields, because unbind must remove their listeners after the fragment's fields are nulled.
 */
package co.valmera.app.ui.student.home.batcheslist;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class BatchesFragment_ViewBinding implements Unbinder {
  private BatchesFragment target;

  private View llSortTypeView;

  private View studyMaterialView;

  private View searchLayoutView;

  /**
   * Each findRequired call throws IllegalStateException naming the field when the id is absent or
   * of another type. A layout change therefore fails here at bind time rather than later as a
   * null.
   */
  public BatchesFragment_ViewBinding(final co.valmera.app.ui.student.home.batcheslist.BatchesFragment fragment,
      View source) {
    this.target = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_batches, "field 'recyclerView'", RecyclerView.class);

    fragment.tv_batch_count = Utils.findRequiredViewAsType(source, R.id.tv_batch_count, "field 'tv_batch_count'", TextView.class);

    fragment.tv_sort_type = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tv_sort_type'", TextView.class);

    View view;
    // One lookup serves both the field and the click target, and the error message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.ll_sort_type, "field 'll_sort_type' and method 'onSortBatchListClicked'");

    fragment.ll_sort_type = Utils.castView(view, R.id.ll_sort_type, "field 'll_sort_type'", LinearLayout.class);

    this.llSortTypeView = view;

    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onSortBatchListClicked();
      }
    });

    // Bound without a cast because the field is declared as a plain View.
    fragment.ll_no_batches = Utils.findRequiredView(source, R.id.ll_no_batches, "field 'll_no_batches'");

    fragment.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);

    fragment.rl_or_view = Utils.findRequiredViewAsType(source, R.id.rl_or_view, "field 'rl_or_view'", RelativeLayout.class);

    view = Utils.findRequiredView(source, R.id.b_view_study_material, "field 'b_view_study_material' and method 'openFreeStudyMaterial'");

    fragment.b_view_study_material = Utils.castView(view, R.id.b_view_study_material, "field 'b_view_study_material'", Button.class);

    this.studyMaterialView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.openFreeStudyMaterial();
      }
    });

    fragment.tv_no_batch_text = Utils.findRequiredViewAsType(source, R.id.tv_no_batch_text, "field 'tv_no_batch_text'", TextView.class);

    fragment.tv_no_batch_text_SubTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_batch_text_subTitle, "field 'tv_no_batch_text_SubTitle'", TextView.class);

    fragment.banner_offline = Utils.findRequiredView(source, R.id.banner, "field 'banner_offline'");

    fragment.svBatches = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'svBatches'", SearchView.class);

    fragment.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_container, "field 'llSearchLayout'", LinearLayout.class);

    fragment.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);

    // layout_search has a click method but no field, so only the listener holder keeps a reference
    // to it.
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClicked'");

    this.searchLayoutView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first.
    BatchesFragment target = this.target;
    if(target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;

    target.tv_batch_count = null;

    target.tv_sort_type = null;

    target.ll_sort_type = null;

    target.ll_no_batches = null;

    target.swipe_refresh_layout = null;

    target.rl_or_view = null;

    target.b_view_study_material = null;

    target.tv_no_batch_text = null;

    target.tv_no_batch_text_SubTitle = null;

    target.banner_offline = null;

    target.svBatches = null;

    target.llSearchLayout = null;

    target.tvSearch = null;

    // Listeners are removed so the views no longer hold the fragment after unbinding.
    this.llSortTypeView.setOnClickListener(null);

    this.llSortTypeView = null;

    this.studyMaterialView.setOnClickListener(null);

    this.studyMaterialView = null;

    this.searchLayoutView.setOnClickListener(null);

    this.searchLayoutView = null;
  }
}
