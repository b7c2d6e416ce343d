package com.MileDor.WordSearch;

import android.view.View;

/**
 * Closes the end-game dialog and goes back to the menu screen.
 */
class NewGameClickListener implements View.OnClickListener {
	final MainActivity activity; NewGameClickListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(View v) {
        activity.endGameDialog.dismiss();
		activity.showMenuScreen();
	}
}
