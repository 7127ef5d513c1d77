/*
 * Shows a list of speakers in a RecyclerView through a SpeakerListAdapter. Whichever of
 * setupRecyclerView or showList runs first creates the adapter, and the other reuses it. Tapping
 * play on a row is not handled here; it is passed on as an event with code 1003. Choosing a row
 * saves that speaker into VoiceSetManager's voice set item and closes the host activity, returning
 * the speaker name. An event with code 1002 redraws the rows.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.common.event.bus.EventMessage
import com.solnero.androidrecorder.databinding.SpeakerSetVpBinding
import com.solnero.androidrecorder.manager.voice.VoiceSetManager
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.network.beans.speaker.AuchorVoiceBean
import com.solnero.androidrecorder.presentation.file.adapter.SpeakerListAdapter
import com.solnero.androidrecorder.utils.ui.ActivityUtils

class SpeakerSetVpFragment : BaseFragment(), SpeakerListAdapter.SpeakerVpCallback {
    private lateinit var binding: SpeakerSetVpBinding

    private var adapter: SpeakerListAdapter? = null

    private fun setupRecyclerView(recy: RecyclerView) {
        // showList may already have built the adapter before the view exists, so reusing it keeps
        // the list it was given.
        if (null == adapter) adapter = SpeakerListAdapter(hostContext!!, this)
        recy.run {
            layoutManager = LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false)
            val divider = DividerItemDecoration(hostContext, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(hostContext!!, R.drawable.divider_horizontal_line_2dp_cap_vertical_16dp)
            // If the divider drawable cannot be loaded, the decoration keeps its default divider.
            if (null != drawable) {
                divider.setDrawable(drawable)
            }
            addItemDecoration(divider)
            // The qualified name is needed because inside run a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@SpeakerSetVpFragment.adapter
        }
    }

    override fun initView() {
        super.initView()
        setupRecyclerView(binding.recyclerView)
    }

    override fun onEventReceived(messageEvent: EventMessage<*>) {
        super.onEventReceived(messageEvent)
        when (messageEvent.code) {
            // Only code 1002 is handled; it redraws the current data without replacing it.
            1002 -> {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onItemPlay(item: AuchorVoiceBean.DataBean.ListBean, position: Int) {
        postEvent(EventMessage(1003, item, AuchorVoiceBean.DataBean.ListBean::class.java))
    }

    override fun onItemSelected(item: AuchorVoiceBean.DataBean.ListBean, position: Int) {
        // Changes the manager's shared item in place and then saves it, so the choice persists
        // beyond this screen.
        val setItem = VoiceSetManager.getInstance().voiceSetItem
        setItem.speakerId = item.codes
        setItem.speakername = item.names
        setItem.mp3_url = item.mp3
        setItem.isSetSpeaker = true
        VoiceSetManager.getInstance().saveVoiceSetItem(setItem)
        activity?.let {
            // The result is set and the activity finished only when the activity is still valid;
            // the caller reads the name under "key.result".
            if (ActivityUtils.isActivityValid(it)) {
                val intent = Intent().apply {
                    putExtra("key.result", setItem.speakername)
                }
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SpeakerSetVpBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    fun refreshList(speakerList: List<AuchorVoiceBean.DataBean.ListBean>) {
        // Clears isPlaying on every item so no row starts out in the playing state; if no adapter
        // exists yet, the list is dropped.
        speakerList.forEach {
            it.isPlaying = false
        }
        adapter?.setData(speakerList)
    }

    fun showList(context: Context, speakerList: List<AuchorVoiceBean.DataBean.ListBean>) {
        // This can run before onCreateView, so the adapter is built with the caller's context
        // instead of hostContext.
        if (null == adapter) adapter = SpeakerListAdapter(context, this)
        adapter?.setData(speakerList)
    }
}
