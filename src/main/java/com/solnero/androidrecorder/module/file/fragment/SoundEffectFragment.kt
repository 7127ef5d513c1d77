/*
 * Shows the sound effects of one category, taken from the fragment arguments, and lets the user
 * preview or pick one. onViewReady builds a repository and two view models, attaches the adapter,
 * observes the effect list, and only then requests the effects for the category id. Each result is
 * filtered against a string-array resource before it is shown, and the empty layout is shown when
 * nothing is left. Picking an effect saves a record to the local database, returns the effect to
 * the host activity and finishes it.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter4.SoundEffectAdapter
import app.databinding.RecyclerLayoutBinding
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.db.utils.SoundEffectListBeanDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SoundEffectListBean
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.PlayVoiceViewModel
import com.solnero.androidrecorder.network.repository.SoundEffect
import com.solnero.androidrecorder.network.repository.SoundEffectClassify
import com.solnero.androidrecorder.network.repository.net.SingleModule

/**
 * 音效
 */
class SoundEffectFragment : BaseFragment() {

    /**
     * Set in onCreateView; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: RecyclerLayoutBinding
    /**
     * Both view models stay null until onViewReady, so the !! calls on them, including pauseVoice,
     * throw if they run earlier.
     */
    private var soundEffectViewModel: SoundEffectViewModel? = null
    private var playVoiceViewModel: PlayVoiceViewModel? = null
    /**
     * The same list instance is handed to the adapter each time; the observer clears it and
     * refills it on every emission.
     */
    private val effectList = ArrayList<SoundEffect>()

    val classify by lazy {
        // Throws if the arguments are missing or hold no SoundEffectClassify under ARG_PARAM, so
        // the fragment must be built through newInstance.
        requireArguments().getSerializable(ARG_PARAM) as SoundEffectClassify
    }

    /**
     * Lazy so that hostActivity is read when onViewReady first uses the adapter, not at
     * construction.
     */
    private val adapter by lazy {
        val adapter = SoundEffectAdapter(hostActivity!!)
        adapter.setPlayListener { data, position ->
            //播放
            playVoiceViewModel!!.playOrPause(data, adapter, position)
        }
        adapter.setSelectListener {

            val bean = SoundEffectListBean()
            //使用
            it.setState(PlayState.STATE_PAUSE)
            bean.soundEffect = Gson().toJson(it)
            bean.saveTime = System.currentTimeMillis()
            bean.soundEffectId = it.id
            bean.soundEffectUrl = it.urlwav

            SoundEffectListBeanDbUtil.insertOrReplace(bean)

            //返回结果
            val intent = Intent()
            // The caller reads the chosen effect from the "sound_effect" extra with result code
            // 11004; if the activity is null, nothing is returned.
            intent.putExtra("sound_effect", it)
            activity?.setResult(11004, intent)
            activity?.finish()
        }
        adapter
    }

    /**
     * 过滤部分音效
     */
    fun filterAndAddEffects(list: ArrayList<SoundEffect>) {
        // An item is dropped when its name equals any entry of the array; the others are appended
        // in order. For example, names [A, B, C] with the array [B] add A and C. The list is not
        // cleared here.
        val stringArray = resources.getStringArray(R.array.NoCanUserEffect)
        list.indices.forEach { i ->
            var flag = false
            stringArray.forEach { nameid ->
                if (list[i].name == nameid) {
                    flag = true
                }
            }
            if (!flag) {
                effectList.add(list[i])
            }
        }
    }

    override fun onFragmentCreated() {
        super.onFragmentCreated()
    }

    override fun onViewReady() {
        super.onViewReady()
        val repository = SingleModule.provideUserRepository(
            SingleModule.provideNormalService(),
            SingleModule.provideLocalService(),
            SingleModule.provideText2VoiceService(),
            SingleModule.provideOcpcService(),
            SingleModule.provideSpeakerService()
        )
        soundEffectViewModel = SoundEffectViewModel(repository)
        playVoiceViewModel = PlayVoiceViewModel(repository)
        binding.recyclerView.layoutManager = LinearLayoutManager(appContext)
        binding.recyclerView.adapter = adapter
        //初始化空布局
        binding.linearContainer.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        val defaultItemAnimator = binding.recyclerView.itemAnimator!!
        // A change duration of zero makes row updates redraw at once instead of cross-fading; the
        // !! throws if the item animator was removed.
        defaultItemAnimator.changeDuration = 0
        soundEffectViewModel!!.soundEffectLiveData.observe(this) {
            effectList.clear()
            // The cast throws if the live data emits a list that is not an ArrayList.
            filterAndAddEffects(it as ArrayList<SoundEffect>)
            adapter.setEffects(effectList)
            val size = effectList.size
            if (size == 0) {
                // For the "-1000" category, the empty layout keeps its default text.
                if ("-1000" != classify.classifyid) {
                    binding.textView.text = getString(R.string.no_sound_effect_classify)
                }
                binding.linearContainer.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.linearContainer.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }

        }

        // The request is sent after the observer is attached, so the result reaches it.
        soundEffectViewModel!!.requestSoundEffect(classify.classifyid)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerLayoutBinding.inflate(inflater)
        return binding.root
    }

    /**
     * 创建一个新的Fragment实例
     * @param soundEffectClassify 音效分类
     */
    fun newInstance(soundEffectClassify: SoundEffectClassify): SoundEffectFragment {
        // The category is stored under the same ARG_PARAM key that classify reads.
        val fragment = SoundEffectFragment()
        val args = Bundle()
        args.putSerializable(ARG_PARAM, soundEffectClassify)
        fragment.arguments = args
        return fragment
    }

    companion object {
        //Fragment参数名称
        private const val ARG_PARAM = "key.arg"
    }


    fun pauseVoice() {
        playVoiceViewModel!!.pauseAndClearBlock()
    }
}
