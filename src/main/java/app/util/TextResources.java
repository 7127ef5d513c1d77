/*
 * Looks up string resources by name through getIdentifier in the application package, then applies
 * or returns them, using the AppContext context when none is passed.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.prefs3.AppContext;

public class TextResources {

    public static void setTextByResName(Context ctx, TextView tv, String resName) {

        if (TextUtils.isEmpty(resName)) {
            return;
        }

        try {
            int resId = ctx.getResources().getIdentifier(resName, "string", ctx.getPackageName());
            // An unknown name yields id 0, so setText throws Resources.NotFoundException and the
            // catch leaves the old text in place.
            tv.setText(resId);
        } catch (Exception e) {
            return;
        }
    }

    public static void setTextByResNameDefault(TextView tv, String resName) {
        Context ctx = AppContext.INSTANCE.getContext();
        setTextByResName(ctx, tv, resName);
    }

    public static String getStringById(int id) {
        Context ctx = AppContext.INSTANCE.getContext();
        return ctx.getResources().getString(id);
    }

    public static String getStringByName(Context ctx, String name) {
        int id = getStringResId(name);
        // getIdentifier 找不到资源时返回 0
        if (id > 0) {
            // The id comes from the application package, but the text is read through ctx, so the
            // configuration of ctx, such as its locale, decides the value.
            return ctx.getResources().getString(id);
        }

        return null;
    }

    public static String getAppStringByName(String name) {
        Context ctx = AppContext.INSTANCE.getContext();
        return getStringByName(ctx, name);
    }

    public static int getStringResId(String resName) {
        Context ctx = AppContext.INSTANCE.getContext();

        if (TextUtils.isEmpty(resName)) {
            // -1 marks an empty name or a failed lookup, distinct from 0 for a name that is not
            // found; testing id > 0 rejects both.
            return -1;
        }

        try {
            return ctx.getResources().getIdentifier(resName, "string", ctx.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }
}
