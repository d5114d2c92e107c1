package games.auth;

import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Sign-in and the calls gated on it. zzc reports the state, zzd starts the automatic sign-in and
 * zze an explicit one; each answers with an AuthenticationResult.
 */
public interface AuthController {
    Task zzc();

    Task zzd();

    Task zze();

    Task execute(AuthRequest authRequest, List list);

    Task executeWithAuth(ApiCall apiCall);
}
