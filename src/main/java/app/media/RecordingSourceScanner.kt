/*
 * Maps audio file paths to a source-app label and asks the media scanner to index each known
 * source directory. Directory strings are built once from the external storage root, and most have
 * lowercase copies made up front for matching. classifySource expects an already-lowercased path
 * and tests the sources in a fixed order, so the first match wins. updateRecorderDirAndScan scans
 * every listed directory, swaps in a device-specific recorder folder and refreshes its lowercase
 * copy, then scans again. After that, later classifySource calls match against the new folder.
 */
package app.media

import android.content.Context
import android.os.Environment
import app.util.Logger
import device.DeviceInfoUtils
import device.getDeviceModel
import media.util.scanMediaFile
import java.io.File

object RecordingSourceScanner {

    /**
     * Read once when the object is initialized; each directory below is this root's absolute path
     * plus a fixed suffix.
     */
    private val externalStorageDir = Environment.getExternalStorageDirectory()

    /**
     * QQ 路径
     */
    private val qqDir = externalStorageDir.absolutePath + "/Tencent/MobileQQ"
    private val qqAndroidDataDir = externalStorageDir.absolutePath + "/Android/data/com.tencent.mobileqq"
    private val qqRecvDir = externalStorageDir.absolutePath + "/Tencent/QQfile_recv"
    /**
     * Lowercase copies let classifySource match case-insensitively with plain contains, provided
     * the caller passes a lowercased path.
     */
    private val qqDirLowerCase = qqDir.lowercase()
    private val qqAndroidDataDirLowerCase = qqAndroidDataDir.lowercase()
    private val qqRecvDirLowerCase = qqRecvDir.lowercase()

    /**
     * 微信路径
     */
    private val weChatDir = externalStorageDir.absolutePath + "/Tencent/MicroMsg"
    private val weChatAndroidDataDir = externalStorageDir.absolutePath + "/Android/data/com.tencent.mm"
    private val weChatDownloadDir = externalStorageDir.absolutePath + "/Download/weixin"
    private val weChatDirLowerCase = weChatDir.lowercase()
    private val weChatAndroidDataDirLowerCase = weChatAndroidDataDir.lowercase()
    private val weChatDownloadDirLowerCase = weChatDownloadDir.lowercase()

    /**
     * 录音机路径
     */
    private var recorderDir = externalStorageDir.absolutePath + "/Sounds"
    private var musicRecordingsDir = externalStorageDir.absolutePath + "/Music/recordings/standard/recordings"
    private var standardRecordingsDir = externalStorageDir.absolutePath + "/Music/Recordings/Standard Recordings"
    /**
     * Only recorderDir and this copy are reassigned, both in updateRecorderDirAndScan.
     * classifySource reads just the copy, so the two must change together.
     */
    private var recorderDirLowerCase = recorderDir.lowercase()
    private var musicRecordingsDirLowerCase = musicRecordingsDir.lowercase()
    private var standardRecordingsDirLowerCase = standardRecordingsDir.lowercase()

    /**
     * 钉钉路径
     */
    private val dingTalkDir = externalStorageDir.absolutePath + "/DingTalk"
    private val dingTalkDownloadDir = externalStorageDir.absolutePath + "/Download/DingTalk"

    /**
     * 企业微信路径
     */
    private val enterpriseWeChatDir = externalStorageDir.absolutePath + "/Tencent/WeixinWork/filecache"

    /**
     * 百度网盘路径
     */
    private val baiduNetdiskDir = externalStorageDir.absolutePath + "/BaiduNetdisk"
    private val baiduNetdiskDownloadDir = externalStorageDir.absolutePath + "/Download/BaiduNetdisk"
    private val baiduNetdiskDirLowerCase = baiduNetdiskDir.lowercase()
    private val baiduNetdiskDownloadDirLowerCase = baiduNetdiskDownloadDir.lowercase()

