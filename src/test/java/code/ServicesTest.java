/*
 * Checks the services reached from the title. The button at (230, -412) signs in to the
 * leaderboard and opens it. A score reported while signed out waits in preferences for the next
 * sign-in, and an unusable games service gives an alert instead. The ad banner is placed at the
 * bottom and hidden on the title, and the interstitial's request is cleared on the title and made
 * again in play.
 */
package code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import code.Advertisement.Admob_Banner;
import code.Advertisement.Admob_Interstitial;
import code.Manage.GameCenter;

import com.google.android.gms.games.Games;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServicesTest extends GameTest {
	@Test
	public void leaderboardSignsInAndOpens() throws Exception {
		tap(230, -412);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", intent.getAction());
		assertEquals("high_score", intent.getStringExtra("leaderboard_id"));
	}

	@Test
	public void aScoreReportedSignedOutWaitsSavedForTheNextSignIn() throws Exception {
		((Map<?, ?>) staticField(Games.Leaderboards.class, "sBest")).clear();
		// Of 120 and 80 reported while signed out, only 120 is kept, with the pending flag set.
		GameCenter.ReportScore(120);
		GameCenter.ReportScore(80);
		SharedPreferences prefs = activity.getPreferences(0);
		assertTrue(prefs.getBoolean("IsReportscore", false));
		assertEquals(120, prefs.getLong("Reportscore", 0));
		// The first tap signs in and sends the pending score, clearing the flag; the second opens
		// the leaderboard, whose intent carries 120 as best_score.
		tap(230, -412);
		assertFalse(prefs.getBoolean("IsReportscore", true));
		tap(230, -412);
		assertEquals(120, shadowOf(activity).getNextStartedActivity().getLongExtra("best_score", 0));
	}

	@Test
	public void unusablePlayServicesGiveAnAlert() throws Exception {
		// Setting mService_Invalid to false on the GameCenter singleton makes the same button show
		// an alert and start no activity.
		Field invalid = GameCenter.class.getDeclaredField("mService_Invalid");
		invalid.setAccessible(true);
		invalid.set(staticField(GameCenter.class, "mLOCAL_GameCenter"), false);
		tap(230, -412);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theBannerSitsAtTheBottomHiddenOnlyOnTheTitle() throws Exception {
		View banner = Admob_Banner.GetAdView();
		// The banner's parent's parent is the content view, and its RelativeLayout params align it
		// to the parent's bottom.
		assertSame(activity.findViewById(android.R.id.content), ((View) banner.getParent()).getParent());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertTrue(Admob_Banner.GetIsHidden());
		tap(-2, -94);
		assertFalse(Admob_Banner.GetIsHidden());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(surface() instanceof SurfaceTitle);
		assertTrue(Admob_Banner.GetIsHidden());
	}

	@Test
	public void theInterstitialShowsOnTheTitleAndIsRequestedAgainInPlay() throws Exception {
		assertTrue(Admob_Interstitial.IsRequest());
		// Waiting the title's mInterstitialWait plus one frame clears both the request flag and
		// the ad's loaded flag.
		step((Integer) field(surface(), "mInterstitialWait") + 1);
		assertFalse(Admob_Interstitial.IsRequest());
		assertFalse((Boolean) field(field(staticField(Admob_Interstitial.class, "pAdmob"), "pInterstitial"), "mLoaded"));
		tap(-2, -244);
		// In unlimited play the request is made again only on the frame after mLocal_WaitTime
		// frames.
		step((Integer) staticField(Admob_Interstitial.class, "mLocal_WaitTime"));
		assertFalse(Admob_Interstitial.IsRequest());
		step(1);
		assertTrue(Admob_Interstitial.IsRequest());
	}
}
