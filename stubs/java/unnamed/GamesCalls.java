// Stand-in for the Play Games SDK's parameterless API calls: the call that sends the events recorded so far.
package unnamed;

public enum GamesCalls {
    FLUSH_EVENTS
}
