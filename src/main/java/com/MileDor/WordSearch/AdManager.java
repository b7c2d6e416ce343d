/*
 * Fetches cross-promotion content from a remote server and shows it as ads inside MainActivity.
 * ConfigLoadTask calls the load and download methods on a background thread. A per-language text
 * file lists game ids and a banner count, the matching images are downloaded as Bitmaps, and a
 * second file names a promo and its three images. Back on the UI thread the task builds either
 * three square icons or a rotating wide banner into activity.adLayout, and BannerRotator cycles
 * bannerIndex through showBannerIndex. Taps open the store page for the chosen id through
 * openStoreLink, whose prefix depends on whether the store app is installed.
 */
package com.MileDor.WordSearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class AdManager
{
	/**
	 * Owner activity; supplies the package manager, system services and views, and holds adLayout,
	 * which both show methods replace.
	 */
	MainActivity activity;
	public static String packageName = "com.MileDor.WordSearch";
	
	// Store links
	public static String marketUrl;	
	public static String searchUrl;
	
	// Remote locations and config file names; the system property wordsearch.promoServer sets the server
	String serverUrl = System.getProperty("wordsearch.promoServer", "http://www.promo-server.example/");
	/**
	 * Banner config files and images live under serverUrl plus android/, and promo files one level
	 * deeper under android/endDialog/.
	 */
	String baseUrl = serverUrl + "android/";
	String promoBaseUrl = serverUrl + "android/endDialog/";
	/**
	 * Config file names are filePrefix plus the first two characters of the locale string, so
	 * en_US gives wordsearchall_en.txt; defaultFileName is the fallback when the server lacks that
	 * file.
	 */
	String filePrefix = "wordsearchall_";
	String defaultFileName = "wordsearchall_en.txt";	
		
	// Promo configuration
	public static int promoCode;
	public static String promoName;
	public static Bitmap promoMainImage;
	public static Bitmap promoYesImage;
	public static Bitmap promoNoImage;
	
	// Banner config
	String gameId1;
	String gameId2;
	String gameId3;
	Bitmap bannerImage1;
	Bitmap bannerImage2;
	Bitmap bannerImage3;
	/**
	 * Zero selects the three-icon layout; 1 to 3 selects the rotating banner with that many
	 * images, as read from the fourth config line.
	 */
	int bannerCount = 0;
	/**
	 * Next banner that BannerRotator shows; it advances as bannerIndex % bannerCount + 1, so with
	 * bannerCount 3 it goes 1, 2, 3, 1, and with 1 it stays at 1.
	 */
	int bannerIndex = 1;
	/**
	 * Interval between rotations; ConfigLoadTask and BannerRotator multiply it by 1000 for
	 * postDelayed, so the default 10 gives 10000 ms.
	 */
	int bannerDelaySeconds = 10;
	
	// Rotating banners
	ImageView bannerView1 = null;
	ImageView bannerView2 = null;
	ImageView bannerView3 = null;
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so rotation runs
	 * there; that must be the UI thread because the rotator changes view visibility.
	 */
	Handler handler = new Handler();
	Runnable rotateRunnable = new BannerRotator(this);
	
	public AdManager(MainActivity activity)
	{
		this.activity = activity;
		// Store prefixes are fixed here, before any banner can be tapped.
		initStoreUrls();
	}

	// Check if remote file exists
	public static boolean checkUrlExists(String urlString)
	{
		boolean result = false;
		try
		{
			// setFollowRedirects is a static switch for every HttpURLConnection in the process, so
			// a redirecting URL yields a 3xx code here and counts as missing. Only HTTP 200 to the
			// HEAD request returns true; any exception is printed and gives false.
			HttpURLConnection.setFollowRedirects(false);		
			HttpURLConnection con = (HttpURLConnection)(new URL(urlString)).openConnection();
			con.setRequestMethod("HEAD");
			
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
			{				
				result = true;  				
			}				
		}
		catch(Exception e) 			
		{
			e.printStackTrace();
		}
		return result;
	}
	
	// Get input stream for a remote file
	private InputStream openHttpStream(String urlString) throws IOException 
	{
	    // Returns the body stream only for HTTP 200; any other status returns null, and a non-HTTP
	    // URL or any failure while connecting becomes an IOException. downloadBitmap closes the
	    // stream after decoding.
	    int response = -1;
	    URL url = new URL(urlString);
	    URLConnection conn = url.openConnection();
	    if (!(conn instanceof HttpURLConnection))
	    {
	    	throw new IOException("Not an HTTP connection");
	    }
	    
	    try
	    {
	    	// Set connection properties
	    	HttpURLConnection httpConn = (HttpURLConnection) conn;
	    	httpConn.setAllowUserInteraction(false);
	    	// Redirects are followed for this connection even though checkUrlExists turns off the
	    	// process-wide default.
	    	httpConn.setInstanceFollowRedirects(true);
	    	httpConn.setRequestMethod("GET");
	    	
	    	// Try connecting
	    	httpConn.connect(); 
	    	response = httpConn.getResponseCode();
	    	if (response == HttpURLConnection.HTTP_OK) 
	    	{
	    		// Return input stream
	    		return httpConn.getInputStream();
	    	}
	    }
	    catch (Exception ex)
	    {
	    	throw new IOException("Error connecting");
	    }
	    
	    // Return nothing to indicate a failure
	    return null;
	}
	
	// Load a remote image
	private Bitmap downloadBitmap(String url) 
	{  
	    // Stays null when the server answers with anything but 200, on I/O errors, or when
	    // BitmapFactory cannot decode the data; ConfigLoadTask treats a null promo image as no
	    // promo.
	    Bitmap bitmap = null;
	    	    
	    try 
	    {
	    	// Get inputstream for the bitmap
	    	InputStream in = openHttpStream(url);
	    		    	
	    	// Decode stream if not null
	    	if (in != null) 
	    	{
	    		bitmap = BitmapFactory.decodeStream(in);	    								
	    		in.close();
	    	}
	    } 
	    catch (IOException e1)
	    {
	    	e1.printStackTrace();		    
	    }
	    return bitmap;
	}
	
	// Initialize store links
	private void initStoreUrls()
	{
		// Check if Android Market app is installed
		boolean marketApp;
		try
		{
			// getPackageInfo throws when the package is not installed, so reaching the next line
			// means the store app is present.
			activity.getPackageManager().getPackageInfo("com.android.vending", 0);
			marketApp = true;
		}
		catch (Exception e)
		{
			marketApp = false;
		}
		
		// Select link based on available applications
		if (marketApp)
		{
			// Both prefixes in each branch end in id=, so openStoreLink appends the game id
			// directly.
			marketUrl = "market://details?id=";
			searchUrl = "market://search?q=pub:SampleStudio";
		}
		else
		{
			marketUrl = "http://play.google.com/store/apps/details?id=";
			searchUrl = "http://play.google.com/store/search?q=pub:SampleStudio";
		}	    
	}
	
	public void loadConfig()
	{
		// Launch asynchronous task to load configuration data from external locations
		ConfigLoadTask loadTask = new ConfigLoadTask(this);
		// AsyncTask does the network reads in doInBackground and builds views in onPostExecute on
		// the UI thread, so this must be called from the UI thread.
		loadTask.execute(null, null, null);
	}
	
	// Show three banners (normal mode)
	public void showThreeBanners(int displayCellSize)
	{
		// Get layout from the activity
		RelativeLayout mainLayout = (RelativeLayout)activity.findViewById(R.id.main);
		
		// Initialize ad layout
		activity.adLayout = new RelativeLayout(activity);
		// For displayCellSize 120 (a 720 screen width divided by 6 in ConfigLoadTask), padding is
		// 60 at the sides and 30 at the bottom, and the container below is 150 tall, leaving 120
		// for the icons.
		activity.adLayout.setPadding(displayCellSize / 2, 0, displayCellSize / 2, displayCellSize / 4); 					
			
		// Initialize ad images
		ImageView ivBanner1 = new ImageView(activity);			
		ivBanner1.setImageBitmap(bannerImage1);
		ImageView ivBanner2 = new ImageView(activity);			
		ivBanner2.setImageBitmap(bannerImage2);
		ImageView ivBanner3 = new ImageView(activity);			
		ivBanner3.setImageBitmap(bannerImage3);
		
		// Set click listeners
		ivBanner1.setOnClickListener(new BannerOneClickListener(this));
		ivBanner2.setOnClickListener(new BannerTwoClickListener(this));
		ivBanner3.setOnClickListener(new BannerThreeClickListener(this)); 						
		
		// Initialize ad layout parameters
		RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				displayCellSize + displayCellSize / 4);
		layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			    			    	
		// Set layout parameters for ad container
		activity.adLayout.setLayoutParams(layoutParameters);
			    			    	
		// Layout parameters for ad images
		RelativeLayout.LayoutParams adParameters1 = new RelativeLayout.LayoutParams(displayCellSize, displayCellSize);
		adParameters1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParameters1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);		
		RelativeLayout.LayoutParams adParameters2 = new RelativeLayout.LayoutParams(displayCellSize, displayCellSize);
		adParameters2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adParameters2.addRule(RelativeLayout.ALIGN_PARENT_TOP);		
		RelativeLayout.LayoutParams adParameters3 = new RelativeLayout.LayoutParams(displayCellSize, displayCellSize);			
		adParameters3.addRule(RelativeLayout.ALIGN_PARENT_TOP);		
		adParameters3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);			    			    	
			    			    	
		// Set layout parameters of the ad images
		ivBanner1.setLayoutParams(adParameters1);
		ivBanner2.setLayoutParams(adParameters2);
		ivBanner3.setLayoutParams(adParameters3);
			    			    	
		// Add ad images to ad container
		activity.adLayout.addView(ivBanner1);
		activity.adLayout.addView(ivBanner2);
		activity.adLayout.addView(ivBanner3);
			    			    	
		// Add ad layout to the main layout
		mainLayout.addView(activity.adLayout);
	}
	
	public void openStoreLink(String gameId)
	{
		// Prepare intent to open Android Market URL
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);					
		intent.setData(Uri.parse(marketUrl + gameId + "&rdid=" + gameId));
		// Start new activity
		activity.startActivity(intent);
	}
	
	public void showRotatingBanners(int displayCellSize)
	{
		// Get layout from the activity
		RelativeLayout mainLayout = (RelativeLayout)activity.findViewById(R.id.main);

		// Initialize ad layout
		activity.adLayout = new RelativeLayout(activity);
		activity.adLayout.setPadding(displayCellSize / 2, 0, displayCellSize / 2, displayCellSize / 4);
		
		// Initialize banner images
		if (bannerCount > 0)
		{
			bannerView1 = new ImageView(activity);
			bannerView1.setImageBitmap(bannerImage1);
			bannerView1.setOnClickListener(new RotatingBannerOneClickListener(this));
			RelativeLayout.LayoutParams bannerParams1 = new RelativeLayout.LayoutParams(5 * displayCellSize, displayCellSize);
			bannerParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// All banners share the same centred position and overlap; showBannerIndex keeps just
			// one of them visible.
			bannerParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerView1.setLayoutParams(bannerParams1);
		}
		if (bannerCount > 1)
		{
			bannerView2 = new ImageView(activity);
			bannerView2.setImageBitmap(bannerImage2);
			bannerView2.setOnClickListener(new RotatingBannerTwoClickListener(this));
			RelativeLayout.LayoutParams bannerParams2 = new RelativeLayout.LayoutParams(5 * displayCellSize, displayCellSize);
			bannerParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bannerParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerView2.setLayoutParams(bannerParams2);
		}
		if (bannerCount > 2)
		{
			bannerView3 = new ImageView(activity);
			bannerView3.setImageBitmap(bannerImage3);
			bannerView3.setOnClickListener(new RotatingBannerThreeClickListener(this));
			RelativeLayout.LayoutParams bannerParams3 = new RelativeLayout.LayoutParams(5 * displayCellSize, displayCellSize);
			bannerParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bannerParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerView3.setLayoutParams(bannerParams3);
		}		
			    			    	
		// Set layout parameters for ad container
		RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				displayCellSize + displayCellSize / 4);
		layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		activity.adLayout.setLayoutParams(layoutParameters);			    			    	
			
		// Add banners to ad container
		if (bannerView1 != null)
		{
			// Banner 1 starts visible and the others GONE, matching bannerIndex 1 used by the
			// first BannerRotator run.
			activity.adLayout.addView(bannerView1);
			bannerView1.setVisibility(View.VISIBLE);
		}
		if (bannerView2 != null)
		{
			activity.adLayout.addView(bannerView2);
			bannerView2.setVisibility(View.GONE);
		}
		if (bannerView3 != null)
		{
			activity.adLayout.addView(bannerView3);
			bannerView3.setVisibility(View.GONE);
		}
		
		// Add ad layout to the main layout
		mainLayout.addView(activity.adLayout);
	}
	
	public boolean isNetworkAvailable()
    {
    	boolean result = false;
    
    	// Get state of network connections
		ConnectivityManager connectivity = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();                
		// No active network gives null and a false result; an active one counts as available even
		// while it is still connecting.
		if (info != null)
		{
			if (info.isConnectedOrConnecting())
			{
				result = true;                                        
			}
			else
			{
				result = false;        	    		    
			}
		}           
		
		return result;				
    }
	
	public void loadBannerConfig()
	{
		// Get locale language
		String localeName = Locale.getDefault().toString();		
		// Locale toString such as en_US is cut to en here.
		String languageFile = filePrefix + localeName.substring(0, 2) + ".txt";
		String configFileName = baseUrl + languageFile;
				
		// Check if language file exists on server and select default file if not
		if (!checkUrlExists(configFileName))
		{					
			// Any failed check, including no connection or a redirect, falls back to the en file.
			configFileName = baseUrl + defaultFileName;
		}				
			
		// Download config file
		// Attempt to read the list of apps to advertise; the reader and its stream are closed when done
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(configFileName).openStream())))
		{										
				
			// Expected format: three game ids, then the banner count 1 to 3 (anything else means
			// zero), then optionally the rotation delay in seconds. A missing file or early end of
			// file ends reading in the empty catch, keeping the values read so far.
			gameId1 = in.readLine();
			gameId2 = in.readLine();
			gameId3 = in.readLine();
			// Any other value, including 0, leaves bannerCount as it was, which is 0 on a fresh
			// instance and selects the three-icon layout.
			String input = in.readLine();			
			if (input.equals("1"))
			{
				bannerCount = 1;
			}
			else if (input.equals("2"))
			{
				bannerCount = 2;
			}
			else if (input.equals("3"))
			{
				bannerCount = 3;
			}				
			if (bannerCount > 0)
			{
				input = in.readLine();
				if (input != null)
				{
					// A non-numeric delay throws into the empty catch, keeping the previous delay
					// while the ids and count already read stay set.
					bannerDelaySeconds = Integer.parseInt(input);
				}
			}
			
		}
		catch (Exception e)
		{			
		}
	}
	
	public void showBannerIndex(int index)
	{
		// Shows the view for index 1 to 3 and hides the others; views never created are skipped,
		// and any other index changes nothing.
		if (index == 1)
		{
			if (bannerView1 != null)
			{
				bannerView1.setVisibility(View.VISIBLE);
			}
			if (bannerView2 != null)
			{
				bannerView2.setVisibility(View.GONE);
			}
			if (bannerView3 != null)
			{
				bannerView3.setVisibility(View.GONE);
			}
		}
		else if (index == 2)
		{
			if (bannerView1 != null)
			{
				bannerView1.setVisibility(View.GONE);
			}
			if (bannerView2 != null)
			{
				bannerView2.setVisibility(View.VISIBLE);
			}
			if (bannerView3 != null)
			{
				bannerView3.setVisibility(View.GONE);
			}		
		}
		else if (index == 3)
		{
			if (bannerView1 != null)
			{
				bannerView1.setVisibility(View.GONE);
			}
			if (bannerView2 != null)
			{
				bannerView2.setVisibility(View.GONE);
			}
			if (bannerView3 != null)
			{
				bannerView3.setVisibility(View.VISIBLE);
			}		
		}
	}
	
	public void loadPromoConfig()
	{
		// Get locale language
		String localeName = Locale.getDefault().toString();		
		// Same locale-based file choice as loadBannerConfig, but under promoBaseUrl.
		String languageFile = filePrefix + localeName.substring(0, 2) + ".txt";
		String configFileName = promoBaseUrl + languageFile;
				
		// Check if language file exists on server and select default file if not
		if (!checkUrlExists(configFileName))
		{					
			configFileName = promoBaseUrl + defaultFileName;
		}				
			
		// Download config file
		// Attempt to read configuration values; the reader and its stream are closed when done
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(configFileName).openStream())))
		{										
				
			// Read first promo configuration entry
			promoCode = Integer.parseInt(in.readLine());
			// If the first line is not an integer, parsing throws before this read, so promoCode
			// and promoName both keep their previous values. ConfigLoadTask compares promoCode
			// with the saved code to decide whether a promo is new.
			promoName = in.readLine();										
		}
		catch (Exception e)
		{			
		}
	}

	public void downloadBanners()
	{
		// An empty first id skips all downloads. With bannerCount 0 the three square icons id.png
		// are fetched; otherwise only the first bannerCount wide images id_banner.png are fetched,
		// matching the views showRotatingBanners creates.
		if (!"".equals(gameId1))
		{
			if (bannerCount == 0)
			{
				bannerImage1 = downloadBitmap(baseUrl + gameId1 + ".png");
				bannerImage2 = downloadBitmap(baseUrl + gameId2 + ".png");
				bannerImage3 = downloadBitmap(baseUrl + gameId3 + ".png");
			}
			if (bannerCount > 0)
			{
				bannerImage1 = downloadBitmap(baseUrl + gameId1 + "_banner.png");
			}
			if (bannerCount > 1)
			{
				bannerImage2 = downloadBitmap(baseUrl + gameId2 + "_banner.png");					
			}
			if (bannerCount > 2)
			{
				bannerImage3 = downloadBitmap(baseUrl + gameId3 + "_banner.png");					
			}
		}
	}
	
	public void downloadPromoImages()
	{
		// Fetches name_main, name_no and name_yes; ConfigLoadTask builds the promo dialog only
		// when all three decoded.
		if (!"".equals(promoName))
		{
			promoMainImage = downloadBitmap(promoBaseUrl + promoName + "_main.png");
			promoNoImage = downloadBitmap(promoBaseUrl + promoName + "_no.png");
			promoYesImage = downloadBitmap(promoBaseUrl + promoName + "_yes.png");
		}
	}
}
