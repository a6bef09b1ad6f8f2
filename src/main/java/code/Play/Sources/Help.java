/*
 * Shows a ten-page help overlay made of a black backdrop, a content image drawn at double scale, a
 * row of page dots and left and right buttons. Show makes it all visible, returns to page 0 and
 * plays an opening sound. IsTouchOver turns pages on touch and reports when next is tapped on the
 * last page. Hide turns every layer off. Frames and sounds are static, so Init_Resources must run
 * before the constructor and Free_Resources only after every Help is finished.
 */
package code.Play.Sources;

import JaldaLio.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

public class Help {
	private static long pFrame_PagePrompt = 0;
	private static long pFrame_Content = 0;
	private static long pFrame_Button_LR = 0;
	
	private static int pSound_Toggle1 = 0;
	private static int pSound_Toggle2 = 0;
		
	private int mCurrentPage;
	
	private final int kMAX_PAGE = 10;
	
	private long pLayer_Shape_Black;
	private long pLayer_Content;
	private long[] pLayer_PagePrompt;
	private long pLayer_Button_Left;
	private long pLayer_Button_Right;
	
	public Help(long Canvas) {
		//Đen mờ
		pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(Canvas, 0, 0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), (byte) 0, (byte) 1);
		//Nội dung hỗ trợ
		pLayer_Content = ht2Game.HT_CreateImageLayer(Canvas, 0, 100, 256, 288, pFrame_Content, (byte) 1);
		ht2Game.HT_SetScale(pLayer_Content, 2, 2);
		//Rấp trang
		pLayer_PagePrompt = new long[11];
		for (int i = 0; i <= 10; i++)
			pLayer_PagePrompt[i] = ht2Game.HT_CreateImageLayer(Canvas, i * 30 - 150, -300, 20, 20, pFrame_PagePrompt, (byte) 1);
		ht2Game.HT_SetCurrentFrame(pLayer_PagePrompt[10], 2);
		//Nút chuyển trang
		pLayer_Button_Left = ht2Game.HT_CreateImageLayer(Canvas, -210, -300, 78, 68, pFrame_Button_LR, (byte) 1);
		pLayer_Button_Right = ht2Game.HT_CreateImageLayer(Canvas, 210, -300, 78, 68, pFrame_Button_LR, (byte) 1);
    	// The one arrow frame serves both buttons; mirroring the right button flips it to face the
    	// other way.
    	ht2Game.HT_SetMirror(pLayer_Button_Right, (byte) 1);
	}
	
	public static void Init_Resources(AssetManager assetManager, long pTextureHelp) {
		//Tạo Frame - Chú thích trang
		float[] rect_PagePrompt = {102, 866, 20, 20,  80, 866, 20, 20,  124, 866, 20, 20};
		pFrame_PagePrompt = ht2Game.HT_CreateFrame3(pTextureHelp, rect_PagePrompt, 3);
		//Tạo Frame - Nội dung
		float[] rect_Content = {0, 0, 256, 288,  256, 0, 256, 288,  512, 0, 256, 288,  768, 0, 256, 288,
									   0, 288, 256, 288,  256, 288, 256, 288,  512, 288, 256, 288,  768, 288, 256, 288,
									   0, 576, 256, 288,  256, 576, 256, 288};
		pFrame_Content = ht2Game.HT_CreateFrame3(pTextureHelp, rect_Content, 10);
		//Tạo Frame - Nút chuyển trang
		float[] rect_Button_LR = {0, 866, 78, 68};
		pFrame_Button_LR = ht2Game.HT_CreateFrame3(pTextureHelp, rect_Button_LR, 1);
		
		pSound_Toggle1 = Sound.loadSound(assetManager, "Sounds/", "HelpToggle1.mp3");
		pSound_Toggle2 = Sound.loadSound(assetManager, "Sounds/", "HelpToggle2.mp3");
	}
	
	public static void Free_Resources() {
		ht2Game.HT_RemoveAndFreeFrame(pFrame_PagePrompt); pFrame_PagePrompt = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Content); pFrame_Content = 0;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_LR); pFrame_Button_LR = 0;
		
		Sound.Free(pSound_Toggle1); pSound_Toggle1 = 0;
		Sound.Free(pSound_Toggle2); pSound_Toggle2 = 0;
	}
	
	/**
	 * Returns to page 0 without sound and hides everything.
	 */
	public void Reset() {
    	__SetCurrentPage(0);
    	Hide();
    }
	
	public void Hide() {
		//Đen mờ
    	ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
    	//Nội dung hỗ trợ
    	ht2Game.HT_SetVisible(pLayer_Content, false);
    	//Rấp trang
    	for (int i = 0; i < 11; i++)
    		ht2Game.HT_SetVisible(pLayer_PagePrompt[i], false);
    	//Nút chuyển trang
    	ht2Game.HT_SetVisible(pLayer_Button_Left, false);
    	ht2Game.HT_SetVisible(pLayer_Button_Right, false);
	}
	
	public void Show(float alpha) {
		//Đen mờ
    	ht2Game.HT_SetAlpha(pLayer_Shape_Black, alpha);
    	ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
    	//Nội dung hỗ trợ
    	ht2Game.HT_SetVisible(pLayer_Content, true);
    	//Rấp trang
    	for (int i = 0; i < 11; i++)
    		ht2Game.HT_SetVisible(pLayer_PagePrompt[i], true);
    	//Nút chuyển trang
    	ht2Game.HT_SetVisible(pLayer_Button_Left, true);
    	ht2Game.HT_SetVisible(pLayer_Button_Right, true);
    	
    	__SetCurrentPage(0);
    	
    	Sound.Play(pSound_Toggle1, false);
	}
	
	public boolean IsTouchOver(int x, int y) {
		boolean bIsOver = false;
    	//Nút prev
    	if (ht2Game.HT_ObjectHitsPoint(pLayer_Button_Left, x, y) && mCurrentPage > 0) {
    		mCurrentPage--; __SetCurrentPage(mCurrentPage);
    		
    		Sound.Play(pSound_Toggle2, false);
    	}
    	//Nút next
    	if (ht2Game.HT_ObjectHitsPoint(pLayer_Button_Right, x, y)) {
    		// On pages 0..8 next advances and plays a sound; on page 9 it keeps the page, plays
    		// nothing and returns true instead.
    		if (mCurrentPage < kMAX_PAGE - 1) {
    			mCurrentPage++; __SetCurrentPage(mCurrentPage);
    			
    			Sound.Play(pSound_Toggle2, false);
    		} else bIsOver = true;
    	}
    	
    	return bIsOver;
	}
	
	private void __SetCurrentPage(int Page) {
    	mCurrentPage = Page;
    	//Rấp trang
    	for (int i = 0; i < kMAX_PAGE; i++) {
    		// The current page's dot gets frame 1 and the other nine dots get frame 0.
    		if (i == Page) ht2Game.HT_SetCurrentFrame(pLayer_PagePrompt[i], 1);
    		else ht2Game.HT_SetCurrentFrame(pLayer_PagePrompt[i], 0);
    	}
    	//Nội dung hỗ trợ
    	ht2Game.HT_SetCurrentFrame(pLayer_Content, Page);
    }
}
