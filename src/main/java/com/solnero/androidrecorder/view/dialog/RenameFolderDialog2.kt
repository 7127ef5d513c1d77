package com.solnero.androidrecorder.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.FileNameUtils
import com.solnero.androidrecorder.R
import java.io.File

/**
 * The folder-name dialog of the file screens (made once per screen by DI): [setup] names the folder
 * to add or rename and shows the dialog; confirm hands the old folder and the folder of the typed
 * name (beside it) to the callback. Empty names, names over 100 characters and names with
 * characters a file name can't hold are refused with a warning.
 */
class RenameFolderDialog2(private val activity: Activity) : Dialog(activity) {

    enum class OperateType { RENAME_FOLDER, ADD_FOLDER }

    interface ResultCallback {
        fun onOperated(operateType: OperateType?, oldFile: File, newFile: File)
    }

    private var callback: ResultCallback? = null
    private var file: File? = null
    private var operateType: OperateType? = null
    private lateinit var nameInput: EditText
    private lateinit var warning: TextView

    fun setup(callback: ResultCallback, file: File, operateType: OperateType) {
        this.callback = callback
        this.file = file
        this.operateType = operateType
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rename_folder2)
        setCanceledOnTouchOutside(false)
        nameInput = findViewById(R.id.et_file_name)
        warning = findViewById(R.id.tv_warning)
        findViewById<View>(R.id.btn_left).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_right).setOnClickListener { onConfirm() }
    }

    override fun show() {
        super.show()
        findViewById<TextView>(R.id.tv_title).setText(
            if (operateType == OperateType.RENAME_FOLDER) R.string.title_rename_folder
            else R.string.title_create_folder
        )
        warning.visibility = View.GONE
        nameInput.setText(file?.name ?: "")
        nameInput.setSelection(nameInput.length())
    }

    private fun onConfirm() {
        val name = nameInput.text.toString()
        val error = when {
            name.trim().isEmpty() -> R.string.dir_name_error_empty
            name.length > 100 -> R.string.dir_name_length_error
            FileNameUtils.hasInvalidFileChars(name) -> R.string.dir_name_char_error
            else -> 0
        }
        if (error != 0) {
            warning.setText(error)
            warning.visibility = View.VISIBLE
            return
        }
        val oldFile = file ?: return
        dismiss()
        callback?.onOperated(operateType, oldFile, File(oldFile.parentFile, name))
    }
}
