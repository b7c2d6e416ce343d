// Stand-in for the ad request builder, which no registry here serves.
package com.google.android.gms.ads;

public class f {
	public d_2 a() {
		return new d_2();
	}
}
