/*
 * Binds the batch list body inside an existing root: eleven views covering the search icon and
 * container, the empty-state group and its texts, the sort control, the RecyclerView of batches, a
 * SearchView, and the count and sort texts. bind just calls the private constructor, which fills
 * each field through Bindings.required in declaration order. The first absent id therefore throws
 * from inside the constructor, and no partial object escapes. The root is kept as a plain View, so
 * any root class is accepted.
 */
package co.valmera.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.aryains.R;

/**
 * Binding of the batch list body (layout_batch): the search bar, the sort control, the count, the
 * list and its empty state.
 */
public final class LayoutBatchBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout layoutSearchContainer;

  /**
   * llNoBatches is typed as View, so the empty-state group can be any view class.
   */
  @NonNull
  public final View llNoBatches;

  @NonNull
  public final LinearLayout llSortType;

  @NonNull
  public final RecyclerView rvBatches;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvBatchCount;

  @NonNull
  public final TextView tvNoBatchText;

  @NonNull
  public final TextView tvNoBatchTextSubTitle;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSortBy;

  private LayoutBatchBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // T is inferred from each target field, so a view of the wrong class throws ClassCastException
    // at that assignment. The string argument must match the field name for the message to point
    // at the right field.
    this.ivSearch = Bindings.required(rootView, R.id.iv_search, "ivSearch");
    this.layoutSearchContainer = Bindings.required(rootView, R.id.layout_search_container, "layoutSearchContainer");
    this.llNoBatches = Bindings.required(rootView, R.id.ll_no_batches, "llNoBatches");
    this.llSortType = Bindings.required(rootView, R.id.ll_sort_type, "llSortType");
    this.rvBatches = Bindings.required(rootView, R.id.rv_batches, "rvBatches");
    // This is the androidx.appcompat SearchView; a platform android.widget.SearchView under this
    // id would fail the cast.
    this.searchView = Bindings.required(rootView, R.id.search_view, "searchView");
    this.tvBatchCount = Bindings.required(rootView, R.id.tv_batch_count, "tvBatchCount");
    this.tvNoBatchText = Bindings.required(rootView, R.id.tv_no_batch_text, "tvNoBatchText");
    this.tvNoBatchTextSubTitle = Bindings.required(rootView, R.id.tv_no_batch_text_sub_title, "tvNoBatchTextSubTitle");
    this.tvSearch = Bindings.required(rootView, R.id.tv_search, "tvSearch");
    this.tvSortBy = Bindings.required(rootView, R.id.tv_sort_by, "tvSortBy");
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatchBinding bind(@NonNull View rootView) {
    return new LayoutBatchBinding(rootView);
  }
}
