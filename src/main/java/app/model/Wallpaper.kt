package app.model

/**
 * Only selected is mutable, and it counts in equals and hashCode.
 */
data class Wallpaper(
    val id: String,
    val name: String,
    val previewUrl: String,
    val largeImageUrl: String,
    var selected: Boolean,
    val videoPath: String,
    val watchAd:Boolean
)
