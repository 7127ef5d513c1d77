/*
 * Lists text materials with dividers, and returns the tapped one to the host activity with
 * RESULT_OK before finishing it. The adapter is created in onFragmentCreated or in setMaterials,
 * whichever runs first, so data can arrive before the view exists; onViewReady then attaches it.
 * The fragment listens on the event bus from onActivityCreated to onDestroy and collapses every
 * item when an event with code 100 arrives.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter4.TextMaterialAdapter
import app.databinding.FragmentTextMaterialVpBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.network.beans.text.TextMaterialResult
import app.util4.ActivityUtils
import bus.BusEvent

class TextMaterialVpFragment : BaseFragment(), TextMaterialAdapter.TextMaterialClickListener {

    private lateinit var binding: FragmentTextMaterialVpBinding
    /**
     * Shared by setMaterials and initRecyclerView; it stays null until onFragmentCreated or
     * setMaterials creates it.
     */
    private var materialAdapter: TextMaterialAdapter? = null
    private fun initRecyclerView(recyclerView: RecyclerView) {
        val manager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        // Auto-measure lets the list size itself to its content.
        manager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = manager
        val dividerItemDecoration = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(hostActivity!!, R.drawable.recycler_list_divider_material)
                ?.let {
                    dividerItemDecoration.setDrawable(it)
                }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = materialAdapter
    }

    override fun onFragmentCreated() {
        super.onFragmentCreated()
        // The null check keeps an adapter that setMaterials already filled.
        if (materialAdapter == null) {
            materialAdapter = TextMaterialAdapter(this)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        initRecyclerView(binding.recyclerView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration here is paired with the unregister call in onDestroy.
        registerEventBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTextMaterialVpBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onEventMessage(event: BusEvent<*>) {
        super.onEventMessage(event)
        // Only code 100 is handled; other events go to the base class alone.
        if (event.code == 100) {
            materialAdapter?.collapseAll()
        }
    }

    fun setMaterials(list: List<TextMaterialResult.DataBean.TextMaterialBean>) {
        // Runs when data is set before onFragmentCreated, so the beans are held until onViewReady
        // attaches the adapter.
        if (materialAdapter == null) {
            materialAdapter = TextMaterialAdapter(this)
        }
        materialAdapter?.setBeans(list)
    }

    override fun onTextMaterialClick(bean: TextMaterialResult.DataBean.TextMaterialBean, position: Int) {
        val activity = activity
        // The result is set only when the activity exists and passes ActivityUtils.isAlive;
        // otherwise the click does nothing.
        if (activity != null && ActivityUtils.isAlive(activity)) {
            val intent = Intent()
            intent.putExtra("key.result", bean)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    companion object {

    }
}
