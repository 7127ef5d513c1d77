/*
 * Shows and edits the logged-in user's profile: avatar, nickname, gender and birthday. onCreate
 * fills the rows from the cached UserSession data, then fetches fresh base info from the server
 * and writes it back to both the cache and the rows. When a gender or birthday is picked in a
 * dialog, the dialog calls back here; the value is stored in a field first, then submitted, and on
 * success that field is shown and copied into UserSession. Nickname and avatar go through their
 * own repositories, with the avatar taken from an image picker result that is compressed to a
 * local file before upload. Each request's Disposable is passed to addDisposable.
 */
package com.solnero.androidrecorder.module.login.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.broadcast.RefreshLoginBroadcaster
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBaseInfoTitle
import com.solnero.androidrecorder.data.enums.EnGender
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.module.login.dialog.EditBirthDayDialog
import com.solnero.androidrecorder.module.login.dialog.EditGenderDialog
import com.solnero.androidrecorder.module.login.dialog.EditNickNameDialog
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.network.beans.user.UserBaseInfoBean
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ActivityEditUserInfoBinding
import app.injection.EntryPoint2
import app.error.ExceptionMapper
import app.error.ServerException
import image.ImageCompressor
import image.ImageUriResolver
import image.loadDirectImage
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject
import app.util.Logger
import observer.LoadingObserver
import permission.PermissionUtil
import app.request.AvatarRepository
import app.request.NicknameRepository
import app.request.UserBaseInfoRepository
import app.request.UserBaseInfoReq
import app.prefs3.UserSession
import ui.toast.ToastManager

/**
 * Implements the three dialog callback interfaces so each dialog reports its chosen value straight
 * back to this activity.
 */
