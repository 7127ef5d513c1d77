/*
 * Opens the system dialer prefilled with a fixed number; ACTION_DIAL only shows the number, so the
 * user still places the call.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solnero.androidrecorder.R;
import ui.toast.ToastManager;

// 拨号工具类
public class PhoneDialer {

    public static void dialNumber(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "5550100"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 添加标志以从非Activity上下文启动Intent
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles tel: URIs; any other launch failure shows the
            // separate message below.
            ToastManager.showTextResourceAlt(R.string.dialer_not_found);
        } catch (Exception e) {
            ToastManager.showTextResourceAlt(R.string.dialer_cannot_start);
        }
    }
}
