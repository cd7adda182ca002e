/*
 * Keeps PreviewActivity's screen in step with ViewPager2 paging. The viewEye view is hidden while
 * the user drags and shown again, with the panel progress reset to 0, once scrolling settles. On
 * each page selection it records the position, shows that page's name in the heading and loads a
 * blurred copy of its preview into the background image.
 */
package app.listeners

import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.gardevex.hdwallpapers.ui.PreviewActivity
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation

class PreviewPageListener(private val activity: PreviewActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                activity.binding.viewEye.visibility = View.INVISIBLE
            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                activity.binding.viewEye.visibility = View.VISIBLE
                // Each settled page starts with the panel container at progress 0.
                activity.binding.panel.container.setProgress(0f)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // The chosen index is stored on the activity so that the activity's other code can see
        // which page is current.
        activity.currentPosition = position
        activity.binding.appbarHeading.setText(activity.pages[position].name)
        try {
            if (activity.mode == "live") {
                Picasso.get().load(
                    activity.pages.get(position).previewUrl
                )
                    .fit()
                    .transform(
                        BlurTransformation(activity, 25, 5)
                    )
                    .into(activity.binding.backgroundImage, null)
            } else {
                Picasso.get().load(
                    activity.pages.get(position).previewUrl
                )
                    .fit()
                    .transform(
                        BlurTransformation(activity, 25, 5)
                    )
                    .into(activity.binding.backgroundImage, null)
            }
            Log.i("custom_test", "onPageSelected: " + activity.pages.get(position).previewUrl)
        } catch (e: Exception) {
            // Load setup errors are only logged, so the background keeps its previous image.
            Log.i("custom_test", "onPageSelected: exception => ", e)
        }
    }
}
