/* Stand-in for Google Mobile Ads (AdMob): no ad service is reached from here. */
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {}

  public void onAdFailedToLoad(int errorCode) {}
}
