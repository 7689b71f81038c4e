/*
 * Shows three checkbox lists that the presenter fills through the view methods, pre-ticks entries
 * whose names the caller marked as selected, and returns the lists on Apply. Each list field is
 * rebuilt by showTutors and holds the same NameId objects that sit behind the boxes, so ticking a
 * box changes the flag of the object that goes back. The presenter is attached before
 * loadAllTutors runs, so its callbacks always find a view, and it is detached in onDestroy.
 * Leaving by the Up arrow finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package co.valmera.app.ui.tutor.enquiry.list.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
 * The caller's choices come in and the ticked ones go back under PARAM_ASSIGNEES, PARAM_SUBJECTS and
 * PARAM_SOURCES.
 */
public class EnquiryFilterActivity extends BaseActivity implements EnquiryFilterMvpView {

    public static final String PARAM_ASSIGNEES = "param_assignees";
    public static final String PARAM_SUBJECTS = "param_subjects";
    public static final String PARAM_SOURCES = "param_sources";

    @Inject
    EnquiryFilterMvpPresenter<EnquiryFilterMvpView> presenter;

    /**
     * Filled by showTutors with the entries on screen; each stays empty until its list arrives,
     * and if Apply is tapped before then, an empty list goes back under that key.
     */
    private final ArrayList<NameId> typeOne = new ArrayList<>();
    private final ArrayList<NameId> typeTwo = new ArrayList<>();
    private final ArrayList<NameId> typeThree = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_filter);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        // Every entry shown goes back, ticked or not, each carrying its selected flag; the caller
        // tells them apart by isSelected.
        findViewById(R.id.btn_apply).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PARAM_ASSIGNEES, typeOne)
                    .putParcelableArrayListExtra(PARAM_SUBJECTS, typeTwo)
                    .putParcelableArrayListExtra(PARAM_SOURCES, typeThree));
            finish();
        });
        presenter.loadAllTutors();
    }

    /** One box per entry, ticked when the caller had chosen an entry of that name. */
    private void showTutors(int viewId, ArrayList<NameId> shown, ArrayList<NameId> tutors, String chosenExtra) {
        // Clearing first means a second call, such as an empty state arriving after a list,
        // replaces the boxes and the returned list instead of adding to them.
        shown.clear();
        LinearLayout container = findViewById(viewId);
        container.removeAllViews();
        ArrayList<NameId> chosen = getIntent().getParcelableArrayListExtra(chosenExtra);
        if (tutors != null) {
            for (NameId tutor : tutors) {
                boolean selected = false;
                if (chosen != null) {
                    for (NameId earlier : chosen) {
                        // Matches by name, not id, and only against entries the caller had marked
                        // selected: a new "Maths" is ticked if the earlier list held a selected
                        // "Maths". Two entries with the same name are both ticked.
                        selected |= earlier.isSelected() && tutor.getName().equals(earlier.getName());
                    }
                }
                tutor.setSelected(selected);
                shown.add(tutor);
                CheckBox box = new CheckBox(this);
                box.setText(tutor.getName());
                box.setChecked(selected);
                // Writes straight into the shown object, so nothing has to be copied back on
                // Apply.
                box.setOnCheckedChangeListener((b, isChecked) -> tutor.setSelected(isChecked));
                container.addView(box);
            }
        }
        // Reached with a null or an empty list alike, so the show...Empty methods and an empty
        // load end in the same none message.
        if (shown.isEmpty()) {
            TextView none = new TextView(this);
            none.setText(R.string.enquiry_filter_none);
            container.addView(none);
        }
    }

    @Override
    public void setTypeOneTutors(ArrayList<NameId> tutors) {
        showTutors(R.id.ll_type_one_tutors, typeOne, tutors, PARAM_ASSIGNEES);
    }

    @Override
    public void setTypeTwoTutors(ArrayList<NameId> tutors) {
        showTutors(R.id.ll_type_two_tutors, typeTwo, tutors, PARAM_SUBJECTS);
    }

    @Override
    public void setTypeThreeTutors(ArrayList<NameId> tutors) {
        showTutors(R.id.ll_type_three_tutors, typeThree, tutors, PARAM_SOURCES);
    }

    @Override
    public void showTypeOneEmpty() {
        showTutors(R.id.ll_type_one_tutors, typeOne, null, PARAM_ASSIGNEES);
    }

    @Override
    public void showTypeTwoEmpty() {
        showTutors(R.id.ll_type_two_tutors, typeTwo, null, PARAM_SUBJECTS);
    }

    @Override
    public void showTypeThreeEmpty() {
        showTutors(R.id.ll_type_three_tutors, typeThree, null, PARAM_SOURCES);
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
