/*
 * Lets a tutor pick one topic for a test from two tabbed lists, tutor topics and all topics, each
 * shown by a SelectSingleItemFragment inside a ViewPager. Topic lists come from the arguments or,
 * when both are absent, from the presenter's fetch, and they reach the children only after both
 * children report done. Picking in one list clears the other, and the done button reads the
 * visible tab's choice, writes its id, name and test type into the test model and reports topic,
 * tab and model to the parent activity. Preview clicks log analytics and open the topic's preview
 * URL.
 */
package co.valmera.app.ui.tutor.createtest.selecttopic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.EventTracker;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.tests.Topic;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.common.utils.adapter.TabPagerAdapter;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemAdapter;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemFragment;
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity;
import co.valmera.app.utils.AppUtils;
import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Fragment that shows all the topics (all + tutor) in tabs and handles showing of preview, choosing a topic
 * Parent activity needs to implement {@link SelectTopicFragment.OnTopicSelectionListener}
 */
public class SelectTopicFragment extends BaseFragment implements SelectSingleItemAdapter.OnPreviewClickListener, SelectTopicView {

    public static final String TAG = SelectTopicFragment.class.getSimpleName();

    /**
     * Attached in initView and detached in onDestroy; results of its loadTopics call come back
     * through onTopicsFetched.
     */
    @Inject public SelectTopicPresenter<SelectTopicView> presenter;

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.tab_layout) TabLayout tab_layout;
    @BindView(R.id.view_pager) ViewPager view_pager;

    /**
     * Null until given in the arguments or fetched; getTabTitles counts a null list as zero
     * topics.
     */
    private ArrayList<Topic> tutorTopics;
    private ArrayList<Topic> allTopics;
    /**
     * Taken from the child fragment manager when one is already there at its pager position,
     * otherwise created empty in setupViewPager.
     */
    private SelectSingleItemFragment tutorTopicsFragment;
    private SelectSingleItemFragment allTopicsFragment;

    /**
     * Set in initViews from clone() of the argument model; onDoneClicked writes the chosen topic
     * into it before handing it to the listener.
     */
    private TestBaseModel testModel;
    private Selectable selectedTopic;
    /**
     * Holds a TopicTab.toString() value, "YOUR TOPICS" or "ALL TOPICS", naming the tab the
     * selection came from; restoreSelection uses it to choose the page.
     */
    private String selectedTabName;
    /**
     * Tracks the visible page so onDoneClicked knows which child to read; kept in step by the page
     * change listener.
     */
    private TopicTab currentTab;

    /**
     * Counts done callbacks from the two children; only the call that brings it to exactly 2 runs
     * onBothFragmentsReady, and it is never reset, so any later callback does nothing.
     */
    private int loadCount;
    private OnTopicSelectionListener listener;
    private TabPagerAdapter pagerAdapter;


    public SelectTopicFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the model, both topic lists, the earlier selection and its tab name into the
     * arguments; passing both lists as null makes the fragment fetch topics itself once its
     * children are ready.
     */
    public static SelectTopicFragment newInstance(TestBaseModel testModel, ArrayList<Topic> tutorTopics, ArrayList<Topic> allTopics, Selectable selectedTopic, String selectedTabName) {
        SelectTopicFragment fragment = new SelectTopicFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_test", testModel);
        args.putParcelableArrayList("param_tutor_topics", tutorTopics);
        args.putParcelableArrayList("param_all_topics", allTopics);
        args.putParcelable("param_selected_topic", selectedTopic);
        args.putString("param_selection_containing_fragment", selectedTabName);
        fragment.setArguments(args);
        return fragment;
    }

    // lifecycle ########################################################################


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, because onDoneClicked and onTopicsFetched call the listener
        // without a null check.
        if (context instanceof OnTopicSelectionListener) {
            listener = (OnTopicSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_topic_test, container, false);
        initView(view);
        return view;
    }

    // ui  ########################################################################

    private void initView(View view) {
        setUnBinder(ButterKnife.bind(this, view));
        // Injection must come before the next line, since presenter stays null until injected.
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setupRootView((ViewGroup) view);
    }

    /**
     * <p>
     * Sets the {@link #testModel}, {@link #tutorTopics}, {@link #allTopics}
     * Sets up the {@link #view_pager} and {@link #tab_layout}
     * Waits for both child fragments to be ready before adding their listeners and loading topics
     * </p>
     */
    @Override
    protected void initViews(View view) {
        // fetching fragment data
        TestBaseModel testModelArg = getArguments().getParcelable("param_test");
        // The rest of the fragment reads and edits the result of clone(), not the argument object
        // itself.
        try {
            testModel = (TestBaseModel) testModelArg.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Either list may be null; when both are, onBothFragmentsReady fetches topics instead of
        // restoring them.
        tutorTopics = getArguments().getParcelableArrayList("param_tutor_topics");
        allTopics = getArguments().getParcelableArrayList("param_all_topics");
        selectedTopic = getArguments().getParcelable("param_selected_topic");
        selectedTabName = getArguments().getString("param_selection_containing_fragment");

        // setting up viewpager
        setupViewPager();

        // waiting for children to get ready
        allTopicsFragment.setDoneListener(() -> onAllTopicsLoaded());
        // These listeners are set after setupViewPager because that is where the two children are
        // assigned; each child's done callback feeds the shared loadCount.
        tutorTopicsFragment.setDoneListener(() -> onTutorTopicsLoaded());
    }

    private void onAllTopicsLoaded() {
        // Children may finish in either order: the first callback takes loadCount from 0 to 1 and
        // returns, the second takes it to 2 and runs the setup.
        loadCount = loadCount + 1;
        if (loadCount == 2) {
            onBothFragmentsReady();
        }
    }

    private void onTutorTopicsLoaded() {
        // Same counter as onAllTopicsLoaded, so which child finishes first does not matter.
        loadCount = loadCount + 1;
        if (loadCount == 2) {
            onBothFragmentsReady();
        }
    }

    private void onBothFragmentsReady() {
        // adding listeners
        tutorTopicsFragment.setItemSelectedListener(topic -> onTutorTopicSelected(topic));
        tutorTopicsFragment.setPreviewClickListener(this);
        allTopicsFragment.setItemSelectedListener(topic -> onAllTopicSelected(topic));
        allTopicsFragment.setPreviewClickListener(this);


        // setting data, loading topics if none were passed in
        if (tutorTopics == null && allTopics == null) {
            presenter.loadTopics(testModel.getChapterId(), testModel.getBatchId());
        } else {
            restoreSelection();
        }
    }

    private void onTutorTopicSelected(String topic) {
        allTopicsFragment.clearSelection();
    }

    private void onAllTopicSelected(String topic) {
        tutorTopicsFragment.clearSelection();
    }

    /**
     * Sets up the {@link #pagerAdapter}, {@link #allTopicsFragment}, {@link #tutorTopicsFragment}
     */
    private void setupViewPager() {
        //initializing the pager adapter for selection child fragments
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        // adding tutor topics fragment
        pagerAdapter.addTitle(TopicTab.TUTOR_TOPICS.toString());
        // Looks for a child already attached at this title's position so that a recreated fragment
        // reuses it; a new empty selector is made only when the lookup returns null.
        tutorTopicsFragment = (SelectSingleItemFragment) TabPagerAdapter.findFragment(getChildFragmentManager(), view_pager.getId(), pagerAdapter.getTitlePosition(TopicTab.TUTOR_TOPICS.toString()));
        if (tutorTopicsFragment == null) {
            tutorTopicsFragment = SelectSingleItemFragment.newInstance(new ArrayList<>(), true, false, true);
        }
        // The tutor tab is added first, so it sits at position 0, matching
        // TopicTab.TUTOR_TOPICS.getName().
        pagerAdapter.addFragment(tutorTopicsFragment);

        // adding all topics fragment
        pagerAdapter.addTitle(TopicTab.ALL_TOPICS.toString());
        allTopicsFragment = (SelectSingleItemFragment) TabPagerAdapter.findFragment(getChildFragmentManager(), view_pager.getId(), pagerAdapter.getTitlePosition(TopicTab.ALL_TOPICS.toString()));
        if (allTopicsFragment == null) {
            allTopicsFragment = SelectSingleItemFragment.newInstance(new ArrayList<>(), true, false, true);
        }
        // All topics is added second, at position 1, matching TopicTab.ALL_TOPICS.getName().
        pagerAdapter.addFragment(allTopicsFragment);

        view_pager.setAdapter(pagerAdapter);
        // A limit equal to the page count, 2, keeps both children alive off screen, so both can
        // load and report done.
        view_pager.setOffscreenPageLimit(pagerAdapter.getCount());
        tab_layout.setupWithViewPager(view_pager);
        // Titles carry counts, for example "YOUR TOPICS (0)" and "ALL TOPICS (0)" before any lists
        // exist; onTopicsFetched refreshes them.
        pagerAdapter.setTitles(getTabTitles());

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions map straight to TopicTab.getName(): 1 is all topics, any other
                // position tutor topics.
                if (position == TopicTab.ALL_TOPICS.getName()) {
                    currentTab = TopicTab.ALL_TOPICS;
                } else {
                    currentTab = TopicTab.TUTOR_TOPICS;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        // ViewPager does not call onPageSelected for the page already showing, so currentTab is
        // also set here from the current item.
        if (view_pager.getCurrentItem() == TopicTab.ALL_TOPICS.getName()) {
            currentTab = TopicTab.ALL_TOPICS;
        } else {
            currentTab = TopicTab.TUTOR_TOPICS;
        }

    }

    /**
     * Adds the {@link #tutorTopics} and {@link #allTopics} and their selection status in the fragment
     */
    private void restoreSelection() {
        allTopicsFragment.setList(allTopics);
        tutorTopicsFragment.setList(tutorTopics);

        // Both children get the same selection, and the stored tab name then chooses the page;
        // with no selection the visible page is left as it is.
        if (selectedTopic != null) {
            allTopicsFragment.setSelectedItem(selectedTopic);
            tutorTopicsFragment.setSelectedItem(selectedTopic);
            if (selectedTabName != null) {
                if (selectedTabName.equals(TopicTab.ALL_TOPICS.toString())) {
                    // setCurrentItem calls onPageSelected when the page changes, which keeps
                    // currentTab in step.
                    view_pager.setCurrentItem(TopicTab.ALL_TOPICS.getName());
                } else {
                    view_pager.setCurrentItem(TopicTab.TUTOR_TOPICS.getName());
                }
            }
        }
    }


    @OnClick(R.id.b_done)
    public void onDoneClicked() {
        // Only the visible tab's child is read; with nothing selected there, a toast is shown and
        // the model and listener are left untouched.
        if (currentTab == TopicTab.ALL_TOPICS) {
            if (allTopicsFragment.getSelectedItem() == null) {
                showToast("Select Topic !!");
                return;
            } else {
                selectedTopic = allTopicsFragment.getSelectedItem();
                selectedTabName = TopicTab.ALL_TOPICS.toString();
                // The item id must be a decimal integer string or parseInt throws
                // NumberFormatException, and the cast below requires the selected item to be a
                // Topic.
                testModel.setBatchTestId(Integer.parseInt(selectedTopic.getItemId()));
                testModel.setTestName(selectedTopic.getItemName());
                testModel.setOnlineTestType(((Topic) selectedTopic).getOnlineTestType());

                // The listener is called in this order: topic, tab name, then the filled-in model.
                listener.onTopicChosen(selectedTopic);
                listener.onTabChosen(selectedTabName);
                listener.onTestConfigured(testModel);
            }
        } else {

            if (tutorTopicsFragment.getSelectedItem() == null) {
                showToast("Select Topic !!");
                return;
            } else {
                // Same steps as the all-topics branch, using the tutor child and the tutor tab
                // name.
                selectedTopic = tutorTopicsFragment.getSelectedItem();
                selectedTabName = TopicTab.TUTOR_TOPICS.toString();
                testModel.setBatchTestId(Integer.parseInt(selectedTopic.getItemId()));
                testModel.setTestName(selectedTopic.getItemName());
                testModel.setOnlineTestType(((Topic) selectedTopic).getOnlineTestType());

                listener.onTopicChosen(selectedTopic);
                listener.onTabChosen(selectedTabName);
                listener.onTestConfigured(testModel);
            }
        }
    }

    @Override
    public void showProgress() {
        // Shown while the presenter fetches topics; touch stays disabled until hideProgress.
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
        // Detaching lets the presenter's result callbacks, which check isViewAttached, skip this
        // fragment.
        if (presenter != null) presenter.onDetach();

        listener = null;
        super.onDestroy();
    }

    // ui helpers #############################

    private ArrayList<String> getTabTitles() {
        ArrayList<String> tabNames = new ArrayList<>();
        // A null list counts as 0; for example, 3 tutor topics and null all topics give "YOUR
        // TOPICS (3)" and "ALL TOPICS (0)", in pager order.
        int allTopicCount = allTopics == null ? 0 : allTopics.size();
        int tutorTopicCount = tutorTopics == null ? 0 : tutorTopics.size();

        tabNames.add(TopicTab.TUTOR_TOPICS.toString().concat(" (").concat(String.valueOf(tutorTopicCount)).concat(")"));
        tabNames.add(TopicTab.ALL_TOPICS.toString().concat(" (").concat(String.valueOf(allTopicCount)).concat(")"));

        return tabNames;
    }

    // child fragments #######################################

    /**
     * called from the child fragments when preview is clicked
     **/
    @Override
    public void onPreviewClicked(Topic topic) {

        // Logging is wrapped so that any Exception from it is recorded through AppUtils and the
        // preview still opens.
        try {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("topicId", topic.getId());
            eventMap.put("topicName", topic.getName());
            EventTracker.INSTANCE.logTestPreviewEvent(requireContext(), eventMap);

            analytics(topic);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // The preview URL is passed to CMSWebviewActivity under the PARAM_CMS_URL extra.
        startActivity(new Intent(requireContext(), CMSWebviewActivity.class).putExtra("PARAM_CMS_URL", topic.getPreviewUrl()));
    }

    private void analytics(Topic topic) {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("ACTION", "Online test preview click");
        eventMap.put("topicName", topic.getName());
        AnalyticsTracker.INSTANCE.logEvent(eventMap, requireContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 8324 finishes the selection as if done were tapped, using
        // the current tab's choice.
        if (requestCode == 8324) {
            if (resultCode == Activity.RESULT_OK) {
                onDoneClicked();
            }
        }
    }


    // presenter #############################

    /**
     * method is called from {@link #presenter} when topic lists are fetched
     **/
    @Override
    public void onTopicsFetched(ArrayList<Topic> tutorTopics, ArrayList<Topic> allTopics) {
        // Stores the fetched lists and hands them to the parent, then refreshes the tab counts and
        // fills the children with restoreSelection.
        this.tutorTopics = tutorTopics;
        this.allTopics = allTopics;

        listener.onTutorTopicsUpdated(tutorTopics);
        listener.onAllTopicsUpdated(allTopics);

        pagerAdapter.setTitles(getTabTitles());
        restoreSelection();
    }

    // helper interfaces #############################

    /**
     * the topic list methods are called when topics are fetched,
     * the others when done button is clicked with a topic selected
     */
    public interface OnTopicSelectionListener {
        void onTutorTopicsUpdated(ArrayList<Topic> tutorTopics);

        void onAllTopicsUpdated(ArrayList<Topic> allTopics);

        /**
         * Called only from onDoneClicked; onTestConfigured receives the model after the topic's
         * id, name and test type are written into it.
         */
        void onTopicChosen(Selectable topic);

        void onTabChosen(String tabName);

        void onTestConfigured(TestBaseModel test);
    }


    public enum TopicTab {
        /**
         * The int is the tab's pager position, not a name: tutor topics 0, all topics 1, matching
         * the order setupViewPager adds them.
         */
        ALL_TOPICS(1), TUTOR_TOPICS(0);

        private int name;

        TopicTab(int i) {
            name = i;
        }

        public int getName() {
            return name;
        }

        @Override
        public String toString() {
            // These strings serve both as tab title prefixes and as the values stored in
            // selectedTabName.
            return name == 1 ? "ALL TOPICS" : "YOUR TOPICS";
        }
    }

}
