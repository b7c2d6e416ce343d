// Stand-in for the game-services sign-in base activity, which no registry here serves.
// It only keeps whether the player is signed in; a sign-in succeeds at once.
package com.google.a.a.a;

import android.app.Activity;

public class a extends Activity {
	private boolean signedIn = false;

	// The client that the leaderboard calls take: here the signed-in activity itself.
	public a R() {
		return this;
	}

	// Whether the player is signed in.
	public boolean S() {
		return signedIn;
	}

	// Starts a sign-in, which here succeeds at once.
	public void T() {
		signedIn = true;
		m();
	}

	// Called when a sign-in failed.
	public void l() {
	}

	// Called when a sign-in succeeded.
	public void m() {
	}
}
