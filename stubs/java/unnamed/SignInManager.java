// Stand-in for the Play Games SDK's sign-in manager (the automatic sign-in behind GamesSignInClient): when
// created it starts signing the player in, on the main looper, and completes the pending sign-in with the
// result. Whether the account signs in is the static switch accountSignsIn (true by default).
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicReference;

public final class SignInManager {
    private static final String TAG = "PlayGames";

    /** Whether the player's account signs in; a test sets it to false for a player who is not signed in. */
    public static volatile boolean accountSignsIn = true;

    /** The sign-in started when the manager was created; completes with its SignInResult. */
    public final AtomicReference<TaskCompletionSource<SignInResult>> pendingSignIn = new AtomicReference<>();

    /** The result of the latest sign-in; null until the first one has finished. */
    public final AtomicReference<SignInResult> signInState = new AtomicReference<>();

    SignInManager() {
        TaskCompletionSource<SignInResult> source = new TaskCompletionSource<>();
        pendingSignIn.set(source);
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(signIn()));
    }

    /**
     * The task of the pending sign-in. The state is not read here: the source completes when that sign-in
     * finishes, whether before or after this call.
     */
    public static Task<SignInResult> awaitSignIn(AtomicReference<SignInResult> state,
            TaskCompletionSource<SignInResult> source) {
        return source.getTask();
    }

    /** Signs the player in again. */
    public static Task<SignInResult> runSignIn(SignInCall call) {
        return Tasks.forResult(call.manager.signIn());
    }

    private SignInResult signIn() {
        SignInResult result = new SignInResult(accountSignsIn);
        signInState.set(result);
        Log.i(TAG, "sign-in finished, authenticated=" + result.isAuthenticated);
        return result;
    }
}
