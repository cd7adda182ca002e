/*
 * Shows Wallpaper previews in a RecyclerView, loading each with Glide and wiring taps according to
 * the type string. For non-live types, the first bind measures one laid-out image and stores its
 * width and height in MainActivity's shared fields; later binds then ask Glide for that size.
 * "static" and "live" taps go to WallpaperItemClickListener. "auto_changer" rows show a badge for
 * items in the host activity's selectedWallpapers and forward taps to listener. context is filled
 * by onCreateViewHolder, which must run before any bind.
 */
package app.wallpaper.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.model.Wallpaper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.gardevex.hdwallpapers.ui.AutoWallpaperChangerActivity
import com.gardevex.hdwallpapers.ui.MainActivity

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.WallpaperItemClickListener

class WallpaperAdapter(
    val wallpapers: ArrayList<Wallpaper>,
    @JvmField val type: String,
    @JvmField val category: Int,
    @JvmField val listener: OnItemClickListener?
) :
    RecyclerView.Adapter<WallpaperAdapter.ViewHolder>() {
    /**
     * Bind code dereferences this with !!, and the auto_changer branch casts it to
     * AutoWallpaperChangerActivity, so that type only works when hosted by that activity.
     */
    @JvmField var context: Context? = null

    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }

    class ViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.wallpaper_item)
        var selectedBadge: ImageView = itemView.findViewById<ImageView>(R.id.selected)
    }

    override fun getItemCount() = wallpapers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (type == "live") {
            var requestOptions = RequestOptions()
            requestOptions = requestOptions.placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_warning)
            Log.i("custom_test", "onBindViewHolder: ${wallpapers[position].previewUrl}")
            Glide.with(context!!).load(
                wallpapers[position].previewUrl
            ).centerCrop().apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.image)
        } else {
            // The flag lives on MainActivity and is never reset here, so only the first non-live
            // bind in the process installs the measuring listener.
            if (!MainActivity.isDimensionRequested) {
                MainActivity.isDimensionRequested = true
                val image = holder.image
                // Measure the first item once it is laid out and remember its size for later loads
                // (on the main thread, the only one that may touch a ViewTreeObserver)
                CoroutineScope(Dispatchers.Main).launch {
                    val viewTreeObserver: ViewTreeObserver = image.viewTreeObserver
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // Removing itself first means only the first layout pass records a
                                // size.
                                image.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                CoroutineScope(Dispatchers.Main).launch {
                                    MainActivity.imageWidth = image.width
                                    MainActivity.imageHeight = image.height
                                }
                            }
                        })
                    }
                }
            }

            // Until the measurement arrives, both values are still 0, so images load without a
            // size override.
            if (MainActivity.imageWidth == 0 && MainActivity.imageHeight == 0) {
                var requestOptions = RequestOptions()
                requestOptions = requestOptions.placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_warning)
                Glide.with(context!!).load(
                    wallpapers[position].previewUrl
                ).apply(requestOptions).centerCrop().into(holder.image)
            } else {
                var requestOptions = RequestOptions()
                requestOptions = requestOptions.placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_warning)
                Glide.with(context!!).load(
                    wallpapers[position].previewUrl
                ).override(MainActivity.imageWidth, MainActivity.imageHeight + 25).apply(requestOptions).centerCrop()
                    .into(holder.image)

                Log.i("TAG", "onBindViewHolder: size ->  ${MainActivity.imageWidth} , ${MainActivity.imageHeight}")
            }
        }

        // Any other type string matches no branch, so the row gets no click listener from this
        // bind.
        when (type) {
            "static", "live" -> {
                holder.image.setOnClickListener(WallpaperItemClickListener(0, position, this))
            }

            "auto_changer" -> {
                // This check depends on Wallpaper's equality for contains, and it sets the badge
                // both ways because holders are rebound.
                if ((!(context as AutoWallpaperChangerActivity).selectedWallpapers.contains(wallpapers[position]))) {
                    holder.selectedBadge.visibility = View.GONE
                } else {
                    holder.selectedBadge.visibility = View.VISIBLE
                }
                // The position captured at bind time becomes the index, and nothing happens when
                // listener is null.
                holder.image.setOnClickListener {
                    listener?.onItemClick(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With a null parent, the layout root's XML LayoutParams are dropped and RecyclerView
        // supplies defaults.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.wallpaper_item, null, false)
        context = parent.context
        return ViewHolder(v)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position becomes its own view type, so a pooled holder is only reused for the same
        // position.
        return position
    }
}
