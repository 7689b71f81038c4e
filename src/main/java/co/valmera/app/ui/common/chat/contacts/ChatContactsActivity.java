/*
 * Shows the people the user can start a chat with, lets them filter the list through a search box,
 * and opens the chat window for a tapped contact. On creation it binds views, gets the presenter
 * injected and attached, wires up the adapter and asks the presenter to load contacts; the
 * presenter answers through showContacts. Search text goes to the adapter's filter on every
 * change, and leaving the screen clears and collapses the search box. Opening a chat needs camera
 * and storage permission; without both, a tap only requests them.
 */
package co.valmera.app.ui.common.chat.contacts;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.chat.ChatContact;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity;
import co.valmera.aryains.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChatContactsActivity extends BaseActivity implements ChatContactsMvpView {


    /**
     * Whole search row; a click on it is routed to onSearchClicked, which expands the search view.
     */
    @BindView(R.id.layout_search)
    LinearLayout layout_search;

    @BindView(R.id.search_view)
    SearchView search_view;

    /**
     * Search label shown next to the collapsed search view and hidden while the search is open.
     */
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.rv_chat_contacts)
    RecyclerView rv_chat_contacts;

    /**
     * Empty-state text, which showContacts shows when the adapter has no rows.
     */
    @BindView(R.id.tv_no_contacts)
    TextView tv_no_contacts;


    /**
     * Package-visible so the members injector in this package can assign it; it stays null until
     * injectDependencies runs.
     */
    @Inject
    ChatContactsPresenterContract<ChatContactsMvpView> presenter;

    private ChatContactsAdapter contactsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the view lookups in injectDependencies
        // search it.
        setContentView(R.layout.activity_chat_contacts);
        injectDependencies();
        // Runs after injection, because it ends by asking the attached presenter to load contacts.
        initViews();
    }

    private void injectDependencies() {
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        // Attaching must come after inject, since the presenter field is null until the component
        // fills it.
        presenter.onAttach(this);
    }

    private void initViews() {
        setupToolbar();
        setupSearchView();

        // The adapter starts empty and is filled later by showContacts.
        contactsAdapter = new ChatContactsAdapter(this, new ArrayList<>());
        rv_chat_contacts.setHasFixedSize(true);
        rv_chat_contacts.setLayoutManager(new LinearLayoutManager(this));
        rv_chat_contacts.setAdapter(contactsAdapter);

        contactsAdapter.setOnContactClickListener(contact -> openChat(contact));

        presenter.loadContacts();
    }

    private void openChat(ChatContact contact) {
        // The chat opens only when both permissions are already granted; otherwise both are
        // requested with code 1, and onPermissionsGranted checks for that code.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && hasPermission(Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, ChatWindowActivity.class);
            // The chat window receives a DbParticipant built from the contact's name, user id and
            // image URL under the extra key Participant_Parcel.
            DbParticipant participant = new DbParticipant();
            participant.setName(contact.getName());
            participant.setUserId(contact.getUserId());
            participant.setImageUrl(contact.getImageUrl());
            intent.putExtra("Participant_Parcel", participant);
            startActivity(intent);
            // This picker closes once the chat opens, so it is not left on the back stack.
            finish();
        } else requestPermissions(1, presenter.getPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /**
     * A denial only shows a toast, and a grant does nothing more, so the user has to tap the
     * contact again to open the chat.
     */
    @Override
    public void onPermissionsGranted(int position, boolean hasGranted) {
        if (position == 1) {
            if (!hasGranted) {
                showToast("Camera and Storage permission required for Chat functionality !!");
            }
        }
    }

    /**
     * Called by the presenter with the loaded list. The adapter copies the items into its own
     * list, so the empty-state check reads the adapter's count.
     */
    @Override
    public void showContacts(ArrayList<ChatContact> contactList) {
        contactsAdapter.setContacts(contactList);
        if (contactsAdapter.getItemCount() > 0) {
            tv_no_contacts.setVisibility(View.GONE);
        } else {
            tv_no_contacts.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("New Conversation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupSearchView() {
        // Gives the inner query field a white background.
        search_view.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));

        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the label while the search field is expanded.
                tv_search.setVisibility(View.GONE);
            }
        });
        search_view.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tv_search.setVisibility(View.VISIBLE);
                // Returning false lets SearchView carry on with its own close handling.
                return false;
            }
        });
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to SearchView's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke. Null or empty text is passed as an empty string, so
                // the filter never receives null and always publishes a result.
                if (TextUtils.isEmpty(newText)) {
                    contactsAdapter.getFilter().filter("");
                } else {
                    contactsAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears the search text and collapses the search box.
        resetSearch();
    }

    private void resetSearch() {
        // Passing false sets the text without submitting it.
        search_view.setQuery("", false);
        search_view.clearFocus();
        search_view.setIconified(true);
    }

    @OnClick(R.id.layout_search)
    public void onSearchClicked() {
        // Only a collapsed search view is expanded; clicks while it is open do nothing.
        if (search_view.isIconified()) {
            tv_search.setVisibility(View.GONE);
            search_view.setIconified(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Checked because presenter is set only after injection has run.
        if (presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        // There is no view model; this screen is driven by the presenter instead.
        return null;
    }
}
