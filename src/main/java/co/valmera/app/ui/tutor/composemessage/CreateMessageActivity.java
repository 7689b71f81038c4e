/*
 * Collects an announcement's text, attached files and recipient batches, hands them to
 * SendNewNoticeService in one bundle and closes. The target is never cached: batchCode, courseId
 * and isCourse re-read the launching intent's extras on every call. Apart from the views, send
 * reads only pickedBatches, which the batch picker's answer fills in onActivityResult, and the
 * attachment adapter's items, which sortAttachments splits into the photos, docs and audios lists
 * just before the bundle is filled.
 */
package co.valmera.app.ui.tutor.composemessage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.di.component.ApplicationComponent;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.tutor.batchdetails.announcements.sendservice.SendNewNoticeService;
import co.valmera.app.ui.common.utils.multipleselection.MultipleSelectionActivity;
import co.valmera.app.ui.tutor.batchdetails.homework.detail.AttachmentsAdapter;
import co.valmera.app.utils.FileUtils;
import co.valmera.app.utils.ShareUtils;
import co.valmera.aryains.R;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.ArrayList;

/**
 * Writes an announcement to a batch (type_announcement, PARAM_BATCH_CODE) or an online course
 * (type_online_course_announcement, PARAM_COURSE_ID), with attachments and an optional SMS. The
 * message goes to SendNewNoticeService, which uploads the files and sends it in the background.
 * The MAKE_ANNOUNCEMENT deeplink gives the type in param_message_type and the batch code (or course
 * id) in PARAM_TWO; without them the tutor picks the batches it goes to.
 */
