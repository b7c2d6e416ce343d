package com.MileDor.WordSearch;

import android.view.View;

/**
 * Click handler that calls the activity's incrementNoCount and then finishes the activity.
 */
class SaveAndExitClickListener implements View.OnClickListener {
    final MainActivity activity; SaveAndExitClickListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(View v) {
		activity.incrementNoCount();
		activity.finish();
	}
}
