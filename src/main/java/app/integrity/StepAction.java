/*
 * Takes no arguments and returns nothing; it runs for its effect.
 */
package app.integrity;

/**
 * A callback that a connector runs in place of failing queued calls when its binder dies.
 */
public interface StepAction {
    void execute();
}
