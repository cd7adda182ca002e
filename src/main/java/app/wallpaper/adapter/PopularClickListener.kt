/*
 * Opens PreviewActivity for a tapped popular row, passing its index as "pos", the fixed type
 * "static" and category 0; the adapter is used only for its context.
 */
package app.wallpaper.adapter

import android.content.Intent
import android.view.View

import com.gardevex.hdwallpapers.ui.PreviewActivity

class PopularClickListener(val adapter: PopularAdapter, val position: Int) : View.OnClickListener
{
    override fun onClick(v: View) {
        val intent = Intent(adapter.context, PreviewActivity::class.java)
        intent.putExtra("pos", position)
        intent.putExtra("type", "static")
        intent.putExtra("category", 0)
        adapter.context.startActivity(intent)
    }
}
