/*
 * Sets up the Java side when the Cocos2d-x activity is created, then forwards each later lifecycle
 * step and activity result to lorreVex. onCreate runs its steps in a fixed order: remote config,
 * lorreVex, the parts lorreVex starts after consent, then game stats.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.lorreVex.lorreVex;
import org.lorreVex.vmgGameStats;
import org.lorreVex.vmgRemoteConfig;

/**
 * The launcher activity: creates the Java side's parts and forwards the lifecycle to lorreVex.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remote config comes first because vmgAdTracking.level reads its level and lorreVex keeps
        // the remote-config gate on app-open ads.
        vmgRemoteConfig.init(this);
        lorreVex.init(this);
        lorreVex.initOthersAfterConsent();
        vmgGameStats.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lorreVex.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lorreVex.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so a return from the background reaches
        // onMoveToForeground (the app-open ad) but the first launch does not.
        lorreVex.onMoveToForeground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lorreVex.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lorreVex.onActivityResult(requestCode, resultCode, data);
    }
}
