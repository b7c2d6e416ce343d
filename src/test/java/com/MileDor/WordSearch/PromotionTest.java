/*
 * Serves the promotion files over a local HTTP server and checks what the app builds from them:
 * menu banners, banner rotation, the back-press promotion dialog, and how stored answers and codes
 * decide whether that dialog is built. serve() runs before each test and puts the server's address
 * in the wordsearch.promoServer system property. start() then waits for the configuration to be
 * applied before any assertion. Preferences persist within a test, so later start() calls see
 * answers written earlier.
 */
package com.MileDor.WordSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs against the stand-in promotion server in stubs/promo-server, served on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port. Each request path is looked up under
		// stubs/promo-server and answered with 200 and the file, or with 404.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File("stubs/promo-server" + exchange.getRequestURI().getPath());
			boolean found = file.isFile();
			boolean head = exchange.getRequestMethod().equals("HEAD");
			// A length of -1 sends no body, which covers HEAD requests and missing files.
			// Otherwise the header carries the exact file length before the bytes are written.
			exchange.sendResponseHeaders(found ? 200 : 404, found && !head ? file.length() : -1);
			if (found && !head) {
				exchange.getResponseBody().write(Files.readAllBytes(file.toPath()));
			}
			exchange.close();
		});
		server.start();
		// The port is known only after binding, so the URL is built from the server's actual
		// address.
		System.setProperty("wordsearch.promoServer", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stop() {
		server.stop(0);
		// Points the property away from the stopped server, so nothing run later reaches its port.
		System.setProperty("wordsearch.promoServer", "http://127.0.0.1:9/");
	}

	private SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** Starts the app and waits until the promotion configuration has been applied. */
	private MainActivity start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The configuration arrives off the main thread. The loop waits up to 200 × 25 ms = 5 s
		// and idles the main looper each time so the result can be applied, stopping as soon as
		// adLayout exists.
		for (int i = 0; i < 200 && activity.adLayout == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(activity.adLayout);
		return activity;
	}

	private String opened(MainActivity activity) {
		// Returns the data of the next started activity, which is where a promotion click puts its
		// store URL.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void threeBannersShowOnTheMenuAndOpenTheirGames() throws Exception {
		MainActivity activity = start();
		// Three banners load from the served files. Clicking the second opens its game's store
		// page, and starting a game hides the banner row.
		assertEquals(3, activity.adLayout.getChildCount());
		assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
		for (int i = 0; i < 3; i++) {
			assertNotNull(((ImageView) activity.adLayout.getChildAt(i)).getDrawable());
		}
		activity.adLayout.getChildAt(1).performClick();
		assertEquals(AdManager.marketUrl + "com.example.gametwo&rdid=com.example.gametwo", opened(activity));

		Play.tap(activity.startButton);
		assertEquals(View.GONE, activity.adLayout.getVisibility());
	}

	@Test
	public void rotatingBannersShowOneAtATime() throws Exception {
		Locale before = Locale.getDefault();
		// Under a German locale the banners rotate. After the first 5 s banner 0 is still shown;
		// each further 5 s shows the next one, wrapping from 2 back to 0.
		Locale.setDefault(Locale.GERMANY);
		try {
			MainActivity activity = start();
			View[] banners = {activity.adLayout.getChildAt(0), activity.adLayout.getChildAt(1), activity.adLayout.getChildAt(2)};
			int[] shown = {0, 0, 1, 2, 0};
			for (int step = 0; step < shown.length; step++) {
				for (int i = 0; i < 3; i++) {
					assertEquals("step " + step + " banner " + i, i == shown[step] ? View.VISIBLE : View.GONE, banners[i].getVisibility());
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			}
			banners[2].performClick();
			assertEquals(AdManager.marketUrl + "com.example.gamethree&rdid=com.example.gamethree", opened(activity));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void thePromotionShowsOnBackAndEachImageDoesItsPart() throws Exception {
		MainActivity activity = start();
		// The served configuration's code, 7, is stored on start. Back on the menu then shows the
		// promotion dialog, and a second back closes it.
		assertEquals(7, activity.getCode());
		activity.onBackPressed();
		assertTrue(activity.adDialog.isShowing());
		activity.onBackPressed();
		assertFalse(activity.adDialog.isShowing());

		// The picture closes it and leaves the choice open.
		activity.onBackPressed();
		activity.adDialog.findViewById(103).performClick();
		assertFalse(activity.adDialog.isShowing());
		assertEquals(0, activity.getChoiceType());

		// Yes records the choice and opens the promoted game.
		activity.onBackPressed();
		activity.adDialog.findViewById(102).performClick();
		assertFalse(activity.adDialog.isShowing());
		assertEquals(1, activity.getChoiceType());
		assertEquals(AdManager.marketUrl + "promo", opened(activity));

		// The exit image counts a "no" and closes the app.
		activity.onBackPressed();
		activity.adDialog.findViewById(101).performClick();
		assertEquals(1, activity.getNoCount());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSeenPromotionShowsAgainOnlyWhileNoAnswerWasGiven() throws Exception {
		// The stored code already matches the served 7, so only the stored answers decide. With
		// none, the dialog is built.
		prefs("SCORE").edit().putInt("CODE", 7).commit();
		assertNotNull(start().adDialog);

		// One recorded no, or a choice type of 1, means no dialog is built.
		prefs("CHOICE").edit().putInt("NO_COUNT", 1).commit();
		assertNull(start().adDialog);

		prefs("CHOICE").edit().putInt("NO_COUNT", 0).putInt("CHOICE_TYPE", 1).commit();
		assertNull(start().adDialog);

		// A new promotion code clears the earlier answers.
		prefs("SCORE").edit().putInt("CODE", 3).commit();
		prefs("CHOICE").edit().putInt("NO_COUNT", 1).commit();
		MainActivity activity = start();
		assertNotNull(activity.adDialog);
		assertEquals(0, activity.getChoiceType());
		assertEquals(0, activity.getNoCount());
		assertEquals(7, activity.getCode());
	}
}
