/*
 * Lets a tutor tick students and parents in a paged, searchable list and delete them together. The
 * presenter owns the paging offset, the loading and has-more flags and the search text, while this
 * activity owns the loaded rows and the ticked ids. reload restarts from the first page, showUsers
 * appends each page, and a finished delete clears the ticks and reloads.
 */
package co.valmera.app.ui.tutor.deleteuser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.user.DeleteUserApiModel;
import co.valmera.app.data.model.user.DeleteUserModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Deletes students and parents in bulk: a paged, searchable list of the institute's students and
 * parents where the tutor ticks users and deletes them together.
 */
public class DeleteUserActivity extends BaseActivity implements DeleteUserView {

    @Inject
    DeleteUserPresenter<DeleteUserView> presenter;

    private final ArrayList<DeleteUserModel> users = new ArrayList<>();
    /**
     * A set, so a user cannot be ticked twice; linked, so the delete request lists ids in the
     * order they were ticked. A new search does not clear it.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private UsersAdapter adapter;
    private TextView tv_no_users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_user);
        // Injection must come before onAttach, since the presenter field is null until then.
        getActivityComponent().inject(this);
        presenter.onAttach(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Delete Students/Parents");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_no_users = findViewById(R.id.tv_no_users);
        RecyclerView rv_users = findViewById(R.id.rv_users);
        adapter = new UsersAdapter();
        rv_users.setLayoutManager(new LinearLayoutManager(this));
        rv_users.setAdapter(adapter);
        rv_users.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page when the last row is on screen, nothing is loading and more
                // remain: with 20 rows, last visible position 19 plus one equals 20.
                if (layoutManager.findLastVisibleItemPosition() + 1 == layoutManager.getItemCount()
                        && !presenter.isLoading() && presenter.hasMore()) {
                    presenter.loadUsers("All");
                }
            }
        });
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission clears the search by passing null, and any submission
                // restarts from the first page.
                presenter.setSearchString(TextUtils.isEmpty(query) ? null : query);
                reload();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        Button btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(view -> {
            if (selected.isEmpty()) {
                showToast("Select at least one user");
            } else {
                // Sends a copy, so later taps do not change the list handed to the presenter.
                presenter.deleteUsers(new ArrayList<>(selected));
            }
        });
        reload();
    }

    private void reload() {
        // The offset is reset before the load so the request starts at the first page, and the
        // rows are cleared first so old ones do not stay on screen while it loads.
        presenter.resetOffset();
        users.clear();
        adapter.notifyDataSetChanged();
        presenter.loadUsers("All");
    }

    @Override
    public void showUsers(DeleteUserApiModel.DeleteUsersData deleteUsersData) {
        users.addAll(deleteUsersData.getUsers());
        adapter.notifyDataSetChanged();
        // The empty label reflects every row loaded so far, not just this page.
        tv_no_users.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUsersDeleted() {
        // Ticks are cleared before the reload because the deleted ids will not come back.
        selected.clear();
        reload();
    }

    @Override
    public void showDeleteResult(boolean isDeleteSingle) {
        showToast(isDeleteSingle ? "User deleted" : "Users deleted");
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
        return null;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.onDetach();
        super.onDestroy();
    }

    /** One row a user: the name and mobile, ticked when selected; a tap toggles the tick. */
    private class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and
            // each bind looks its views up by id.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_select, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DeleteUserModel user = users.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(user.getName() + "  " + user.getMobile());
            holder.itemView.findViewById(R.id.iv_selected).setVisibility(selected.contains(user.getId()) ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(view -> {
                // remove returns false when the id was not ticked, and then it is added, so each
                // tap toggles; the row is redrawn at its current adapter position.
                if (!selected.remove(user.getId())) selected.add(user.getId());
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
