/*
 * Looks up installed package information with flag 0 and turns the not-found exception into null.
 * The version-code lookup builds on that and answers 0 for a missing package.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {
    private PackageUtils() { }

    /**
     * Null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        // A package installed with version code 0 therefore looks the same as one that is absent.
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }
}
