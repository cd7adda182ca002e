/*
 * Holds the editor screen's views: image buttons for back, crop, text, customize and set, a
 * FrameLayout with a MotionView for stickers, a nested sticker panel binding, a bottom bar and a
 * delete icon for text. Instances are built only through the constructor, which copies references
 * without lookups or checks, so a null argument stays null in its field.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardevex.hdwallpapers.textstickers.widget.MotionView;

public final class EditorLayoutBinding {

    public final ConstraintLayout rootView;

    public final ImageView backButton;

    public final ImageView cropButton;

    public final ImageView textButton;

    public final ImageView customizeImage;

    public final ImageView setButton;

    public final FrameLayout frameLayout;

    /**
     * This is the same MotionView type that the gesture detectors reach through their listeners to
     * move and rotate the selected sticker.
     */
    public final MotionView motionView;

    public final StickerPanelBinding stickerPanel;

    public final ConstraintLayout bottomBar;

    public final ImageView deleteTextIcon;

    /**
     * The ninth argument, imageView, is not stored, and setButton and deleteTextIcon come from the
     * last two arguments. Passing views by position in field order would bind the wrong ones.
     */
    public EditorLayoutBinding(ConstraintLayout rootView, ImageView imageOne, ImageView imageTwo,
            ImageView imageThree, ImageView imageFour, FrameLayout frameLayout,
            MotionView motionView, StickerPanelBinding stickerPanel, ImageView imageView,
            ConstraintLayout bottomBar, ImageView imageFive, ImageView imageSix) {
        this.rootView = rootView;
        this.backButton = imageOne;
        this.cropButton = imageTwo;
        this.textButton = imageThree;
        this.customizeImage = imageFour;
        this.frameLayout = frameLayout;
        this.motionView = motionView;
        this.stickerPanel = stickerPanel;
        this.bottomBar = bottomBar;
        this.setButton = imageFive;
        this.deleteTextIcon = imageSix;
    }

}
