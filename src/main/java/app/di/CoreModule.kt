/*
 * Supplies the ContentResolver of a given Context and a fresh coroutine scope.
 */
package app.di

import android.content.ContentResolver
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoreModule {

    fun provideContentResolver(
        context: Context
    ): ContentResolver {
        return context.contentResolver
    }

    fun provideCoroutineScope(): CoroutineScope {
        // Each call builds a separate scope. With SupervisorJob, a failing child does not cancel
        // its sibling coroutines.
        return CoroutineScope(SupervisorJob())
    }
}
