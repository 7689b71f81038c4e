/*
 * Connects the fragment's annotated fields and click methods to views in an inflated layout, and
 * undoes this on unbind. The constructor finds each view by id and fails with the quoted field
 * description if one is missing or of the wrong type. It keeps the two clickable views so their
 * listeners can be removed later.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import co.valmera.aryains.R;

public class AnnouncementHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind call is detected.
   */
  private AnnouncementHistoryFragment target;

  private View layoutSearchView;
  private View btnMakeAnnouncementView;

  public AnnouncementHistoryFragment_ViewBinding(final AnnouncementHistoryFragment target,
      View view) {
    this.target = target;

    View layoutSearchView = butterknife.internal.Utils.findRequiredView(view, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
    target.layout_search = butterknife.internal.Utils.castView(layoutSearchView, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    this.layoutSearchView = layoutSearchView;
    // ButterKnife's debouncing listener drops a click that follows another in quick succession, so
    // a double tap runs the handler once.
    layoutSearchView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    target.search_view = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.search_view, "field 'search_view'", SearchView.class);
    target.tv_search = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.recyclerViewNotices = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recyclerviewNotices, "field 'recyclerViewNotices'", RecyclerView.class);
    target.tvEmptyTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    // Looked up as a plain View because the field is declared as View.
    target.ll_no_announcements = butterknife.internal.Utils.findRequiredView(view, R.id.ll_no_announcements, "field 'll_no_announcements'");
    target.tv_empty_sub_msg = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_empty_sub_msg, "field 'tv_empty_sub_msg'", TextView.class);
    View btnMakeAnnouncementView = butterknife.internal.Utils.findRequiredView(view, R.id.btn_make_announcement, "field 'btn_make_announcement' and method 'onAddNoticeClicked'");
    target.btn_make_announcement = butterknife.internal.Utils.castView(btnMakeAnnouncementView, R.id.btn_make_announcement, "field 'btn_make_announcement'", Button.class);
    this.btnMakeAnnouncementView = btnMakeAnnouncementView;
    // The make-announcement button calls the same onAddNoticeClicked method that the adapter's
    // create listener uses.
    btnMakeAnnouncementView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNoticeClicked();
      }
    });
    target.swipe_refresh_layout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.ll_help_videos = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_help_videos, "field 'll_help_videos'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnnouncementHistoryFragment target = this.target;
    // A second unbind throws an exception instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_search = null;
    target.search_view = null;
    target.tv_search = null;
    target.recyclerViewNotices = null;
    target.tvEmptyTitle = null;
    target.ll_no_announcements = null;
    target.tv_empty_sub_msg = null;
    target.btn_make_announcement = null;
    target.swipe_refresh_layout = null;
    target.ll_help_videos = null;

    // Listeners are removed as well, so the views no longer reference the fragment after
    // unbinding.
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    btnMakeAnnouncementView.setOnClickListener(null);
    btnMakeAnnouncementView = null;
  }
}
