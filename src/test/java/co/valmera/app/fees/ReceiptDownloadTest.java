/*
 * Checks a student downloading a receipt. The tutor first creates a record and pays its first
 * instalment in cash; the student's Paid tab must then list the fee, and the details sheet starts
 * DownloadPaymentReceiptService. The test runs that service by hand with the intent the app
 * started, waits for the receipt file to appear under external storage, and checks its receipt
 * number and the completion notification.
 */
package co.valmera.app.fees;

import static co.valmera.app.TestLogin.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.TestLogin;
import co.valmera.app.start.Screens;
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity;
import co.valmera.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidFragment;
import co.valmera.aryains.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Job 8 and the student's side of job 1: a student's Paid tab lists the fee the tutor recorded,
 * and its receipt is downloaded by DownloadPaymentReceiptService into the app's storage.
 */
public class ReceiptDownloadTest extends FeesHarness {

    @Test
    public void studentDownloadsTheReceiptOfAPaidFee() throws Exception {
        int recordId = record("Term fee", "2020-01-10");
        // The instalment id is read before paying because both the file name and the receipt
        // number are built from it.
        int instalmentId = fees().records.get(recordId).instalments.get(0).id;
        recordPayment(recordId);

        TestLogin.as(backend, TestLogin.STUDENT);
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted before the screen opens, so the download does not stop at
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity payments = open(intent(PaymentsActivity.class).putExtra("EXTRA_TAB_NAME", "PAID"));
        View paid = page(payments, PaidFragment.class).getView();
        List<String> texts = texts(paid);
        assertTrue(texts.toString(), texts.contains("Term fee") && texts.stream().anyMatch(t -> t.contains("1,000")));

        tap(((RecyclerView) paid.findViewById(R.id.rv_paid)).getChildAt(0).findViewById(R.id.root_view));
        tapInDialog(R.id.tv_download_receipt);
        Intent start = startedService(DownloadPaymentReceiptService.class);
        // Robolectric does not run started services by itself, so the service is built with the
        // started intent and given one start command (flags 0, start id 1).
        Robolectric.buildService(DownloadPaymentReceiptService.class, start).create().startCommand(0, 1);
        File receipt = new File(Environment.getExternalStorageDirectory(), "Valmera/Valmera Receipts/receipt-" + instalmentId + ".json");
        // Polls up to 50 times at 100 ms, about 5 seconds of looper time, until the file exists;
        // the extra 200 ms lets the completion notification post.
        for (int i = 0; i < 50 && !receipt.exists(); i++) Screens.run(100);
        Screens.run(200);

        // The receipt holds the number R- followed by the instalment id.
        assertTrue(new String(Files.readAllBytes(receipt.toPath())).contains("\"receiptNumber\":\"R-" + instalmentId + "\""));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notification is looked up under id 1.
        Notification done = shadowOf(notifications).getNotification(1);
        assertEquals("Downloaded \"receipt-" + instalmentId + ".json\"", done.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }
}
