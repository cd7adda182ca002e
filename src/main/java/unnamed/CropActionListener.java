package unnamed;

import android.view.View;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;
import com.gardevex.hdwallpapers.ui.AdjustActivity;

import premium.ui.PremiumActivity;

import app.listeners.CropImageJob;

import java.net.URL;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * A class which implements onClick method listener for Adjust Activity
 */
public final class CropActionListener implements View.OnClickListener {

    public final int kind;

    public final Object activity;


    @Override
    public final void onClick(View view) {
        // The try exists for the checked MalformedURLException from the URL constructor. Every
        // Throwable, including the NullPointerException for an unknown kind, is rethrown
        // unchanged.
        try {
            switch(kind) {
                case 0: //Cancel Cropping button click listener
                    ((AdjustActivity) activity).logItemSelected("Cancel Cropping");
                    ((AdjustActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                    break;

                case 1: //Reset Cropping button click listener
                    ((AdjustActivity) activity).logItemSelected("Reset Crop View");
                    ((AdjustActivity) activity).resetCropView();
                    break;

                case 2: //Rotate crop view button click Listener
                    ((AdjustActivity) activity).logItemSelected("Rotate Crop View");
                    // swapAspect is static, so this toggle is shared by every AdjustActivity and
                    // survives between clicks. Each click flips which ratio value is passed first.
                    AdjustActivity.swapAspect = !AdjustActivity.swapAspect;
                    if (AdjustActivity.swapAspect) {
                        // For example, with ratioWidth 9 and ratioHeight 16, the first click
                        // passes (9, 16) and the next passes (16, 9).
                        ((AdjustActivity) activity).getBinding().cropImageView.setCustomRatio(AdjustActivity.ratioWidth, AdjustActivity.ratioHeight);
                    } else {
                        ((AdjustActivity) activity).getBinding().cropImageView.setCustomRatio(AdjustActivity.ratioHeight, AdjustActivity.ratioWidth);
                    }
                    break;

                case 3: //Rotate crop image button click Listener
                    ((AdjustActivity) activity).logItemSelected("Rotate Crop Image");
                    ((AdjustActivity) activity).getBinding().cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;

                case 4: //Done button click listener
                    ((AdjustActivity) activity).logItemSelected("Done Cropping");
                    if (((AdjustActivity) activity).isNetworkAvailable()) { //Checking for the device connected to internet the crop the image with url
                        // Nothing in this listener dismisses the dialog, so it stays up after
                        // onClick returns.
                        PremiumActivity.loadingDialog.show((AdjustActivity) activity, ""); //showing the loading dialog
                        // An unparsable AdjustActivity.image throws here, after the loading dialog
                        // is already showing and before the job is launched.
                        URL url = new URL(AdjustActivity.image);
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CropImageJob((AdjustActivity) activity, url).run(continuation)); //Uses a coroutine to run the crop job with the image url.
                    } else {
                        // When offline, no crop is started and no loading dialog is shown.
                        Toast.makeText((AdjustActivity) activity, "You are not connected to internet.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default: throw null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Constructor which needs activity and button kind
     * @param kind is the button kind
     * @param activity is the activity for in which the button is clicked.
     */
    public CropActionListener(int kind, Object activity){
        this.kind = kind;
        this.activity = activity;
    }

    // Rethrows checked exceptions (such as a malformed image url) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so a checked
        // exception can leave onClick undeclared. The return value is never produced.
        throw (T) thrown;
    }
}
