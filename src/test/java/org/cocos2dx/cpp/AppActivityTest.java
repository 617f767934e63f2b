/*
 * Checks under Robolectric that TestApp.start leaves lorreVex holding the started activity and
 * that vmgIAP is registered to receive activity results.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorreVex.TestApp;
import org.lorreVex.iap.vmgIAP;
import org.lorreVex.lorreVex;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startJoinsTheParts() {
        AppActivity activity = TestApp.start();

        assertSame(activity, lorreVex.getsActivity());
        assertTrue(lorreVex.getOnActivityResultListeners().stream().anyMatch(l -> l instanceof vmgIAP));
    }
}
