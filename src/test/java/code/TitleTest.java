/*
 * Checks the state the game reaches at start-up and what the title screen's buttons and back key
 * lead to.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import JaldaLio.ht2Game;

import Sources.Music;

import android.view.KeyEvent;

import code.System.SaveGame;

import org.junit.Test;

public class TitleTest extends GameTest {
	@Test
	public void startReachesTheTitleWithTheLanguageSaved() throws Exception {
		assertTrue(surface() instanceof SurfaceTitle);
		assertEquals(2, activity.getPreferences(0).getInt("language", 0));
		assertEquals(2, SaveGame.Language);
		for (String name : new String[] { "TXTE", "NO", "star", "Help", "A-key", "A-site", "C-fruit", "C-Interface", "C-bomb", "C-cross", "good" }) {
			// The texture name is the assertion message, so a failure names the texture that did
			// not load.
			assertTrue(name, ht2Game.HT_GetTextureFromName(name + ".png") != 0);
		}
		assertTrue(Music.IsPlay());
	}

	@Test
	public void backOnTheTitleEndsTheGame() throws Exception {
		key(KeyEvent.KEYCODE_BACK);
		// Unlike back in the share dialog, back here finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void levelPlayOpensTheLevelSelect() throws Exception {
		tap(-2, -94);
		assertTrue(surface() instanceof SurfaceLevel);
	}

	@Test
	public void unlimitedModeOpensUnlimitedPlay() throws Exception {
		tap(-2, -244);
		assertTrue(surface() instanceof SurfacePlayUnlimited);
	}
}
