/*
 * Sends a tap on the centre square icon to the store page for gameId2.
 */
package com.MileDor.WordSearch;

import android.view.View;

class BannerTwoClickListener implements View.OnClickListener
{
	final AdManager adManager;
	
	BannerTwoClickListener(AdManager adManager)
	{
		this.adManager = adManager;
	}
	
	@Override
	public void onClick(View view) 
	{
		adManager.openStoreLink(adManager.gameId2);
	}
}
