/*
 * Runs one shared sign-in for Games API calls and holds each call until that sign-in has an
 * outcome. requestSignIn moves authState out of NOT_STARTED or NOT_AUTHENTICATED and hands a
 * SignInResultCode to the SignInStarter. signInWithRequest then either builds an AuthSession from
 * the returned token or passes control to resolveAuthFailure, which may launch a resolution
 * PendingIntent and start a new step, and finalizeAuthFailure ends the attempt. Each attempt is
 * tracked by the TaskCompletionSource in pendingSource, which callers see through authTaskFor.
 * Calls made while sign-in is IN_PROGRESS wait in pendingRequests, which is touched on the main
 * thread and is drained with the session or failed with SIGN_IN_REQUIRED once the attempt ends.
 */
package games.auth;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.zzh;
import com.google.android.gms.games.zzi;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.unity3d.player.UnityPlayerActivity;
import resolution.ResolutionLauncher;
import resolution.ResolutionResult;
import util.PackageUtils;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

public final class AuthManager implements AuthController {
    private final Application application;
    private final com.google.android.gms.games.internal.u_2 activityHolder;
    private final SignInStarter signInStarter;
    /**
     * Moves from NOT_STARTED to IN_PROGRESS on the first sign-in request, then to AUTHENTICATED or
     * NOT_AUTHENTICATED when the attempt ends; from NOT_AUTHENTICATED only a type 0 request brings
     * it back to IN_PROGRESS.
     */
    private final AtomicReference<AuthState> authState = new AtomicReference<>(AuthState.NOT_STARTED);
    /**
     * EXPLICIT_REQUESTED is set when signInExplicitly arrives while another attempt is running or
     * done, and finalizeAuthFailure turns it into EXPLICIT_STARTED, so such a request earns at
     * most one retry.
     */
    private final AtomicReference<PendingState> pendingState = new AtomicReference<>(PendingState.NONE);
    /**
     * Calls that arrived while sign-in was IN_PROGRESS; an ArrayDeque with no locking, so it is
     * added to and drained on the main thread only.
     */
    private final Queue<PendingRequest> pendingRequests = new ArrayDeque<>();
    /**
     * Source of the current attempt, completed with true on success and false on failure; a newer
     * attempt fails an older, still open source with IllegalStateException before replacing it.
     */
    private final AtomicReference<TaskCompletionSource<Boolean>> pendingSource = new AtomicReference<>();
    /**
     * Set just before authState becomes AUTHENTICATED, so a reader that sees that state finds the
     * session.
     */
    private final AtomicReference<AuthSession> authSession = new AtomicReference<>();

    AuthManager(Application application, com.google.android.gms.games.internal.u_2 activityHolder, ResolutionLauncher resolutionLauncher, SignInStarter signInStarter) {
        this.application = application;
        this.activityHolder = activityHolder;
        this.signInStarter = signInStarter;
    }

