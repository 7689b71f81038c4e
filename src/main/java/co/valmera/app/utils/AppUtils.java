/*
 * Static helpers shared across the app's screens: progress dialogs, snackbars and toasts,
 * clipboard, dial/SMS/email/share intents, drawable loading, currency and byte formatting, and day
 * lists for a horizontal calendar strip. Only showProgressDialog and dismissProgressDialog share
 * state, through one static dialog field, so at most one tracked progress dialog exists at a time
 * and a new one first dismisses the old. The calendar builders move the Calendar the caller passes
 * in, so the caller must not reuse that instance afterwards. The other methods act only on their
 * arguments and the given Context.
 */
package co.valmera.app.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import co.valmera.app.data.model.attendance.AttendanceItem;
import co.valmera.app.data.model.batch.list.BatchList;
import co.valmera.app.data.model.calendarview.VerticalDayModelSelected;
import co.valmera.app.ui.common.aboutus.CommonWebViewActivity;
import co.valmera.aryains.R;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import permission.core.PermissionEntry;

public final class AppUtils {

    /**
     * The one dialog owned by showProgressDialog and cleared by dismissProgressDialog; dialogs
     * from createProgressDialog are never stored here.
     */
    private static ProgressDialog progressDialog;

    private AppUtils() {
    }

    /**
     * show() runs before setContentView because the dialog installs its own layout when it is
     * first created; setting the custom layout afterwards replaces it. The dialog is returned
     * untracked, so the caller must dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static void showProgressDialog(Context context, String message, String title) {
        // A dialog left showing here would lose its only reference once the field is overwritten,
        // so the old one is dismissed first.
        if (AppUtils.progressDialog != null) {
            AppUtils.dismissProgressDialog();
        }

        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            if (title != null) {
                progressDialog.setTitle(title);
            }
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } catch (Exception e) {
            CrashLogger.e("Progress Dialog", e.getMessage());
        }
    }

    public static void dismissProgressDialog() {
        // The field is cleared even when the dialog is not showing, so a later show always starts
        // from a fresh instance.
        if (AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                CrashLogger.e("Progress Dialog", e.getMessage());
            } finally {
                progressDialog = null;
            }
        }
        progressDialog = null;
    }

    public static void showSnackbar(Context context, View view, String msg) {
        // A null view skips the snackbar entirely. The text view is looked up inside the Material
        // snackbar layout so its colour can be set to white from the given context.
        if (view != null) {
            Snackbar snackBar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
            View sbView = snackBar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            snackBar.show();
        }
    }

    public static Drawable getDrawable(int resId, Context context) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each string through PermissionEntry.fromValue and keeps the order; no strings give an
     * empty array.
     */
    public static PermissionEntry[] parseStrings(String... strings) {
        PermissionEntry[] tab = new PermissionEntry[strings.length];
        for (int i = 0; i < strings.length; i++)
            tab[i] = PermissionEntry.fromValue(strings[i]);
        return tab;
    }

    public static String formatCurrentDate(String dateFormat) {
        SimpleDateFormat dateFormatLocal = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        return dateFormatLocal.format(cal.getTime());
    }

