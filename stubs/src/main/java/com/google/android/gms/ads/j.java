// Stand-in for the interstitial ad, which no registry here serves: loaded after a load, and
// showing it draws nothing and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
	private a_2 listener;
	private boolean loaded = false;

	public j(Context context) {
	}

	// Sets the ad unit id.
	public void a(String adUnitId) {
	}

	public void a(a_2 adListener) {
		listener = adListener;
	}

	public void a(d_2 request) {
		loaded = true;
	}

	// Whether an ad is loaded.
	public boolean a() {
		return loaded;
	}

	public void b() {
		loaded = false;
		if (listener != null) {
			listener.a();
		}
	}
}
