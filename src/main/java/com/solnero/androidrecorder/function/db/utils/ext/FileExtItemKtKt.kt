/*
 * Extension functions on FileExtItem that keep many per-file flags and values in one JSON string,
 * dbFileInfoJson, plus helpers for size and duration limits and database writes. Each setter
 * parses that string into a new DbFileInfoBean through getDbFileInfo, changes one or more fields,
 * and serialises the whole bean back into dbFileInfoJson. Getters parse the string again on every
 * call, so a value is visible only after a setter has rewritten the string. The plain setters do
 * not touch the database: callers chain them and then call update or insertOrReplace, while
 * switchRecognizeEngine and insertToDb write the row themselves.
 */
@file:JvmName("FileExtItemKtKt")

package com.solnero.androidrecorder.function.db.utils.ext

import android.text.TextUtils

import app.util.Logger

import com.google.gson.Gson
import com.solnero.androidrecorder.data.enums.EnRecognizeEngine
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.DbFileInfoBean
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean

import storage.AppFolders

import media.AudioFileUtil

import media.util.FileRWExtUtil

import java.io.File
import java.util.concurrent.TimeUnit

const val FROM_SAMPLE_AUDIO = 1


/**
 * The root folder maps to the music folder itself, and any other name becomes a subfolder of it,
 * e.g. "Work" gives the music folder path + separator + "Work". The receiver's own fields are not
 * used.
 */
fun FileExtItem.getFolderPath(folderName: String?): String {
    return if (FileExtItemDbUtil.isRootFolder(folderName)) {
        AppFolders.getMusicFolder()
    } else {
        AppFolders.getMusicFolder() + File.separator + folderName
    }
}


fun FileExtItem.getFileTaskTag(): String? {
    return getDbFileInfo().taskTag
}

/**
 * Setter pattern shared by the other setters here: read the stored bean, change the field,
 * serialise the full bean back, and return this for chaining.
 */
