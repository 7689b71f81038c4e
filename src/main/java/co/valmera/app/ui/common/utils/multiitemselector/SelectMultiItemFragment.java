/*
 * Shows a searchable, multi-select list of Selectable items inside a fragment. A newInstance
 * factory packs the list, the done-button label and visibility, optional top text and, in one
 * variant, a from-course flag into the arguments. onCreateView reads them back, and initViews
 * builds the SelectMultiItemAdapter, which then owns selection, filtering and item changes. Host
 * code drives the fragment through setters that delegate to the adapter. It hears back through two
 * DoneListener callbacks: one after the views are set up, one when the done button is pressed.
 * Typing in the SearchView filters the adapter, and pausing the fragment clears the search.
 */
package co.valmera.app.ui.common.utils.multiitemselector;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.common.utils.callbacks.DoneListener;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class SelectMultiItemFragment extends BaseFragment implements SelectMultiItemAdapter.ListChangeListener {

	public static final String TAG = SelectMultiItemFragment.class.getSimpleName();

	@BindView(R.id.search_view)
	SearchView search_view;
	@BindView(R.id.tv_search)
	TextView tv_search;
	@BindView(R.id.rv_list)
	RecyclerView rv_list;
	@BindView(R.id.tv_no_items)
	TextView tv_no_items;
	@BindView(R.id.b_done)
	Button b_done;
	@BindView(R.id.ll_btn_done)
	LinearLayout ll_btn_done;
	@BindView(R.id.text_info)
	TextView text_info;

	/**
	 * initListener fires once initViews has finished building the adapter; doneListener fires on
	 * each done-button click. Each stays null, and is skipped, until its setter is called.
	 */
	private DoneListener initListener, doneListener;

	private SelectMultiItemAdapter adapter;
	private ArrayList<Selectable> list;
	private boolean showDoneButton;
	private boolean fromCourse = false;
	private String topText = "";

	/**
	 * Variant that also carries a line of top text; the from-course flag is not stored, so it
	 * reads back as false.
	 */
	public static SelectMultiItemFragment newInstance(ArrayList<? extends Selectable> list,
													  String doneText, boolean showDoneButton, String topText) {
		SelectMultiItemFragment selectMultiItemFragment = new SelectMultiItemFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("param_selectable_list", list);
		bundle.putString("PARAM_DONE_TEXT", doneText);
		bundle.putBoolean("param_show_done_button", showDoneButton);
		selectMultiItemFragment.setArguments(bundle);
		bundle.putString("PARAM_TOP_TEXT", topText);
		return selectMultiItemFragment;
	}


	/**
	 * Top text is stored as an empty string so the info line stays hidden; from-course reads back
	 * as false.
	 */
	public static SelectMultiItemFragment newInstance(ArrayList<? extends Selectable> list,
													  String doneText, boolean showDoneButton) {
		SelectMultiItemFragment selectMultiItemFragment = new SelectMultiItemFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("param_selectable_list", list);
		bundle.putString("PARAM_DONE_TEXT", doneText);
		bundle.putString("PARAM_TOP_TEXT", "");
		bundle.putBoolean("param_show_done_button", showDoneButton);
		selectMultiItemFragment.setArguments(bundle);

		return selectMultiItemFragment;
	}

	/**
	 * Only variant that stores IS_FROM_COURSE, which initViews later hands to the adapter.
	 */
	public static SelectMultiItemFragment newInstance(ArrayList<? extends Selectable> list, boolean isFromCourse,
													  String doneText, boolean showDoneButton) {
		SelectMultiItemFragment selectMultiItemFragment = new SelectMultiItemFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("param_selectable_list", list);
		bundle.putString("PARAM_DONE_TEXT", doneText);
		bundle.putBoolean("IS_FROM_COURSE", isFromCourse);
		bundle.putString("PARAM_TOP_TEXT", "");
		bundle.putBoolean("param_show_done_button", showDoneButton);
		selectMultiItemFragment.setArguments(bundle);

		return selectMultiItemFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_select_item, container, false);
		setUnbinder(ButterKnife.bind(this, v));
		// The list read here is the one passed to the adapter in initViews and later edited by
		// setList and addItem.
		list = getArguments().getParcelableArrayList("param_selectable_list");
		showDoneButton = getArguments().getBoolean("param_show_done_button");
		// Defaults to false for the factory variants that never put this key.
		fromCourse = getArguments().getBoolean("IS_FROM_COURSE", false);
		this.topText = getArguments().getString("PARAM_TOP_TEXT");

		return v;
	}

	@Override
	protected void initViews(View v) {
		setupSearchView();
		setDoneButtonText();
		rv_list.setHasFixedSize(true);
		rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
		// adapter is created only here, so every method that delegates to it (getSelectedItems,
		// setList, addItem, selectAll, setItemClickListener, updateEmptyState and the rest) needs
		// initViews to have run first.
		adapter = new SelectMultiItemAdapter(getActivity(), fromCourse, list, this);
		rv_list.setAdapter(adapter);
		updateEmptyState();
		if (showDoneButton) {
			ll_btn_done.setVisibility(View.VISIBLE);
		} else {
			ll_btn_done.setVisibility(View.GONE);
		}
		text_info.setText(topText);
		// Null or empty top text, as stored by the two factories that put "", hides the info line.
		if (TextUtils.isEmpty(topText)) {
			text_info.setVisibility(View.GONE);
		} else {
			text_info.setVisibility(View.VISIBLE);

		}
		// Called last so the listener sees a ready adapter and can, for example, call
		// setSelectedItems or setItemClickListener.
		if (initListener != null) {
			initListener.onDone();
		}
	}

	private void setDoneButtonText() {
		String doneText = getArguments().getString("PARAM_DONE_TEXT");
		// Keeps the layout's own button label when no done text was supplied.
		if (!TextUtils.isEmpty(doneText)) {
			b_done.setText(doneText);
		}
	}

	public ArrayList<Selectable> getSelectedItems() {
		return adapter.getSelectedItems();
	}

	/**
	 * Replaces the contents in place: the fragment's list is cleared and refilled, the adapter
	 * gets the new items, and the empty label is refreshed.
	 */
	public void setList(ArrayList<? extends Selectable> newList) {
		list.clear();
		list.addAll(newList);
		adapter.setList(newList);
		updateEmptyState();
	}

	/**
	 * New items go to the top: the fragment's list inserts at index 0, then the whole adapter is
	 * redrawn and the empty label refreshed.
	 */
	public void addItem(Selectable item) {
		adapter.addItem(item);
		list.add(0, item);
		adapter.notifyDataSetChanged();
		updateEmptyState();
	}

	public void selectAll() {
		adapter.selectAll();
	}

	public void clearSelection() {
		adapter.clearSelection();
	}

	public void setItemClickListener(SelectMultiItemAdapter.OnItemClickListener clickListener) {
		adapter.setItemClickListener(clickListener);
	}

	public void setInitListener(DoneListener listener) {
		this.initListener = listener;
	}

	public void setDoneListener(DoneListener doneListener) {
		this.doneListener = doneListener;
	}

	@Override
	public void updateEmptyState() {
		// Zero rows shows the no-items label; one or more hides it.
		if (adapter.getItemCount() < 1) {
			tv_no_items.setVisibility(View.VISIBLE);
		} else {
			tv_no_items.setVisibility(View.GONE);
		}
	}

	private void setupSearchView() {
		// search_plate is the SearchView's inner query area, painted white here.
		search_view.findViewById(R.id.search_plate)
				.setBackgroundColor(getResources().getColor(R.color.white));
		search_view.setOnSearchClickListener(this::onSearchClick);
		search_view.setOnCloseListener(this::onSearchClosed);
		search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				// A null or empty query is filtered as "", so the filter never receives null.
				if (TextUtils.isEmpty(query)) {
					adapter.getFilter().filter("");
				} else {
					adapter.getFilter().filter(query);
				}
				// Returning true tells SearchView the change was handled, while onQueryTextSubmit
				// returns false so submitting keeps its default action.
				return true;
			}
		});
	}

	private void onSearchClick(View view) {
		tv_search.setVisibility(View.GONE);
	}

	/**
	 * Shows the search label again; returning false lets SearchView carry out its normal close.
	 */
	private boolean onSearchClosed() {
		tv_search.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen clears any query, which also runs onQueryTextChange with an empty
		// string and so resets the filter.
		resetSearch();
	}

	@OnClick(R.id.b_done)
	public void onDoneClicked() {
		if (doneListener != null) {
			doneListener.onDone();
		}
	}

	private void resetSearch() {
		// false sets the text without submitting it.
		search_view.setQuery("", false);
		search_view.clearFocus();
		search_view.setIconified(true);
	}

	@OnClick(R.id.layout_search)
	public void onSearchClicked() {
		// Expands only when collapsed, hiding the label just as onSearchClick does.
		if (search_view.isIconified()) {
			tv_search.setVisibility(View.GONE);
			search_view.setIconified(false);
		}
	}

	public ArrayList<Selectable> getAllItems() {
		return adapter.getAllItems();
	}

	public void setSelectedItems(ArrayList<Selectable> selectedItems) {
		adapter.setSelectedItems(selectedItems);
	}
}
