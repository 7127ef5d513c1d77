package com.solnero.androidrecorder.module.record.presenter

import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel

// 剪贴板的 viewmodel
class ClipboardViewModel : BaseViewModel()
