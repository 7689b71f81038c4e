/*
 * Lets the user pick one Selectable from a list passed in the launching Intent and hands the
 * choice back as an activity result. onCreate checks the extras, then hosts a
 * SelectSingleItemFragment for the list. Any item passed as already selected is applied once the
 * fragment transaction reaches the back stack. The toolbar's Done item returns the fragment's
 * current choice with any extra string the caller supplied, while the close icon and back press
 * finish without setting a result.
 */
package co.valmera.app.ui.common.utils.singleitemselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.Selectable;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class SelectSingleItemActivity extends BaseActivity {

	private ArrayList<Selectable> list;
	private Selectable selectedItem;
	private SelectSingleItemFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_item);
		setUnbinder(ButterKnife.bind(this));
		// Without a list extra the screen cannot work, so it shows a toast and closes.
		if (getIntent() != null && getIntent().getParcelableArrayListExtra("param_selectable_list") != null) {
			list = getIntent().getParcelableArrayListExtra("param_selectable_list");
			selectedItem = getIntent().getParcelableExtra("param_selected_item");
			setupFragment();
		} else {
			showToast("Error in Selection !!");
			finish();
		}
	}


	private void setupFragment() {
		setupToolbar();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		fragment = SelectSingleItemFragment.newInstance(list, false, false);
		transaction.replace(R.id.frame_layout, fragment, SelectSingleItemFragment.TAG)
				.addToBackStack(SelectSingleItemFragment.TAG);
		transaction.commit();
		// Preselection is deferred to a back-stack change because commit runs asynchronously, so
		// the fragment is not yet set up when this line runs; the listener stays registered and
		// fires again on later back-stack changes.
		getSupportFragmentManager().addOnBackStackChangedListener(this::preselectItem);
	}

	private void preselectItem() {
		if (selectedItem != null) {
			fragment.setSelectedItem(selectedItem);
		}
	}




	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_close_cross);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Select");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_single_option, menu);
		MenuItem menuItem = menu.findItem(R.id.option_1);
		menuItem.setTitle("Done");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.option_1) {
			// With nothing selected, Done does nothing and the screen stays open, though the menu
			// event is still consumed.
			if (fragment.getSelectedItem() != null) {
				returnResult(fragment.getSelectedItem());
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Finishes directly instead of popping the fragment off the back stack, so one back press
		// leaves the screen.
		finish();
	}




	private void returnResult(Selectable selected) {
		Intent intent = new Intent();
		intent.putExtra("param_selected_item", selected);
		// Copies the caller's extra string, if present, into the result unchanged.
		if(getIntent().hasExtra("param_extra_data")){
			intent.putExtra("param_extra_data", getIntent().getStringExtra("param_extra_data"));
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected BaseViewModel getViewModel() {
		// Returns null because this screen has no view model.
		return null;
	}
}
