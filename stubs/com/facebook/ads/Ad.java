/* Stand-in for the Facebook Audience Network SDK: no ad service is reached from here. */
package com.facebook.ads;

public interface Ad {
  void loadAd();
}
