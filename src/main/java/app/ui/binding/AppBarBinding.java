/*
 * Holds the back button, done button and heading text of an app bar whose root is a Toolbar. bind
 * looks up each view by id in turn and stops at the first one that is absent. A missing view ends
 * in a NullPointerException that names that id's resource, so a caller gets either a binding with
 * all three views or an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;

public final class AppBarBinding {

    public final ImageView backButton;

    public final ImageView doneButton;

    public final TextView headingText;

    /**
     * Only the two ImageViews and the TextView are kept; both Toolbar arguments are accepted but
     * never stored.
     */
    public AppBarBinding(Toolbar root, ImageView imageButton, ImageView imageButton2,
            TextView textView, Toolbar rootView) {
        this.backButton = imageButton;
        this.doneButton = imageButton2;
        this.headingText = textView;
    }

    public static AppBarBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.appbar_back_btn;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.appbar_done_btn;
            ImageView doneButton = rootView.findViewById(id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.appbar_heading;
            TextView headingText = rootView.findViewById(id);
            if (headingText == null) {
                break missingId;
            }

            // The root is cast to Toolbar only after all three lookups succeed, so a root of
            // another type throws ClassCastException here.
            return new AppBarBinding((Toolbar) rootView, backButton, doneButton, headingText, (Toolbar) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
