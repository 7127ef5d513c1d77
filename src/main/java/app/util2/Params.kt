/*
 * Prepares request parameter maps: one function URL-encodes the values of chosen keys, and the
 * other adds a signature under "datasign".
 */
package app.util2

import app.image4.RequestSigner
import java.net.URLEncoder

fun Map<String, Any?>.urlEncodeSelectedValues(keysToEncode: Set<String>): Map<String, Any?> {
    return this.mapValues { entry ->
        if (entry.key in keysToEncode) {
            val value = entry.value
            // Values go through toString() before UTF-8 form encoding, so a null value is sent as
            // the text "null" and a space becomes "+".
            val encodeString = value.toString()
            URLEncoder.encode(encodeString, "UTF-8")
        } else {
            entry.value
        }
    }
}

fun Map<String, Any?>.addDataSign(
    checkCode: String = "YOUR_CHECK_CODE" // 默认参数值
): Map<String, Any?> {
    // The signature is computed before "datasign" is added, and the receiver stays unchanged
    // because the key goes into a mutable copy.
    val sign = RequestSigner.signParams(this, checkCode)
    val result = this.toMutableMap()
    result["datasign"] = sign
    return result
}
