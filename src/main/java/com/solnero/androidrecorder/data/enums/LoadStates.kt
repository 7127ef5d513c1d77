/*
 * Annotation whose companion holds int load states; the values are out of list order, as
 * WAIT_LOAD_MORE is 4 and LOAD_ERROR is 3.
 */
package com.solnero.androidrecorder.data.enums

/**
 * 上拉加载的数据模式
 */
annotation class LoadStates {

    companion object {
        //初始状态
        const val LOAD_READ = 0

        //刷新中
        const val LOADING = 1

        //全部加载完成
        const val COMPLETE = 2

        //等待加载更多
        const val WAIT_LOAD_MORE = 4

        //加载出错
        const val LOAD_ERROR = 3
    }
}
