/*
 * Groups the views of a crop screen: a CropImageView and image controls for left, right, reset,
 * swap and rotate, under a ConstraintLayout root. The class has no bind method, so whoever builds
 * it must find the views and pass them in the constructor's positional order.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.isseiaoki.simplecropview.CropImageView;

public final class CropLayoutBinding {

    public final ConstraintLayout rootView;

    public final ImageView imageLeft;

    public final ImageView imageRight;

    public final ImageView imageReset;

    public final ImageView imageSwap;

    public final CropImageView cropImageView;

    public final ImageView imageRotate;

    /**
     * The LinearLayout, the Guideline and the inner ConstraintLayout arguments are accepted but
     * not kept.
     */
    public CropLayoutBinding(ConstraintLayout rootView, ImageView imageOne, ImageView imageTwo,
            LinearLayout linearLayout, ImageView imageThree, Guideline guidelineOne,
            ImageView imageFour, CropImageView cropView, ImageView imageFive,
            ConstraintLayout constraintLayout) {
        this.rootView = rootView;
        this.imageLeft = imageOne;
        this.imageRight = imageTwo;
        // The fifth argument, imageThree, becomes imageReset, so argument order does not follow
        // field order.
        this.imageReset = imageThree;
        this.imageSwap = imageFour;
        this.cropImageView = cropView;
        this.imageRotate = imageFive;
    }



}
