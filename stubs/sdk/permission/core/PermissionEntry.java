// In-house runtime-permission library that the app imports (as permission.core, permissions.core,
// common.permissions, permissions.model.PermissionResult, b.a.c) and that the first commit doesn't hold:
// the permissions the app asks for, each with its android.permission name.
package permission.core;

import android.Manifest;

public enum PermissionEntry {
    NULL(""),
    CAMERA(Manifest.permission.CAMERA),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS),
    WRITE_CONTACTS(Manifest.permission.WRITE_CONTACTS),
    RECEIVE_SMS(Manifest.permission.RECEIVE_SMS),
    SEND_SMS(Manifest.permission.SEND_SMS),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO);

    private final String value;

    PermissionEntry(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The android.permission name, e.g. "android.permission.CAMERA". */
    @Override
    public String toString() {
        return value;
    }

    /** The entry for an android.permission name; NULL for a name the app doesn't ask for. */
    public static PermissionEntry fromValue(String value) {
        for (PermissionEntry entry : values()) {
            if (entry.value.equals(value)) return entry;
        }
        return NULL;
    }
}
