/*
 * Checks how the activity's lifecycle reaches the game. Pause and resume with window focus toggle
 * the loop object's mIsPause flag and the music, and volume keys step the system music stream.
 * Destroy releases the loop, textures, sound pool, media player, database, share and ad objects. A
 * first start picks the saved language from the device locale. Objects are reached through static
 * and instance fields by reflection with GameTest's helpers.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import JaldaLio.ht2Game;

import Sources.Music;
import Sources.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import code.Advertisement.Admob_Interstitial;
import code.System.SaveGame;
import code.Title.Sources.ShareMessage;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LifecycleTest extends GameTest {
	boolean loopPaused() throws Exception {
		// Reads the pause flag of the object held in the activity's mSurfaceViewThread field.
		return (Boolean) field(field(activity, "mSurfaceViewThread"), "mIsPause");
	}

	@Test
	public void pauseAndResumeHoldTheLoopAndTheMusic() throws Exception {
		assertEquals(1, Music.GetActive());
		// The lifecycle pause is paired with a focus loss and the resume with a focus gain;
		// between them Music.GetActive goes from 1 to 2 and back.
		controller.pause().windowFocusChanged(false);
		assertTrue(loopPaused());
		assertEquals(2, Music.GetActive());
		assertFalse(Music.IsPlay());
		controller.resume().windowFocusChanged(true);
		assertFalse(loopPaused());
		assertEquals(1, Music.GetActive());
		assertTrue(Music.IsPlay());
	}

	@Test
	public void volumeKeysChangeTheMusicStream() throws Exception {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 7 leaves room both ways: one step up gives 8, then two down give 6.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void destroyFreesTheLoopSoundsMusicSavesAndAds() throws Exception {
		// The layout holding the game's views is taken before destroy, which must leave it with no
		// children.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		controller.pause().stop().destroy();
		assertNull(field(activity, "mSurfaceViewThread"));
		// A texture lookup by name that returns 0 shows the texture store was emptied.
		assertEquals(0, ht2Game.HT_GetTextureFromName("TXTE.png"));
		assertNull(staticField(Sound.class, "mSoundPool"));
		assertTrue(Music.IsMediaPlayerNull());
		assertNull(staticField(SaveGame.class, "mSQLiteDatabase"));
		assertNull(staticField(ShareMessage.class, "pActivity"));
		assertEquals(0, layout.getChildCount());
		assertNull(staticField(Admob_Interstitial.class, "pAdmob"));
	}

	@Test
	public void theFirstStartPicksTheLanguageFromTheDeviceLocale() throws Exception {
		Locale device = Locale.getDefault();
		String[] locales = { "zh", "ja", "ko", "ar", "fr" };
		// Paired by index with locales: zh gives 1, ja 3, ko 4, ar 5, and fr gives 2.
		int[] languages = { 1, 3, 4, 5, 2 };
		try {
			for (int i = 0; i < locales.length; i++) {
				// Each round destroys the activity, clears its preferences and resets
				// SaveGame.Language, so the next setup is a first start under the new default
				// locale.
				controller.pause().stop().destroy();
				activity.getPreferences(0).edit().clear().commit();
				SaveGame.Language = SaveGame.kLANGUAGE_NULL;
				Locale.setDefault(new Locale(locales[i]));
				controller = Robolectric.buildActivity(activityMain.class).setup();
				activity = controller.get();
				assertEquals(languages[i], SaveGame.Language);
				assertEquals(languages[i], activity.getPreferences(0).getInt("language", 0));
			}
		} finally {
			// Restores the JVM's default locale even when an assertion fails, so later tests run
			// under the usual locale.
			Locale.setDefault(device);
		}
	}
}
