package co.valmera.app.ui.tutor.testdetails;

import co.valmera.app.data.model.tests.TestSections;
import co.valmera.app.data.model.tests.stats.StudentMarks;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Actions of a test's performance screen; results reach the attached TestPerformanceView.
 */
public interface TestDetailsPresenter<V extends TestPerformanceView> extends MvpPresenter<V> {

    void fetchTestStats(int batchTestId);

    void deleteTest(int batchTestId, String batchCode);

    /** Whether the batch's owner is the tutor signed in. */
    boolean isOwner(int ownerId);

    void submitMarks(int batchTestId, ArrayList<TestSections> sectionsList, int maxMarks);

    void updateStudentMarks(int batchTestId, int maxMarks, ArrayList<StudentMarks> studentsList, boolean sendSms, HashSet<Integer> addedStudents);
}
