/*
 * A DialogFragment base that can log its lifecycle steps and show calls under one tag, and can
 * stretch the dialog window. Logging is off by default because logEnabled starts false; a subclass
 * turns it on by overriding isLogEnabled.
 */
package com.solnero.androidrecorder.module.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.util.Logger

open class BaseDialogFragment : DialogFragment() {
    private val logTag = "BaseDialogFragment"
    protected open fun isLogEnabled(): Boolean {
        return logEnabled
    }
    /**
     * Both the dialog and its window may be null here, so this has an effect only once the dialog
     * exists.
     */
    fun setFullScreenLayout() {
        val dialogWindow = dialog?.window
        dialogWindow?.setLayout(-1, -1)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isLogEnabled()){
            Logger.info(logTag, "onActivityCreated")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isLogEnabled()){
            Logger.info(logTag, "onViewCreated")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (isLogEnabled()){
            Logger.info(logTag, "show")
        }
        // The superclass view is returned unchanged; only the log line is added.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (isLogEnabled()){
            Logger.info(logTag, "show")
        }
        super.show(manager, tag)
    }

    private var logEnabled = false
}
