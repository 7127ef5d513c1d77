/*
 * Annotation whose companion holds three distinct adapter view-type ints, 1000 to 1002, for
 * normal, header and footer items.
 */
package com.solnero.androidrecorder.data.enums.views

annotation class EnAdapterType {

    companion object {
        /**
         * 正常Item
         */
        const val TYPE_NORMAL = 1000

        /**
         * HEADER
         */
        const val TYPE_HEADER = 1001

        /**
         * FOOTER
         */
        const val TYPE_FOOTER = 1002

    }
}
