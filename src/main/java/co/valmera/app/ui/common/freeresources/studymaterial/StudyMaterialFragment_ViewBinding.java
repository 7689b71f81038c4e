/*
 * Connects a StudyMaterialFragment to the views of its inflated layout and to its click handlers.
 * The constructor looks up each view by id in source, stores it in a fragment field, and hooks
 * five clickable views to fragment methods. unbind later reverses all of this. unbind must come
 * after the constructor and may run only once, because it clears target and a second call then
 * throws.
 */
package co.valmera.app.ui.common.freeresources.studymaterial;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class StudyMaterialFragment_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null, which marks the binding as cleared.
     */
    private StudyMaterialFragment target;
    /**
     * The five clickable views are kept only so unbind can remove their listeners after the
     * fragment fields are cleared.
     */
    private View viewLlSortType;
    private View viewBtnAddStudyMaterial;
    private View viewBtnAddFolder;
    private View viewLlFilter;
    private View viewLayoutSearch;

    public StudyMaterialFragment_ViewBinding(final StudyMaterialFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent from source or
        // the view is not of the requested class. The message names the field.
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        // The view is looked up as a plain View first because the same object is cast into the
        // field and also given a click listener. The message names both uses, so a missing id
        // points at either one.
        View view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
        target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
        viewLayoutSearch = view;
        // DebouncingOnClickListener drops a click that quickly follows an accepted one, so a
        // double tap runs onSearchClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClicked();
            }
        });
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        // Kept as a plain View, so no cast check is made.
        target.layout_header = Utils.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
        view = Utils.findRequiredView(source, R.id.btn_add_folder, "field 'btn_add_folder' and method 'onAddFolderClicked'");
        target.btn_add_folder = Utils.castView(view, R.id.btn_add_folder, "field 'btn_add_folder'", Button.class);
        viewBtnAddFolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddFolderClicked();
            }
        });
        target.tv_heading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tv_heading'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sort_type, "field 'll_sort_type' and method 'onSortClicked'");
        // ll_sort_type and ll_filter are stored as plain View, so any view type in the layout is
        // accepted.
        target.ll_sort_type = view;
        viewLlSortType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSortClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter' and method 'onFilterClick'");
        target.ll_filter = view;
        viewLlFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilterClick();
            }
        });
        target.tv_sort_type = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tv_sort_type'", TextView.class);
        target.rv_study_material = Utils.findRequiredViewAsType(source, R.id.rv_study_material, "field 'rv_study_material'", RecyclerView.class);
        target.ll_study_material = Utils.findRequiredView(source, R.id.ll_study_material, "field 'll_study_material'");
        target.ll_no_study_material = Utils.findRequiredView(source, R.id.ll_no_study_material, "field 'll_no_study_material'");
        target.tv_empty_sub_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_sub_msg, "field 'tv_empty_sub_msg'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_study_material, "field 'btn_add_study_material' and method 'onAddFolderClicked'");
        target.btn_add_study_material = Utils.castView(view, R.id.btn_add_study_material, "field 'btn_add_study_material'", Button.class);
        viewBtnAddStudyMaterial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddFolderClicked();
            }
        });
        target.tv_no_results = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tv_no_results'", TextView.class);
        // rv_external_link is bound as a plain View, so the layout element need not be a
        // RecyclerView.
        target.rv_external_link = Utils.findRequiredView(source, R.id.rv_external_link, "field 'rv_external_link'");
        target.tv_external_link = Utils.findRequiredViewAsType(source, R.id.tv_external_link, "field 'tv_external_link'", TextView.class);
        // The owner and name text fields are filled from the tv_folder_owner and tv_folder_name
        // ids, not from ids that match their field names.
        target.tv_external_link_owner = Utils.findRequiredViewAsType(source, R.id.tv_folder_owner, "field 'tv_external_link_owner'", TextView.class);
        target.tv_external_link_name = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tv_external_link_name'", TextView.class);
        target.iv_options = Utils.findRequiredViewAsType(source, R.id.iv_options, "field 'iv_options'", ImageView.class);
        target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
        target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    }

    @Override
    public void unbind() {
        StudyMaterialFragment target = this.target;
        // Guards against a second unbind. target is nulled right after, so the next call lands
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field lets the fragment outlive its view hierarchy without keeping the
        // old views reachable.
        target.swipe_refresh_layout = null;
        target.nestedScrollView = null;
        target.layout_search = null;
        target.search_view = null;
        target.tv_search = null;
        target.layout_header = null;
        target.btn_add_folder = null;
        target.tv_heading = null;
        target.ll_sort_type = null;
        target.ll_filter = null;
        target.tv_sort_type = null;
        target.rv_study_material = null;
        target.ll_study_material = null;
        target.ll_no_study_material = null;
        target.tv_empty_sub_msg = null;
        target.tv_title = null;
        target.btn_add_study_material = null;
        target.tv_no_results = null;
        target.rv_external_link = null;
        target.tv_external_link = null;
        target.tv_external_link_owner = null;
        target.tv_external_link_name = null;
        target.iv_options = null;
        target.tv_filter = null;
        target.iv_filter = null;

        // Listeners are removed from the saved views because each anonymous listener holds the
        // fragment as target. The saved references are then dropped.
        viewLayoutSearch.setOnClickListener(null);
        viewLayoutSearch = null;
        viewBtnAddFolder.setOnClickListener(null);
        viewBtnAddFolder = null;
        viewLlSortType.setOnClickListener(null);
        viewLlSortType = null;
        viewLlFilter.setOnClickListener(null);
        viewLlFilter = null;
        viewBtnAddStudyMaterial.setOnClickListener(null);
        viewBtnAddStudyMaterial = null;
    }
}
