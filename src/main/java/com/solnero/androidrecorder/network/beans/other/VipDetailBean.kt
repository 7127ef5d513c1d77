package com.solnero.androidrecorder.network.beans.other

/** One row of the VIP detail list: icon, title and text resources. */
class VipDetailBean(val imgId: Int, val titleId: Int, val contentId: Int)
