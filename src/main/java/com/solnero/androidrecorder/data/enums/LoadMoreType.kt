/*
 * Annotation whose companion holds two int item types: normal 1, loading 0.
 */
package com.solnero.androidrecorder.data.enums

annotation class LoadMoreType {

    companion object {

        /**
         * 正常item
         */
        const val TYPE_NORMAL = 1

        /**
         * 加载中的view
         */
        const val TYPE_LOAD = 0

    }
}
