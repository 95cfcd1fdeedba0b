// Stand-in for the JPush SDK's internal helper (obfuscated name b): only the permission check.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class b {

    /**
     * Whether the app holds permission.
     */
    public static boolean c(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
