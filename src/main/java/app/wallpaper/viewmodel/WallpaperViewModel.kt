/*
 * Fetches images from a web search service and exposes them as per-category lists of Wallpaper for
 * the UI to observe. Each of the 22 LiveData properties is created lazily, and creating it starts
 * loadWallpapers with that property's own query and index. The index travels through the HTTP
 * callback, where a when-branch picks the same property to receive the parsed list. Because
 * getWallpapers maps the same indexes to the properties, the UI's first read triggers each fetch,
 * and each lazy initializer runs at most once per ViewModel instance. Parsing runs on the IO
 * dispatcher, the LiveData is set from the Main dispatcher, and one OkHttp client is shared by
 * every instance.
 */
package app.wallpaper.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.Wallpaper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The indexes 0..21 must agree in three places: each property's initializer, getWallpapers and the
 * when inside onResponse. Adding a category means adding it to all three with the same number, or
 * its result is fetched and then dropped.
 */
class WallpaperViewModel : ViewModel() {

    /**
     * The value stays null until a response is parsed, so observers receive nothing if the load
     * fails. per_page=200 caps the list at 200 items.
     */
    val latestWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            // loadWallpapers only enqueues the request and returns, so this initializer finishes
            // at once. The callback's later write reads this property again; the default lazy is
            // synchronized, so that read gets this same object and does not start a second load.
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&order=latest",
                0
            )
        }
    }

    /**
     * Unlike the others, this query asks for per_page=20 with editors_choice, so the list holds at
     * most 20 items.
     */
    val popularWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=20&order=popular&editors_choice=true&safesearch=true",
                1
            )
        }
    }

    /**
     * From here through musicWallpapers, each property differs only in its category parameter and
     * its index, which runs from 2 to 21 in declaration order.
     */
    val backgroundsWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=backgrounds",
                2
            )
        }
    }

    val fashionWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=fashion",
                3
            )
        }
    }

    val natureWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=nature",
                4
            )
        }
    }

    val scienceWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=science",
                5
            )
        }
    }

    val educationWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=education",
                6
            )
        }
    }

    val feelingsWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=feelings",
                7
            )
        }
    }

    val healthWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=health",
                8
            )
        }
    }

    val peopleWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=people",
                9
            )
        }
    }

    val religionWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=religion",
                10
            )
        }
    }

    val placesWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=places",
                11
            )
        }
    }

    val animalsWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=animals",
                12
            )
        }
    }

    val industryWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=industry",
                13
            )
        }
    }

    val computerWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=computer",
                14
            )
        }
    }

    val foodWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=food",
                15
            )
        }
    }

    val sportsWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=sports",
                16
            )
        }
    }

    /**
     * The query uses category=transportation while the property is named transport; only the index
     * 17 links them in getWallpapers and onResponse.
     */
    val transportWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=transportation",
                17
            )
        }
    }

    val travelWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=travel",
                18
            )
        }
    }

    val buildingsWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=buildings",
                19
            )
        }
    }

    val businessWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=business",
                20
            )
        }
    }

    val musicWallpapers:MutableLiveData<ArrayList<Wallpaper>> by lazy {
        MutableLiveData<ArrayList<Wallpaper>>().also {
            this.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=music",
                21
            )
        }
    }

    /**
     * The LiveData that loadWallpapers fills for categoryIndex (0 latest, 1 popular, 2..21 the
     * categories in HomeFragment's order); reading it starts its first load. Null outside 0..21.
     */
    fun getWallpapers(categoryIndex: Int): LiveData<ArrayList<Wallpaper>>? {
        // For example, getWallpapers(4) returns natureWallpapers and, on the first call, enqueues
        // the nature query.
        return when (categoryIndex) {
            0 -> latestWallpapers
            1 -> popularWallpapers
            2 -> backgroundsWallpapers
            3 -> fashionWallpapers
            4 -> natureWallpapers
            5 -> scienceWallpapers
            6 -> educationWallpapers
            7 -> feelingsWallpapers
            8 -> healthWallpapers
            9 -> peopleWallpapers
            10 -> religionWallpapers
            11 -> placesWallpapers
            12 -> animalsWallpapers
            13 -> industryWallpapers
            14 -> computerWallpapers
            15 -> foodWallpapers
            16 -> sportsWallpapers
            17 -> transportWallpapers
            18 -> travelWallpapers
            19 -> buildingsWallpapers
            20 -> businessWallpapers
            21 -> musicWallpapers
            else -> null
        }
    }

    /**
     * Fetches url asynchronously and, if the response parses, replaces the value of the LiveData
     * for categoryIndex with a new list. It returns before any network work and reports nothing to
     * the caller. An index outside 0..21 still makes the request and parses the result, but the
     * final when discards it.
     */
    fun loadWallpapers(url:String, categoryIndex:Int) {
        // A new list is made for each call. It is filled only inside the IO coroutine and handed
        // to LiveData after the loop ends, so observers never see it partly filled.
        val wallpapers = arrayListOf<Wallpaper>()
        val request: Request = Request.Builder()
            .url(url)
            .build()

        // enqueue runs the callback on an OkHttp background thread, not the main thread. That is
        // why the LiveData is set through a Main-dispatched coroutine rather than directly.
        httpClient.newCall(request)
            .enqueue(object : Callback {
                // Network errors are only logged. The LiveData keeps its previous value, which is
                // null on a first load, and no retry is made.
                override fun onFailure(call: Call, e: IOException) {
                    Log.i("custom_test", "onFailure: ${e.message}")
                }
                override fun onResponse(call: Call, response: Response) {
                    val hitsArray = try {
                        // The body must be a JSON object that contains a hits array. A missing
                        // hits key also throws JSONException and leads to the early return below.
                        val responseObject = JSONObject(response.body?.string())
                        responseObject.getJSONArray("hits")
                    } catch (e: JSONException) {
                        // An error status answers in plain text. The LiveData keeps its value, as
                        // on a network failure.
                        Log.i("custom_test", "onResponse: ${e.message}")
                        return
                    }
                    // Each hit becomes one Wallpaper, and the list keeps the order of the hits
                    // array.
                    CoroutineScope(Dispatchers.IO).launch {
                        //Parsing
                        for (i in 0 until hitsArray.length()) {
                            // Only id, webformatURL and largeImageURL are read from each hit.
                            // Every item starts unselected, with an empty name and videoPath and
                            // watchAd false.
                            val imageObject = hitsArray.getJSONObject(i)
                            wallpapers.add(
                                Wallpaper(
                                    id = imageObject.getString("id"),
                                    name = "",
                                    previewUrl = imageObject.getString("webformatURL"),
                                    largeImageUrl = imageObject.getString("largeImageURL"),
                                    selected = false,
                                    videoPath = "",
                                    watchAd = false
                                )
                            )
                        }
                        // Logs under the tag custom_test the query and the number of items parsed,
                        // at most 200 for most queries or 20 for popular.
                        Log.i("custom_test", "new onResponse: $url")
                        Log.i("custom_test", "new onResponse $categoryIndex -> : ${wallpapers.size}")
                        // LiveData.value may only be set on the main thread, so the assignment is
                        // moved to Dispatchers.Main.
                        CoroutineScope(Dispatchers.Main).launch {
                            // The index picks the target property; for example, categoryIndex 12
                            // writes animalsWallpapers. Setting value replaces the whole list and
                            // notifies active observers.
                            when (categoryIndex){
                                0-> latestWallpapers.value = wallpapers
                                1-> popularWallpapers.value = wallpapers
                                2-> backgroundsWallpapers.value = wallpapers
                                3-> fashionWallpapers.value = wallpapers
                                4-> natureWallpapers.value = wallpapers
                                5-> scienceWallpapers.value = wallpapers
                                6-> educationWallpapers.value = wallpapers
                                7-> feelingsWallpapers.value = wallpapers
                                8-> healthWallpapers.value = wallpapers
                                9-> peopleWallpapers.value = wallpapers
                                10-> religionWallpapers.value = wallpapers
                                11-> placesWallpapers.value = wallpapers
                                12-> animalsWallpapers.value = wallpapers
                                13-> industryWallpapers.value = wallpapers
                                14-> computerWallpapers.value = wallpapers
                                15-> foodWallpapers.value = wallpapers
                                16-> sportsWallpapers.value = wallpapers
                                17-> transportWallpapers.value = wallpapers
                                18-> travelWallpapers.value = wallpapers
                                19-> buildingsWallpapers.value = wallpapers
                                20-> businessWallpapers.value = wallpapers
                                21-> musicWallpapers.value = wallpapers
                                else -> { }
                            }
                        }
                    }
                }
            })

    }

    /**
     * One client serves every ViewModel instance, so all category requests share OkHttp's
     * connection pool and dispatcher threads.
     */
    companion object {
        val httpClient = OkHttpClient()
    }

}
