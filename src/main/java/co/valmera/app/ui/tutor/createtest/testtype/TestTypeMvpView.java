/*
 * View contract for the test-type screen: it receives the fetched batch list that feeds the batch
 * picker.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface TestTypeMvpView extends MvpView {

    void onBatchesLoaded(ArrayList<BatchBaseModel> batches);

}
