package Sources;

import JaldaLio.ht2Game;

import android.app.Activity;
import android.view.View;

/**
 * The game's view and its loop thread. The thread creates the screen, builds the first surface
 * and then runs one GameMain frame per interval until recycle.
 */
public class SurfaceViewThread extends View {
	private final int mDeviceWidth, mDeviceHeight, mVirtualWidth, mVirtualHeight;
	private final byte mPosition;
	private final boolean mIsBorder;

	private volatile float mInterval;
	private volatile boolean mIsRunning = false;
	private volatile boolean mIsPause = false;
	private Thread mThread = null;

	/**
	 * interval is the time of one frame in milliseconds.
	 */
	public SurfaceViewThread(Activity activity, byte position, int deviceWidth, int deviceHeight, int virtualWidth, int virtualHeight, float interval, boolean isBorder) {
		super(activity);
		GameMain.SetContext(activity);
		mPosition = position;
		mDeviceWidth = deviceWidth;
		mDeviceHeight = deviceHeight;
		mVirtualWidth = virtualWidth;
		mVirtualHeight = virtualHeight;
		mInterval = interval;
		mIsBorder = isBorder;
	}

	public void StartThread() {
		mIsRunning = true;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				ht2Game.HT_CreateScreen(mDeviceWidth, mDeviceHeight, mVirtualWidth, mVirtualHeight, mIsBorder ? 1 : 0, mPosition);
				GameMain.CreateScreen();
				while (mIsRunning) {
					long start = System.nanoTime();
					if (!mIsPause) {
						GameMain.Work();
					}
					long wait = (long) mInterval - (System.nanoTime() - start) / 1000000;
					try {
						Thread.sleep(Math.max(wait, 1));
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "GameLoop");
		mThread.start();
	}

	/**
	 * Stops the frames; the next frame after onResume tells the surface that the game was paused.
	 */
	public void onPause() {
		mIsPause = true;
		ht2Game.HT_UpdateOnPause();
	}

	public void onResume() {
		mIsPause = false;
	}

	public void ResetGameLoop(float interval) {
		mInterval = interval;
	}

	/**
	 * Ends the loop thread and frees the native side.
	 */
	public void recycle() {
		mIsRunning = false;
		if (mThread != null) {
			mThread.interrupt();
			try {
				mThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mThread = null;
		}
		ht2Game.HT_Free();
	}
}
