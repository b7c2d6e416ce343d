/*
 * Sends a tap on the first rotating banner to the store page for gameId1, read at tap time.
 */
package com.MileDor.WordSearch;

import android.view.View;

class RotatingBannerOneClickListener implements View.OnClickListener
{
	final AdManager adManager;
	
	RotatingBannerOneClickListener(AdManager adManager)
	{
		this.adManager = adManager;
	}
	
	@Override
	public void onClick(View view) 
	{
		adManager.openStoreLink(adManager.gameId1);
	}
}