    /**
     * 腾讯微云
     */
    private val tencentWeiyunDir = externalStorageDir.absolutePath + "/微云保存的文件"

    /**
     * 喜马拉雅
     */
    private val ximalayaDownloadDir = externalStorageDir.absolutePath + "/Android/data/com.ximalaya.ting.android/files/download"

    /**
     * 护盾录音机
     */
    private val solneroDir = externalStorageDir.absolutePath + "/hudunrecorder"
    private val solneroDownloadDir = externalStorageDir.absolutePath + "/Download/hudunrecorder"
    private val solneroDirLowerCase = solneroDir.lowercase()
    private val solneroDownloadDirLowerCase = solneroDownloadDir.lowercase()

    /**
     * 根据绝对路径判断录音文件所属平台
     */
    @JvmStatic
    fun classifySource(lowFilePath: String): String {
        // Branches are tried top to bottom with substring matching, so a path that contains two
        // source directories takes the earlier label. For example, <root>/Tencent/MicroMsg/a.amr
        // lowercased becomes WE_CHAT, and a path matching no branch gives OTHER.
        return when {
            /**
             * QQ
             * */
            lowFilePath.contains(qqDirLowerCase)
                    || lowFilePath.contains(qqAndroidDataDirLowerCase)
                    || lowFilePath.contains(qqRecvDirLowerCase) -> "QQ"

            /**
             * 微信
             * */
            lowFilePath.contains(weChatDirLowerCase)
                    || lowFilePath.contains(weChatAndroidDataDirLowerCase)
                    || lowFilePath.contains(weChatDownloadDirLowerCase) -> "WE_CHAT"

            /**
             * 录音机
             * */
            lowFilePath.contains(recorderDirLowerCase)
                || lowFilePath.contains(musicRecordingsDirLowerCase)
                || lowFilePath.contains(standardRecordingsDirLowerCase) -> "RECORD"

            /**
             * 钉钉
             * */
            lowFilePath.contains(dingTalkDir.lowercase()) || lowFilePath.contains(dingTalkDownloadDir.lowercase()) -> "DING_TALK"

            /**
             * 企业微信
             * */
            lowFilePath.contains(enterpriseWeChatDir.lowercase()) -> "ENTERPRISE_WECHAT"

            /**
             * 百度网盘
             * */
            lowFilePath.contains(baiduNetdiskDirLowerCase)
                    || lowFilePath.contains(baiduNetdiskDownloadDirLowerCase) -> "BAIDU_SKYDIRVE"

            /**
             * 腾讯微云
             * */
            lowFilePath.contains(tencentWeiyunDir) -> "TECENT_WEIYUN"

            /**
             * 喜马拉雅
             * */
            lowFilePath.contains(ximalayaDownloadDir.lowercase()) -> "XIMALAYA"

            /**
             * 护盾录音机
             * */
            lowFilePath.contains(solneroDirLowerCase) || lowFilePath.contains(solneroDownloadDirLowerCase) -> "SOLNERO"

            /**
             * 其他来源
             * */
            else -> {
                "OTHER"
            }
        }
    }

    /**
     * 截取扩展名
     */
    @JvmStatic
    fun getFileExtension(filePath: String): String {
        val i = filePath.lastIndexOf(".")
        var s = ""
        // lastIndexOf gives -1 with no dot, which the range check rejects. Requiring the dot after
        // the last slash stops a dotted directory from counting, e.g. "/a.b/c" yields an empty
        // string.
        if (i in 0..filePath.length && i > filePath.lastIndexOf('/')) {
            // The result keeps the leading dot and is lowercased, e.g. "x.MP3" gives ".mp3"; with
            // no dot in the file name, the result is empty.
            s = filePath.substring(i)
        }
        return s.lowercase()
    }

