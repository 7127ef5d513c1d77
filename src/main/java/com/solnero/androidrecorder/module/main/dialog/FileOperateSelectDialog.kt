/*
 * Shows a bottom action menu for one recorded file, built from one of two layouts chosen by
 * ChannelChecks.isFeatureDisabled(). viewModel must be assigned before the first show.
 * show(fileItem) calls super.show(), which runs onCreate on the first show, and onCreate links the
 * dialog to viewModel and binds the chosen layout. show then stores the file in viewModel, posts
 * the VIP flag and refreshes the icons and labels of the layout in use. It reads the same channel
 * flag again, so the refresh matches the binding that was inflated.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import app.core.UseCaseRegistry
import app.databinding.DialogMainBinding
import app.databinding.DialogToolsBinding
import media.fileaction.PageKind
import media.util.FileUtils2
import app.prefs3.UserSession
import java.io.File

class FileOperateSelectDialog(_context: Context) : BaseDialog(_context, R.style.FileOperateDialogStyle) {

   /**
    * The cast runs on first use in onCreate, so a context that is not a FragmentActivity throws
    * ClassCastException there.
    */
   private val fmActivity by lazy { _context as FragmentActivity }

   lateinit var viewModel:FileActionMenu
   lateinit var transientDataProvider: UseCaseRegistry
   lateinit var profileUserInfo: UserSession
   /**
    * Only one of these two bindings is ever inflated, so touching the other throws
    * UninitializedPropertyAccessException.
    */
   private lateinit var mGoogleBinding: DialogMainBinding
   private lateinit var mChinaBinding: DialogToolsBinding


   /**当前页面 */
   private var mFromPage: PageKind = PageKind.FILE_PAGE

   private fun isNotExist(item: FileExtItem): Boolean {
      return FileUtils2.notExists(File(item.filePath))
   }

   /**
    * Sets canMove from the folder count, then overwrites the move icon. A missing file disables
    * every icon while canMove keeps its folder-based value, and an existing file gets move or
    * move_disable by canMove. Example: three folders and an existing file end with canMove true
    * and the move icon. The transcribe label switches to text_show once recognizeFilePath is
    * non-empty, and null counts as empty.
    */
   private fun showChina(binding: DialogToolsBinding, item: FileExtItem) {
      if (FileExtItemDbUtil.getFolderCount() <= 0) {
         viewModel.canMove = false
         binding.moveIcon.setImageResource(R.drawable.move_disable)
      } else {
         viewModel.canMove = true
         binding.moveIcon.setImageResource(R.drawable.move_folder)
      }
      if (isNotExist(item)) {
         binding.tailHeadIcon.setImageResource(R.drawable.tail_head_ban)
         binding.shareIcon.setImageResource(R.drawable.share_disable)
         binding.textIcon.setImageResource(R.drawable.text_disable)
         binding.expandIcon.setImageResource(R.drawable.expand_disable)
         binding.visitIcon.setImageResource(R.drawable.visit_disable)
         binding.renameIcon.setImageResource(R.drawable.rename_disable)
         binding.moveIcon.setImageResource(R.drawable.move_folder_disable)
      } else {
         binding.tailHeadIcon.setImageResource(R.drawable.tail_head)
         binding.shareIcon.setImageResource(R.drawable.share)
         binding.textIcon.setImageResource(R.drawable.text)
         binding.expandIcon.setImageResource(R.drawable.expand)
         binding.visitIcon.setImageResource(R.drawable.visit)
         binding.renameIcon.setImageResource(R.drawable.rename)
         binding.moveIcon.setImageResource(if (viewModel.canMove) R.drawable.move else R.drawable.move_disable)
      }
      val fileItem = viewModel.fileItem!!
      if (TextUtils.isEmpty(fileItem.recognizeFilePath)) {
         binding.transcribeText.setText(R.string.label_trans_audio)
      } else {
         binding.transcribeText.setText(R.string.text_show)
      }
   }

   /**
    * Unlike showChina, this checks no file existence, and only the move icon and the title label
    * change.
    */
   private fun showGoogle(binding: DialogMainBinding) {
      if (FileExtItemDbUtil.getFolderCount() <= 0) {
         viewModel.canMove = false
         binding.fifthIcon.setImageResource(R.drawable.move_disable)
      } else {
         viewModel.canMove = true
         binding.fifthIcon.setImageResource(R.drawable.move)
      }
      var fileItem = viewModel.fileItem!!
      if (TextUtils.isEmpty(fileItem.recognizeFilePath)) {
         binding.titleText.setText(R.string.label_trans_audio)
      } else {
         binding.titleText.setText(R.string.text_show)
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setFullWidthScreen()
      setDefaultDialogAnim()
      viewModel.dialog = this
      val featureDisabled = ChannelChecks.isFeatureDisabled()
      if (featureDisabled) {
         mGoogleBinding = DialogMainBinding.inflate(layoutInflater)
         setContentView(mGoogleBinding.root)
         mGoogleBinding.setLifecycleOwner(fmActivity)
         mGoogleBinding.setViewModel(viewModel)
      } else {
         mChinaBinding = DialogToolsBinding.inflate(layoutInflater)
         setContentView(mChinaBinding.root)
         mChinaBinding.setLifecycleOwner(fmActivity)
         mChinaBinding.setDialog(viewModel)
      }
      setBottomDialog()
   }


   fun setFromPage(fromPage: PageKind) {
      mFromPage = fromPage
      viewModel.setSourcePage(fromPage)
   }

   fun show(fileItem: FileExtItem) {
      super.show()
      viewModel.fileItem = fileItem
      // profileUserInfo must be assigned before show, as it is read here.
      viewModel.loadingState.postValue(profileUserInfo.isVip())
      if (ChannelChecks.isFeatureDisabled()) {
         showGoogle(mGoogleBinding)
      } else {
         showChina(mChinaBinding, fileItem)
      }
   }

}
