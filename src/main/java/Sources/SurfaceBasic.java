package Sources;

import android.content.Context;
import android.view.KeyEvent;

/**
 * The base of every surface. GameMain builds a surface with Init_Resources and CreateScreen, then
 * calls SingleControl, Update and Work once a frame. Keys reach onKeyDown and onKeyUp, which
 * return false when the surface does not handle them.
 */
public class SurfaceBasic {
	/** Set by a surface when the next Work call must free it and build the next surface. */
	protected boolean mIsChangeSurface = false;
	/** True between a press that this surface saw and its release. */
	protected boolean mIsTouchDown = false;

	public void Init_Resources(Context context) {
	}

	public void Free_Resources() {
	}

	public void CreateScreen() {
	}

	public void Update() {
	}

	public void Work() {
	}

	/**
	 * x and y are in virtual coordinates. isPause is true on the first frame after the activity
	 * was paused.
	 */
	public void SingleControl(float x, float y, boolean isHit, boolean isMove, boolean isUp, boolean isPause) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
