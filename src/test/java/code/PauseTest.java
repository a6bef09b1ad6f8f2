/*
 * Plays unlimited mode from the title and checks the pause dialog. The tests cover how the pause
 * button, back, menu and the app leaving the foreground move the surface's mMainStatus between the
 * states named in the constants. They check that the countdown's mTime stands still while paused,
 * and what the dialog's help, reset, return, volume and music buttons do. Status and time are read
 * by reflection from the current surface.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import JaldaLio.ht2Game;

import Sources.Music;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import code.System.SaveGame;

import org.junit.Test;

public class PauseTest extends GameTest {
	/**
	 * The mMainStatus values these tests compare against; they must equal the surface's own codes.
	 */
	private static final byte NORMAL = 1, READY_GO = 2, READY_GO_RESUME = 3, PAUSE = 4, HELP = 8;

	/** Opens unlimited play as a player who has seen the tutorial and waits out Ready/Go. */
	private void play() {
		SaveGame.IsTutorials = false;
		tap(-2, -244);
		step(100);
	}

	private byte status() throws Exception {
		return (byte) field(surface(), "mMainStatus");
	}

	private int time() throws Exception {
		return (int) field(field(surface(), "pCountdown"), "mTime");
	}

	@Test
	public void pauseButtonStopsTheClockAndResumeGoesThroughReadyGo() throws Exception {
		play();
		tap(272, 434); // pause button
		assertEquals(PAUSE, status());
		assertTrue(ht2Game.HT_GetVisible((long) field(field(surface(), "pPlayDialog"), "pLayer_Button_Resume")));
		int time = time();
		// The clock holds across 100 paused frames; after resume, 100 frames of Ready/Go end in
		// normal play with less time left than when paused.
		step(100);
		assertEquals(time, time());
		tap(0, -76); // resume
		assertEquals(READY_GO_RESUME, status());
		step(100);
		assertEquals(NORMAL, status());
		assertTrue(time() < time);
	}

	@Test
	public void backMenuAndTheAppGoingToTheBackgroundPause() throws Exception {
		play();
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(PAUSE, status());
		// Menu toggles: from the pause it resumes through Ready/Go, and pressed again during
		// Ready/Go it pauses.
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(READY_GO_RESUME, status());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(PAUSE, status());
		tap(0, -76); // resume
		step(100);
		// A lifecycle pause and resume during normal play leave the game paused on the next frame.
		controller.pause();
		controller.resume();
		step(1);
		assertEquals(PAUSE, status());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(surface() instanceof SurfaceTitle);
	}

	@Test
	public void helpResetAndReturnFromThePauseDialog() throws Exception {
		play();
		// Running 600 frames first lets the clock fall, so a reset that restarts Ready/Go must
		// show a larger time.
		step(600);
		int time = time();
		key(KeyEvent.KEYCODE_BACK);
		tap(150, -286); // help
		assertEquals(HELP, status());
		// Ten taps on the right button page through the help and close it, returning to the pause
		// status.
		for (int i = 0; i < 10; i++) {
			tap(210, -300); // the help's next page, closing after the last
		}
		assertEquals(PAUSE, status());
		tap(0, -286); // reset
		assertEquals(READY_GO, status());
		assertTrue(time() > time);
		key(KeyEvent.KEYCODE_BACK);
		tap(-150, -286); // return
		assertTrue(surface() instanceof SurfaceTitle);
	}

	@Test
	public void changedVolumeAndMusicAreSavedOnResumeAndOnReturn() throws Exception {
		SharedPreferences saved = activity.getPreferences(0);
		play();
		key(KeyEvent.KEYCODE_BACK);
		tap(164, 204); // volume plus
		tap(-141, 99); // music
		assertFalse(Music.IsPlay());
		// Volume and music changes take effect at once, but preferences keep 5 until resume writes
		// 6 and music off.
		assertEquals(5, saved.getInt("SoundValue", 0));
		tap(0, -76); // resume
		assertEquals(6, saved.getInt("SoundValue", 0));
		assertFalse(saved.getBoolean("IsMusic", true));
		step(100);
		key(KeyEvent.KEYCODE_BACK);
		tap(-60, 204); // volume minus
		tap(-141, 99); // music
		assertTrue(Music.IsPlay());
		tap(-150, -286); // return
		// Return writes the settings too, putting back 5 and music on.
		assertEquals(5, saved.getInt("SoundValue", 0));
		assertTrue(saved.getBoolean("IsMusic", false));
	}
}
