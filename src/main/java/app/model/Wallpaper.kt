package app.model

/**
 * Only selected and videoPath are mutable, and both count in equals and hashCode.
 */
data class Wallpaper(
    val id: String,
    val name: String,
    val previewUrl: String,
    val largeImageUrl: String,
    var selected: Boolean,
    var videoPath: String,
    val watchAd:Boolean
) {

    /**
     * Equality covers all seven fields, including selected, so toggling selection makes
     * otherwise identical wallpapers unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Wallpaper) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (previewUrl != other.previewUrl) return false
        if (largeImageUrl != other.largeImageUrl) return false
        if (selected != other.selected) return false
        if (videoPath != other.videoPath) return false
        if (watchAd != other.watchAd) return false

        return true
    }

    /**
     * Must hash exactly the fields equals compares. Changing selected or videoPath after use as a
     * set element or map key strands the entry.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + previewUrl.hashCode()
        result = 31 * result + largeImageUrl.hashCode()
        // Booleans add 1 or 0: with result r, selected gives 31*r+1.
        result = 31 * result + if (selected) 1 else 0
        result = 31 * result + videoPath.hashCode()
        result = 31 * result + if (watchAd) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Wallpaper(" +
                "id=$id, " +
                "name=$name, " +
                "previewUrl=$previewUrl, " +
                "largeImageUrl=$largeImageUrl, " +
                "selected=$selected, " +
                "videoPath=$videoPath, " +
                "watchAd=$watchAd" +
                ")"
    }
}
