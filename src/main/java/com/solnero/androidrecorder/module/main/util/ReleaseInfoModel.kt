/*
 * A view model that builds a SimpleTagRequest and a PayRequestHolder when it is constructed and
 * keeps them as private fields.
 */
package com.solnero.androidrecorder.module.main.util

import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.request.pay.PayRequestHolder
import com.solnero.androidrecorder.network.request.pay.SimpleTagRequest

class ReleaseInfoModel : BaseViewModel() {
    private val payRequest = SimpleTagRequest()
    private val payInfoRequest = PayRequestHolder()
}
