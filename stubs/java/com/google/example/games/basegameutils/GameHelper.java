// Stand-in for the Play Games samples' GameHelper (BaseGameUtils): a local sign-in with no automatic sign-in;
// beginUserInitiatedSignIn signs the player in and posts onSignInSucceeded on the main looper.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final GoogleApiClient mApiClient = new GoogleApiClient();
	private GameHelperListener mListener;
	private volatile boolean mSignedIn;

	public GameHelper(Activity activity, int clients) {
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	// Accepted and ignored: this stand-in never signs in by itself.
	public void setMaxAutoSignInAttempts(int max) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public boolean isSignedIn() {
		return mSignedIn;
	}

	public void beginUserInitiatedSignIn() {
		mSignedIn = true;
		mHandler.post(() -> {
			if (mListener != null) {
				mListener.onSignInSucceeded();
			}
		});
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}
}
