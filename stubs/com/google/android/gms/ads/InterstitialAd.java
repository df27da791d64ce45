/* Stand-in for Google Mobile Ads, not the ad service: a full-screen ad; it takes requests, is never loaded and shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdRequest mAdRequest;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void loadAd(final AdRequest pAdRequest) {
		this.mAdRequest = pAdRequest;
	}

	public boolean isLoading() {
		return this.mAdRequest != null;
	}

	public void setAdListener(final AdListener pAdListener) {
	}

	public void show() {
	}
}
