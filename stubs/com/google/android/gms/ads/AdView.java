/* Stand-in for Google Mobile Ads, not the ad service: the banner view in the layout; it takes requests and shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest mAdRequest;

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void loadAd(final AdRequest pAdRequest) {
		this.mAdRequest = pAdRequest;
	}

	public boolean isLoading() {
		return this.mAdRequest != null;
	}
}
