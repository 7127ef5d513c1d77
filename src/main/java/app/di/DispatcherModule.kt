/*
 * Hands out Dispatchers.Main for coroutine work that must run on the main thread.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherModule {

    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
}
