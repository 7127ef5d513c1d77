/*
 * Bundles a code, login type and a nullable token result.
 */
package com.solnero.androidrecorder.network.beans.login.ali

import com.mobile.auth.gatewayauth.model.TokenRet
import app.auth.LoginType

data class AliAuthResult(val code: Int, val type: LoginType, val ret: TokenRet?)
