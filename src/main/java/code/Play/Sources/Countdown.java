/*
 * Runs the round timer as a frame counter and shows it as a shrinking bar with a clock icon riding
 * its right end. Reset fills the bar, Work removes one frame per call and Overtime adds time back;
 * each of them rescales the bar and then moves the clock. Init_Resources must run before
 * construction, since the constructor reads the static frames.
 */
package code.Play.Sources;

import JaldaLio.ht2Game;

import code.Definition;

public class Countdown {
	private static long pFrame_Clock = 0;
	private static long pFrame_Progress_Bar = 0;
	
	private int mTime;
	
	/**
	 * mTime never drops below kTIME_OVER, so that floor marks time over; kTIME adds the floor on
	 * top of 60 seconds so play still lasts the full 60.
	 */
	private final int kTIME_OVER = (int) (Definition.FPS * 2f);
	private final int kTIME = (int) (Definition.FPS * 60f + kTIME_OVER);
	private final int kWARNING_TIME = (int) (Definition.FPS * 8f + kTIME_OVER);
	private final int kOVERTIME = (int) (Definition.FPS * 5f);
	
	private int mX;
	private int mY;
	
	private long pLayer_Progress_Bar;
	private long pLayer_Clock;
	
	public Countdown(long Canvas, int x, int y) {
		mX = x;
		mY = y;
		
    	pLayer_Progress_Bar = ht2Game.HT_CreateImageLayer(Canvas, x, y, 528, 16, pFrame_Progress_Bar, (byte) 1);
    	pLayer_Clock = ht2Game.HT_CreateImageLayer(Canvas, x, y + 2, 46, 40, pFrame_Clock, (byte) 1);
	}
	
	public static void Init_Resources(long pTextureCInterface) {
		//Tạo Frame - Thanh thời gian
		float[] rect_Progress_Bar = {0, 0, 528, 16};
		pFrame_Progress_Bar = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Progress_Bar, 1);
		//Tạo Frame - Đồng hồ đếm thời gian
		float[] rect_Clock = {0, 16, 46, 40,
							   48, 16, 46, 40};
		pFrame_Clock = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Clock, 2);
	}
	
	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Progress_Bar); pFrame_Progress_Bar = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Clock); pFrame_Clock = 0;
	}
	
	public void Reset() {
		mTime = kTIME;
		__SetClipRight(pLayer_Progress_Bar, mX, mY, 528, 1);
		__SetClockPosition();
	}
	
	public void Work() {
		mTime--;
    	if (mTime < kTIME_OVER) mTime = kTIME_OVER;
    	// The bar never empties: at the floor it shows kTIME_OVER/kTIME, about 2/62 of 528 px,
    	// which rounds to 17 and then up to 18.
    	float Percentage = mTime * 1f / kTIME;
		__SetClipRight(pLayer_Progress_Bar, mX, mY, 528, Percentage);
		__SetClockPosition();
	}
	
	public boolean IsWarning() {
		return mTime <= kWARNING_TIME;
	}
	
	public boolean IsTimeOver() {
		return mTime <= kTIME_OVER;
	}
	
	public void Overtime() {
		// Adds five seconds, capped so the bar never exceeds full width.
		mTime += kOVERTIME; if (mTime > kTIME) mTime = kTIME;
		
		float Percentage = mTime * 1f / kTIME;
		__SetClipRight(pLayer_Progress_Bar, mX, mY, 528, Percentage);
		__SetClockPosition();
	}
	
	public void __SetClipRight(long pLayer, float x, float y, int width, float Percentage) {
		//Thanh thời gian đi xuống
		int curWidth = Math.round(width * Percentage);
		// An even width keeps OffsetX a whole number; for example, 0.5 of 528 gives 264 and an
		// offset of 132.
		if (curWidth % 2 != 0) curWidth++;	//Làm tròn độ rộng thành số chẵn
		
		ht2Game.HT_SetFrameClipRight(pLayer, curWidth);
		ht2Game.HT_SetWidth(pLayer, curWidth);
		float OffsetX = (width - curWidth) * 0.5f;
		// Treating positions as centres, as __SetClockPosition does, shifting left by half the cut
		// keeps the bar's left end fixed while it shrinks from the right.
		ht2Game.HT_SetPosition(pLayer, x - OffsetX, y);
	}
	
	public void __SetClockPosition() {
		//Xét lại vị trí đồng hồ
		float ClockX = ht2Game.HT_GetX(pLayer_Progress_Bar) + ht2Game.HT_GetWidth(pLayer_Progress_Bar) * 0.5f + ht2Game.HT_GetWidth(pLayer_Clock) * 0.5f + 2;
    	ht2Game.HT_SetPosition(pLayer_Clock, ClockX, ht2Game.HT_GetY(pLayer_Clock));
	}
}
