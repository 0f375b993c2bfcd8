/*
 * Gives tests a simulated device and also runs on its own to show MainActivity as a user would see
 * it. launch sets up camera features and an orientation sensor, starts the activity, then runs the
 * looper so posted work finishes. start prints the buttons and the card texts, then renders the
 * real window into a PNG, which native graphics mode makes possible.
 */
package com.wf.wfflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start (outside the test suite): plays the device, launches MainActivity, prints what the
 * screen shows and writes it to target/screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  /** A device with a camera, a flash if asked, and an orientation sensor, running MainActivity. */
  static ActivityController<MainActivity> launch(boolean flash) {
    Application app = RuntimeEnvironment.getApplication();
    ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
    // These features are set before the activity is built, so its start already sees them.
    packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    // The added sensor gives the compass an orientation source to register with.
    shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    // setup runs create, start and resume, then makes the activity visible.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // One second of looper time runs callbacks posted during start, such as the ad no-fill
    // answers.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return controller;
  }

  @Test public void start() throws IOException {
    MainActivity activity = launch(true).get();
    for (Button button : new Button[] {activity.btnLight, activity.btnFront, activity.btnTwinkle}) {
      System.out.println("Button " + button.getText() + (button.isEnabled() ? ": enabled" : ": disabled"));
    }
    for (int id : new int[] {R.id.txtTitle, R.id.txtDescription, R.id.btnDownload}) {
      System.out.println("Drawer card: " + ((TextView) activity.findViewById(id)).getText());
    }
    View screen = activity.getWindow().getDecorView();
    // The bitmap takes the laid-out decor view's size, and a zero size would make createBitmap
    // throw.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // The target directory must already exist, or opening the file throws. Try-with-resources
    // closes the stream even if compress fails.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen written to target/screen.png");
  }
}
