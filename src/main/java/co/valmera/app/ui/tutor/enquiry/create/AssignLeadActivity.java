/*
 * Lets the user pick a lead from the tutors loaded by the presenter. Depending on the PARAM_TYPE
 * extra, it then either assigns enquiries to that lead through the API or returns the pick to the
 * caller. onCreate reads the extras, starts the tutor load and installs a single-item selector
 * fragment. When the presenter answers through showLeads, the fragment gets its items and any
 * preselected item. In the sign-up flow a menu option opens a co-owner screen to add a new lead,
 * and a successful return from that screen reloads the list.
 */
package co.valmera.app.ui.tutor.enquiry.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemFragment;
import co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails.CownerDetailsActivity;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import javax.inject.Inject;

public class AssignLeadActivity extends BaseActivity implements EnquiryCreateView {

    @Inject
    EnquiryCreateMvpPresenter<EnquiryCreateView> presenter;

    /**
     * showLeads writes into this fragment, so the field must be set before the tutor list arrives.
     */
    private SelectSingleItemFragment selectorFragment;
    /**
     * Starts as an empty list so the selector is created with no items, and is replaced by the
     * presenter's list in showLeads.
     */
    private ArrayList<? extends Selectable> list;
    /**
     * Item to preselect, passed in by the caller under param_selected_item; it may be null.
     */
    private Selectable selectedItem;
    /**
     * JSON body for the assign call, read from param_send_json; it stays an empty string when that
     * extra is absent.
     */
    private String sendJson = "";

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_lead);
        injectDependencies();
        // PARAM_TYPE later decides the mode in assignOrReturn; without it the screen shows an
        // error and finishes.
        if (getIntent().hasExtra("PARAM_TYPE")) {
            list = new ArrayList<>();
            presenter.loadTutors();
            selectedItem = getIntent().getParcelableExtra("param_selected_item");
            if(getIntent().hasExtra("param_send_json")){
                sendJson = getIntent().getStringExtra("param_send_json");
            }
        } else {
            showToast("Error in Selection !!");
            finish();
        }
        setupFragment();
    }

    private void injectDependencies() {
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    private void setupFragment() {
        setupToolbar();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        selectorFragment = SelectSingleItemFragment.newInstance(true, list, false, true);
        // Every selection change calls onItemSelected, which ignores a cleared selection.
        selectorFragment.setSelectionListener(() -> onItemSelected());
        fragmentTransaction.replace(R.id.frame_layout, selectorFragment, SelectSingleItemFragment.TAG).addToBackStack(SelectSingleItemFragment.TAG);
        fragmentTransaction.commit();
    }

    private void onItemSelected() {
        if (selectorFragment.getSelectedItem() != null) {
            assignOrReturn(selectorFragment.getSelectedItem());
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Assign Lead");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Add New option appears only in the sign-up flow; otherwise the menu is left empty.
        if (presenter != null && presenter.isSignUpFlow()) {
            getMenuInflater().inflate(R.menu.menu_single_option, menu);
            menu.findItem(R.id.option_1).setTitle("Add New");
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
            return true;
        }

        if (item.getItemId() == R.id.option_1) {
            if (presenter != null && presenter.isSignUpFlow()) {
                Intent intent = new Intent(this, CownerDetailsActivity.class);
                // Request code 435 is matched in onActivityResult to reload the leads.
                intent.putExtra("param_cowner_type", 84);
                startActivityForResult(intent, 435);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finishWithResult() {
        // Up and back return RESULT_OK with an empty intent, so the caller must check for
        // param_selected_item rather than rely on the result code.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showLeads(ArrayList<? extends Selectable> list) {
        this.list = list;
        // The unchecked cast changes only the static type; the same list object is handed to the
        // fragment.
        selectorFragment.setItems((ArrayList<Selectable>) this.list);
        // The preselection is applied after setItems, so the fragment already holds the list the
        // saved item has to match.
        if (selectedItem != null && this.list != null) {
            selectorFragment.setSelectedItem(selectedItem);
        }
    }

    private void assignOrReturn(Selectable selectable) {
        // Type 2 assigns the lead through the API, other types hand the selection back
        if(getIntent().getIntExtra("PARAM_TYPE", -1) == 2) {
            // Parses sendJson afresh on every pick and sets assignedTo to the chosen item's id, so
            // each selection sends only the latest pick.
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(sendJson);
            jsonObject.addProperty("assignedTo", selectable.getItemId());
            presenter.assignEnquiries(jsonObject);
        } else {
            Intent intent = new Intent();
            // Returns the chosen item as a Parcelable under the same key that the caller used to
            // pass the preselected item in.
            intent.putExtra("param_selected_item", selectable);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** Reload the leads after a new one was added **/
        if (requestCode == 435 && resultCode == RESULT_OK) {
            if (presenter != null) {
                presenter.loadTutors();
            }
        }
    }
}
