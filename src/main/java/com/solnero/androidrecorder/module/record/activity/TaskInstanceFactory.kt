/*
 * Supplies a new PlayerModel each time it is invoked as a function.
 */
package com.solnero.androidrecorder.module.record.activity

object TaskInstanceFactory : Function0<PlayerModel> {
    override fun invoke(): PlayerModel {
        return PlayerModel()
    }
}
