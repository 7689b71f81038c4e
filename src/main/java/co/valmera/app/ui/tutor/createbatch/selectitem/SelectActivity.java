package co.valmera.app.ui.tutor.createbatch.selectitem;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import java.util.ArrayList;

/**
 * Picks one item ("param_selected_item" is a Selectable, such as a NameId or a FeeStructure) or,
 * with PARAM_MULTI_SELECTED, several (an ArrayList of them) from "param_selectable_list", such as a
 * batch's course or its subjects, shown by name.
 * Every result carries the list and "param_add_option_type" back; only Done gives RESULT_OK.
 * Fee structures (type Structure) can also be added here in FeeStructureActivity; a new one joins
 * the list, ticked.
 */
public class SelectActivity extends BaseActivity {

    private ArrayList<Selectable> items;
    private boolean multiSelect;
    private ListView listView;
    private final ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        items = getIntent().getParcelableArrayListExtra("param_selectable_list");
        if (items == null) {
            items = new ArrayList<>();
        }
        multiSelect = getIntent().getBooleanExtra("PARAM_MULTI_SELECTED", false);
        AppHelper.ContentHierarchyLevel type = (AppHelper.ContentHierarchyLevel) getIntent().getSerializableExtra("param_add_option_type");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(type == null ? "Select" : "Select " + type.getValue());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        TextView topText = findViewById(R.id.tv_top_text);
        String top = getIntent().getBooleanExtra("PARAM_TO_SHOW_HEADER", false)
                ? getIntent().getStringExtra("PARAM_HEADER_TEXT") : getIntent().getStringExtra("PARAM_TOP_TEXT");
        topText.setText(top);
        topText.setVisibility(TextUtils.isEmpty(top) ? View.GONE : View.VISIBLE);

        listView = findViewById(R.id.list_view);
        listView.setChoiceMode(multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        for (Selectable item : items) {
            names.add(item.getItemName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, multiSelect ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        checkSelected();

        findViewById(R.id.b_done).setOnClickListener(view -> onDoneClicked());
        if (type == AppHelper.ContentHierarchyLevel.Structure) {
            toolbar.inflateMenu(R.menu.menu_single_option);
            toolbar.getMenu().findItem(R.id.option_1).setTitle("Add " + type.getValue());
            toolbar.setOnMenuItemClickListener(item -> {
                startActivityForResult(new Intent(this, FeeStructureActivity.class), 69);
                return true;
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 69 && resultCode == RESULT_OK && data != null) {
            Selectable structure = data.getParcelableExtra("param_fee_structure");
            items.add(structure);
            names.add(structure.getItemName());
            ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
            listView.setItemChecked(items.size() - 1, true);
        }
    }

    /** Checks the items that came in as selected, matched by id. */
    private void checkSelected() {
        ArrayList<Selectable> selected = new ArrayList<>();
        if (multiSelect) {
            ArrayList<Selectable> list = getIntent().getParcelableArrayListExtra("param_selected_item");
            if (list != null) selected.addAll(list);
        } else if (getIntent().getParcelableExtra("param_selected_item") != null) {
            selected.add(getIntent().getParcelableExtra("param_selected_item"));
        }
        for (int i = 0; i < items.size(); i++) {
            for (Selectable item : selected) {
                if (item.getItemId().equals(items.get(i).getItemId())) {
                    listView.setItemChecked(i, true);
                }
            }
        }
    }

    private void onDoneClicked() {
        Intent data = resultData();
        ArrayList<Selectable> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (listView.isItemChecked(i)) {
                selected.add(items.get(i));
            }
        }
        if (selected.isEmpty()) {
            Toast.makeText(this, "Select at least one", Toast.LENGTH_SHORT).show();
            return;
        }
        if (multiSelect) {
            data.putParcelableArrayListExtra("param_selected_item", selected);
        } else {
            data.putExtra("param_selected_item", selected.get(0));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private Intent resultData() {
        return new Intent()
                .putExtra("param_add_option_type", getIntent().getSerializableExtra("param_add_option_type"))
                .putParcelableArrayListExtra("param_selectable_list", items);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, resultData());
        finish();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
