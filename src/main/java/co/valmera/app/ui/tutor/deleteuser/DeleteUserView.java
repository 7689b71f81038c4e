/*
 * Callbacks driven by the delete-users presenter: a loaded page goes to showUsers, and a
 * successful delete calls onUsersDeleted and then showDeleteResult.
 */
package co.valmera.app.ui.tutor.deleteuser;

import co.valmera.app.data.model.user.DeleteUserApiModel;
import co.valmera.app.ui.base.MvpView;

public interface DeleteUserView extends MvpView {

    void showUsers(DeleteUserApiModel.DeleteUsersData deleteUsersData);

    void onUsersDeleted();

    void showDeleteResult(boolean isDeleteSingle);
}
