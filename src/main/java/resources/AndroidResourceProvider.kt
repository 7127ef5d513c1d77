/*
 * Implements ResourceProvider by forwarding each call directly to the held Android Context, with
 * no caching.
 */
package resources

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources

/**
 * Implementation of ResourceProvider using Android's Context.
 */
class AndroidResourceProvider(
    private val context: Context
) : ResourceProvider {
    /**
     * An unknown id makes Context.getString throw Resources.NotFoundException.
     */
    override fun getString(id: Int): String = context.getString(id)
    override fun getResources(): Resources = context.resources
    override fun getAssets(): AssetManager = context.assets
}
