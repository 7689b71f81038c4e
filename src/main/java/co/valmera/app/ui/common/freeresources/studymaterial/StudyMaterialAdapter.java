/*
 * Feeds a RecyclerView one list in which folders come first and attachments follow, and lets the
 * screen narrow, sort and extend the folders. Tag filtering starts from allFolders and stores its
 * result in tagFilteredFolders. A name search then narrows tagFilteredFolders, so the two filters
 * stack, and foldersList always holds what is shown. searchQuery is read by both holder types to
 * highlight matched text while binding. Clicks, option menus and data changes go out through
 * StudyMaterialListener, and an attachment click opens a viewer, opens a local or cached file, or
 * starts a download.
 */
package co.valmera.app.ui.common.freeresources.studymaterial;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.freeresources.FolderModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.common.pdfview.PdfViewerActivity;
import co.valmera.app.ui.common.utils.download.DownloadCallback;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.AttachmentStorage;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.FileUtils;
import co.valmera.aryains.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class StudyMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isTutor;
    /**
     * Read on each bind by both row types, so a change shows only after the rows are bound again.
     */
    private boolean showOptions;
    /**
     * The folders being shown. It may be the same object as allFolders or tagFilteredFolders, or a
     * new list built by a filter.
     */
    private ArrayList<FolderModel> foldersList;
    private ArrayList<FolderModel> allFolders;
    /**
     * Result of the last tag filter. filterByName searches it and restores it when the query is
     * null.
     */
    private ArrayList<FolderModel> tagFilteredFolders;
    private ArrayList<Attachment> attachments;
    private Context context;
    /**
     * Null means no highlighting. It is set by filterByName, addFolders and addAttachments.
     */
    private String searchQuery = null;
    private LayoutInflater inflater;
    private StudyMaterialListener listener;
    /**
     * When false, a click on an attachment outside the viewer branch only calls
     * onDownloadRestricted.
     */
    private boolean canDownload = false;
    /**
     * When true, PDF and image attachments skip PdfViewerActivity and take the download path
     * instead.
     */
    private boolean pdfViewDisabled = false;

    public StudyMaterialAdapter(Context context, ArrayList<FolderModel> foldersList, ArrayList<Attachment> attachments, StudyMaterialListener listener) {
        this.foldersList = foldersList;
        this.attachments = attachments;
        // allFolders and tagFilteredFolders start as the same list object as foldersList. Until a
        // filter replaces foldersList, addFolders and clearItems change them all.
        this.allFolders = foldersList;
        this.tagFilteredFolders = foldersList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Records the query so the new rows are highlighted like the old ones. The whole set is
     * rebound because the folder block grows, which shifts every attachment position.
     */
    void addFolders(ArrayList<FolderModel> list, String searchQuery) {
        this.searchQuery = searchQuery;
        // When foldersList is a filtered copy, the new folders go only into the copy. A later
        // filter or tag reset rebuilds from allFolders (a search from tagFilteredFolders), which
        // never gained them.
        this.foldersList.addAll(list);
        notifyDataSetChanged();
        if (listener != null)
            listener.onDataChanged();
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public void setPdfViewDisabled(boolean pdfViewDisabled) {
        this.pdfViewDisabled = pdfViewDisabled;
    }

    /**
     * Attachments always follow all folders, so their positions start at foldersList.size(). This
     * list is never narrowed by a filter, only highlighted.
     */
    public void addAttachments(ArrayList<Attachment> list, String searchQuery) {
        this.searchQuery = searchQuery;
        this.attachments.addAll(list);
        notifyDataSetChanged();
        if (listener != null)
            listener.onDataChanged();
    }

    /**
     * attachments is never reassigned, so the list passed to the constructor is emptied as well.
     */
    void clearItems() {
        this.foldersList.clear();
        this.attachments.clear();
        notifyDataSetChanged();
        if (listener != null)
            listener.onDataChanged();
    }

    /**
     * tags must be non-null. An empty list resets to allFolders and reports the full count. A
     * non-empty list goes to collectMatchingFolders, which reports the count itself.
     */
    public void filterByTags(ArrayList<NameId> tags) {
        if (tags.size() > 0) {
            foldersList = collectMatchingFolders(tags);
        } else {
            listener.onItemCountChanged(allFolders.size());
            foldersList = allFolders;
        }
        // A name search narrows these folders, so it keeps the tag filter.
        tagFilteredFolders = foldersList;
        notifyDataSetChanged();
        if (listener != null)
            listener.onDataChanged();
    }

    /**
     * Returns the folders that have at least one tag whose id equals a selected tag's id, in
     * allFolders order. Example: with tag A selected and tag B not, folders X[A], Y[B] and Z[A,B]
     * give [X, Z]. If no tag is selected, allFolders itself is returned rather than a copy.
     */
    private ArrayList<FolderModel> collectMatchingFolders(ArrayList<NameId> tags) {
        ArrayList<FolderModel> matchingFolders = new ArrayList<>();
        // This flag is set only inside the folder loop. With an empty allFolders it stays false,
        // and the empty allFolders is returned.
        boolean isSelectionPresent = false;
        for (int folderPos = 0; folderPos < allFolders.size(); folderPos++) {
            for (int tagPos = 0; tagPos < tags.size(); tagPos++) {
                if (tags.get(tagPos).isSelected())
                    isSelectionPresent = true;
                for (int folderTagPos = 0; folderTagPos < allFolders.get(folderPos).getTags().size(); folderTagPos++) {
                    if (allFolders.get(folderPos).getTags().get(folderTagPos).getId() == tags.get(tagPos).getId()
                            && tags.get(tagPos).isSelected()) {
                        if (!matchingFolders.contains(allFolders.get(folderPos)))
                            matchingFolders.add(allFolders.get(folderPos));
                        // This break leaves only the inner loop. A folder that matches two
                        // selected tags is still added only once.
                        break;
                    }
                }
            }
        }
        if (isSelectionPresent) {
            listener.onItemCountChanged(matchingFolders.size());
            return matchingFolders;
        }
        else {
            listener.onItemCountChanged(allFolders.size());
            return allFolders;
        }
    }

    /**
     * Sorts foldersList in place, so a shared allFolders or tagFilteredFolders changes order too,
     * and later filters keep that order. Values other than NAME and RECENT do nothing and send no
     * notification. A null value throws NullPointerException in the switch.
     */
    public void sortBy(String sortBy) {
        switch (sortBy) {
            case "NAME":
                Collections.sort(foldersList, new Comparator<FolderModel>() {
                    @Override
                    public int compare(FolderModel folder1, FolderModel folder2) {
                        // Compares names ignoring case, so "apple" sorts before "Banana".
                        return folder1.getName().compareToIgnoreCase(folder2.getName());
                    }
                });
                notifyDataSetChanged();
                if (listener != null)
                    listener.onDataChanged();
                break;
            case "RECENT":
                Collections.sort(foldersList, new Comparator<FolderModel>() {
                    @Override
                    public int compare(FolderModel folder1, FolderModel folder2) {
                        return folder1.getCreatedAt().compareTo(folder2.getCreatedAt());
                    }
                });
                // The sort is ascending by createdAt, so reversing it puts the newest folder
                // first.
                Collections.reverse(foldersList);
                notifyDataSetChanged();
                if (listener != null)
                    listener.onDataChanged();
                break;
        }

    }

    public void setIsTutor(boolean isTutor) {
        this.isTutor = isTutor;
    }

    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
    }

    /**
     * Keeps folders whose name starts with the query, ignoring case. Example: "bio" keeps
     * "Biology" but not "Marine Bio". An empty query keeps every folder but still sets
     * searchQuery, so rows bind with a zero-length highlight.
     */
    public void filterByName(String searchQueryy) {
        this.searchQuery = searchQueryy;
        if (searchQueryy != null) {
            ArrayList<FolderModel> matchingFolders = new ArrayList<>();
            for (FolderModel folder : tagFilteredFolders) {
                if (folder.getName().toLowerCase().startsWith(searchQueryy.toLowerCase()))
                    matchingFolders.add(folder);
            }
            this.foldersList = matchingFolders;
        } else {
            this.foldersList = tagFilteredFolders;
        }
        notifyDataSetChanged();
        if (listener != null)
            listener.onDataChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the attachment row, and any other value inflates the folder row.
        if (viewType == 1) {
            return new AttachmentViewHolder(inflater.inflate(R.layout.item_attachment_detail_ui, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.item_study_material, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These casts hold only because getItemViewType splits positions at the same boundary.
        if (position < foldersList.size()) {
            FolderModel mFolder = foldersList.get(position);
            ((ViewHolder) holder).bindFolder(mFolder);
        } else {
            // Example: with 3 folders and 2 attachments there are 5 rows, and position 4 binds
            // attachments.get(1).
            Attachment attachment = attachments.get(position - foldersList.size());
            ((AttachmentViewHolder) holder).bindAttachment(attachment);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The split moves whenever foldersList is replaced or resized. Every attachment then
        // changes position, which is why each change ends in notifyDataSetChanged.
        return position < foldersList.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return foldersList.size() + attachments.size();
    }

    public String getExtension(String url) {
        // The result keeps the dot: "docs/notes.pdf" gives ".pdf". The string must contain a dot,
        // because lastIndexOf returns -1 otherwise and substring(-1) throws
        // StringIndexOutOfBoundsException.
        return url.substring(url.lastIndexOf("."));
    }

    public String getFileName(String url) {
        // Returns the text after the last slash: "a/b/notes.pdf" gives "notes.pdf". With no slash,
        // -1 + 1 is 0, so the whole string comes back.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private void showAttachmentMenu(Attachment attachment, View view) {
        PopupMenu popup = new PopupMenu(context, view);
        //inflate the menu
        popup.getMenuInflater().inflate(R.menu.menu_single_option, popup.getMenu());
        // The menu's one item is retitled Delete, and onAttachmentMenuItemClick checks option_1
        // for it.
        popup.getMenu().findItem(R.id.option_1).setTitle("Delete");

        popup.setOnMenuItemClickListener(item -> onAttachmentMenuItemClick(attachment, item));
        popup.show(); //showing popup menu
    }

    private boolean onAttachmentMenuItemClick(Attachment attachment, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.option_1) {
            if (listener != null)
                listener.onAttachmentDelete(attachment);
        }
        // Returning true marks every menu click as handled, whatever its id.
        return true;
    }

    private void showFolderMenu(FolderModel folder, View view) {
        PopupMenu popup = new PopupMenu(context, view);
        //inflate the menu
        popup.getMenuInflater().inflate(R.menu.menu_two_options, popup.getMenu());
        // option_1 and option_2 become Edit and Delete, and onFolderMenuItemClick maps the same
        // ids to onFolderEdit and onFolderDelete.
        popup.getMenu().findItem(R.id.option_1).setTitle("Edit");
        popup.getMenu().findItem(R.id.option_2).setTitle("Delete");

        popup.setOnMenuItemClickListener(item -> onFolderMenuItemClick(folder, item));
        popup.show(); //showing popup menu
    }

    private boolean onFolderMenuItemClick(FolderModel folder, MenuItem item) {
        if (item.getItemId() == R.id.option_1) {
            if (listener != null)
                listener.onFolderEdit(folder);
        } else if (item.getItemId() == R.id.option_2) {
            if (listener != null)
                listener.onFolderDelete(folder);
        }
        return true;
    }

    /**
     * shouldInterceptClick lets the host stop an attachment click after it is tracked.
     * getBatchCode serves analytics and finds or downloads cached batch files. onItemCountChanged
     * receives the folder count after a tag filter.
     */
    public interface StudyMaterialListener {
        void onFolderClick(FolderModel folder);

        void onFolderEdit(FolderModel folder);

        void onFolderDelete(FolderModel folder);

        void onAttachmentDelete(Attachment attachment);

        void onDataChanged();

        boolean shouldInterceptClick();

        String getBatchCode();

        void onDownloadRestricted();

        void onItemCountChanged(int totalItems);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_folder_name)
        TextView tv_folder_name;

        @BindView(R.id.tv_tags)
        TextView tv_tags;

        @BindView(R.id.tv_folder_owner)
        TextView tv_folder_owner;

        @BindView(R.id.iv_options)
        ImageView iv_options;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Click listeners are set on every bind because a recycled holder otherwise keeps the
         * folder it showed before.
         */
        public void bindFolder(FolderModel folder) {
            tv_tags.setText((DateUtils2.formatTags(folder.getTags())));
            tv_folder_owner.setText(String.format("By %s", folder.getCreatedByName()));
            if (searchQuery != null) {
                // Finds the query anywhere in the name, ignoring case. Example: name "Physics
                // Notes" with query "notes" gives startPos 8 and endPos 13, so "Notes" is styled.
                // When the query is absent, startPos is -1 and endPos goes unused.
                int startPos = folder.getName().toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));
                int endPos = startPos + searchQuery.length();

                if (startPos != -1)
                {
                    Spannable spannable = new SpannableString(folder.getName());
                    // A single empty state set matches every view state, so the highlight colour
                    // never changes with state.
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{context.getResources().getColor(R.color.colorPrimary)});
                    // -1 keeps the view's own text size.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_folder_name.setText(spannable);
                } else {
                    tv_folder_name.setText(folder.getName());
                }

            } else {
                tv_folder_name.setText(folder.getName());
            }

            if (showOptions) {
                iv_options.setVisibility(View.VISIBLE);
                iv_options.setOnClickListener(view -> onOptionsClick(folder, view));
            } else {
                // The old click listener stays attached, but a GONE view receives no clicks.
                iv_options.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(view -> onFolderItemClick(folder, view));
        }

        private void onOptionsClick(FolderModel folder, View view) {
            showFolderMenu(folder, iv_options);
        }

        private void onFolderItemClick(FolderModel folder, View view) {
            // The click is tracked before the listener runs, even when no listener is set.
            trackItemClick();
            if (listener != null)
                listener.onFolderClick(folder);
        }
    }

    class AttachmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_folder_name)
        TextView tv_attachment_name;

        @BindView(R.id.tv_folder_owner)
        TextView tv_attachment_owner;

        @BindView(R.id.iv_options)
        ImageView iv_options;

        @BindView(R.id.iv_attachment_icon)
        ImageView iv_attachment_icon;

        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        @BindView(R.id.tv_tags)
        TextView tv_tags;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindAttachment(Attachment attachment) {
            // The display name comes from the local path's file name first, then getFileName, then
            // the URL's last segment. Example: with no local path, an empty file name and a URL
            // ending "/week1.pdf", the name is "week1.pdf".
            String attachmentName;
            if (TextUtils.isEmpty(attachment.getLocalPath())) {
                if (TextUtils.isEmpty(attachment.getFileName()))
                    attachmentName = getFileName(attachment.getUrl());
                else
                    attachmentName = attachment.getFileName();
            } else
                attachmentName = getFileName(attachment.getLocalPath());

            tv_attachment_owner.setText(String.format("By %s", attachment.getCreatedByName()));
            // Uses the same highlight rule as bindFolder, applied to the chosen display name.
            if (searchQuery != null) {
                int startPos = attachmentName.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));
                int endPos = startPos + searchQuery.length();

                if (startPos != -1)
                {
                    Spannable spannable = new SpannableString(attachmentName);
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{context.getResources().getColor(R.color.colorPrimary)});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_attachment_name.setText(spannable);
                } else {
                    tv_attachment_name.setText(attachmentName);
                }

            } else {
                tv_attachment_name.setText(attachmentName);
            }
            if (showOptions) {
                iv_options.setVisibility(View.VISIBLE);
                iv_options.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAttachmentMenu(attachment, iv_options);
                    }
                });
            } else {
                iv_options.setVisibility(View.GONE);
            }

            // The extension comes from the local path or the URL, never from getFileName. It picks
            // the icon and later the click branch.
            String extension;
            if (TextUtils.isEmpty(attachment.getLocalPath())) extension = getExtension(attachment.getUrl());
            else extension = getExtension(attachment.getLocalPath());
            iv_attachment_icon.setImageResource(FileUtils.getFileIconRes(extension));

            itemView.setOnClickListener(view -> onAttachmentClick(extension, attachment, view));
        }

        /**
         * Order: track the click, let the host intercept it, then open PDFs and images by URL in
         * PdfViewerActivity unless pdfViewDisabled. Every other case needs canDownload, then opens
         * a local file or an already downloaded batch file, or else downloads one.
         */
        private void onAttachmentClick(String extension, Attachment attachment, View view) {
            trackItemClick();
            if (listener != null && listener.shouldInterceptClick())
                return;
            if (!pdfViewDisabled && (FileUtils.isPdfExtension(extension) || FileUtils.isImageExtension(extension))) {
                itemView.getContext().startActivity(new Intent(itemView.getContext(), PdfViewerActivity.class)
                        .putExtra("PARAM_DOC_URL", attachment.getUrl()));
            } else {

                if (!canDownload) {
                    listener.onDownloadRestricted();
                    return;
                }

                // The visible progress bar is the only in-progress marker, so a second tap during
                // a download is turned away.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, "Downloading please wait!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A local path takes precedence over any cached batch copy.
                if (!TextUtils.isEmpty(attachment.getLocalPath())) {
                    FileUtils.openFile(context, new File(attachment.getLocalPath()));
                } else if (AttachmentStorage.instance.isBatchFileDownloaded(context, attachment, listener.getBatchCode())) {
                    FileUtils.openFile(context, AttachmentStorage.instance.getBatchFile(context, attachment, listener.getBatchCode()));
                } else {
                    // The bar is shown before the download starts and hidden again in both
                    // callbacks.
                    progressBar.setVisibility(View.VISIBLE);
                    AttachmentStorage.instance.downloadBatchAttachment(context, attachment, listener.getBatchCode(), new DownloadCallback() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            FileUtils.openFile(context, new File(path));
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDownloadFailed(String path) {
                            Toast.makeText(context, "Download failed, try again", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            // After a failed download the URL still opens in PdfViewerActivity,
                            // even for file types the first branch never sends there.
                            Intent intent = new Intent(context, PdfViewerActivity.class);
                            intent.putExtra("PARAM_DOC_URL", attachment.getUrl());
                            context.startActivity(intent);
                        }
                    });
                    Toast.makeText(context, "Downloading..", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Any Exception from getBatchCode or the tracker is logged and not rethrown, so the click
     * handling after this call still runs.
     */
    private void trackItemClick() {
        try {
            HashMap<String, Object> attrs = new HashMap<>();
            attrs.put("ACTION", "Batch study material item click");
            attrs.put("batchCode", listener.getBatchCode());

            AnalyticsTracker.INSTANCE.trackEvent(attrs, context);
        }
        catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
