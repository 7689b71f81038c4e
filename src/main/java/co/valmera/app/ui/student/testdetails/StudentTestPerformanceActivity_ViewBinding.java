/*
 * Looks up the views of a StudentTestPerformanceActivity layout, stores each in a field of the
 * activity, and clears those fields on unbind. The constructor resolves every id against the
 * source view with ButterKnife's Utils. Utils throws IllegalStateException, naming the field from
 * the description string, when a view is absent or of the wrong class. unbind may run only once:
 * it drops the stored target, then nulls each field in the order it was bound.
 */
package co.valmera.app.ui.student.testdetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class StudentTestPerformanceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign it has already
     * run.
     */
    private StudentTestPerformanceActivity target;

    /**
     * Every lookup is required, so the source layout must contain every id below. A missing id
     * aborts binding partway, leaving earlier fields set and later ones untouched.
     */
    public StudentTestPerformanceActivity_ViewBinding(StudentTestPerformanceActivity target, View source) {
        this.target = target;

        // Typed lookups cast the found view to the given class, so each field's declared type must
        // accept that class.
        target.tv_test_name = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tv_test_name'", TextView.class);
        target.tv_assignee_name = Utils.findRequiredViewAsType(source, R.id.tv_assignee_name, "field 'tv_assignee_name'", TextView.class);
        target.tv_test_time = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tv_test_time'", TextView.class);
        target.tv_test_date = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tv_test_date'", TextView.class);
        // These label and state containers are cast to LinearLayout. The cast fails at bind time
        // if the layout uses another view type for any of these ids.
        target.ll_online_label = Utils.findRequiredViewAsType(source, R.id.ll_online_label, "field 'll_online_label'", LinearLayout.class);
        target.ll_offline_label = Utils.findRequiredViewAsType(source, R.id.ll_offline_label, "field 'll_offline_label'", LinearLayout.class);
        target.ll_practice_label = Utils.findRequiredViewAsType(source, R.id.ll_practice_label, "field 'll_practice_label'", LinearLayout.class);
        target.ll_done_test = Utils.findRequiredViewAsType(source, R.id.ll_done_test, "field 'll_done_test'", LinearLayout.class);
        target.ll_ongoing_test = Utils.findRequiredViewAsType(source, R.id.ll_ongoing_test, "field 'll_ongoing_test'", LinearLayout.class);
        // These four card ids use the untyped lookup, which returns a plain View, so the fields
        // receiving them hold only View-typed references.
        target.cv_first_attempt_done = Utils.findRequiredView(source, R.id.cv_first_attempt_done, "field 'cv_first_attempt_done'");
        target.cv_last_attempt_done = Utils.findRequiredView(source, R.id.cv_last_attempt_done, "field 'cv_last_attempt_done'");
        target.cv_first_attempt_ongoing = Utils.findRequiredView(source, R.id.cv_first_attempt_ongoing, "field 'cv_first_attempt_ongoing'");
        target.cv_last_attempt_ongoing = Utils.findRequiredView(source, R.id.cv_last_attempt_ongoing, "field 'cv_last_attempt_ongoing'");
        // Five label TextViews, one per attempt card plus the result label.
        target.tv_label_first_done = Utils.findRequiredViewAsType(source, R.id.tv_label_first_done, "field 'tv_label_first_done'", TextView.class);
        target.tv_label_last_done = Utils.findRequiredViewAsType(source, R.id.tv_label_last_done, "field 'tv_label_last_done'", TextView.class);
        target.tv_label_first_ongoing = Utils.findRequiredViewAsType(source, R.id.tv_label_first_ongoing, "field 'tv_label_first_ongoing'", TextView.class);
        target.tv_label_last_ongoing = Utils.findRequiredViewAsType(source, R.id.tv_label_last_ongoing, "field 'tv_label_last_ongoing'", TextView.class);
        target.tv_label_result = Utils.findRequiredViewAsType(source, R.id.tv_label_result, "field 'tv_label_result'", TextView.class);
        // Sections come in card/list pairs for the first and last attempts, in both the done and
        // ongoing states. Each card uses the untyped lookup, while its RecyclerView is cast.
        target.cv_sections_done_first_attempt = Utils.findRequiredView(source, R.id.cv_sections_done_first_attempt, "field 'cv_sections_done_first_attempt'");
        target.rv_sections_done_first_attempt = Utils.findRequiredViewAsType(source, R.id.rv_sections_done_first_attempt, "field 'rv_sections_done_first_attempt'", RecyclerView.class);
        target.cv_sections_done_last_attempt = Utils.findRequiredView(source, R.id.cv_sections_done_last_attempt, "field 'cv_sections_done_last_attempt'");
        target.rv_sections_done_last_attempt = Utils.findRequiredViewAsType(source, R.id.rv_sections_done_last_attempt, "field 'rv_sections_done_last_attempt'", RecyclerView.class);
        target.cv_sections_ongoing_first_attempt = Utils.findRequiredView(source, R.id.cv_sections_ongoing_first_attempt, "field 'cv_sections_ongoing_first_attempt'");
        target.rv_sections_ongoing_first_attempt = Utils.findRequiredViewAsType(source, R.id.rv_sections_ongoing_first_attempt, "field 'rv_sections_ongoing_first_attempt'", RecyclerView.class);
        target.cv_sections_ongoing_last_attempt = Utils.findRequiredView(source, R.id.cv_sections_ongoing_last_attempt, "field 'cv_sections_ongoing_last_attempt'");
        target.rv_sections_ongoing_last_attempt = Utils.findRequiredViewAsType(source, R.id.rv_sections_ongoing_last_attempt, "field 'rv_sections_ongoing_last_attempt'", RecyclerView.class);
        // The field btnReattemptTest is filled from the id btnAttemptTest. An error report names
        // btnReattemptTest, while the layout must define btnAttemptTest.
        target.btnReattemptTest = Utils.findRequiredViewAsType(source, R.id.btnAttemptTest, "field 'btnReattemptTest'", Button.class);
        target.llAttemptsLeft = Utils.findRequiredViewAsType(source, R.id.llAttemptsLeft, "field 'llAttemptsLeft'", LinearLayout.class);
        target.tvReattemptsLeft = Utils.findRequiredViewAsType(source, R.id.tvReattemptsLeft, "field 'tvReattemptsLeft'", TextView.class);
        // Rank and points each get a container, a value text, a label text and an icon, bound
        // across the next lines in interleaved order.
        target.llRank = Utils.findRequiredViewAsType(source, R.id.llRank, "field 'llRank'", LinearLayout.class);
        target.llPoints = Utils.findRequiredViewAsType(source, R.id.llPoints, "field 'llPoints'", LinearLayout.class);
        target.tvMissingOut = Utils.findRequiredViewAsType(source, R.id.tvMissingOut, "field 'tvMissingOut'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
        target.tvScoreboard = Utils.findRequiredViewAsType(source, R.id.tvScoreboard, "field 'tvScoreboard'", TextView.class);
        target.ivRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'ivRank'", ImageView.class);
        target.textRank = Utils.findRequiredViewAsType(source, R.id.textRank, "field 'textRank'", TextView.class);
        target.textPoints = Utils.findRequiredViewAsType(source, R.id.textPoints, "field 'textPoints'", TextView.class);
        target.ivPoints = Utils.findRequiredViewAsType(source, R.id.ivPoints, "field 'ivPoints'", ImageView.class);
        // Two RelativeLayout containers are cast here; a layout that declares either as another
        // ViewGroup subclass fails this cast.
        target.rlBackgroundImage = Utils.findRequiredViewAsType(source, R.id.rlBackgroundImage, "field 'rlBackgroundImage'", RelativeLayout.class);
        target.rlWinPoints = Utils.findRequiredViewAsType(source, R.id.rlWinPoints, "field 'rlWinPoints'", RelativeLayout.class);
        target.ivBottomPoints = Utils.findRequiredViewAsType(source, R.id.ivBottomPoints, "field 'ivBottomPoints'", ImageView.class);
        target.tvWinPoints = Utils.findRequiredViewAsType(source, R.id.tvWinPoints, "field 'tvWinPoints'", TextView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
        target.tv_challenges = Utils.findRequiredViewAsType(source, R.id.tv_challenges, "field 'tv_challenges'", TextView.class);
        // ll_challenges_card is cast to CardView despite sharing the ll_ prefix with the
        // LinearLayout fields above. The cast follows the field's declared type, not its name.
        target.ll_challenges_card = Utils.findRequiredViewAsType(source, R.id.ll_challenges_card, "field 'll_challenges_card'", CardView.class);
        target.button_container = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'button_container'", RelativeLayout.class);
        target.rl_button_text = Utils.findRequiredViewAsType(source, R.id.rl_button_text, "field 'rl_button_text'", RelativeLayout.class);
        // The id button goes into the field of the same name, separate from btnReattemptTest.
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
        target.ivWinPoints = Utils.findRequiredViewAsType(source, R.id.ivWinPoints, "field 'ivWinPoints'", ImageView.class);
        target.tvButtonPointsText = Utils.findRequiredViewAsType(source, R.id.tvButtonPointsText, "field 'tvButtonPointsText'", TextView.class);
        // Last lookup; reaching the end of the constructor means every field above is set.
        target.tvHow = Utils.findRequiredViewAsType(source, R.id.tvHow, "field 'tvHow'", TextView.class);
    }

    /**
     * A second call throws, because target is already null.
     */
    @Override
    public void unbind() {
        StudentTestPerformanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding stops referring to the activity and the check above
        // rejects any later call.
        this.target = null;

        // Nulling each field drops the activity's references to its views. The activity must not
        // read these fields after unbind.
        target.tv_test_name = null;
        target.tv_assignee_name = null;
        target.tv_test_time = null;
        target.tv_test_date = null;
        target.ll_online_label = null;
        target.ll_offline_label = null;
        target.ll_practice_label = null;
        target.ll_done_test = null;
        target.ll_ongoing_test = null;
        target.cv_first_attempt_done = null;
        target.cv_last_attempt_done = null;
        target.cv_first_attempt_ongoing = null;
        target.cv_last_attempt_ongoing = null;
        target.tv_label_first_done = null;
        target.tv_label_last_done = null;
        target.tv_label_first_ongoing = null;
        target.tv_label_last_ongoing = null;
        target.tv_label_result = null;
        target.cv_sections_done_first_attempt = null;
        target.rv_sections_done_first_attempt = null;
        target.cv_sections_done_last_attempt = null;
        target.rv_sections_done_last_attempt = null;
        target.cv_sections_ongoing_first_attempt = null;
        target.rv_sections_ongoing_first_attempt = null;
        target.cv_sections_ongoing_last_attempt = null;
        target.rv_sections_ongoing_last_attempt = null;
        // Cleared like the others, whatever id it was found by.
        target.btnReattemptTest = null;
        target.llAttemptsLeft = null;
        target.tvReattemptsLeft = null;
        target.llRank = null;
        target.llPoints = null;
        target.tvMissingOut = null;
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
        target.ll_challenges_card = null;
        target.button_container = null;
        target.rl_button_text = null;
        target.button = null;
        target.ivWinPoints = null;
        target.tvButtonPointsText = null;
        // Every field bound in the constructor is nulled here. A field added to one list needs its
        // matching line in the other.
        target.tvHow = null;
    }
}
