package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import JaldaLio.ht2Game;

import android.database.Cursor;

import code.Play.Objects.objBlock;
import code.Play.Objects.objBlockData;
import code.System.SaveGame;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.Test;

public class PlayTest extends GameTest {
	private static final byte NORMAL = 1, READY_GO = 2, TUTORIALS = 7, RESULT = 0x20;

	/** Fruit kinds by cell, a row a string from the top; the fruit of kind 1 make the chains. */
	private static final String[] BOARD = {
			"1234523",
			"2345234",
			"3452345",
			"4111112",
			"5234523",
			"2345234",
			"3452341"};

	@Test
	public void levelPlayRunsFromTheTutorialToTheResult() throws Exception {
		tap(-2, -94);
		step(1);
		tap(-222, 300);
		step(1);
		assertEquals(TUTORIALS, status());
		assertTrue(visible(field(field(surface(), "pHelp"), "pLayer_Content")));
		// Ten help pages; the right button on the last one ends the tutorial.
		for (int i = 0; i < 9; i++) {
			tap(210, -300);
		}
		assertEquals(TUTORIALS, status());
		tap(210, -300);
		assertFalse(SaveGame.IsTutorials);
		assertFalse(activity.getPreferences(0).getBoolean("IsTutorials", true));
		assertEquals(READY_GO, status());
		assertEquals(800L, field(surface(), "mTargetScore"));
		assertTrue(visible(field(surface(), "pLayer_ReadyGO_TargetScore_Num")));
		playUntilGo();
		assertFalse(visible(field(surface(), "pLayer_ReadyGO_TargetScore_Num")));

		arrange(BOARD);
		chain(1, 3, 2, 3, 3, 3);
		// A 60-second game at 60 frames a second: the red frame warns from 8 seconds left.
		step(3100);
		assertFalse(redFrame());
		step(30);
		assertTrue(redFrame());
		step(600);
		assertEquals(RESULT, status());
		assertEquals(1, stars(0));
		assertEquals(30, SaveGame.Score);
		assertEquals(30, activity.getPreferences(0).getLong("Score", 0));
		assertEquals(30, activity.getPreferences(0).getLong("Reportscore", 0));

		tap(-100, -180);
		assertTrue(surface() instanceof SurfaceLevel);
	}

	@Test
	public void chainsScoreByLengthTwoIsAPenaltyAndDraggingBackUndoes() throws Exception {
		startLevelOne();
		arrange(BOARD);
		chain(1, 3, 2, 3, 3, 3);
		step(60);
		assertEquals(30L, score());
		arrange(BOARD);
		chain(1, 3, 2, 3, 3, 3, 4, 3, 5, 3);
		step(60);
		assertEquals(130L, score());
		arrange(BOARD);
		chain(1, 3, 2, 3);
		step(60);
		assertEquals(120L, score());
		assertEquals(0, field(field(surface(), "pBONUS"), "mCombo"));

		arrange(BOARD);
		assertEquals("....... ....... ....... .xxx... ....... ....... .......", clears(1, 3, 2, 3, 3, 3, 4, 3, 3, 3));
	}

