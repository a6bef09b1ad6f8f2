/*
 * Drives the share dialog with simulated taps, drags and key events, and checks which Intent, if
 * any, it starts. Every test first opens the dialog with a tap at (0, -412).
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import JaldaLio.ht2Game;

import android.content.Intent;
import android.view.KeyEvent;

import code.System.SaveGame;

import org.junit.Test;

public class ShareTest extends GameTest {
	/**
	 * Reads pShareDialog from the current surface, then its pLayerShare_Panel handle, and asks the
	 * engine whether that layer is visible.
	 */
	boolean shareOpen() throws Exception {
		return ht2Game.HT_GetVisible((Long) field(field(surface(), "pShareDialog"), "pLayerShare_Panel"));
	}

	@Test
	public void aShareTargetSendsTheBestScore() throws Exception {
		// The text of each share Intent is expected to contain this best score.
		SaveGame.Score = 4321;
		tap(0, -412);
		assertTrue(shareOpen());
		tap(-100, 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("4321"));
		tap(100, 0);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("4321"));
	}

	@Test
	public void onlyAReleaseOnThePressedTargetShares() throws Exception {
		tap(0, -412);
		// A press on the left target that is released on the right target must start nothing. The
		// later tap at (0, 50) must leave the dialog open.
		drag(-100, 0, 0, 0, 100, 0);
		tap(0, 50);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(shareOpen());
	}

	@Test
	public void aTapOutsideBackAndMenuCloseTheDialog() throws Exception {
		Runnable[] closers = { () -> tap(0, 200), () -> key(KeyEvent.KEYCODE_BACK), () -> key(KeyEvent.KEYCODE_MENU) };
		for (Runnable close : closers) {
			// The dialog is reopened on every pass, so each closer is checked on its own.
			tap(0, -412);
			close.run();
			assertFalse(shareOpen());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		// These closers shut only the dialog and never finish the activity.
		assertFalse(activity.isFinishing());
	}
}
