/*
 * Drives a progress dialog from LiveData: code posts ProgressDialogBean values to progressState,
 * and observeProgress attaches a lifecycle-bound observer that shows the dialog with the bean's
 * message or dismisses it. handleActivityResult ignores its arguments and returns an Observable
 * that fails with TaskCancelledException.
 */
package com.solnero.androidrecorder.function.google

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.error2.TaskCancelledException
import app.util.Logger
import com.solnero.androidrecorder.data.ui.ProgressDialogBean
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import io.reactivex.Observable
import ui.ActivityUtils
import ui.dialog3.ProgressDialogHolder

class GoogleLoginViewModel : BaseViewModel() {

    companion object{
        /**
         * True only when requestCode equals 10010; any other code gives false.
         */
        fun isLoginRequestCode(requestCode:Int): Boolean {
            return 10010 == requestCode
        }
    }

    val progressState = MutableLiveData<ProgressDialogBean>()

    fun handleActivityResult(requestCode: Int,data: Intent?): Observable<LoginResultBean> {
        val result: Observable<LoginResultBean> = Observable.error(TaskCancelledException())
        return result
    }

    fun observeProgress(activity: FragmentActivity) {
        // The observer is bound to the activity's lifecycle, so delivery stops once it is
        // destroyed; each call registers one more observer.
        progressState.observe(activity, LoginProgressObserver(activity))
    }

    private class LoginProgressObserver(private val activity: FragmentActivity) :
        ProgressDialogHolder<ProgressDialogBean>() {
        override fun onChanged(progress: ProgressDialogBean) {
            Logger.e("GoogleLoginViewModel","handleGoogleLoginProgressDialog ${progress.show}")
            // Updates are dropped unless ActivityUtils reports the activity alive, so nothing is
            // shown or dismissed then.
            if (ActivityUtils.isActivityAlive(activity)) {
                if (progress.show) {
                    showProgress(activity, progress.msg)
                } else {
                    dismissProgress()
                }
            }
        }
    }
}
