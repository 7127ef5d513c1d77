/*
 * A shared function object returning AppSettings.getInstance() on each call; the private
 * constructor means the companion's instance field is used.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.prefs3.AppSettings
import kotlin.jvm.functions.Function0

class ServiceLocatorProvider private constructor() : Function0<AppSettings> {
   override fun invoke(): AppSettings {
      return AppSettings.getInstance()
   }

   companion object {
      @JvmField
      val instance: ServiceLocatorProvider = ServiceLocatorProvider()
   }
}
