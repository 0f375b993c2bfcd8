/*
 * Drives a flashlight screen with a steady torch, a blinking mode, a button that opens
 * ColorActivity, a compass needle and a sliding drawer fragment. getCamera opens the camera in
 * onResume, and onPause and onStop release it. startFlash therefore does nothing unless camera and
 * params are set. startFlash toggles on isFlashOn, and isTwinkle chooses between a steady torch
 * and a 50 ms Timer that keeps switching the torch on and off. Orientation readings set
 * mTargetDirection. While mStopDrawing is false, mCompassViewUpdater runs every 20 ms on mHandler,
 * eases mDirection toward that target and redraws the CompassView.
 */
package com.wf.wfflashlight;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

  /**
   * Opened by getCamera on resume and set back to null when released in onPause or onStop; while
   * null, startFlash returns at once.
   */
  private Camera camera;
  /**
   * True while the torch is on or blinking; startFlash reads it to decide between switching on and
   * switching off.
   */
  private boolean isFlashOn;
  /**
   * Set by the blink button just before startFlash; selects timer-driven blinking and is cleared
   * whenever the flash is switched off.
   */
  private boolean isTwinkle;
  /**
   * Last parameters read from camera; in blink mode the timer thread also rewrites this field.
   */
  Camera.Parameters params;
  Handler handler = new Handler();
  Button btnLight, btnFront, btnTwinkle;
  /**
   * Non-null only while a blink schedule exists; startFlash cancels it before every toggle.
   */
  Timer flashTimer;

  private final float MAX_ROATE_DEGREE = 1.0f;
  protected final Handler mHandler = new Handler();
  CompassView mPointer;
  /**
   * Angle currently drawn by the compass, kept in [0, 360) by normalizeDegree.
   */
  private float mDirection;
  /**
   * Latest negated and normalized azimuth from the orientation sensor; the updater eases
   * mDirection toward it.
   */
  private float mTargetDirection;
  private AccelerateInterpolator mInterpolator;
  private SensorManager mSensorManager;
  private Sensor mOrientationSensor;
  private Sensor mPressureSensor;
  /**
   * Starts true; onResume clears it and onPause sets it again, which stops mCompassViewUpdater
   * from reposting itself.
   */
  private boolean mStopDrawing;

  private void startFlash() {
    // With no open camera there is nothing to drive, for example after onPause released it or when
    // Camera.open failed in getCamera.
    if (camera == null || params == null) {
      Log.d("devlog", "1");
      return;
    }
    // Any running blink timer is stopped first, so it cannot keep toggling the torch after this
    // call changes state.
    if (flashTimer != null) {
      Log.d("devlog", "2");
      flashTimer.cancel();
      flashTimer = null;
    }
    if (!isFlashOn) {
      isFlashOn = true;
      if (isTwinkle) {
        btnTwinkle.setBackgroundResource(R.drawable.btn_psyche_clicked);
        // Blinks the torch by switching it on and off every 50 ms
        flashTimer = new Timer();
        flashTimer.schedule(new TimerTask() {
          @Override public void run() {
            try {
              // Runs on the Timer's background thread, so camera and params are touched off the UI
              // thread here.
              params = camera.getParameters();
              params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
              // startPreview is given a SurfaceTexture as its target, so no visible preview view
              // is needed to light the torch.
              camera.setPreviewTexture(new SurfaceTexture(0));
              camera.setParameters(params);
              camera.startPreview();
              params = camera.getParameters();
              params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
              camera.setParameters(params);
              camera.stopPreview();
            } catch (Exception e) {
              Log.d("devlog", "999999999");
            }
          }
        }, 0, 50);
      } else {
        btnLight.setBackgroundResource(R.drawable.btn_light_clicked);
        try {
          params = camera.getParameters();
          params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
          camera.setPreviewTexture(new SurfaceTexture(0));
          camera.setParameters(params);
          camera.startPreview();
        } catch (Exception e) {
          Log.d("devlog", "catch" + e.getMessage());
        }
      }
    } else {
      // Switching off also resets both button backgrounds and clears isTwinkle, so a later press
      // of the light button gives a steady torch.
      params = camera.getParameters();
      params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(params);
      camera.stopPreview();
      btnTwinkle.setBackgroundResource(R.drawable.btn_psyche);
      btnLight.setBackgroundResource(R.drawable.btn_light);
      isFlashOn = false;
      isTwinkle = false;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initUI must run before setListener, because the listeners are attached to the buttons that
    // initUI looks up.
    setContentView(R.layout.activity_main);
    initUI();
    setListener();
  }

  public void setListener() {
    // Sets isTwinkle before toggling; if the torch is already on, startFlash takes its switch-off
    // branch instead and clears the flag.
    btnTwinkle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        isTwinkle = true;
        startFlash();
      }
    });
    btnFront.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(MainActivity.this, ColorActivity.class);
        startActivity(intent);
      }
    });
    // Toggles in the current mode; after any switch-off isTwinkle is false, so this turns on a
    // steady torch.
    btnLight.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startFlash();
      }
    });
  }

  public void initUI() {
    btnLight = (Button) findViewById(R.id.btnLight);
    btnFront = (Button) findViewById(R.id.btnFront);
    btnTwinkle = (Button) findViewById(R.id.btnTwinkle);
    mDirection = 0.0f;
    mTargetDirection = 0.0f;
    mInterpolator = new AccelerateInterpolator();
    mStopDrawing = true;
    mPointer = (CompassView) findViewById(R.id.compass_pointer);
    mPointer.setImageResource(R.drawable.compass);
    mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
    // This sensor reports the azimuth in degrees as values[0], which the orientation listener
    // reads; either sensor may be null on devices that lack it.
    mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    mPressureSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

    Criteria criteria = new Criteria();
    criteria.setAccuracy(Criteria.ACCURACY_FINE);
    criteria.setAltitudeRequired(false);
    criteria.setBearingRequired(false);
    criteria.setCostAllowed(true);
    criteria.setPowerRequirement(Criteria.POWER_LOW);

    // The fragment is added under SlidingDrawerFragment.TAG so that onKeyDown can find it again.
    FragmentManager fragmentManager = getSupportFragmentManager();
    SlidingDrawerFragment slidingDrawerFragment = SlidingDrawerFragment.newInstance();
    fragmentManager.beginTransaction()
        .replace(R.id.content_fragment, slidingDrawerFragment, SlidingDrawerFragment.TAG)
        .commit();
  }

  /**
   * Back closes the drawer if it is open and consumes the key; in every other case the default key
   * handling runs.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK: {
        // Relies on initUI having committed the fragment under this tag.
        SlidingDrawerFragment fragment = (SlidingDrawerFragment) getSupportFragmentManager().findFragmentByTag(SlidingDrawerFragment.TAG);
        SlidingDrawer slidingDrawer = fragment.getSlidingDrawer();
        if (slidingDrawer.isOpened()) {
          slidingDrawer.closeDrawer();
          return true;
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  private void getCamera() {
    PackageManager pm = getPackageManager();
    // Non-short-circuit OR: a missing camera feature or a missing flash feature both count as no
    // usable flash, and both flash buttons are disabled.
    boolean hasnocamera = !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) | !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    if (hasnocamera) {
      Log.d("devlog", "Device has no camera!");
      Toast.makeText(this, "Sorry", Toast.LENGTH_LONG).show();
      btnLight.setEnabled(false);
      btnTwinkle.setEnabled(false);
      return;
    } else if (camera == null) {
      try {
        camera = Camera.open();
        params = camera.getParameters();
      } catch (RuntimeException e) {
        Log.d("devlog", "catch = " + e.getMessage());
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    startFlash();
  }

  @Override protected void onPause() {
    super.onPause();
    // Forcing isFlashOn to true and isTwinkle to false makes startFlash take its switch-off
    // branch. That branch cancels any blink timer before the camera is released below.
    isFlashOn = true;
    isTwinkle = false;
    startFlash();
    if (handler != null) {
      handler = null;
    }
    // Releasing frees the camera while the screen is hidden; getCamera reopens it in onResume.
    if (camera != null) {
      camera.release();
      camera = null;
    }
    // Ends the compass loop and removes the listeners that onResume registers, using the same null
    // checks.
    mStopDrawing = true;
    if (mOrientationSensor != null) {
      mSensorManager.unregisterListener(mOrientationSensorEventListener);
    }
    if (mPressureSensor != null) {
      mSensorManager.unregisterListener(mPressureSensorEventListener);
    }
  }

  @Override protected void onRestart() {
    super.onRestart();
  }

  @Override protected void onResume() {
    super.onResume();
    getCamera();

    if (mOrientationSensor != null) {
      mSensorManager.registerListener(mOrientationSensorEventListener, mOrientationSensor, SensorManager.SENSOR_DELAY_GAME);
    }
    if (mPressureSensor != null) {
      mSensorManager.registerListener(mPressureSensorEventListener, mPressureSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    // mStopDrawing must be cleared before posting, or the first run of the updater would exit
    // without reposting.
    mStopDrawing = false;
    mHandler.postDelayed(mCompassViewUpdater, 20);
  }

  /**
   * Moves mDirection toward mTargetDirection the shorter way round the circle, then reposts itself
   * every 20 ms.
   */
  protected Runnable mCompassViewUpdater = new Runnable() {
    @Override public void run() {
      if (mPointer != null && !mStopDrawing) {
        if (mDirection != mTargetDirection) {
          float to = mTargetDirection;
          // Unwraps the target so the needle turns the short way. From 350 to 10, the gap is -340,
          // so to becomes 370 and the gap becomes +20.
          if (to - mDirection > 180) {
            to -= 360;
          } else if (to - mDirection < -180) {
            to += 360;
          }
          float distance = to - mDirection;
          if (Math.abs(distance) > MAX_ROATE_DEGREE) {
            distance = distance > 0 ? MAX_ROATE_DEGREE : (-1.0f * MAX_ROATE_DEGREE);
          }

          // Steps a fraction of the gap given by the interpolator. With input 0.3 the default
          // AccelerateInterpolator returns 0.09, so a 20 degree gap from 350 moves to 351.8.
          mDirection = normalizeDegree(mDirection + ((to - mDirection) * mInterpolator.getInterpolation(Math.abs(distance) > MAX_ROATE_DEGREE ? 0.4f : 0.3f)));
          mPointer.updateDirection(mDirection);
        }

        // Reposts only while drawing is enabled, so setting mStopDrawing ends the loop after at
        // most one more run.
        mHandler.postDelayed(mCompassViewUpdater, 20);
      }
    }
  };

  /**
   * Adding 720 keeps the operand of % positive for inputs down to -720, so the result lies in [0,
   * 360); for example, -90 gives 630 % 360 = 270.
   */
  private float normalizeDegree(float degree) {
    return (degree + 720) % 360;
  }

  private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {
    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
      // Negates the azimuth before normalizing; for example, a reading of 90 becomes -90, which
      // normalizes to 270.
      float direction = event.values[0] * -1.0f;
      mTargetDirection = normalizeDegree(direction);
    }
  };

  private SensorEventListener mPressureSensorEventListener = new SensorEventListener() {
    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
    }
  };

  @Override protected void onStart() {
    super.onStart();
  }

  /**
   * The camera is already null if onPause ran, so this release only acts when the camera is still
   * held.
   */
  @Override protected void onStop() {
    super.onStop();
    if (handler != null) {
      handler = null;
    }
    if (camera != null) {
      camera.release();
      camera = null;
    }
  }
}
