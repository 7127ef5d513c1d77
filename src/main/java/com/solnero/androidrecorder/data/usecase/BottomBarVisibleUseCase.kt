/*
 * Data-class UseCase carrying a single visible flag, compared by value.
 */
package com.solnero.androidrecorder.data.usecase

data class BottomBarVisibleUseCase(val visible: Boolean) :
    UseCase
