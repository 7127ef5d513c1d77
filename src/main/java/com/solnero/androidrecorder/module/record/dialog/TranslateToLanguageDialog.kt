package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

/**
 * The transcript tab's "translate to" dialog. The tab picks the language through
 * LanguageCountrySelectDialog2; this dialog is only created and dismissed with the page.
 */
class TranslateToLanguageDialog(context: Context) : BaseDialog(context)
