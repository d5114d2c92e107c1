package games.auth;

/**
 * Supplies a task; zza runs on the main thread.
 */
interface TaskSupplier {
    Object zza();
}
