/*
 * Shows speaker voice samples in four tabs, each backed by its own SpeakerSetVpFragment and item
 * list, and plays or pauses a sample when an event with code 1003 arrives. onCreate inflates the
 * binding, builds the tabs and pager, then asks SpeakerPresenter to load; onDataLoaded fills the
 * four lists, renames the tabs and hands each list to its fragment. playingBean holds the item
 * most recently started. Each change to playback state is followed by posting event 1002 so the
 * lists redraw. In onDestroy the MediaPlayerHelper is stopped if it is playing, then released.
 */
package com.solnero.androidrecorder.module.file.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.common.event.message.EventMessage
import com.solnero.androidrecorder.common.media.player.MediaPlayerHelper
import com.solnero.androidrecorder.common.media.player.listener.MediaPlayerListener
import com.solnero.androidrecorder.databinding.ActivitySpeakerSetBinding
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.file.fragment.SpeakerSetVpFragment
import com.solnero.androidrecorder.mvp.presenter.speaker.SpeakerPresenter
import com.solnero.androidrecorder.network.beans.speaker.AuchorVoiceBean
import com.solnero.androidrecorder.ui.adapter.pager.FragmentListAdapter
import com.solnero.androidrecorder.util.Logger

class SpeakerSetActivity : BaseActivity(), MediaPlayerListener,
    SpeakerPresenter.SpeakerListener {
    private val TAG = "SpeakerSetActivity"
    /**
     * Built during construction and given this activity, which implements MediaPlayerListener.
     */
    private val playerHelper: MediaPlayerHelper = MediaPlayerHelper(this)
    private lateinit var binding: ActivitySpeakerSetBinding
    /**
     * Set only when start() is called. Completion, error or a later stop clear just its isPlaying
     * flag, not the reference.
     */
    private var playingBean: AuchorVoiceBean.DataBean.ListBean? = null
    private var presenter: SpeakerPresenter? = null

    override fun initData() {
    }

    override fun initView() {
        binding.titleBar.tvTitle.setText(R.string.speakers)
        // The tab order must match the order in which fragments are added below and the indexes
        // used in onTabUnselected and onDataLoaded.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.common)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.over_time)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.meeting_minutes)))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getString(R.string.cartoon)))
        fragments.add(page0Fragment)
        fragments.add(page1Fragment)
        fragments.add(page2Fragment)
        fragments.add(page3Fragment)
        setupViewPager(binding.viewPager)
        binding.titleBar.ivBack.setOnClickListener { goBack() }
    }

    private fun setupViewPager(pager: ViewPager) {
        // A limit equal to the page count keeps all four fragments alive, so showList and
        // refreshList also reach pages that are not on screen.
        pager.offscreenPageLimit = fragments.size
        pager.adapter = FragmentListAdapter(this.supportFragmentManager, fragments)
        // Together with the tab listener below, this keeps pager and tabs in sync in both
        // directions.
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // leaving a page pauses playback and refreshes that page's list
                if (playerHelper.isPlaying) {
                    playerHelper.pause()
                    // The position is the tab being left. Its list is refreshed only when playback
                    // was running and has just been paused.
                    val index = tab.position
                    if (index == 0) {
                        page0Fragment.refreshList(page0Items)
                    } else if (index == 1) {
                        page1Fragment.refreshList(page1Items)
                    } else if (index == 2) {
                        page2Fragment.refreshList(page2Items)
                    } else if (index == 3) {
                        page3Fragment.refreshList(page3Items)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * These initializers run during construction, before onCreate, so initView can already add the
     * fragments.
     */
    private val fragments = ArrayList<Fragment>()
    private val page0Items = ArrayList<AuchorVoiceBean.DataBean.ListBean>()
    private val page0Fragment = SpeakerSetVpFragment()
    private val page1Items = ArrayList<AuchorVoiceBean.DataBean.ListBean>()
    private val page1Fragment = SpeakerSetVpFragment()
    private val page2Items = ArrayList<AuchorVoiceBean.DataBean.ListBean>()
    private val page2Fragment = SpeakerSetVpFragment()
    private val page3Items = ArrayList<AuchorVoiceBean.DataBean.ListBean>()
    private val page3Fragment = SpeakerSetVpFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpeakerSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        initListener()
        initRequest()
    }

    override fun initRequest() {
        super.initRequest()
        // The presenter is created once, and later calls to initRequest reuse it.
        if (presenter == null) {
            presenter = SpeakerPresenter(this)
        }
        presenter?.load()
    }

    // event 1003 carries the clicked speaker item
    private fun isListEvent(event: EventMessage<*>): Boolean {
        if (event.code == 1003) {
            event.data as AuchorVoiceBean.DataBean.ListBean
            return true
        }
        return false
    }

    override fun onEventReceived(event: EventMessage<*>) {
        super.onEventReceived(event)
        if (!isListEvent(event)) {
            return
        }
        // Example: item A is playing and B arrives with isPlaying true. A's flag is cleared and
        // the codes differ, so stop(true) runs. Then play(B.mp3) and start() run, and B becomes
        // playingBean.
        val bean = event.data as AuchorVoiceBean.DataBean.ListBean
        if (event.code == 1003) {
            if (playerHelper.isPlaying) {
                playingBean?.let {
                    it.isPlaying = false
                    // Equal codes mean the playing item itself was tapped, so it is paused rather
                    // than stopped.
                    if (bean.codes == playingBean!!.codes) {
                        playerHelper.pause()
                    } else {
                        playerHelper.stop(true)
                    }
                }
                // 1002 asks the lists to refresh
                postEvent(EventMessage<Any>(1002))
            }
            if (bean.isPlaying) {
                if (playerHelper.currentUrl != null) {
                    // When the same item comes back with isPlaying true, play() is skipped and
                    // start() resumes the paused source.
                    if (bean.codes != playingBean!!.codes) {
                        playerHelper.play(bean.mp3)
                    }
                } else playerHelper.play(bean.mp3)
                playerHelper.start()
                playingBean = bean
            } else {
                // A non-playing event for a different item stops the player. For the current item,
                // the pause above is left as it is.
                if (bean.codes != playingBean!!.codes) {
                    playerHelper.stop(true)
                }
            }
            // Event 1002 is posted after every 1003 event, and a second time when something was
            // playing.
            postEvent(EventMessage<Any>(1002))
        }
    }

    override fun onLoadError(msg: String) {
    }

    override fun onPlayerCompletion() {
        Logger.e(TAG, "onHdMediaPlayerACompletion")
        // Completion and error both do the same thing: they clear the flag so the item's row no
        // longer shows as playing, and post 1002.
        playingBean?.let {
            it.isPlaying = false
            postEvent(EventMessage<Any>(1002))
        }
    }

    override fun onPlayerError(errorMessage: String) {
        Logger.e(TAG, "onHdMediaPlayerAError")
        playingBean?.let {
            it.isPlaying = false
            postEvent(EventMessage<Any>(1002))
        }
    }

    override fun onPlayerLoadChanged(loading: Boolean) {
        Logger.e(TAG, "onHdMediaPlayerLoadChanged")
    }

    override fun onPlayerPause() {
        Logger.e(TAG, "onHdMediaPlayerAPause")
    }

    override fun onPlayerStart() {
        Logger.e(TAG, "onHdMediaPlayerAStart")
    }

    fun goBack() {
        onBackPressed()
    }

    override fun onDataLoaded(bean: AuchorVoiceBean) {
        if (bean.data == null) {
            return
        }
        page0Items.clear()
        page1Items.clear()
        page2Items.clear()
        page3Items.clear()
        // The loop stops at the first null group or once the groups outnumber the tabs. With six
        // groups, only indexes 0 to 3 are used. A null at index 1 leaves tabs 1 to 3 with their
        // default titles and empty lists.
        for (i in 0 until bean.data.size) {
            if (bean.data[i] == null) break
            if (i >= binding.tabLayout.tabCount) break
            val title = bean.data[i].classify
            val size = bean.data[i].list.size
            // A group with classify "title" and 5 items gives the tab the label "title(5)".
            binding.tabLayout.getTabAt(i)?.text = "$title($size)"
            when (i) {
                0 -> {
                    page0Items.addAll(bean.data[i].list)
                }
                1 -> {
                    page1Items.addAll(bean.data[i].list)
                }
                2 -> {
                    page2Items.addAll(bean.data[i].list)
                }
                3 -> {
                    page3Items.addAll(bean.data[i].list)
                }
            }
        }
        // showList is called for all four pages even when a list stayed empty, so pages without
        // data show an empty list.
        page0Fragment.showList(this, page0Items)
        page1Fragment.showList(this, page1Items)
        page2Fragment.showList(this, page2Items)
        page3Fragment.showList(this, page3Items)
    }

    override fun onDestroy() {
        // The player is stopped only while it is playing, then always released. releaseResources
        // runs before super.onDestroy.
        if (playerHelper.isPlaying) {
            playerHelper.stop(true)
        }
        playerHelper.release()
        releaseResources()
        super.onDestroy()
    }
}
