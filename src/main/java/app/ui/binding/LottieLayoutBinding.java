/*
 * Holds a screen built around a LottieAnimationView: the ConstraintLayout root, a title TextView,
 * the animation and a LinearLayout consent container. The constructor keeps four of its eight
 * arguments and performs no lookups, so every field holds whatever the caller supplied.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieLayoutBinding {

    public final ConstraintLayout rootView;

    public final TextView titleText;

    public final LottieAnimationView animationView;

    public final LinearLayout consentContainer;

    /**
     * The three guidelines and textViewTwo are not stored. titleText comes from the first
     * TextView, and consentContainer from the LinearLayout.
     */
    public LottieLayoutBinding(ConstraintLayout rootView, TextView textView,
            Guideline guidelineOne, Guideline guidelineTwo, Guideline guidelineThree,
            LottieAnimationView animationView, LinearLayout linearLayout, TextView textViewTwo) {
        this.rootView = rootView;
        this.titleText = textView;
        this.animationView = animationView;
        this.consentContainer = linearLayout;
    }

}
