/*
 * Drives MainActivity through StartApp.launch on a simulated device and checks what a user would
 * meet. It covers button states, torch and strobe flash modes, what pause releases and resume
 * takes back, the compass turn, back-key handling with the drawer, the white front screen, and the
 * drawer's ad card when empty and when filled. Private fields are read by reflection. Drawables
 * are compared by the resource id they were loaded from.
 */
package com.wf.wfflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.ads.NativeAd;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * Returns the resource id that an ImageView's drawable, or any other view's background, was
   * created from, so a test can tell which picture is shown.
   */
  private static int resourceOf(View view) {
    return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
  }

  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Reaches the drawer through the fragment found under SlidingDrawerFragment.TAG.
   */
  private static SlidingDrawer drawer(MainActivity activity) {
    return ((SlidingDrawerFragment) activity.getSupportFragmentManager().findFragmentByTag(SlidingDrawerFragment.TAG)).getSlidingDrawer();
  }

  @Test public void startsWithEnabledButtonsAndOpenDrawer() {
    MainActivity activity = StartApp.launch(true).get();
    assertTrue(activity.getApplication() instanceof WfFlashLightApplication);
    assertTrue(activity.btnLight.isEnabled() && activity.btnFront.isEnabled() && activity.btnTwinkle.isEnabled());
    assertTrue(drawer(activity).isOpened());
  }

  @Test public void torchTurnsOnAndOff() {
    MainActivity activity = StartApp.launch(true).get();
    // The private camera field is read once, and its parameters and the shadow's preview state are
    // checked after each click.
    Camera camera = ReflectionHelpers.getField(activity, "camera");
    activity.btnLight.performClick();
    assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    assertTrue(shadowOf(camera).isPreviewing());
    assertEquals(R.drawable.btn_light_clicked, resourceOf(activity.btnLight));
    activity.btnLight.performClick();
    assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    assertFalse(shadowOf(camera).isPreviewing());
    assertEquals(R.drawable.btn_light, resourceOf(activity.btnLight));
  }

  @Test public void strobeBlinksUntilEitherButtonIsClickedAgain() throws InterruptedException {
    MainActivity activity = StartApp.launch(true).get();
    Camera camera = ReflectionHelpers.getField(activity, "camera");
    activity.btnTwinkle.performClick();
    // A running strobe is held in flashTimer, and a click on the light button is expected to set
    // it back to null.
    assertNotNull(activity.flashTimer);
    assertEquals(R.drawable.btn_psyche_clicked, resourceOf(activity.btnTwinkle));
    activity.btnLight.performClick();
    assertNull(activity.flashTimer);
    Thread.sleep(100); // a blink already under way when the timer was cancelled ends with the torch off
    assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    assertEquals(R.drawable.btn_psyche, resourceOf(activity.btnTwinkle));
  }

  @Test public void withoutFlashSaysSorryAndDisablesTheLights() {
    // launch(false) reports a camera without a flash, which should bring a Sorry toast and disable
    // both camera buttons.
    MainActivity activity = StartApp.launch(false).get();
    assertEquals("Sorry", ShadowToast.getTextOfLatestToast());
    assertFalse(activity.btnLight.isEnabled());
    assertFalse(activity.btnTwinkle.isEnabled());
  }

  @Test public void pauseTurnsTheTorchOffAndReleasesAndResumeTakesAgain() {
    ActivityController<MainActivity> controller = StartApp.launch(true);
    MainActivity activity = controller.get();
    Camera camera = ReflectionHelpers.getField(activity, "camera");
    SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    activity.btnLight.performClick();
    // Pausing is expected to turn the torch off, release the camera and unregister every sensor
    // listener.
    controller.pause();
    assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    assertTrue(shadowOf(camera).isReleased());
    assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
    controller.resume();
    // The field is read again because resume is expected to set it anew after the release.
    assertNotNull(ReflectionHelpers.getField(activity, "camera"));
    assertFalse(shadowOf(sensorManager).getListeners().isEmpty());
  }

  @Test public void compassTurnsTheShorterWayTowardTheAzimuth() {
    MainActivity activity = StartApp.launch(true).get();
    SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION))
        .setValues(new float[] {90, 0, 0})
        .build());
    // Idling gives the compass updater 200 ms of looper time. The open range below accepts any
    // point along the turn, so the number of steps taken doesn't matter.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    // normalizeDegree(-90) is 270: from 0 the shorter way goes down through 359
    assertTrue(activity.mPointer.mDirection > 270 && activity.mPointer.mDirection < 360);
  }

  @Test public void backClosesTheDrawerThenLeaves() {
    MainActivity activity = StartApp.launch(true).get();
    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
    // A back press is a down event then an up event. The first pair should only close the drawer
    // that launch left open, and the second should finish the activity.
    activity.dispatchKeyEvent(down);
    activity.dispatchKeyEvent(up);
    assertFalse(drawer(activity).isOpened());
    assertFalse(activity.isFinishing());
    activity.dispatchKeyEvent(down);
    activity.dispatchKeyEvent(up);
    assertTrue(activity.isFinishing());
  }

  @Test public void frontOpensTheWhiteScreenLight() {
    MainActivity activity = StartApp.launch(true).get();
    activity.btnFront.performClick();
    // Robolectric only records the started intent, so the test builds ColorActivity from it to
    // look at the screen.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(ColorActivity.class.getName(), intent.getComponent().getClassName());
    ColorActivity light = Robolectric.buildActivity(ColorActivity.class, intent).setup().get();
    View screen = ((ViewGroup) light.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(Color.WHITE, ((ColorDrawable) screen.getBackground()).getColor());
  }

  @Test public void withNoAdFillTheDrawerShowsTheWhaffBanner() {
    // With no setNextAd call, both ad sources post a no-fill answer that runs during launch's idle
    // second. The card then falls back to the app's own strings and image.
    MainActivity activity = StartApp.launch(true).get();
    assertEquals(activity.getString(R.string.whaff), text(activity, R.id.txtTitle));
    assertEquals(activity.getString(R.string.whaff_desc), text(activity, R.id.txtDescription));
    assertEquals(activity.getString(R.string.download), text(activity, R.id.btnDownload));
    assertEquals(R.drawable.whaff_eng, resourceOf(activity.findViewById(R.id.imgLarge)));
    activity.findViewById(R.id.btnDownload).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The download button is expected to open the market page for the package name kept in
    // R.string.whaff_url.
    assertEquals("market://details?id=" + activity.getString(R.string.whaff_url), intent.getDataString());
  }

  @Test public void aFacebookAdShowsItsTextsAndDefaultImage() {
    // This must come before launch, because loadAd takes the queued ad and clears it, so only this
    // one load gets it and later loads see no fill. The null cover URL gives no cover image, hence
    // the default background asserted below.
    NativeAd.setNextAd("Bright Deals", "Offers for tonight", "Install", null);
    MainActivity activity = StartApp.launch(true).get();
    assertEquals("Bright Deals", text(activity, R.id.txtTitle));
    assertEquals("Offers for tonight", text(activity, R.id.txtDescription));
    assertEquals("Install", text(activity, R.id.btnDownload));
    assertEquals(R.drawable.default_bg, resourceOf(activity.findViewById(R.id.imgLarge)));
  }
}
