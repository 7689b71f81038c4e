/*
 * Connects a StudentsFragment's view fields to the views in its inflated layout and wires two
 * click handlers. The constructor looks up each view by id, failing if one is absent or of the
 * wrong type. It also routes clicks on the share frame and on the share button to the fragment's
 * methods. unbind reverses this by clearing every field and detaching both listeners, and it may
 * run only once per binding.
 */
package co.valmera.app.ui.tutor.batchdetails.students;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class StudentsFragment_ViewBinding implements Unbinder {
    private StudentsFragment target;

    public StudentsFragment_ViewBinding(StudentsFragment target, View source) {
        this.target = target;

        // search_layout is looked up as a plain View, so no type check is made for it.
        target.search_layout = Utils.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
        target.rv_students = Utils.findRequiredViewAsType(source, R.id.rv_students, "field 'rv_students'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.ll_no_students = Utils.findRequiredViewAsType(source, R.id.ll_no_students, "field 'll_no_students'", LinearLayout.class);
        target.tv_empty_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_msg, "field 'tv_empty_msg'", TextView.class);
        target.tv_empty_sub_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_sub_msg, "field 'tv_empty_sub_msg'", TextView.class);
        target.tvShareWp = Utils.findRequiredViewAsType(source, R.id.tv_share_wp, "field 'tvShareWp'", TextView.class);
        // Both the field and the click handler need this view, so it is looked up once and cast
        // separately. The description names both of them for the failure message.
        View shareWhatsappView = Utils.findRequiredView(source, R.id.share_whatsapp_fl, "field 'shareWhatsappFL' and method 'setShareWhatsappFL'");
        target.shareWhatsappFL = Utils.castView(shareWhatsappView, R.id.share_whatsapp_fl, "field 'shareWhatsappFL'", FrameLayout.class);
        // Kept so that unbind can detach the listener after the fragment's fields are cleared.
        viewShareWhatsappFL = shareWhatsappView;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // the fragment once.
        shareWhatsappView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setShareWhatsappFL();
            }
        });
        View fabView = Utils.findRequiredView(source, R.id.fab_wp_share, "field 'fabWPShare' and method 'setFabWPShare'");
        target.fabWPShare = Utils.castView(fabView, R.id.fab_wp_share, "field 'fabWPShare'", FloatingActionButton.class);
        viewFabWPShare = fabView;
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setFabWPShare();
            }
        });
    }

    private View viewShareWhatsappFL;
    private View viewFabWPShare;

    @Override
    public void unbind() {
        StudentsFragment target = this.target;
        // Clearing target before anything else makes a second unbind call throw here instead of
        // touching a fragment whose fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_layout = null;
        target.rv_students = null;
        target.progressBar = null;
        target.swipe_refresh_layout = null;
        target.ll_no_students = null;
        target.tv_empty_msg = null;
        target.tv_empty_sub_msg = null;
        target.tvShareWp = null;
        target.shareWhatsappFL = null;
        target.fabWPShare = null;

        // Detaching the listeners drops their captured reference to the fragment, which could
        // otherwise be held past the binding's lifetime.
        viewShareWhatsappFL.setOnClickListener(null);
        viewShareWhatsappFL = null;
        viewFabWPShare.setOnClickListener(null);
        viewFabWPShare = null;
    }
}
