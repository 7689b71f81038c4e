/*
 * Binds the views of an OverviewFragment's layout to its fields with Butter Knife, wires click
 * handlers to fragment methods, and undoes all of it in unbind. The constructor looks up each id
 * under the source view. It fails at once if a view is missing or has the wrong class. For each
 * clickable view it keeps the View in a field here, so unbind can later detach that view's
 * listener. unbind is meant to run once; afterwards the fragment's bound fields and this object's
 * view references are all null, and a second call throws.
 */
package co.valmera.app.ui.tutor.batchdetails.overview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.app.ui.custom.CommonTextWithIconButton;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class OverviewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private OverviewFragment target;


  /**
   * This field and the View fields below exist only so unbind can remove the listener each one was
   * given. The fragment's own fields are cleared separately.
   */
  private View markReviewAttendanceView;


  private View recentAnnouncementView;


  private View editBatchDetailsView;


  private View addBatchTimingsView;


  private View addFacultyView;


  private View addStudentView;


  /**
   * A second view routed to onOpenAttendanceClicked, next to markReviewAttendanceView.
   */
  private View doneView;


  private View whatsAppShareView;


  private View viewAllBatchView;


  /**
   * Also routed to onEditBatchTimingsClicked, the same handler as addBatchTimingsView.
   */
  private View viewAllView;


  /**
   * Only a listener is bound for this view; no fragment field receives it.
   */
  private View viewAnnouncementsView;

  /**
   * The layout under source must contain every id below. The required lookups throw if an id is
   * absent, and the type-checked ones throw if the view has another class, so a layout change that
   * drops or retypes a view breaks binding here rather than later.
   */
  public OverviewFragment_ViewBinding(final OverviewFragment target, View source) {
    this.target = target;

    // Plain fields are assigned through a type-checked lookup. For example, if tv_batch_name were
    // an ImageView in the layout, this throws instead of assigning.
    target.tv_batch_name = Utils.findRequiredViewAsType(source, R.id.tv_batch_name, "field 'tv_batch_name'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.ll_subjects = Utils.findRequiredViewAsType(source, R.id.ll_subjects, "field 'll_subjects'", LinearLayout.class);
    target.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_timings = Utils.findRequiredViewAsType(source, R.id.tv_timings, "field 'tv_timings'", TextView.class);
    target.tv_batch_code = Utils.findRequiredViewAsType(source, R.id.tv_batch_code, "field 'tv_batch_code'", TextView.class);
    target.tv_attendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tv_attendance'", TextView.class);
    // Reused for each clickable view. The raw View is found once, cast for the fragment field,
    // stored in this object's field for unbind, and then given its listener.
    View view;
    // The description string only feeds the error message when the lookup fails; it does not
    // affect which view is found.
    view = Utils.findRequiredView(source, R.id.tv_mark_review_attendance, "field 'tv_mark_review_attendance' and method 'onOpenAttendanceClicked'");
    target.tv_mark_review_attendance = Utils.castView(view, R.id.tv_mark_review_attendance, "field 'tv_mark_review_attendance'", TextView.class);
    markReviewAttendanceView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main thread,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler as b_done below; both views lead to onOpenAttendanceClicked.
        target.onOpenAttendanceClicked();
      }
    });
    target.tv_students = Utils.findRequiredViewAsType(source, R.id.tv_students, "field 'tv_students'", TextView.class);
    target.tv_faculties = Utils.findRequiredViewAsType(source, R.id.tv_faculties, "field 'tv_faculties'", TextView.class);
    target.iv_student_1 = Utils.findRequiredViewAsType(source, R.id.iv_student_1, "field 'iv_student_1'", CircularImageView.class);
    target.iv_student_2 = Utils.findRequiredViewAsType(source, R.id.iv_student_2, "field 'iv_student_2'", CircularImageView.class);
    target.iv_student_3 = Utils.findRequiredViewAsType(source, R.id.iv_student_3, "field 'iv_student_3'", CircularImageView.class);
    target.iv_faculty_1 = Utils.findRequiredViewAsType(source, R.id.iv_faculty_1, "field 'iv_faculty_1'", CircularImageView.class);
    target.iv_faculty_2 = Utils.findRequiredViewAsType(source, R.id.iv_faculty_2, "field 'iv_faculty_2'", CircularImageView.class);
    target.iv_faculty_3 = Utils.findRequiredViewAsType(source, R.id.iv_faculty_3, "field 'iv_faculty_3'", CircularImageView.class);
    // Only the reference is assigned; no adapter or layout manager is attached here.
    target.rv_batches = Utils.findRequiredViewAsType(source, R.id.rv_batches, "field 'rv_batches'", RecyclerView.class);
    target.ll_announcements = Utils.findRequiredViewAsType(source, R.id.ll_announcements, "field 'll_announcements'", LinearLayout.class);
    target.ll_announcements_body = Utils.findRequiredViewAsType(source, R.id.ll_announcements_body, "field 'll_announcements_body'", LinearLayout.class);
    target.tv_recent_announcements = Utils.findRequiredViewAsType(source, R.id.tv_recent_announcements, "field 'tv_recent_announcements'", TextView.class);
    target.tv_announcement_empty = Utils.findRequiredViewAsType(source, R.id.tv_announcement_empty, "field 'tv_announcement_empty'", TextView.class);
    target.tv_announcement_text = Utils.findRequiredViewAsType(source, R.id.tv_announcement_text, "field 'tv_announcement_text'", TextView.class);
    target.tv_announcement_details = Utils.findRequiredViewAsType(source, R.id.tv_announcement_details, "field 'tv_announcement_details'", TextView.class);
    target.ll_attachment_status = Utils.findRequiredViewAsType(source, R.id.ll_attachment_status, "field 'll_attachment_status'", LinearLayout.class);
    target.ll_batch_timings = Utils.findRequiredViewAsType(source, R.id.ll_batch_timings, "field 'll_batch_timings'", LinearLayout.class);
    target.ll_batch_no_timings = Utils.findRequiredViewAsType(source, R.id.ll_batch_no_timings, "field 'll_batch_no_timings'", LinearLayout.class);
    // The whole recent-announcement layout is the click target for onViewAnnouncementClicked, not
    // a single text view inside it.
    view = Utils.findRequiredView(source, R.id.layout_recent_announcement, "field 'layout_recent_announcement' and method 'onViewAnnouncementClicked'");
    target.layout_recent_announcement = Utils.castView(view, R.id.layout_recent_announcement, "field 'layout_recent_announcement'", LinearLayout.class);
    recentAnnouncementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAnnouncementClicked();
      }
    });
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.ll_attendance = Utils.findRequiredViewAsType(source, R.id.ll_attendance, "field 'll_attendance'", LinearLayout.class);
    target.ll_faculties = Utils.findRequiredViewAsType(source, R.id.ll_faculties, "field 'll_faculties'", LinearLayout.class);
    target.ll_btn_done = Utils.findRequiredViewAsType(source, R.id.ll_btn_done, "field 'll_btn_done'", LinearLayout.class);
    target.ll_students = Utils.findRequiredViewAsType(source, R.id.ll_students, "field 'll_students'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class with this id is accepted; the same
    // holds for layout_students and layout_faculties below.
    target.llJoinRequests = Utils.findRequiredView(source, R.id.ll_join_requests, "field 'llJoinRequests'");
    target.tv_total_students = Utils.findRequiredViewAsType(source, R.id.tv_total_students, "field 'tv_total_students'", TextView.class);
    target.tv_join_requests = Utils.findRequiredViewAsType(source, R.id.tv_join_requests, "field 'tv_join_requests'", TextView.class);
    target.layout_students = Utils.findRequiredView(source, R.id.layout_students, "field 'layout_students'");
    target.layout_faculties = Utils.findRequiredView(source, R.id.layout_faculties, "field 'layout_faculties'");
    // The clickable custom buttons are cast to CommonTextWithIconButton, so the layout must use
    // that class for these ids.
    view = Utils.findRequiredView(source, R.id.ctwib_edit_batch_details, "field 'ctwib_edit_batch_details' and method 'onEditBatchDetailsClicked'");
    target.ctwib_edit_batch_details = Utils.castView(view, R.id.ctwib_edit_batch_details, "field 'ctwib_edit_batch_details'", CommonTextWithIconButton.class);
    editBatchDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBatchDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctwib_add_batch_timings, "field 'ctwib_add_batch_timings' and method 'onEditBatchTimingsClicked'");
    target.ctwib_add_batch_timings = Utils.castView(view, R.id.ctwib_add_batch_timings, "field 'ctwib_add_batch_timings'", CommonTextWithIconButton.class);
    addBatchTimingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBatchTimingsClicked();
      }
    });
    // The field name and the id differ: tv_archive_status receives the view whose id is
    // tv_archive_label.
    target.tv_archive_status = Utils.findRequiredViewAsType(source, R.id.tv_archive_label, "field 'tv_archive_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_faculty, "field 'tv_add_faculty' and method 'addFaculty'");
    target.tv_add_faculty = Utils.castView(view, R.id.tv_add_faculty, "field 'tv_add_faculty'", CommonTextWithIconButton.class);
    addFacultyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFaculty();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_student, "field 'tv_add_student' and method 'onAddStudentsClicked'");
    target.tv_add_student = Utils.castView(view, R.id.tv_add_student, "field 'tv_add_student'", CommonTextWithIconButton.class);
    addStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddStudentsClicked();
      }
    });
    // b_done shares onOpenAttendanceClicked with tv_mark_review_attendance, so changing that
    // method affects both.
    view = Utils.findRequiredView(source, R.id.b_done, "field 'b_done' and method 'onOpenAttendanceClicked'");
    target.b_done = Utils.castView(view, R.id.b_done, "field 'b_done'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAttendanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_whatsapp, "field 'iv_share_whatsapp' and method 'onWhatsAppShare'");
    target.iv_share_whatsapp = Utils.castView(view, R.id.iv_share_whatsapp, "field 'iv_share_whatsapp'", ImageView.class);
    whatsAppShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsAppShare();
      }
    });
    target.ll_live_stream = Utils.findRequiredViewAsType(source, R.id.ll_live_stream, "field 'll_live_stream'", LinearLayout.class);
    target.ll_zoom_live = Utils.findRequiredViewAsType(source, R.id.ll_zoom_live, "field 'll_zoom_live'", LinearLayout.class);
    // The field name and the id differ again: tv_faculties_header is bound to the view with id
    // tv_faculty_count.
    target.tv_faculties_header = Utils.findRequiredViewAsType(source, R.id.tv_faculty_count, "field 'tv_faculties_header'", TextView.class);
    // tv_view_all_batch calls onViewAllTimingClick, while tv_view_all below calls
    // onEditBatchTimingsClicked; the two similar names lead to different handlers.
    view = Utils.findRequiredView(source, R.id.tv_view_all_batch, "field 'tv_view_all_batch' and method 'onViewAllTimingClick'");
    target.tv_view_all_batch = Utils.castView(view, R.id.tv_view_all_batch, "field 'tv_view_all_batch'", TextView.class);
    viewAllBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAllTimingClick();
      }
    });
    // This runs the same method as ctwib_add_batch_timings, so both views open the same flow.
    view = Utils.findRequiredView(source, R.id.tv_view_all, "field 'tv_view_all' and method 'onEditBatchTimingsClicked'");
    target.tv_view_all = Utils.castView(view, R.id.tv_view_all, "field 'tv_view_all'", TextView.class);
    viewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBatchTimingsClicked();
      }
    });
    // The scoreboard, rank and points views are all required, so the layout must define every one
    // of these ids.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvScoreboard = Utils.findRequiredViewAsType(source, R.id.tvScoreboard, "field 'tvScoreboard'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'ivRank'", ImageView.class);
    target.textRank = Utils.findRequiredViewAsType(source, R.id.textRank, "field 'textRank'", TextView.class);
    target.textPoints = Utils.findRequiredViewAsType(source, R.id.textPoints, "field 'textPoints'", TextView.class);
    target.ivPoints = Utils.findRequiredViewAsType(source, R.id.ivPoints, "field 'ivPoints'", ImageView.class);
    target.rlBackgroundImage = Utils.findRequiredViewAsType(source, R.id.rlBackgroundImage, "field 'rlBackgroundImage'", RelativeLayout.class);
    target.rlWinPoints = Utils.findRequiredViewAsType(source, R.id.rlWinPoints, "field 'rlWinPoints'", RelativeLayout.class);
    target.ivBottomPoints = Utils.findRequiredViewAsType(source, R.id.ivBottomPoints, "field 'ivBottomPoints'", ImageView.class);
    target.tvWinPoints = Utils.findRequiredViewAsType(source, R.id.tvWinPoints, "field 'tvWinPoints'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.tv_challenges = Utils.findRequiredViewAsType(source, R.id.tv_challenges, "field 'tv_challenges'", TextView.class);
    target.ll_challenges = Utils.findRequiredViewAsType(source, R.id.ll_challenges, "field 'll_challenges'", LinearLayout.class);
    // The description names only a method, because no fragment field takes this view; it is kept
    // solely in viewAnnouncementsView.
    view = Utils.findRequiredView(source, R.id.tv_view_announcements, "method 'onViewAllAnnouncementsClicked'");
    viewAnnouncementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAllAnnouncementsClicked();
      }
    });
  }

  /**
   * Call this once, when the fragment's views are discarded, so the fragment no longer holds
   * references to the old view hierarchy.
   */
  @Override
  public void unbind() {
    OverviewFragment target = this.target;
    // A second call finds target already null and throws, instead of working on fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below are nulled; from this point the binding counts as released.
    this.target = null;

    // Nulls every fragment field the constructor assigned. Fragment code that reads these fields
    // after unbind gets null and must check first.
    target.tv_batch_name = null;
    target.tv_subject = null;
    target.ll_subjects = null;
    target.ll_course = null;
    target.tv_class = null;
    target.tv_timings = null;
    target.tv_batch_code = null;
    target.tv_attendance = null;
    target.tv_mark_review_attendance = null;
    target.tv_students = null;
    target.tv_faculties = null;
    target.iv_student_1 = null;
    target.iv_student_2 = null;
    target.iv_student_3 = null;
    target.iv_faculty_1 = null;
    target.iv_faculty_2 = null;
    target.iv_faculty_3 = null;
    target.rv_batches = null;
    target.ll_announcements = null;
    target.ll_announcements_body = null;
    target.tv_recent_announcements = null;
    target.tv_announcement_empty = null;
    target.tv_announcement_text = null;
    target.tv_announcement_details = null;
    target.ll_attachment_status = null;
    target.ll_batch_timings = null;
    target.ll_batch_no_timings = null;
    target.layout_recent_announcement = null;
    target.swipe_refresh_layout = null;
    target.ll_attendance = null;
    target.ll_faculties = null;
    target.ll_btn_done = null;
    target.ll_students = null;
    target.llJoinRequests = null;
    target.tv_total_students = null;
    target.tv_join_requests = null;
    target.layout_students = null;
    target.layout_faculties = null;
    target.ctwib_edit_batch_details = null;
    target.ctwib_add_batch_timings = null;
    target.tv_archive_status = null;
    target.tv_add_faculty = null;
    target.tv_add_student = null;
    target.b_done = null;
    target.iv_share_whatsapp = null;
    target.ll_live_stream = null;
    target.ll_zoom_live = null;
    target.tv_faculties_header = null;
    target.tv_view_all_batch = null;
    target.tv_view_all = null;
    target.tvRank = null;
    target.tvPoints = null;
    target.tvScoreboard = null;
    target.ivRank = null;
    target.textRank = null;
    target.textPoints = null;
    target.ivPoints = null;
    target.rlBackgroundImage = null;
    target.rlWinPoints = null;
    target.ivBottomPoints = null;
    target.tvWinPoints = null;
    target.ivNext = null;
    target.tv_challenges = null;
    target.ll_challenges = null;

    // Each listener is detached before its reference is dropped. The anonymous listeners capture
    // target, so a view that outlives this binding would otherwise keep the fragment reachable.
    markReviewAttendanceView.setOnClickListener(null);
    markReviewAttendanceView = null;
    recentAnnouncementView.setOnClickListener(null);
    recentAnnouncementView = null;
    editBatchDetailsView.setOnClickListener(null);
    editBatchDetailsView = null;
    addBatchTimingsView.setOnClickListener(null);
    addBatchTimingsView = null;
    addFacultyView.setOnClickListener(null);
    addFacultyView = null;
    addStudentView.setOnClickListener(null);
    addStudentView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    whatsAppShareView.setOnClickListener(null);
    whatsAppShareView = null;
    viewAllBatchView.setOnClickListener(null);
    viewAllBatchView = null;
    viewAllView.setOnClickListener(null);
    viewAllView = null;
    // The last listener is cleared. This view was never stored on the fragment, so after this line
    // nothing here refers to it.
    viewAnnouncementsView.setOnClickListener(null);
    viewAnnouncementsView = null;
  }
}
