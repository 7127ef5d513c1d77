/*
 * Hosts the keyword search screen for audio merge selection, with its state and listeners held by
 * AudioFileMergeSearchViewModel. onCreate inflates the binding first, because onInitListener and
 * observeData both touch it. It then wires the search box, title and list to the view model and
 * observes its LiveData. That LiveData switches between the result list and a placeholder.
 * Event-bus subscriptions keyed by the view model class deliver finish and jump events, and
 * playback is stopped whenever the screen pauses.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import app.databinding.SearchListBinding2
import app.events.ViewEventBus
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AudioFileMergeSearchActivity : Hilt_AudioFileMergeSearchActivity() {
    private lateinit var binding: SearchListBinding2
    @Inject
    lateinit var viewEventBusProvider: ViewEventBus
    @Inject
    lateinit var viewModel: AudioFileMergeSearchViewModel

    override fun onInitListener() {
        super.onInitListener()
        binding.searchView.setCallback(viewModel.textChangeListener)
        // The search box sets itself up when inflated (SearchView's constructor runs its initView).
        binding.titleText.setOnClickListener(viewModel.clickListener)
        binding.resultList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.resultList.adapter = viewModel.adapter
    }

    /**
     * Both subscriptions listen only for events tagged with the view model's class, so events
     * posted for other screens are ignored.
     */
    override fun createDisposables(): CompositeDisposable {
        return CompositeDisposable().apply {
            add(
                viewEventBusProvider.finishActivity(AudioFileMergeSearchViewModel::class.java)
                    .subscribe { onFinishActivityEvent(it) }
            )
            add(
                viewEventBusProvider.startActivity(AudioFileMergeSearchViewModel::class.java)
                    .subscribe { onJumpEvent(it) }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before onInitListener and observeData, since the lateinit binding would throw
        // if read earlier.
        binding = SearchListBinding2.inflate(layoutInflater)
        viewModel.setViewCallback(bindLifecycle())
        setContentView(binding.root)
        onInitListener()
        observeData()
        viewModel.onCreate()
        viewModel.bindListeners()
    }

    /**
     * emptyMessageId starts at R.string.search, so the first emission shows the placeholder before
     * any query has run.
     */
    private fun observeData() {
        viewModel.emptyMessageId.observe(this) {
            setEmptyView(it)
        }
        viewModel.emptyText.observe(this) {
            binding.emptyText.setText(it)
        }
        viewModel.emptyImage.observe(this) {
            binding.imgNoFile.setImageResource(it)
        }
    }

    /**
     * The view model posts 0 when results exist, which falls to the else branch and shows the
     * list; either string id hides the list and shows the placeholder with that text.
     */
    private fun setEmptyView(it: Int) {
        when (it) {
            R.string.search -> {
                binding.resultList.isVisible = false
                binding.groupLayer.isVisible = true
                binding.emptyText.text = getString(R.string.search)
            }

            R.string.file_search -> {
                binding.resultList.isVisible = false
                binding.groupLayer.isVisible = true
                binding.emptyText.text = getString(R.string.file_search)
            }

            else -> {
                binding.resultList.isVisible = true
                binding.groupLayer.isVisible = false
            }
        }
    }

    /**
     * Stops any preview so audio does not keep playing after the screen is left.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopPlayback()
    }
}
