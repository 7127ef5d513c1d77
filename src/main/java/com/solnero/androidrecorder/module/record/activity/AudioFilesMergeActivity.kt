/*
 * Shows the stored recordings in a searchable list where the user can play items and pick several
 * to merge into one. Loading runs on a background runner, which queries the database and reads
 * each file's duration, then posts the result to the UI thread to fill the adapter or show an
 * empty state. onCreate must create the player presenter before building the views, because the
 * back and merge-complete paths dereference it with !!. The merge presenter is made on the first
 * merge tap; on success the activity stops playback, sends a refresh broadcast, opens the review
 * screen and finishes.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.core.media.audio.AudioDurationUtil
import com.solnero.androidrecorder.core.thread.DelayedRunner
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil
import com.solnero.androidrecorder.helper.AppNavigator
import com.solnero.androidrecorder.helper.audio.presenter.AudioMergePresenter
import com.solnero.androidrecorder.helper.audio.presenter.AudioPlayerPresenter
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.file.adapter.AudioFileAdapter
import com.solnero.androidrecorder.util.AppLogger
import com.solnero.androidrecorder.util.collection.ListUtil
import com.solnero.androidrecorder.view.search.SearchView
import com.solnero.androidrecorder.view.toast.ToastUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 音频文件合并界面
 */
