// In-house runtime-permission library (see PermissionEntry): asks Android for the permissions that aren't
// granted yet and sorts the answer into granted, denied and permanently denied for the callback.
package permission.core;

import android.app.Activity;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;

public final class PermissionManager {

    public interface Callback {
        void onResult(ArrayList<PermissionEntry> granted, ArrayList<PermissionEntry> denied,
                      ArrayList<PermissionEntry> permanentlyDenied, ArrayList<PermissionEntry> requested);
    }

    private static final int FIRST_REQUEST_CODE = 7100;
    private static final SparseArray<Builder> pending = new SparseArray<>();
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    private PermissionManager() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** To be called from the activity's onRequestPermissionsResult; answers the matching request. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Builder request;
        synchronized (pending) {
            request = pending.get(requestCode);
            pending.remove(requestCode);
        }
        if (request != null) request.answer(activity);
    }

    public static class Builder {
        private final ArrayList<PermissionEntry> requested = new ArrayList<>();
        private Callback callback;

        public Builder permissions(PermissionEntry... permissions) {
            requested.addAll(Arrays.asList(permissions));
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /** Asks for the missing permissions; with none missing, answers at once. */
        public void request(Activity activity) {
            ArrayList<String> missing = new ArrayList<>();
            for (PermissionEntry entry : requested) {
                if (!PermissionUtils.isGranted(activity, entry) && entry != PermissionEntry.NULL
                        && !missing.contains(entry.toString())) {
                    missing.add(entry.toString());
                }
            }
            if (missing.isEmpty()) {
                answer(activity);
                return;
            }
            int code;
            synchronized (pending) {
                code = nextRequestCode++;
                if (nextRequestCode > FIRST_REQUEST_CODE + 100) nextRequestCode = FIRST_REQUEST_CODE;
                pending.put(code, this);
            }
            activity.requestPermissions(missing.toArray(new String[0]), code);
        }

        private void answer(Activity activity) {
            ArrayList<PermissionEntry> granted = new ArrayList<>();
            ArrayList<PermissionEntry> denied = new ArrayList<>();
            ArrayList<PermissionEntry> permanentlyDenied = new ArrayList<>();
            for (PermissionEntry entry : requested) {
                if (PermissionUtils.isGranted(activity, entry)) {
                    granted.add(entry);
                } else {
                    denied.add(entry);
                    if (PermissionUtils.isPermanentlyDenied(activity, entry)) permanentlyDenied.add(entry);
                }
            }
            if (callback != null) callback.onResult(granted, denied, permanentlyDenied, new ArrayList<>(requested));
        }
    }
}
