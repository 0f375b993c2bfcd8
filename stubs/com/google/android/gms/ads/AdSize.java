/* Stand-in for Google Mobile Ads (AdMob): no ad service is reached from here. */
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize MEDIUM_RECTANGLE = new AdSize();

  private AdSize() {}
}
