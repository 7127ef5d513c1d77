/*
 * Shows a Lottie animation page that restarts from the beginning each time the fragment resumes.
 * The binding is created in onCreateView, so the pause and resume hooks rely on it having run
 * first.
 */
package com.solnero.androidrecorder.module.start.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.GuideFragment1Binding
import com.solnero.androidrecorder.module.base.fragment.BaseFragment

class GuideFragment1 : BaseFragment() {
    private lateinit var binding: GuideFragment1Binding

    private var callback: ((WelcomeButton, Int) -> Unit)? = null

    /**
     * Replaces any callback stored earlier; passing null clears it.
     */
    fun setCallback(callback: ((WelcomeButton, Int) -> Unit)?) {
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GuideFragment1Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Pausing, rewinding to progress 0 and cancelling leaves the animation on its first frame, so
     * the next onResume plays it from the start.
     */
    override fun onPause() {
        super.onPause()
        binding.animationView.pauseAnimation()
        binding.animationView.setProgress(0f)
        binding.animationView.cancelAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding.animationView.playAnimation()
    }

}
