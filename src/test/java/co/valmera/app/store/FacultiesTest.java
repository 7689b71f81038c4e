package co.valmera.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.batchdetail.faculties.StoreFacultiesActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** Job 8: a course's faculty are listed, and one removed by the tutor is switched off. */
public class FacultiesTest extends StoreHarness {

    @Test
    public void facultyListedAndRemoved() {
        Backend.User second = backend.addUser(tutor.orgId, Backend.TUTOR, "Second Tutor", "9000000008", null, 1);
        course.faculty.put(second.id, 1);
        login(TestLogin.TUTOR);
        Activity faculties = open(intent(StoreFacultiesActivity.class).putExtra("param_course_id", course.id));
        assertTrue(texts(faculties).contains("Second Tutor"));

        row(faculties.findViewById(R.id.rv_store_faculties), 0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        Screens.run(1500);
        assertEquals(Integer.valueOf(0), course.faculty.get(second.id));
    }
}
