/*
 * Manages one bound connection to a service in the named package. submit posts work to a handler
 * thread shared by every connector with the same package name. There connectAndEnqueue runs a call
 * at once if the service is set, or queues it and starts a bind, and the bind callbacks later set
 * or clear the service and drain the queue. Completion sources are tracked under lock so a binder
 * death or failPending can fail each outstanding one with a RemoteException.
 */
package app.integrity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;
import android.os.RemoteException;

import app.common.ServiceOptions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServiceConnector {
    /**
     * One Handler per package name, created on first use; entries are not removed in this class,
     * so the thread lives on after a connector is gone.
     */
    private static final Map<String, Handler> handlers = new HashMap<>();
    /**
     * True from the bindService call until the connect or disconnect task clears it; while true,
     * new calls are queued rather than run.
     */
    private boolean binding;
    private ServiceConnection connection;
    private IInterface service;
    /**
     * Calls waiting for the bind. The handler thread fills and drains it, and the death recipient,
     * which runs on a binder thread, may also fail and clear it.
     */
    private final List<TaskRunnable> pendingCalls = new ArrayList<>();
    /**
     * Completion sources still awaiting a result, guarded by lock; removed on completion, on
     * cancelTask, or all at once when failed.
     */
    private final Set<TaskCompletionSource> pendingTasks = new HashSet<>();
    private final Object lock = new Object();
    private final IBinder.DeathRecipient deathRecipient;
    private final AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Held weakly, so the connector does not keep the callback alive.
     */
    private final WeakReference<StepAction> callbackRef;
    private final Context context;
    private final PrefixedLogger logger;
    private final String packageName;
    private final Intent bindIntent;
    private final ServiceOptions options;

    public ServiceConnector(Context context, PrefixedLogger logger, String packageName, Intent bindIntent, ServiceOptions options, StepAction callback) {
        this.context = context;
        this.logger = logger;
        this.packageName = packageName;
        this.bindIntent = bindIntent;
        this.options = options;
        // Without a callback, the death recipient takes the branch that fails queued calls.
        this.callbackRef = new WeakReference<>(callback);
        // With a live callback, the callback runs and queued calls stay queued; otherwise each
        // queued call fails with a disconnected RemoteException. In both cases every tracked
        // completion source is failed under lock.
        this.deathRecipient = () -> {
            logger.info(UnityPlayerActivity.adjustValue("1C151D0E1C15250C1C0A151F250B00130D"));
            StepAction cb = callbackRef.get();
            if (cb != null) {
                logger.info(UnityPlayerActivity.adjustValue("0D11010D070F00451D0032040F0A0415211B0B14"));
                cb.execute();
            } else {
                logger.info(UnityPlayerActivity.adjustValue("4B034D5B4E230E0B160B024D090F1247011B0B1443"), packageName);
                for (TaskRunnable r : pendingCalls) {
                    r.fail(disconnectedError());
                }
                pendingCalls.clear();
            }
            synchronized (lock) {
                failAllTasks();
            }
        };
    }

    public final Handler getHandler() {
        // Creation and lookup share the map's lock, so two connectors asking for the same package
        // at once get the same Handler.
        synchronized (handlers) {
            if (!handlers.containsKey(packageName)) {
                HandlerThread thread = new HandlerThread(packageName, Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                handlers.put(packageName, new Handler(thread.getLooper()));
            }
            return handlers.get(packageName);
        }
    }

    public final IInterface getService() {
        return service;
    }

    public final void submit(TaskRunnable runnable, TaskCompletionSource tcs) {
        // Only a SetupTask is posted; nothing about the connection is touched on the caller's
        // thread.
        getHandler().post(new SetupTask(this, runnable.getCompletionSource(), tcs, runnable));
    }

    final void onTaskComplete(TaskCompletionSource tcs, Task task) {
        synchronized (lock) {
            pendingTasks.remove(tcs);
        }
    }

    public final void cancelTask(TaskCompletionSource tcs) {
        synchronized (lock) {
            pendingTasks.remove(tcs);
        }
        // The DisconnectTask runs after any work already posted to this handler.
        getHandler().post(new DisconnectTask(this));
    }

    static void connectAndEnqueue(ServiceConnector connector, TaskRunnable task) {
        // Order matters: a bind in progress queues the call even if a service is set, a set
        // service runs it at once, and otherwise it is queued and a bind starts. For three calls
        // made before the bind completes, the first starts the bind and all three run later from
        // OnConnectedTask.
        if (connector.service != null || connector.binding) {
            if (connector.binding) {
                connector.logger.info(UnityPlayerActivity.adjustValue("39110415070F00450601500F08000547111D4E0405044E120217040713084F"));
                connector.pendingCalls.add(task);
                return;
            }
            task.run();
            return;
        }
        connector.logger.info(UnityPlayerActivity.adjustValue("271E041507001300520C190305070F004506015019090B4114000018190E0440"));
        connector.pendingCalls.add(task);
        BoundServiceConnection conn = new BoundServiceConnection(connector, null);
        connector.connection = conn;
        // Setting the flag before bindService makes any call handled before the connect callback
        // join the queue instead of starting a second bind.
        connector.binding = true;
        // If the system refuses the bind, every queued call fails with InitFailureException and the
        // queue empties.
        if (!connector.context.bindService(connector.bindIntent, conn, Context.BIND_AUTO_CREATE)) {
            connector.logger.info(UnityPlayerActivity.adjustValue("2811040D0B0547111D4E12040F0A41130A521A1808411D0415131B0D1543"));
            connector.binding = false;
            for (TaskRunnable r : connector.pendingCalls) {
                r.fail(new InitFailureException());
            }
            connector.pendingCalls.clear();
        }
    }

    private final RemoteException disconnectedError() {
        // A new exception is built for each use, with the package name put before a fixed message.
        return new RemoteException(packageName + UnityPlayerActivity.adjustValue("4E4A4D23070F0300004E180C124E050E001640"));
    }

    private final void failAllTasks() {
        for (TaskCompletionSource tcs : pendingTasks) {
            // trySetException leaves sources that already completed unchanged instead of throwing.
            tcs.trySetException(disconnectedError());
        }
        pendingTasks.clear();
    }

    static ServiceConnection getConnection(ServiceConnector connector) {
        return connector.connection;
    }

    static void clearConnection(ServiceConnector connector, ServiceConnection expected) {
        connector.connection = null;
    }

    static IInterface getService(ServiceConnector connector) {
        return connector.service;
    }

    static PrefixedLogger getLogger(ServiceConnector connector) {
        return connector.logger;
    }

    static void clearBinding(ServiceConnector connector, boolean clearPending) {
        connector.binding = false;
    }

    static List<TaskRunnable> getPendingCalls(ServiceConnector connector) {
        return connector.pendingCalls;
    }

    static void setService(ServiceConnector connector, IInterface service) {
        connector.service = service;
    }

    static void linkToDeath(ServiceConnector connector) {
        connector.logger.info(UnityPlayerActivity.adjustValue("0219030A3A0E2300131A18"));
        try {
            // If the remote binder is already dead, linkToDeath throws RemoteException, which is
            // only logged here.
            connector.service.asBinder().linkToDeath(connector.deathRecipient, 0);
        } catch (RemoteException e) {
            connector.logger.logException(e, UnityPlayerActivity.adjustValue("0219030A3A0E2300131A184D070F080B0016"));
        }
    }

    static void unlinkFromDeath(ServiceConnector connector) {
        connector.logger.info(UnityPlayerActivity.adjustValue("1B1E0108000A330A360B111909"));
        // Requires service to still be set; OnDisconnectedTask calls this before clearing it.
        connector.service.asBinder().unlinkToDeath(connector.deathRecipient, 0);
    }

    static Context getContext(ServiceConnector connector) {
        return connector.context;
    }

    static void trackTask(ServiceConnector connector, TaskCompletionSource tcs) {
        // The listener removes tcs again through onTaskComplete once its task completes with a
        // result, an error or cancellation.
        connector.pendingTasks.add(tcs);
        tcs.getTask().addOnCompleteListener((task) -> {
            connector.onTaskComplete(tcs, task);
        });
    }

    static void failPending(ServiceConnector connector) {
        connector.failAllTasks();
    }

    static Object getLock(ServiceConnector connector) {
        return connector.lock;
    }

    static AtomicInteger getRequestCounter(ServiceConnector connector) {
        return connector.requestCounter;
    }
}
