/*
 * Shows a guide page built from GuideFragmentB5Binding, whose animation view runs only between
 * onResume and onPause. On each pause the animation is stopped and rewound to the start. A
 * WelcomeButton callback can be kept through setListener.
 */
package com.solnero.androidrecorder.module.start.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.GuideFragmentB5Binding
import com.solnero.androidrecorder.module.base.fragment.BaseFragment

class GuideFragmentB5 : BaseFragment() {

    private var listener: ((v: WelcomeButton, pos: Int) -> Unit)? = null

    fun setListener(listener: ((v: WelcomeButton, pos: Int) -> Unit)?) {
        this.listener = listener
    }
    private lateinit var binding: GuideFragmentB5Binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = GuideFragmentB5Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The animation stops and its progress returns to zero here, so every later resume replays it
     * in full from the first frame.
     */
    override fun onPause() {
        super.onPause()
        binding.animationView.pauseAnimation()
        binding.animationView.setProgress(0f)
        binding.animationView.cancelAnimation()
    }

    /**
     * onCreateView has already run by this point, so the lateinit binding and its animation view
     * are available.
     */
    override fun onResume() {
        super.onResume()
        binding.animationView.playAnimation()
    }
}
