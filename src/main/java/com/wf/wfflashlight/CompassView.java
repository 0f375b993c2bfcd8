package com.wf.wfflashlight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The compass image, drawn rotated by the direction that MainActivity's updater gives it. */
public class CompassView extends ImageView {

  float mDirection;

  public CompassView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void updateDirection(float direction) {
    // Only stores the angle; invalidate makes onDraw run again with it.
    mDirection = direction;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    canvas.save();
    // Degrees about the view's centre. Save and restore keep the rotation off whatever draws
    // afterwards.
    canvas.rotate(mDirection, getWidth() / 2f, getHeight() / 2f);
    super.onDraw(canvas);
    canvas.restore();
  }
}