fun FileExtItem.setFileTaskTag(taskTag: String?): FileExtItem {
    val info = getDbFileInfo()
    info.taskTag = taskTag
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.getFileSource(): Int {
    return getDbFileInfo().audioSource
}

fun FileExtItem.setFileSource(source: Int): FileExtItem {
    val info = getDbFileInfo()
    info.audioSource = source
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.closeTs(isClose: Boolean): FileExtItem {
    val info = getDbFileInfo()
    info.isCloseTs = isClose
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.isCloseTs(): Boolean {
    return getDbFileInfo().isCloseTs
}

fun FileExtItem.getPublicShareTag(): String? {
    return getDbFileInfo().getsTag()
}

fun FileExtItem.setPublicShareTag(tag: String?): FileExtItem {
    val info = getDbFileInfo()
    info.setsTag(tag)
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.getPublicShareUrl(): String? {
    return getDbFileInfo().getsUrl()
}

fun FileExtItem.setPublicShareUrl(url: String?): FileExtItem {
    val info = getDbFileInfo()
    info.setsUrl(url)
    dbFileInfoJson = Gson().toJson(info)
    return this
}


fun FileExtItem.isFileDealState(): Boolean {
    return getDbFileInfo().isShow
}

/**
 * While state is "0", the value isRecognizing treats as recognizing, isShow is forced to true
 * whatever is passed. isFileDealState and isShowState both read this same isShow field.
 */
fun FileExtItem.setFileDealState(needHide: Boolean): FileExtItem {
    val info = getDbFileInfo()
    if("0" != state) {
        info.isShow = needHide
    } else {
        info.isShow = true
    }
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.isFileHighLightState(): Boolean {
    return getDbFileInfo().isNeedHighLight
}

fun FileExtItem.setFileHighLightState(needHide: Boolean): FileExtItem {
    val info = getDbFileInfo()
    info.isNeedHighLight = needHide
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.isShowState(): Boolean {
    return getDbFileInfo().isShow
}

fun FileExtItem.getShareVideoFilePath(): String? {
    return getDbFileInfo().getvPath()
}

fun FileExtItem.setShareVideoFilePath(videoFilePath: String?): FileExtItem {
    val info = getDbFileInfo()
    info.setvPath(videoFilePath)
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.getStaticStart(): Long {
    return getDbFileInfo().staticStart
}

fun FileExtItem.setStaticStart(start: Long): FileExtItem {
    val info = getDbFileInfo()
    info.staticStart = start
    dbFileInfoJson = Gson().toJson(info)
    return this
}

/**
 * Clears both result file paths. setShareTaskTag("") also blanks recTag and both share task tags,
 * but state and the other stored flags stay as they are.
 */
fun FileExtItem.clearRecognizeData(): FileExtItem {
    recognizeFilePath = ""
    translateFilePath = ""
    setShareTaskTag("")
    return this
}

/**
 * True only when state is exactly "0"; a null or empty state gives false.
 */
fun FileExtItem.isRecognizing(): Boolean {
    return !state.isNullOrEmpty() && "0".equals(state)
}




fun FileExtItem.isCancel(): Boolean {
    return getDbFileInfo().isCancel
}

fun FileExtItem.setCancel(cancel: Boolean): FileExtItem {
    val info = getDbFileInfo()
    info.isCancel = cancel
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.getTranslateContent(): String? {
    // Returns an empty string when there is no translation path; otherwise the text is read from
    // the file on each call.
    return if (translateFilePath.isNullOrEmpty()) "" else FileRWExtUtil.readText(translateFilePath)
}

fun FileExtItem.isTranslateEmpty(): Boolean {
    // A translation counts as empty when there is no path, and also when the closeTs flag is set,
    // even if a file path exists.
    return translateFilePath.isNullOrEmpty() || isCloseTs()
}

/**
 * Parses the JSON itself instead of calling getDbFileInfo so it can apply its own defaults. With
 * no stored bean, or a bean with no translate language string, the result is EN. Nothing is
 * written back.
 */
fun FileExtItem.getTranslateLanguage(): EnRecognizeLanguage {
    val json = dbFileInfoJson
    var dbFileInfoBean: DbFileInfoBean? = null
    if (!TextUtils.isEmpty(json)) {
        dbFileInfoBean = Gson().fromJson(json, DbFileInfoBean::class.java)
    }
    if (dbFileInfoBean == null) {
        dbFileInfoBean = DbFileInfoBean(EnRecognizeLanguage.ZH)
        dbFileInfoBean.setTranslateLanguage(EnRecognizeLanguage.EN)
    } else if (TextUtils.isEmpty(dbFileInfoBean.translateLanguageString)) {
        dbFileInfoBean.setTranslateLanguage(EnRecognizeLanguage.EN)
    }
    return dbFileInfoBean.translateLanguage
}

fun FileExtItem.setTranslateLanguage(language: EnRecognizeLanguage?): FileExtItem {
    val info = getDbFileInfo()
    info.setTranslateLanguage(language)
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.getRecognizeLanguage(): EnRecognizeLanguage {
    return getRecognizeLanguage(EnRecognizeLanguage.ZH)
}

/**
 * The fallback language applies when the JSON is empty or has no recognize language string; the
 * no-argument overload passes ZH. Like getTranslateLanguage, it does not store the fallback.
 */
fun FileExtItem.getRecognizeLanguage(recognizeLanguageBase: EnRecognizeLanguage?): EnRecognizeLanguage {
    val json = dbFileInfoJson
    var dbFileInfoBean: DbFileInfoBean? = null
    if (!TextUtils.isEmpty(json)) {
        dbFileInfoBean = Gson().fromJson(json, DbFileInfoBean::class.java)
    }
    if (null == dbFileInfoBean) {
        dbFileInfoBean = DbFileInfoBean(recognizeLanguageBase)
    } else if (TextUtils.isEmpty(dbFileInfoBean.recognizeLanguageString)) {
        dbFileInfoBean.setRecognizeLanguage(recognizeLanguageBase)
    }
    return dbFileInfoBean.recognizeLanguage
}

fun FileExtItem.setRecognizeLanguage(recognizeLanguage: EnRecognizeLanguage?): FileExtItem {
    val info = getDbFileInfo()
    info.setRecognizeLanguage(recognizeLanguage)
    dbFileInfoJson = Gson().toJson(info)
    return this
}


fun FileExtItem.getRecognizeEngine(): EnRecognizeEngine {
    return getDbFileInfo().recognizeEngine
}

/**
 * For ZH or EN the engine toggles: Ali becomes Duiai, and any other current engine becomes Ali.
 * For every other language the engine is set to Ali. Example: current Ali with EN gives Duiai.
 * Unlike the plain setters, the row is written at once through update.
 */
fun FileExtItem.switchRecognizeEngine(recognizeLanguage: EnRecognizeLanguage): FileExtItem {
    val currentEngine = getRecognizeEngine()
    if (EnRecognizeLanguage.ZH == recognizeLanguage ||
            EnRecognizeLanguage.EN == recognizeLanguage) {
        if (currentEngine == EnRecognizeEngine.Ali) {
            setRecognizeEngineKt(EnRecognizeEngine.Duiai)
        } else {
            setRecognizeEngineKt(EnRecognizeEngine.Ali)
        }

    } else {
        setRecognizeEngineKt(EnRecognizeEngine.Ali)
    }
    update()
    return this
}

fun FileExtItem.setRecognizeEngineKt(recognizeEngine: EnRecognizeEngine): FileExtItem {
    val info = getDbFileInfo()
    info.recognizeEngine = recognizeEngine
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.isAllowCloudSave(): Boolean {
    return File(filePath).isAllowCloudSave()
}

fun File.isAllowCloudSave(): Boolean {
    // The limit is 300 × 1024 × 1024 = 314,572,800 bytes. File.length returns 0 for a missing
    // file, so a missing path passes this check.
    return length() <= 300 * 1024 * 1024
}

fun FileExtItem.isAllowRecognize(): Boolean {
    return File(filePath).isAllowRecognize()
}

// Recognition accepts files up to 512 MB that last less than three hours.
fun File.isAllowRecognize(): Boolean {
    // Three hours is 10,800,000 ms, and the duration must be strictly below it, while the size may
    // equal 512 × 1024 × 1024 bytes. The duration is read only when the size check passes.
    return length() <=512 * 1024 * 1024 && AudioFileUtil.getDuration(this) < TimeUnit.HOURS.toMillis(3)
}

fun FileExtItem.update(): FileExtItem {
    // Writes the current fields, including dbFileInfoJson, to the existing row through the shared
    // greenDAO session.
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(this)
    return this
}

fun FileExtItem.insertOrReplace(): FileExtItem {
    Logger.e("", "插入 ")
    // A createTime that is already set is kept, so replacing an existing row keeps its original
    // creation time.
    if (createTime == 0L) {
        createTime = System.currentTimeMillis()
    }
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(this)
    return this
}


/**
 * Fills a new record and stores it. rawFilePath starts equal to filePath. state is stored as text,
 * e.g. 0 becomes "0", which isRecognizing treats as recognizing. The highlight flag is put into
 * the JSON before the insert, so it is saved with the row.
 */
fun FileExtItem.insertToDb(folderName: String?, destFilePath: String, fileType: String, state: Int, audiolength: Long) {
    this.filePath = destFilePath
    this.rawFilePath = destFilePath
    this.folderName = folderName
    this.fileType = fileType
    this.state = "" + state
    this.tasktag = ""
    this.createTime = System.currentTimeMillis()
    this.audioLength = audiolength
    setFileHighLightState(true)
    insertOrReplace()
}

fun FileExtItem.insertToDb(folderName: String?, destFilePath: String, fileType: String, state: Int) {
    // Same as the full form, with an audio length of 0.
    insertToDb(folderName, destFilePath, fileType, state, 0)
}

fun FileExtItem.queryNewest(): FileExtItem {
    // Looks up by id first, then by file path. If neither finds a row, the receiver itself is
    // returned unchanged.
    return FileExtItemDbUtil.queryItemDataById(this.id.toLong()) ?: run {

        FileExtItemDbUtil.queryItemDataByFilePath(this.filePath) ?: this

    }
}

fun FileExtItem.isAddSegment(): Boolean {
    return getDbFileInfo().isAddSegment
}

fun FileExtItem.setAddSegment(cancel: Boolean): FileExtItem {
    val info = getDbFileInfo()
    info.isAddSegment = cancel
    dbFileInfoJson = Gson().toJson(info)
    return this
}


fun FileExtItem.getCloudFileInfoBean(): CloudFileInfoBean {
    // When cloudFileInfoBean is null, a bean is built from filePath and a second one, also built
    // from filePath, is serialised into dbShareFileInfoJson. The returned object is the first one,
    // and cloudFileInfoBean itself is not assigned here.
    return cloudFileInfoBean ?: run {
        val fileInfoBean = CloudFileInfoBean(File(filePath))
        dbShareFileInfoJson = Gson().toJson(CloudFileInfoBean(File(filePath)))
        fileInfoBean
    }
}

fun CloudFileInfoBean.setFileTag(fileTag: String) {
    this.filetag = fileTag
}


/**
 * Empty JSON, or JSON that Gson parses to null, gives a default bean. Gson throws on malformed
 * JSON. Each call returns a new object, so changing it has no effect until it is serialised back
 * into dbFileInfoJson.
 */
fun FileExtItem.getDbFileInfo(): DbFileInfoBean {
    val json = dbFileInfoJson
    var dbFileInfoBean: DbFileInfoBean? = null
    if (!TextUtils.isEmpty(json)) {
        dbFileInfoBean = Gson().fromJson(json, DbFileInfoBean::class.java)
    }
    if (dbFileInfoBean == null) {
        dbFileInfoBean = DbFileInfoBean()
    }
    return dbFileInfoBean
}

fun FileExtItem.getShareTaskTag(): String? {
    return getDbFileInfo().recTag
}

/**
 * Sets the recognize tag and both the private and public share task tags to the same value.
 */
fun FileExtItem.setShareTaskTag(taskTag: String?): FileExtItem {
    Logger.e("", "setShareTaskTag $taskTag")
    val info = getDbFileInfo()
    info.recTag = taskTag
    info.priTTag = taskTag
    info.pubTTag = taskTag
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.getShareTaskTag(type: EnAudioShareMode): String? {
    val info: DbFileInfoBean? = getDbFileInfo()
    // Any mode other than PRIVATE_SHARE reads the public tag.
    return run { if (type == EnAudioShareMode.PRIVATE_SHARE) info?.priTTag else info?.pubTTag }
}

fun FileExtItem.setShareTaskTag(type: EnAudioShareMode, taskTag: String?): FileExtItem {
    Logger.e("", "setShareTaskTag $type $taskTag")
    val info = getDbFileInfo()

    // Only the tag for the given mode changes; recTag and the other mode's tag are kept.
    if (type == EnAudioShareMode.PRIVATE_SHARE) {
        info.priTTag = taskTag
    } else {
        info.pubTTag = taskTag
    }
    dbFileInfoJson = Gson().toJson(info)
    return this
}

/**
 * Writes the same sTag and sUrl fields read by getPublicShareTag and getPublicShareUrl, in one
 * serialisation instead of two.
 */
fun FileExtItem.setPublicShareInfo(pubShareTag: String, pubShareUrl: String):FileExtItem{
    val info = getDbFileInfo()
    info.setsTag(pubShareTag)
    info.setsUrl(pubShareUrl)
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.setPublicShareInfo(publicShareBean: PublicShareBean):FileExtItem{
    Logger.e("", "setPublicShareInfo $publicShareBean")
    val info = getDbFileInfo()
    info.setsTag(publicShareBean.sharetag)
    info.setsUrl(publicShareBean.shareurl)
    dbFileInfoJson = Gson().toJson(info)
    return this
}

/**
 * Stores all four private share values together.
 */
fun FileExtItem.setPrivateShareInfo(priShareTag: String, priShareUrl: String, priShareCode: String, priShareTime: String):FileExtItem{
    val info = getDbFileInfo()
    info.priSTag = priShareTag
    info.prisUrl = priShareUrl
    info.priSCode = priShareCode
    info.priSTime = priShareTime
    dbFileInfoJson = Gson().toJson(info)
    return this
}

/**
 * Sets tag, code and time from the bean. prisUrl is not set here, so any stored private URL is
 * kept.
 */
fun FileExtItem.setPrivateShareInfo(privateShareBean: PrivateShareBean):FileExtItem{
    val info = getDbFileInfo()
    Logger.e("", "setPrivateShareInfo $privateShareBean")
    info.priSTag = privateShareBean.shareTag
    info.priSCode = privateShareBean.shareCode
    info.priSTime = privateShareBean.shareTime
    dbFileInfoJson = Gson().toJson(info)
    return this
}

fun FileExtItem.isMultSpeakerSplit(): Boolean {
    return getDbFileInfo().isMultSpeakerSplit
}

/**
 * Stores the multi-speaker split flag; the parameter value is written as is.
 */
fun FileExtItem.setMultSpeakerSplit(cancel: Boolean): FileExtItem {
    val info = getDbFileInfo()
    info.isMultSpeakerSplit = cancel
    dbFileInfoJson = Gson().toJson(info)
    return this
}
