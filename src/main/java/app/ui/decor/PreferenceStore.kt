/*
 * Reads and writes string values in the private "HDWallpapers" shared preferences file, opening it
 * again on each call.
 */
package app.ui.decor

import android.content.Context

class PreferenceStore {
    fun getString(context: Context, name: String?): String? {
        val preferences = context.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
        // A missing key returns an empty string rather than null.
        return preferences.getString(name, "")
    }

    fun putString(context: Context, name: String?, value: String?) {
        val preferences = context.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(name, value)
        editor.apply()
    }
}
