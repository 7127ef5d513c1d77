/*
 * Shows the device's images in a three-column grid, with a spinner that filters them by album. The
 * layout is wired to the adapters and spinner listener owned by ImageAlbumViewModel before the
 * view model starts its loading and click handling. Navigation is event-driven: the view model
 * posts start and finish requests on ViewEventBus, and this screen subscribes to those events for
 * ImageAlbumViewModel and hands them to onJumpEvent and onFinishActivityEvent.
 */
package com.solnero.androidrecorder.module.main.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SpinnerListBinding
import app.events.ViewEventBus
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * 相册视图界面
 */
@AndroidEntryPoint
class ImageAlbumActivity : Hilt_ImageAlbumActivity() {

    private lateinit var binding: SpinnerListBinding
    private val viewModelLazy: Lazy<ImageAlbumViewModel> = viewModels()

    @Inject
    lateinit var eventBus: ViewEventBus

    /**
     * Reads the lazy delegate on every access, so the view model is created on first use inside
     * onCreate.
     */
    private val viewModel: ImageAlbumViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SpinnerListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This runs before observeUseCases and onCreate, which register their subscriptions
        // through addLifecycleSubscription.
        viewModel.setViewCallback(bindLifecycle())

        setupClickListeners()
        setupRecyclerView()
        setupSpinner()

        viewModel.observeUseCases()
        viewModel.onCreate()
        viewModel.selectImage()
    }

    private fun setupClickListeners() {
        // Tapping the text view only asks the view model to post a finish event; the activity
        // closes when that event comes back through createDisposables.
        binding.textView.setOnClickListener { viewModel.postFinishEvent() }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = viewModel.imageAdapter
    }

    private fun setupSpinner() {
        binding.spinner.adapter = viewModel.spinnerAdapter
        binding.spinner.onItemSelectedListener = viewModel.spinnerListener
    }

    override fun createDisposables(): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()

        // Both streams are filtered by the view model's class, so they only receive events that
        // ImageAlbumViewModel posts with itself as the source.
        eventBus.startActivity(ImageAlbumViewModel::class.java)
                .subscribe { onJumpEvent(it) }
                .apply { compositeDisposable.add(this) }

        eventBus.finishActivity(ImageAlbumViewModel::class.java)
                .subscribe { onFinishActivityEvent(it) }
                .apply { compositeDisposable.add(this) }

        return compositeDisposable
    }

}
