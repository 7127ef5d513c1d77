package app.ui.mask

import android.text.method.PasswordTransformationMethod

/**
 * Shows a phone number field masked (each character as a dot) while keeping the real digits in
 * the field; EditText.setPhoneMask switches it on and off, isMasked tests for it.
 */
class MaskTransformationMethod : PasswordTransformationMethod()
