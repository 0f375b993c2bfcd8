/* Stand-in for the Facebook Audience Network SDK: no ad service is reached from here. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/** A native ad. loadAd answers no fill on the main looper, unless a test has called setNextAd. */
public class NativeAd implements Ad {

  private static String[] nextAd;
  private final Handler handler;
  private AdListener listener;
  private String title, subtitle, callToAction;
  private Image coverImage;

  /**
   * The placement id is ignored here; the real SDK loads ads for that placement.
   */
  public NativeAd(Context context, String placementId) {
    handler = new Handler(context.getMainLooper());
  }

  /** For tests only: the next loadAd delivers this ad; coverUrl may be null for none. */
  public static void setNextAd(String title, String subtitle, String callToAction, String coverUrl) {
    nextAd = new String[] {title, subtitle, callToAction, coverUrl};
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  @Override public void loadAd() {
    final String[] ad = nextAd;
    nextAd = null;
    handler.post(new Runnable() {
      @Override public void run() {
        if (ad == null) {
          listener.onError(NativeAd.this, AdError.NO_FILL);
          return;
        }
        title = ad[0];
        subtitle = ad[1];
        callToAction = ad[2];
        coverImage = ad[3] == null ? null : new Image(ad[3]);
        listener.onAdLoaded(NativeAd.this);
      }
    });
  }

  public void registerViewForInteraction(View view) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onAdClicked(NativeAd.this);
      }
    });
  }

  public Image getAdCoverImage() {
    return coverImage;
  }

  public String getAdTitle() {
    return title;
  }

  public String getAdSubtitle() {
    return subtitle;
  }

  public String getAdCallToAction() {
    return callToAction;
  }

  public static class Image {
    private final String url;

    Image(String url) {
      this.url = url;
    }

    public String getUrl() {
      return url;
    }
  }
}
