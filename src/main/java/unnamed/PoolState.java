/*
 * Six pool states, with ShutDown first and PendingWork last in ordinal order.
 */
package unnamed;

public enum PoolState {
    ShutDown,
    ShuttingDown,
    Inactive,
    InactivePendingWork,
    Idle,
    PendingWork
}
