/*
 * Drives the level select through real taps, drags and keys on top of the shared game harness,
 * then reads its state back: the gallery's current page, each tile's on-screen x, the lock flag
 * and visible star layers of the objLevelSelect list, and the help dialog's fields by reflection.
 * Each test opens the screen from the title with openLevelSelect. Several go back with the back
 * key and reopen it, so each opening builds the tiles again from the records set up through
 * SaveGame beforehand.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import JaldaLio.Sources.HTObject;
import JaldaLio.Sources.ht2Gallery;
import JaldaLio.ht2Game;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import code.Level.Objects.objLevelSelect;
import code.System.SaveGame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LevelSelectTest extends GameTest {
	/** Lets the title take its first frame, opens the level select and lets it take its own. */
	private void openLevelSelect() throws Exception {
		step(1);
		// On the title, the tap at virtual (-2, -94) is the one that opens the level select, as
		// the assertion below checks.
		tap(-2, -94);
		step(1);
		assertTrue(surface() instanceof SurfaceLevel);
	}

	/** A swipe of 400 to the left (next page) or right, then the frames to settle. */
	private void swipe(int direction) {
		// Four points 100 apart: with direction -1 they run from x 200 to -200, a leftward swipe,
		// and with 1 they mirror rightward. drag spends a frame on each point and one on the
		// release, so the 30 frames after let the slide settle before positions are read.
		drag(-200 * direction, 0, -100 * direction, 0, 100 * direction, 0, 200 * direction, 0);
		step(30);
	}

	private static int page() {
		// Pages count from 1, as the assertions below show.
		return ht2Gallery.HT_GY_GetCurrentPage();
	}

	private static objLevelSelect level(int id) {
		// Walks the linked list of tiles from its head; an id that is not in the list runs off the
		// end and fails with a NullPointerException when mID is read.
		HTObject object = objLevelSelect.GetHead();
		while (((objLevelSelect) object).mID != id) {
			object = object.next;
		}
		return (objLevelSelect) object;
	}

	/** The on-screen x of a level's tile. */
	private static float x(int id) {
		return ht2Game.HT_GetX(level(id).pLayer_Background);
	}

	private static List<Integer> openLevels() {
		List<Integer> open = new ArrayList<>();
		// Collects the ids of unlocked tiles in the list's own order, which the assertions expect
		// to be ascending.
		for (HTObject object = objLevelSelect.GetHead(); object != null; object = object.next) {
			if (!((objLevelSelect) object).mIsLock) {
				open.add(((objLevelSelect) object).mID);
			}
		}
		return open;
	}

	private static int stars(int id) {
		int count = 0;
		// A tile with no saved record has no visible star, so this returns 0 for it.
		for (long layer : level(id).pLayer_Star) {
			count += ht2Game.HT_GetVisible(layer) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void swipingTurnsToTheSecondPageAndBack() throws Exception {
		openLevelSelect();
		swipe(-1);
		// After one leftward swipe, page 2 begins with level id 20, whose tile takes the x of -222
		// that level 0 holds on page 1.
		assertEquals(2, page());
		assertEquals(-222, x(20), 0);
		swipe(1);
		assertEquals(1, page());
		assertEquals(-222, x(0), 0);
	}

	@Test
	public void helpPagesThroughAndClosesAfterItsLastPage() throws Exception {
		openLevelSelect();
		tap(246, 432);
		Object help = field(surface(), "pHelp");
		long content = (Long) field(help, "pLayer_Content");
		assertTrue(ht2Game.HT_GetVisible(content));
		// Two forward taps and one back leave mCurrentPage at 1, so the help counts its pages from
		// 0.
		tap(210, -300);
		tap(210, -300);
		tap(-210, -300);
		assertEquals(1, field(help, "mCurrentPage"));
		// Nine more forward taps pass the last page and close the help without leaving the level
		// select.
		for (int i = 0; i < 9; i++) {
			tap(210, -300);
		}
		assertFalse(ht2Game.HT_GetVisible(content));
		assertTrue(surface() instanceof SurfaceLevel);
	}

	@Test
	public void returnGoesToTheTitleKeepingThePage() throws Exception {
		openLevelSelect();
		swipe(-1);
		// The top-left tap is the return button; Definition.mCurrentPage still holds 2 after it,
		// which is what a later opening reads.
		tap(-246, 432);
		assertTrue(surface() instanceof SurfaceTitle);
		assertEquals(2, Definition.mCurrentPage);
	}

	@Test
	public void backGoesToTheTitleAndTheLevelSelectReopensOnTheSamePage() throws Exception {
		openLevelSelect();
		swipe(-1);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(surface() instanceof SurfaceTitle);
		// Reopening after back lands on page 2 again, with level 20 in the first tile position.
		openLevelSelect();
		assertEquals(2, page());
		assertEquals(-222, x(20), 0);
	}

	@Test
	public void tappingAnOpenLevelStartsIt() throws Exception {
		// A passed record for level 0 unlocks level 1, whose tile is at (-74, 300); starting it
		// sets Definition.mCurrentID to 1.
		SaveGame.SaveLevel(0, true, 2);
		openLevelSelect();
		tap(-74, 300);
		assertTrue(surface() instanceof SurfacePlayLevel);
		assertEquals(1, Definition.mCurrentID);
	}

	@Test
	public void tappingALockedLevelDoesNothing() throws Exception {
		openLevelSelect();
		// Without a record, the same tap lands on locked level 1 and the screen stays.
		tap(-74, 300);
		assertTrue(surface() instanceof SurfaceLevel);
	}

	@Test
	public void levelsOpenUpToTheFirstWithoutAPassedRecord() throws Exception {
		openLevelSelect();
		// With no records, only level 0 is open.
		assertEquals(Arrays.asList(0), openLevels());
		// A failed level stays open to replay and keeps the next one locked.
		SaveGame.SaveLevel(0, false, 1);
		// Back and reopening rebuild the tiles, so the lock flags are read again from the saved
		// records.
		key(KeyEvent.KEYCODE_BACK);
		openLevelSelect();
		assertEquals(Arrays.asList(0), openLevels());
		// Passing it on a replay opens the next level.
		SaveGame.UpdateLevel(0, true, 2);
		key(KeyEvent.KEYCODE_BACK);
		openLevelSelect();
		assertEquals(Arrays.asList(0, 1), openLevels());
		// Level 1 follows the same rule: a failed save keeps level 2 locked, and passing it on an
		// update opens level 2.
		SaveGame.SaveLevel(1, false, 1);
		key(KeyEvent.KEYCODE_BACK);
		openLevelSelect();
		assertEquals(Arrays.asList(0, 1), openLevels());
		SaveGame.UpdateLevel(1, true, 3);
		key(KeyEvent.KEYCODE_BACK);
		openLevelSelect();
		assertEquals(Arrays.asList(0, 1, 2), openLevels());
	}

	@Test
	public void buildingTheLevelSelectClosesEveryRecordItReads() throws Exception {
		SaveGame.SaveLevel(0, true, 2);
		// The saves are reopened with a factory that keeps each cursor the level select gets.
		List<Cursor> cursors = new ArrayList<>();
		// The static database handle is swapped by reflection for one opened on the same file with
		// a cursor factory, so every cursor a query creates is recorded.
		Field database = SaveGame.class.getDeclaredField("mSQLiteDatabase");
		database.setAccessible(true);
		String path = ((SQLiteDatabase) database.get(null)).getPath();
		database.set(null, SQLiteDatabase.openDatabase(path, (db, driver, table, query) -> {
			Cursor cursor = new SQLiteCursor(driver, table, query);
			cursors.add(cursor);
			return cursor;
		}, SQLiteDatabase.OPEN_READWRITE));
		openLevelSelect();
		// Without this check the loop below would pass even if no cursor were made.
		assertFalse(cursors.isEmpty());
		for (Cursor cursor : cursors) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void recordedLevelsShowTheirSavedStars() throws Exception {
		// Stars come from the saved count whether or not the level was passed; level 3 has no
		// record and shows none.
		SaveGame.SaveLevel(0, true, 3);
		SaveGame.SaveLevel(1, true, 2);
		SaveGame.SaveLevel(2, false, 1);
		openLevelSelect();
		assertEquals(3, stars(0));
		assertEquals(2, stars(1));
		assertEquals(1, stars(2));
		assertEquals(0, stars(3));
	}

	@Test
	public void swipesStopAtTheFirstAndLastPageAndShortDragsSettleBack() throws Exception {
		openLevelSelect();
		// A swipe begun on the open level 1 is no tap.
		drag(-222, 300, -100, 300, 100, 300);
		// The drag moves 322 rightward on the first page, yet the page stays 1 and level 0 returns
		// to -222, because no page comes before the first.
		step(30);
		assertTrue(surface() instanceof SurfaceLevel);
		assertEquals(1, page());
		assertEquals(-222, x(0), 0);
		// A leftward drag of only 80 settles back to the same page.
		drag(100, 0, 50, 0, 20, 0);
		step(30);
		assertEquals(1, page());
		assertEquals(-222, x(0), 0);
		swipe(-1);
		// A second leftward swipe still leaves page 2, so no page follows it.
		swipe(-1);
		assertEquals(2, page());
		assertEquals(-222, x(20), 0);
	}

	@Test
	public void whileTheHelpIsShownSwipesAreIgnoredAndBackOnlyClosesIt() throws Exception {
		openLevelSelect();
		tap(246, 432);
		// With the help open, the swipe leaves page 1 unchanged.
		swipe(-1);
		assertEquals(1, page());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(ht2Game.HT_GetVisible((Long) field(field(surface(), "pHelp"), "pLayer_Content")));
		assertTrue(surface() instanceof SurfaceLevel);
	}
}
