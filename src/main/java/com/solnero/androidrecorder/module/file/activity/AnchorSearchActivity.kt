/*
 * Lets the user search for anchors (speakers) by keyword, choose one and return it to the calling
 * screen. onCreate sets up the binding, then initView builds three lists: results, a four-column
 * label grid and the search history. bindListeners then wires the search box so that every text
 * change runs searchAnchors against AllAnchorData and switches between the history, result and
 * empty views. An emotion tap records the chosen index and speaker id. A speaker tap reads that
 * index, writes the choice into CalnoTroConfig, AppSettings and the speaker database, and finishes
 * with RESULT_OK. Search history is kept under the KEY_SEARCH_HISTORY setting, and both the dialog
 * and the listeners change it.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter4.LabelAdapter
import app.adapter4.SearchHistoryAdapter
import app.adapter4.SpeakerAdapter
import databinding.AnchorSearchBinding
import app.prefs3.AppSettings
import app.prefs3.CalnoTroConfig
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AllAnchorData
import com.solnero.androidrecorder.function.db.utils.SpeakerListBeanDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SpeakerListBean
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import keyboard.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import bus.BusEvent
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils
import app.util4.ActivityUtils
import app.util4.ViewUtil
import java.util.ArrayList

@AndroidEntryPoint
class AnchorSearchActivity : Hilt_AnchorSearchActivity(), SpeakerAdapter.SpeakerActionListener {
    /**
     * Assigned in onCreate before initView and bindListeners run, so every view access in this
     * class depends on that order.
     */
    private lateinit var mDataBinding: AnchorSearchBinding
    /**
     * Stays null until initView, so callers use safe calls.
     */
    private var searchAdapter: SpeakerAdapter? = null

    /**
     * Set in initView; the clear dialog and saveSearchHistory update it so the visible list
     * matches the stored one.
     */
    private var historyAdapter: SearchHistoryAdapter? = null

    /**
     * -1 means no emotion has been tapped yet; it is read together with selectedEmotionSpeakerId
     * in onSpeakerClick.
     */
    private var selectedEmotionIndex = -1

    /**
     * Id of the speaker whose emotion was last tapped, so an index chosen on one speaker is not
     * applied to another.
     */
    private var selectedEmotionSpeakerId: String? = null

    /**
     * Built lazily on the first clear-all tap; confirming wipes the stored list and the adapter,
     * then hides the history panel.
     */
    private val clearDialog by lazy {
        OkCancelDialog(this@AnchorSearchActivity).also {
            it.setContent("历史记录清除后将无法恢复，\n是否清除全部记录？")
            it.setLeftBtnText("取消")
            it.setRightBtnText("清除")
            it.setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onRightClick() {
                    AppSettings.getInstance().saveStringList("KEY_SEARCH_HISTORY", ArrayList<String>())
                    historyAdapter?.setData(ArrayList<String>())
                    ViewUtil.setVisibleOrGone(mDataBinding.rlSearchHistory, false);
                    ToastUtils.showShortText(getString(R.string.string1084))
                }

                override fun onLeftClick() {
                }
            })
        }
    }

    private fun hideKeyboard(){
        KeyboardUtils.hideSoftInput(mDataBinding.etSearch)
    }

    /**
     * The keyword drives the lookup, but highlighting uses the box's current text. With no match
     * and an empty box, both the results and the empty notice are hidden.
     */
    private fun searchAnchors(keyword: String) {
        val list = AllAnchorData.searchByWords(keyword)
        val query = mDataBinding.etSearch.text.toString()
        ViewUtil.setVisibleOrGone(mDataBinding.rvSearchResult,list.size > 0)
        ViewUtil.setVisibleOrGone(mDataBinding.llEmpty, list.size == 0 && query.isNotEmpty())
        searchAdapter?.setSpeakersWithKeyword(list, query)
    }

    /**
     * Keeps history most recent first and capped at five new entries. A repeated query moves to
     * the front without changing the size. For a new query, [a,b,c,d,e] plus f drops e and gives
     * [f,a,b,c,d].
     */
    private fun saveSearchHistory() {
        val query = mDataBinding.etSearch.text.toString()
        if (query.isNotEmpty()) {
            val history = AppSettings.getInstance().getStringList("KEY_SEARCH_HISTORY")
            if (history.contains(query)){
                history.remove(query)
                history.add(0, query)
            }else{
                if (history.size > 4) {
                    history.removeAt(history.size - 1)
                }
                history.add(0, query)
            }
            AppSettings.getInstance().saveStringList("KEY_SEARCH_HISTORY", history);
            historyAdapter?.setData(history)
        }
    }

    private fun bindListeners() {
        mDataBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs on every edit, including setText calls from labels, history items and the clear
            // button, so each of those also triggers a search.
            override fun afterTextChanged(s: Editable?) {
                ViewUtil.setVisibleOrGone(mDataBinding.btnClear, !TextUtils.isEmpty(s?.toString() ?:""))
                // The history panel is only toggled when stored history exists: it shows while the
                // box is empty and hides once text is typed.
                if (AppSettings.getInstance().getStringList("KEY_SEARCH_HISTORY").size > 0){
                    ViewUtil.setVisibleOrGone(mDataBinding.rlSearchHistory, TextUtils.isEmpty(s?.toString() ?:""))
                }
                searchAnchors(s?.toString() ?: "")
            }
        })

        // Tapping into the box hides the history panel.
        mDataBinding.etSearch.setOnClickListener { 
            ViewUtil.setVisibleOrGone(mDataBinding.rlSearchHistory, false)
        }

        mDataBinding.btnBack.setOnClickListener {
            finish()
        }
        mDataBinding.btnClear.setOnClickListener {
            // Emptying the text goes through afterTextChanged, which hides the clear button and
            // resets the result views.
            mDataBinding.etSearch.setText("")
        }
        mDataBinding.btnClearAll.setOnClickListener {
            clearDialog.show()
        }

        mDataBinding.rlSearchHistory.setOnClickListener { 
            ViewUtil.setVisibleOrGone(mDataBinding.rlSearchHistory, false)
        }

    }

    override fun onPlayEmotion(bean: SpeakerNewBean, pos: Int, emoPosition: Int) {
        // For a non-emotional speaker the index is stored as -1, so a later speaker click does not
        // pick up a stale emotion.
        val emoPos = if (!bean.isEmotional()) -1 else emoPosition
        selectedEmotionIndex = emoPos
        selectedEmotionSpeakerId = bean.id.toString()
        // Posted as a sticky BusEvent with code 1003, carrying the speaker and the index.
        postStickyEvent(BusEvent(1003, bean, emoPos, SpeakerNewBean::class.java))
    }

    override fun onSpeakerClick(bean: SpeakerNewBean, pos: Int) {
        // Saves the query first, so choosing a result counts as a completed search.
        saveSearchHistory()
        // True only when the speaker has exactly one tag; ["en","zh"] leaves both flags false.
        val isEnglishAnchor =
            bean.languagetag.size == 1 && bean.languagetag.get(0) == "en"
        val isChineseAnchor =
            bean.languagetag.size == 1 && bean.languagetag.get(0) == "zh"
        val voiceSetItem = CalnoTroConfig.getInstance().voiceSetItem
        voiceSetItem.speakerId = bean.id.toString()
        voiceSetItem.classifyId = bean.calssifyid
        voiceSetItem.speakername = bean.voicename
        voiceSetItem.voice = bean.voice
        voiceSetItem.mp3_url = bean.listen
        voiceSetItem.isSetSpeaker = true
        voiceSetItem.languageTag = bean.languagetag
        voiceSetItem.isEnglishAnchor = isEnglishAnchor
        voiceSetItem.isChineseAnchor = isChineseAnchor
        voiceSetItem.isNewSpeaker = true
        voiceSetItem.isEmotion = bean.isEmotional()
        voiceSetItem.avatar = bean.portrait
        if (bean.isEmotional()) {
            // Without a prior emotion tap on this speaker the first emotion is used. The index must
            // be within getEmolistens(), or the lookups below fail.
            voiceSetItem.emoPosition = if (selectedEmotionIndex == -1 || selectedEmotionSpeakerId != bean.id.toString()) 0 else selectedEmotionIndex
            AppSettings.getInstance().setSelectAnchor(bean.voicename)
            bean.emolistens?.let {
                AppSettings.getInstance().setSelectEmotion(it[voiceSetItem.emoPosition].emotion)
            }
            // Audition state is cleared on both paths; only the non-emotional path also clears the
            // selected anchor and emotion.
            AppSettings.getInstance().clearAudition()
            bean.emolistens?.let {
                voiceSetItem.emotion = it[voiceSetItem.emoPosition].emotion
            }
        } else {
            AppSettings.getInstance().clearAudition()
            AppSettings.getInstance().clearSelect()
            voiceSetItem.emotion = ""
        }
        // Writes the edited item back to the shared config that other screens read.
        CalnoTroConfig.getInstance().voiceSetItem = voiceSetItem

        // 存入本地
        val speakerListBean = SpeakerListBean()
        speakerListBean.saveTime = (System.currentTimeMillis())
        // Reset before serialising, so the saved JSON never records the speaker as playing.
        bean.isPlaying = false
        speakerListBean.newSpeaker = Gson().toJson(bean)
        speakerListBean.newSpeakerId = bean.id.toString()
        speakerListBean.avatar = bean.portrait

        // Saves the serialised speaker with its save time.
        SpeakerListBeanDbUtil.insertOrReplace(speakerListBean)

        // The result is only set, and the activity finished, while it is alive. The caller
        // receives the speaker name, the emotion position and the speaker itself.
        if (ActivityUtils.isAlive(this)) {
            val intent = Intent()
            intent.putExtra("key.result", voiceSetItem.speakername)
            intent.putExtra("emotionPosition", voiceSetItem.emoPosition)
            intent.putExtra("member", bean)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    //     初始化
    override fun initView() {
        // Posted with a 60 ms delay instead of being called directly, so it runs after the current
        // pass.
        mDataBinding.etSearch.postDelayed({
            hideKeyboard()
        }, 60)
// 设置搜索结果列表
        mDataBinding.rvSearchResult.let{ rc->
            ViewUtil.setVisibleOrGone(rc,false)
            rc.layoutManager = LinearLayoutManager(this)
            // The activity is passed as the listener, so emotion and speaker taps come back to
            // onPlayEmotion and onSpeakerClick.
            searchAdapter = SpeakerAdapter( this, this)
            rc.adapter = searchAdapter

            // 去除默认动画
             (rc.itemAnimator)?.changeDuration = 0
        }

        // 设置标签列表
        mDataBinding.rvLabels.let{ rc->
            rc.layoutManager = GridLayoutManager(this,4)
            // Tapping a label fills the box and moves the cursor to the end; the text watcher then
            // runs the search.
            val adapter = LabelAdapter(this,AllAnchorData.getAllAnchorLabel()).apply {
                setListener(object: LabelAdapter.OnLabelClickListener {
                    override fun onItemClick(bean: String, position: Int) {
                        mDataBinding.etSearch.setText(bean)
                        mDataBinding.etSearch.setSelection(bean.length)
                    }
                })
            }

            rc.adapter = adapter
            // 去除默认动画
            (rc.itemAnimator)?.changeDuration = 0
        }
        // 设置历史列表
        val history = AppSettings.getInstance().getStringList("KEY_SEARCH_HISTORY")

        mDataBinding.rvHistory.let{ rc->
            rc.layoutManager = LinearLayoutManager(this)
            // The adapter gets its own copy of the history, separate from the list read above.
            val adapter = SearchHistoryAdapter(this,ArrayList<String>().apply {
                addAll(history)
            }).apply {
                setListener(object : SearchHistoryAdapter.OnHistoryActionListener {
                    override fun onItemClick(bean: String, position: Int) {
                        mDataBinding.etSearch.setText(bean)
                        mDataBinding.etSearch.setSelection(bean.length)
                    }
                    // Receives the list after deletion; it is saved and the panel hides when
                    // nothing is left.
                    override fun onItemDeleted(bean: ArrayList<String>, position: Int) {
                        AppSettings.getInstance().saveStringList("KEY_SEARCH_HISTORY", bean)
                        ViewUtil.setVisibleOrGone(mDataBinding.rlSearchHistory,bean.size > 0)
                    }
                })
            }
            historyAdapter = adapter
            rc.adapter = adapter
            // 去除默认动画
            (rc.itemAnimator)?.changeDuration = 0
        }
        ViewUtil.setVisibleOrGone(mDataBinding.layoutLabel, true)
        // Labels always show, while history shows at start only if some is stored.
        ViewUtil.setVisibleOrGone(mDataBinding.rlSearchHistory,history.size > 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView(this, "", "", "文字转语音主播搜索")
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_anchor_search)
        initView()
        bindListeners()
        // Registered after the views exist because the event handler touches searchAdapter; it is
        // unregistered in onDestroy.
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    override fun onEventMessage(event: BusEvent<*>) {
        super.onEventMessage(event)
        // Code 1002 only refreshes the result rows.
        if (event.code == 1002) {
// 通知适配器更新数据
            searchAdapter?.notifyDataSetChanged()
        }
        // Every event that reaches this handler is removed from the sticky store, whatever its
        // code.
        EventBus.getDefault().removeStickyEvent(event)
    }
}