	@Test
	public void effectBlocksClearTheirPattern() throws Exception {
		startLevelOne();
		assertEquals("....... ....... ..xxx.. ..xxx.. ..xxx.. ....... .......", clearsWith(objBlockData.kBLOCK_EFFECT_TYPE_BOMB));
		assertEquals("...x... ...x... ...x... ..xxx.. ...x... ...x... ...x...", clearsWith(objBlockData.kBLOCK_EFFECT_TYPE_VERTICAL));
		assertEquals("....... ....... ....... xxxxxxx ....... ....... .......", clearsWith(objBlockData.kBLOCK_EFFECT_TYPE_HORIZONTAL));
		assertEquals("...x... ...x... ...x... xxxxxxx ...x... ...x... ...x...", clearsWith(objBlockData.kBLOCK_EFFECT_TYPE_CROSS));
		assertEquals("x...... ....... ....... .xxxxx. ....... ....... ......x", clearsWith(objBlockData.kBLOCK_EFFECT_TYPE_SAME));

		Object countdown = field(surface(), "pCountdown");
		int time = (Integer) field(countdown, "mTime");
		assertEquals("....... ....... ....... ..xxx.. ....... ....... .......", clearsWith(objBlockData.kBLOCK_EFFECT_TYPE_TIME));
		// Sixty frames of settling and four of the drag, five seconds back.
		assertEquals(time - 64 + 5 * 60, field(countdown, "mTime"));

		// Ice: two with the ice block are dropped without a penalty; in a chain the block stays,
		// freed of its ice, and counts.
		step(60);
		long score = score();
		assertEquals("....... ....... ....... ....... ....... ....... .......", clearsWith(objBlockData.kBLOCK_EFFECT_TYPE_ICE, 3, 3, 4, 3));
		step(60);
		assertEquals(score, score());
		objBlock ice = grid()[3][3];
		assertEquals("....... ....... ....... ..x.x.. ....... ....... .......", clears(2, 3, 3, 3, 4, 3));
		assertEquals(objBlockData.kBLOCK_EFFECT_TYPE_NULL, ice.pData.mType_Effect);
		step(60);
		assertTrue(score() > score);
	}

	@Test
	public void fiveCombosFlashAndDoubleTheScoreUntilTheyRunOut() throws Exception {
		startLevelOne();
		Object bonus = field(surface(), "pBONUS");
		for (int i = 0; i < 5; i++) {
			arrange(BOARD);
			chain(1, 3, 2, 3, 3, 3);
			step(60);
		}
		assertEquals(150L, score());
		assertTrue(flash());
		arrange(BOARD);
		chain(1, 3, 2, 3, 3, 3);
		step(60);
		assertEquals(210L, score());
		step(600);
		assertEquals(0, field(bonus, "mCombo"));
		assertFalse(flash());
	}

	@Test
	public void starsFollowTheScoreOverTheTargetAndOnlyRise() throws Exception {
		startLevelOne();
		// Below the target of 800: one star, not passed.
		arrange(BOARD);
		chain(1, 3, 2, 3, 3, 3);
		playToTheResult();
		assertEquals(1, stars(0));
		assertEquals(1, starsShown());
		assertEquals(0, SaveGame.Level);

		// Retry goes through Ready/Go without the tutorial. 49 fruit of a kind at 20: 980 is
		// 180 over the target, two stars.
		tap(100, -180);
		step(1);
		assertEquals(READY_GO, status());
		playUntilGo();
		assertEquals(0L, score());
		clearAll();
		playToTheResult();
		assertEquals(980, SaveGame.Score);
		assertEquals(2, stars(0));
		assertEquals(2, starsShown());
		assertEquals(1, SaveGame.Level);

		// 1960 is 300 or more over: three stars.
		tap(-8, -236);
		playUntilGo();
		clearAll();
		step(60);
		clearAll();
		playToTheResult();
		assertEquals(3, stars(0));
		assertEquals(3, starsShown());
		assertEquals(1, SaveGame.Level);
		assertEquals(1960, activity.getPreferences(0).getLong("Reportscore", 0));

		// Next plays level 2.
		tap(138, -156);
		playUntilGo();
		assertEquals(1, Definition.mCurrentID);
		assertEquals(900L, field(surface(), "mTargetScore"));
	}

	private void startLevelOne() throws Exception {
		SaveGame.IsTutorials = false;
		tap(-2, -94);
		step(1);
		tap(-222, 300);
		playUntilGo();
	}

	private byte status() throws Exception {
		return (Byte) field(surface(), "mMainStatus");
	}

	private long score() throws Exception {
		return (Long) field(surface(), "mScore");
	}

	private void playUntilGo() throws Exception {
		for (int i = 0; i < 300 && status() != NORMAL; i++) {
			step(1);
		}
		assertEquals(NORMAL, status());
	}

	private void playToTheResult() throws Exception {
		for (int i = 0; i < 4000 && status() != RESULT; i++) {
			step(1);
		}
		// The bar fills, then the stars appear one after the other.
		step(150);
	}

