/*
 * Builds and holds one SessionManager from the given Context, passing false.
 */
package unnamed;

import android.content.Context;

public final class SessionManagerHolder {
    public final SessionManager sessionManager;

    public SessionManagerHolder(Context context) {
        this.sessionManager = new SessionManager(context, false);
    }
}
