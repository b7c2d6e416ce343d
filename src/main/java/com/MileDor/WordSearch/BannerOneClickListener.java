/*
 * Sends a tap on the left square icon to the store page for gameId1.
 */
package com.MileDor.WordSearch;

import android.view.View;

class BannerOneClickListener implements View.OnClickListener
{
	final AdManager adManager;
	
	BannerOneClickListener(AdManager adManager)
	{
		this.adManager = adManager;
	}
	
	@Override
	public void onClick(View view) 
	{
		adManager.openStoreLink(adManager.gameId1);
	}
}
