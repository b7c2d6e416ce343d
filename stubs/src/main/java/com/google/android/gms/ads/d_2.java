// Stand-in for an ad request, which no registry here serves.
package com.google.android.gms.ads;

public class d_2 {
}
