/*
 * Feeds chat contacts to a RecyclerView and narrows them by search text. contacts is always the
 * list on screen, because binding, counting and clicks all read it. The first filter run saves the
 * full list as filteredContacts, and every later query is matched against that saved list, with
 * publishResults swapping the matches into contacts. setContacts refills both lists, so a reload
 * after filtering shows the full set until the next query.
 */
package co.valmera.app.ui.common.chat.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.chat.ChatContact;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;

public class ChatContactsAdapter extends RecyclerView.Adapter implements Filterable {

    private Context context;
    /**
     * Rows currently shown; replaced by the list of matches after each filter run.
     */
    private ArrayList<ChatContact> contacts;
    /**
     * The full list used for searching. It is null until the first filter run and then holds the
     * list that contacts pointed to at that moment.
     */
    private ArrayList<ChatContact> filteredContacts;
    private OnContactClickListener contactClickListener;

    public ChatContactsAdapter(Context context, ArrayList<ChatContact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * Copies the items into the existing lists rather than keeping the caller's list.
     */
    public void setContacts(ArrayList<ChatContact> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);

        // Before any filtering, filteredContacts is null and only contacts needs filling.
        if (filteredContacts != null) {
            this.filteredContacts.clear();
            this.filteredContacts.addAll(contacts);
        }
        notifyDataSetChanged();
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.contactClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChatContactsViewHolder) holder, position);
    }

    public ChatContactsViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_contact,parent,false);
        return new ChatContactsViewHolder(view);
    }

    public void bindViewHolder(ChatContactsAdapter.ChatContactsViewHolder holder, int position) {
        // The position indexes contacts, which may be the filtered list.
        ChatContact contact = contacts.get(position);
        ViewUtils.loadCircularImage(holder.imageViewUser, contact.getImageUrl(), contact.getName());
        holder.tv_name.setText(contact.getName());
        holder.tv_batches.setText(contact.getBatchData());

        // Only the last row hides its divider: with three contacts, position 2 hides it and
        // positions 0 and 1 show it. Both branches set visibility because a recycled holder may
        // still carry the state of another row.
        if (position == contacts.size() - 1) holder.view.setVisibility(View.GONE);
        else holder.view.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. Android's Filter runs performFiltering on a
        // worker thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<ChatContact> tempList = new ArrayList<>();

                // The first run keeps the current list as the search base. Because publishResults
                // then replaces contacts, filteredContacts is left holding the full list.
                if (filteredContacts == null) filteredContacts = contacts;

                // A null constraint leaves values null, so publishResults changes nothing.
                if (constraint != null) {
                    if (filteredContacts != null && filteredContacts.size() > 0) {
                        for (ChatContact contact : filteredContacts) {
                            // A contact is kept when its name or its batch text matches; a null
                            // field never matches.
                            boolean nameMatches = contact.getName() != null ? DateUtils2.matchesQuery(contact.getName(), (String.valueOf(constraint))) : false;
                            boolean batchMatches = contact.getBatchData() != null ? DateUtils2.matchesQuery(contact.getBatchData(), (String.valueOf(constraint))) : false;
                            if (nameMatches || batchMatches) {
                                tempList.add(contact);
                            }
                        }
                    }
                    filterResults.values = tempList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Example: with contacts A, B and C and a query that matches only B, contacts
                // becomes [B] and one row is shown, while the full list stays in filteredContacts
                // for the next query.
                if (results.values != null) {
                    contacts = (ArrayList) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    public class ChatContactsViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.imageViewUser)
        CircularImageView imageViewUser;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_batches)
        TextView tv_batches;

        @BindView(R.id.view)
        View view;

        public ChatContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            // Reads contacts at click time, so a click on a filtered list returns the contact
            // shown in that row. NO_POSITION, which marks a row no longer in the adapter, is
            // ignored.
            if (contactClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                contactClickListener.onContactClicked(contacts.get(getAdapterPosition()));
            }
        }
    }


    /**
     * The activity implements this with a lambda that opens the chat.
     */
    public interface OnContactClickListener {
        void onContactClicked(ChatContact contact);
    }
}
