/*
 * Declares string, Resources and AssetManager lookups behind one interface that exposes no
 * Context.
 */
package resources

import android.content.res.AssetManager
import android.content.res.Resources

interface ResourceProvider {
    fun getString(id: Int): String
    fun getResources(): Resources
    fun getAssets(): AssetManager
}
