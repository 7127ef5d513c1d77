/*
 * These Activity extensions forward to ToastManager without using the receiver, so they behave the
 * same from any Activity.
 */
package app.ui

import android.app.Activity
import ui.toast.ToastManager

fun Activity.showToastRes(resId:Int){
    ToastManager.showTextResource(resId)
}
fun Activity.showToastText(text:String){
    ToastManager.showNonEmptyMessage(text)
}
fun Activity.showLongToastRes(resId: Int){
    ToastManager.showTextResourceAlt(resId)
}
fun Activity.showLongToastText(text: String){
    ToastManager.showNonEmptyMessageAlt(text)
}
