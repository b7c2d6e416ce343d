package com.MileDor.WordSearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Saves rate type 1, opens this app's store page and exits the activity.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity; ExitConfirmListener(MainActivity mainActivity) { activity = mainActivity; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// MenuTest expects rate type 1 here, and only this button of the rate dialog also opens
		// the store.
		activity.saveRateType(1);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.marketUrl + AdManager.packageName)));
		activity.finish();
	}
}
