/*
 * Declares an empty request type with no fields or members.
 */
package com.solnero.androidrecorder.feature.ocr.data.model.network.request

class UploadParRequest {
}
