/*
 * Shows the batches tab of a profile. load asks for the user's batches, turns each one into a row
 * with its name and an attendance line, and draws the rows through ProfileTab.showRows. If the
 * activity the fragment is attached to implements BatchFragmentListener, it becomes the listener
 * and is told after each load whether the list is empty. The host can scroll the list back to its
 * top with onFabClicked.
 */
package co.valmera.app.ui.common.userprofile.batches;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.studentprofile.MetaData;
import co.valmera.app.data.model.studentprofile.Tab;
import co.valmera.app.data.model.studentprofile.batch.BatchProgressModel;
import co.valmera.app.ui.common.userprofile.base.ProfileTab;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The profile's batches tab: each batch of the user with the classes attended out of the classes
 * held. It tells its host whether the floating button has anything to act on.
 */
public class BatchFragment extends ProfileTab {

    /**
     * The host of the batches tab. Hosts name the call in several ways; each name by default
     * passes it on to the next one, so a host that implements any one of them is called.
     */
    public interface BatchFragmentListener {
        /**
         * The default chain runs setFabHidden, then setProfileFlag, then setProfileEnabled with
         * the same value, where true means there are no batches.
         */
        default void setFabHidden(boolean hidden) {
            setProfileFlag(hidden);
        }

        default void setProfileFlag(boolean hidden) {
            setProfileEnabled(hidden);
        }

        /**
         * The chain ends here with an empty body, so a host that overrides none of the three
         * methods is not affected.
         */
        default void setProfileEnabled(boolean hidden) {
        }
    }

    /** The factory under the name the profile screen uses. */
    public static final class BatchFragmentFactory {
        private BatchFragmentFactory() {
        }

        /**
         * Same as BatchFragment.newInstance with no opened batch code.
         */
        public static BatchFragment newInstance(MetaData metaData, Tab tab) {
            return BatchFragment.newInstance(metaData, tab, null);
        }
    }

    private BatchFragmentListener listener;

    public static BatchFragment newInstance(MetaData metaData, Tab tab) {
        return newInstance(metaData, tab, null);
    }

    public static BatchFragment newInstance(MetaData metaData, Tab tab, String openedBatchCode) {
        Bundle arguments = ProfileTab.Companion.arguments(metaData, tab);
        // The code is stored under EXTRA_OPENED_BATCH_CODE alongside the profile arguments; a null
        // code is stored as null.
        arguments.putString("EXTRA_OPENED_BATCH_CODE", openedBatchCode);
        BatchFragment fragment = new BatchFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the attached Context is checked, so a parent fragment that implements the interface
        // is not picked up. When the host does not implement it, listener stays null and no flag
        // is sent.
        listener = context instanceof BatchFragmentListener ? (BatchFragmentListener) context : null;
    }

    @Override
    protected void load(int userId, int tabCategory) {
        load(getDataManager().getProfileBatches(getDataManager().getAccessToken(), userId, tabCategory), response -> {
            ArrayList<BatchProgressModel> batches = response.getData().getResponseData();
            List<Pair<String, String>> rows = new ArrayList<>();
            for (BatchProgressModel batch : batches) {
                BatchProgressModel.Attendance attendance = batch.getAttendace();
                // A batch with no attendance gets a title-only row; with 7 of 10 classes attended
                // the detail reads "7/10 classes attended".
                rows.add(new Pair<>(batch.getName(), attendance == null ? null
                        : attendance.getClassesAttended() + "/" + attendance.getTotalClasses() + " classes attended"));
            }
            showRows(rows);
            // An empty answer passes true, so the host hides the button when there is no batch to
            // scroll to.
            if (listener != null) listener.setFabHidden(batches.isEmpty());
            return Unit.INSTANCE;
        });
    }

    /** The host's floating button: back to the first batch. */
    public void onFabClicked() {
        // Scrolls only while the view exists; a click before the view is created or after it is
        // destroyed does nothing.
        if (getView() != null) {
            ((RecyclerView) getView().findViewById(R.id.rv_profile_tab)).smoothScrollToPosition(0);
        }
    }
}
