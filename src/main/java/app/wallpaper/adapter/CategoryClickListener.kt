/*
 * Opens CategoriesActivity from the adapter's context when a category row is tapped, sending the
 * category label as the "name" extra and the row index as "position".
 */
package app.wallpaper.adapter

import android.content.Intent
import android.view.View

import app.model.LabeledIcon

import com.gardevex.hdwallpapers.ui.CategoriesActivity

class CategoryClickListener(val adapter: CategoriesAdapter, val category: LabeledIcon, val position: Int) : View.OnClickListener
{
    override fun onClick(v: View) {
        adapter.context.startActivity(Intent(adapter.context, CategoriesActivity::class.java).putExtra("name", category.label).putExtra("position", position))
    }
}
