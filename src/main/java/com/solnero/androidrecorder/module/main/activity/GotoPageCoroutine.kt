package com.solnero.androidrecorder.module.main.activity

internal class GotoPageCoroutine(
    private val page: Int,
    private val activity: MainActivity,
) {
    operator fun invoke() {
        // Pages 1 to 3 click menus B to D; 0, negative or any other value falls back to menu A.
        when (page) {
            1 -> activity.mBinding.menuLayoutB.callOnClick()
            2 -> activity.mBinding.menuLayoutC.callOnClick()
            3 -> activity.mBinding.menuLayoutD.callOnClick()
            else -> activity.mBinding.menuLayoutA.callOnClick()
        }
    }
}
