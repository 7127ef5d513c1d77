/*
 * Empty BaseModel subclass whose only member is an empty companion object.
 */
package com.solnero.androidrecorder.network.request.pay

import app.config2.BaseModel

class PayRequestHolder : BaseModel() {
    companion object
}
