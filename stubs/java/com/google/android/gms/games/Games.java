// Stand-in for Google Play Games' Games: a local leaderboard store keeping the best score per leaderboard id.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
	private Games() {
	}

	public static final class Leaderboards {
		// The action and extras of the Intent from getLeaderboardIntent; names chosen by this stand-in.
		private static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
		private static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
		private static final String EXTRA_BEST_SCORE = "best_score";

		private static final Map<String, Long> sBest = new HashMap<>();

		private Leaderboards() {
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			synchronized (sBest) {
				Long best = sBest.get(leaderboardId);
				if (best == null || score > best) {
					sBest.put(leaderboardId, score);
				}
			}
		}

		// The best score extra is left out while the leaderboard has no score.
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Intent intent = new Intent(ACTION_VIEW_LEADERBOARD);
			intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
			synchronized (sBest) {
				Long best = sBest.get(leaderboardId);
				if (best != null) {
					intent.putExtra(EXTRA_BEST_SCORE, best.longValue());
				}
			}
			return intent;
		}
	}
}
