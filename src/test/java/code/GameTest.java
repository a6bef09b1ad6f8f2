package code;

import static org.robolectric.Shadows.shadowOf;

import Sources.GameMain;
import Sources.SurfaceBasic;

import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import code.System.SaveGame;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as the start does and waits until the title is up, then stops the loop thread
 * so that each test runs the game's frames itself. Taps and drags are MotionEvents at the screen
 * position of virtual coordinates; keys are KeyEvents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<activityMain> controller;
	protected activityMain activity;

	@Before
	public void startGame() throws Exception {
		// A fresh install: the app's statics outlive one test in Robolectric's sandbox.
		SaveGame.SoundValue = 5;
		SaveGame.Score = 0;
		SaveGame.Level = 0;
		SaveGame.Language = SaveGame.kLANGUAGE_NULL;
		SaveGame.IsMusic = true;
		SaveGame.IsHaveScore = false;
		SaveGame.IsTutorials = true;
		Definition.mCurrentID = 0;
		Definition.mCurrentPage = 1;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(activityMain.class).setup();
		activity = controller.get();
		for (int i = 0; i < 1000 && !(surface() instanceof SurfaceTitle); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		stopLoop();
		// The frame rate measured on a busy machine must not change the game's speed.
		activity.ResetFPS(60);
		// The title takes touches and keys from its first frame on.
		step(1);
	}

	@After
	public void endGame() {
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** Ends the game's own loop thread, so that only step runs frames. */
	protected static void stopLoop() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("GameLoop")) {
				thread.interrupt();
				thread.join();
			}
		}
	}

	protected static SurfaceBasic surface() throws Exception {
		return (SurfaceBasic) staticField(GameMain.class, "mCurrentSurface");
	}

	protected static Object field(Object object, String name) throws Exception {
		Class<?> type = object.getClass();
		while (true) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
				if (type == null) {
					throw e;
				}
			}
		}
	}

	protected static Object staticField(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	/** Runs n frames of the game, handling the main looper's messages after each. */
	protected static void step(int n) {
		for (int i = 0; i < n; i++) {
			GameMain.Work();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Sends one touch at virtual (x, y): the centre of the screen is 0, 0 and y grows upward. */
	protected void touch(int action, float x, float y) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		float scale = Math.min(dm.widthPixels / 640.0f, dm.heightPixels / 960.0f);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, dm.widthPixels / 2.0f + x * scale, dm.heightPixels / 2.0f - y * scale, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A player's tap: the press and the release in frames of their own. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		step(1);
		touch(MotionEvent.ACTION_UP, x, y);
		step(1);
	}

	/** Presses at the first point, moves through the others a frame each, and releases at the last. */
	protected void drag(float... points) {
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		step(1);
		for (int i = 2; i < points.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
			step(1);
		}
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
		step(1);
	}

	protected void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		step(1);
	}
}
