/*
 * A shared function object returning UserSession.getInstance() on each call; its private
 * constructor leaves the companion's instance field as the entry point.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.prefs3.UserSession
import kotlin.jvm.functions.Function0

class SharedConfigProvider private constructor() : Function0<UserSession> {
   override fun invoke(): UserSession {
      return UserSession.getInstance()
   }

   companion object {
      @JvmField
      val instance: SharedConfigProvider = SharedConfigProvider()
   }
}