	private static boolean visible(Object layer) {
		return ht2Game.HT_GetVisible((Long) layer);
	}

	private boolean redFrame() throws Exception {
		return visible(((long[]) field(field(surface(), "pFruitBlock"), "pLayer_RedFrame"))[0]);
	}

	private boolean flash() throws Exception {
		return visible(((long[]) field(field(surface(), "pFruitBlock"), "pLayer_Flash"))[0]);
	}

	private int starsShown() throws Exception {
		int shown = 0;
		for (long star : (long[]) field(field(surface(), "pPlayDialog"), "pLayer_Star")) {
			shown += ht2Game.HT_GetVisible(star) ? 1 : 0;
		}
		return shown;
	}

	/** The stars of the level's LevelData row, which is passed from two stars. */
	private static int stars(int level) {
		try (Cursor cursor = SaveGame.FindLevel(level)) {
			assertTrue(cursor.moveToNext());
			assertEquals(cursor.getInt(cursor.getColumnIndex("Score")) > 1, cursor.getInt(cursor.getColumnIndex("IsPass")) == 1);
			return cursor.getInt(cursor.getColumnIndex("Score"));
		}
	}

	/** The board's cells, [column][row] with row 0 at the top. */
	private objBlock[][] grid() throws Exception {
		return (objBlock[][]) field(field(surface(), "pFruitBlock"), "pBlock");
	}

	/** Gives the settled board the fruit kinds of rows, without effects. */
	private void arrange(String... rows) throws Exception {
		objBlock[][] grid = grid();
		for (int j = 0; j < rows.length; j++) {
			for (int i = 0; i < rows[j].length(); i++) {
				objBlockData data = grid[i][j].pData;
				data.RemoveAndFreeEffect();
				data.mType = (byte) (rows[j].charAt(i) - '0');
				data.mStatus = objBlockData.kBLOCK_STATUS_NORMAL;
			}
		}
	}

	/** Drags through the centres of the cells given as column, row pairs. */
	private void chain(int... cells) {
		float[] points = new float[cells.length];
		for (int k = 0; k < cells.length; k += 2) {
			points[k] = -270 + 90 * cells[k];
			points[k + 1] = 224 - 90 * cells[k + 1];
		}
		drag(points);
	}

	/** Drags the chain and draws the board, x where a fruit was cleared. */
	private String clears(int... cells) throws Exception {
		objBlock[][] grid = grid();
		objBlockData[][] before = new objBlockData[7][7];
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				before[i][j] = grid[i][j].pData;
			}
		}
		chain(cells);
		Set<objBlockData> after = Collections.newSetFromMap(new IdentityHashMap<>());
		for (objBlock[] column : grid) {
			for (objBlock block : column) {
				after.add(block.pData);
			}
		}
		StringBuilder board = new StringBuilder();
		for (int j = 0; j < 7; j++) {
			board.append(j > 0 ? " " : "");
			for (int i = 0; i < 7; i++) {
				board.append(after.contains(before[i][j]) ? '.' : 'x');
			}
		}
		return board.toString();
	}

	/** Lets the board settle, arranges BOARD with the effect on the middle fruit and drags. */
	private String clearsWith(byte effect, int... cells) throws Exception {
		step(60);
		arrange(BOARD);
		objBlockData middle = grid()[3][3].pData;
		middle.AddEffect(middle.pCanvas, effect);
		return clears(cells.length > 0 ? cells : new int[] {2, 3, 3, 3, 4, 3});
	}

	/** Makes every fruit one kind, one of them the same-kind block, and drags three. */
	private void clearAll() throws Exception {
		arrange("1111111", "1111111", "1111111", "1111111", "1111111", "1111111", "1111111");
		objBlockData middle = grid()[3][3].pData;
		middle.AddEffect(middle.pCanvas, objBlockData.kBLOCK_EFFECT_TYPE_SAME);
		chain(2, 3, 3, 3, 4, 3);
	}
}
