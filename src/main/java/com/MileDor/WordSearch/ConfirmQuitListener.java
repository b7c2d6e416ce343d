package com.MileDor.WordSearch;

import android.content.DialogInterface;

/**
 * Shows an ad first and then returns to the menu when quitting the game is confirmed.
 */
class ConfirmQuitListener implements DialogInterface.OnClickListener {
	final MainActivity activity; ConfirmQuitListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
        // In GameTest this runs from the positive button of the dialog that back raises during a
        // game.
        activity.showAd();
		activity.showMenuScreen();
	}
}
