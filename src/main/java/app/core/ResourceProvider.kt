/*
 * Wraps an Android Context so callers can fetch colors, drawables and strings by resource ID, and
 * serves the resources.ResourceProvider contract through the getString, getResources and getAssets
 * overrides.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

class ResourceProvider(private val context: Context) : resources.ResourceProvider {

    /**
     * Get color resources
     */
    fun getColor(resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    /**
     * Get the drawable resource
     */
    fun getDrawable(resId: Int): Drawable? {
        // The result is nullable, so callers must handle a missing drawable.
        return ContextCompat.getDrawable(context, resId)
    }

    /**
     * Get string resources
     */
    override fun getString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Get formatted string resources
     */
    fun getFormattedString(resId: Int, value: Int): String {
        // The int fills the first format argument of the string resource.
        return context.getString(resId, value)
    }

    override fun getResources(): android.content.res.Resources = context.resources

    override fun getAssets(): android.content.res.AssetManager = context.assets
}
