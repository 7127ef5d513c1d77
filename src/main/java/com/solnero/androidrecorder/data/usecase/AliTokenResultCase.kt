/*
 * UseCase carrying a mutable result flag and a nullable AliAccessTokenBean.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean

class AliTokenResultCase(var result: Boolean, var aliAccessTokenBean: AliAccessTokenBean?) :
    UseCase
