/*
 * Loads or builds the waveform for one recording and publishes it through waveData.
 * loadWaveViewData picks a loader by the format of the stored wave path. WG1 reads JSON lists of
 * samples and marks, and WG2 reads a binary short list plus JSON marks with a stored max volume.
 * If neither loader succeeds, createFfmpegWave decodes the audio itself, publishes the samples and
 * saves the wave path and max volume to the database. The keepFile flag is shared between
 * createFfmpegWave and release, so a build that is released mid-way drops its result.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.audio.AudioConfig2
import app.media.transcode.MediaTranscoder
import app.subtitle.span.MarkTag
import app.subtitle.span.WaveData
import app.util.Logger
import com.welbevel.utilslib.utils.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.db.utils.ext.AudioInfoItemDbUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.mediakits.ffmpegextent.DrawingWaveData
import media.util.FileUtils2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.util.FileRWExtUtil
import storage.AppFolders
import java.io.File
import java.util.concurrent.CancellationException

class WaveViewModel(
    private val context: Context,
    private val mediaTranscoder: MediaTranscoder,
    private val drawingFactory: DrawingWaveData.Factory,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel() {

    /**
     * Set true when createFfmpegWave starts; each branch of its try block sets it back to false.
     */
    val loading = ObservableBoolean()

    val waveData = MutableLiveData<WaveData>()

    /**
     * Set true just before compression; release clears it, and createFfmpegWave checks it after
     * compression to tell whether the result is still wanted.
     */
    private var keepFile = false

    private var waveCallback: WaveListener? = null

    interface WaveListener {
        fun onWaveLoaded(wave: WaveData)
    }

    /**
     * Builds a WG2 waveform file for the audio, publishes the decoded samples with an empty mark
     * list, and saves the path and max volume on the item, all on ioDispatcher.
     */
    private suspend fun createFfmpegWave(audioItemInfo: FileExtItem, audioPath: String) {
        withContext(ioDispatcher) {
            loading.set(true)

            val audioFilePath = audioPath
            val audioName = FileUtils2.getNameWithoutExtension(File(audioFilePath))

            // Built as base folder + separator + short app name + audio name + extension + item id
            // + WG2 suffix, so recordings of one name with other extensions or in other folders
            // each get their own file. For example, "/a/song.mp3" with id 7 yields a file named
            // from "songmp37" in the exclusive base folder.
            val wavePath =
                (AppFolders.getExclusiveBaseFolder() + File.separator
                        + context.getString(R.string.app_name_short) + audioName
                        + File(audioFilePath).extension + audioItemInfo.id
                        + EnAudioWaveFormat.WG2.toSuffix())


            LogUtils.debug("WaveViewModel", "audioFilePath=${audioFilePath}\nwavePath=${wavePath}")

            val drawingWaveData = drawingFactory.create(
                audioFilePath,
                AppFolders.getTempPcmFolder(),
                wavePath
            )

            // The frame interval from AudioConfig2 is passed to compressWaveform together with the
            // fixed argument 3.
            val intervalTime = AudioConfig2.getFrameIntervalMs()

            keepFile = true

            try {
                val dataArray =
                    drawingWaveData.compressWaveform(intervalTime, 3)


                // A false flag here means release ran during compression. The wave file is only
                // marked for deletion when the JVM exits, not removed now, and nothing is
                // published or stored.
                if (!keepFile) {
                    //如果存在，删除文件临时波形图
                    File(wavePath).deleteOnExit()
                    loading.set(false)
                    return@withContext
                }
                // The largest decoded value is kept as the max volume. A null or empty array gives
                // 0f.
                val maxVolume = dataArray?.maxOrNull()?.toFloat() ?: 0f
                // Samples are read back from drawingWaveData after compression and turned into the
                // short list that the view draws.
                val shorts = FileRWExtUtil.toShortList(drawingWaveData.readSamples())
                waveData.postValue(WaveData(shorts,ArrayList(),maxVolume, EnAudioWaveFormat.WG2))
                waveCallback?.onWaveLoaded(WaveData(shorts,ArrayList(),maxVolume, EnAudioWaveFormat.WG2))
                //文件还存在，才写入数据库，否则有可能中途被删除了
                if (FileExtItemDbUtil.isFileDbExist(audioFilePath) && File(wavePath).exists()) {
                    audioItemInfo.setWaveGraphPath(wavePath)
                    AudioInfoItemDbUtil.setMaxVolume(audioItemInfo, maxVolume)
                    audioItemInfo.update()
                }

                loading.set(false)

            } catch (ce: CancellationException) {
                LogUtils.error("CancellationException: " + ce.message)
                loading.set(false)
            } catch (t: Throwable) {
                LogUtils.error("Throwable: " + t.message)
                loading.set(false)
            } finally {
                // Runs on every exit from the try, including the early return when keepFile is
                // false.
                drawingWaveData.close()
            }


        }

    }

    private fun firstSampleValue(dataArray: ShortArray?) =
        if (dataArray != null && dataArray.isNotEmpty())
            dataArray[0].toFloat()
        else
            0f

    /**
     * 加载完整的音频
     */
    private suspend fun loadAudioTrackFFmpeg(
        audioWaveFfmpegPath: String,
        audioMarkPath: String,
        maxV: Float
    ): Boolean {
        // Returns false, so the caller builds a new wave, when the stored max volume is not
        // positive or the wave file is missing. For example, a maxV of 0f skips loading entirely.
        return withContext(Dispatchers.IO) {

            LogUtils.debug("WaveViewModel", "loadAudioTrackFFmpeg ")


            if (maxV <= 0) {
                return@withContext false
            }

            //如果本地没有存储波形数据，则不用加载了
            if (!File(audioWaveFfmpegPath.orEmpty()).exists()) {
                return@withContext false
            }

            val shorts = FileRWExtUtil.readShortList(audioWaveFfmpegPath)
            // An unreadable or malformed mark file, or JSON null, gives an empty mark list rather
            // than a failure, unlike the WG1 loader.
            val marks = withContext(Dispatchers.IO) {
                try {
                    GSON.fromJson<List<MarkTag>>(
                        FileRWExtUtil.readText(audioMarkPath),
                        object : TypeToken<List<MarkTag>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            } ?: mutableListOf()

            // The max volume comes from the stored record, not from the samples.
            waveData.postValue(WaveData(shorts,marks,maxV, EnAudioWaveFormat.WG2))
            waveCallback?.onWaveLoaded(WaveData(shorts,marks,maxV, EnAudioWaveFormat.WG2))

            return@withContext true
        }

    }

    /**
     * 加载完整的音频
     */
    private suspend fun loadAudioTrackTxt(audioWaveTxtPath: String, audioMarkPath: String): Boolean {
        return withContext(Dispatchers.IO) {

            Logger.log("WaveViewModel", "loadAudioTrackTxt ")


            // For WG1, both the wave file and the mark file must parse. A missing or invalid file
            // returns false and leads to a fresh WG2 build.
            if (!File(audioWaveTxtPath).exists()) {
                return@withContext false
            }

            val marks = withContext(Dispatchers.IO) {
                try {
                    GSON.fromJson<List<MarkTag>>(
                        FileRWExtUtil.readText(audioMarkPath),
                        object : TypeToken<List<MarkTag>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            } ?: return@withContext false

            val shorts = withContext(Dispatchers.IO) {
                try {
                    GSON.fromJson<List<Short>>(
                        FileRWExtUtil.readText(audioWaveTxtPath),
                        object : TypeToken<List<Short>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            } ?: return@withContext false


            // WG1 data carries no stored max volume, so 0f is posted.
            waveData.postValue(WaveData(shorts,marks,0f, EnAudioWaveFormat.WG1))
            waveCallback?.onWaveLoaded(WaveData(shorts,marks,0f, EnAudioWaveFormat.WG1))

            return@withContext true
        }

    }

    /**
     * Clearing keepFile makes a running createFfmpegWave discard its result once compression
     * returns.
     */
    fun release() {
        keepFile = false
        mediaTranscoder.cancel()
    }

    fun loadWaveViewData(audioFilePath: String, audioInfoItem: AudioInfoItem, item: FileExtItem) {
        val wgPath = audioInfoItem.wgPath
        val tagPath = audioInfoItem.tagPath
        val maxV = audioInfoItem.maxV

        // The handler logs throwables that escape the loaders, such as a failed readShortList.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            LogUtils.error("throwable=$throwable")
        }) {
            // The format is taken from the stored wave path. Any format other than WG1 or WG2
            // counts as a failure and falls through to a fresh build.
            val waveSuccess = when (EnAudioWaveFormat.getFormat(wgPath)) {
                EnAudioWaveFormat.WG1 -> loadAudioTrackTxt(wgPath, tagPath)
                EnAudioWaveFormat.WG2 -> loadAudioTrackFFmpeg(wgPath, tagPath, maxV)
                else -> false
            }
            // A false result from either loader leads to createFfmpegWave, which writes a WG2
            // file.
            if (!waveSuccess) {
                createFfmpegWave(item, audioFilePath)
            }
        }


    }

    companion object {
        /**
         * One Gson instance is shared by both loaders for parsing marks and WG1 samples.
         */
        private val GSON: Gson = Gson()
    }
}
