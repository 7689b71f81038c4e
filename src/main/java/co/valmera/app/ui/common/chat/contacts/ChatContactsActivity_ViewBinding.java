/*
 * Connects a ChatContactsActivity to the views of its layout. The constructor finds each required
 * view under source, stores it in the activity's fields, and routes clicks on the search row to
 * onSearchClicked. unbind undoes this once by nulling the fields and removing the listener. The
 * search row view is kept here only so that its listener can be cleared.
 */
package co.valmera.app.ui.common.chat.contacts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class ChatContactsActivity_ViewBinding implements Unbinder {
    private ChatContactsActivity target;
    private View layoutSearchView;

    public ChatContactsActivity_ViewBinding(ChatContactsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing; the description text names the field and the method in
        // that error.
        view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
        target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
        layoutSearchView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap calls onSearchClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClicked();
            }
        });
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.rv_chat_contacts = Utils.findRequiredViewAsType(source, R.id.rv_chat_contacts, "field 'rv_chat_contacts'", RecyclerView.class);
        target.tv_no_contacts = Utils.findRequiredViewAsType(source, R.id.tv_no_contacts, "field 'tv_no_contacts'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatContactsActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_search = null;
        target.search_view = null;
        target.tv_search = null;
        target.rv_chat_contacts = null;
        target.tv_no_contacts = null;

        // Removing the listener drops its reference back to the activity.
        layoutSearchView.setOnClickListener(null);
        layoutSearchView = null;
    }
}
