/* Stand-in for Google Mobile Ads, not the ad service: told of ad events; no ad is ever served, so onAdLoaded is never called. */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
}
