/*
 * Application subclass that installs MultiDex support as soon as the process is created.
 */
package com.wf.wfflashlight;

import android.app.Application;
import android.support.multidex.MultiDex;

public class FlashApplication extends Application {

  @Override public void onCreate() {
    super.onCreate();
    MultiDex.install(this);
  }
}
