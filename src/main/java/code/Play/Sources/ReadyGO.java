/*
 * Plays a three-step countdown overlay: a semi-transparent full-screen shape dims the scene while
 * three 214x214 image layers take turns. Each image stretches in horizontally, is held, and then
 * shrinks out. Init_Resources must run before any instance is built, because the constructor makes
 * its layers from the static frames cut from a shared texture. Free_Resources releases those
 * frames and sounds for every instance. After Start, Work is called repeatedly and advances a byte
 * state machine through pLayer3, then pLayer2, then pLayer1, and IsEnd reports when it is back at
 * the idle state.
 */
package code.Play.Sources;

import JaldaLio.ht2Game;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;

public class ReadyGO {
	/**
	 * Frames and sounds are static and shared by all instances; they stay 0 until Init_Resources
	 * runs and return to 0 after Free_Resources.
	 */
	private static  long pFrame1 = 0;
	private static  long pFrame2 = 0;
	private static  long pFrame3 = 0;
	
	private static  int pSound1 = 0;
	private static  int pSound2 = 0;
	
	private  long pCanvas;
	private  long pLayer_Shape_Black;
	private  long pLayer1;
	private  long pLayer2;
	private  long pLayer3;
	/**
	 * Counts Work calls left to hold a fully shown image; it only starts counting once that
	 * image's scale-in reports 2.
	 */
	private int mWaitTime;
	
	private  final byte kSTATUS_NULL                          = 0;
	private  final byte kSTATUS_START                         = 1;
	private  final byte kSTATUS_SHOW_1                        = 2;
	private  final byte kSTATUS_SHOW_2                        = 3;
	private  final byte kSTATUS_SHOW_1_OK                     = 4;
	private  final byte kSTATUS_SHOW_2_OK                     = 5;
	private  final byte kSTATUS_END                           = 6;
	/**
	 * kSTATUS_NULL is both the idle and the finished state, so a freshly constructed instance
	 * already reports IsEnd true.
	 */
	private byte mStatus;
	
