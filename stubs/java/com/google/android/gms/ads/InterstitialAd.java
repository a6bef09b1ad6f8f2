// Stand-in for Google Mobile Ads' InterstitialAd: loading always succeeds and showing opens and closes at once,
// each event posted to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	// The listener is read when an event runs, so one set to null before then hears nothing.
	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	// A null request drops the ad and any event still pending.
	public void loadAd(AdRequest request) {
		mHandler.removeCallbacksAndMessages(null);
		mLoaded = false;
		if (request == null) {
			return;
		}
		mHandler.post(() -> {
			mLoaded = true;
			if (mListener != null) {
				mListener.onAdLoaded();
			}
		});
	}

	// Does nothing unless an ad is loaded; an ad shows once.
	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mHandler.post(() -> {
			if (mListener != null) {
				mListener.onAdOpened();
			}
		});
		mHandler.post(() -> {
			if (mListener != null) {
				mListener.onAdClosed();
			}
		});
	}
}
