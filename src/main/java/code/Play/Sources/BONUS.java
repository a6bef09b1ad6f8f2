/*
 * Drives a five-icon combo meter. AddCombo lights one more icon and reloads a timer. Work, called
 * once per frame, counts that timer down and drops one icon each time it expires, until the count
 * reaches zero. At five the meter holds for a longer timer and then clears completely. Frame
 * handles are static and read by the constructor, so Init_Resources must run before any BONUS is
 * built.
 */
package code.Play.Sources;

import JaldaLio.ht2Game;

import code.Definition;

public class BONUS {
	private static long pFrame_BONUS1 = 0;
	private static long pFrame_BONUS2 = 0;
	private static long pFrame_BONUS3 = 0;
	private static long pFrame_BONUS4 = 0;
	private static long pFrame_BONUS5 = 0;

	public int mCombo;
	private int mWaitTime;
	
	/**
	 * kDOUBLE_TIME and kCOMBO_TIME are frame counts: ten and two seconds at Definition.FPS.
	 */
	private final int kMAX_COMBO = 5;
	private final int kDOUBLE_TIME = (int) (Definition.FPS * 10f);
	private final int kCOMBO_TIME = (int) (Definition.FPS * 2f);
	
	public int mX;
	public int mY;
	
	private long[] pLayer_Bonus;
		
	public BONUS(long Canvas, int x, int y) {
		mX = x;
		mY = y;
			
		pLayer_Bonus = new long[5];
		// Icons sit 44 px apart, centred on x, from x-88 to x+88.
		pLayer_Bonus[0] = ht2Game.HT_CreateImageLayer(Canvas, x - 88, y, 36, 36, pFrame_BONUS1, (byte) 1);
		pLayer_Bonus[1] = ht2Game.HT_CreateImageLayer(Canvas, x - 44, y, 36, 36, pFrame_BONUS2, (byte) 1);
		pLayer_Bonus[2] = ht2Game.HT_CreateImageLayer(Canvas, x, y, 36, 36, pFrame_BONUS3, (byte) 1);
		pLayer_Bonus[3] = ht2Game.HT_CreateImageLayer(Canvas, x + 44, y, 36, 36, pFrame_BONUS4, (byte) 1);
		pLayer_Bonus[4] = ht2Game.HT_CreateImageLayer(Canvas, x + 88, y, 36, 36, pFrame_BONUS5, (byte) 1);
	}
	
	public static void Init_Resources(long pTextureTXTE) {
		//Tạo Frame
		pFrame_BONUS1 = ht2Game.HT_CreateFrame3(pTextureTXTE, new float[] {504, 258, 36, 36, 504, 222, 36, 36}, 2);
		pFrame_BONUS2 = ht2Game.HT_CreateFrame3(pTextureTXTE, new float[] {540, 258, 36, 36, 540, 222, 36, 36}, 2);
		pFrame_BONUS3 = ht2Game.HT_CreateFrame3(pTextureTXTE, new float[] {576, 258, 36, 36, 576, 222, 36, 36}, 2);
		pFrame_BONUS4 = ht2Game.HT_CreateFrame3(pTextureTXTE, new float[] {612, 258, 36, 36, 612, 222, 36, 36}, 2);
		pFrame_BONUS5 = ht2Game.HT_CreateFrame3(pTextureTXTE, new float[] {648, 258, 36, 36, 648, 222, 36, 36}, 2);
	}
	
	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BONUS1); pFrame_BONUS1 = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BONUS2); pFrame_BONUS2 = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BONUS3); pFrame_BONUS3 = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BONUS4); pFrame_BONUS4 = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_BONUS5); pFrame_BONUS5 = 0;
	}
	
	/**
	 * Like ResetCombo, this leaves mWaitTime unchanged; AddCombo reloads it the next time it runs.
	 */
	public void Reset() {
		mCombo = 0;
		for (int i = 0; i < 5; i++) ht2Game.HT_SetCurrentFrame(pLayer_Bonus[i], 0);
	}
	
	public void Work() {
		if (mCombo >= kMAX_COMBO) {
			if (mWaitTime <= 0) ResetCombo(); else mWaitTime--;
		} else if (mCombo > 0 && mCombo < kMAX_COMBO) {
			// Example: at mCombo 3 the timer runs out, is reloaded with kCOMBO_TIME and the count
			// drops to 2. Two more expiries bring it to 0, after which neither branch runs.
			if (mWaitTime <= 0) {
				mWaitTime = kCOMBO_TIME;
				SubtractCombo();
			} else mWaitTime--;
		}
	}
	
	public void AddCombo() {
		// Clamped at five, so further hits at the maximum only restart the long hold timer below.
		mCombo++; if (mCombo > kMAX_COMBO) mCombo = kMAX_COMBO;
    	
    	for (int i = 0; i < 5; i++) {
    		if (i < mCombo) ht2Game.HT_SetCurrentFrame(pLayer_Bonus[i], 1);
    		else ht2Game.HT_SetCurrentFrame(pLayer_Bonus[i], 0);
    	}
    	
    	if (mCombo >= kMAX_COMBO) mWaitTime = kDOUBLE_TIME; else mWaitTime = kCOMBO_TIME;
	}
	
	public void SubtractCombo() {
		mCombo--; if (mCombo < 0) mCombo = 0;
    	
    	for (int i = 0; i < 5; i++) {
    		if (i < mCombo) ht2Game.HT_SetCurrentFrame(pLayer_Bonus[i], 1);
    		else ht2Game.HT_SetCurrentFrame(pLayer_Bonus[i], 0);
    	}
	}
	
	public void ResetCombo() {
		mCombo = 0;
		for (int i = 0; i < 5; i++) ht2Game.HT_SetCurrentFrame(pLayer_Bonus[i], 0);
	}
	
	public boolean IsMaxCombo() {
		return mCombo >= kMAX_COMBO;
	}
}
