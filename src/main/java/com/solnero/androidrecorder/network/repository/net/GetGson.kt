/*
 * Declares a singleton object with no members.
 */
package com.solnero.androidrecorder.network.repository.net

object GetGson {
}
