package Sources;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Short sounds on one SoundPool. SetVolume sets the volume of every later Play.
 */
public class Sound {
	private static SoundPool mSoundPool = null;
	private static float mVolume = 1.0f;

	public static void Init(Context context) {
		mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	}

	public static void SetVolume(float volume) {
		mVolume = volume;
	}

	/**
	 * Returns the sound id, or 0 when the asset can't be read.
	 */
	public static int loadSound(AssetManager assetManager, String folder, String file) {
		try {
			AssetFileDescriptor afd = assetManager.openFd(folder + file);
			int id = mSoundPool.load(afd, 1);
			afd.close();
			return id;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Returns the stream id, which Stop takes.
	 */
	public static int Play(int id, boolean loop) {
		return Play(id, loop, mVolume);
	}

	public static int Play(int id, boolean loop, float volume) {
		return mSoundPool.play(id, volume, volume, 1, loop ? -1 : 0, 1.0f);
	}

	public static void Stop(int stream) {
		mSoundPool.stop(stream);
	}

	public static void Free(int id) {
		mSoundPool.unload(id);
	}

	public static void allPause() {
		mSoundPool.autoPause();
	}

	public static void allResume() {
		mSoundPool.autoResume();
	}

	public static void recycle() {
		mSoundPool.release();
		mSoundPool = null;
	}
}
