/* Stand-in for Google Mobile Ads (AdMob): no ad service is reached from here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An ad view that shows nothing: loadAd answers no fill on the main looper. */
public class NativeExpressAdView extends View {

  private AdListener listener;

  public NativeExpressAdView(Context context) {
    super(context);
  }

  /**
   * Ignored here; the real view needs both size and unit id set.
   */
  public void setAdSize(AdSize adSize) {}

  public void setAdUnitId(String adUnitId) {}

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    post(new Runnable() {
      @Override public void run() {
        if (listener != null) {
          listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
      }
    });
  }
}
