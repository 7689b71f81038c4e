/*
 * Binds one row of the batch list: a card, a nested footer binding, three circular student images,
 * and six texts for adding students, archive state, join requests, the batch name, a label and the
 * student count. Inflate creates the row under the given parent, attaches it only on request, and
 * passes the root to bind. Bind resolves views in field order. The footer is first found as a
 * plain view and then wrapped by CommonLayoutFooterBinding.bind, while every other view is stored
 * as found. The resulting object has only final fields and keeps no other state.
 */
package co.valmera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds typed references to every required view of the batch list item so callers avoid repeated
 * lookups; every field is non-null after bind.
 */
public final class ItemBatchListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * This field is a binding, not a view; callers reach the footer's root through
   * commonLayoutFooter.getRoot().
   */
  @NonNull
  public final CommonLayoutFooterBinding commonLayoutFooter;

  /**
   * The three image fields are separate views, not a list, so code that fills them by index must
   * map 1, 2 and 3 to these fields itself.
   */
  @NonNull
  public final CircularImageView ivStudent1;

  @NonNull
  public final CircularImageView ivStudent2;

  @NonNull
  public final CircularImageView ivStudent3;

  @NonNull
  public final TextView tvAddStudent;

  @NonNull
  public final TextView tvArchiveStatus;

  @NonNull
  public final TextView tvAskedToJoin;

  @NonNull
  public final TextView tvBatchName;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvStudentsCount;

  private ItemBatchListBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull CommonLayoutFooterBinding commonLayoutFooter, @NonNull CircularImageView ivStudent1,
      @NonNull CircularImageView ivStudent2, @NonNull CircularImageView ivStudent3,
      @NonNull TextView tvAddStudent, @NonNull TextView tvArchiveStatus,
      @NonNull TextView tvAskedToJoin, @NonNull TextView tvBatchName, @NonNull TextView tvLabel,
      @NonNull TextView tvStudentsCount) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.commonLayoutFooter = commonLayoutFooter;
    this.ivStudent1 = ivStudent1;
    this.ivStudent2 = ivStudent2;
    this.ivStudent3 = ivStudent3;
    this.tvAddStudent = tvAddStudent;
    this.tvArchiveStatus = tvArchiveStatus;
    this.tvAskedToJoin = tvAskedToJoin;
    this.tvBatchName = tvBatchName;
    this.tvLabel = tvLabel;
    this.tvStudentsCount = tvStudentsCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload and parent is annotated NonNull, so the row is always
   * inflated against a container, and addView below can rely on it.
   */
  @NonNull
  public static ItemBatchListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent's layout params are applied without
    // attaching; the add happens explicitly below only when asked.
    View root = inflater.inflate(R.layout.item_batch_list, parent, false);
    // With true, the row is added at the end of parent. Adding it again after that would throw
    // IllegalStateException, because a view can have only one parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemBatchListBinding.bind(root);
  }

  @NonNull
  public static ItemBatchListBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that could not be found
    String missingId;
    // Each lookup sets missingId before searching, so a break always reports the view that failed;
    // keep the name and the lookup paired when adding views.
    missingId: {
      missingId = "cardView";
      MaterialCardView cardView = rootView.findViewById(R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      missingId = "commonLayoutFooter";
      // The footer is held as a plain View first, so its concrete class is never checked before
      // wrapping.
      View view;
      view = rootView.findViewById(R.id.common_layout_footer);
      if (view == null) {
        break missingId;
      }
      // The footer is bound as a nested binding, so a missing view inside it fails in its own bind
      // rather than here.
      CommonLayoutFooterBinding commonLayoutFooter = CommonLayoutFooterBinding.bind(view);

      // The footer wrapper already exists at this point; if a later lookup fails, it is simply
      // dropped along with the exception.
      missingId = "ivStudent1";
      CircularImageView ivStudent1 = rootView.findViewById(R.id.iv_student_1);
      if (ivStudent1 == null) {
        break missingId;
      }

      missingId = "ivStudent2";
      CircularImageView ivStudent2 = rootView.findViewById(R.id.iv_student_2);
      if (ivStudent2 == null) {
        break missingId;
      }

      missingId = "ivStudent3";
      CircularImageView ivStudent3 = rootView.findViewById(R.id.iv_student_3);
      if (ivStudent3 == null) {
        break missingId;
      }

      missingId = "tvAddStudent";
      TextView tvAddStudent = rootView.findViewById(R.id.tv_add_student);
      if (tvAddStudent == null) {
        break missingId;
      }

      missingId = "tvArchiveStatus";
      TextView tvArchiveStatus = rootView.findViewById(R.id.tv_archive_status);
      if (tvArchiveStatus == null) {
        break missingId;
      }

      missingId = "tvAskedToJoin";
      TextView tvAskedToJoin = rootView.findViewById(R.id.tv_asked_to_join);
      if (tvAskedToJoin == null) {
        break missingId;
      }

      missingId = "tvBatchName";
      TextView tvBatchName = rootView.findViewById(R.id.tv_batch_name);
      if (tvBatchName == null) {
        break missingId;
      }

      missingId = "tvLabel";
      TextView tvLabel = rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      // This is the last required view; once it is found, every argument for the constructor below
      // is set.
      missingId = "tvStudentsCount";
      TextView tvStudentsCount = rootView.findViewById(R.id.tv_students_count);
      if (tvStudentsCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding any other root view throws
      // ClassCastException here.
      return new ItemBatchListBinding((LinearLayout) rootView, cardView, commonLayoutFooter,
          ivStudent1, ivStudent2, ivStudent3, tvAddStudent, tvArchiveStatus, tvAskedToJoin,
          tvBatchName, tvLabel, tvStudentsCount);
    }
    // Reached only through a break, so missingId always names a view; the exception carries that
    // field name, not the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