@AndroidEntryPoint
class EditUserInfoActivity : Hilt_EditUserInfoActivity(), EditNickNameDialog.NickNameCallback,
        EditBirthDayDialog.Callback, EditGenderDialog.GenderCallback {

    private val tag = "EditUserInfoActivity"

    private lateinit var mBinding: ActivityEditUserInfoBinding

    /**
     * Path of the compressed avatar file under filesDir; set in onActivityResult and read both by
     * the upload and by onHeadImageSaved to show the new image.
     */
    private var imagePath = ""
    /**
     * Current gender, EnGender.NULL until bindBasicInfo or onGenderSelected sets it; passed to the
     * gender dialog as its starting selection.
     */
    private var gender = EnGender.NULL
    /**
     * Birthday string from the server or the dialog; empty until one is known, and left unchanged
     * when the server sends null.
     */
    private var birthday = ""

    /**
     * Each dialog is created on first use and the same instance is shown again on later clicks.
     */
    private var nickNameDialog: EditNickNameDialog? = null
    private var birthDayDialog: EditBirthDayDialog? = null
    private var genderDialog: EditGenderDialog? = null

    @Inject
    lateinit var editUserNickNameReq: NicknameRepository

    @Inject
    lateinit var editUserBaseInfoReq: UserBaseInfoRepository

    @Inject
    lateinit var userBaseInfoReq: UserBaseInfoReq

    @Inject
    lateinit var editHeadImageReq: AvatarRepository

    /**
     * onInitListener shows the cached session values before onInitData starts the network fetch,
     * so the rows are filled at once and later replaced by the fetched data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityEditUserInfoBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        onInitListener()
        onInitData()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        mBinding.titleBar.ivBack.setOnClickListener {
            closePage()
        }

        mBinding.btnEditHeadImg.setOnClickListener {
            selectHeadImage()
        }

        mBinding.btnEditNickName.setOnClickListener {
            showNickNameDialog()
        }

        mBinding.btnEditGender.setOnClickListener {
            showGenderDialog()
        }

        mBinding.btnEditBirthday.setOnClickListener {
            showBirthdayDialog()
        }
    }

    private fun showBirthdayDialog() {
        if (birthDayDialog == null) {
            birthDayDialog = EditBirthDayDialog(this)
        }
        birthDayDialog?.show(birthday, this)
    }

    private fun showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = EditGenderDialog(this)
        }
        genderDialog?.show(gender, this)
    }

    /**
     * The storage manager gets isNew true when the storage permissions were already held at the
     * moment of the click, and false otherwise.
     */
    private fun selectHeadImage() {
        permissionHelper.setDialogStyle(EntryPoint2.UserInfoEdit)
        val storagePermissionGranted = PermissionUtil.hasAppPermissions(PermissionCheckModel.storagePermissions)

        // the picker is opened from both callbacks, whatever the storage request returns
        permissionHelper.requestPermissionsGrantedOnly(this, {
            if (storagePermissionGranted) {
                StoragePermissionManager.requestStoragePermission(this, isNew = true, onGranted = {
                    openImagePicker(this)
                }, onDenied = {
                    openImagePicker(this)
                })
            } else {
                StoragePermissionManager.requestStoragePermission(this, isNew = false, onGranted = {
                    openImagePicker(this)
                }, onDenied = {
                    openImagePicker(this)
                })
            }
        }, PermissionCheckModel.storagePermissions)
    }

    private fun showNickNameDialog() {
        if (nickNameDialog == null) {
            nickNameDialog = EditNickNameDialog(this)
        }
        // The dialog is seeded from the session nickname, not from the row text.
        nickNameDialog?.show(UserSession.getInstance().nickname, this)
    }

    private fun closePage() {
        finish()
    }


    /**
     * Fills the title, avatar, nickname and basic-info rows from UserSession; the click listeners
     * are attached separately in bindClickListeners.
     */
    override fun onInitListener() {
        mBinding.titleBar.tvTitle.setText(R.string.user_info)
        val httpUrl = UserSession.getInstance().headUrl
        if (!httpUrl.isNullOrEmpty()) {
            mBinding.ivHead.loadDirectImage(httpUrl)
        }
        mBinding.btnEditNickName.setItemText(UserSession.getInstance().nickname)
        UserSession.getInstance().basicInfo?.apply {
            bindBasicInfo(this)
        }
        // Hides the avatar row, its caption and the nickname row; their click listeners stay
        // attached but cannot be reached while the views are gone.
        mBinding.apply {
            btnEditHeadImg.visibility = View.GONE
            tvChangeImg.visibility = View.GONE
            btnEditNickName.visibility = View.GONE
        }
    }

    override fun onInitData() {
        super.onInitData()
        loadUserInfo()
    }

    private fun loadUserInfo() {
        // When not logged in nothing is fetched, so the rows keep the cached session values.
        if (!UserSession.getInstance().isLoggedIn) {
            return
        }
        userBaseInfoReq.getUserBaseInfo()
                .subscribe(object : LoadingObserver<UserBaseInfoBean>() {
                    override fun onNext(userBaseInfoBean: UserBaseInfoBean) {
                        hideLoading()
                        // The session cache is replaced before binding, so a null basicinfo clears
                        // the cache while leaving the rows as they were.
                        UserSession.getInstance().basicInfo = userBaseInfoBean.basicinfo
                        userBaseInfoBean.basicinfo?.apply {
                            bindBasicInfo(this)
                        }
                        disposeSubscription()
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        val appException = ExceptionMapper.toAppException(e)
                        // A mapped code of -25001 produces no toast; any other error shows its
                        // message through showNonEmptyMessage.
                        if (appException.getCode() != -25001) {
                            ToastManager.showNonEmptyMessage(appException.message)
                        }
                        disposeSubscription()
                    }

                    // Registers the disposable and shows the loading indicator, which onNext and
                    // onError each hide.
                    override fun onSubscribe(d: Disposable) {
                        setDisposable(d)
                        addDisposable(d)
                        showLoading(this@EditUserInfoActivity, R.string.common_loading)
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * Copies server fields into the activity state and rows. The birthday row text is set even
     * when the value is null, but the birthday field keeps its old value then. The gender field is
     * set through EnGender.toEnum, while the row text comes from the raw int through
     * setGenderText.
     */
    private fun bindBasicInfo(value: UserBaseInfoBean.BasicinfoBean?) {
        value?.apply {
            // Inside apply, gender and birthday resolve to the bean's properties, so the qualified
            // this is needed to write the activity's fields.
            this@EditUserInfoActivity.gender = EnGender.toEnum(gender)
            mBinding.btnEditBirthday.setItemText(birthday)
            if (birthday != null) {
                this@EditUserInfoActivity.birthday = birthday!!
            }
            setGenderText(value.gender)
        }
    }

    override fun onNickNameChanged(nickName: String) {
        if (!UserSession.getInstance().isLoggedIn) {
            // Code -1 with an empty message makes showNickNameError fall back to the generic
            // nickname error toast.
            showNickNameError(Pair(-1, ""))
            return
        }
        val disposable: Disposable = editUserNickNameReq.changeNickname(nickName)
                .subscribe({
                    onNickNameSaved(nickName)
                }, {
                    showNickNameError(Pair(ExceptionMapper.toAppException(it).getCode(), ExceptionMapper.toAppException(it).message))
                })
        addDisposable(disposable)
    }

    override fun onGenderSelected(gender: EnGender) {
        this.gender = gender
        // The field is updated before the request, so after a failed save it holds the new choice
        // while the row still shows the old text.
        submitBaseInfo(EnBaseInfoTitle.gender, "" + gender.value())
    }

    /**
     * Sends the refresh-login broadcast both before and after updating the row, each time with its
     * own label string.
     */
    fun onNickNameSaved(nickName: String) {
        RefreshLoginBroadcaster.sendRefreshLoginStatus("编辑用户昵称")
        ToastManager.showTextRes(R.string.edit_nickname_success)
        mBinding.btnEditNickName.setItemText(nickName)
        RefreshLoginBroadcaster.sendRefreshLoginStatus("编辑昵称")
    }

    /**
     * Chooses the toast in three steps: empty text gives the generic nickname error, code 50300
     * with text containing "sensitive information" gives the sensitive-content string, and
     * anything else shows the server text unchanged. For example, (50300, "... sensitive
     * information ...") shows contains_sensitive_information, while (50300, "busy") shows "busy".
     */
    fun showNickNameError(errorInfo: Pair<Int, String>) {
        val errorCode = errorInfo.first
        val errorString = errorInfo.second
        if (TextUtils.isEmpty(errorString)) {
            ToastManager.showTextRes(R.string.edit_nickname_error)
        } else {
            if (errorCode == 50300 && errorString.contains("sensitive information")) {
                ToastManager.showTextRes(R.string.contains_sensitive_information)
            } else {
                ToastManager.showNonEmptyMessage(errorInfo.second)
            }
        }
    }

    override fun onBirthdaySelected(time: String) {
        // Stored before submitting so that onInfoTitleSaved can show it; the log line runs once
        // the request has started, not after it finishes.
        birthday = time
        submitBaseInfo(EnBaseInfoTitle.birthday, time)
        Logger.e(tag, "onEditBirthDayDialogSet $time")
    }

    /**
     * Any value other than MAN or WOMAN, including the value of the NULL default, blanks the
     * gender row.
     */
    private fun setGenderText(value: Int) {
        if (value == EnGender.MAN.value()) {
            mBinding.btnEditGender.setItemText(getString(R.string.man))
        } else if (value == EnGender.WOMAN.value()) {
            mBinding.btnEditGender.setItemText(getString(R.string.woman))
        } else {
            mBinding.btnEditGender.setItemText("")
        }
    }

    /**
     * Shared by the gender and birthday edits; infoTitle decides which success or error branch
     * runs later. When not logged in an empty message is passed, so the per-field error string is
     * shown.
     */
    private fun submitBaseInfo(infoTitle: EnBaseInfoTitle, value: String) {
        if (!UserSession.getInstance().isLoggedIn) {
            showBaseInfoError(infoTitle, "")
            return
        }
        val disposable: Disposable = editUserBaseInfoReq.editBaseInfo(infoTitle, value)
                .subscribe({
                    onInfoTitleSaved(infoTitle)
                }, {
                    // Only a ServerException passes its message on; any other throwable gives
                    // null, so showBaseInfoError falls back to the per-field error string.
                    try {
                        showBaseInfoError(infoTitle, (it as? ServerException)?.message)
                    } catch (e: Exception) {
                    }

                })
        addDisposable(disposable)
    }

    /**
     * Updates the row and the session cache from the activity fields rather than from the
     * response; nothing is cached when the session holds no basic info.
     */
    private fun onInfoTitleSaved(infoTitle: EnBaseInfoTitle) {
        when (infoTitle) {
            EnBaseInfoTitle.gender -> {
                ToastManager.showTextRes(R.string.gender_success)
                setGenderText(gender.value())
                UserSession.getInstance().basicInfo?.gender=(gender.value())
            }
            EnBaseInfoTitle.birthday -> {
                ToastManager.showTextRes(R.string.birthday_success)
                mBinding.btnEditBirthday.setItemText(birthday)
                UserSession.getInstance().basicInfo?.birthday=(birthday)
            }
            else -> {
            }
        }
    }

    /**
     * Non-empty text is shown as it is; otherwise gender and birthday each get their own error
     * string, and any other title shows nothing.
     */
    fun showBaseInfoError(infoTitle: EnBaseInfoTitle, message: String?) {
        if (!message.isNullOrEmpty()) {
            ToastManager.showNonEmptyMessage(message)
        } else {
            when (infoTitle) {
                EnBaseInfoTitle.gender -> ToastManager.showTextRes(R.string.gender_error)
                EnBaseInfoTitle.birthday -> ToastManager.showTextRes(R.string.birthday_error)
                else -> {
                }
            }
        }
    }


    private fun openImagePicker(activity: EditUserInfoActivity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // EXTRA_MIME_TYPES narrows the broad image type to PNG and JPEG for pickers that honour
        // it.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/png", "image/jpeg"))
        intent.type = "image/*"
        activity.startActivityForResult(intent, 1)
    }

    /**
     * Uploads the file at imagePath, so it has to run after onActivityResult has set that path.
     */
    private fun uploadHeadImage() {
        if (!UserSession.getInstance().isLoggedIn) {
            showHeadImageError(Pair(-1, ""))
            return
        }
        val disposable = editHeadImageReq.changeHeadImage(imagePath)
                .subscribe({
                    onHeadImageSaved()
                }, {
                    showHeadImageError(Pair(ExceptionMapper.toAppException(it).getCode(), ExceptionMapper.toAppException(it).message))
                })
        addDisposable(disposable)
    }

    /**
     * Makes the same three-way choice as showNickNameError, with the avatar error string as the
     * fallback.
     */
    fun showHeadImageError(errorInfo: Pair<Int, String>) {
        val errorCode = errorInfo.first
        val errorString = errorInfo.second
        if (TextUtils.isEmpty(errorString)) {
            ToastManager.showTextRes(R.string.edit_head_image_en_error)
        } else {
            if (errorCode == 50300 && errorString.contains("sensitive information")) {
                ToastManager.showTextRes(R.string.contains_sensitive_information)
            } else {
                ToastManager.showNonEmptyMessage(errorInfo.second)
            }
        }
    }

    fun onHeadImageSaved() {
        RefreshLoginBroadcaster.sendRefreshLoginStatus("编辑用户头像")
        ToastManager.showTextRes(R.string.edit_head_image_success)
        // Loads the local compressed file, not a server URL.
        mBinding.ivHead.loadDirectImage(imagePath)
    }

    // request code 1 is the image picker started by openImagePicker
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any other result, such as a cancelled pick, is ignored with no message.
        if (resultCode == RESULT_OK && requestCode == 1) {
            var bitmap: Bitmap? = null
            try {
                if (intent != null) {
                    val realFilePath: String = ImageUriResolver.resolvePath(this, intent.data)
                    // The file name is the current time in milliseconds, so each pick writes a new
                    // file, for example filesDir/12345.jpg.
                    val targetPath: String = filesDir.toString() + File.separator + System.currentTimeMillis() + ".jpg"
                    imagePath = ImageCompressor.compressImage(realFilePath, targetPath)
                    // Any exception from path resolution, compression or decoding skips the upload
                    // and shows the retry toast; finally recycles the decoded bitmap on every path
                    // out of the try block.
                    bitmap = BitmapFactory.decodeFile(imagePath)
                    val w: Int = bitmap.width
                    val h: Int = bitmap.height
                    uploadHeadImage()
                } else {
                    Logger.e(tag, "onActivityResult data == null")
                    ToastManager.showTextRes(R.string.please_retry)
                }
            } catch (e: Exception) {
                Logger.e(tag, "onActivityResult " + e.message)
                ToastManager.showTextRes(R.string.please_retry)
            } finally {
                bitmap?.recycle()
            }
        }
    }

    companion object
}
