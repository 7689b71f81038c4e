package co.valmera.app.ui.tutor.enquiry.list.filter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.aryains.R;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * What an enquiry list can be filtered by: its tutors, subjects and sources, as the presenter loads them.
 */
public class EnquiryFilterActivity extends BaseActivity implements EnquiryFilterMvpView {

    @Inject
    EnquiryFilterMvpPresenter<EnquiryFilterMvpView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_filter);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        presenter.loadAllTutors();
    }

    private void showTutors(int viewId, ArrayList<NameId> tutors) {
        StringBuilder names = new StringBuilder();
        if (tutors != null) {
            for (NameId tutor : tutors) {
                if (names.length() > 0) names.append('\n');
                names.append(tutor.getName());
            }
        }
        ((TextView) findViewById(viewId)).setText(names.length() > 0 ? names : getString(R.string.enquiry_filter_none));
    }

    @Override
    public void setTypeOneTutors(ArrayList<NameId> tutors) {
        showTutors(R.id.tv_type_one_tutors, tutors);
    }

    @Override
    public void setTypeTwoTutors(ArrayList<NameId> tutors) {
        showTutors(R.id.tv_type_two_tutors, tutors);
    }

    @Override
    public void setTypeThreeTutors(ArrayList<NameId> tutors) {
        showTutors(R.id.tv_type_three_tutors, tutors);
    }

    @Override
    public void showTypeOneEmpty() {
        showTutors(R.id.tv_type_one_tutors, null);
    }

    @Override
    public void showTypeTwoEmpty() {
        showTutors(R.id.tv_type_two_tutors, null);
    }

    @Override
    public void showTypeThreeEmpty() {
        showTutors(R.id.tv_type_three_tutors, null);
    }

    @Override
    public void showAllTutorsEmpty() {
        showTypeOneEmpty();
        showTypeTwoEmpty();
        showTypeThreeEmpty();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
