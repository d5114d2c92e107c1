/*
 * Wraps a Provider so later calls reuse the first stored result: the first get computes under this
 * instance's lock with a double check, stores the value in a volatile field and drops the wrapped
 * provider. After that, reads take no lock. The static factories avoid wrapping a LazyProvider a
 * second time.
 */
package app.integrity;

import com.unity3d.player.UnityPlayerActivity;

public final class LazyProvider implements Provider {
    /**
     * Sentinel distinct from every real value, including null, so a provider that returns null has
     * its null stored and is not asked again.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object value = UNINITIALIZED;
    private volatile Provider provider;

    private LazyProvider(Provider provider) {
        this.provider = provider;
    }

    public static Provider ensureLazy(Provider provider) {
        // getClass makes a null argument throw NullPointerException here rather than on the first
        // get.
        provider.getClass();
        if (provider instanceof LazyProvider) {
            return provider;
        }
        return new LazyProvider(provider);
    }

    public static LazyProvider asLazy(Provider provider) {
        // Unlike ensureLazy there is no up-front null check; a null argument gives a wrapper whose
        // first get throws.
        if (provider instanceof LazyProvider) {
            return (LazyProvider) provider;
        }
        return new LazyProvider(provider);
    }

    @Override // app.integrity.Provider
    public final Object get() {
        Object value = this.value;
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = this.value;
                if (value == UNINITIALIZED) {
                    value = this.provider.get();
                    // a reentrant call may already have stored a different instance
                    Object value2 = this.value;
                    // Storing the same instance twice is accepted; only a different instance
                    // stored by a reentrant call throws.
                    if (value2 != UNINITIALIZED && value2 != value) {
                        throw new IllegalStateException(UnityPlayerActivity.adjustValue("3D1302110B05471500010604050B134712131D50040F180E0C00164E0208021B13140C040B1C14411C04131000001903064E050E03140B02080F1A411500011B1C19125441") + value2 + UnityPlayerActivity.adjustValue("4E564D") + value + UnityPlayerActivity.adjustValue("405039090712470C014E1C040A0B0D1E45161B154D15014106451107020E1402001545160B00080F0A0409060B40"));
                    }
                    this.value = value;
                    // The provider is no longer needed once value stops equalling the sentinel, so
                    // dropping it lets it be collected.
                    this.provider = null;
                }
            }
        }
        return value;
    }
}
