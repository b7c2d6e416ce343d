package com.MileDor.WordSearch;

import android.content.DialogInterface;

/**
 * Shows an ad first and then returns to the menu when a new game is confirmed.
 */
class ConfirmNewGameListener implements DialogInterface.OnClickListener {
	final MainActivity activity; ConfirmNewGameListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
        activity.showAd();
		activity.showMenuScreen();
	}
}