public class CreateMessageActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell the file picker's answer from the batch
     * picker's.
     */
    private static final int RC_PICK_FILE = 5101;
    private static final int RC_PICK_BATCHES = 5102;

    NestedScrollView nested_scroll_view;
    RelativeLayout rl_recipients;
    RecyclerView rv_recipients;
    TextView tv_type_msg;
    EditText et_message;
    RecyclerView rv_attachments_photos;
    RecyclerView rv_attachments_docs;
    RecyclerView rv_attachments_audio;
    RecyclerView rv_attachments_prefilled;
    ImageView iv_add_recipient;
    CheckBox cb_send_sms;
    View ll_attach;
    View ll_sms_progress;
    DonutProgress donut_progress;
    TextView tv_recipient_label;
    TextView selected_text;
    CardView card_recipients;
    ImageView info_btn;

    /**
     * These lists are cleared and refilled by sortAttachments on every send, so they are empty
     * until the first send.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private final ArrayList<String> docs = new ArrayList<>();
    private final ArrayList<String> audios = new ArrayList<>();
    /**
     * The only store of picked files, shown in rv_attachments_docs; sortAttachments reads its
     * items, not the three lists.
     */
    private AttachmentsAdapter attachmentsAdapter;
    /**
     * Each picker answer replaces this list rather than adding to it. While it is empty, the
     * bundle gets no param_batches, and the target comes from batchCode or courseId.
     */
    private ArrayList<Selectable> pickedBatches = new ArrayList<>();
    private SelectedItemsAdapter recipientsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_message);
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        String recipient = getIntent().getStringExtra("PARAM_BATCH_NAME");
        // The batch name extra is preferred; without it the label shows batchCode, e.g. a deeplink
        // with no name and PARAM_TWO "B7" shows "B7".
        selected_text.setText(TextUtils.isEmpty(recipient) ? batchCode() : recipient);
        // Recipients can be picked only when neither a batch code nor a course fixes the target.
        iv_add_recipient.setVisibility(TextUtils.isEmpty(batchCode()) && !isCourse() ? View.VISIBLE : View.GONE);
        recipientsAdapter = new SelectedItemsAdapter(this, pickedBatches, true);
        // The lambda reads the pickedBatches field when it runs, so after onActivityResult swaps
        // the list, removals go to the new one.
        recipientsAdapter.setRemoveListener(removed -> pickedBatches.remove(removed));
        rv_recipients.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_recipients.setAdapter(recipientsAdapter);
        ll_sms_progress.setVisibility(View.GONE);
        // Starts empty; onActivityResult adds one item for each picked file.
        attachmentsAdapter = new AttachmentsAdapter(this, new ArrayList<>(), batchCode(), null);
        attachmentsAdapter.setShowAll(true);
        attachmentsAdapter.setEditable(true);
        rv_attachments_docs.setLayoutManager(new LinearLayoutManager(this));
        rv_attachments_docs.setAdapter(attachmentsAdapter);
        findViewById(R.id.btn_send_message).setOnClickListener(v -> send());
    }

    /**
     * Either the boolean extra or the deeplink message type marks a course, so both ways of
     * opening the screen agree.
     */
    private boolean isCourse() {
        return getIntent().getBooleanExtra("PARAM_IS_ONLINE_COURSE", false)
                || "type_online_course_announcement".equals(getIntent().getStringExtra("param_message_type"));
    }

    private String batchCode() {
        // An explicit PARAM_BATCH_CODE, or any course, reads PARAM_BATCH_CODE; only a deeplink
        // without it falls back to PARAM_TWO. For a course without that extra the result is null.
        return getIntent().hasExtra("PARAM_BATCH_CODE") || isCourse() ? getIntent().getStringExtra("PARAM_BATCH_CODE") : getIntent().getStringExtra("PARAM_TWO");
    }

    private int courseId() {
        String two = getIntent().getStringExtra("PARAM_TWO");
        // PARAM_COURSE_ID wins when it is present. Otherwise a course uses PARAM_TWO when it is
        // all digits, e.g. "482" gives 482, and every other case gives -1.
        return getIntent().getIntExtra("PARAM_COURSE_ID", isCourse() && two != null && TextUtils.isDigitsOnly(two) ? Integer.parseInt(two) : -1);
    }

    boolean onEditMessageTouched(View view, MotionEvent event) {
        return false;
    }

    /** Offers the tutor's batches in the batch picker, the ones already picked ticked. */
    void onAddRecipientsClicked() {
        // This screen has no presenter, and getViewModel returns null, so the data layer is
        // reached through the application component.
        ApplicationComponent component = ((ValmeraApplication) getApplication()).getComponent();
        DataManager dataManager = component.getDataManager();
        showProgress();
        // Only OFFLINE-type batches are asked for. The call runs on the io scheduler and delivers
        // on the ui one, where the picker can be started.
        dataManager.getBatches(dataManager.getAccessToken(), "", ShareUtils.CourseType.OFFLINE.getValue())
                .subscribeOn(component.getSchedulerProvider().io())
                .observeOn(component.getSchedulerProvider().ui())
                .subscribe(batches -> {
                    hideProgress();
                    // The whole fetched list is offered, and the picker's answer comes back to
                    // onActivityResult under RC_PICK_BATCHES.
                    startActivityForResult(new Intent(this, MultipleSelectionActivity.class)
                            .putParcelableArrayListExtra(MultipleSelectionActivity.EXTRA_SELECTABLE_ITEMS, new ArrayList<>(batches.getData()))
                            .putParcelableArrayListExtra(MultipleSelectionActivity.EXTRA_SELECTED_ITEMS, pickedBatches)
                            .putExtra(MultipleSelectionActivity.EXTRA_TYPE, MultipleSelectionActivity.TYPE_MULTI_ANNOUNCEMENT), RC_PICK_BATCHES);
                }, error -> {
                    // Progress is hidden on both outcomes, so a failed fetch does not leave the
                    // spinner showing.
                    hideProgress();
                    onError(error.getMessage());
                });
    }

    void onAttachClicked() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        // When no app can handle the request, the tap does nothing, instead of
        // startActivityForResult throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, RC_PICK_FILE);
        }
    }

    void onEmptySpaceClicked() {
        et_message.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, keeps the earlier selection.
        if (requestCode == RC_PICK_BATCHES && resultCode == RESULT_OK && data != null) {
            // The returned list becomes the field and is given to the adapter, so the chips and
            // send see the same list.
            pickedBatches = data.getParcelableArrayListExtra(MultipleSelectionActivity.EXTRA_SELECTED_ITEMS);
            recipientsAdapter.setBatches(pickedBatches);
        }
        // One file is read per pick, from getData; an answer without a URI adds nothing.
        if (requestCode == RC_PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Attachment attachment = new Attachment();
            // the sending task uploads files by their path, as the homework form keeps them
            attachment.setLocalPath(FileUtils.getFilePathFromUri(this, uri.toString()));
            // The shown name comes from the URI's last path segment, not from the resolved local
            // path.
            attachment.setFileName(uri.getLastPathSegment());
            ArrayList<Attachment> added = new ArrayList<>();
            added.add(attachment);
            attachmentsAdapter.addItems(added);
        }
    }

    /** Sorts the picked files into photos, audios and documents, as the sending task uploads them. */
    private void sortAttachments() {
        photos.clear();
        docs.clear();
        audios.clear();
        for (Attachment attachment : attachmentsAdapter.getItems()) {
            String path = attachment.getLocalPath();
            // FileUtils gets the extension with a leading dot, e.g. a path ending in notes.pdf is
            // checked as ".pdf". Image is tested first, then audio or video, and any other
            // extension counts as a document.
            String extension = "." + FileUtils.getExtension(path);
            if (FileUtils.isImageExtension(extension)) {
                photos.add(path);
            } else if (FileUtils.isAudioVideoExtension(extension)) {
                audios.add(path);
            } else {
                docs.add(path);
            }
        }
    }

    private void send() {
        String message = et_message.getText().toString().trim();
        // The text is trimmed first, so a message of only spaces counts as empty and the screen
        // stays open.
        if (message.isEmpty()) {
            showSnackbar(getString(R.string.message_empty));
            return;
        }
        // This must run before the three lists go into the bundle; otherwise they would hold the
        // previous split, or nothing at all.
        sortAttachments();
        Bundle bundle = new Bundle();
        bundle.putString("param_message", message);
        bundle.putString("PARAM_BATCH_CODE", batchCode());
        // Both the course id and the batch code are always sent; a batch announcement opened
        // without PARAM_COURSE_ID carries -1.
        bundle.putInt("PARAM_COURSE_ID", courseId());
        bundle.putBoolean("PARAM_IS_ONLINE_COURSE", isCourse());
        bundle.putBoolean("PARAM_SEND_SMS", cb_send_sms.isChecked());
        bundle.putStringArrayList("param_photos", photos);
        bundle.putStringArrayList("param_docs", docs);
        bundle.putStringArrayList("param_audios", audios);
        if (!pickedBatches.isEmpty()) {
            // the sending task sends to several batches at once when it is given them
            ArrayList<BatchBaseModel> batches = new ArrayList<>();
            // Every picked item must be a BatchBaseModel; any other Selectable makes this cast
            // throw.
            for (Selectable batch : pickedBatches) batches.add((BatchBaseModel) batch);
            bundle.putParcelableArrayList("param_batches", batches);
        }
        // The screen reports RESULT_OK and closes straight after starting the service, so OK only
        // means sending has begun, not that uploads are done.
        startService(new Intent(this, SendNewNoticeService.class).putExtra("param_bundle", bundle));
        showToastRes(R.string.message_sending);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
