/*
 * Holds a nullable UserinfoBean and a source string, empty by default, as a UseCase.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.login.UserinfoBean

class UserInfoChangingUseCase(
    var userInfoBean: UserinfoBean?,
    var source: String = ""
) : UseCase
