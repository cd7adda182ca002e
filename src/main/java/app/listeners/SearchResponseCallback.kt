/*
 * Turns a search API response into list items on the search results screen. OkHttp calls back off
 * the main thread, and the JSON "hits" array is read on that thread. Each hit becomes a Wallpaper,
 * and every change to the activity's list, adapter and view visibility is posted to the main
 * dispatcher. Those posts run in the order they were queued, so the final emptiness check runs
 * after the adds queued before it.
 */
package app.listeners

import android.util.Log
import android.view.View
import com.gardevex.hdwallpapers.ui.SearchResultActivity
import app.model.Wallpaper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class SearchResponseCallback(private val activity: SearchResultActivity) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.i("custom_test", "onFailure: " + e.message)
        // Nothing came back: the empty-state layout shows instead of a blank screen.
        CoroutineScope(Dispatchers.Main).launch {
            activity.binding.recyclerView.visibility = View.GONE
            activity.binding.emptyState.visibility = View.VISIBLE
        }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        val finalCount: Int
        val array = try {
            val jsonObject = JSONObject(response.body!!.string())
            jsonObject.getJSONArray("hits")
        } catch (e: JSONException) {
            // An error status answers in plain text: no hits, so the empty state below shows.
            Log.i("custom_test", "onResponse: " + e.message)
            JSONArray()
        }
        // This is the number of hits, or 0 when the body could not be parsed.
        finalCount = array.length()
        for (i in 0 until finalCount) {
            val o = array.getJSONObject(i)
            val id = o.getString("id")
            val previewImage = o.getString("webformatURL")
            val image = o.getString("largeImageURL")
            // Only the id and the two image URLs come from the hit, and the remaining fields get
            // empty strings and false.
            val wallpaper = Wallpaper(id, "", previewImage, image, false, "", false)
            CoroutineScope(Dispatchers.Main).launch {
                // Added on Main with its notification, so a layout never sees an unannounced item.
                activity.wallpapers.add(wallpaper)
                // The position is the index of the item just appended: with 3 items before, the
                // add makes 4 and one insert is announced at 3.
                activity.wallpaperAdapter.notifyItemRangeInserted(
                    activity.wallpapers.size - 1, 1
                )
            }
            Log.i(
                "TAG",
                "onResponse: $wallpaper"
            )
        }
        // This is also reached after a successful response whose hits array is empty, and a list
        // that already held items stays shown.
        CoroutineScope(Dispatchers.Main).launch {
            if (activity.wallpapers
                    .size == 0
            ) {
                activity.binding.recyclerView.visibility = View.GONE
                activity.binding.emptyState.visibility = View.VISIBLE
            }
        }
    }
}
