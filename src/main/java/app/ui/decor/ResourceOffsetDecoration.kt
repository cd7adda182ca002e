/*
 * Adds a fixed horizontal offset, read from a dimension resource, to both sides of each
 * RecyclerView item.
 */
package app.ui.decor

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ResourceOffsetDecoration
/**
 * supply resId in dimen
 */(context: Context, resId: Int) : RecyclerView.ItemDecoration() {
    private val mOffset: Int
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = mOffset
        outRect.right = mOffset
    }

    init {
        // getDimension returns pixels and toInt truncates them, so 4.5 px becomes 4; top and
        // bottom offsets are left unchanged.
        mOffset = context.resources.getDimension(resId).toInt()
    }
}
