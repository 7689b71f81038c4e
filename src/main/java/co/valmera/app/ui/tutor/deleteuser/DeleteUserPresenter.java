/*
 * Presenter contract for the delete-users screen: paged loading by role filter and search text,
 * bulk deletion by id, and the paging flags the view reads.
 */
package co.valmera.app.ui.tutor.deleteuser;

import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface DeleteUserPresenter <V extends DeleteUserView> extends MvpPresenter<V> {

    void loadUsers(String filter);

    void deleteUsers(ArrayList<Integer> userIdList);

    void resetOffset();

    void setSearchString(String searchText);

    boolean hasMore();

    boolean isLoading();

}
