/*
 * Fragment that inflates its own BarrageBinding and, shortly after the activity is created, starts
 * the barrage view with the R.drawable.img_barrage_bg background and left-to-right,
 * non-single-list options.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.databinding.BarrageBinding
import app.model.ListOptions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DestFragment : BaseFragment() {


    private  lateinit var mBinding: BarrageBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The launch is tied to the fragment's lifecycleScope, so it is cancelled if the fragment
        // is destroyed before the 100 ms delay ends; mBinding is already set because onCreateView
        // runs before onActivityCreated.
        lifecycleScope.launch {
            delay(100)
            mBinding.barrageView.show(
                ListOptions(
                    R.drawable.img_barrage_bg,
                    single_list = false,
                    left_to_right = true
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This override does not call super, so BaseFragment's ScreenAdapter.adaptActivity call in
        // onCreateView does not run for this fragment.
        mBinding = BarrageBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
