/*
 * Wraps a SelectSingleItemAdapter in a RecyclerView with an optional search box and Done button.
 * newInstance stores the list and the test-mode, Done and search flags in the arguments, and
 * initViews builds the adapter from them. initViews then applies any preview listener or selection
 * set earlier and calls the ready listener last. Tapping an item calls the item-selected listener
 * and then the selection listener; typing filters the adapter, and the no-items text follows the
 * filtered count. setList and clearSelection reach the adapter directly, so they must wait until
 * initViews has run, which onReady signals.
 */
package co.valmera.app.ui.common.utils.singleitemselector;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * A searchable list from which one item is chosen (SelectSingleItemActivity, the chapter, topic
 * and lead pickers). The host fills it with setList once onReady has been called, and reads the
 * choice with getSelectedItem, when Done is pressed or as soon as an item is tapped.
 */
public class SelectSingleItemFragment extends BaseFragment {

    public static final String TAG = SelectSingleItemFragment.class.getSimpleName();

    public interface OnReadyListener {
        void onReady();
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_no_items)
    TextView tv_no_items;
    @BindView(R.id.ll_btn_done)
    LinearLayout ll_btn_done;
    @BindView(R.id.llEzCreditLearnMore)
    LinearLayout llEzCreditLearnMore;
    @BindView(R.id.tvEzCreditLearnMore)
    TextView tvEzCreditLearnMore;

    /**
     * Null until initViews runs. The preview listener and selection set before then are kept in
     * the fields below and handed over there.
     */
    private SelectSingleItemAdapter adapter;
    private OnReadyListener readyListener;
    private DoneListener doneListener;
    private SelectionListener selectionListener;
    private SelectSingleItemAdapter.OnSelectionListener itemSelectedListener;
    private SelectSingleItemAdapter.OnPreviewClickListener previewClickListener;
    /**
     * A selection asked for before the adapter exists; initViews applies it.
     */
    private Selectable pendingSelection;

    public static SelectSingleItemFragment newInstance(ArrayList<? extends Selectable> list, boolean isTestMode, boolean showDoneButton) {
        // Search is shown unless asked otherwise.
        return newInstance(list, isTestMode, showDoneButton, true);
    }

    /**
     * Same as the four-argument form, with the search flag moved to the front.
     */
    public static SelectSingleItemFragment newInstance(boolean isSearchEnabled, ArrayList<? extends Selectable> list, boolean isTestMode, boolean showDoneButton) {
        return newInstance(list, isTestMode, showDoneButton, isSearchEnabled);
    }

    public static SelectSingleItemFragment newInstance(ArrayList<? extends Selectable> list, boolean isTestMode, boolean showDoneButton, boolean isSearchEnabled) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("param_selectable_list", new ArrayList<>(list));
        bundle.putBoolean("param_test_mode", isTestMode);
        bundle.putBoolean("param_show_done_button", showDoneButton);
        bundle.putBoolean("param_search_enabled", isSearchEnabled);
        SelectSingleItemFragment fragment = new SelectSingleItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_item, container, false);
        setUnbinder(ButterKnife.bind(this, v));
        return v;
    }

    @Override
    protected void initViews(View v) {
        Bundle args = getArguments();
        // The arguments must be those written by newInstance; read here, the list and flags come
        // from them.
        adapter = new SelectSingleItemAdapter(args.getParcelableArrayList("param_selectable_list"), args.getBoolean("param_test_mode"));
        // Both listeners are read at tap time, so they may be set before or after the views exist.
        adapter.setSelectionListener(itemId -> {
            if (itemSelectedListener != null) itemSelectedListener.onItemSelected(itemId);
            if (selectionListener != null) selectionListener.onSelectionChanged();
        });
        // The preview listener and selection set before the views existed are applied now.
        adapter.setPreviewClickListener(previewClickListener);
        adapter.setSelectedItem(pendingSelection);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(adapter);
        ll_btn_done.setVisibility(args.getBoolean("param_show_done_button") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.layout_search).setVisibility(args.getBoolean("param_search_enabled") ? View.VISIBLE : View.GONE);
        // This row is always hidden on this screen.
        llEzCreditLearnMore.setVisibility(View.GONE);
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // A null query is turned into an empty one before filtering. The callback gets the
                // filtered count, which shows or hides the no-items text.
                adapter.getFilter().filter(TextUtils.isEmpty(query) ? "" : query, count -> updateEmptyState(count));
                return true;
            }
        });
        // Set for the starting list before onReady, so a host that calls setList from onReady
        // updates it again.
        updateEmptyState(adapter.getItemCount());
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    private void updateEmptyState(int count) {
        // A count of 0 shows the no-items text; one or more hides it.
        tv_no_items.setVisibility(count < 1 ? View.VISIBLE : View.GONE);
    }

    public void setList(ArrayList<? extends Selectable> list) {
        adapter.setList(list);
        // The count is taken after the new list is in, so an empty list shows the no-items text.
        updateEmptyState(adapter.getItemCount());
    }

    /** Same as {@link #setList}. */
    public void setItems(ArrayList<Selectable> list) {
        setList(list);
    }

    /** Chooses the item; before the views exist the choice waits for them. */
    public void setSelectedItem(Selectable item) {
        // Kept even when the adapter exists, so it is restored if initViews runs again.
        pendingSelection = item;
        if (adapter != null) adapter.setSelectedItem(item);
    }

    public Selectable getSelectedItem() {
        // Null before the views exist.
        return adapter == null ? null : adapter.getSelectedItem();
    }

    public void clearSelection() {
        adapter.clearSelection();
    }

    public void setOnReadyListener(OnReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public void setOnDoneListener(DoneListener doneListener) {
        this.doneListener = doneListener;
    }

    /** Told once the list's views are ready, as {@link #setOnReadyListener} (SelectTopicFragment waits on its two tabs so). */
    public void setDoneListener(DoneListener doneListener) {
        // The given listener becomes the ready listener here, so Done clicks reach only a listener
        // set with setOnDoneListener.
        setOnReadyListener(doneListener::onDone);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setItemSelectedListener(SelectSingleItemAdapter.OnSelectionListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setPreviewClickListener(SelectSingleItemAdapter.OnPreviewClickListener previewClickListener) {
        this.previewClickListener = previewClickListener;
        if (adapter != null) adapter.setPreviewClickListener(previewClickListener);
    }

    @OnClick(R.id.b_done)
    public void onDoneClicked() {
        // With no done listener, the button does nothing.
        if (doneListener != null) {
            doneListener.onDone();
        }
    }

    @OnClick(R.id.layout_search)
    public void onSearchClicked() {
        // Opens the search only when it is collapsed; the label is hidden so it doesn't sit beside
        // the open box.
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }
}
