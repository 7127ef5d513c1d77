/*
 * Resolves a drawable name to a resource id in the app's own package, using the Context held by
 * AppContext.
 */
package app.launcher;

import android.content.Context;
import android.text.TextUtils;

import app.prefs3.AppContext;
import com.solnero.androidrecorder.R;

public class ResourceUtils {

    public static int getDrawableId(String name) {
        // falls back to the app's default drawable resource
        return getDrawableIdOrDefault(name, R.drawable.default_icon);
    }

    public static int getDrawableIdOrDefault(String name, int defaultSource) {
        Context context = AppContext.INSTANCE.getContext();

        int drawableId = defaultSource;
        if (!TextUtils.isEmpty(name)) {
            try {
                // getIdentifier returns 0 when no such drawable exists, so an unknown name yields
                // 0; defaultSource is kept only for empty names or a thrown exception.
                drawableId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            } catch (Exception e) {
                // nop
            }
        }

        return drawableId;
    }



}
