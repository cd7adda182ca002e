/*
 * Pairs an optional text label with an optional drawable icon.
 */
package app.model

import android.graphics.drawable.Drawable

class LabeledIcon(val label: String?, val icon: Drawable?, extra: Int?)
