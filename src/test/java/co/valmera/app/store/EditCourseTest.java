package co.valmera.app.store;

import static co.valmera.app.TestLogin.open;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.common.videostore.editCourse.EditCourseActivity;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the tutor renames a course in the edit screen and the store keeps the new name. */
public class EditCourseTest extends StoreHarness {

    @Test
    public void renameSaved() {
        login(TestLogin.TUTOR);
        Activity edit = open(EditCourseActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), course.id));
        EditText name = edit.findViewById(R.id.et_course_name);
        assertEquals("Physics Crash Course", name.getText().toString());

        name.setText("Physics for Beginners");
        tap(edit, R.id.b_done);
        Screens.run(1000);
        assertEquals("Physics for Beginners", course.name);
    }
}
