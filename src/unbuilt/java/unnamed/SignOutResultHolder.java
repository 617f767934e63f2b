/*
 * Adapts a Play services ResultHolder to BaseGmsClient sign-out callbacks, calling
 * onSignOutComplete for both a result and a failure.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class SignOutResultHolder implements BaseImplementation.ResultHolder {
    public final BaseGmsClient.SignOutCallbacks signOutCallbacks;

    public SignOutResultHolder(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
        this.signOutCallbacks = signOutCallbacks;
    }

    @Override
    public final void setFailedResult(Status status) {
        // The status is not inspected, so the callbacks cannot tell a failed sign-out from a
        // successful one.
        this.signOutCallbacks.onSignOutComplete();
    }

    @Override
    public final void setResult(Object obj) {
        this.signOutCallbacks.onSignOutComplete();
    }
}
