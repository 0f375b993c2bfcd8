/*
 * Keeps an opened flag and shows the state by a horizontal shift. Opening puts the view back at
 * translation zero, and closing moves it right by its own current width. Both then notify the
 * listener if one is set, even when the state hasn't changed.
 */
package com.wf.wfflashlight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the drawer's content, in sight when opened and moved out past the right edge when closed. */
public class SlidingDrawer extends FrameLayout {

  private boolean mOpened;
  private OnInteractListener mListener;

  public SlidingDrawer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public interface OnInteractListener {
    void onOpened();

    void onClosed();
  }

  public void setOnInteractListener(OnInteractListener listener) {
    mListener = listener;
  }

  public boolean isOpened() {
    return mOpened;
  }

  public void openDrawer() {
    mOpened = true;
    setTranslationX(0);
    if (mListener != null) {
      mListener.onOpened();
    }
  }

  public void closeDrawer() {
    mOpened = false;
    // Width is 0 before layout, so closing that early leaves the drawer in view while the flag
    // says closed.
    setTranslationX(getWidth());
    if (mListener != null) {
      mListener.onClosed();
    }
  }
}
