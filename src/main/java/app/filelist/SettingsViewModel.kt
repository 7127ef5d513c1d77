/*
 * Backs one settings row whose behaviour is chosen by the type passed in, as listed in the class
 * comment. The layout reads the observable title, email, agreed and icon fields, and a click calls
 * onItemClick, which branches on type. Navigation goes out as StartActivityEvent posts on the view
 * event bus, and data the next screen needs is put into the use-case registry first. The rows that
 * depend on the network check connectivity asynchronously and act inside the callback.
 */
package app.filelist

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import app.R
import app.config.UrlConfig
import app.core.ResourceProvider
import app.core.UseCaseRegistry
import app.events.ViewEventBus
import app.launcher.isQqInstalled
import app.share2.ToastUtil
import app.util.ClickThrottle
import com.blankj.utilcode.util.NetworkUtils
import com.solnero.androidrecorder.data.usecase.LogUseCase
import com.solnero.androidrecorder.data.usecase.UserCenterUseCase
import com.solnero.androidrecorder.data.usecase.WebViewUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.log.activity.LogActivity
import com.solnero.androidrecorder.module.other.activity.AboutActivity
import com.solnero.androidrecorder.module.other.activity.SetActivity
import com.solnero.androidrecorder.module.webview.activity.WebViewActivity
import ui.dialog.StartActivityEvent
import ui.dialog.ToastEmitter
import ui.toast.ToastManager

/**
 * 设置的具体选项[ItemSettingsBinding]的ViewModel
 * ViewModelType:
 * 0. 进入设置界面
 * 1. 点击进入用户中心
 * 2. 联系老师(QQ)
 * 3. 帮助中心
 * 4. 关于APP
 * 5. 问题反馈中心
 * 6. 联系老师(邮箱)
 * 7. 记录日志中心
 * 8. 日志上传中心
 *
 * @param context 用于埋点、判断QQ是否安装及复制邮箱
 * @param type viewType, 见上述解释
 */
class SettingsViewModel(
    private val transientDataProvider: UseCaseRegistry,
    private val eventBusProvider: ViewEventBus,
    private val resourceProvider: ResourceProvider,
    private val context: Context,
    private val type: Int
) : BaseObservable() {

    val title = ObservableField<String>()
    /**
     * Default address shown by the row and copied to the clipboard by type 6.
     */
    val email = ObservableField("support@contact.example")
    val agreed = ObservableField(false)
    val icon = ObservableField<Drawable>()

    /**
     * Deep link opened through ACTION_VIEW by type 2 once the app check and network check pass.
     */
    private val qqUrl =
        "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"

    fun onItemClick() {
        // The throttle gate runs before every branch, so a dropped click does no tracking,
        // registration or navigation.
        if (ClickThrottle.isAllowed())
            return
        // Types outside 0..8 match no branch, and the click does nothing.
        when (type) {
            0 -> {
                trackHdEventButtonClick(context,R.string.app_settings,R.string.track_settings)
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this).targetActivity(
                        SetActivity::class.java
                    )
                )
            }

            // Only registers UserCenterUseCase with the type value, which is 1 in this branch;
            // this branch posts nothing to the event bus.
            1 -> {
                transientDataProvider.registerUseCase(
                    UserCenterUseCase(type)
                )
            }

            2 -> {       //联系qq
                // Without the app installed, a toast is posted and the method returns before any
                // network check.
                if (!context.isQqInstalled()) {
                    eventBusProvider.postShowToast(
                        ToastEmitter(this).setDuration(R.string.download_qq_app)
                    )
                    return
                }
                // The callback runs later; inside the lambda, this is still the SettingsViewModel,
                // so the events name it as their source.
                NetworkUtils.isAvailableAsync {
                    if (it) {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(qqUrl)
                        )
                        eventBusProvider.postStartActivity(
                            StartActivityEvent(this).withIntent(intent)
                        )
                    } else {
                        // The offline message goes straight to ToastManager rather than through
                        // the event bus.
                        ToastManager.showTextResource(R.string.network_unconnect)
                    }
                }
            }

            3 -> {        //移动到帮助中心界面
                NetworkUtils.isAvailableAsync {
                    if (it) {
                        val title: String = resourceProvider.getString(R.string.instructions)
                        // The use case is registered before the start event is posted, so it is
                        // already in the registry when WebViewActivity is launched from that
                        // event.
                        transientDataProvider.registerUseCase(
                            WebViewUseCase(
                                title,
                                UrlConfig.getHelpUrl()
                            )
                        )
                        eventBusProvider.postStartActivity(
                            StartActivityEvent(this).targetActivity(
                                WebViewActivity::class.java
                            )
                        )
                    } else {
                        ToastManager.showTextResource(R.string.network_unconnect)
                    }
                }
            }

            4 -> {       //关于APP
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this).targetActivity(
                        AboutActivity::class.java
                    )
                )
            }

            5 -> {       //问题反馈界面
                NetworkUtils.isAvailableAsync {
                    if (it) {
                        // Unlike type 0, tracking here happens only when the network is available.
                        trackHdEventButtonClick(context,R.string.app_settings,R.string.track_feedback)

                        val title: String = resourceProvider.getString(R.string.feedback)
                        transientDataProvider.registerUseCase(
                            WebViewUseCase(
                                title,
                                UrlConfig.getFeedbackUrl(context)
                            )
                        )
                        eventBusProvider.postStartActivity(
                            StartActivityEvent(this).targetActivity(
                                WebViewActivity::class.java
                            )
                        )
                    } else {
                        ToastManager.showTextResource(R.string.network_unconnect)
                    }
                }
            }

            6 -> {      //复制邮箱
                // Copies the current email value under the label email, then shows it in one toast
                // and posts a second toast through the event bus.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("email", email.get()))
                ToastUtil.showToast(context, email.get())
                eventBusProvider.postShowToast(
                    ToastEmitter(this).setDuration(R.string.copy_to_clipboard)
                )
            }

            7 -> {
                // Types 7 and 8 open the same LogActivity and differ only in the LogUseCase
                // argument: 0 here and 1 for type 8.
                transientDataProvider.registerUseCase(LogUseCase(0))
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this).targetActivity(
                        LogActivity::class.java
                    )
                )
            }

            8 -> {
                transientDataProvider.registerUseCase(LogUseCase(1))
                eventBusProvider.postStartActivity(
                    StartActivityEvent(this).targetActivity(
                        LogActivity::class.java
                    )
                )
            }

        }
    }
}
