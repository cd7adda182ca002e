package app.listeners

import app.BaseActivity

class DownloadDoneCoroutine {
    /**
     * Closes BaseActivity's shared loading dialog. The caller runs this on the main dispatcher.
     */
    suspend operator fun invoke() {
        BaseActivity.loadingDialog.dismiss()
    }
}
