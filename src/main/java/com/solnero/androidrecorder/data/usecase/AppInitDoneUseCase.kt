package com.solnero.androidrecorder.data.usecase

import androidx.fragment.app.FragmentActivity

/**
 * APP初始化完成
 * @param appInitDone App初始化完成
 * @param activity 当前的activity
 */
class AppInitDoneUseCase(
    val appInitDone: Boolean,
    val activity: FragmentActivity
) : UseCase