class AudioFilesMergeActivity : BaseActivity(),
    AudioMergePresenter.AudioMergeCallback,
    AudioPlayerPresenter.AudioPlayerListener,
    AudioFileAdapter.AudioFileAdapterListener,
    SearchView.SearchCallback {

    companion object {
        private const val TAG = "AudioFilesMergeActivity"
    }

    // 列表适配器
    private var adapter: AudioFileAdapter? = null

    // 合并辅助类
    private var mergePresenter: AudioMergePresenter? = null

    // 播放辅助类
    private var playerPresenter: AudioPlayerPresenter? = null

    /**
     * Sets up a vertical list with a divider, and registers this activity as the adapter listener
     * so selection changes and play taps come back here; the adapter must exist before
     * loadFileList's UI step calls setData.
     */
    private fun initRecycleView(recycleView: RecyclerView, context: Context) {
        AppLogger.d(TAG, "initRecycleView")

        recycleView.setLayoutManager(
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        )
        // 设置分割线
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(context, 2131230931)
        // The !! throws if the divider drawable cannot be resolved.
        itemDecoration.setDrawable(divider!!)
        recycleView.addItemDecoration(itemDecoration)

        adapter = AudioFileAdapter(context)
        recycleView.setAdapter(adapter)
        adapter?.setListener(this)
    }

    /**
     * Reading each file's duration touches the file itself, so the query and the duration loop
     * stay off the UI thread; only view changes are posted back. The keyword picks the empty-state
     * text: "" with no rows shows the no-file image and message, while "abc" with no rows shows
     * the no-search-result pair.
     */
    private fun loadFileList(keyword: String?) {
        AppLogger.d(TAG, "loadFileList")

        DelayedRunner.getInstance().execute(Runnable {
            //从数据库中查询需要展示的数据
            val fileItemList = FileExtItemDbUtil.listAllFiles(keyword) as ArrayList<FileExtItem>
            for (fileItem in fileItemList) {
                fileItem.audioLength = AudioDurationUtil.getDuration(fileItem.filePath)
            }
            val localFileItems = fileItemList
            DelayedRunner.runOnUiThread(Runnable {
                // When nothing is listed, the OK button is hidden as well, so a merge cannot be
                // started on an empty list.
                if (ListUtil.isEmpty(localFileItems)) {
                    //没有数据 展示空数据
                    findViewById<LinearLayout>(R.id.layout_recycler_view_empty).visibility =
                        View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycler_view).visibility = View.INVISIBLE

                    val btnOk = findViewById<TextView>(R.id.btn_ok)
                    btnOk.visibility = View.INVISIBLE

                    if (TextUtils.isEmpty(keyword)) {
                        // 没有文件
                        findViewById<ImageView>(R.id.img_no_file).setImageResource(2131231027)
                        findViewById<TextView>(R.id.tv_recycler_view_empty).setText(2131755459)
                    } else {
                        // 没有搜索结果
                        findViewById<ImageView>(R.id.img_no_file).setImageResource(2131231028)
                        findViewById<TextView>(R.id.tv_recycler_view_empty).setText(2131755457)
                    }
                } else {
                    findViewById<LinearLayout>(R.id.layout_recycler_view_empty).visibility =
                        View.INVISIBLE
                    findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                    val btnOk = findViewById<TextView>(R.id.btn_ok)
                    btnOk.visibility = View.VISIBLE
                    // The adapter is non-null here because initView runs initRecycleView before
                    // loadInitialData starts the first load.
                    adapter!!.setData(localFileItems)
                }
            })
        })
    }

    /**
     * On failure only the error text is shown; playback and selection are left as they were.
     */
    override fun onAudiosMergeModelFail(error: String?) {
        // 合并失败
        AppLogger.d(TAG, "onAudiosMergeModelFail")
        ToastUtil.with(this).show(error)
    }

    /**
     * Every search re-queries the database with the new keyword and replaces the list in full.
     */
    override fun onSearchQuery(keyword: String?) {
        loadFileList(keyword)
    }

    /**
     * Playback is stopped and the adapter's play flags are cleared before leaving, so no audio
     * keeps running after finish; the screen then finishes so Back from the review screen does not
     * return to this list.
     */
    override fun onAudiosMergeModelComplete(item: AudioReviewArgItem?) {
        // 合并成功
        AppLogger.d(TAG, "onAudiosMergeModelComplete")

        ToastUtil.showToast(this, getString(2131755812))

        // 停止播放
        if (playerPresenter!!.isPlaying()) {
            playerPresenter!!.stop()
        }

        if (adapter != null) {
            adapter!!.resetPlayStatus()
        }

        // 发送广播，刷新列表
        val intent = Intent("cn.solnero.record.refresh.history")
        b.f.a.a.b(applicationContext).d(intent)

        // 跳转到Review页面
        AppNavigator.openAudioReview(this, item)

        finish()
    }

    /**
     * The passed count is ignored and the adapter's selection is recounted instead; merging needs
     * at least two files, so one selected item leaves the button disabled and two enable it.
     */
    override fun onSelectionChanged(selectCount: Int) {
        val selectNum = ListUtil.size(adapter!!.getSelectedItems())
        val btnOk = findViewById<TextView>(R.id.btn_ok)
        btnOk.isEnabled = selectNum > 1
    }

    /**
     * Creates the player with the activity as context; onItemPlayClick only makes a new one with
     * the application context if this field is still null.
     */
    protected fun initData() {
        playerPresenter = AudioPlayerPresenter(this, this)
    }

    protected fun initView() {
        // 顶部
        val toolbarTitle = findViewById<TextView>(R.id.title_bar_text)
        toolbarTitle.text = getString(2131755772)

        val back = findViewById<RelativeLayout>(R.id.btn_title_bar_back)
        back.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // 回退按钮
                this@AudioFilesMergeActivity.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // 初始化列表
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        initRecycleView(recyclerView, this)

        // 合并按钮
        val btn = findViewById<TextView>(R.id.btn_ok)

        btn.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // 合并按钮
                //神策埋点 音频合并_开始合并
                HdSensorsExtUtil.trackTask("音频合并_开始合并")
                // Created on the first tap and reused for later merges, so the callbacks stay
                // bound to this activity.
                if (mergePresenter == null) {
                    mergePresenter = AudioMergePresenter(this@AudioFilesMergeActivity, this@AudioFilesMergeActivity)
                }

                // The recognition language passed to the merge is fixed to the zh value.
                mergePresenter!!.mergeAudios(adapter!!.getSelectedItems(), EnRecognizeLanguage.zh)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        val searchView = findViewById<SearchView>(R.id.search_view)
        searchView.setCallback(this)
    }

    /**
     * The parent call runs first and playback is stopped afterwards; unlike onDestroy, there is no
     * null check on the player here.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (playerPresenter!!.isPlaying()) {
            playerPresenter!!.stop()
        }

        if (adapter != null) {
            adapter!!.resetPlayStatus()
        }
    }

    /**
     * Checks for null because the player may not have been created if setup did not complete.
     */
    override fun onDestroy() {
        if (playerPresenter != null && playerPresenter!!.isPlaying()) {
            playerPresenter!!.stop()
        }
        super.onDestroy()
    }

    /**
     * The order matters: initData creates the player, initView builds the list and adapter, and
     * loadInitialData then fills that adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492896)

        ButterKnife.bind(this)

        initData()

        initView()

        loadInitialData()
    }

    override fun onPlayPrepared() {}

    /**
     * Sets the item's flag and redraws the whole list so the row's play state matches the player.
     */
    override fun onPlayStart(fileItem: FileExtItem?, position: Int) {
        fileItem!!.isPlaying = true
        adapter!!.notifyDataSetChanged()
    }

    override fun onPlayCompleted() {}

    /**
     * Clears the flag for the stopped item and redraws the list, keeping row state in step with
     * the player.
     */
    override fun onPlayStop(fileItem: FileExtItem?, position: Int) {
        fileItem!!.isPlaying = false
        adapter!!.notifyDataSetChanged()
    }

    override fun onPlayFailed(msg: String?) {}

    /**
     * An empty keyword loads the full, unfiltered list.
     */
    override fun loadInitialData() {
        super.loadInitialData()

        // 加载列表数据
        loadFileList("")
    }

    /**
     * Toggles playback: tapping the playing item stops it, while tapping another item first stops
     * any current playback and then plays the tapped one at its position.
     */
    override fun onItemPlayClick(fileItem: FileExtItem, position: Int) {
        if (playerPresenter == null) {
            playerPresenter = AudioPlayerPresenter(applicationContext, this)
        }

        // This check always passes, because the block above has just created the player if it was
        // missing.
        if (playerPresenter != null) {
            if (fileItem.isPlaying) {
                playerPresenter!!.stop()
            } else {
                if (playerPresenter!!.isPlaying()) {
                    playerPresenter!!.stop()
                }
                playerPresenter!!.play(fileItem, position)
            }
        }
    }
}
