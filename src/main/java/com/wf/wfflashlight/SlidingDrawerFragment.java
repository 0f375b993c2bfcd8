/*
 * Fills an already opened sliding drawer with one sponsored card and tries its sources in order. A
 * Facebook Audience Network native ad comes first, then an AdMob native express ad if that errors,
 * then a fixed fallback banner linking to a store listing if AdMob fails. setImageOption must run
 * before initUI, because initUI initializes the shared ImageLoader with the config that
 * setImageOption builds. The Facebook ad's cover image is loaded through that loader, and its
 * title, subtitle and call-to-action fill the same text views and button that the fallback banner
 * uses. MainActivity reads the drawer through getSlidingDrawer to close it on back.
 */
package com.wf.wfflashlight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SlidingDrawerFragment extends Fragment implements SlidingDrawer.OnInteractListener {

  /**
   * Tag under which MainActivity adds this fragment and later looks it up.
   */
  public static String TAG = "wf";
  RelativeLayout adMobLayout, facebookLayout;
  ImageView imgLarge, imgSpon, imgAdChoice;
  View mainView;
  SlidingDrawer mSlidingDrawer;
  TextView txtTitle, txtDescription;
  Button btnDownload;
  NativeExpressAdView nativeExpressAdView;
  com.facebook.ads.NativeAd facebookNativeAd;
  /**
   * Built by setImageOption; initUI and setFacebookAds use it through the ImageLoader.
   */
  ImageLoaderConfiguration config;
  DisplayImageOptions options;
  ImageLoader imageLoader;

  public static SlidingDrawerFragment newInstance() {
    return new SlidingDrawerFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mainView = inflater.inflate(R.layout.fragment_drawer_right, container, false);
    setImageOption();
    initUI();
    // Runs last because the ad callbacks write into the views that initUI looks up.
    loadFacebookAds();
    return mainView;
  }

  @Override public void onResume() {
    super.onResume();
  }

  private void initUI() {
    mSlidingDrawer = (SlidingDrawer) mainView.findViewById(R.id.slidingDrawer);
    facebookLayout = (RelativeLayout) mainView.findViewById(R.id.facebookLayout);
    adMobLayout = (RelativeLayout) mainView.findViewById(R.id.adMobLayout);
    imgLarge = (ImageView) mainView.findViewById(R.id.imgLarge);
    imgSpon = (ImageView) mainView.findViewById(R.id.imgSpon);
    imgAdChoice = (ImageView) mainView.findViewById(R.id.imgAdChoice);
    txtTitle = (TextView) mainView.findViewById(R.id.txtTitle);
    txtDescription = (TextView) mainView.findViewById(R.id.txtDescription);
    btnDownload = (Button) mainView.findViewById(R.id.btnDownload);
    imageLoader = ImageLoader.getInstance();
    // ImageLoader is a process-wide singleton, and it is initialized with the config from
    // setImageOption, so that config must already be built.
    imageLoader.init(config);
    // The drawer starts open; the onOpened and onClosed callbacks registered here do nothing.
    mSlidingDrawer.openDrawer();
    mSlidingDrawer.setOnInteractListener(this);
  }

  /**
   * Fallback after a Facebook error: shows the AdMob container, creates the ad once that container
   * is laid out, and hides the Facebook card.
   */
  private void setAdmob() {
    adMobLayout.setVisibility(View.VISIBLE);
    // Waiting for a global layout means the container already has its size when the MATCH_PARENT
    // ad view is added.
    adMobLayout.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            // The listener removes itself on its first call, so the ad view is created only once;
            // below API 16 only the older removal method exists.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
              adMobLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
              adMobLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            nativeExpressAdView = new NativeExpressAdView(getActivity());
            ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            nativeExpressAdView.setLayoutParams(params);
            // Requests a medium rectangle slot of 300x250 dp.
            nativeExpressAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            nativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adMobLayout.addView(nativeExpressAdView);
            AdRequest.Builder builder = new AdRequest.Builder();
            nativeExpressAdView.loadAd(builder.build());
            facebookLayout.setVisibility(View.GONE);
            // On load failure, setWhaffBanner fills the card with the fixed banner instead.
            nativeExpressAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
              @Override public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("devlog", "ad loaded");
              }

              @Override public void onAdFailedToLoad(int i) {
                Log.d("devlog", "fail" + i);
                super.onAdFailedToLoad(i);
                setWhaffBanner();
              }
            });
          }
        });
  }

  /**
   * Requests one Facebook native ad with the placement id from resources; an error switches to
   * setAdmob, and success binds the ad to the card.
   */
  private void loadFacebookAds() {
    facebookNativeAd = new NativeAd(getActivity(),
        getActivity().getResources().getString(R.string.facebook_audience_network));

    facebookNativeAd.setAdListener(new com.facebook.ads.AdListener() {
      @Override public void onError(Ad ad, AdError adError) {
        setAdmob();
      }

      @Override public void onAdLoaded(Ad ad) {
        // Makes the download button the ad's clickable view for the Audience Network SDK; the
        // cover image forwards its taps to this button.
        facebookNativeAd.registerViewForInteraction(btnDownload);
        try {
          setFacebookAds();
        } catch (Exception e) {
        }
      }

      @Override public void onAdClicked(Ad ad) {
      }
    });
    facebookNativeAd.loadAd();
  }

  /**
   * Fills the card with a fixed image and resource texts, and makes the button open a store
   * listing whose package id comes from a string resource.
   */
  private void setWhaffBanner() {
    btnDownload.setVisibility(View.VISIBLE);
    imgLarge.setImageResource(R.drawable.whaff_eng);
    txtTitle.setText(getActivity().getResources().getString(R.string.whaff));
    txtDescription.setText(getActivity().getResources().getString(R.string.whaff_desc));
    btnDownload.setText(getActivity().getResources().getString(R.string.download));
    btnDownload.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getResources().getString(R.string.whaff_url)));
        startActivity(intent);
      }
    });
  }

  /**
   * Shows the ad's cover image when it has a URL, otherwise default_bg, and then copies the ad's
   * title, subtitle and call-to-action text.
   */
  private void setFacebookAds() {
    if (facebookNativeAd.getAdCoverImage() != null) {
      if (facebookNativeAd.getAdCoverImage().getUrl() != null) {
        imageLoader.displayImage(facebookNativeAd.getAdCoverImage().getUrl(), imgLarge, options,
            new SimpleImageLoadingListener() {
              @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Log.d("devlog", "bitmap size = " + loadedImage.getByteCount());
                // A decoded bitmap smaller than 10 bytes counts as empty and is replaced by
                // default_bg; a 1x1 ARGB_8888 bitmap, for example, is 4 bytes.
                if (loadedImage.getByteCount() < 10) {
                  ((ImageView) view).setImageResource(R.drawable.default_bg);
                } else {
                  ((ImageView) view).setImageBitmap(loadedImage);
                }
              }
            });
      } else {
        imgLarge.setImageResource(R.drawable.default_bg);
      }
    } else {
      imgLarge.setImageResource(R.drawable.default_bg);
    }
    txtTitle.setText(facebookNativeAd.getAdTitle());
    txtDescription.setText(facebookNativeAd.getAdSubtitle());
    btnDownload.setText(facebookNativeAd.getAdCallToAction());

    // Taps on the large image are passed to the button registered for ad interaction.
    imgLarge.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        btnDownload.performClick();
      }
    });
  }

  @Override public void onOpened() {
  }

  @Override public void onClosed() {
  }

  /**
   * Null until onCreateView has run initUI.
   */
  public SlidingDrawer getSlidingDrawer() {
    return mSlidingDrawer;
  }

  /**
   * Public no-argument constructor, which the framework needs to re-create the fragment;
   * newInstance only calls it.
   */
  public SlidingDrawerFragment() {}

  private void setImageOption() {
    // inSampleSize 3 asks the decoder for a subsampled bitmap, smaller than the source.
    BitmapFactory.Options option = new BitmapFactory.Options();
    option.inSampleSize = 3;
    option.inScaled = true;
    // The LRU memory cache gets 2 * 1024 * 1024 = 2,097,152 bytes, and the disk cache is bounded
    // at 50 MiB or 100 files. Five low-priority threads do the loading.
    config = new ImageLoaderConfiguration.Builder(getActivity()).threadPoolSize(5)
        .threadPriority(Thread.MIN_PRIORITY)
        .denyCacheImageMultipleSizesInMemory()
        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
        .memoryCacheSize(2 * 1024 * 1024)
        .memoryCacheSizePercentage(13)
        .diskCacheSize(50 * 1024 * 1024)
        .diskCacheFileCount(100)
        .build();

    // Each display waits 100 ms before loading, keeps the result in both caches and decodes with
    // the subsampling options above.
    options = new DisplayImageOptions.Builder().delayBeforeLoading(100)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .decodingOptions(option)
        .build();
  }
}
