/*
 * Adds nothing to BaseViewModel and inherits its view-callback and subscription handling
 * unchanged.
 */
package com.solnero.androidrecorder.module.buy.activity

import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel

class GooglePayViewModel : BaseViewModel()