    /**
     * 通知扫描所有录音文件目录
     */
    private fun notifyScanAllPaths(context: Context) {
        // recorderDir is read at call time, so the first call in updateRecorderDirAndScan scans
        // the previous recorder folder and the second scans the device-specific one.
        notifyMediaScan(context, qqDir)
        notifyMediaScan(context, qqAndroidDataDir)
        notifyMediaScan(context, qqRecvDir)
        notifyMediaScan(context, weChatDir)
        notifyMediaScan(context, weChatAndroidDataDir)
        notifyMediaScan(context, weChatDownloadDir)
        notifyMediaScan(context, recorderDir)
        notifyMediaScan(context, musicRecordingsDir)
        notifyMediaScan(context, standardRecordingsDir)
        notifyMediaScan(context, dingTalkDir)
        notifyMediaScan(context, dingTalkDownloadDir)
        notifyMediaScan(context, enterpriseWeChatDir)
        notifyMediaScan(context, baiduNetdiskDir)
        notifyMediaScan(context, baiduNetdiskDownloadDir)
        notifyMediaScan(context, tencentWeiyunDir)
        notifyMediaScan(context, solneroDir)
        notifyMediaScan(context, solneroDownloadDir)
    }

    /**
     * 通知扫描
     */
    private fun notifyMediaScan(context: Context, path: String) {
        // Each path is logged at error level under the ScanUtil tag before the directory goes to
        // the scanMediaFile extension.
        Logger.e("ScanUtil", "notifySystemScanAll $path")
        File(path).scanMediaFile(context)
    }

    /**
     * 根据设备类型变更录音机路径，通知扫描所有录音文件目录。
     */
    fun updateRecorderDirAndScan(context: Context) {
        // 先按当前的录音机路径扫描一次
        notifyScanAllPaths(context)

        // 根据设备类型变更录音机路径
        val sdCradPath = externalStorageDir.absolutePath
        // Device checks are tried in order, and the first true one picks the folder. A device
        // where isRecordingsBrand is true and getDeviceModel returns "PCAM00" gets
        // <root>/Music/Recordings, while other such devices get <root>/Recordings. A device
        // matching none falls back to <root>/Sounds, the same as the initial value.
        recorderDir = when {
            DeviceInfoUtils.isNeoRecorder() -> sdCradPath + File.separator + "neoRecorder"
            DeviceInfoUtils.isMiui() -> sdCradPath + File.separator + "MIUI" + File.separator + "sound_recorder"
            DeviceInfoUtils.isRecordingsBrand() -> {
                if ("PCAM00" == getDeviceModel()) {
                    sdCradPath + File.separator + "Music" + File.separator + "Recordings"
                } else {
                    sdCradPath + File.separator + "Recordings"
                }
            }
            DeviceInfoUtils.isRecordBrand() -> {
                sdCradPath + File.separator + "Record"
            }
            DeviceInfoUtils.isRecorderBrand() -> {
                sdCradPath + File.separator + "Recorder"
            }
            DeviceInfoUtils.isSoundRecorderBrand() -> {
                sdCradPath + File.separator + "SoundRecorder"
            }
            else -> sdCradPath + File.separator + "Sounds"
        }
        // Must follow the reassignment above, or classifySource keeps labelling files by the old
        // recorder folder.
        recorderDirLowerCase = recorderDir.lowercase()

        // Logs the lowercase match strings, including the just-updated recorder one, before the
        // second scan.
        Logger.e("ScanUtil", "PATH_QQ_LOW_CASE $qqDirLowerCase")
        Logger.e("ScanUtil", "PATH_QQ2_LOW_CASE $qqAndroidDataDirLowerCase")
        Logger.e("ScanUtil", "PATH_WE_CHAT_LOW_CASE $weChatDirLowerCase")
        Logger.e("ScanUtil", "PATH_SYSTEM_RECORDERLowCase $recorderDirLowerCase")

        // 使用更新后的录音机路径再扫描一次
        notifyScanAllPaths(context)
    }

}
