package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.lorreVex.vmgRemoteConfig;

/**
 * Completion listener of the Remote Config fetch-and-activate task; hands the task to
 * vmgRemoteConfig.onFetchComplete.
 */
public class FetchCompleteListener implements OnCompleteListener<Boolean> {
    final byte tag;

    public FetchCompleteListener(byte tag) {
        this.tag = tag;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        vmgRemoteConfig.onFetchComplete(task);
    }
}
