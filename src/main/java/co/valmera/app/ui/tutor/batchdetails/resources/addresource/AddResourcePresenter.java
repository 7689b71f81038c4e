/*
 * Runs the network work behind adding a video resource and holds the screen's state.
 * checkYoutubeLink fetches video details, rewrites the duration, then stores the first item and
 * hands it to the view. addResource builds a JSON body from that stored item, the selected tags
 * and the folder id, and posts it to the free or batch endpoint according to the flag. Each
 * request subscribes on the io scheduler, observes on the ui scheduler and joins the composite
 * disposable. Each handler returns early once the view is detached. Add and tag failures go to
 * handleError with a tag that retryApiCall maps back to the original call.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.addresource;

import android.os.Bundle;
import android.util.Log;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.freeresources.TagsListModel;
import co.valmera.app.data.model.resources.YoutubeItem;
import co.valmera.app.data.model.resources.YoutubeItemModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class AddResourcePresenter<V extends AddResourceMvpView> extends BasePresenter<V> implements AddResourceMvpPresenter<V> {

    /**
     * Null until a successful check, and reset to null by the view when the link is edited.
     * buildAddResourceRequest reads it without a null check.
     */
    private YoutubeItem youtubeItem;
    private BatchBaseModel batchDetails;
    /**
     * The activity sets an empty list before any use. The selected-tag loops iterate it directly.
     */
    private ArrayList<NameId> tags;
    private boolean isFreeResource;
    /**
     * Sent as-is in the request, so 0 goes out when no folder id was passed.
     */
    private int parentFolderId = 0;

    @Inject
    public AddResourcePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void checkYoutubeLink(String youtubeId) {
        // Every handler for this request hides the progress it shows here.
        getView().showProgress();

        getCompositeDisposable().add(getDataManager()
                .fetchYoutubeDetails(getDataManager().getAccessToken(), buildYoutubeRequest(youtubeId))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(youtubeItemModel -> handleYoutubeResponse(youtubeItemModel), throwable -> handleYoutubeError(throwable))
        );
    }

    private void handleYoutubeResponse(YoutubeItemModel youtubeItemModel) throws Exception {
        if (!isViewAttached()) return;

        Log.d("Addresource", youtubeItemModel.toString());

        getView().hideProgress();

        // A missing items wrapper, an empty list or a null first entry all give the invalid-link
        // error. Only the first item is ever used.
        if (youtubeItemModel.getItems() != null) {
            if (youtubeItemModel.getItems().getYoutubeItems() != null && youtubeItemModel.getItems().getYoutubeItems().size() > 0
                    && youtubeItemModel.getItems().getYoutubeItems().get(0) != null) {
                YoutubeItem item = youtubeItemModel.getItems().getYoutubeItems().get(0);
                // The duration is rewritten in place before the view sees it, so both the
                // displayed time and the request's duration field use the HH:MM:SS form.
                item.getContentDetails().setDuration(formatDuration(item.getContentDetails().getDuration()));
                getView().showVideoDetails(item);
                setYoutubeItem(item);
            } else {
                getView().showInvalidLinkError();
            }
        } else {
            getView().showInvalidLinkError();
        }
    }

    private void handleYoutubeError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();

        RetrofitException e = (RetrofitException) throwable;
        // Passes no API tag, so retryApiCall has no branch that repeats a link check.
        handleError(e, null, null);
    }

    private JsonObject buildYoutubeRequest(String youtubeId) {
        JsonObject obj = new JsonObject();
        // The request body is just {"id": youtubeId}.
        obj.addProperty("id", youtubeId);
        return obj;
    }

    @Override
    public void addResource(String link) {
        getView().showProgress();

        // The free flag chooses the endpoint. The batch branch needs batchDetails to be non-null,
        // and the activity sets it only for non-free resources.
        Observable<BaseResponseModel> observable = isFreeResource ? getDataManager().addFreeResource(getDataManager().getAccessToken(), buildAddResourceRequest(link))
                : getDataManager().addBatchResource(getDataManager().getAccessToken(), batchDetails.getBatchCode(), buildAddResourceRequest(link));

        getCompositeDisposable().add(observable.subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> handleAddResourceResponse(baseResponseModel), throwable -> handleAddResourceError(link, throwable))
        );
    }

    private void handleAddResourceResponse(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();
        getView().onVideoAdded();
        getView().onSessionExpired();
    }


    private void handleAddResourceError(String link, Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();

        RetrofitException e = (RetrofitException) throwable;
        Bundle bundle = new Bundle();
        // Saved under param_url, the key retryApiCall reads when the tag is Add_Resource_API.
        bundle.putString("param_url", link);
        handleError(e, bundle, "Add_Resource_API");
    }

    /**
     * Takes the title, thumbnail and duration from the stored item and the key from the link. The
     * type is youtube-live when liveBroadcastContent matches the live option, and youtube-hosted
     * otherwise.
     */
    private JsonObject buildAddResourceRequest(String link) {
        JsonObject obj = new JsonObject();
        obj.addProperty("title", youtubeItem.getSnippet().getTitle());
        obj.addProperty("url", link);
        obj.addProperty("thumbnailUrl", youtubeItem.getSnippet().getThumbnails().getMediumVal().getUrl());
        obj.addProperty("key", DateUtils2.getYoutubeVideoId(link));
        obj.addProperty("parentFolderId", parentFolderId);
        obj.addProperty("type", (youtubeItem.getSnippet().getLiveBroadcastContent().equals(YoutubeItem.LIVE_VIDEO_OPTIONS.LIVE.getValue())) ?
                "youtube-live" : "youtube-hosted");
        obj.addProperty("duration", youtubeItem.getContentDetails().getDuration());

        JsonArray tagArray = getSelectedTagIds();
        // When no tag is selected, the tags key is left out rather than sent as an empty array.
        if (tagArray.size() > 0) obj.add("tags", tagArray);

        return obj;
    }

    private JsonArray getSelectedTagIds() {
        JsonArray jsonArray = new JsonArray();
        for (NameId nameId : tags) {
            if (nameId.isSelected()) {
                jsonArray.add(nameId.getId());
            }
        }

        return jsonArray;
    }

    @Override
    public void fetchTags() {
        getView().showProgress();

        getCompositeDisposable().add(getDataManager().getTagsList(getDataManager().getAccessToken(),
                AppHelper.TriState.NO.getValue(), null, null)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(tagsListModel -> handleTagsResponse(tagsListModel), throwable -> handleTagsError(throwable))
        );
    }

    private void handleTagsResponse(TagsListModel tagsListModel) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();

        // The view's showTags stores this list back through setTags and then opens the tag
        // selector.
        getView().showTags(tagsListModel.getTagsList().getList());
    }

    private void handleTagsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;

        getView().hideProgress();

        RetrofitException e = (RetrofitException) throwable;
        // The Get_Tags_API tag makes retryApiCall call fetchTags again.
        handleError(e, null, "Get_Tags_API");
    }

    @Override
    public void setParentFolderId(int folderId) {
        this.parentFolderId = folderId;
    }

    // Turns a duration such as "PT1H2M3S" into "HH:MM:SS", using "00" for missing parts.
    public String formatDuration(String duration_new) {
        duration_new = duration_new.replace("PT", "");
        int hr_idx = duration_new.indexOf("H");
        int min_idx = duration_new.indexOf("M");
        int sec_idx = duration_new.indexOf("S");

        boolean isHour = duration_new.contains("H");
        boolean isMin = duration_new.contains("M");
        boolean isSecond = duration_new.contains("S");

        String hour = null, min = null, second = null;

        // Example: "PT1H5S" becomes "1H5S", so the hour comes from "1". With no M present, the
        // minute falls back to "00" at the end, and the second branch below takes the "5" between
        // H and S.
        if (isHour)
            hour = DateUtils2.padWithZero(duration_new.substring(0, hr_idx));

        if (isMin) {
            if (isHour)
                min = DateUtils2.padWithZero(duration_new.substring(hr_idx + 1, min_idx));
            else
                min = DateUtils2.padWithZero(duration_new.substring(0, min_idx));
        }

        // Seconds start after M when it is present, otherwise after H, otherwise at the start of
        // the string.
        if (isSecond) {
            if (isHour == false && isMin == false) {
                second = DateUtils2.padWithZero(duration_new.substring(0, sec_idx));
            } else if (isMin) {
                second = DateUtils2.padWithZero(duration_new.substring(min_idx + 1, sec_idx));
            } else {
                second = DateUtils2.padWithZero(duration_new.substring(hr_idx + 1, sec_idx));
            }
        }

        return ((hour == null) ? "00" : hour) + ":" + ((min == null) ? "00" : min) + ":" + ((second == null) ? "00" : second);
    }

    @Override
    public String getSelectedTagNames() {
        // Joins the names of selected tags with ", ", so selecting Math and Physics gives "Math,
        // Physics"; with no selection the result is "".
        StringBuilder selectedTagNames = new StringBuilder();

        for (int i = 0; i < tags.size(); i++) {
            NameId tag = tags.get(i);
            if (tag.isSelected()) {
                if (selectedTagNames.length() == 0) {
                    selectedTagNames.append(tag.getName());
                } else {
                    selectedTagNames.append(", ").append(tag.getName());
                }
            }
        }

        return selectedTagNames.toString();
    }

    // Drops leading zero hour and minute parts, e.g. "05:30" instead of "00:05:30".
    @Override
    public String formatTime(String time) {
        // Parses with a format read from string resources, so it needs an attached view that
        // supplies getBaseActivity.
        Date date = DateUtils2.parseDate(time, getView().getBaseActivity().getString(R.string.time_format_duration));
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String convertedTime = "";
        if (c.get(Calendar.HOUR_OF_DAY) != 0)
            convertedTime += (DateUtils2.padWithZero(String.valueOf(c.get(Calendar.HOUR_OF_DAY))) + ":");
        if (c.get(Calendar.MINUTE) != 0)
            convertedTime += (DateUtils2.padWithZero(String.valueOf(c.get(Calendar.MINUTE))) + ":");
        convertedTime += (DateUtils2.padWithZero(String.valueOf(c.get(Calendar.SECOND))));

        // When hour and minute are both zero, only the padded seconds remain. If those read "00",
        // the result is widened to "00:00".
        if (convertedTime.equals("00"))
            convertedTime = "00:00";

        return convertedTime;
    }

    @Override
    public YoutubeItem getYoutubeItem() {
        return youtubeItem;
    }

    @Override
    public void setYoutubeItem(YoutubeItem youtubeItem) {
        this.youtubeItem = youtubeItem;
    }

    @Override
    public BatchBaseModel getBatchDetails() {
        return batchDetails;
    }

    @Override
    public void setBatchDetails(BatchBaseModel batchDetails) {
        this.batchDetails = batchDetails;
    }

    @Override
    public boolean isFreeResource() {
        return isFreeResource;
    }

    @Override
    public void setFreeResource(boolean freeResource) {
        isFreeResource = freeResource;
    }

    @Override
    public ArrayList<NameId> getTags() {
        return tags;
    }

    @Override
    public void setTags(ArrayList<NameId> tags) {
        this.tags = tags;
    }

    /**
     * Maps an error tag back to its request: the add call is resent with the link saved in the
     * bundle, and the tag list is fetched again.
     */
    @Override
    public void retryApiCall(Bundle bundle, String API_TAG) {
        if (API_TAG.equals("Add_Resource_API")) {
            addResource(bundle.getString("param_url"));
        } else if (API_TAG.equals("Get_Tags_API")) {
            fetchTags();
        }
    }
}
