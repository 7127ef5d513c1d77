/*
 * Shows the background voices that an activity-scoped BackGroundVoiceViewModel returns for the id
 * stored in the fragment arguments. Row clicks are forwarded to the host activity, which must
 * implement OnVoiceClickListener because onAttach casts the context to it. A right-side click
 * saves the voice as the background music setting in CalnoTroConfig and stores it as a
 * BackgroundListBean. It then finishes the activity with result 11002. The adapter is lazy and
 * needs hostActivity, so it is first built in onViewReady, after onAttach has set the listener.
 */
package com.solnero.androidrecorder.module.file.fragment

import app.adapter4.BackgroundVoiceAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.PlayState
import app.prefs3.CalnoTroConfig
import app.databinding.FileListItemBinding

class SelectAudioFragment : BaseFragment() {


    /**
     * Scoped to the host activity, so the voice data comes from the activity's instance and not
     * from one per fragment.
     */
    private val viewModel : BackGroundVoiceViewModel by activityViewModels()

    private var voices = arrayListOf<BackGroundVoice>()

    private var listener: OnVoiceClickListener? = null

    /**
     * Read once from the "key.arg" argument that newInstance writes, and becomes an empty string
     * when there are no arguments.
     */
    private val argId : String by lazy {
        arguments?.getString("key.arg") ?: ""
    }

    private val adapter by lazy {
        val context = hostActivity!!
        // Row clicks pass the data, this adapter and the position to the listener, which onAttach
        // sets.
        BackgroundVoiceAdapter(context).also {  adapter ->
            adapter.onItemClickListener = { data, position ->
                listener?.onVoiceClick(data,adapter,position)
            }

            // Builds the new setting from the stored one, then points it at this voice and turns
            // on external background music.
            adapter.onRightClickListener = { backGroundVoice ->
                val backgroundSetItem =
                    BackgroundSetItem(CalnoTroConfig.getInstance().backgroundSetItem)
                backgroundSetItem.backgroundMusicExtPath = backGroundVoice.url
                backgroundSetItem.backgroundMusicName = backGroundVoice.name
                backgroundSetItem.enableBackgroundMusic = true
                backgroundSetItem.enableAddExtBackgroundMusic = true
                backgroundSetItem.isNewBackgroundMusic = true
                backgroundSetItem.isLocalBackgroundMusic = backGroundVoice.id == backGroundVoice.url
                CalnoTroConfig.getInstance().setBackgroundSetItem(backgroundSetItem)
                val bean = BackgroundListBean()
                backGroundVoice.setState(PlayState.STATE_PAUSE)
                bean.background = Gson().toJson(backGroundVoice)
                bean.backgroundId = backGroundVoice.id
                bean.backgroundUrl = backGroundVoice.url
                bean.saveTime = System.currentTimeMillis()
                BackgroundListBeanDbUtil.insertOrReplace(bean)
                activity?.setResult(11002)
                activity?.finish()
            }

        }
    }

    override fun onFragmentCreated() {
        super.onFragmentCreated()
    }

    private lateinit var mBinding : FileListItemBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FileListItemBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewReady() {
        super.onViewReady()
        mBinding.listView.layoutManager = LinearLayoutManager(appContext)
        mBinding.listView.adapter = adapter
        // The result is cast to ArrayList, so the view model must return one.
        viewModel.getVoicesById(argId).let {
            voices = it as ArrayList<BackGroundVoice>
            if (voices.size == 0) {
                // An empty result shows itemLayout and hides the list, and the title changes to
                // text_4 for every id except "-1000".
                if ("-1000" != argId){
                    mBinding.titleText.text = getString(R.string.text_4)
                }
                mBinding.itemLayout.visibility = View.VISIBLE
                mBinding.listView.visibility = View.GONE
            }else {
                mBinding.itemLayout.visibility = View.GONE
                mBinding.listView.visibility = View.VISIBLE
            }

            // A zero change duration stops item changes from animating.
            mBinding.listView.itemAnimator!!.changeDuration = 0

            adapter.setBackgroundVoices(voices)
        }
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnVoiceClickListener causes a ClassCastException here.
        listener = context as OnVoiceClickListener
    }

    /**
     * Returns a new fragment that carries the id under "key.arg", which argId reads on first use.
     */
    fun newInstance(id: String): SelectAudioFragment {
        val fragment = SelectAudioFragment()
        val args = Bundle()
        args.putString("key.arg", id)
        fragment.arguments = args
        return fragment
    }

    companion object

    /**
     * The host activity implements this and receives the clicked voice together with the adapter
     * and the row position.
     */
    interface OnVoiceClickListener {
        fun onVoiceClick(voice: BackGroundVoice,adapter: BackgroundVoiceAdapter,position:Int)
    }
}
