/*
 * Shifts each ViewPager2 page back by position times distance and shrinks and fades it away from
 * center: at position 1, scaleY 0.75, alpha 0.5.
 */
package app.listeners

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class DepthPageTransformer(private val distance: Float) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {

        page.translationX = -position * distance

        page.scaleY = 1 - 0.25f * abs(position)
        page.alpha = 1 - abs(position) + .5f

    }
}
