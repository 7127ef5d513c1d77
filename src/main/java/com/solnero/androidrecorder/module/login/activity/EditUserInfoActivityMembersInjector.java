/*
 * Static setters that each assign one request object to a field of EditUserInfoActivity, with no
 * null checks. The field names differ from the parameter types: AvatarRepository goes to
 * editHeadImageReq, UserBaseInfoRepository to editUserBaseInfoReq and NicknameRepository to
 * editUserNickNameReq.
 */
package com.solnero.androidrecorder.module.login.activity;

import app.request.AvatarRepository;
import app.request.NicknameRepository;
import app.request.UserBaseInfoReq;
import app.request.UserBaseInfoRepository;

public final class EditUserInfoActivityMembersInjector {

    public static void injectAvatarRepository(EditUserInfoActivity activity,
                                              AvatarRepository avatarRepository) {
        activity.editHeadImageReq = avatarRepository;
    }

    public static void injectUserBaseInfoRepository(EditUserInfoActivity activity,
                                                    UserBaseInfoRepository userBaseInfoRepository) {
        activity.editUserBaseInfoReq = userBaseInfoRepository;
    }

    public static void injectNicknameRepository(EditUserInfoActivity activity,
                                                NicknameRepository nicknameRepository) {
        activity.editUserNickNameReq = nicknameRepository;
    }

    /**
     * userBaseInfoReq is a separate field from editUserBaseInfoReq and takes a UserBaseInfoReq,
     * not the repository.
     */
    public static void injectUserBaseInfoReq(EditUserInfoActivity activity,
                                             UserBaseInfoReq userBaseInfoReq) {
        activity.userBaseInfoReq = userBaseInfoReq;
    }
}
