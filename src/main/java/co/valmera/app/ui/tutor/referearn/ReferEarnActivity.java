/*
 * Shows the refer-and-earn screen: a toolbar with an up arrow, a T&Cs menu item that opens the PDF
 * viewer on a terms URL from string resources, and a button that opens an Intercom message
 * composer. onCreate sets the layout, binds views, injects the presenter and attaches to it.
 * onDestroy detaches from the presenter. The screen has no view model of its own.
 */
package co.valmera.app.ui.tutor.referearn;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.common.pdfview.PdfViewerActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import io.intercom.android.sdk.Intercom;

import javax.inject.Inject;

public class ReferEarnActivity extends BaseActivity implements MvpView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Inject
    MvpPresenter<MvpView> presenter;


    //activity life-cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        // Runs after setContentView so ButterKnife can find the toolbar and button. setupViews
        // must come after it because it uses the bound toolbar.
        injectDependencies();
        setupViews();
    }

    private void injectDependencies() {
        // Views are bound first and the unbinder is handed to the base activity. onAttach waits
        // until injection has set the presenter field, which is null before that.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.refer_earn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViews() {
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_option, menu);
        // The shared single-option menu is reused, with its one item relabelled for the terms.
        menu.findItem(R.id.option_1).setTitle("T&Cs");
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. The option item passes the terms URL to the PDF viewer
        // under PARAM_DOC_URL.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.option_1) {
            startActivity(new Intent(this, PdfViewerActivity.class)
                    .putExtra("PARAM_DOC_URL", getString(R.string.refer_earn_tc_url)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.btn_refer_earn)
    public void onReferEarnClicked() {
        // The same event name goes to Intercom and to app analytics before the composer opens with
        // the prefilled referral message.
        AppHelper.logIntercomEvent("like to refer");
        AppHelper.pushAnalyticsEvent(this, "like to refer");
        Intercom.client().displayMessageComposer(getString(R.string.intercom_refer_msg));
    }

    @Override
    protected void onDestroy() {
        // The presenter is null if injection never ran, so onDetach is called only on an injected
        // presenter.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
