package com.solnero.androidrecorder.network.beans.other

/** One user comment on the VIP page: avatar, title and text resources. */
class UserCommentBean(val imgId: Int, val titleId: Int, val contentId: Int)
