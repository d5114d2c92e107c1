/*
 * Declares a single raw-typed task factory and nothing else.
 */
package games.auth;

import com.google.android.gms.tasks.Task;

/**
 * Supplies a task; get runs on the main thread.
 */
interface TaskSupplier {
    Task get();
}
