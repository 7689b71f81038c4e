/*
 * Sets up the fee screen tests: before each test it gives the device an id, logs in the seeded
 * tutor and keeps the app's DataManager in dm. Helpers create fee structures, records and cash
 * payments through the same DataManager calls the app makes, and read ids back from the blocking
 * responses. Screen helpers then drive the UI. next picks up the activity the app started and
 * remembers the intent behind it, tap clicks and runs the main looper so the app can react, and
 * deliver replays a finished screen's result to its caller using that remembered intent. texts and
 * page read back what a screen shows.
 */
package co.valmera.app.fees;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.data.DataManager;
import co.valmera.app.start.Screens;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.FeeRoutes;

/**
 * The fee tests' ground: the backend stand-in, the seeded tutor logged in as the login sheet does
 * it, fee data made through the app's own DataManager, and screens opened by the intents the app
 * builds for them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeesHarness extends StandInBackend {

    DataManager dm;

    @Before
    public void logInTutor() {
        // A device has an ANDROID_ID; the app's device check reads a missing one as an emulator.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2a9e7b3d4c60");
        // Logging in comes before dm is read, because dm is taken from the app object that
        // TestLogin sets up for the logged-in user.
        TestLogin.as(backend, TestLogin.TUTOR);
        dm = TestLogin.app().dataManager;
    }

    /**
     * The backend's fee area; tests read its records map to check what the app actually sent.
     */
    static FeeRoutes fees() {
        return backend.area(FeeRoutes.class);
    }

    /** A fee structure of 1000 an instalment, made through the app's DataManager; returns its id. */
    int structure(String name, int instalments) {
        // The total is 1000 per instalment so it equals the sum of the entries: for 3 instalments
        // the amount is 3000, with three entries of 1000.
        JsonObject structure = new JsonObject();
        structure.addProperty("name", name);
        structure.addProperty("amount", 1000 * instalments);
        structure.addProperty("taxType", 0);
        JsonArray structureInstalments = new JsonArray();
        for (int n = 0; n < instalments; n++) {
            JsonObject s = new JsonObject();
            s.addProperty("instalmentAmount", 1000);
            // Every instalment triggers on the joining date with an offset of 0.
            s.addProperty("triggerDate", "DATE_OF_JOINING");
            s.addProperty("triggerDateValue", 0);
            structureInstalments.add(s);
        }
        structure.add("instalments", structureInstalments);
        // blockingFirst waits for the first emission, so the id exists before the caller uses it;
        // an error from the call surfaces here as an exception.
        return dm.createFeeStructure(dm.getAccessToken(), structure, null).blockingFirst().getFeeStructure().getId();
    }

    /** A fee structure and a record of it for the seeded student, with one instalment per due date (yyyy-MM-dd). */
    int record(String name, String... dueDates) {
        // The structure is built with exactly as many instalments as there are due dates, so the
        // record's instalments line up with it one to one.
        int structureId = structure(name, dueDates.length);
        JsonArray instalments = new JsonArray();
        for (String due : dueDates) {
            JsonObject i = new JsonObject();
            i.addProperty("instalmentAmount", 1000);
            i.addProperty("dueDate", due);
            i.addProperty("isActive", 1);
            i.addProperty("ezEMIActive", 0);
            instalments.add(i);
        }
        JsonObject record = new JsonObject();
        record.addProperty("structureId", structureId);
        JsonArray studentIds = new JsonArray();
        // Only the seeded student is named; isAllSelected 0 with an empty unselected list limits
        // the record to the ids in studentId.
        studentIds.add(TestLogin.student().roleId);
        record.add("studentId", studentIds);
        record.addProperty("isAllSelected", 0);
        record.add("unselectedIdArr", new JsonArray());
        record.addProperty("name", name);
        record.addProperty("handlingFeePayerType", 1);
        record.addProperty("discount", 0);
        // Again 1000 per due date. With no due dates, dueDates[0] below throws, so at least one
        // date is required.
        record.addProperty("amount", 1000 * dueDates.length);
        // The joining date is the first due date at midnight UTC in ISO form.
        record.addProperty("dateOfJoining", dueDates[0] + "T00:00:00.000Z");
        record.add("instalments", instalments);
        return dm.createFeeRecord(dm.getAccessToken(), record, null).blockingFirst().getData().getFeeRecordDetails().getId();
    }

    /** The record's first instalment paid in cash, as the tutor records it. */
    void recordPayment(int recordId) {
        JsonObject payment = new JsonObject();
        // The instalment id is read from the backend's stored copy of the record, so recordId must
        // come from record; an unknown id fails here with a NullPointerException.
        payment.addProperty("instalmentId", fees().records.get(recordId).instalments.get(0).id);
        payment.addProperty("recordId", recordId);
        payment.addProperty("paymentMode", "cash");
        payment.addProperty("receiptDate", "2020-01-12");
        dm.recordFeePayment(dm.getAccessToken(), payment, null).blockingFirst();
    }

    /** The intent each screen was started with for a result, to hand its result back by. */
    private static final Map<Activity, Intent> requests = new HashMap<>();

    /** The screen the app starts next, opened as the system would. */
    static Activity next(Activity from) {
        // Peeked before Screens.next opens the screen, because both read the same started intent;
        // the value is null when the start was not for a result.
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        Activity next = Screens.next(from, 5000);
        // A null is stored when the screen was not started for a result, and deliver then hands
        // back a null request intent.
        requests.put(next, forResult == null ? null : forResult.intent);
        // Runs the main looper for 1500 ms so the new screen finishes starting and its first loads
        // land before the caller looks at it.
        Screens.run(1500);
        return next;
    }

    static void tap(View view) {
        view.performClick();
        // Click handlers often post work or wait on responses, so the looper runs before any
        // assertion reads the result.
        Screens.run(1500);
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a view of the dialog (bottom sheet) on top. */
    static void tapInDialog(int id) {
        // Takes the most recent dialog, so it must follow the tap that opened the sheet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(id));
    }

    /** Hands the result that the started screen gave back to the screen that started it. */
    static void deliver(Activity to, Activity finished) {
        // The request intent is looked up by the finished activity instance that next returned,
        // and the code and data come from what that screen set before finishing.
        shadowOf(to).receiveResult(requests.get(finished),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Screens.run(1500);
    }


    /** The texts shown in one view (a page of a pager, a row). */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, since its
        // children are hidden with it.
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts are trimmed, and blank ones are dropped; the list follows depth-first view order.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
            out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The page (fragment) of the given class that a screen holds. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(Activity activity, Class<T> type) {
        // Returns the first fragment of the type and null if there is none; the cast requires the
        // screen to be a FragmentActivity.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return (T) fragment;
        return null;
    }
}
