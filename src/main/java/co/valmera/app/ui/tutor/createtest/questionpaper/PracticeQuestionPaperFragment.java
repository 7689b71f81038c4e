/*
 * Collects the question count, the marks for a right and a wrong answer, and the picked files,
 * then hands them to the host through PracticeQuestionPaperListener. newInstance stores the
 * starting values in the arguments, and initViews reads them back into the fields and the
 * attachment list. The picker result appends to that same list, and updateAttachment swaps an
 * entry for its uploaded copy. Done checks the inputs, pushes every value and the list to the
 * host, and asks it to upload last.
 */
package co.valmera.app.ui.tutor.createtest.questionpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import java.util.ArrayList;

/**
 * The question paper step of a practice test: its files, the number of questions and the marks
 * for a correct and a wrong answer. Done hands them to the host, which uploads the files not yet
 * uploaded and saves the test.
 */
public class PracticeQuestionPaperFragment extends BaseFragment {

    public static final String TAG = "PracticeTestQuestionPaperFragment";
    /**
     * Request code sent with the picker intent; onActivityResult ignores any result that does not
     * carry it.
     */
    private static final int REQUEST_PICK_FILE = 4501;

    public interface PracticeQuestionPaperListener {
        void uploadAttachments();

        void setAttachments(ArrayList<Attachment> attachments);

        void setCorrectMarks(double correctMarks);

        void setIncorrectMarks(double incorrectMarks);

        void setMaxMarks(double maxMarks);

        void setTotalQuestions(int totalQuestions);
    }

    private PracticeQuestionPaperListener listener;
    /**
     * Starts empty and is swapped for the arguments' list when one is given; picked files are
     * appended and uploaded ones replace their entry.
     */
    private ArrayList<Attachment> attachments = new ArrayList<>();
    private EditText etQuestions;
    private EditText etCorrect;
    private EditText etIncorrect;
    private TextView tvAttachments;

    /**
     * Stores everything in the arguments, so the values survive the fragment being re-created;
     * this class reads back only the files, marks and question count.
     */
    public static PracticeQuestionPaperFragment newInstance(BatchBaseModel batch, TestBaseModel test, boolean isEdit, int isEditable,
                                                            ArrayList<Attachment> attachments, double correctMarks,
                                                            double incorrectMarks, int totalQuestions) {
        Bundle args = new Bundle();
        args.putParcelable("param_batch_details", batch);
        args.putParcelable("param_test", test);
        args.putBoolean("PARAM_IS_EDIT", isEdit);
        args.putInt("PARAM_IS_EDITABLE", isEditable);
        args.putParcelableArrayList("PARAM_ATTACHMENTS", attachments);
        args.putDouble("PARAM_CORRECT_MARKS", correctMarks);
        args.putDouble("PARAM_INCORRECT_MARKS", incorrectMarks);
        args.putInt("PARAM_TOTAL_QUESTIONS", totalQuestions);
        PracticeQuestionPaperFragment fragment = new PracticeQuestionPaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PracticeQuestionPaperListener) {
            listener = (PracticeQuestionPaperListener) context;
        } else {
            throw new RuntimeException(context + " must implement PracticeQuestionPaperListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_practice_question_paper, container, false);
    }

    @Override
    protected void initViews(View view) {
        etQuestions = view.findViewById(R.id.et_total_questions);
        etCorrect = view.findViewById(R.id.et_correct_marks);
        etIncorrect = view.findViewById(R.id.et_incorrect_marks);
        tvAttachments = view.findViewById(R.id.tv_attachments);
        Bundle args = requireArguments();
        ArrayList<Attachment> given = args.getParcelableArrayList("PARAM_ATTACHMENTS");
        if (given != null) {
            attachments = given;
        }
        // A missing or zero count reads back as 0 and leaves the field blank.
        if (args.getInt("PARAM_TOTAL_QUESTIONS") > 0) {
            etQuestions.setText(String.valueOf(args.getInt("PARAM_TOTAL_QUESTIONS")));
        }
        // A missing mark reads back as 0.0 and still shows as "0.0"; only a negative value such as
        // -1 leaves the field blank, and a stored 4 shows as "4.0".
        if (args.getDouble("PARAM_CORRECT_MARKS") >= 0) {
            etCorrect.setText(String.valueOf(args.getDouble("PARAM_CORRECT_MARKS")));
        }
        if (args.getDouble("PARAM_INCORRECT_MARKS") >= 0) {
            etIncorrect.setText(String.valueOf(args.getDouble("PARAM_INCORRECT_MARKS")));
        }
        view.findViewById(R.id.b_add_file).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
            // The pick is started through the host activity and matched on REQUEST_PICK_FILE in
            // onActivityResult.
            requireActivity().startActivityForResult(intent, REQUEST_PICK_FILE);
        });
        view.findViewById(R.id.b_done).setOnClickListener(v -> onDoneClicked());
        showAttachments();
    }

    private void onDoneClicked() {
        String questions = etQuestions.getText().toString().trim();
        String correct = etCorrect.getText().toString().trim();
        String incorrect = etIncorrect.getText().toString().trim();
        // Text is trimmed first, so blanks count as empty; nothing reaches the host until all
        // three fields are filled and at least one file is present.
        if (TextUtils.isEmpty(questions) || TextUtils.isEmpty(correct) || TextUtils.isEmpty(incorrect)) {
            showToast("Enter the questions and marks !!");
            return;
        }
        if (attachments.isEmpty()) {
            showToast("Add the question paper !!");
            return;
        }
        int totalQuestions = Integer.parseInt(questions);
        double correctMarks = Double.parseDouble(correct);
        listener.setTotalQuestions(totalQuestions);
        listener.setCorrectMarks(correctMarks);
        listener.setIncorrectMarks(Double.parseDouble(incorrect));
        // Max marks ignores the wrong-answer mark: 20 questions at 4.0 give 80.0.
        listener.setMaxMarks(totalQuestions * correctMarks);
        listener.setAttachments(attachments);
        listener.uploadAttachments();
    }

    /** An uploaded file takes the place of the one picked from the same path. */
    public void updateAttachment(Attachment attachment) {
        // TextUtils.equals treats two null paths as equal, and every entry with a matching path is
        // replaced, not just the first.
        for (int i = 0; i < attachments.size(); i++) {
            if (TextUtils.equals(attachments.get(i).getLocalPath(), attachment.getLocalPath())) {
                attachments.set(i, attachment);
            }
        }
        showAttachments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an empty result changes nothing.
        if (requestCode != REQUEST_PICK_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = uri.getLastPathSegment() == null ? uri.toString() : uri.getLastPathSegment();
        int dot = name.lastIndexOf('.');
        // The text after the last dot becomes the first constructor argument: "a.b.pdf" gives
        // "pdf", and a name with no dot gives an empty string.
        Attachment attachment = new Attachment(dot < 0 ? "" : name.substring(dot + 1), null, "", name);
        // The local path stored here is what updateAttachment later matches on.
        attachment.setLocalPath(uri.getPath());
        attachment.setPathUri(uri);
        attachment.setIsUploaded(AppHelper.UploadStatus.NOT_UPLOADED.getValue());
        attachments.add(attachment);
        showAttachments();
    }

    private void showAttachments() {
        StringBuilder names = new StringBuilder();
        for (Attachment attachment : attachments) {
            // One name per line; with no files the no-question-paper label shows instead.
            if (names.length() > 0) names.append('\n');
            names.append(attachment.getFileName());
        }
        tvAttachments.setText(names.length() == 0 ? getString(R.string.label_no_question_paper) : names.toString());
    }
}
