package device

import android.os.Build
import android.os.Environment
import java.io.File

/**
 * Checks about the device and its Android version.
 */
object DeviceInfoUtils {
    /**
     * The per-app notification settings page (Settings.ACTION_APP_NOTIFICATION_SETTINGS) exists
     * from Android 8.0 on.
     */
    @JvmStatic
    fun canOpenNotificationSettings(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    private val brand: String get() = (Build.BRAND ?: "").lowercase()
    private val manufacturer: String get() = (Build.MANUFACTURER ?: "").lowercase()

    private fun isAnyOf(vararg names: String): Boolean = names.any { it == brand || it == manufacturer }

    /** The device's recorder keeps its files in /neoRecorder: that folder exists on the storage. */
    @JvmStatic
    fun isNeoRecorder(): Boolean =
        File(Environment.getExternalStorageDirectory(), "neoRecorder").isDirectory

    /** Xiaomi and Redmi phones (MIUI); their recorder writes to /MIUI/sound_recorder. */
    @JvmStatic
    fun isMiui(): Boolean = isAnyOf("xiaomi", "redmi")

    /** OPPO, OnePlus and realme phones; their recorder writes to /Recordings (/Music/Recordings on some models). */
    @JvmStatic
    fun isRecordingsBrand(): Boolean = isAnyOf("oppo", "oneplus", "realme")

    /** vivo and iQOO phones; their recorder writes to /Record. */
    @JvmStatic
    fun isRecordBrand(): Boolean = isAnyOf("vivo", "iqoo")

    /** Meizu phones; their recorder writes to /Recorder. */
    @JvmStatic
    fun isRecorderBrand(): Boolean = isAnyOf("meizu")

    /** Lenovo, Motorola and ZTE phones; their recorder writes to /SoundRecorder. */
    @JvmStatic
    fun isSoundRecorderBrand(): Boolean = isAnyOf("lenovo", "motorola", "zte")
}
