/*
 * Signs request parameters by sorting them by key, joining them as key=value pairs with &,
 * appending the check code, then hashing the result to lowercase MD5 hex.
 */
package app.image4

import java.security.MessageDigest

object RequestSigner {

    fun buildSignedQuery(params: Map<String, Any?>, checkCode: String): String {
        val query = params.toSortedMap().entries.joinToString(separator = "&") { "${it.key}=${it.value}" }
        // The check code follows the last value with no separator, and an empty map signs the
        // check code alone.
        return if (query.isNotEmpty()) query + checkCode else checkCode
    }

    fun signParams(params: Map<String, Any?>, checkCode: String): String {
        return md5Hex(buildSignedQuery(params, checkCode))
    }

    fun md5Hex(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(input.toByteArray())
        return bytes.joinToString(separator = "") { "%02x".format(it) }
    }
}
