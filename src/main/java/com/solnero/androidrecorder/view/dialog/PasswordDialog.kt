package com.solnero.androidrecorder.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solnero.androidrecorder.R

/**
 * Asks for the password of an encrypted document. Confirm hands the typed text to onConfirm and
 * leaves the dialog open: the caller dismisses it once the password is verified, or shows the
 * error line (setErrorVisible) when it is wrong.
 */
class PasswordDialog(context: Context, private val onConfirm: (String) -> Unit) : Dialog(context) {
    private var errorVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_password)
        val editText = findViewById<EditText>(R.id.et_password)
        findViewById<TextView>(R.id.tv_password_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_password_confirm).setOnClickListener {
            onConfirm(editText.text.toString())
        }
        applyErrorVisible()
    }

    override fun show() {
        super.show()
        findViewById<EditText>(R.id.et_password)?.setText("")
        setErrorVisible(false)
    }

    fun setErrorVisible(visible: Boolean) {
        errorVisible = visible
        applyErrorVisible()
    }

    private fun applyErrorVisible() {
        findViewById<TextView>(R.id.tv_password_error)?.visibility = if (errorVisible) View.VISIBLE else View.GONE
    }
}
