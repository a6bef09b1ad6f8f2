/*
 * Plays background music from one asset through a single shared MediaPlayer. LoadFile replaces any
 * earlier player, Play prepares it on first use and starts it, and Stop leaves it unprepared so
 * the next Play prepares it again. mActive makes Pause and Resume act only from the matching
 * state.
 */
package Sources;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The background music: one MediaPlayer over an asset. GetActive is 1 while playing, 2 while
 * paused by Pause and 0 otherwise.
 */
public class Music {
	private static MediaPlayer mMediaPlayer = null;
	private static boolean mIsPrepared = false;
	private static int mActive = 0;

	public static void LoadFile(Context context, String path) {
		// Releasing first keeps a second LoadFile from leaving the earlier player playing, and
		// resets the prepared flag and the state.
		recycle();
		try {
			// If the asset can't be opened, mMediaPlayer stays null, so Play and the other guarded
			// calls do nothing.
			AssetFileDescriptor afd = context.getAssets().openFd(path);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the music; after Stop it is prepared again first.
	 */
	public static void Play(boolean loop) {
		if (mMediaPlayer == null) {
			return;
		}
		try {
			if (!mIsPrepared) {
				mMediaPlayer.prepare();
				mIsPrepared = true;
			}
			mMediaPlayer.setLooping(loop);
			mMediaPlayer.start();
			mActive = 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void Stop() {
		if (mMediaPlayer != null && mIsPrepared) {
			mMediaPlayer.stop();
			// A stopped MediaPlayer must be prepared before it can start again, which Play does
			// when this flag is false.
			mIsPrepared = false;
		}
		mActive = 0;
	}

	public static void Pause() {
		if (mActive == 1) {
			mMediaPlayer.pause();
			mActive = 2;
		}
	}

	public static void Resume() {
		if (mActive == 2) {
			mMediaPlayer.start();
			mActive = 1;
		}
	}

	public static void SetVolume(float volume) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setVolume(volume, volume);
		}
	}

	public static boolean IsPlay() {
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}

	public static boolean IsMediaPlayerNull() {
		return mMediaPlayer == null;
	}

	public static int GetActive() {
		return mActive;
	}

	public static void recycle() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mIsPrepared = false;
		mActive = 0;
	}
}
