/*
 * Coordinates creating, modifying and re-sending one audio share, choosing between a public and a
 * private uploader by EnAudioShareMode. startShare picks the path from the item's stored share
 * task tag. updateShare then chooses between modifying stored share data and re-sending the tagged
 * task. Failures on that update path go to handleShareError, which may clear the stored share info
 * and start a create or update again. Both uploaders report progress into the same
 * progressLiveData, and every success or error that ends a share posts a final progress value.
 */
package app.share4

import androidx.lifecycle.MutableLiveData
import app.error.ServerException
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.function.db.utils.ext.getShareTaskTag
import com.solnero.androidrecorder.function.db.utils.ext.setPrivateShareInfo
import com.solnero.androidrecorder.function.db.utils.ext.setPublicShareInfo
import com.solnero.androidrecorder.function.db.utils.ext.update

/**
 * Drives one share for a FileExtItem. With no share task tag it creates a new share; otherwise it
 * modifies or re-sends the existing one. Results, errors and progress go out through the four MutableLiveData
 * fields.
 */
class AudioShareViewModel(
    private val audioPublicShareModel: PublicShareUploader,
    private val audioPrivateShareModel: PrivateShareUploader
) {

    private val TAG: String = AudioShareViewModel::class.java.simpleName

    val errorLiveData: MutableLiveData<Throwable> = MutableLiveData()

    val publicShareLiveData: MutableLiveData<PublicShareBean> = MutableLiveData()

    val privateShareLiveData: MutableLiveData<PrivateShareBean> = MutableLiveData()

    /**
     * Changed only by startShare through the private setter. It holds the type passed to the most
     * recent call and starts at FRIENDS.
     */
    var shareType = EnShareFunctionModelType.FRIENDS
        private set

    val progressLiveData: MutableLiveData<ProgressBean> = MutableLiveData()

    init {
        // Both uploaders forward into one LiveData, and postValue is used so progress can arrive
        // from any thread.
        audioPublicShareModel.progressCallback = {
            progressLiveData.postValue(it)
        }

        audioPrivateShareModel.progressCallback = {
            progressLiveData.postValue(it)
        }
    }

    private fun handleShareError(
        fileExtItem: FileExtItem,
        shareTaskTag: String,
        shareMode: EnAudioShareMode,
        throwable: Throwable
    ) {
        // Only ServerException codes are inspected; any other throwable ends the share and is
        // posted as an error.
        if (throwable is ServerException) {
            when {
                // Clears the stored share info for this mode, persists it, then starts a fresh
                // create. Errors from createShare are posted directly and do not come back here.
                isAuthErrorCode(throwable) -> {
                    if (shareMode === EnAudioShareMode.PRIVATE_SHARE) {
                        fileExtItem.setPrivateShareInfo("", "", "", "")
                    } else {
                        fileExtItem.setPublicShareInfo("", "")
                    }
                    fileExtItem.update()
                    createShare(fileExtItem, shareMode)
                }
                // This branch runs only while this mode's stored share data is non-empty. After
                // clearing, the retried updateShare takes the upload path. A second 53000 then
                // finds empty data, falls to the else branch and posts the error instead of
                // looping.
                isRetryErrorCode(throwable) && !(if (shareMode === EnAudioShareMode.PUBLIC_SHARE)
                    PublicShareBean(fileExtItem).isDataEmpty()
                else PrivateShareBean(fileExtItem).isDataEmpty()) -> {
                    if (shareMode === EnAudioShareMode.PRIVATE_SHARE) {
                        fileExtItem.setPrivateShareInfo("", "", "", "")
                    } else {
                        fileExtItem.setPublicShareInfo("", "")
                    }
                    fileExtItem.update()
                    updateShare(fileExtItem, shareTaskTag, shareMode)
                }
                else -> {
                    finishProgress()
                    errorLiveData.postValue(throwable)
                }
            }
        } else {
            finishProgress()
            errorLiveData.postValue(throwable)
        }
    }

    /**
     * Called on each terminal path, success or error, so observers see progress closed out even
     * when the uploader reported none.
     */
    private fun finishProgress() {
        val progressBean = ProgressBean(100, -1)
        progressLiveData.postValue(progressBean)
    }

    // Codes after which the stored share info is cleared and a new share is created
    private fun isAuthErrorCode(serverException: ServerException): Boolean {
        return serverException.code2 == 52005
                || serverException.code2 == 52008
                || serverException.code2 == 53005
    }

    // Code after which the stored share info is cleared and the share task is sent again
    private fun isRetryErrorCode(serverException: ServerException): Boolean {
        return serverException.code2 == 53000
    }

    /**
     * Used when no share task tag exists or after an auth error. Its failures skip
     * handleShareError, so no automatic recovery follows.
     */
    private fun createShare(
        fileExtItem: FileExtItem,
        shareMode: EnAudioShareMode
    ) {
        if (shareMode === EnAudioShareMode.PUBLIC_SHARE) {
            audioPublicShareModel.createShareUploadTask(
                fileExtItem, { publicShareBean ->
                    publicShareLiveData.postValue(publicShareBean)
                    finishProgress()
                }, {
                    finishProgress()
                    errorLiveData.postValue(it)
                }
            )
        } else {
            audioPrivateShareModel.uploadShareFile(
                fileExtItem, { privateShareBean ->
                    privateShareLiveData.postValue(privateShareBean)
                    finishProgress()
                }, {
                    finishProgress()
                    errorLiveData.postValue(it)
                }
            )
        }
    }

    private fun updateShare(
        fileExtItem: FileExtItem,
        shareTaskTag: String,
        shareMode: EnAudioShareMode
    ) {
        // Both beans are built from the item, but only the one matching shareMode is read. Its
        // isDataEmpty decides between modifying an existing share and sending the tagged task
        // again.
        val privateShareBean = PrivateShareBean(fileExtItem)
        val publicShareBean = PublicShareBean(fileExtItem)
        // Example: a public share with stored share data goes to modifyShareInfo. After
        // handleShareError clears that data, the same call goes to uploadSharedFile with
        // shareTaskTag.
        if (shareMode === EnAudioShareMode.PUBLIC_SHARE) {
            if (!publicShareBean.isDataEmpty()) {
                audioPublicShareModel.modifyShareInfo(
                    fileExtItem, publicShareBean, {
                        publicShareLiveData.postValue(it)
                        finishProgress()
                    }, {
                        handleShareError(fileExtItem, shareTaskTag, shareMode, it)
                    }
                )
            } else {
                audioPublicShareModel.uploadSharedFile(
                    fileExtItem, shareTaskTag,
                    {
                        publicShareLiveData.postValue(it)
                        finishProgress()
                    }, {
                        handleShareError(fileExtItem, shareTaskTag, shareMode, it)
                    }
                )
            }
        } else {
            if (!privateShareBean.isDataEmpty()) {
                audioPrivateShareModel.modifyShareInfo(
                    fileExtItem, privateShareBean, {
                        privateShareLiveData.postValue(it)
                        finishProgress()
                    }, {
                        handleShareError(fileExtItem, shareTaskTag, shareMode, it)
                    }
                )
            } else {
                audioPrivateShareModel.shareUploadedFile(
                    fileExtItem, shareTaskTag,
                    {
                        privateShareLiveData.postValue(it)
                        finishProgress()
                    }, {
                        handleShareError(fileExtItem, shareTaskTag, shareMode, it)
                    }
                )
            }
        }
    }

    fun startShare(
        item: FileExtItem,
        shareMode: EnAudioShareMode,
        shareType: EnShareFunctionModelType
    ) {
        this.shareType = shareType

        // A null or empty tag means no task exists for this mode, so a new share is created; any
        // other tag goes through updateShare.
        val shareTaskTag = item.getShareTaskTag(shareMode)
        if (shareTaskTag.isNullOrEmpty())
            createShare(
                item, shareMode
            )
        else
            updateShare(item, shareTaskTag, shareMode)
    }

}
