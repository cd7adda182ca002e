// Stand-in for the unserved library com.nabinbhandari.android.permissions: only the members this app calls.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class Permissions {

    /** The app always passes null; nothing is read from it. */
    public static class Options {
    }

    /**
     * Calls handler.onGranted() at once, on the calling thread, when every permission is already
     * granted. Otherwise PermissionsActivity asks for them and calls it only if all are granted.
     * The rationale and options are not used.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options,
            PermissionHandler handler) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionsActivity.handler = handler;
                Intent intent = new Intent(context, PermissionsActivity.class)
                        .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
        }
        handler.onGranted();
    }
}
