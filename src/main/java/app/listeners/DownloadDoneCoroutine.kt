package app.listeners

import premium.ui.PremiumActivity

class DownloadDoneCoroutine {
    /**
     * Closes PremiumActivity's shared loading dialog. The caller runs this on the main dispatcher.
     */
    suspend operator fun invoke() {
        PremiumActivity.loadingDialog.dismiss()
    }
}