    /**
     * Clones each item one by one into a new list; an item whose clone throws is left out, so the
     * result can be shorter than the input. A null list throws on the loop.
     */
    public static ArrayList<AttendanceItem> cloneAttendanceList(ArrayList<AttendanceItem> arrayList) {
        ArrayList<AttendanceItem> clonedList = new ArrayList<>();

        for (AttendanceItem item : arrayList) {
            try {
                clonedList.add((AttendanceItem) item.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return clonedList;
    }

    public static ArrayList<BatchList> cloneBatchList(ArrayList<BatchList> arrayList) {
        ArrayList<BatchList> clonedList = new ArrayList<>();

        for (BatchList item : arrayList) {
            try {
                clonedList.add((BatchList) item.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return clonedList;
    }

    /**
     * Null or empty text returns early with no toast. Devices below Honeycomb use the older text
     * clipboard; later ones store a plain-text ClipData. Any failure is printed and swallowed.
     */
    public static void copyToClipboard(Context context, String copyText) {
        if (TextUtils.isEmpty(copyText)) return;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(copyText);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copied text", copyText);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file it was given; the context is not used.
     */
    public static File resolveFile(Context cxt, File file) {
        return file;
    }


    @SuppressLint("QueryPermissionsNeeded")
    public static void dialPhone(Context context, String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);

            // Numbers longer than ten characters that begin with "91" get a leading "+", e.g.
            // "919876543210" becomes "tel:+919876543210"; ten-digit numbers are dialled as given.
            if (phone.length() > 10 && phone.startsWith("91"))
                phone = "+" + phone;

            intent.setData(Uri.parse("tel:" + phone));

            // The dialer opens only when some activity handles ACTION_DIAL; otherwise nothing
            // happens and no toast is shown.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(context, "Error calling !!");
        }
    }

    public static void sendSms(Context context, String to) {
        try {
            Uri uri = Uri.parse("smsto:" + to);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(context, "Error sending SMS !!");
        }
    }

    public static boolean isValidFileSize(final File input) {
        // Integer division truncates to whole KB, so 2047 bytes count as 1 KB and fail, while 2048
        // bytes count as 2 KB and pass; the upper bound rejects 40000 KB and above.
        long sizeInKB = input.length() / 1024;
        return sizeInKB > 1 && sizeInKB < 40000;
    }

    /**
     * Returns 2 * daysCount + 1 entries: the daysCount days before cal, then today from a fresh
     * Calendar, then the daysCount days after today. With daysCount 3 and cal on the 10th (today),
     * the days are 7, 8, 9, 10, 11, 12, 13. Every entry starts unselected.
     */
    public static ArrayList<VerticalDayModelSelected> buildCalendarDays(Calendar cal, int daysCount) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE", Locale.US);
        SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM", Locale.US);

        ArrayList<VerticalDayModelSelected> startingDays = new ArrayList<>();

        for (int i = 0; i < daysCount; i++) {
            if (i == 0) {
                // The first step jumps back by daysCount and later steps move forward by one, so
                // cal ends one day before where it started (unchanged when daysCount is 0).
                cal.add(Calendar.DATE, -daysCount);
            } else {
                cal.add(Calendar.DATE, 1);
            }
            startingDays.add(new VerticalDayModelSelected(dateFormat.format(cal.getTime()), cal.get(Calendar.DAY_OF_MONTH),
                    apiDateFormat.format(cal.getTime()), monthFormatter.format(cal.getTime()), false));
        }
        Calendar today = Calendar.getInstance();

        startingDays.add(new VerticalDayModelSelected(dateFormat.format(today.getTime()), today.get(Calendar.DAY_OF_MONTH),
                apiDateFormat.format(today.getTime()), monthFormatter.format(today.getTime()), false));

        for (int i = 0; i < daysCount; i++) {
            today.add(Calendar.DATE, 1);
            VerticalDayModelSelected calendarItem = new VerticalDayModelSelected(dateFormat.format(today.getTime()),
                    today.get(Calendar.DAY_OF_MONTH), apiDateFormat.format(today.getTime()), monthFormatter.format(today.getTime()), false);
            startingDays.add(calendarItem);
        }
        return startingDays;
    }

    /**
     * Like buildCalendarDays but with no future days: the back window drops days before endtDate,
     * the rest are filled forward until today, and a day is marked selected when its "yyyy-MM-dd"
     * string is in readDates. With daysCount 3, cal on the 10th (today) and endtDate on the 8th at
     * midnight, the 7th is dropped, the 8th and 9th are kept, and the fill adds the 10th.
     */
    public static ArrayList<VerticalDayModelSelected> buildCalendarDaysFrom(Calendar cal, int daysCount, ArrayList<String> readDates, Date endtDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE", Locale.US);
        SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM", Locale.US);

        ArrayList<VerticalDayModelSelected> startingDays = new ArrayList<>();

        for (int i = 0; i < daysCount; i++) {
            if (i == 0) {
                cal.add(Calendar.DATE, -daysCount);
            } else {
                cal.add(Calendar.DATE, 1);
            }

            // The test compares full instants, time of day included, so a day that shares
            // endtDate's date but has a later time is kept.
            if (cal.getTime().before(endtDate)) {
                continue;
            }

            startingDays.add(new VerticalDayModelSelected(dateFormat.format(cal.getTime()),
                    cal.get(Calendar.DAY_OF_MONTH),
                    apiDateFormat.format(cal.getTime()),
                    monthFormatter.format(cal.getTime()),
                    readDates.contains(apiDateFormat.format(cal.getTime()))));
        }

        // Fill the remaining days up to today
        for (int i = 0; i < daysCount + 1; i++) {
            // The equality is checked before stepping, so the loop stops once cal reaches today's
            // date. The daysCount + 1 limit bounds the loop when cal never reaches today. These
            // filled days skip the endtDate test.
            if (apiDateFormat.format(cal.getTimeInMillis())
                    .equals(apiDateFormat.format(Calendar.getInstance().getTimeInMillis()))) {
                break;
            }
            cal.add(Calendar.DATE, 1);
            VerticalDayModelSelected calendarItem = new VerticalDayModelSelected(dateFormat.format(cal.getTime()),
                    cal.get(Calendar.DAY_OF_MONTH),
                    apiDateFormat.format(cal.getTime()),
                    monthFormatter.format(cal.getTime()),
                    readDates.contains(apiDateFormat.format(cal.getTime())));

            startingDays.add(calendarItem);
        }

        return startingDays;
    }

    /** Same as {@link #openWebView}: the page opens in the app's web view. */
    public static void openUrl(Context context, String url) {
        openWebView(context, url);
    }

    /**
     * A null URL shows a toast instead of opening the screen; otherwise the URL reaches
     * CommonWebViewActivity under the "PARAM_URL" extra.
     */
    public static void openWebView(Context context, String url) {
        if (url == null) {
            Toast.makeText(context, "Error loading!!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("PARAM_URL", url);
        context.startActivity(intent);
    }

    public static void sendEmail(Context context, String emailId) {
        // ACTION_SENDTO with a mailto: URI limits the choice to email apps; a toast appears when
        // none resolves.
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:" + emailId));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else
            Toast.makeText(context, "Email App is not installed", Toast.LENGTH_SHORT).show();
    }

    private static Locale getIndiaLocale() {
        return new Locale("en", "IN");
    }

    /**
     * Uses the en-IN locale with no fraction digits, so amounts are rounded to whole units. A new
     * instance is returned on each call, so a caller may change it without affecting others.
     */
    public static NumberFormat getCurrencyFormat() {
        NumberFormat format = NumberFormat.getCurrencyInstance(AppUtils.getIndiaLocale());
        format.setMaximumFractionDigits(0);
        return format;
    }

    public static NumberFormat getNumberFormat() {
        NumberFormat format = NumberFormat.getNumberInstance(AppUtils.getIndiaLocale());
        format.setMaximumFractionDigits(0);
        return format;
    }

    public static void shareText(Context context, String shareText) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.setType("text/plain");

        // When a resolved package name contains either listed name, the intent is pinned to that
        // package and its send screen opens directly; otherwise Android picks the target.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);

        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana")
                    || info.activityInfo.packageName.toLowerCase().contains("com.facebook.lite")) {
                share.setPackage(info.activityInfo.packageName);
                break;
            }
        }
        context.startActivity(share);
    }

    public static Drawable getDrawableCompat(int drawable, Context ctx) {
        Drawable img;
        // From Lollipop on, the drawable is loaded from Resources with no theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                img = ContextCompat.getDrawable(ctx, drawable);
            } catch (Exception e) {
                img = ContextCompat.getDrawable(ctx, drawable);
            }
        } else {
            img = ctx.getResources().getDrawable(drawable, null);
        }
        return img;
    }

    public static Drawable loadDrawable(int resource, Context ctx) {
        Drawable img;
        // Below Lollipop, vector resources are built through VectorDrawableCompat, and non-vector
        // resources fall back to ContextCompat when that throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                img = VectorDrawableCompat.create(ctx.getResources(), resource, ctx.getTheme());
            } catch (Exception e) {
                img = ContextCompat.getDrawable(ctx, resource);
            }
        } else {
            img = ctx.getResources().getDrawable(resource, null);
        }
        return img;
    }

    public static void logException(Exception e) {
        // Records the exception in Crashlytics as a non-fatal without rethrowing it.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Reads "H:M:S" into milliseconds: "01:02:03" gives 3600000 + 120000 + 3000 = 3723000. Empty
     * text or text with no colon gives 0. Fewer than three parts or non-numeric parts throw.
     */
    public static long parseDurationMillis(String stringDuration) {
        if (TextUtils.isEmpty(stringDuration))
            return 0;

        if (!stringDuration.contains(":"))
            return 0;

        String[] chunks = stringDuration.split(":");
        long finalTime = (long) (Integer.parseInt(chunks[0]) * 60 * 60 * 1000) + (Integer.parseInt(chunks[1]) * 60 * 1000) + (Integer.parseInt(chunks[2]) * 1000);
        return finalTime;
    }

    /**
     * Unlike copyToClipboard, this stores the text as given, with no empty check, no toast and no
     * exception handling.
     */
    public static void copyChatText(Context context, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("CHAT_CP_LABEL", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Success of getPackageInfo means the package is installed; only NameNotFoundException maps to
     * false.
     */
    public static Boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static long getAvailableStorageBytes() {
        // Measures free space on the external storage root, counting blocks the app can use.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long bytesAvailable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            // Both ints are widened before multiplying so a large volume does not overflow int.
            bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        }
        return bytesAvailable;
    }

    /**
     * Traces: 1000 bytes stay below 1024 and give "1,000" with no unit; 1,048,000 bytes give 1023
     * KB, "1,023KB"; 5,000,000 bytes give 4882 KB, then 4 MB, "4MB". Each division truncates and
     * no space is put before the unit.
     */
    public static String formatBytes(long bytes) {
        // Integer math only; the result gets comma separators and a unit when at least 1 KB
        long tmp = bytes;
        String unit = null;
        if (tmp >= 1024) {
            tmp /= 1024L; // KB's Available
            unit = "KB";
            if (tmp >= 1024) {
                tmp /= 1024L;
                unit = "MB";
            }
            if (tmp > 1024) {
                tmp /= 1024L;
                unit = "GB";
            }
        }

        StringBuilder tmpBuilder = new StringBuilder(Long.toString(tmp));
        // Commas are inserted from the right every three digits, so 1234567 becomes "1,234,567".
        for (int i = tmpBuilder.length() - 3; i > 0; i -= 3) {
            tmpBuilder.insert(i, ',');
        }

        if (unit != null)
            tmpBuilder.append(unit);

        return tmpBuilder.toString();
    }

}
