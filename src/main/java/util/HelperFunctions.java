package util;

import android.content.Context;
import android.content.pm.PackageManager;

public class HelperFunctions {

    /**
     * The app's version code, or 0 when the package cannot be read.
     */
    public static int getPlayVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
