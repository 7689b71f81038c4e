/*
 * Shows the free-material pop-up as a dialog with a transparent window background. Tapping its
 * button closes the dialog, logs an analytics event and opens the free resources screen. View
 * references are bound with ButterKnife when the view is created and released in onDestroy.
 */
package co.valmera.app.ui.student.freematerial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.valmera.app.ui.common.freeresources.FreeResourcesActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

public class AfterSignupFragment extends DialogFragment {

    public static final String TAG = AfterSignupFragment.class.getSimpleName();

    @BindView(R.id.rl_container)
    RelativeLayout rl_container;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.layout_free_material, container);
        // Clearing the window background lets only the inflated layout's own drawing show, without
        // the dialog's default frame behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @OnClick(R.id.b_contact_sales)
    public void onViewFreeResourcesClicked() {
        // The dialog is dismissed before the new activity starts, so the pop-up is not left on top
        // of the screen.
        dismiss();
        AppHelper.pushAnalyticsEvent(getContext(), "Free resources pop-up click");
        startActivity(new Intent(getActivity(), FreeResourcesActivity.class));
    }

    @Override
    public void onDestroy() {
        // unbinder stays null if onCreateView never ran, for example when the fragment is
        // destroyed before its view exists; the check avoids unbinding nothing.
        if(unbinder != null){
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
