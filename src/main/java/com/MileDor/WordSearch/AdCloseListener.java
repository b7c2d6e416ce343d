/*
 * Calls the activity's loadAd whenever the inherited callback a() is invoked.
 */
package com.MileDor.WordSearch;

import com.google.android.gms.ads.a_2;

class AdCloseListener extends a_2 {
    final MainActivity activity; AdCloseListener(MainActivity mainActivity) { activity = mainActivity; }
    @Override
    public void a() {
        activity.loadAd();
    }
}
