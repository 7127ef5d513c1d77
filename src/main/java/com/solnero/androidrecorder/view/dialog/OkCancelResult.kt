/*
 * Outcome of a confirm dialog; createConfirmDialog reports Cancel for the left button and Ok for
 * the right.
 */
package com.solnero.androidrecorder.view.dialog

enum class OkCancelResult {
    Ok,
    Cancel,
    Other
}
