// Stand-in for the unserved library com.nabinbhandari.android.permissions: only the members this app calls.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/** A transparent screen that asks for the permissions in its intent, then finishes. */
public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";

    /** The handler of the latest Permissions.check that had to ask. */
    static PermissionHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled, which counts as denied.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // A denial finishes without telling the handler; the library calls onDenied instead.
        if (allGranted) {
            handler.onGranted();
        }
        finish();
    }
}
