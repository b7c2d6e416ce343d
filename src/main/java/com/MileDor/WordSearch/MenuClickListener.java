package com.MileDor.WordSearch;

import android.view.View;

/**
 * Click handler that dismisses the activity's end-game dialog before switching to the menu screen.
 */
class MenuClickListener implements View.OnClickListener {
	final MainActivity activity; MenuClickListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(View v) {
        activity.endGameDialog.dismiss();
		activity.showMenuScreen();
	}
}
