package device

import android.os.Build

/** The device's model name as the maker sets it, e.g. "PCAM00". */
fun getDeviceModel(): String = Build.MODEL ?: ""
