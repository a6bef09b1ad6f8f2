import Sources.GameMain;

import code.activityMain;
import code.System.SaveGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The start: builds code.activityMain under Robolectric as Android would, lets the game's loop run
 * until the title screen is up, prints the screen and the best score shown, and ends. It is no
 * test; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		// The host's part: Robolectric plays media only once it is told their length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Robolectric.buildActivity(activityMain.class).setup();
		Field field = GameMain.class.getDeclaredField("mCurrentSurface");
		field.setAccessible(true);
		String screen = "";
		for (int i = 0; i < 600 && !screen.equals("SurfaceTitle"); i++) {
			// The ads' and the leaderboard's messages wait on the main looper until it is run.
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
			screen = field.get(null).getClass().getSimpleName();
		}
		System.out.println("Screen reached: " + screen + (screen.equals("SurfaceTitle") ? " (the title screen is up)" : ""));
		System.out.println("Best score shown: " + SaveGame.Score);
	}
}
