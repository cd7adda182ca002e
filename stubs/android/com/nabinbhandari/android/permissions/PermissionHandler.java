// Stand-in for the unserved library com.nabinbhandari.android.permissions: only the members this app calls.
package com.nabinbhandari.android.permissions;

/** Told by Permissions.check when every asked permission is granted. */
public abstract class PermissionHandler {

    /**
     * Only granting is reported; the library's handler also has onDenied and related callbacks.
     */
    public abstract void onGranted();
}