    /**
     * Type 1 comes from signInAutomatically and type 0 from signInExplicitly. Example: an
     * automatic call at NOT_STARTED takes the state to IN_PROGRESS and keeps type 1, so explicit
     * becomes false, signInType 1 and pendingState NONE; a later explicit call finds IN_PROGRESS,
     * fails both compareAndSet steps and only marks EXPLICIT_REQUESTED.
     */
    private final void requestSignIn(int type) {
        Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("1D040C131A2012111A0B1E19080D00130C1D00390B2F0B020216010F0214494741140C15003903351711025F52") + type);
        // Throws unless on the main thread, which keeps the state checks here and the queue
        // handling confined to it.
        Preconditions.checkMainThread(UnityPlayerActivity.adjustValue("23051E154E030245110F1C01040A41080B521A18084103000E0B521A181F040F0549"));
        boolean explicit = true;
        int signInType = 0;
        // Only the first request of any type moves NOT_STARTED to IN_PROGRESS; every later request
        // falls into this branch.
        if (!this.authState.compareAndSet(AuthState.NOT_STARTED, AuthState.IN_PROGRESS)) {
            // A type 1 request is dropped once sign-in has already been started
            if (type == 1) {
                Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("2F051909373B22722EE95A44CC736680402FB6E60B9118A807AF627F75AF41631B70D2F80F9ACD411A15F96C77F5528F9F2D317D0148ED8EF9A6BA666F1085DD363DEFFBBB2B0CC84574D690B3F11439") + this.authState.get());
                return;
            }
            // An attempt that ended NOT_AUTHENTICATED may be restarted by an explicit request; in
            // IN_PROGRESS or AUTHENTICATED the request is only recorded.
            if (!this.authState.compareAndSet(AuthState.NOT_AUTHENTICATED, AuthState.IN_PROGRESS)) {
                boolean compareAndSet = this.pendingState.compareAndSet(PendingState.NONE, PendingState.EXPLICIT_REQUESTED);
                Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("2B081D0D07020E11521D190A0F43080945161B02040F0941021D1B1D04040F094106100606150315070206111B011E43412300150E1B00174D110B0F030C1C095008191E0D0E061B1A501E08090F4A0C1C5450") + compareAndSet);
                Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("2F051909373B22722EE95A44CC736680402FB6E60B9118A807AF627F75AF41631B70D2F80F9ACD411A15F96C77F5528F9F2D317D0148ED8EF9A6BA666F1085DD363DEFFBBB2B0CC84574D690B3F11439") + this.authState.get());
                return;
            }
            type = 0;
        }
        // An earlier source that is still open is failed here so its waiters are not left pending
        // once this attempt takes over.
        TaskCompletionSource<Boolean> taskCompletionSource = this.pendingSource.get();
        if (taskCompletionSource != null) {
            taskCompletionSource.trySetException(new IllegalStateException(UnityPlayerActivity.adjustValue("20151A410F14130D17000404020F150E0A1C4E1119150B0C171152071E4D111C0E0017171D03")));
        }
        TaskCompletionSource<Boolean> taskCompletionSource2 = new TaskCompletionSource<>();
        this.pendingSource.set(taskCompletionSource2);
        if (type != 0) {
            explicit = false;
            signInType = 1;
        }
        // An explicit start claims EXPLICIT_STARTED, so finalizeAuthFailure's compareAndSet from
        // EXPLICIT_REQUESTED fails and no extra retry follows; an automatic start resets to NONE
        // so a later explicit request can be recorded.
        this.pendingState.set(explicit ? PendingState.EXPLICIT_STARTED : PendingState.NONE);
        signInWithRequest(taskCompletionSource2, SignInResultCode.forType(signInType));
    }

    /**
     * Starts one sign-in step for the attempt owned by taskCompletionSource, with the listener on
     * the main thread. A failed task or a result without a token fails with nothing to resolve; a
     * result whose isSuccess is false fails with its resolution PendingIntent; all three cases go
     * to resolveAuthFailure with the code's type. A token builds the zzi config, stores the
     * AuthSession and completes the source with true.
     */
    private final void signInWithRequest(final TaskCompletionSource taskCompletionSource, final SignInResultCode signInResultCode) {
        Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("2F0419040311130C1C09500C141A09020B0607130C15070E095F52") + signInResultCode);
        this.signInStarter.startSignIn(signInResultCode).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener() {
            @Override // com.google.android.gms.tasks.OnCompleteListener
            public final void onComplete(Task task) {
                PendingIntent pendingIntent;
                int signInType;
                boolean canResolve = false;
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    ExceptionLogger.log(exception);
                    Logger.error(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("2F0519090B0F130C110F04040E004113040105500B00070D0201"), exception);
                    pendingIntent = null;
                    signInType = signInResultCode.type();
                } else {
                    AuthResult authResult = (AuthResult) task.getResult();
                    if (authResult.isSuccess()) {
                        String token = authResult.getToken();
                        if (token != null) {
                            Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("3D050E020B12140307021C14410F14130D17000404020F150201"));
                            Preconditions.checkMainThread(UnityPlayerActivity.adjustValue("23051E154E030245110F1C01040A41080B521A18084103000E0B521A181F040F0549"));
                            // The config that AuthSession is created with is built from the token
                            // plus fixed builder and options settings.
                            zzh builder = zzi.zza();
                            builder.zza(2101523);
                            builder.zzb(token);
                            com.google.android.gms.games.internal.w_2 options = com.google.android.gms.games.internal.x_2.d();
                            options.a(true);
                            options.b(true);
                            options.c(true);
                            builder.zzc(options.d());
                            zzi config = builder.zzd();
                            final AuthSession authSession = new AuthSession(AuthManager.this.application, config);
                            // The session is stored before the state flips, so executeWithAuth,
                            // which reads the state first and the session second, does not see
                            // AUTHENTICATED with no session.
                            AuthManager.this.authSession.set(authSession);
                            AuthManager.this.authState.set(AuthState.AUTHENTICATED);
                            taskCompletionSource.trySetResult(true);
                            // Each queued call runs with the new session and is removed as it
                            // goes, leaving the queue empty for a later attempt.
                            Iterator<PendingRequest> it = AuthManager.this.pendingRequests.iterator();
                            while (it.hasNext()) {
                                it.next().run(authSession);
                                it.remove();
                            }
                            return;
                        }
                        // A successful result with no token is handled like a failed task: no
                        // resolution is offered.
                        Logger.warn(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("3B1E08191E040411170A501E150F15025F52091100044E13120B521A1F060400410607010B1E19"));
                        pendingIntent = null;
                        signInType = signInResultCode.type();
                    } else {
                        Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("2811040D0B0547111D4E111815060409111B0D1119045441") + authResult);
                        // Only this case carries a resolution, so only here can resolveAuthFailure
                        // launch one.
                        pendingIntent = authResult.getResolution();
                        signInType = signInResultCode.type();
                        canResolve = true;
                    }
                }
                // skipRetry is the negation of signInResultCode.isPlainRequest().
                AuthManager.this.resolveAuthFailure(signInType, !signInResultCode.isPlainRequest(), canResolve, pendingIntent, taskCompletionSource);
            }
        });
    }

    /**
     * Decides how a failed step ends. After the package version checks it launches pendingIntent
     * when canResolve is set, the intent is non-null and an Activity is available. A launch that
     * fails or reports no success re-enters here with skipRetry true and nothing to resolve, while
     * a successful launch starts a new step carrying the mapped result data; every other case goes
     * to finalizeAuthFailure.
     */
    private final void resolveAuthFailure(final int signInType, final boolean skipRetry, boolean canResolve, final PendingIntent pendingIntent, final TaskCompletionSource taskCompletionSource) {
        Preconditions.checkMainThread(UnityPlayerActivity.adjustValue("23051E154E030245110F1C01040A41080B521A18084103000E0B521A181F040F0549"));
        int servicesVersion = PackageUtils.getVersionCode(this.application, UnityPlayerActivity.adjustValue("0D1F004F090E08021E0B5E0C0F0A13080C1640170012"));
        Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), String.format(Locale.US, UnityPlayerActivity.adjustValue("291D1E2201130245040B021E08010F470C014E5509"), servicesVersion));
        // Below this services version, a second package must be installed at a minimum version
        if (servicesVersion < 220812000) {
            // Worked case: with the first version code under 220812000, a missing second package
            // or one at versionCode 82470599 ends the attempt here, while 82470600 or above falls
            // through to the resolution steps.
            PackageInfo packageInfo = PackageUtils.getPackageInfo(this.application, UnityPlayerActivity.adjustValue("0D1F004F0F0F03171D071443170B0F030C1C09"));
            if (packageInfo == null) {
                Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("3E1C0C183D150817174E191E41000E13451B00031900020D0201"));
                Logger.warn(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("3E1C0C183D150817174E191E411A0E08451D02144D0E1C41090A064E111B00070D06071E0B500C0F0A41130D174E0608131D08080B5201164D260312240A000B501A0E1B0D0345131A04080C1E154735352F50040F1D1506091E0F04040E0041080B520F05190E0300130C114E030406004C0E0B5C4E2306081E110E0B154E19194F"));
                // Ends the sign-in here as false, bypassing finalizeAuthFailure, so no explicit
                // retry is tried. Queued calls are failed as finalizeAuthFailure fails them.
                taskCompletionSource.trySetResult(false);
                this.authState.set(AuthState.NOT_AUTHENTICATED);
                Iterator<PendingRequest> it = this.pendingRequests.iterator();
                while (it.hasNext()) {
                    it.next().fail(notSignedInException());
                    it.remove();
                }
                return;
            } else if (packageInfo.versionCode < 82470600) {
                String message = String.format(Locale.US, UnityPlayerActivity.adjustValue("3E1C0C183D150817174E0608131D08080B5207034D030B0D0812521C151E0E0214130C1D005019091C04140D1D021457414B12"), packageInfo.versionCode);
                Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), message);
                Logger.warn(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("3E1C0C183D150817174E191E411A0E08451D02144D0E1C41090A064E111B00070D06071E0B500C0F0A41130D174E0608131D08080B5201164D260312240A000B501A0E1B0D0345131A04080C1E154735352F50040F1D1506091E0F04040E0041080B520F05190E0300130C114E030406004C0E0B5C4E2306081E110E0B154E19194F"));
                taskCompletionSource.trySetResult(false);
                this.authState.set(AuthState.NOT_AUTHENTICATED);
                Iterator<PendingRequest> it = this.pendingRequests.iterator();
                while (it.hasNext()) {
                    it.next().fail(notSignedInException());
                    it.remove();
                }
                return;
            } else {
                Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("271E1E150F0D0B00164E2001001732130A000B501B041C120E0A1C4E130C0F4E030245071D150941080E1545000B03020D1B150E0A1C40"));
            }
        }
        // With no usable resolution, skipRetry is passed through unchanged, so finalizeAuthFailure
        // decides whether a recorded explicit request earns a retry.
        if (!canResolve || pendingIntent == null) {
            finalizeAuthFailure(skipRetry, taskCompletionSource);
            return;
        }
        // d() is read at the moment of failure; with no Activity the resolution is dropped and the
        // attempt is finalized as if there were none.
        Activity activity = this.activityHolder.d();
        if (activity != null) {
            ResolutionLauncher.launch(activity, pendingIntent).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener() {
                @Override // com.google.android.gms.tasks.OnCompleteListener
                public final void onComplete(Task task) {
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        ExceptionLogger.log(exception);
                        Logger.warnWithCause(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("3C151E0E0214130C1D00500B00070D0201"), exception);
                        // The re-entry repeats the version checks and, unless those end the
                        // attempt, reaches finalizeAuthFailure with skipRetry true, so no retry
                        // follows.
                        AuthManager.this.resolveAuthFailure(signInType, true, false, null, taskCompletionSource);
                        return;
                    }
                    ResolutionResult resolutionResult = (ResolutionResult) task.getResult();
                    if (resolutionResult.isSuccess()) {
                        Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("3C151E0E0214130C1D00501E140D02021601080501"));
                        // The new step keeps the original signInType, carries the data mapped by
                        // ResultMapper and completes the same source.
                        AuthManager.this.signInWithRequest(taskCompletionSource, SignInResultCode.forTypeWithResult(signInType, ResultMapper.map(resolutionResult.getData())));
                        return;
                    }
                    Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("3C151E0E0214130C1D00500C151A040A15064E070C124E02060B110B1C0805"));
                    AuthManager.this.resolveAuthFailure(signInType, true, false, null, taskCompletionSource);
                }
            });
            // The attempt stays IN_PROGRESS until the listener above runs.
            Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("3C151E0E0214130C1D0050191307060000000B14"));
            return;
        }
        finalizeAuthFailure(skipRetry, taskCompletionSource);
    }

    /**
     * Retries only when skipRetry is false and an explicit request was recorded as
     * EXPLICIT_REQUESTED during this attempt; the retry reuses the same source and leaves
     * authState IN_PROGRESS. Example: an automatic sign-in fails with skipRetry false after
     * signInExplicitly was called meanwhile, so the compareAndSet succeeds and a type 0 step
     * starts; if that fails too, pendingState is already EXPLICIT_STARTED and the attempt ends.
     */
    private final void finalizeAuthFailure(boolean skipRetry, TaskCompletionSource taskCompletionSource) {
        // The state moves on even when no retry follows
        boolean compareAndSet = this.pendingState.compareAndSet(PendingState.EXPLICIT_REQUESTED, PendingState.EXPLICIT_STARTED);
        if (!skipRetry && compareAndSet) {
            Logger.debug(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), UnityPlayerActivity.adjustValue("2D1F03121B0C0201521E150305070F004517160001080D081345010717034C070F4945331A04080C1E150E0B154E1515110208040C064E030406004C0E0B"));
            signInWithRequest(taskCompletionSource, SignInResultCode.forType(0));
            return;
        }
        taskCompletionSource.trySetResult(false);
        // Set before draining, so a queued-call runnable that runs later on the main thread reads
        // NOT_AUTHENTICATED and fails at once instead of joining the emptied queue.
        this.authState.set(AuthState.NOT_AUTHENTICATED);
        Iterator<PendingRequest> it = this.pendingRequests.iterator();
        while (it.hasNext()) {
            it.next().fail(notSignedInException());
            it.remove();
        }
    }

    private static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * On the main thread the supplier runs in place and its task is returned directly. From
     * another thread a MainThreadTask holding the supplier and a fresh source is posted, and the
     * caller gets that source's task, which completes only when MainThreadTask completes it.
     */
    private static Task runOnMainThread(TaskSupplier taskSupplier) {
        if (isOnMainThread()) {
            return taskSupplier.get();
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        TaskExecutors.MAIN_THREAD.execute(new MainThreadTask(taskSupplier, taskCompletionSource));
        return taskCompletionSource.getTask();
    }

    /**
     * SIGN_IN_REQUIRED, used for every call refused because sign-in failed.
     */
    private static ApiException notSignedInException() {
        return new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
    }

    // Maps the current state, or the sign-in still running, to an AuthenticationResult
    private static Task authTaskFor(AtomicReference<AuthState> authState, TaskCompletionSource<Boolean> taskCompletionSource) {
        // NOT_STARTED fails with DEVELOPER_ERROR, AUTHENTICATED gives zza, NOT_AUTHENTICATED zzb.
        AuthState state = authState.get();
        if (state != AuthState.NOT_STARTED) {
            if (state != AuthState.AUTHENTICATED) {
                if (state != AuthState.NOT_AUTHENTICATED) {
                    // IN_PROGRESS with no sign-in source reports zzb.
                    if (taskCompletionSource == null) {
                        return Tasks.forResult(AuthenticationResult.zzb);
                    }
                    // A result already true or false maps at once; a task not yet done, or one
                    // that failed, gets a ForwardCompletion listener on
                    // ExecutorProvider.executor() and is answered through a new source.
                    Task<Boolean> task = taskCompletionSource.getTask();
                    if (task.isSuccessful()) {
                        return task.getResult() ? Tasks.forResult(AuthenticationResult.zza) : Tasks.forResult(AuthenticationResult.zzb);
                    }
                    TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource();
                    task.addOnCompleteListener(ExecutorProvider.executor(), new ForwardCompletion(taskCompletionSource2));
                    return taskCompletionSource2.getTask();
                }
                return Tasks.forResult(AuthenticationResult.zzb);
            }
            return Tasks.forResult(AuthenticationResult.zza);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR)));
    }

    /**
     * Runs the request through executeWithAuth wrapped in ListAuthRequest, and a success is passed
     * on. A ResolvableApiException launches its resolution in the current Activity, after which
     * the request runs again against the stored session, with the original list if the resolution
     * reported success and an empty list otherwise. A missing resolution intent or Activity fails
     * the task; other failures pass through.
     */
    @Override // games.auth.AuthController
    public final Task execute(final AuthRequest authRequest, final List list) {
        return executeWithAuth(new ListAuthRequest(authRequest, list)).continueWithTask(new Continuation() {
            @Override // com.google.android.gms.tasks.Continuation
            public final Object then(Task task) {
                Task<ResolutionResult> forException;
                if (task.isSuccessful()) {
                    return Tasks.forResult(task.getResult());
                }
                Exception exception = task.getException();
                if (!(exception instanceof ResolvableApiException)) {
                    // A failed task with no exception still fails, with INTERNAL_ERROR.
                    if (exception == null) {
                        exception = new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR));
                    }
                    return Tasks.forException(exception);
                }
                // The launch task is bridged into a fresh source by success and failure listeners,
                // so it continues as a ResolutionResult task.
                PendingIntent resolution = ((ResolvableApiException) exception).getResolution();
                if (resolution == null) {
                    forException = Tasks.forException(new IllegalArgumentException(UnityPlayerActivity.adjustValue("3C151E0E0214130C1D0050040F1A0409115203051E154E0F0811520C154D0F1B0D0B4B")));
                } else {
                    Activity activity = AuthManager.this.activityHolder.d();
                    if (activity != null) {
                        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        ResolutionLauncher.launch(activity, resolution).addOnSuccessListener(new OnSuccessListener() {
                            @Override // com.google.android.gms.tasks.OnSuccessListener
                            public final void onSuccess(Object obj) {
                                taskCompletionSource.setResult((ResolutionResult) obj);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override // com.google.android.gms.tasks.OnFailureListener
                            public final void onFailure(Exception exc) {
                                taskCompletionSource.setException(exc);
                            }
                        });
                        forException = taskCompletionSource.getTask();
                    } else {
                        forException = Tasks.forException(new IllegalStateException(UnityPlayerActivity.adjustValue("281F1F04091308101C0A500C021A08110C06175004124E0C0E1601071E0A4F")));
                    }
                }
                // onSuccessTask means a failed launch fails the whole result without running the
                // request again.
                return forException.onSuccessTask(new SuccessContinuation() {
                    @Override // com.google.android.gms.tasks.SuccessContinuation
                    public final Task then(Object obj) {
                        List requestList;
                        ResolutionResult resolutionResult = (ResolutionResult) obj;
                        if (resolutionResult.isSuccess()) {
                            requestList = list;
                        } else {
                            requestList = ImmutableList.of();
                        }
                        return authRequest.run(AuthManager.this.authSession.get(), requestList);
                    }
                });
            }
        });
    }

    /**
     * The first state read gives fast paths from any thread: run at once with the session when
     * AUTHENTICATED, SIGN_IN_REQUIRED when NOT_AUTHENTICATED, and DEVELOPER_ERROR before any
     * sign-in was requested. IN_PROGRESS defers to the main thread.
     */
    @Override // games.auth.AuthController
    public final Task executeWithAuth(final ApiCall apiCall) {
        AuthState authState = this.authState.get();
        Logger.info(UnityPlayerActivity.adjustValue("291100041D20170C3F0F1E0C060B13"), "Executing API call with authentication state: " + authState);
        if (authState == AuthState.AUTHENTICATED) {
            return apiCall.call(this.authSession.get());
        }
        if (authState == AuthState.NOT_AUTHENTICATED) {
            return Tasks.forException(notSignedInException());
        }
        if (authState == AuthState.NOT_STARTED) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR)));
        }
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        final PendingRequest pendingRequest = new PendingRequest(apiCall, taskCompletionSource);
        final Runnable runnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                Preconditions.checkMainThread(UnityPlayerActivity.adjustValue("23051E154E030245110F1C01040A41080B521A18084103000E0B521A181F040F0549"));
                // Read again on the main thread because the attempt may have ended since the first
                // read; queuing after the drain would leave the call waiting for a later attempt.
                AuthState authState2 = AuthManager.this.authState.get();
                if (authState2 == AuthState.AUTHENTICATED) {
                    pendingRequest.run(AuthManager.this.authSession.get());
                } else if (authState2 == AuthState.NOT_AUTHENTICATED) {
                    pendingRequest.fail(AuthManager.notSignedInException());
                } else {
                    AuthManager.this.pendingRequests.add(pendingRequest);
                }
            }
        };
        if (isOnMainThread()) {
            runnable.run();
        } else {
            TaskExecutors.MAIN_THREAD.execute(runnable);
        }
        return taskCompletionSource.getTask();
    }

    @Override // games.auth.AuthController
    public final Task getAuthenticationResult() {
        // Starts nothing; it reads pendingSource once, so a source replaced later by a new attempt
        // is not followed.
        return authTaskFor(this.authState, this.pendingSource.get());
    }

    @Override // games.auth.AuthController
    public final Task signInAutomatically() {
        return runOnMainThread(new TaskSupplier() {
            @Override // games.auth.TaskSupplier
            public final Task get() {
                // A type 1 request is ignored once sign-in has started, so the task reports the
                // state or attempt already in place.
                AuthManager.this.requestSignIn(1);
                return AuthManager.authTaskFor(AuthManager.this.authState, AuthManager.this.pendingSource.get());
            }
        });
    }

    @Override // games.auth.AuthController
    public final Task signInExplicitly() {
        return runOnMainThread(new TaskSupplier() {
            @Override // games.auth.TaskSupplier
            public final Task get() {
                // While an attempt runs this only marks EXPLICIT_REQUESTED, so the returned task
                // follows that attempt, including any explicit retry it performs on the same
                // source.
                AuthManager.this.requestSignIn(0);
                return AuthManager.authTaskFor(AuthManager.this.authState, AuthManager.this.pendingSource.get());
            }
        });
    }
}
