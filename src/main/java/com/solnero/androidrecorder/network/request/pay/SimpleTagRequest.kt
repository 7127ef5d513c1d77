/*
 * BaseModel subclass whose only member is a private tag holding its simple class name.
 */
package com.solnero.androidrecorder.network.request.pay

import app.config2.BaseModel

class SimpleTagRequest : BaseModel() {
    private val TAG: String = SimpleTagRequest::class.java.simpleName
}
