/*
 * Global Application holder; set application before reading context, or the lateinit property
 * throws.
 */
package app.prefs3

import android.app.Application
import android.content.Context

object AppContext {

    lateinit var application:Application

    val context:Context get() = application

    var screenScale:Float = 0f

    var debug = false
}
