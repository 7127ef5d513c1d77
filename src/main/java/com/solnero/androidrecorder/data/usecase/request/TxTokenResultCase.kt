/*
 * Carries a result flag plus a nullable TxAccessTokenBean as a UseCase; both fields stay
 * reassignable.
 */
package com.solnero.androidrecorder.data.usecase.request

import com.solnero.androidrecorder.data.usecase.UseCase
import com.solnero.androidrecorder.network.beans.translate.TxAccessTokenBean

class TxTokenResultCase(var result: Boolean, var txAccessTokenBean: TxAccessTokenBean?) : UseCase {
}
