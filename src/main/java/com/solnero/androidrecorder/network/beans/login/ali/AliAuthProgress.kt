/*
 * Wraps one show flag; equal flags make equal instances.
 */
package com.solnero.androidrecorder.network.beans.login.ali

data class AliAuthProgress(val show: Boolean)
