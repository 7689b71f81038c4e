/*
 * Shows batch resources, mostly videos, as rows in a RecyclerView, one item_resources layout per
 * resource in the adapter's own list. Binding fills the thumbnail, title, author, tags, a live
 * badge or duration, the options icon and a footer on the last row. It uses the presenter to
 * format tags and durations and to decide whether options show. Row taps play the item and
 * options-icon taps open a popup menu. Both map the holder's adapter position to a list index and
 * pass the resource to OnResourceActionListener; with a null listener, both taps do nothing.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.resources.ResourceItem;
import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ResourceItem> resourceItems;
    private ResourcesPresenter<BatchResourcesView> presenter;
    private OnResourceActionListener actionListener;

    /**
     * When set, adapter positions are shifted by two instead of one when mapped to a list index,
     * and the options row is shown on every item.
     */
    private boolean hasHeaderRow;
    /**
     * When true, the options menu leaves out the Make Active / Make InActive entry.
     */
    private boolean hideToggleOption;
    private int sortOrder;
    private boolean selectionEnabled;

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    ResourcesAdapter(Context context, boolean hideToggle, ResourcesPresenter<BatchResourcesView> presenter, OnResourceActionListener actionListener) {
        this.context = context;
        resourceItems = new ArrayList<>();
        this.hideToggleOption = hideToggle;
        this.presenter = presenter;
        this.actionListener = actionListener;
        selectionEnabled = true;
    }

    /**
     * Copies the given items into the adapter's own list, so later additions or removals in the
     * caller's list are not seen until this is called again. It then redraws every row.
     */
    void setResourceItems(ArrayList<ResourceItem> resourceItems) {
        this.resourceItems.clear();
        this.resourceItems.addAll(resourceItems);
        notifyDataSetChanged();
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    @Override
    public int getItemCount() {
        return resourceItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout and the same holder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_resources, parent, false);
        return new ResourceItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // adapter positions are offset by the rows in front of the items
        int locator = position;
        if (hasHeaderRow) locator -= 2;
        else locator -= 1;
        ResourceItemViewHolder viewHolder = (ResourceItemViewHolder) holder;
        // The index is the adapter position minus one, or minus two with a header row. For
        // example, position 3 gives index 2, or index 1 with a header row.
        ResourceItem resourceItem = resourceItems.get(locator);

        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(context, R.color.black));
        ViewUtils.loadImageWithDrawable(viewHolder.iv_video_thumbnail, resourceItem.getThumbnailUrl(), drawable);
        viewHolder.tv_video_title.setText(resourceItem.getTitle());

        // The author line is hidden for a null or empty name; otherwise it reads "by " followed by
        // the name.
        if (TextUtils.isEmpty(resourceItem.getCreatedByName())) {
            viewHolder.tv_video_by.setVisibility(View.GONE);
        } else {
            viewHolder.tv_video_by.setVisibility(View.VISIBLE);
            viewHolder.tv_video_by.setText("by ".concat(resourceItem.getCreatedByName()));
        }

        String tags = presenter.formatTags(resourceItem.getTags());
        // An empty formatted tag string is replaced by the fixed text "No tags added".
        if (TextUtils.isEmpty(tags)) {
            viewHolder.tv_tags.setText("No tags added");
        } else {
            viewHolder.tv_tags.setText(tags);
        }

        // Live items show the live badge and never a duration. Other items show the formatted
        // duration only when one is present and take option visibility from the presenter.
        if (resourceItem.getIsLive() == AppHelper.TriState.YES.getValue()) {
            viewHolder.tv_video_live.setVisibility(View.VISIBLE);
            viewHolder.tv_video_duration.setVisibility(View.GONE);
        } else {
            viewHolder.tv_video_live.setVisibility(View.GONE);
            if (TextUtils.isEmpty(resourceItem.getDuration())) {
                viewHolder.tv_video_duration.setVisibility(View.GONE);
            } else {
                viewHolder.tv_video_duration.setText(presenter.formatDuration(resourceItem.getDuration()));
                viewHolder.tv_video_duration.setVisibility(View.VISIBLE);
            }
            if (presenter.canShowOptions()) {
                viewHolder.ll_video_options.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_video_options.setVisibility(View.GONE);
            }

            if (locator == (resourceItems.size() - 1)) {
                viewHolder.common_layout_footer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_inactive.setVisibility(View.GONE);
            }
        }

        // With a header row the options are always shown; otherwise live items hide them and
        // other items keep the canShowOptions result set above.
        if (hasHeaderRow) {
            viewHolder.ll_video_options.setVisibility(View.VISIBLE);
        } else if (resourceItem.getIsLive() == AppHelper.TriState.YES.getValue()) {
            viewHolder.ll_video_options.setVisibility(View.GONE);
        }

        // This runs after every earlier footer change in the method, so only the last list item
        // ends with a visible footer.
        if (locator == (resourceItems.size() - 1)) {
            viewHolder.common_layout_footer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.common_layout_footer.setVisibility(View.GONE);
        }
    }

    private void showOptionsMenu(ResourceItem options, View anchor) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);

        // The toggle entry uses the fixed id 141 and is labelled by the item's hidden flag: a
        // visible item offers Make InActive and a hidden one offers Make Active.
        if (!hideToggleOption) {
            if (options.getIsHidden() == AppHelper.TriState.NO.getValue()) {
                popupMenu.getMenu().add(Menu.NONE, 141, Menu.NONE, "Make InActive");
            } else {
                popupMenu.getMenu().add(Menu.NONE, 141, Menu.NONE, "Make Active");
            }
        }
        // Delete comes from the shared single-option menu resource, which is retitled here.
        popupMenu.getMenuInflater().inflate(R.menu.menu_single_option, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.option_1).setTitle("Delete");

        popupMenu.setOnMenuItemClickListener(menuItem -> onOptionsMenuItemSelected(options, menuItem));
        popupMenu.show();
    }

    private boolean onOptionsMenuItemSelected(ResourceItem resourceItem, MenuItem menuItem) {
        // Both branches forward the resource the menu was opened for. Returning true marks every
        // click as handled, including clicks on unmatched items.
        if (menuItem.getItemId() == R.id.option_1) {
            if (actionListener != null)
                actionListener.onDeleteVideo(resourceItem);
        } else if (menuItem.getItemId() == 141) {
            if (actionListener != null)
                actionListener.onToggleActive(resourceItem);
        }
        return true;
    }

    /**
     * Value 4 is NAME, and any other value reads as RECENTLY_ADDED in both the label and the API
     * key. NAME sorts by "title" and RECENTLY_ADDED by "createdAt".
     */
    public enum SortOrder {
        NAME(4),
        RECENTLY_ADDED(5);
        private int value;

        SortOrder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @NonNull
        @Override
        public String toString() {
            return value == 4 ? "Name" : "Recently Added";
        }

        public String getApiKeyValue() {
            return value == 4 ? "title" : "createdAt";
        }
    }

    class ResourceItemViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_video_thumbnail) ImageView iv_video_thumbnail;
        @BindView(R.id.tv_video_duration) TextView tv_video_duration;
        @BindView(R.id.tv_inactive) TextView tv_inactive;
        @BindView(R.id.tv_video_live) TextView tv_video_live;
        @BindView(R.id.tv_video_title) TextView tv_video_title;
        @BindView(R.id.tv_video_by) TextView tv_video_by;
        @BindView(R.id.iv_tag) ImageView iv_tag;
        @BindView(R.id.tv_tags) TextView tv_tags;
        @BindView(R.id.iv_video_options) ImageView iv_video_options;
        @BindView(R.id.ll_video_options) LinearLayout ll_video_options;
        @BindView(R.id.common_layout_footer) View common_layout_footer;

        ResourceItemViewHolder(View itemView) {
            super(itemView.getContext(), itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.iv_video_thumbnail, R.id.card_view})
        public void onPlayResourceVideoClicked() {
            // NO_POSITION means the holder is not tied to an adapter position, for example while
            // it is being removed, so the tap is ignored instead of indexing the list.
            if (actionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                int locator = getAdapterPosition();
                if (hasHeaderRow) locator -= 2;
                else locator -= 1;
                actionListener.onPlayVideo(resourceItems.get(locator));
            }
        }

        @OnClick(R.id.iv_video_options)
        public void onResourceOptionsClicked() {
            if (actionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                int locator = getAdapterPosition();
                if (hasHeaderRow) locator -= 2;
                else locator -= 1;
                // The options icon itself anchors the popup.
                showOptionsMenu(resourceItems.get(locator), iv_video_options);
            }
        }
    }

    /**
     * Callbacks for row actions. The adapter only forwards the tapped ResourceItem and does no
     * playing, deleting or toggling itself.
     */
    public interface OnResourceActionListener {
        void onPlayVideo(ResourceItem resourceItem);

        void onDeleteVideo(ResourceItem resourceItem);

        void onToggleActive(ResourceItem resourceItem);
    }
}
