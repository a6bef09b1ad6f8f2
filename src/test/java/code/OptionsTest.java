/*
 * Exercises the options dialog opened from the title: taps on its volume, music, language and info
 * controls, then OK, cancel, back or menu. Each test checks what reaches SaveGame, the activity's
 * preferences, the media player's volume, Sound's volume and the resource locale. dimmed reads the
 * black shape layer the surface shows while the dialog is open. volume reads the left channel of
 * Music's player through its Robolectric shadow.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import JaldaLio.ht2Game;

import Sources.Music;
import Sources.Sound;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import code.System.SaveGame;

import org.junit.Test;

public class OptionsTest extends GameTest {
	static float volume() throws Exception {
		return shadowOf((MediaPlayer) staticField(Music.class, "mMediaPlayer")).getLeftVolume();
	}

	boolean dimmed() throws Exception {
		return ht2Game.HT_GetVisible((Long) field(surface(), "pLayer_Shape_Black"));
	}

	@Test
	public void okSavesAndAppliesVolumeAndMusic() throws Exception {
		tap(-230, -412);
		assertTrue(dimmed());
		// From the default of 5, one tap on volume plus gives 6 and the music toggle stops the
		// music; the OK tap at (70, -125) then stores both.
		tap(224, 45);
		tap(-141, -60);
		assertFalse(Music.IsPlay());
		tap(70, -125);
		assertFalse(dimmed());
		assertEquals(6, SaveGame.SoundValue);
		assertEquals(6, activity.getPreferences(0).getInt("SoundValue", 0));
		assertFalse(activity.getPreferences(0).getBoolean("IsMusic", true));
		// A SoundValue of 6 becomes a volume of 0.6 for both the music player and Sound.
		assertEquals(0.6f, volume(), 0.001f);
		assertEquals(0.6f, (Float) staticField(Sound.class, "mVolume"), 0.001f);
		assertFalse(Music.IsPlay());
		// Toggling music again plays it at once, but cancel at (190, -125) puts the saved off
		// state back.
		tap(-230, -412);
		tap(-141, -60);
		assertTrue(Music.IsPlay());
		tap(190, -125);
		assertFalse(Music.IsPlay());
	}

	@Test
	public void aHeldVolumeButtonRepeats() throws Exception {
		// Menu on the title opens the same dialog the tap at (-230, -412) does.
		key(KeyEvent.KEYCODE_MENU);
		touch(MotionEvent.ACTION_DOWN, 224, 45);
		// Held from 5: after 29 frames only the first step to 6 has happened; 21 more frames add
		// the repeats that reach 8, which OK saves.
		step(29);
		assertEquals(6, field(surface(), "mSoundValue"));
		step(21);
		touch(MotionEvent.ACTION_UP, 224, 45);
		step(1);
		tap(70, -125);
		assertEquals(8, SaveGame.SoundValue);
	}

	@Test
	public void eachLanguageLabelSetsItsLanguage() throws Exception {
		// Each row holds the x and y of a language label and the language number it sets; locales
		// is indexed by that number, with index 0 empty.
		int[][] labels = { { -110, 5, 3 }, { -110, 70, 1 }, { 110, 5, 4 }, { -110, -60, 5 }, { 110, 70, 2 } };
		String[] locales = { "", "zh", "en", "ja", "ko", "ar" };
		for (int[] label : labels) {
			tap(-230, -412);
			// Opens the language page at (-166, 161) before picking a label and confirming with
			// OK.
			tap(-166, 161);
			tap(label[0], label[1]);
			tap(70, -125);
			assertEquals(label[2], SaveGame.Language);
			assertEquals(label[2], activity.getPreferences(0).getInt("language", 0));
			assertEquals(locales[label[2]], activity.getResources().getConfiguration().locale.getLanguage());
		}
	}

	@Test
	public void theCompanyPageLinksToTheWebsite() throws Exception {
		tap(-230, -412);
		tap(178, 178);
		// The tap at (178, 178) shows the option dialog's info layer, and its button at (-135,
		// -160) starts a view intent.
		assertTrue(ht2Game.HT_GetVisible((Long) field(field(surface(), "pOptionDialog"), "pLayerDialog_RalreVex_Info")));
		tap(-135, -160);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.studio.example", intent.getDataString());
	}

	@Test
	public void cancelBackAndMenuPutTheSavedSettingsBack() throws Exception {
		// The three ways of closing without OK: the cancel button, back and menu.
		Runnable[] closers = { () -> tap(190, -125), () -> key(KeyEvent.KEYCODE_BACK), () -> key(KeyEvent.KEYCODE_MENU) };
		for (Runnable close : closers) {
			tap(-230, -412);
			// A volume change, a music toggle and the label at (-110, 5) that sets language 3, all
			// of which closing must undo.
			tap(0, 45);
			tap(-141, -60);
			tap(-166, 161);
			tap(-110, 5);
			close.run();
			assertFalse(dimmed());
			assertTrue(Music.IsPlay());
			assertTrue(((MediaPlayer) staticField(Music.class, "mMediaPlayer")).isLooping());
			assertEquals(0.5f, volume(), 0.001f);
			assertEquals(5, activity.getPreferences(0).getInt("SoundValue", 0));
			assertEquals(2, SaveGame.Language);
			// Back while the dialog is open closes it but must not finish the activity.
			assertFalse(activity.isFinishing());
		}
	}
}
