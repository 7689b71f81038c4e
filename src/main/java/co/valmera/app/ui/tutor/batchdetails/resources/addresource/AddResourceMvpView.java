/*
 * Callbacks the presenter invokes after its requests finish, plus getBaseActivity, which gives the
 * presenter a Context for reading string resources in formatTime.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.addresource;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.resources.YoutubeItem;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface AddResourceMvpView extends MvpView {
    void showVideoDetails(YoutubeItem youtubeItem);
    void showInvalidLinkError();
    void onVideoAdded();
    void showTags(ArrayList<NameId> tags);
    BaseActivity getBaseActivity();
}
