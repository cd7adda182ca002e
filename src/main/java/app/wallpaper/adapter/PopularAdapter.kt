/*
 * Lists Wallpaper items as rows showing the name and a preview image loaded through Glide; tapping
 * a row opens the preview screen through PopularClickListener with the row index.
 */
package app.wallpaper.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R

import app.model.Wallpaper

import java.util.ArrayList

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class PopularAdapter(val context: Context, val popularList: ArrayList<Wallpaper>) : RecyclerView.Adapter<PopularAdapter.PopularViewHolder>()
{
    override fun getItemCount() = popularList.size

    override fun onBindViewHolder(holder: PopularViewHolder, position: Int) {

        // Any exception while binding is caught and ignored, leaving the row with whatever the
        // holder showed before.
        try {

            val wallpaper = popularList[position]
            holder.titleView.text = wallpaper.name

            // Glide decodes the preview at 290 by 100 pixels whatever the view size, then
            // centerCrop fills the image view from that bitmap.
            val options = RequestOptions().placeholder(R.drawable.ic_placeholder).override(290, 100).error(R.drawable.ic_warning)
            Glide.with(context).load(wallpaper.previewUrl).apply(options).centerCrop().into(holder.imageView)
            holder.itemView.setOnClickListener(PopularClickListener(this, position))
        } catch (e: Exception) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularViewHolder
    {
        // With a null parent the layout root's own layout parameters are not applied, so the
        // layout manager supplies defaults.
        return PopularViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.popular_now_item, null, false))
    }

    class PopularViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val titleView = itemView.findViewById(R.id.popular_now_text) as TextView
        val imageView = itemView.findViewById(R.id.image) as ImageView
    }
}
