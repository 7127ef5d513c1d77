/*
 * Shows a screen by inflating PayVipDetailBinding and setting its root as the content view, with
 * no further behaviour.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import app.databinding.PayVipDetailBinding
import com.solnero.androidrecorder.module.base.activity.BaseActivity

class SubFolderActivity : BaseActivity() {
    private lateinit var mBinding: PayVipDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = PayVipDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }
}
