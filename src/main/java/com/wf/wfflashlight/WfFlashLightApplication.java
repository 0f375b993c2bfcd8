/*
 * Application class built on MultiDexApplication, and its onCreate only defers to the superclass.
 */
package com.wf.wfflashlight;

import android.support.multidex.MultiDexApplication;

public class WfFlashLightApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
