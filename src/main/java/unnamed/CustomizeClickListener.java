/*
 * Dispatches clicks from the wallpaper customize screen by an integer action code, casting the
 * stored target to CustomizeActivity and calling into it for each code. Codes 4 to 8 pick the
 * home-screen or lock-screen mode or apply changes, code 2 starts the crop screen for a result,
 * code 1 flips a toggle and code 0 routes to the back dispatcher. Code 3 builds a full-screen,
 * non-cancelable add-text dialog, binds its views and hands shared color and font holders to the
 * child listeners, so every listener given a holder works on the same value. Any other code throws
 * a NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.CustomizeBinding;
import app.listeners.AddTextStickerClickListener;
import app.listeners.DismissActivityClickListener;

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R;
import com.gardevex.hdwallpapers.ui.AdjustActivity;
import com.gardevex.hdwallpapers.ui.CustomizeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * One instance serves one button. The action and target are fixed at construction, and the target
 * must be a CustomizeActivity for every code handled here, or the cast throws ClassCastException
 * on the click.
 */
public final class CustomizeClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; the values 0 to 8 are handled.
     */
    public final int action;
    /**
     * Held as Object and cast on each click; nothing checks its type earlier.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Holds the id of the view being looked up in case 3, read only to build the error message
        // when a lookup fails.
        int n;
        switch (action) {
            default: {
                // Unknown codes fail at once: throwing null raises a NullPointerException.
                throw null;
            }
            // Code 8 leaves the final apply entirely to the activity.
            case 8: {
                ((CustomizeActivity)target).applyChanges();
                return;
            }
            // Codes 7 and 6 both select lock-screen mode, and codes 5 and 4 both select
            // home-screen mode, so two codes lead to each mode.
            case 7: {
                ((CustomizeActivity)target).selectMode(WallpaperManager.FLAG_LOCK);
                return;
            }
            case 6: {
                ((CustomizeActivity)target).selectMode(WallpaperManager.FLAG_LOCK);
                return;
            }
            case 5: {
                ((CustomizeActivity)target).selectMode(WallpaperManager.FLAG_SYSTEM);
                return;
            }
            case 4: {
                ((CustomizeActivity)target).selectMode(WallpaperManager.FLAG_SYSTEM);
                return;
            }
            // The tap is logged and text editing is flagged before the dialog is inflated, so the
            // flag is already set even if a view lookup below throws.
            case 3: {
                ((CustomizeActivity)target).logItemSelected("Write text on image btn");
                ((CustomizeActivity)target).setTextEditing(true);
                final CustomizeActivity activity = (CustomizeActivity)target;
                // Inflated with no parent and not attached, so the root keeps no parent layout
                // params; the dialog window is sized further down instead. The click's view
                // parameter is reused to hold this root.
                view = activity.getLayoutInflater().inflate(R.layout.dialog_add_text, null, false);
                // Binds the add-text dialog views; n tracks the id of the first missing one
                final int id = R.id.color_babyPink;
                final LinearLayout colorBabyPink = (LinearLayout)view.findViewById(R.id.color_babyPink);
                // The first lookup sets n only when it fails, since n has no earlier value.
                if (colorBabyPink == null) {
                    n = id;
                }
                else {
                    // After each success n moves to the next id before that lookup, so whenever a
                    // lookup returns null n names exactly the missing view; for example, a missing
                    // fab_done leaves n at R.id.fab_done and skips every later lookup.
                    n = R.id.color_black;
                    final LinearLayout colorBlack = (LinearLayout)view.findViewById(R.id.color_black);
                    if (colorBlack != null) {
                        n = R.id.color_blue;
                        final LinearLayout colorBlue = (LinearLayout)view.findViewById(R.id.color_blue);
                        if (colorBlue != null) {
                            n = R.id.color_cyan;
                            final LinearLayout colorCyan = (LinearLayout)view.findViewById(R.id.color_cyan);
                            if (colorCyan != null) {
                                n = R.id.color_orange;
                                final LinearLayout colorOrange = (LinearLayout)view.findViewById(R.id.color_orange);
                                if (colorOrange != null) {
                                    n = R.id.color_pink;
                                    final LinearLayout colorPink = (LinearLayout)view.findViewById(R.id.color_pink);
                                    if (colorPink != null) {
                                        n = R.id.color_purple;
                                        final LinearLayout colorPurple = (LinearLayout)view.findViewById(R.id.color_purple);
                                        if (colorPurple != null) {
                                            n = R.id.color_seaGreen;
                                            final LinearLayout colorSeaGreen = (LinearLayout)view.findViewById(R.id.color_seaGreen);
                                            if (colorSeaGreen != null) {
                                                n = R.id.color_white;
                                                final LinearLayout colorWhite = (LinearLayout)view.findViewById(R.id.color_white);
                                                if (colorWhite != null) {
                                                    n = R.id.color_yellow;
                                                    final LinearLayout colorYellow = (LinearLayout)view.findViewById(R.id.color_yellow);
                                                    if (colorYellow != null) {
                                                        n = R.id.dialog_open_color_pallet;
                                                        final ImageView dialogOpenColorPallet = (ImageView)view.findViewById(R.id.dialog_open_color_pallet);
                                                        if (dialogOpenColorPallet != null) {
                                                            n = R.id.dialog_text_back;
                                                            final ImageView dialogTextBack = (ImageView)view.findViewById(R.id.dialog_text_back);
                                                            if (dialogTextBack != null) {
                                                                n = R.id.dialog_text_color_back;
                                                                final ImageView dialogTextColorBack = (ImageView)view.findViewById(R.id.dialog_text_color_back);
                                                                if (dialogTextColorBack != null) {
                                                                    n = R.id.fab_done;
                                                                    final ImageView fabDone = (ImageView)view.findViewById(R.id.fab_done);
                                                                    if (fabDone != null) {
                                                                    n = R.id.font_heading;
                                                                    final TextView fontHeading = (TextView)view.findViewById(R.id.font_heading);
                                                                    if (fontHeading != null) {
                                                                        n = R.id.font_left;
                                                                        final ImageView fontLeft = (ImageView)view.findViewById(R.id.font_left);
                                                                        if (fontLeft != null) {
                                                                            n = R.id.font_name;
                                                                            final TextView fontName = (TextView)view.findViewById(R.id.font_name);
                                                                            if (fontName != null) {
                                                                                n = R.id.font_right;
                                                                                final ImageView fontRight = (ImageView)view.findViewById(R.id.font_right);
                                                                                if (fontRight != null) {
                                                                                    n = R.id.select_color_layout;
                                                                                    final LinearLayout selectColorLayout = (LinearLayout)view.findViewById(R.id.select_color_layout);
                                                                                    if (selectColorLayout != null) {
                                                                                        n = R.id.top_layout;
                                                                                        final ConstraintLayout topLayout = (ConstraintLayout)view.findViewById(R.id.top_layout);
                                                                                        if (topLayout != null) {
                                                                                            n = R.id.user_text_ed;
                                                                                            final EditText userTextEd = (EditText)view.findViewById(R.id.user_text_ed);
                                                                                            if (userTextEd != null) {
                                                                                                // Reached only when all twenty-one views were found.
                                                                                                // The root is cast to ConstraintLayout, so the
                                                                                                // layout's top element must be one.
                                                                                                final CustomizeBinding binding = new CustomizeBinding((ConstraintLayout)view, colorBabyPink, colorBlack, colorBlue, colorCyan, colorOrange, colorPink, colorPurple, colorSeaGreen, colorWhite, colorYellow, dialogOpenColorPallet, dialogTextBack, dialogTextColorBack, fabDone, fontHeading, fontLeft, fontName, fontRight, selectColorLayout, topLayout, userTextEd);
                                                                                                final Dialog dialog = new Dialog(activity);
                                                                                                dialog.setContentView(binding.rootView);
                                                                                                // Ref.IntRef boxes an int, so passing one holder to
                                                                                                // several listeners means a change made through it
                                                                                                // by one of them is visible to the others and to the
                                                                                                // done listener.
                                                                                                final Ref.IntRef selectedColor = new Ref.IntRef();
                                                                                                // The color starts as the white resource rather than
                                                                                                // a raw value, so it follows the app's color
                                                                                                // definition.
                                                                                                selectedColor.element = activity.getColor(R.color.white);
                                                                                                final Ref.IntRef selectedFont = new Ref.IntRef();
                                                                                                selectedFont.element = 0;
                                                                                                // The font index is reset both in the local holder
                                                                                                // and on the activity, so each new dialog begins at
                                                                                                // font 0 instead of the last choice.
                                                                                                activity.fontIndex = 0;
                                                                                                // The done button receives the binding, both holders
                                                                                                // and the dialog itself.
                                                                                                binding.fabDone.setOnClickListener(new AddTextStickerClickListener(activity, binding, selectedColor, selectedFont, dialog));
                                                                                                // Focus goes to the text field so typing can start
                                                                                                // at once; the soft keyboard is not requested here.
                                                                                                binding.userTextEd.requestFocus();
                                                                                                // The font arrows use codes 7 and 8 with the font
                                                                                                // holder, while the swatches below use the other
                                                                                                // codes with the color holder; one listener class
                                                                                                // serves both, told apart by code.
                                                                                                binding.fontLeft.setOnClickListener(new ColorChoiceListener(7, activity, selectedFont, binding));
                                                                                                binding.fontRight.setOnClickListener(new ColorChoiceListener(8, activity, selectedFont, binding));
                                                                                                // The back arrow is given the dialog, which matters
                                                                                                // because setCancelable(false) below stops the
                                                                                                // system back key and outside taps from closing it.
                                                                                                binding.dialogTextBack.setOnClickListener(new DismissActivityClickListener(activity, dialog));
                                                                                                // Codes 0 and 1 of the panel listener go to the
                                                                                                // palette's open and back buttons, sharing the same
                                                                                                // binding.
                                                                                                binding.dialogOpenColorPallet.setOnClickListener(new ColorPanelToggleListener(0, binding));
                                                                                                binding.dialogTextColorBack.setOnClickListener(new ColorPanelToggleListener(1, binding));
                                                                                                // Swatch codes: white 9, black 10, pink 11, orange
                                                                                                // 0, yellow 1, cyan 2, sea green 3, purple 4, blue
                                                                                                // 5, baby pink 6.
                                                                                                binding.colorWhite.setOnClickListener(new ColorChoiceListener(9, activity, selectedColor, binding));
                                                                                                binding.colorBlack.setOnClickListener(new ColorChoiceListener(10, activity, selectedColor, binding));
                                                                                                binding.colorPink.setOnClickListener(new ColorChoiceListener(11, activity, selectedColor, binding));
                                                                                                binding.colorOrange.setOnClickListener(new ColorChoiceListener(0, activity, selectedColor, binding));
                                                                                                binding.colorYellow.setOnClickListener(new ColorChoiceListener(1, activity, selectedColor, binding));
                                                                                                binding.colorCyan.setOnClickListener(new ColorChoiceListener(2, activity, selectedColor, binding));
                                                                                                binding.colorSeaGreen.setOnClickListener(new ColorChoiceListener(3, activity, selectedColor, binding));
                                                                                                binding.colorPurple.setOnClickListener(new ColorChoiceListener(4, activity, selectedColor, binding));
                                                                                                binding.colorBlue.setOnClickListener(new ColorChoiceListener(5, activity, selectedColor, binding));
                                                                                                binding.colorBabyPink.setOnClickListener(new ColorChoiceListener(6, activity, selectedColor, binding));
                                                                                                // Fresh params copy the window's current attributes,
                                                                                                // and then only width and height change to
                                                                                                // MATCH_PARENT, so the rest, such as type and flags,
                                                                                                // is kept.
                                                                                                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                                                                                final Window window = dialog.getWindow();
                                                                                                WindowManager.LayoutParams attributes;
                                                                                                // getWindow can return null, so each use of the
                                                                                                // window is guarded separately.
                                                                                                if (window != null) {
                                                                                                    attributes = window.getAttributes();
                                                                                                }
                                                                                                else {
                                                                                                    attributes = null;
                                                                                                }
                                                                                                layoutParams.copyFrom(attributes);
                                                                                                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                                                                                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                                                                                                final Window window2 = dialog.getWindow();
                                                                                                if (window2 != null) {
                                                                                                    window2.setAttributes(layoutParams);
                                                                                                }
                                                                                                final Window window3 = dialog.getWindow();
                                                                                                if (window3 != null) {
                                                                                                    // A transparent background replaces the dialog's
                                                                                                    // default frame, so only the inflated layout is
                                                                                                    // drawn over the activity.
                                                                                                    window3.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                                                                }
                                                                                                // With cancel off, the back key and outside touches
                                                                                                // leave the dialog open; closing is left to
                                                                                                // listeners that hold the dialog.
                                                                                                dialog.setCancelable(false);
                                                                                                // show comes last, so the size, background and
                                                                                                // cancel setting are already in place when the
                                                                                                // dialog first appears.
                                                                                                dialog.show();
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // n holds the id of the failed lookup, and getResourceName expands it to the full
                // package:type/entry name; for example, a missing user_text_ed yields a message
                // ending in id/user_text_ed.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
            }
            // Code 2 opens the crop screen with the static image path and sendBack set to true,
            // and expects the answer through the activity's result callback under cropRequestCode.
            case 2: {
                ((CustomizeActivity)target).logItemSelected("Go to crop view button");
                final Intent intent = new Intent((CustomizeActivity)target, AdjustActivity.class);
                // image is a static field on CustomizeActivity, shared by every instance; null
                // here means it was never assigned.
                final String image = CustomizeActivity.image;
                if (image != null) {
                    intent.putExtra("image", image);
                    intent.putExtra("sendBack", true);
                    final CustomizeActivity activity = (CustomizeActivity)target;
                    activity.startActivityForResult(intent, activity.cropRequestCode);
                    return;
                }
                // This call always throws Kotlin's UninitializedPropertyAccessException naming the
                // image property, so the throw null below is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("image");
                throw null;
            }
            case 1: {
                // Code 1 flips the toggle through setToggled rather than writing isToggled
                // directly, so whatever the setter does runs in both directions.
                final CustomizeActivity activity = (CustomizeActivity)target;
                if (!activity.isToggled) {
                    activity.setToggled(true);
                    return;
                }
                ((CustomizeActivity)target).setToggled(false);
                return;
            }
            // Code 0 goes through the back dispatcher, so enabled registered callbacks handle it
            // before the default back behavior.
            case 0: {
                ((CustomizeActivity)target).getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    /**
     * No checks here: an unknown action fails only when clicked, and the target type is tested
     * only by the casts in onClick.
     */
    public CustomizeClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
