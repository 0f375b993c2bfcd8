/*
 * Fills the whole window with one plain white view, so the lit screen serves as the light.
 */
package com.wf.wfflashlight;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** The front light: the whole screen plain white. */
public class ColorActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View light = new View(this);
    light.setBackgroundColor(Color.WHITE);
    // This lone view becomes the first child of android.R.id.content, which is where
    // MainActivityTest reads its colour.
    setContentView(light);
  }
}
