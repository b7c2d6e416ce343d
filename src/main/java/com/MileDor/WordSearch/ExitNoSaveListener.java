package com.MileDor.WordSearch;

import android.content.DialogInterface;

/**
 * Dialog button handler that calls saveRateType with 0 and then finishes the activity.
 */
class ExitNoSaveListener implements DialogInterface.OnClickListener {
	final MainActivity activity; ExitNoSaveListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.saveRateType(0);
		activity.finish();
	}
}
