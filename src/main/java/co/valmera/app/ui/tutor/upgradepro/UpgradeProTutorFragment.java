/*
 * Shows a dialog that offers an upgrade to the pro tier. Its title, description, image, button
 * labels and button target come from a JSON config kept by DataManager. onCreate injects
 * DataManager before onStart reads the config, and ButterKnife binds the views in onCreateView
 * before onStart writes to them. The contact button runs the deeplink from the config, or opens an
 * Intercom message composer when there is none. Both buttons close the dialog.
 */
package co.valmera.app.ui.tutor.upgradepro;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.login_signup_otp.UpgradeToProModel;
import co.valmera.app.di.component.ActivityComponent;
import co.valmera.app.di.component.ComponentBuilder;
import co.valmera.app.di.module.ActivityModule;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;

import javax.inject.Inject;

public class UpgradeProTutorFragment extends DialogFragment {

    public final static String TAG = UpgradeProTutorFragment.class.getSimpleName();

    @BindView(R.id.ll_pro)
    LinearLayout ll_pro;

    @BindView(R.id.ll_container_pro)
    LinearLayout ll_container_pro;

    @BindView(R.id.backView)
    ImageView backView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.b_contact_sales)
    Button b_contact_sales;

    @BindView(R.id.tv_do_later)
    TextView tv_do_later;

    private Unbinder unbinder;

    @Inject
    DataManager dataManager;


    private DeeplinkModel deeplinkModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart, which reads dataManager; the component needs an attached
        // activity.
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes the container without the attach flag, so the dialog window hosts the root view
        // as a DialogFragment would.
        View rootView = inflater.inflate(R.layout.layout_tutor_upgrade_pro, container);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null config, or the literal text "null", leaves the layout's default texts and image
        // in place.
        String config = dataManager.getUpgradeToProConfig();
        if (config != null && !config.contentEquals("null")) {
            Gson gson = new Gson();
            UpgradeToProModel upgradeToProModel = gson.fromJson(config, UpgradeToProModel.class);
            // The tutor_premium drawable is passed with the URL to ViewUtils while the remote
            // image loads; blank fields keep the layout defaults.
            if (!TextUtils.isEmpty(upgradeToProModel.getImageUrl())) ViewUtils.loadImageWithDrawable(backView, upgradeToProModel.getImageUrl(), ContextCompat.getDrawable(requireContext(), R.drawable.tutor_premium));
            if (!TextUtils.isEmpty(upgradeToProModel.getTitle())) title.setText(upgradeToProModel.getTitle());
            if (!TextUtils.isEmpty(upgradeToProModel.getDescription())) desc.setText(upgradeToProModel.getDescription());
            if (upgradeToProModel.getCta() != null){
                if(!TextUtils.isEmpty(upgradeToProModel.getCta().getTitle())) b_contact_sales.setText(upgradeToProModel.getCta().getTitle());
                if(!TextUtils.isEmpty(upgradeToProModel.getCta().getCancel())) tv_do_later.setText(upgradeToProModel.getCta().getCancel());
                // Stays null when the config has no CTA, which sends a contact click to the
                // Intercom path in openDeeplink.
                deeplinkModel = upgradeToProModel.getCta().getDeepLink();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            final int[] posTop = new int[1];
            // Posting defers the read until after layout; a height read here would usually still
            // be 0.
            ll_container_pro.post(() -> storeContainerHeight(posTop));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The one-element array lets the posted lambda hand the measured height back to the caller's
     * local.
     */
    private void storeContainerHeight(int[] posTop){
        posTop[0] = ll_container_pro.getHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * With no deeplink, the Intercom composer opens prefilled with the premium text. The dialog is
     * dismissed on either path.
     */
    private void openDeeplink(DeeplinkModel deeplinkModel){
        if (deeplinkModel!=null) {
            DeeplinkRouter.instance.performDeeplinkAction(requireContext(), deeplinkModel, null);
        } else {
            Intercom.client().displayMessageComposer(getString(R.string.str_get_premium_text));
        }
        dismiss();
    }

    @OnClick(R.id.tv_do_later)
    public void onDoLaterClicked(){
        dismiss();
    }

    @OnClick(R.id.b_contact_sales)
    public void onContactSales(){
        openDeeplink(deeplinkModel);
    }

    @Override
    public void onDestroy() {
        // unbinder is null when onCreateView never ran, so the check avoids an NPE on destroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void injectDependencies() {
        ActivityComponent activityComponent = buildComponent();
        activityComponent.inject(this);
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is detached, so this works only
     * while it is attached.
     */
    public ActivityComponent buildComponent() {
        return ComponentBuilder.builder()
                .activityModule(new ActivityModule(requireActivity()))
                .applicationComponent(((ValmeraApplication) requireActivity().getApplication()).getApplicationComponent())
                .build();
    }
}
