/*
 * Base class for screens with a side drawer. Subclasses supply the presenter through getPresenter
 * and must call setupDrawer once the drawer views are bound. setupDrawer reads the user base and
 * its role: it fills the header through updateDrawerHeader, shows or hides the role-specific
 * sections, and builds the option list. Option clicks and the guest sign-up button go through
 * DeeplinkRouter, with the user's role passed along. Edit profile and settings open their
 * activities directly. The three click handlers at the end serve the child switch, the Pro offer
 * and sharing.
 */
package co.valmera.app.ui.common.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.base.UserBaseModel;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.login_signup_otp.ParentLoginDetails;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.tutor.home.HomeMvpView;
import co.valmera.app.ui.tutor.home.HomeMvpPresenter;
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment;
import co.valmera.app.ui.common.profile.ProfileActivity;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.ViewUtils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

/**
 * A screen with the app's side drawer (views bound by DrawerBaseActivity_ViewBinding): the user's
 * header, the organisation's drawer options, a parent's child switch, a tutor's Pro offer, and
 * sign-up for a guest.
 */
public abstract class DrawerBaseActivity extends BaseActivity implements DrawerBaseView {

    /**
     * These views are filled in by external binding. They stay null until then, so setupDrawer and
     * updateDrawerHeader must run after binding.
     */
    CircularImageView civ_dp;
    LinearLayout ll_change_student;
    CircularImageView civ_student_dp;
    TextView tv_name;
    TextView tv_about_user;
    RecyclerView rv_drawer_options;
    LinearLayout ll_tutor_pro_info;
    TextView tv_renew_date;
    RelativeLayout rl_purchase_premium;
    RelativeLayout rl_share_on_fb;
    LinearLayout ll_share_on_fb_hyperlink;
    LinearLayout ll_guest_login;
    Button btSignUp;

    /**
     * Called again on every use instead of being cached, so it must return a presenter that can
     * give the user base at any time.
     */
    public abstract HomeMvpPresenter<HomeMvpView> getPresenter();

    /** Fills the drawer from the presenter: header, options, and what the user's role adds. */
    protected void setupDrawer() {
        HomeMvpPresenter<HomeMvpView> presenter = getPresenter();
        UserBaseModel user = presenter.getUserBase();
        // The header is filled first, from the same user base read again inside
        // updateDrawerHeader.
        updateDrawerHeader();

        int userType = user.getType();
        // The child switch is shown only to parents.
        ll_change_student.setVisibility(userType == AppHelper.UserRole.PARENT.getValue() ? View.VISIBLE : View.GONE);
        boolean tutor = userType == AppHelper.UserRole.TUTOR.getValue();
        // The expiry is read only for tutors. A null expiry, or a non-tutor user, hides the Pro
        // info block.
        Long premiumExpiry = tutor ? presenter.getDataManager().getPremiumExpiry() : null;
        ll_tutor_pro_info.setVisibility(premiumExpiry != null ? View.VISIBLE : View.GONE);
        if (premiumExpiry != null) {
            // Shows the expiry label, then ": ", then the expiry formatted as day, short month
            // name and four-digit year.
            tv_renew_date.setText(getString(R.string.lay_expiry) + ": " + DateUtils2.formatDate(premiumExpiry, "dd MMM yyyy"));
        }
        // The purchase entry is shown to every tutor, whether or not an expiry is stored.
        rl_purchase_premium.setVisibility(tutor ? View.VISIBLE : View.GONE);
        ll_guest_login.setVisibility(userType == AppHelper.UserRole.GUEST.getValue() ? View.VISIBLE : View.GONE);
        // Sign-up builds its own deeplink, screen UTIL_LOGIN_REGISTRATION with param level_1, and
        // sends it through the same router as the drawer options.
        btSignUp.setOnClickListener(v -> {
            DeeplinkModel signUp = new DeeplinkModel();
            signUp.setScreen("UTIL_LOGIN_REGISTRATION");
            signUp.setParamOne("level_1");
            DeeplinkRouter.INSTANCE.performDeeplinkAction(this, signUp, userType);
        });

        DrawerOptionsAdapter adapter = new DrawerOptionsAdapter(this, userType, presenter);
        adapter.setOptionClickListener(option -> {
            // An option's deeplink wins over its type. An option with no deeplink and neither type
            // does nothing when tapped.
            if (option.getDeeplinkModel() != null) {
                DeeplinkRouter.INSTANCE.performDeeplinkAction(this, option.getDeeplinkModel(), userType);
            } else if (option.getType() == AppHelper.DrawerOption.EDIT_PROFILE) {
                startActivity(new Intent(this, ProfileActivity.class));
            } else if (option.getType() == AppHelper.DrawerOption.SETTINGS) {
                startActivity(new Intent(this, SettingsActivity.class));
            }
        });
        rv_drawer_options.setLayoutManager(new LinearLayoutManager(this));
        rv_drawer_options.setAdapter(adapter);
    }

    /** Shows the user's name, contact and photo in the drawer's header. */
    protected void updateDrawerHeader() {
        UserBaseModel user = getPresenter().getUserBase();
        tv_name.setText(user.getName());
        // Shows the email, or the mobile number when the email is null or empty.
        tv_about_user.setText(TextUtils.isEmpty(user.getEmail()) ? user.getMobile() : user.getEmail());
        ViewUtils.loadCircularImage(civ_dp, user.getImageUrl(), user.getName());
    }

    /** A parent picks which child the app shows. */
    void onChangeChildClicked() {
        ParentLoginDetails parent = getPresenter().getParentLoginDetails();
        // Nothing opens if there are no parent details, as for a non-parent user, or no children.
        if (parent == null || parent.getChildren() == null) {
            return;
        }
        DrawerChildrenFragment fragment = new DrawerChildrenFragment();
        Bundle arguments = new Bundle();
        // The fragment receives the children as a parcelable list under "param_list".
        arguments.putParcelableArrayList("param_list", parent.getChildren());
        fragment.setArguments(arguments);
        fragment.show(getSupportFragmentManager(), DrawerChildrenFragment.TAG);
    }

    void onUpgradeProClicked() {
        new UpgradeProTutorFragment().show(getSupportFragmentManager(), UpgradeProTutorFragment.TAG);
    }

    /** Shares the app's store link. */
    void onShareToFbClicked() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the app's store page address, built from the package name at runtime.
        // The chooser is given no title.
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, null));
    }
}
