/*
 * Lists scanned audio files in a vertical RecyclerView and routes the adapter's callbacks to an
 * event bus or the host activity. The adapter reports play, click and seek actions to this
 * fragment as its listener. Play actions and clicks that pass the checks are posted as BusEvents
 * with codes 1100 and 1104, while seeks call updateProgress on the host activity directly.
 * Incoming events 1101 and 1102 replace or refresh single rows. The host fills the list through
 * updateList and can clear selection and progress with refreshItems.
 */
package com.solnero.androidrecorder.module.file.fragment

import app.adapter4.AudioFileAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import media.AudioFileUtil
import bus.BusEvent
import channel.ChannelChecks
import collection.CollectionUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivity
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import app.databinding.ConstraintListBinding
import app.scan.util.copyWith
import java.io.File
import javax.inject.Inject
import scan.ScanFileBean
import ui.toast.ToastManager
import ui.ActivityUtils

class ImportAudioVpFragment : Hilt_ImportAudioVpFragment(), AudioFileAdapter.OnFileActionListener {

    /**
     * Null until onCreateView inflates the layout, so every use goes through a null-safe call.
     */
    private var binding: ConstraintListBinding? = null
    private val adapter = AudioFileAdapter()

    /**
     * Reused in onItemClick for the message about a too-short duration.
     */
    @Inject
    lateinit var mDefaultTipDialog: DefaultTipDialog


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.let {
            setupRecyclerView(it.listView)
        }
        // Bus registration here is paired with unregisterEventBus in onDestroy.
        adapter.listener = this
        registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ConstraintListBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onItemPlay(bean: ScanFileBean, position: Int) {
        activity?.trackTask(R.string.track_am18_importconformationpage_importbtn_clicked)

        // Code 1100 carries the tapped bean and its row position to bus subscribers.
        postEvent(BusEvent(1100, bean, position, ScanFileBean::class.java))
    }

    override fun onItemClick(bean: ScanFileBean, position: Int) {
        val file = File(bean.path)
        val duration = AudioFileUtil.getDuration(file)
        // 判断音频时长
        if (duration < 0L || file.length() == 0L) {
            ToastManager.showTextResourceAlt(R.string.select_audio_duration_14)
            return
        }else if(duration < 100L){
            mDefaultTipDialog
                .setTitleText(getString(R.string.import_file_duration_limit))
                .setButtonText(getString(R.string.done_text))
                .show()
            return
        }
        postEvent(BusEvent(1104, bean, position, ScanFileBean::class.java))
    }

    override fun onSeekProgress(bean: ScanFileBean, position: Int, progress: Int) {
        activity?.let {
            if (ActivityUtils.isActivityValid(it)) {
                val duration = bean.duration
                // Maps the 0–100 progress onto the item's duration: a duration of 60000 at
                // progress 25 gives 15000.
                val seekMillisecond = duration * progress / 100
                // The host activity class depends on the channel check, so the fragment must sit
                // in GoogleImportAudioActivity when the feature is disabled and in
                // ImportAudioActivity otherwise.
                if(ChannelChecks.isFeatureDisabled()){
                    (it as GoogleImportAudioActivity).updateProgress(seekMillisecond)
                } else {
                    (it as ImportAudioActivity).updateProgress(seekMillisecond)
                }
                it.trackTask(R.string.track_dg5_importconformationpage_wheelview_clicked)
            }
        }

    }

    fun getSelectedItems(): MutableList<ScanFileBean> {
        // Returns every current adapter item as a new mutable list, without filtering by
        // selection.
        return adapter.items.toMutableList()
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // With no item animator, row updates are drawn without change animations.
        recyclerView.itemAnimator = null
    }

    fun refreshItems() {
        val originItems = adapter.items.map {
            // Builds copies with selection cleared and progress set to zero instead of changing
            // the existing items, then submits the copies as the new list.
            it.copyWith(selected = false).also { copy -> copy.progress = 0L }
        }
        adapter.submitList(originItems)
    }

    override fun onEventMessage(event: BusEvent<*>) {
        when (event.code) {
            1101 -> {
                val position = event.position
                val data = event.data as ScanFileBean?
                data?.let {
                    // A null payload or a position outside 0 until the item count is ignored; for
                    // example, position 5 in a 5-item list is dropped.
                    if (position >= 0 && position < adapter.getItemCount()) {
                        adapter[position] = it
                    }
                }

            }
            1102 -> {
                // Unlike 1101, the payload is cast without a null check and passed to refreshItem
                // without a position.
                val item = event.data as ScanFileBean
                adapter.refreshItem(item)
            }
        }
    }

    fun updateList(list: List<ScanFileBean>, searchText: String?) {
        adapter.setItems(list, searchText)
        binding?.let {
            // An empty list shows contentLayout and a non-empty list hides it, while searchText
            // goes to the adapter along with the list.
            if(CollectionUtils.isEmpty(list)){
                it.contentLayout.visibility = View.VISIBLE
            }else {
                it.contentLayout.visibility = View.GONE
            }
        }
    }

    companion object
}
