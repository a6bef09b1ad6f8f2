package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import code.System.SaveGame;

import org.junit.Test;

public class TitleTest extends GameTest {
	@Test
	public void startReachesTheTitleWithTheLanguageSaved() throws Exception {
		assertTrue(surface() instanceof SurfaceTitle);
		assertEquals(2, activity.getPreferences(0).getInt("language", 0));
		assertEquals(2, SaveGame.Language);
	}

	@Test
	public void backOnTheTitleEndsTheGame() throws Exception {
		key(KeyEvent.KEYCODE_BACK);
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
