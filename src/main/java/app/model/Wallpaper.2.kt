package app.model

/** Model class for Wallpaper. */
class Wallpaper(
        var id: String,
        var name: String,
        var previewURL: String,
        var largeImageURL: String,
        var isSelected: Boolean,
        var videoPath: String,
        var watchAd: Boolean) {

    /**
     * Equality covers all seven fields, including isSelected, so toggling selection makes
     * otherwise identical wallpapers unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Wallpaper) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (previewURL != other.previewURL) return false
        if (largeImageURL != other.largeImageURL) return false
        if (isSelected != other.isSelected) return false
        if (videoPath != other.videoPath) return false
        if (watchAd != other.watchAd) return false

        return true
    }

    /**
     * Must hash exactly the fields equals compares. Every field is var, so changing one after use
     * as a set element or map key strands the entry.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + previewURL.hashCode()
        result = 31 * result + largeImageURL.hashCode()
        // Booleans add 1 or 0: with result r, selected gives 31*r+1.
        result = 31 * result + if (isSelected) 1 else 0
        result = 31 * result + videoPath.hashCode()
        result = 31 * result + if (watchAd) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Wallpaper(" +
                "id=$id, " +
                "name=$name, " +
                "previewURL=$previewURL, " +
                "largeImageURL=$largeImageURL, " +
                "isSelected=$isSelected, " +
                "videoPath=$videoPath, " +
                "watchAd=$watchAd" +
                ")"
    }
}