	public ReadyGO(long Canvas,int x,int y) {
		pCanvas = Canvas;
		
		// All layers start at (x, y); the black shape spans the full screen size and is set to 0.7
		// alpha so the scene stays visible beneath it.
		pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(pCanvas, x, y, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), (byte)0, (byte)1);
		ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.7f);
	
		pLayer1 = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 214, 214, ReadyGO.pFrame1, (byte)1);
		pLayer2 = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 214, 214, ReadyGO.pFrame2, (byte)1);
		pLayer3 = ht2Game.HT_CreateImageLayer(pCanvas, x, y, 214, 214, ReadyGO.pFrame3, (byte)1);
				
		mStatus = this.kSTATUS_NULL;
	}
	
	public static void Init_Resources(AssetManager assetManager,long pTextureCInterface){
        // Rectangles are x, y, width, height in the texture, stepping left by 214: frame 1 at x
        // 642, frame 2 at 428 and frame 3 at 214, all at y 224.
        float rect1[] = { 642,224,214,214 };
        ReadyGO.pFrame1 = ht2Game.HT_CreateFrame3(pTextureCInterface,rect1, 1);
        
        float rect2[] = { 428,224,214,214 };
        ReadyGO.pFrame2 = ht2Game.HT_CreateFrame3(pTextureCInterface,rect2, 1);
        
        float rect3[] = { 214,224,214,214 };
        ReadyGO.pFrame3 = ht2Game.HT_CreateFrame3(pTextureCInterface,rect3, 1);
        
        // pSound1 plays as each image enters; pSound2 plays once, at the end.
        ReadyGO.pSound1 = Sound.loadSound(assetManager,"Sounds/SurfacePlay/", "Ready1.mp3");
        ReadyGO.pSound2 = Sound.loadSound(assetManager,"Sounds/SurfacePlay/", "Ready2.mp3");
	}
	
	public static void Free_Resources(){
        ht2Game.HT_RemoveAndFreeFrame(ReadyGO.pFrame1);
        ht2Game.HT_RemoveAndFreeFrame(ReadyGO.pFrame2);
        ht2Game.HT_RemoveAndFreeFrame(ReadyGO.pFrame3);
        
        ReadyGO.pFrame1 = 0;
        ReadyGO.pFrame2 = 0;
        ReadyGO.pFrame3 = 0;
        
        Sound.Free(ReadyGO.pSound1);
        Sound.Free(ReadyGO.pSound2);
        ReadyGO.pSound1 = 0;
        ReadyGO.pSound2 = 0;
	}
	
	/**
	 * Frees only this instance's layers; the shared frames stay until Free_Resources.
	 */
	public void dealloc() {
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Shape_Black);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer1);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer2);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer3);
	}
	
	public void Reset(){
		// Writes 2 to each layer's scale-animation flag, the value Work waits for before every
		// step, so a sequence cut off midway cannot leave a layer blocking the next run.
		ht2Game.HT_SetAnimScaleActive(pLayer1,(byte)2);
		ht2Game.HT_SetAnimScaleActive(pLayer2,(byte)2);
		ht2Game.HT_SetAnimScaleActive(pLayer3,(byte)2);
		
		SetVisible(false);	
	}
	
	public void Start(){
		ht2Game.HT_SetAnimScaleActive(pLayer1,(byte)2);
		ht2Game.HT_SetAnimScaleActive(pLayer2,(byte)2);
		ht2Game.HT_SetAnimScaleActive(pLayer3,(byte)2);
		
		ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
		ht2Game.HT_SetVisible(pLayer1, false);
		ht2Game.HT_SetVisible(pLayer2, false);
		
		ht2Game.HT_SetVisible(pLayer3, true);
		// x scale starts at 0.1 with y fixed at 1.0 and animates to 1.0, so the image widens out
		// from a thin vertical strip.
		ht2Game.HT_SetScale(pLayer3, 0.1f, 1.0f);
		ht2Game.HT_AnimateScale(pLayer3, 0.1f, 1.0f, 1.0f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 0);
		
		Sound.Play(ReadyGO.pSound1, false);
		
		// With mWaitTime = N, Work decrements it on N calls after the scale-in finishes and starts
		// the scale-out on call N+1; a value of 20, for example, gives 21 calls.
		mWaitTime = (int)(20 * Definition.kSPEED_HALVE);
		mStatus = this.kSTATUS_START;
	}

	public void Work() {
		switch(mStatus){
		case kSTATUS_START:
		{			
			// Nothing happens until pLayer3 reports 2; only then does the hold counter run.
			if(ht2Game.HT_GetAnimScaleActive(pLayer3) == 2){
				if(mWaitTime <= 0){
					// Shrinks x back to 0.1; SHOW_2 then waits for this scale-out to finish before
					// swapping in pLayer2.
					ht2Game.HT_AnimateScale(pLayer3, 1.0f, 1.0f, 0.1f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 0);
					mStatus = this.kSTATUS_SHOW_2;
				}
				else
					mWaitTime--;		
			}
		}
			break;
		// Reached from SHOW_2_OK: once pLayer2 has shrunk, brings in pLayer1, the last image, with
		// the same entrance sound.
		case kSTATUS_SHOW_1:
		{
			if(ht2Game.HT_GetAnimScaleActive(pLayer2) == 2){			
				ht2Game.HT_SetVisible(pLayer2, false);
				
				ht2Game.HT_SetVisible(pLayer1, true);
				ht2Game.HT_SetScale(pLayer1, 0.1f, 1.0f);
				ht2Game.HT_AnimateScale(pLayer1, 0.1f, 1.0f, 1.0f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 0);
				
				Sound.Play(ReadyGO.pSound1, false);
				
				mWaitTime = (int)(20 * Definition.kSPEED_HALVE);
				mStatus = this.kSTATUS_SHOW_1_OK;
			}
		}
			break;
		case kSTATUS_SHOW_2:
		{
			if(ht2Game.HT_GetAnimScaleActive(pLayer3) == 2){
				ht2Game.HT_SetVisible(pLayer3, false);
				
				ht2Game.HT_SetVisible(pLayer2, true);
				ht2Game.HT_SetScale(pLayer2, 0.1f, 1.0f);
				ht2Game.HT_AnimateScale(pLayer2, 0.1f, 1.0f, 1.0f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 0);
				
				Sound.Play(ReadyGO.pSound1, false);

				mWaitTime = (int)(20 * Definition.kSPEED_HALVE);
				mStatus = this.kSTATUS_SHOW_2_OK;
			}
		}
			break;
		case kSTATUS_SHOW_1_OK:
		{
			// Holds pLayer1 like the earlier images, but moves on to END rather than to another
			// image.
			if(ht2Game.HT_GetAnimScaleActive(pLayer1) == 2){
				if(mWaitTime <= 0){
					ht2Game.HT_AnimateScale(pLayer1, 1.0f, 1.0f, 0.1f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 0);
					mStatus = this.kSTATUS_END;
				} else
					mWaitTime--;	
			}
		}
			break;
		case kSTATUS_SHOW_2_OK:
		{
			if(ht2Game.HT_GetAnimScaleActive(pLayer2) == 2){
				if(mWaitTime <= 0){
					ht2Game.HT_AnimateScale(pLayer2, 1.0f, 1.0f, 0.1f, 1.0f, 5, Definition.kANIMATION_SPEED_1, 0);
					mStatus = this.kSTATUS_SHOW_1;
				} else
					mWaitTime--;	
			}
		}
			break;
		case kSTATUS_END:
		{
			// After the final scale-out, hides the overlay and plays the closing sound. Returning
			// to kSTATUS_NULL makes IsEnd true, and later Work calls fall through the switch doing
			// nothing.
			if(ht2Game.HT_GetAnimScaleActive(pLayer1) == 2){
				ht2Game.HT_SetVisible(pLayer1, false);
				
				ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
				
				Sound.Play(ReadyGO.pSound2, false);
				
				mStatus = this.kSTATUS_NULL;
			}
		}
			break;
		}
	}
	
	/**
	 * Also true before Start has ever been called.
	 */
	public  boolean IsEnd(){
		return ( mStatus == this.kSTATUS_NULL );
	}
	
	/**
	 * Shows or hides all four layers at once without changing mStatus, so a sequence hidden midway
	 * still keeps advancing in Work.
	 */
	public void SetVisible(boolean IsVisible){
		ht2Game.HT_SetVisible(pLayer_Shape_Black, IsVisible);
		ht2Game.HT_SetVisible(pLayer1, IsVisible);
		ht2Game.HT_SetVisible(pLayer2, IsVisible);
		ht2Game.HT_SetVisible(pLayer3, IsVisible);
	};
}
