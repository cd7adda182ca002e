// Stand-in for the unserved library com.isseiaoki.simplecropview: only the members this app calls.
package com.isseiaoki.simplecropview.callback;

/** Told on the main thread whether CropImageView.loadAsync could load its image. */
public interface LoadCallback {

    void onSuccess();

    void onError(Throwable e);
}
