package Sources;

import JaldaLio.ht2Game;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Holds the Activity and the current surface, and runs one frame of the game. Keys, touches and
 * frames take one lock, so they never change the surfaces at the same time.
 */
public class GameMain {
	private static final Object mLock = new Object();

	private static Context mContext = null;
	private static SurfaceBasic mCurrentSurface = null;

	public static Context GetContext() {
		return mContext;
	}

	static void SetContext(Context context) {
		mContext = context;
	}

	/**
	 * Records the next surface only; CreateScreen builds it.
	 */
	public static void SetCurrentSurface(SurfaceBasic surface) {
		mCurrentSurface = surface;
	}

	public static void CreateScreen() {
		synchronized (mLock) {
			mCurrentSurface.Init_Resources(mContext);
			mCurrentSurface.CreateScreen();
		}
	}

	/**
	 * One frame: this frame's touch in virtual coordinates goes to the surface's SingleControl,
	 * then the surface updates and draws. The touch flags are cleared afterwards.
	 */
	public static void Work() {
		synchronized (mLock) {
			ht2Game.HT_Touch();
			boolean isPause = ht2Game.HT_OnPause();
			mCurrentSurface.SingleControl(ht2Game.HT_GetTouchX(), ht2Game.HT_GetTouchY(), ht2Game.HT_TouchHit(), ht2Game.HT_TouchMove(), ht2Game.HT_TouchUp(), isPause);
			mCurrentSurface.Update();
			mCurrentSurface.Work();
			ht2Game.HT_Touch_Update();
		}
	}

	public static void onTouchEvent(MotionEvent event) {
		synchronized (mLock) {
			ht2Game.HT_coorTransfer(event.getX(), event.getY());
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				ht2Game.HT_UpdateTouchDown();
				break;
			case MotionEvent.ACTION_MOVE:
				ht2Game.HT_UpdateTouchMove();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				ht2Game.HT_UpdateTouchUp();
				break;
			}
		}
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		synchronized (mLock) {
			return mCurrentSurface != null && mCurrentSurface.onKeyDown(keyCode, event);
		}
	}

	public static void finish() {
		((Activity) mContext).finish();
	}
}
