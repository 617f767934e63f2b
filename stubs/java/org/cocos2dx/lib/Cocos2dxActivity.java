// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: a plain Activity that loads the game's native
// library (MyGame) and does the device checks that lorreVex asks the engine for. It renders nothing.
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.util.List;

public class Cocos2dxActivity extends Activity {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/app/Superuser.apk",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("MyGame");
    }

    /** True when the build is signed with test keys or an su binary is present. */
    public boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return true;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /** The process names of the running apps, separated by ';'. */
    public String getListActiveApp() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        StringBuilder sb = new StringBuilder();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (sb.length() > 0) sb.append(';');
                sb.append(info.processName);
            }
        }
        return sb.toString();
    }
}
