/*
 * A shared function object returning UseCaseRegistry's instance on each call; the private
 * constructor leaves the companion's instance field as the only way in.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.core.UseCaseRegistry
import kotlin.jvm.functions.Function0

class AiServiceProvider private constructor() : Function0<UseCaseRegistry> {
   override fun invoke(): UseCaseRegistry {
      return UseCaseRegistry.Companion.getInstance()
   }

   companion object {
      @JvmField
      val instance: AiServiceProvider = AiServiceProvider()
   }
}
