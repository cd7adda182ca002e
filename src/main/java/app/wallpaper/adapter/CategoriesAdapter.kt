/*
 * Shows each LabeledIcon in the given list as a RecyclerView row. onCreateViewHolder inflates
 * categories_item, the holder caches its text and image views, and onBindViewHolder fills them
 * with the label and with the icon loaded through Glide. Tapping a row hands the bound category
 * and its index to CategoryClickListener, which opens the category screen.
 */
package app.wallpaper.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R

import app.model.LabeledIcon

import java.util.ArrayList

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions

class CategoriesAdapter(val context: Context, val categoriesList: ArrayList<LabeledIcon>, flags: Int) : RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>() {

    override fun getItemCount() = categoriesList.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categoriesList[position]
        holder.titleView.text = category.label
        // Draws a black shadow of radius 1, offset 2 px up and to the left, behind the label.
        holder.titleView.setShadowLayer(1f, -2f, -2f, Color.BLACK)
        // Loads the drawable as the request model without disk caching
        Glide.with(context).load(category.icon).apply(RequestOptions().set(GifOptions.DISABLE_ANIMATION, true).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_warning)).centerCrop().into(holder.imageView)

        // A new listener on each bind makes a recycled row point at its current category, not the
        // one it showed before.
        holder.itemView.setOnClickListener(CategoryClickListener(this, category, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.categories_item, null, false))
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById(R.id.category_text) as TextView
        val imageView = itemView.findViewById(R.id.image) as ImageView
    }

}
