/*
 * Shows video resources in a RecyclerView and lets the screen narrow them by tags and by title,
 * sort them, and act on rows. Three lists hold the state: allItems is the full list,
 * tagFilteredItems is what the last tag filter left, and displayedItems backs the rows.
 * applyTagFilter sets tagFilteredItems, filterByTitle narrows it, and sortBy reorders
 * displayedItems in place. Row text comes from resourcesPresenter when it is set, and otherwise
 * from folderDetailsPresenter. Clicks go from ViewHolder to the ResourceAdapterListener, and the
 * options popup turns menu choices into delete, status-toggle or copy-link actions.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.resources.ResourceItem;
import co.valmera.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsMvpPresenter;
import co.valmera.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsMvpView;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * A raw RecyclerView.Adapter, so onCreateViewHolder and onBindViewHolder pass through the inner
 * ViewHolder type.
 */
public class VideoResourceAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * These lists may be one shared instance; whichever list displayedItems points to decides what
     * getItemCount and every click handler see.
     */
    private ArrayList<ResourceItem> displayedItems, allItems, tagFilteredItems;
    private ResourceAdapterListener listener;
    /**
     * null means no title search. When set, bindItem bolds the first case-insensitive match in
     * each title.
     */
    private String searchQuery = null;
    private boolean optionsVisible = false;
    private boolean tagFilterApplied;
    /**
     * When true, bindItem leaves the inactive label untouched and the options menu has no
     * active/inactive entry.
     */
    private boolean readOnly;

    /**
     * bindItem reads resourcesPresenter when it is non-null and otherwise calls
     * folderDetailsPresenter, so one of the two must be set before the first row is bound.
     */
    private ResourcesPresenter<BatchResourcesView> resourcesPresenter;
    private MultilevelFolderDetailsMvpPresenter<MultilevelFolderDetailsMvpView> folderDetailsPresenter;

    public VideoResourceAdapter(Context context, ArrayList<ResourceItem> items) {
        // The lists start as the same instance, so sorting displayedItems before any filter also
        // reorders allItems.
        this.displayedItems = items;
        this.allItems = items;
        this.tagFilteredItems = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setReadOnly(boolean readOnly){
        this.readOnly = readOnly;
    }

    public void setResourcesPresenter(ResourcesPresenter<BatchResourcesView> resourcesPresenter) {
        this.resourcesPresenter = resourcesPresenter;
    }

    public void setFolderDetailsPresenter(MultilevelFolderDetailsMvpPresenter<MultilevelFolderDetailsMvpView> folderDetailsPresenter) {
        this.folderDetailsPresenter = folderDetailsPresenter;
    }

    /**
     * An empty list clears the tag filter: the listener is told the filter is off along with the
     * full count, and all items show. Otherwise filterItemsByTags picks the items and reports
     * their count, and the filter counts as on whenever at least one item is shown. Example: with
     * 3 items and no filter selected, filterItemsByTags returns all 3, so
     * onFilterResultChanged(true) is still sent.
     */
    public void applyTagFilter(ArrayList<NameId> filteredTags) {
        if (filteredTags.size() > 0) {
            displayedItems = filterItemsByTags(filteredTags);
            if (displayedItems.size() > 0) {
                if (listener != null)
                    listener.onFilterResultChanged(true);
            } else {
                if (listener != null)
                    listener.onFilterResultChanged(false);
            }
        } else {

            if (listener != null)
                listener.onFilterResultChanged(false);

            if (listener != null)
                listener.onCountChanged(allItems.size());

            // Any title-search result is replaced as well. searchQuery stays set, so bindItem
            // still highlights matches.
            displayedItems = allItems;
        }
        // A title search narrows these items, so it keeps the tag filter.
        tagFilteredItems = displayedItems;
        notifyDataSetChanged();

        if (listener != null)
            listener.onListUpdated();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent; RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_resources, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Fills one row from displayedItems. Most branches set visibility both ways because holders
     * are reused and would otherwise keep the previous row's state.
     */
    public void bindItem(ViewHolder holder, int position) {
        ResourceItem item = displayedItems.get(position);
        ViewUtils.loadImageWithDrawable(holder.iv_video_thumbnail, item.getThumbnailUrl(), new ColorDrawable(ContextCompat.getColor(context, R.color.black)));
        holder.tv_video_title.setText(item.getTitle());

        if (searchQuery != null) {
            // Example: for the title "Intro to Algebra" and the query "alg", startPos is 9 and
            // endPos is 12, so characters 9 to 11 become bold in colorPrimary. Only the first
            // match is marked, and a title with no match gets plain text.
            int startPos = item.getTitle().toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));
            int endPos = startPos + searchQuery.length();

            if (startPos != -1) {
                Spannable spannable = new SpannableString(item.getTitle());

                // The empty state set matches every view state, so this single color always
                // applies.
                ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{context.getResources().getColor(R.color.colorPrimary)});
                // A null family and a size of -1 keep the TextView's own font and size; only the
                // style and color change.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);

                spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tv_video_title.setText(spannable);
            } else {
                holder.tv_video_title.setText(item.getTitle());
            }
        } else {
            holder.tv_video_title.setText(item.getTitle());
        }

        // An empty or null creator name hides the by-line instead of showing a bare "by ".
        if(TextUtils.isEmpty(item.getCreatedByName())){
            holder.tv_video_by.setVisibility(View.GONE);
        }
        else {
            holder.tv_video_by.setVisibility(View.VISIBLE);
            holder.tv_video_by.setText("by " + item.getCreatedByName());
        }

        String tagsAsString;
        // The presenter joins the tag names into one string, and an empty result shows a fixed
        // placeholder.
        if(resourcesPresenter == null)
            tagsAsString = folderDetailsPresenter.getNamesAsString(item.getTags());
        else
            tagsAsString = resourcesPresenter.getNamesAsString(item.getTags());
        if (TextUtils.isEmpty(tagsAsString))
            holder.tv_tags.setText("No tags added");
        else
            holder.tv_tags.setText(tagsAsString);


        // Live items show the live label in place of a duration. Other items show the formatted
        // duration only when one is present.
        if (item.getIsLive() == AppHelper.TriState.YES.getValue()) {
            holder.tv_video_live.setVisibility(View.VISIBLE);
            holder.tv_video_duration.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(item.getDuration())) {
                holder.tv_video_duration.setVisibility(View.GONE);
            } else {
                if(resourcesPresenter != null) {
                    holder.tv_video_duration.setText(resourcesPresenter.formatTime(item.getDuration()));
                }
                else{
                    holder.tv_video_duration.setText(folderDetailsPresenter.formatTime(item.getDuration()));
                }
                holder.tv_video_duration.setVisibility(View.VISIBLE);
            }
            holder.tv_video_live.setVisibility(View.GONE);
        }

        if(!readOnly) {
            // Compared with TriState YES; any other value hides the label.
            if (item.getIsHidden() == AppHelper.TriState.YES.getValue()) {
                holder.tv_inactive.setVisibility(View.VISIBLE);
            } else {
                holder.tv_inactive.setVisibility(View.GONE);
            }
        }

        // With resourcesPresenter, the options need both a tutor and optionsVisible. With
        // folderDetailsPresenter, either a tutor who can edit resources or optionsVisible alone is
        // enough. Example: when optionsVisible is true and the user is not a tutor, the first case
        // hides the options and the second shows them.
        if(resourcesPresenter != null) {
            if (resourcesPresenter.isCurrentTutor() && optionsVisible)
                holder.ll_video_options.setVisibility(View.VISIBLE);
            else
                holder.ll_video_options.setVisibility(View.GONE);
        }
        else{
            if ((folderDetailsPresenter.isCurrentTutor() && folderDetailsPresenter.canEditResources()) || optionsVisible)
                holder.ll_video_options.setVisibility(View.VISIBLE);
            else
                holder.ll_video_options.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks to the screen. onCountChanged gets the number of items the tag filter leaves,
     * onListUpdated follows each filter, search or sort that redraws the list, and
     * onFilterResultChanged tells whether the tag filter shows any items.
     */
    public interface ResourceAdapterListener {
        void onVideoClicked(ResourceItem video);

        void onDeleteClicked(ResourceItem item);

        void onStatusToggled(ResourceItem item);

        void onCountChanged(int count);

        void onListUpdated();

        void onFilterResultChanged(boolean isFilterEnabled);
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    /**
     * Searches the items the tag filter left (all of them without one); passing null clears the
     * search and restores those items. The query is also kept for highlighting in bindItem.
     */
    public void filterByTitle(String query) {
        searchQuery = query;
        if (query != null) {
            ArrayList<ResourceItem> filteredList = new ArrayList<>();
            for (ResourceItem item : tagFilteredItems) {
                // Matches titles that start with the query, ignoring case, while bindItem
                // highlights a match anywhere in the title; an empty query matches every item.
                if (item.getTitle().toLowerCase().startsWith(query.toLowerCase()))
                    filteredList.add(item);
            }
            displayedItems = filteredList;
        } else
            displayedItems = tagFilteredItems;
        notifyDataSetChanged();

        if (listener != null)
            listener.onListUpdated();
    }

    /**
     * Sorts displayedItems in place, so any list sharing that instance is reordered too. A value
     * other than RECENT or NAME leaves the list unchanged and notifies no one.
     */
    public void sortBy(String sortType) {
        switch (sortType) {
            case "RECENT":
                Collections.sort(displayedItems, new Comparator<ResourceItem>() {
                    public int compareByCreatedAt(ResourceItem item1, ResourceItem item2) {
                        // Sorts ascending by getCreatedAt, and the reverse below then puts the
                        // greatest createdAt first.
                        return item1.getCreatedAt().compareTo(item2.getCreatedAt());
                    }

                    @Override
                    public int compare(ResourceItem item1, ResourceItem item2) {
                        return compareByCreatedAt(item1, item2);
                    }
                });
                Collections.reverse(displayedItems);
                notifyDataSetChanged();

                if (listener != null)
                    listener.onListUpdated();
                break;

            case "NAME":
                Collections.sort(displayedItems, new Comparator<ResourceItem>() {
                    public int compareByTitle(ResourceItem item1, ResourceItem item2) {
                        // Ignoring case puts "apple" before "Banana", where a case-sensitive
                        // compare would put upper case first.
                        return item1.getTitle().compareToIgnoreCase(item2.getTitle());
                    }

                    @Override
                    public int compare(ResourceItem item1, ResourceItem item2) {
                        return compareByTitle(item1, item2);
                    }
                });
                notifyDataSetChanged();

                if (listener != null)
                    listener.onListUpdated();
                break;
        }
    }

    public void setOptionsVisible(boolean visible) {
        optionsVisible = visible;
    }

    public void setListener(ResourceAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new popup each time it opens. Ids 141 and 151 are plain numbers added here and
     * matched in onMenuItemClicked, while Delete is option_1 from menu_single_option, given a new
     * title.
     */
    private void showOptionsMenu(ResourceItem item, View v) {
        PopupMenu menu = new PopupMenu(context, v);
        if(!readOnly) {
            // The label follows the item's current state: an item whose hidden flag is NO offers
            // Make InActive, and any other value offers Make Active.
            if (item.getIsHidden() == AppHelper.TriState.NO.getValue()) {
                menu.getMenu().add(0, 141, 0, "Make InActive");
            } else {
                menu.getMenu().add(0, 141, 0, "Make Active");
            }
        }
        menu.getMenu().add(0, 151, 0, "Copy link");
        menu.getMenuInflater().inflate(R.menu.menu_single_option, menu.getMenu());
        menu.getMenu().findItem(R.id.option_1).setTitle("Delete");
        menu.setOnMenuItemClickListener(menuItem -> onMenuItemClicked(item, menuItem));
        menu.show();
    }

    /**
     * Returns true for every item, so the popup treats the click as handled. Copy link records the
     * event through both AppHelper calls before copying the item's URL to the clipboard.
     */
    private boolean onMenuItemClicked(ResourceItem item, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.option_1) {
            if (listener != null)
                listener.onDeleteClicked(item);
        } else if (menuItem.getItemId() == 141) {
            if (listener != null)
                listener.onStatusToggled(item);
        } else if (menuItem.getItemId() == 151) {
            AppHelper.logIntercomEvent("Video link copied");
            AppHelper.pushAnalyticsEvent(context, "Video link copied");
            AppUtils.copyToClipboard(context, item.getUrl());
        }
        return true;
    }

    // Falls back to the full list when none of the filters is selected
    private ArrayList<ResourceItem> filterItemsByTags(ArrayList<NameId> filters) {
        ArrayList<ResourceItem> filteredResource = new ArrayList<>();
        // Becomes true if any filter is selected, even one no item matches, and then the filtered
        // list is returned even when it is empty.
        boolean isAnySelected = false;
        // An item is added once, on the first matching tag of any selected filter. An item
        // matching several selected filters is still added only once.
        for (int i = 0; i < allItems.size(); i++) {
            for (int j = 0; j < filters.size(); j++) {
                if (filters.get(j).isSelected()) {
                    isAnySelected = true;
                }

                // The break ends the scan of this item's tags for the current filter only; the
                // remaining filters are still checked.
                for (int k = 0; k < allItems.get(i).getTags().size(); k++) {
                    if (allItems.get(i).getTags().get(k).getId() == filters.get(j).getId() && filters.get(j).isSelected()) {
                        if (!filteredResource.contains(allItems.get(i)))
                            filteredResource.add(allItems.get(i));
                        tagFilterApplied = true;
                        break;
                    }
                }

            }
        }

        // The count reported always matches the size of the list returned.
        if (isAnySelected) {
            listener.onCountChanged(filteredResource.size());
            return filteredResource;
        } else {
            listener.onCountChanged(allItems.size());
            return allItems;
        }
    }

    /**
     * An inner (non-static) class, so its handlers can read the adapter's displayedItems and
     * listener. Its fields are bound by ButterKnife from item_resources.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_video_thumbnail)
        ImageView iv_video_thumbnail;

        @BindView(R.id.tv_video_duration)
        TextView tv_video_duration;

        @BindView(R.id.iv_play)
        ImageView iv_play;

        @BindView(R.id.tv_inactive)
        TextView tv_inactive;

        @BindView(R.id.tv_video_live)
        TextView tv_video_live;

        @BindView(R.id.tv_video_title)
        TextView tv_video_title;

        @BindView(R.id.tv_video_by)
        TextView tv_video_by;

        @BindView(R.id.iv_tag)
        ImageView iv_tag;

        @BindView(R.id.tv_tags)
        TextView tv_tags;

        @BindView(R.id.iv_video_options)
        ImageView iv_video_options;

        @BindView(R.id.ll_video_options)
        LinearLayout ll_video_options;

        @BindView(R.id.common_layout_footer)
        View common_layout_footer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap on the row itself opens the video, just like a tap on the thumbnail or the
            // card.
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            // NO_POSITION means the holder is not bound to any current item, for example
            // during a layout change.
            if (getAdapterPosition() == RecyclerView.NO_POSITION || listener == null)
                return;
            listener.onVideoClicked(displayedItems.get(getAdapterPosition()));
        }

        /**
         * The holder's ViewBinding calls this for clicks on either view, and the guard matches
         * onItemClicked's.
         */
        @OnClick({R.id.iv_video_thumbnail, R.id.card_view})
        public void onPlayResourceVideoClicked() {
            if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION)
                return;

            int adapterPosition = this.getAdapterPosition();
            ResourceItem currentVideo = displayedItems.get(adapterPosition);
            listener.onVideoClicked(currentVideo);
        }

        /**
         * The popup is anchored to the options icon of this row.
         */
        @OnClick(R.id.iv_video_options)
        public void onResourceOptionsClicked() {
            if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION)
                return;

            int adapterPosition = this.getAdapterPosition();
            ResourceItem currentVideo = displayedItems.get(adapterPosition);
            VideoResourceAdapter.this.showOptionsMenu(currentVideo, this.iv_video_options);
        }
    }
}
