/*
 * Lists audio files from the device's shared media store, filters them by file extension and, when
 * a search keyword is given, by display name. It sorts them by the saved sort style and hands them
 * to the view model's adapter so the user can pick files. The initial query runs with an empty
 * keyword once the activity is created. After that, the search view's callbacks run the query
 * again with the typed text. The caller type read from the arguments sets how many items may be
 * selected and whether each row shows its sort handle. The selected list is shared with the
 * adapter by reference.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.ActionCallback
import app.callavio.CreateTimeAscComparator
import app.callavio.CreateTimeDescComparator
import app.callavio.FileNameAscComparator
import app.callavio.FileNameDescComparator
import app.callavio.FileSizeAscComparator
import app.callavio.FileSizeDescComparator
import app.core.UseCaseRegistry
import databinding.FragmentExternalAudioBinding
import app.prefs3.AppSettings
import app.audio.track.trackMergeButtonClick

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel

import dagger.hilt.android.AndroidEntryPoint

import sorting.ListSorter

import java.io.File
import java.util.LinkedList
import javax.inject.Inject

import utils.CollectionUtils

@AndroidEntryPoint
class ExternalAudioMergeFragment : Hilt_ExternalAudioMergeFragment(), ActionCallback {

	private lateinit var mBinding: FragmentExternalAudioBinding

	@Inject
	lateinit var viewModel: AudioFileMergeViewModel

	@Inject
	lateinit var adapter: UseCaseRegistry
	/**
	 * Rebuilt on each query, but cleared only when the cursor is non-null. If the query returns
	 * null, the previous items are sorted and shown again.
	 */
	val audioItems = ArrayList<FileExtItem>()


	/**
	 * 当前页面类型,所属调用方类型
	 */
	var audioFileSelectType: AudioFileSelectType = AudioFileSelectType.AUDIO_MERGE
		private set

	/**
	 * Passed to the adapter in setupRecyclerView. Replaced through updateSelectedItems.
	 */
	private var selectedItems = LinkedList<FileExtItem>()

	companion object {
		// Stores the caller type under "key.arg", which onFragmentCreated reads back. If the
		// fragment is created without this factory, requireArguments throws.
		fun newInstance(audioFileSelectType: AudioFileSelectType): ExternalAudioMergeFragment {
			val fragment = ExternalAudioMergeFragment()
			val bundle = Bundle()
			bundle.putSerializable("key.arg", audioFileSelectType)
			fragment.arguments = bundle
			return fragment
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		mBinding = FragmentExternalAudioBinding.inflate(inflater)
		return mBinding.root
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel.onCreate()
		viewModel.setupListeners()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// An empty keyword means no name filter, so every file with an allowed extension is
		// listed.
		queryAudioFiles("")
	}

	override fun onFragmentCreated() {
		super.onFragmentCreated()

		audioFileSelectType =
			requireArguments().getSerializable("key.arg") as AudioFileSelectType
	}

	override fun onViewReady() {
		super<Hilt_ExternalAudioMergeFragment>.onViewReady()

		setupRecyclerView(mBinding.recyclerView)

		mBinding.searchView.setCallback(this)
		mBinding.searchView.setAutoSearchEnable(true)

		viewModel.setViewCallback(this.bindLifecycle())
	}

	private fun setupRecyclerView(recyclerView: RecyclerView) {
		recyclerView.layoutManager =
			LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

		// 加分割线
		val dividerItemDecoration = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)

		ContextCompat.getDrawable(appContext, R.drawable.transparent_10)?.let {
			dividerItemDecoration.setDrawable(it)
		}

		recyclerView.addItemDecoration(dividerItemDecoration)

		recyclerView.adapter = viewModel.adapter

		// Mixing allows 3 selections and stereo synthesis allows 2. Merge sets no limit here, so
		// it keeps whatever the adapter uses by default.
		when (audioFileSelectType) {
			AudioFileSelectType.AUDIO_MERGE -> {
			}

			AudioFileSelectType.AUDIO_MIXING -> {
				viewModel.adapter.setMaxSelectCount(3)
			}

			AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
				viewModel.adapter.setMaxSelectCount(2)
			}

			else -> {}
		}

		// The adapter gets the list held at this point. A later updateSelectedItems also hands
		// the new list to the adapter.
		viewModel.adapter.setSelectedList(selectedItems)
	}

	private fun queryAudioFiles(keyword: String) {
		val contentResolver: ContentResolver = appContext.contentResolver
		val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
		val projection = arrayOf(
			MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.DISPLAY_NAME,
			MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.DURATION,
			MediaStore.Audio.Media.SIZE,
			MediaStore.Audio.Media.DATE_MODIFIED
		)

		// Each pattern is used with LIKE against the file path. The leading "%" matches any
		// prefix, so only the path's ending is tested.
		val allowAudioLists = mutableListOf(
			"%.mp3",
			"%.wav",
			"%.m4a",
			"%.aac",
			"%.amr",
			"%.wma",
			"%.flac",
			"%.ogg"
		)

		val selection: String
		var selectionArgs: Array<String>

		// Eight patterns give eight "_data like ?" clauses joined by " or ". The selection
		// arguments must list the patterns in this same order.
		val builder = allowAudioLists.joinToString(" or ") {
			"${MediaStore.Audio.Media.DATA} like ?"
		}

		if (!TextUtils.isEmpty(keyword)) {
			// The name placeholder comes first, so the keyword argument goes first. For example,
			// the keyword "call" gives the arguments "%call%" followed by the eight extension
			// patterns, which is 9 arguments for 9 placeholders. The OR group is wrapped in
			// parentheses so the AND applies to the whole group.
			selection = "(${MediaStore.Audio.Media.DISPLAY_NAME} like ?) and ($builder)"
			selectionArgs = arrayOf("%$keyword%")
			selectionArgs = selectionArgs.plus(
				allowAudioLists.toTypedArray()
			)
		} else {
			selection = (builder)

			selectionArgs = allowAudioLists.toTypedArray()
		}

		// This is only the order the cursor returns. sortItems reorders the list afterwards by the
		// saved style.
		val sortOrder = "${MediaStore.Audio.Media.DATE_MODIFIED} desc"

		val cursor: Cursor? =
			contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)

		cursor?.use {
			audioItems.clear()

			while ( it.moveToNext()) {
				val id =
					it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
				val displayName =
					it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
				val path =
					it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
				val audioLength =
					it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
				val size =
					it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
				val dataModified =
					it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED))

				// Skips media-store rows whose file is no longer on disk.
				if (!File(path).exists()) {
					continue
				}


				// Rows with a duration of zero or less are dropped.
				if (audioLength > 0) {
					val item = FileExtItem().apply {
						this.audioLength = audioLength
						this.filePath = path
						// A null size becomes 0. The size sorts in sortItems later fill it from
						// the file length.
						fileSize = size?.toLong() ?: 0
					}

					// Only merge shows the per-row sort view. Mixing and stereo synthesis hide it.
					when (audioFileSelectType) {
						AudioFileSelectType.AUDIO_MERGE -> {
							item.hideSortView = false
						}

						AudioFileSelectType.AUDIO_MIXING -> {
							item.hideSortView = true
						}

						AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
							item.hideSortView = true
						}

						else -> {}
					}

					audioItems.add(item)
				}

			}
		}

		// Sorts without notifying the adapter, because setTitleAndItems on the next line hands
		// over the sorted list.
		sortItems(false)

		viewModel.adapter.setTitleAndItems(keyword, audioItems)

		// An empty result shows the placeholder container in place of the list. The keyword
		// decides which icon and text appear.
		if (CollectionUtils.isEmpty(audioItems)) {
			mBinding.container.visibility = View.VISIBLE
			mBinding.recyclerView.visibility = View.GONE

			// 需要区分 整体为空 还是搜索结果为空
			if (TextUtils.isEmpty(keyword)) {
				mBinding.icon.setImageResource(R.drawable.file_empty_icon)
				mBinding.titleView.setText(R.string.files_empty)
			} else {
				mBinding.icon.setImageResource(R.drawable.search_empty_icon)
				mBinding.titleView.setText(R.string.search_empty)
			}
		} else {
			mBinding.container.visibility = View.GONE
			mBinding.recyclerView.visibility = View.VISIBLE
		}
	}


	/**
	 * Both search callbacks run the query again with the text they receive.
	 */
	override fun onSelected(data: String) {
		queryAudioFiles(data)
	}

	override fun onDeleted(data: String) {
		queryAudioFiles(data)
	}

	override fun onConfirm() {
		// Confirming only records the tracking event here.
		trackMergeButtonClick()
	}

	override fun onCancel2() {

	}

	fun refreshAdapter() {
		viewModel.adapter.notifyDataSetChanged()
	}

	/**
	 * Keeps the list for setupRecyclerView in case the view model is not injected yet. Otherwise
	 * it passes the list to the adapter at once.
	 */
	fun updateSelectedItems(list: LinkedList<FileExtItem>) {
		selectedItems = list
		if (::viewModel.isInitialized) {
			viewModel.adapter.setSelectedList(list)
		}
	}

	/**
	 * Reads the sort style from AppSettings and sorts audioItems in place. Before sorting by size
	 * or time, it fills a missing value from the file itself: length() for size, lastModified()
	 * for time. An unknown style falls back to newest first by time. An empty list returns without
	 * touching the adapter, even when notifyAdapter is true.
	 */
	fun sortItems(notifyAdapter: Boolean) {
		if (audioItems.size == 0) {
			return
		}

		val listSorter = ListSorter<FileExtItem>()

		when (AppSettings.getInstance().audioToolsSortStyle) {
			SortStyle.FILE_SIZE_ASC -> {
				for (item in audioItems!!) {
					if (item.fileSize == 0L) {
						item.fileSize = File(item.filePath).length()
					}
				}
				listSorter.sort(audioItems, FileSizeAscComparator())
			}

			SortStyle.FILE_SIZE_DESC -> {
				for (item in audioItems!!) {
					if (item.fileSize <= 0L) {
						item.fileSize = File(item.filePath).length()
					}
				}
				listSorter.sort(audioItems, FileSizeDescComparator())
			}

			SortStyle.CREATE_TIME_ASC -> {
				for (item in audioItems!!) {
					if (item.createTime == 0L) {
						item.createTime = File(item.filePath).lastModified()
					}
				}
				listSorter.sort(audioItems, CreateTimeAscComparator())
			}

			SortStyle.CREATE_TIME_DESC -> {
				for (item in audioItems!!) {
					if (item.createTime <= 0) {
						item.createTime = File(item.filePath).lastModified()
					}
				}
				listSorter.sort(audioItems, CreateTimeDescComparator())
			}

			SortStyle.FILE_NAME_ASC -> {
				listSorter.sort(audioItems, FileNameAscComparator())
			}

			SortStyle.FILE_NAME_DESC -> {
				listSorter.sort(audioItems, FileNameDescComparator())
			}

			else -> {
				for (item in audioItems!!) {
					if (item.createTime <= 0L) {
						item.createTime = File(item.filePath).lastModified()
					}
				}
				listSorter.sort(audioItems, CreateTimeDescComparator())
			}
		}

		// Pass true when calling this outside a query, such as after the sort style changes, so
		// the adapter receives the reordered list.
		if (notifyAdapter) {
			viewModel.adapter.setItems(audioItems)
		}
	}

	/**
	 * Returns true as soon as any listed item is marked as playing.
	 */
	fun hasPlayingItem(): Boolean {
		for (item in audioItems!!) {
			if (item.isPlaying) {
				return true
			}
		}
		return false
	}

	fun reload() {
		// Reloading here only stops playback through the view model. It does not query again.
		viewModel.stopPlayback()
	}
}
