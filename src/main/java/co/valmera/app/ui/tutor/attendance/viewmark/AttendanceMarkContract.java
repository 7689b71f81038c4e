/*
 * Turns the fragment's rows into request JSON and sends single remarks. The fragment passes its
 * live rows and its load-time snapshot.
 */
package co.valmera.app.ui.tutor.attendance.viewmark;

import co.valmera.app.data.model.attendance.AttendanceItem;
import co.valmera.app.ui.base.MvpPresenter;

import com.google.gson.JsonArray;

import java.util.ArrayList;

/** Presenter of the student list in which a class's attendance is marked. */
public interface AttendanceMarkContract<V extends AttendanceMarkView> extends MvpPresenter<V> {

    void submitRemark(int studentId, int attendanceId, String remark, int batchId, int classId);

    JsonArray buildRemarksJson(ArrayList<AttendanceItem> changedRemarkArray);

    /**
     * The first list holds the current rows and the second holds the snapshot they are compared
     * against.
     */
    JsonArray buildChangedRemarksJson(ArrayList<AttendanceItem> changedRemarkArray, ArrayList<AttendanceItem> staticRemarkArray);
}
