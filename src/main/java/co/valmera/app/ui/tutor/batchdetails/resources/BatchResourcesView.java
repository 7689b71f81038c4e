/*
 * Contract that the resources presenter drives: display callbacks for resource pages,
 * free-resource and folder listings, tags, active status and removals. It also has getActivity3,
 * whose activity supplies the duration format string for formatTime.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.resources.FreeResourceV2ApiModel;
import co.valmera.app.data.model.resources.ResourceItem;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface BatchResourcesView extends MvpView {
    /**
     * totalCount comes from the response and is separate from the size of this page.
     */
    void showResources(ArrayList<ResourceItem> resources, int totalCount);

    void onResourceRemoved();

    void showActiveStatus(boolean isChecked);

    void showFreeResources(FreeResourceV2ApiModel freeResourceV2ApiModel);

    void onFolderRemoved();

    void showTags(ArrayList<NameId> tags);

    BaseActivity getActivity3();

    void refreshResources();
}
