/*
 * Hosts a title-less dialog that binds FrameFlagViewModel to the inflated layout and reacts to
 * three Rx streams. The view model's addTagSubject dismisses it, ShowFlagEditUseCase entries
 * removed from the registry open a rename dialog prefilled with their content, and bus showDialog
 * events keyed to FrameFlagViewModel open a delete confirmation. Subscriptions start in
 * onViewCreated and are cleared on dismiss and destroy.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.ShowFlagEditUseCase
import ui.dialog.OkCancelBuilder
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.RenameFolderDialog
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.FrameFlagBinding
import app.events.ViewEventBus
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.core.ResourceProvider
import app.core.UseCaseRegistry

@AndroidEntryPoint
class FrameFlagDialog: Hilt_FrameFlagDialog() {

    private val viewModel: FrameFlagViewModel by viewModels()

    private var flagEditDialog: RenameFolderDialog? = null
    private var okCancelDialog: OkCancelDialog? = null

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var transientDataProvider: UseCaseRegistry
    @Inject
    lateinit var eventBusProvider: ViewEventBus
    @Inject
    lateinit var resourceProvider: ResourceProvider

    lateinit var binding: FrameFlagBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PrettyCalendarDialog)
        viewModel.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_frame_flag, container, false)
        // The view model receives this fragment's lifecycle callbacks, not the view's.
        lifecycle.addObserver(viewModel)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing on dismiss stops events from reopening dialogs after closing; clear rather than
        // dispose keeps the container usable for a later onViewCreated.
        disposables.clear()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindObservables()
    }

    private fun bindObservables() {
        disposables.add(viewModel.addTagSubject.subscribe {
            dismiss()
        })
        disposables.add(transientDataProvider.observeRemoved(ShowFlagEditUseCase::class.java).subscribe {
            showFlagEdit(it.content)
        })
        disposables.add(eventBusProvider.showDialog(FrameFlagViewModel::class.java).subscribe {
            showDeleteDialog(it)
        })
    }

    private fun showDeleteDialog(event: OkCancelBuilder) {
        // The confirmation dialog is built only when the field is null, then reused for every
        // later event.
        okCancelDialog ?: apply {
            okCancelDialog = OkCancelDialog(requireActivity())
        }
        okCancelDialog?.run {
            setRightBtnText(resourceProvider.getString(R.string.deleted))
            setRightBtnColor(R.color.textRed)
            // Empty or null content leaves the text from the previous event in place.
            if (!TextUtils.isEmpty(event.content)) setContent(event.content!!)
            event.callback ?.let {
                setCallback(it) }
            // Repeated events while the dialog is visible only update its text and callback.
            if (!isShowing)
                show()
        }
    }

    private fun showFlagEdit(content: String) {
        // Each removal builds a fresh rename dialog; the edited name returns through
        // viewModel.editCallback.
        flagEditDialog = RenameFolderDialog(activity, viewModel.editCallback).apply {
            setFolderName(content)
        }
        flagEditDialog?.show()
    }

    companion object

}
