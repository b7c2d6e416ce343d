// Stand-in for the ad listener, which no registry here serves.
package com.google.android.gms.ads;

public abstract class a_2 {
	// Called when an ad is closed.
	public void a() {
	}
}
