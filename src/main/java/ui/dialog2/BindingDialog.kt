/*
 * Wraps an Android Dialog whose content is a data-binding layout inflated during construction. The
 * constructor picks the full-screen or frameless style, applies cancelability to both the back key
 * and outside touches, and makes the window non-focusable. show and dismiss act only when the
 * showing state would change. On dismissal the onDismiss lambda runs first, then the overridable
 * onDismissed.
 */
package ui.dialog2

import com.solnero.androidrecorder.R
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Bind dialog
 */
open class BindingDialog<T : ViewDataBinding>(
        context: Context,  //上下文
        @LayoutRes layoutId: Int,  //xml ID
        cancelable: Boolean = true,  //是否可以取消
        private val fullScreen: Boolean = true,  //是否全屏
        onDismiss: (() -> Unit)? = null //监听取消
) {
    /**
     * binding and dialog are declared above the init block so that both are set when it runs.
     */
    val binding: T =
            DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false)  //xml 初始化
    private val dialog: Dialog = createDialog(context)  //对话框 调用
    open fun onDismissed() {}  //对话框取消后函数
    /**
     * Dialog
     */
    private fun createDialog(context: Context): Dialog {
        val style = if (fullScreen) R.style.FullScreenDialog else R.style.NoFrameTransDlgActivity  //样式
        return Dialog(context, style)  //对话框 调用 返回
    }
    init {
        dialog.setCancelable(cancelable)   //设置是否可以取消
        dialog.setCanceledOnTouchOutside(cancelable)  //设置点击外部是否可以取消
        dialog.setContentView(binding.root)  //设置xml 文件
        dialog.setOnDismissListener {  //监听取消 函数
            onDismiss?.invoke()     //取消函数
            onDismissed() //取消后函数
        }
        dialog.window?.also {
            // FLAG_NOT_FOCUSABLE keeps focus and key input out of this window.
            it.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, //窗口不获取焦点
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //窗口不获取焦点
                )
        }
    }
    //销毁
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
    //显示
    fun show() {
        if (!dialog.isShowing) {  // isShowing()  对话框可见返回true，否则返回false
            // The size is reset to match the parent on every show, after the style has been
            // applied.
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,  //宽度占满父布局
                                      WindowManager.LayoutParams.MATCH_PARENT)  //高度占满父布局
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //安卓9以上
                dialog.window?.apply {
                    this.attributes.apply {
                        // The changed attributes are assigned back to the window so that the
                        // cutout mode takes effect.
                        this.layoutInDisplayCutoutMode =
                                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES //设置非全屏时延伸显示到刘海区域
                    }.also { this.attributes = it }
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE) //布局延伸到状态栏并保持稳定
                }
            }
            dialog.show()
        }
    }
}
