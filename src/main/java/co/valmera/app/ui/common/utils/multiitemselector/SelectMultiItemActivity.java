/*
 * Hosts a SelectMultiItemFragment filled from the parcelable list in the launching intent, and
 * turns the fragment's Done callback into an activity result. Back and the up arrow both finish
 * without calling setResult, so the caller receives RESULT_CANCELED and no data.
 */
package co.valmera.app.ui.common.utils.multiitemselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.Selectable;
import co.valmera.aryains.R;

import java.util.ArrayList;

/**
 * Lets the user tick any number of the items given in param_selectable_list. Done returns
 * RESULT_OK with the ticked items (param_selected_items) and all items with their ticks
 * (PARAM_ITEMS); back returns nothing.
 */
public class SelectMultiItemActivity extends BaseActivity {

    private SelectMultiItemFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_item);
        ArrayList<Selectable> list = getIntent().getParcelableArrayListExtra("param_selectable_list");
        // Without the extra there is nothing to pick from, so the screen closes at once. The
        // return stops the toolbar and fragment setup from running on a finishing activity.
        if (list == null) {
            showToast("Error in Selection !!");
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fragment = SelectMultiItemFragment.newInstance(list, getString(R.string.done), true);
        // The listener is attached before the transaction, so it is already in place by the time
        // the fragment can report Done.
        fragment.setDoneListener(this::returnResult);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, fragment, SelectMultiItemFragment.TAG)
                .commit();
    }

    private void returnResult() {
        Intent intent = new Intent();
        // Both lists are read from the fragment when Done is pressed, so every tick made up to
        // then is included.
        intent.putParcelableArrayListExtra("param_selected_items", fragment.getSelectedItems());
        intent.putParcelableArrayListExtra("PARAM_ITEMS", fragment.getAllItems());
        setResult(RESULT_OK, intent);
        finish();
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
    protected BaseViewModel getViewModel() {
        // This screen has no view model of its own.
        return null;
    }
}
