/*
 * A shared function object returning UserSession.getInstance() on each call; the constructor is
 * private, so callers use the companion's instance field.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.prefs3.UserSession
import kotlin.jvm.functions.Function0

class AiConfigStoreProvider private constructor() : Function0<UserSession> {
   override fun invoke(): UserSession {
      return UserSession.getInstance()
   }

   companion object {
      @JvmField
      val instance: AiConfigStoreProvider = AiConfigStoreProvider()
   }
}
