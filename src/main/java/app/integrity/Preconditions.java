/*
 * Returns a non-null argument unchanged so the check can be used inline; null throws
 * NullPointerException with a fixed message.
 */
package app.integrity;

import com.unity3d.player.UnityPlayerActivity;

public final class Preconditions {
    public static Object checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException(UnityPlayerActivity.adjustValue(
                    "2D11030F01154717171A051F0F4E0F12091E4E161F0E034106451C011E402120140B09130C1C08412E31150A04071408124E0C02111A0114"));
        }
        return obj;
    }
}
