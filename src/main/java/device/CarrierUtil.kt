package device

import android.content.Context
import android.telephony.TelephonyManager

/** The name of the mobile network operator, for the device information the privacy pages list. */
object CarrierUtil {

    @JvmStatic
    fun getCarrierName(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return manager?.networkOperatorName?.takeIf { it.isNotEmpty() } ?: "/"
    }
}
