/*
 * Lets the user browse device storage for audio files and import one, starting from external
 * storage, or from the app's files directory when storage is not mounted. Each directory listing
 * fills fileItems, which the adapter displays. Opening a folder pushes it onto navStack and adds a
 * breadcrumb radio button; back presses, breadcrumb taps and the empty-text tap rebuild the list
 * and breadcrumbs from navStack through navigateTo or loadRoot. Picking an audio file either
 * imports it through ImportAudioModel or, after a confirm dialog, splits it through
 * AutoSplitModel, and their LiveData observers open the review screen or show a toast.
 */
package com.solnero.androidrecorder.module.record.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.filemanager.FileItemAdapter
import app.navigation.GotoActivityUtil.gotoAudioReviewFromPath
import app.subtitle4.showImportLimitDialog
import app.ui.showLongToastText
import app.util.DensityUtil
import app.util.Logger
import app.databinding.FilterPanelBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.main.util.ImportAudioModel
import com.solnero.androidrecorder.network.beans.FileItemKt
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import dagger.hilt.android.AndroidEntryPoint
import audio.AudioUtil
import org.greenrobot.eventbus.EventBus
import media.util.clearImportCache
import media.util.toLowerCaseName
import ui.toast.ToastManager.showTextRes
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class FileManagerActivity : Hilt_FileManagerActivity() {

    /**
     * Read from the launching intent's "key.data" extra in onInitView and may be null; it is
     * passed unchanged to both the direct import and the auto-split call.
     */
    private var dataPath: String? = null

    @Inject
    lateinit var mImportAudioModel: ImportAudioModel

    @Inject
    lateinit var mAutoSplitModel: AutoSplitModel

    private lateinit var binding: FilterPanelBinding
    /**
     * Wraps fileItems itself, so loadFiles only changes that list and then calls
     * notifyDataSetChanged.
     */
    private lateinit var mAdapter: FileItemAdapter
    /**
     * Entries of the directory currently shown. loadFiles only appends, so every caller except the
     * first load clears this list first.
     */
    private val fileItems = ArrayList<FileItemKt>()
    /**
     * Breadcrumb path of opened folders, with the root excluded. Each item's id is reused as the
     * id of its radio button in filterGroup, which is how a checked breadcrumb is mapped back to
     * its folder.
     */
    private val navStack = ArrayList<FileItemKt>()

    // 假设默认根路径是外部存储
    private val rootPath by lazy {
        // Evaluated once on first access; the same path is then reused by back navigation and
        // loadRoot.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            filesDir.toString()
        }
    }

    /**
     * Puts directories before files and orders each group by name with String.compareTo, which is
     * case-sensitive. For example, [b.mp3, adir, Zdir] sorts to [Zdir, adir, b.mp3], because 'Z'
     * sorts before 'a'.
     */
    class FileNameComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            return when {
                f1.isDirectory && f2.isDirectory -> f1.name.compareTo(f2.name)
                f1.isDirectory && !f2.isDirectory -> -1
                f2.isDirectory && !f1.isDirectory -> 1
                else -> f1.name.compareTo(f2.name)
            }
        }

        override fun equals(other: Any?): Boolean {
            return true
        }
    }

    /**
     * Each auto-split result opens the review screen on its destPath. The observer is bound to
     * this activity's lifecycle.
     */
    private fun initAutoSplitObserver() {
        Logger.e(TAG, "initAutoSplitModel ")
        mAutoSplitModel.splitLiveData.observe(this) { liveGotoBean ->
            Logger.e(TAG, "liveGotoBean $liveGotoBean")
            gotoAudioReviewFromPath(this, liveGotoBean.destPath)
        }
    }

    /**
     * Appends the folders and audio files of path to fileItems in FileNameComparator order and
     * drops every other file. A null listing (unreadable path or not a directory) or an empty
     * directory adds nothing, but the adapter is still refreshed, so a list cleared by the caller
     * shows as empty.
     */
    private fun loadFiles(path: String) {
        val directory = File(path)
        val files = directory.listFiles()
        if (files != null && files.isNotEmpty()) {
            files.sortWith(FileNameComparator())
            for (file in files) {
                val extension = file.toLowerCaseName()
                if (file.isDirectory) {
                    // The id is a random int from 0 to 999999. If this folder is opened, the same
                    // id becomes its breadcrumb button id.
                    fileItems.add(
                        FileItemKt(
                            (Math.random() * 1000000).toInt(),
                            file.name,
                            file.absolutePath,
                            file.isDirectory,
                            R.drawable.selector_item_folder_icon
                        )
                    )
                    Logger.e(TAG, " 文件夹" + file.name)
                } else if (isAudioFile(extension)) {
                    fileItems.add(
                        FileItemKt(
                            (Math.random() * 1000000).toInt(),
                            file.name,
                            file.absolutePath,
                            file.isDirectory,
                            R.drawable.selector_item_audio_icon
                        )
                    )
                    Logger.e(TAG, " 添加" + file.name)
                } else {
                    Logger.e(TAG, " 被过滤" + file.name)
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The imported-file observer opens the review screen. The result observer clears the import
     * cache for every result, then toasts only for SUCCESS or FAIL; any other result does nothing
     * further.
     */
    private fun initImportAudioObserver() {
        Logger.e(TAG, "initImportAudioModel ")
        mImportAudioModel.getImportedFileLiveData().observe(this) { liveGotoBean ->
            Logger.e(TAG, "mImportAudioModel liveGotoBean ${liveGotoBean.absolutePath}")
            gotoAudioReviewFromPath(this, liveGotoBean.absolutePath)
        }
        mImportAudioModel.getOperateResultLiveData().observe(this) { liveResult ->
            clearImportCache()
            Logger.e(TAG, "mImportAudioModel liveResult ${liveResult.result}")
            when (liveResult.result) {
                EnAudioOperateResult.SUCCESS -> {
                    showTextRes(R.string.import_success)
                }

                EnAudioOperateResult.FAIL -> {
                    showTextRes(R.string.import_fail)
                }

                else -> {}
            }
        }
    }

    /**
     * Wires the toolbar back button, list rows, the empty-text view and the breadcrumb group.
     */
    private fun bindClickListeners() {
        binding.toolbarInclude.backButton.setOnClickListener { view ->
            handleToolbarClick(view)
        }

        binding.filterList.setOnItemClickListener { _, _, position, _ ->
            val item = fileItems[position]
            val path = item.path
            val file = File(path)
            // For a folder, the list is reloaded before the item is pushed onto navStack and given
            // a breadcrumb button.
            if (item.isDirectory) {
                fileItems.clear()
                loadFiles(path)
                navStack.add(item)
                addPathButton(item)
            } else {
                // A file is rejected unless AudioUtil accepts its format and reports a positive
                // duration; both failures show the same unsupported-format toast.
                if (!AudioUtil.isSupportedAudio(file)) {
                    showLongToastText(resources.getString(R.string.unsupported_format))
                    return@setOnItemClickListener
                }
                selectedPosition = position
                val duration = AudioUtil.getDuration(file)
                if (duration <= 0) {
                    showLongToastText(resources.getString(R.string.unsupported_format))
                    return@setOnItemClickListener
                }
                // A file beyond the import limit goes through the confirm dialog and the
                // auto-split path. Any other file is imported directly with dataPath.
                if (!AudioUtil.isWithinImportLimit(file, duration)) {
                    showImportConfirm(file)
                } else {
                    mImportAudioModel.startImportFile(dataPath, file)
                }
            }
        }

        binding.emptyText.setOnClickListener {
            handleToolbarClick(it)
        }

        // The checked radio button's id is matched against the navStack item ids, and navigateTo
        // then trims the stack back to that folder.
        binding.filterGroup.setOnCheckedChangeListener { _, checkedId ->
            val item = navStack.first { it.id == checkedId }
            navigateTo(item)
        }
    }

    /**
     * The back button closes the activity when no folder is open. With two or more folders it goes
     * to the second-to-last entry, so [A, B, C] gives subIndex 1 and opens B. With exactly one
     * folder it returns to the root. Tapping emptyText always resets to the root.
     */
    private fun handleToolbarClick(view: View) {
        if (view == binding.toolbarInclude.backButton) {
            if (navStack.isEmpty()) {
                finish()
            } else {
                val subIndex = navStack.size - 2
                if (subIndex >= 0) {
                    navigateTo(navStack[subIndex])
                } else {
                    loadRoot(rootPath)
                }
            }
        } else if (view == binding.emptyText) {
            loadRoot(rootPath)
        }
    }

    /**
     * Builds a text-only breadcrumb: its id is the item id, the button and background are
     * transparent, and a trailing arrow drawable is added before the button is appended to
     * filterGroup.
     */
    private fun addPathButton(item: FileItemKt) {
        val radioButton = RadioButton(this)
        val layoutParams = RadioGroup.LayoutParams(
            /*width*/LinearLayout.LayoutParams.WRAP_CONTENT,/*height*/
            LinearLayout.LayoutParams.MATCH_PARENT)
        radioButton.id = item.id
        radioButton.layoutParams = layoutParams
        radioButton.text = item.name
        radioButton.setButtonDrawable(android.R.color.transparent)
        radioButton.gravity = Gravity.CENTER
        radioButton.setPadding(DensityUtil.dp2px(10f), 0, 0, 0)
        radioButton.setTextColor(Color.parseColor("#676869"))
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_svg_next_icon)
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        radioButton.compoundDrawablePadding = DensityUtil.dp2px(5f)
        radioButton.setBackgroundResource(android.R.color.transparent)
        binding.filterGroup.addView(radioButton)
        // The scroll is posted 100 ms later so the new button has been laid out and fullScroll can
        // reach it.
        binding.scrollBar.postDelayed({ scrollToEnd() }, 100)
    }

    private fun scrollToEnd() {
        binding.scrollBar.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Truncates navStack just after item, rebuilds every breadcrumb button from the kept entries
     * and lists item's path. For example, [A, B, C] navigated to B gives index 1, and take(2)
     * keeps [A, B]. If item is absent, indexOf returns -1 and take(0) empties the stack.
     */
    private fun navigateTo(item: FileItemKt) {
        val index = navStack.indexOf(item)
        // take returns a new list, so clearing navStack on the next line does not empty kept.
        val kept = navStack.take(index + 1)
        navStack.clear()
        navStack.addAll(kept)
        binding.filterGroup.removeAllViews()
        fileItems.clear()
        loadFiles(item.path)
        for (subItem in navStack) {
            addPathButton(subItem)
        }
    }

    /**
     * Resets the list, the breadcrumbs and the stack, then lists path.
     */
    private fun loadRoot(path: String) {
        fileItems.clear()
        binding.filterGroup.removeAllViews()
        navStack.clear()
        loadFiles(path)
    }

    /**
     * Exact, case-sensitive comparison against nine extensions; any other file is dropped from the
     * listing.
     */
    private fun isAudioFile(extension: String): Boolean {
        return extension == "mp3" || extension == "wav" || extension == "m4a" || extension == "amr" ||
                extension == "3gp" || extension == "wma" || extension == "ogg" || extension == "aac" ||
                extension == "flac"
    }

    private var selectedPosition = 0

    private fun registerEventBus2() {
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        unregisterEventBus2()
    }

    /**
     * EventBus is registered in onResume and unregistered in onPause, so this activity receives
     * events only while it is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        registerEventBus2()
    }

    /**
     * Confirming runs the auto-split with dataPath and records a button-click statistic;
     * cancelling does nothing.
     */
    private fun showImportConfirm(file: File) {
        showImportLimitDialog({
            mAutoSplitModel.autoSplitAudio(file, dataPath)
            trackHdEventButtonClick(this, R.string.statistic_import_long_audio_title, R.string.import_long_audio)
        }, {})
    }

    private fun unregisterEventBus2() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads dataPath from the intent extras, which is null when absent, and sets the import
     * model's moduleId to the add-audio string resource id.
     */
    fun onInitView() {
        dataPath = intent?.extras?.getString("key.data")
        mImportAudioModel.moduleId = R.string.add_audio
    }

    /**
     * Sets the title, creates the tip dialog, attaches the adapter over fileItems and lists
     * rootPath. The adapter must be assigned before loadFiles runs, because loadFiles calls
     * notifyDataSetChanged on it.
     */
    override fun onInitListener() {
        binding.toolbarInclude.titleText.text = getString(R.string.import_audio_btn)
        dialogHelper = DefaultTipDialog(this)
        mAdapter = FileItemAdapter(this, R.layout.layout_file_item, fileItems)
        binding.filterList.adapter = mAdapter
        loadFiles(rootPath)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before anything else touches it, because every later step here
        // reads binding.
        binding = FilterPanelBinding.inflate(layoutInflater)
        lifecycle.addObserver(this)
        setContentView(binding.root)
        setStatusBarTransparent()
        onInitView()
        onInitListener()
        initImportAudioObserver()
        initAutoSplitObserver()
        bindClickListeners()
    }

    /**
     * On API 23 and above the layout extends under a transparent status bar with dark icons; older
     * versions fall back to the translucent status bar flag.
     */
    private fun setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    override fun onDestroy() {
        // Transcoding is stopped before super.onDestroy tears the activity down.
        mImportAudioModel.stopTranscoding()
        super.onDestroy()
    }

    /**
     * Hardware back follows the same steps as the toolbar back button and consumes the key by
     * returning true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (navStack.isEmpty()) {
                finish()
            } else {
                val subIndex = navStack.size - 2
                if (subIndex >= 0) {
                    navigateTo(navStack[subIndex])
                } else {
                    loadRoot(rootPath)
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val TAG = "FileManagerActivity"
    }
}
