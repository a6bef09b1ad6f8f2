package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import JaldaLio.ht2Game;

import android.content.SharedPreferences;

import code.System.SaveGame;

import java.lang.reflect.Field;

import org.junit.Test;

public class UnlimitedTest extends GameTest {
	private static final byte RESULT = 0x20;

	/** Opens unlimited play as a player who has seen the tutorial. */
	private void play() {
		SaveGame.IsTutorials = false;
		tap(-2, -244);
	}

	/** Waits out Ready/Go, plays the 60 seconds having scored score, and returns the result dialog as it opens. */
	private Object game(long score) throws Exception {
		step(100);
		Field scored = SurfacePlay.class.getDeclaredField("mScore");
		scored.setAccessible(true);
		scored.setLong(surface(), score);
		for (int i = 0; i < 4000 && (byte) field(surface(), "mMainStatus") != RESULT; i++) {
			step(1);
		}
		return field(surface(), "pPlayDialog");
	}

	private static long shown(Object dialog) throws Exception {
		return (long) field(dialog, "mUnlimitedScore");
	}

	private static boolean visible(Object dialog, String layer) throws Exception {
		return ht2Game.HT_GetVisible((long) field(dialog, layer));
	}

	@Test
	public void timeOverShowsTheBonusedScoreSavesTheNewBestAndReportsIt() throws Exception {
		SharedPreferences saved = activity.getPreferences(0);
		SaveGame.Level = 5; // five levels passed with two stars or more
		play();
		Object dialog = game(1000);
		step(200);
		assertEquals(1100, shown(dialog));
		assertTrue(visible(dialog, "pLayer_New"));
		assertEquals(1100, saved.getLong("Score", 0));
		assertEquals(1100, saved.getLong("Reportscore", 0));
		tap(-100, -180); // return
		assertTrue(surface() instanceof SurfaceTitle);
	}

	@Test
	public void theBonusIsTwoPercentPerLevelPassedCountedUpOnTheResult() throws Exception {
		SaveGame.Level = 3;
		play();
		// 6 percent of 1234 is 74.04: 74 points, counted one a frame once the percent shows after 30 frames.
		Object dialog = game(1234);
		assertEquals(1234, shown(dialog));
		step(30);
		assertFalse(visible(dialog, "pLayer_Extra_Percent"));
		step(11);
		assertTrue(visible(dialog, "pLayer_Extra_Percent"));
		assertEquals(1244, shown(dialog));
		step(100);
		assertEquals(1308, shown(dialog));

		tap(100, -180); // retry
		assertEquals(0L, field(surface(), "mScore"));
		dialog = game(1000);
		step(40);
		tap(0, 200); // a tap on the result skips the count
		assertEquals(1060, shown(dialog));

		SaveGame.Level = 0;
		tap(100, -180); // retry
		dialog = game(1000);
		step(200);
		assertEquals(1000, shown(dialog));
	}

	@Test
	public void onlyAHigherScoreIsANewBest() throws Exception {
		play();
		game(500);
		step(200);
		assertEquals(500, SaveGame.Score);
		tap(100, -180); // retry
		Object dialog = game(500);
		step(200);
		assertFalse(visible(dialog, "pLayer_New"));
		tap(100, -180); // retry
		dialog = game(400);
		step(200);
		assertFalse(visible(dialog, "pLayer_New"));
		assertEquals(500, SaveGame.Score);
		tap(100, -180); // retry
		dialog = game(501);
		step(200);
		assertTrue(visible(dialog, "pLayer_New"));
		assertEquals(501, activity.getPreferences(0).getLong("Score", 0));
	}
}
