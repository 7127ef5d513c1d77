/*
 * Pairs a login type with a boolean isAuth result.
 */
package com.solnero.androidrecorder.network.beans.login.ali

import app.auth.LoginType

data class AliEnvCheckResult(val type: LoginType, val isAuth: Boolean)
