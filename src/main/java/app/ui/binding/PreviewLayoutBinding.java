/*
 * Holds the preview screen's views, with the actions panel wrapped in its own Panel object, so its
 * MotionLayout is reached as panel.container. There is no bind method: the caller builds the Panel
 * first and passes it with the other views. Every reference is stored unchanged.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binds the preview screen: the pager, its blurred background, the heading, the eye and the
 * actions panel.
 */
public final class PreviewLayoutBinding {

    public final ConstraintLayout rootView;

    public final ViewPager2 viewPager;

    public final ImageView backgroundImage;

    public final TextView appbarHeading;

    public final ImageView viewEye;

    public final Panel panel;

    public PreviewLayoutBinding(ConstraintLayout rootView, ViewPager2 viewPager,
            ImageView backgroundImage, TextView appbarHeading, ImageView viewEye, Panel panel) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.backgroundImage = backgroundImage;
        this.appbarHeading = appbarHeading;
        this.viewEye = viewEye;
        this.panel = panel;
    }

    /**
     * The actions panel: a MotionLayout that slides open over the pager.
     */
    public static final class Panel {

        public final MotionLayout container;

        /**
         * Stores the MotionLayout as given; Panel adds no behaviour of its own.
         */
        public Panel(MotionLayout container) {
            this.container = container;
        }
    }

}
