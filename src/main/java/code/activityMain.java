/*
 * Android entry activity that loads the JaldaLio native library, sets up the game thread, save
 * data, sound and ads, and starts the game on the welcome surface. Lifecycle callbacks forward to
 * the thread, music, ad and game-center helpers, and input is passed to GameMain. ResetFPS is
 * called from the welcome screen once it has measured the real frame rate.
 */
package code;

import Sources.GameMain;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceViewThread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import code.Advertisement.Admob_Banner;
import code.Advertisement.Admob_Interstitial;
import code.Manage.GameCenter;
import code.System.SaveGame;
import code.Title.Sources.ShareMessage;

import java.util.Locale;

public class activityMain extends Activity {
	static {  
		// Runs when the class loads, so the native library is in place before onCreate makes any
		// ht2Game call.
		System.loadLibrary("JaldaLio");  
	}

	private SurfaceViewThread mSurfaceViewThread = null;
	private AudioManager mAudio = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameCenter.Init_Resources(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Maps the physical screen size onto a 640x960 layout, with a frame interval in
		// milliseconds taken from Definition.FPS.
		mSurfaceViewThread = new SurfaceViewThread(this, (byte) 2, dm.widthPixels, dm.heightPixels, 640, 960, 1000.0f / Definition.FPS, true);
		// Init must come before LoadSystem. If no language is saved, it is chosen from the device
		// locale, with English for any unlisted locale, and saved at once so it is kept on later
		// launches.
		SaveGame.Init(this);
		SaveGame.LoadSystem();
		if (SaveGame.Language == SaveGame.kLANGUAGE_NULL) {
			String language = Locale.getDefault().getLanguage();
			if (language.equals("zh")) {
				SaveGame.Language = SaveGame.kLANGUAGE_CHINESE;
			} else if (language.equals("ja")) {
				SaveGame.Language = SaveGame.kLANGUAGE_JAPANESE;
			} else if (language.equals("ko")) {
				SaveGame.Language = SaveGame.kLANGUAGE_KOREAN;
			} else if (language.equals("ar")) {
				SaveGame.Language = SaveGame.kLANGUAGE_ARABIC;
			} else {
				SaveGame.Language = SaveGame.kLANGUAGE_ENGLISH;
			}
			SaveGame.SaveSystem();
		}
		SurfaceWelcome surfaceWelcome = new SurfaceWelcome();
		// The welcome surface is set before StartThread, so the loop's first frame runs
		// SurfaceWelcome.
		GameMain.SetCurrentSurface(surfaceWelcome);
		Sound.Init(this);
		Sound.SetVolume(SaveGame.SoundValue * 0.1f);
		mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		ShareMessage.Init_Resources(this, savedInstanceState);
		mSurfaceViewThread.StartThread();
		Admob_Banner.Init(this, "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
		Admob_Interstitial.Init(this, "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
		Admob_Interstitial.Request();
		// The layout holds the game view with the banner view added after it, and the banner is
		// placed at bottom centre.
		Admob_Banner.addView(mSurfaceViewThread);
		Admob_Banner.addView(Admob_Banner.GetAdView());
		Admob_Banner.SetStatus(Admob_Banner.kADMOB_POSITION_CENTER_BOTTOM);
		setContentView(Admob_Banner.GetRelativeLayout());
	}

	@Override
	protected void onDestroy() {
		// Cleanup releases the thread first, then audio, save data, sharing and ads;
		// mSurfaceViewThread is nulled so the pause and resume null checks skip it.
		mSurfaceViewThread.recycle();
		mSurfaceViewThread = null;
		Sound.recycle();
		Music.recycle();
		SaveGame.close();
		ShareMessage.Free_Resources();
		Admob_Banner.Free();
		Admob_Interstitial.Free();
		mAudio = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mSurfaceViewThread != null) {
			mSurfaceViewThread.onPause();
		}
		// Music is paused only when GetActive reports 1. It is resumed on regaining window focus
		// when the state reads 2, not in onResume.
		if (!Music.IsMediaPlayerNull() && Music.GetActive() == 1) {
			Music.Pause();
		}
		Admob_Banner.Pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mSurfaceViewThread != null) {
			mSurfaceViewThread.onResume();
		}
		Admob_Banner.Resume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (!Music.IsMediaPlayerNull() && Music.GetActive() == 2) {
				Music.Resume();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Every key goes to GameMain first. The volume keys then adjust the music stream and are
		// consumed; other keys get the default handling.
		GameMain.onKeyDown(keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key release is consumed and is not passed to the game or to the superclass.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		GameMain.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameCenter.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameCenter.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GameCenter.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rescales the speed constants to the new rate. For FPS 45, kSPEED_DOUBLE is 60/45 ≈ 1.33 and
	 * kSPEED_HALVE is 0.75; the animation speeds truncate to 0, 1 and 3, and the loop interval
	 * becomes about 22.2 ms. The "- 0.0f" forces float division.
	 */
	public void ResetFPS(int FPS) {
		Definition.FPS = FPS;
		Definition.kSPEED_DOUBLE = 60.0f / (Definition.FPS - 0.0f);
		Definition.kSPEED_HALVE = (Definition.FPS - 0.0f) / 60.0f;
		Definition.kANIMATION_SPEED_1 = (int) (1 * Definition.kSPEED_HALVE);
		Definition.kANIMATION_SPEED_2 = (int) (2 * Definition.kSPEED_HALVE);
		Definition.kANIMATION_SPEED_4 = (int) (4 * Definition.kSPEED_HALVE);
		mSurfaceViewThread.ResetGameLoop(1000.0f / Definition.FPS);
	}

}
