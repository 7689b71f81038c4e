/*
 * Shows the chapter picker for a test being created. newInstance packs the test, an optional
 * cached chapter list and the prior selection into arguments, and initViews reads them back and
 * embeds a SelectSingleItemFragment child. Once that child reports ready, chapters come either
 * from the cached list or from the presenter, whose result returns through showChapters. Pressing
 * done with a chapter picked writes its id and name onto a copy of the test. Both the chapter and
 * the test are then reported to the host activity through SelectChapterListener, which the host
 * must implement.
 */
package co.valmera.app.ui.tutor.createtest.selectchapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.aryains.R;
import co.valmera.app.data.analytics.EventTracker;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.common.utils.callbacks.DoneListener;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemFragment;
import co.valmera.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class SelectChapterFragment extends BaseFragment implements SelectChapterView {

    public static final String TAG = SelectChapterFragment.class.getSimpleName();
    /**
     * Argument keys shared by newInstance and initViews; changing one side alone makes initViews
     * read null.
     */
    private static final String PARAM_TEST = "param_test";
    private static final String PARAM_CHAPTERS_LIST = "param_chapters_list";
    private static final String PARAM_SELECTED_CHAPTER = "param_selected_chapter";

    @Inject
    public SelectChapterPresenter<SelectChapterView> presenter;

    /**
     * Copy of the argument test; the chosen chapter is written here and sent out through
     * onTestUpdated.
     */
    private TestBaseModel test;
    private Selectable selectedChapter;
    /**
     * Null means not yet loaded, which makes fetchChapters ask the presenter instead of reusing a
     * list.
     */
    private ArrayList<NameId> chapters;

    private SelectChapterListener listener;
    private SelectSingleItemFragment chapterSelector;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    /**
     * chapters may be null to force a fetch, and selectedChapter may be null for no preselection.
     */
    public static SelectChapterFragment newInstance(TestBaseModel test, ArrayList<NameId> chapters, Selectable selectedChapter) {
        SelectChapterFragment fragment = new SelectChapterFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_TEST,test);
        args.putParcelableArrayList(PARAM_CHAPTERS_LIST,chapters);
        args.putParcelable(PARAM_SELECTED_CHAPTER,selectedChapter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects a host that lacks the listener at attach time, because the done handler and
        // showChapters call it without null checks.
        if (context instanceof SelectChapterFragment.SelectChapterListener) {
            listener = (SelectChapterFragment.SelectChapterListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment no longer references the host activity.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_chapter_test, container, false);
        setupView(v);
        return v;
    }

    private void setupView(View v) {
        setUnbinder(ButterKnife.bind(this, v));
        // Injection must come before presenter.onAttach, because the presenter field stays null
        // until the component fills it.
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) v);
    }

    @Override
    protected void initViews(View v) {
        TestBaseModel testObj = getArguments().getParcelable(PARAM_TEST);
        // Later edits go only to the clone, so the host's object changes only if it adopts the one
        // passed to onTestUpdated.
        try {
            // Work on a copy of the passed test model
            test = (TestBaseModel) testObj.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        chapters = getArguments().getParcelableArrayList(PARAM_CHAPTERS_LIST);
        selectedChapter = getArguments().getParcelable(PARAM_SELECTED_CHAPTER);

        setupSelector();

        // Loading waits for the selector's ready signal instead of running here, so setList is
        // never called before the child reports ready.
        chapterSelector.setOnReadyListener(this::fetchChapters);
    }

    /**
     * A list passed into newInstance skips the network entirely; only a null list triggers
     * loadChapters.
     */
    private void fetchChapters() {
        if(chapters == null)
            presenter.loadChapters(test.getSubjectId(), test.getBatchId());
        else
            populateList();
    }

    private void setupSelector() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Created with an empty list; populateList later fills it once chapters are known.
        chapterSelector = SelectSingleItemFragment.newInstance(true, new ArrayList<>(),
                false, true);

        chapterSelector.setOnDoneListener(new DoneListener() {
            @Override
            public void onDone() {
                // Done with nothing picked only shows a message, and the screen stays open.
                if(chapterSelector.getSelectedItem() == null)
                    showMessage("Select Chapter !!");
                else {

                    // Analytics failures are logged and swallowed, so they never stop the
                    // selection from being applied.
                    try {
                        HashMap<String,Object> eventPropertyMap = new HashMap<>();
                        eventPropertyMap.put("chapterId",chapterSelector.getSelectedItem().getItemId());
                        eventPropertyMap.put("chapterName",chapterSelector.getSelectedItem().getItemName());
                        EventTracker.INSTANCE.trackChapterSelected(requireContext(),eventPropertyMap);

                    }catch (Exception e){
                        AppUtils.logException(e);
                    }

                    selectedChapter = chapterSelector.getSelectedItem();
                    // The item id is a String parsed to an int, for example "12" becomes chapter
                    // id 12. A non-numeric id throws NumberFormatException here, before the
                    // listener is told.
                    test.setChapterId(Integer.parseInt(selectedChapter.getItemId()));
                    test.setChapterName(selectedChapter.getItemName());
                    // Listener order is the selection first, then the updated test copy.
                    listener.onChapterSelected(selectedChapter);
                    listener.onTestUpdated(test);

                }
            }
        });
        // Placed into frame_layout under the selector's TAG and recorded on the child fragment
        // back stack.
        fragmentTransaction.add(R.id.frame_layout, chapterSelector, SelectSingleItemFragment.TAG)
                .addToBackStack(SelectSingleItemFragment.TAG);
        fragmentTransaction.commit();
    }

    @Override
    public void showChapters(ArrayList<NameId> chapters) {
        this.chapters = chapters;
        listener.onChaptersLoaded(chapters);
        populateList();
    }

    private void populateList() {
        chapterSelector.setList(chapters);
        // Re-applies an earlier choice, for example when this step is reopened with a chapter
        // already picked.
        if(selectedChapter != null)
            chapterSelector.setSelectedItem(selectedChapter);
    }

    @Override
    public void showProgress() {
        // Touch is disabled while loading, so nothing can be picked from a half-filled list;
        // hideProgress restores it.
        progressBar.setVisibility(View.VISIBLE);
        disableTouch();
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        enableTouch();
    }

    @Override
    public void onDestroy() {
        // The presenter is null if onCreateView never ran, since injection happens in setupView.
        if (presenter != null) {
            presenter.onDetach();
        }
        listener = null;
        super.onDestroy();
    }

    /**
     * Host-side callbacks; onAttach refuses any context that does not implement this.
     */
    public interface SelectChapterListener {

        void onChaptersLoaded(ArrayList<NameId> chapters);

        void onTestUpdated(TestBaseModel test);

        void onChapterSelected(Selectable chapter);

    }
}
