/*
 * Exposes the UseCaseRegistry singleton as a no-argument function.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.core.UseCaseRegistry

// 定义服务定位器对象
object ServiceLocator : () -> UseCaseRegistry {
  override fun invoke(): UseCaseRegistry = UseCaseRegistry.getInstance()
}
