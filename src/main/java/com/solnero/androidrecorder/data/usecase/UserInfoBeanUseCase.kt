/*
 * Pairs a nullable, reassignable UserinfoBean with a source string as a UseCase.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.network.beans.login.UserinfoBean

class UserInfoBeanUseCase(var userInfoBean: UserinfoBean?, var source: String) : UseCase {
}
