/*
 * Declares an empty ViewModel subclass with no fields or methods.
 */
package com.solnero.androidrecorder.function.recorder

import androidx.lifecycle.ViewModel

class RecordSettingViewModel: ViewModel()
