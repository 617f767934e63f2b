/*
 * Callback contract for a scroll session: new greatest scroll percentage, vertical scroll
 * direction, and session end, each with extras.
 */
package unnamed;

import android.os.Bundle;

public interface ScrollSessionListener {
    void onGreatestScrollPercentageIncreased(int percentage, Bundle extras);

    void onSessionEnded(boolean interacted, Bundle extras);

    void onVerticalScrollEvent(boolean upward, Bundle extras);
}
