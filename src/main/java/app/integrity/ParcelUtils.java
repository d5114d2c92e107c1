/*
 * Writes an optional Bundle behind an int flag, so a reader must read the flag before the bundle.
 */
package app.integrity;

import android.os.Bundle;
import android.os.Parcel;

final class ParcelUtils {
    private ParcelUtils() { }

    /**
     * 0 stands for a null bundle; otherwise 1 precedes the bundle itself.
     */
    static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
    }
}
