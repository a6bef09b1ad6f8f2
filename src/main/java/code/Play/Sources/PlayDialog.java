/*
 * Builds and drives a result and pause dialog on a native canvas, using ht2Game layer handles. It
 * covers a pause panel with volume and music controls, a level-result panel with a progress bar
 * and up to three stars, and an unlimited-mode panel that counts extra points into a score.
 * Init_Resources creates static frames and sounds that every instance shares, and Free_Resources
 * releases them. Each instance's constructor builds its layers from those frames, so
 * Init_Resources must run before construction. A Show method makes the layers visible and sets
 * mStatus, then Work, called once per frame, steps the animation state machine until mStatus
 * returns to kSTATUS_NULL.
 */
package code.Play.Sources;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;

import Sources.Music;
import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;
import code.System.SaveGame;

public class PlayDialog
{
    //frame
    private static long pFrame_Dialog = 0;
    
    /**
     * Static frame handles shared by every dialog instance; each is zero until Init_Resources
     * creates it and is set back to zero by Free_Resources.
     */
    private static long pFrame_Button_Return = 0;
    private static long pFrame_Button_Reset = 0;
    private static long pFrame_Button_Next = 0;
    private static long pFrame_Button_Resume = 0;
    private static long pFrame_Button_Help = 0;
    
    private static long pFrame_Star = 0;
    private static long pFrame_Star_Animation = 0;
    private static long pFrame_Result_Progress = 0;
    private static long pFrame_Result_Cover = 0;
    
    private static long pFrame_Volume_Icon = 0;
    private static long pFrame_Volume_Minus = 0;
    private static long pFrame_Volume_Value = 0;
    private static long pFrame_Volume_Plus = 0;
    private static long pFrame_Music = 0;
    
    private static long pFrame_Total = 0;
    private static long pFrame_Total_Num = 0;
    private static long pFrame_New = 0;
    
    //sound
    private static int pSound_Star = 0;
    private static int pSound_Progress = 0;
    private static int pSound_Score = 0;
    private static int pSound_New = 0;
    /**
     * Click sound for the volume and music controls, always played at mSoundValue * 0.10 so it is
     * heard at the level just chosen.
     */
    private static int pSound_Menu_Click2 = 0;
    
    /**
     * Creates every layer of one dialog around (x, y) from the static frames, so Init_Resources
     * must already have run or the layers get zero frame handles; all layers are positioned here,
     * and the Show methods move some of them relative to pLayer_Dialog.
     */
    public PlayDialog(long Canvas, int x, int y)
    {
		pCanvas = Canvas;
		pLayer_Dialog = ht2Game.HT_CreateImageLayer(Canvas, x, y, 486, 490, pFrame_Dialog, (byte) 1);
		
		pLayer_Button_Return = ht2Game.HT_CreateImageLayer(Canvas, x, y, 88, 88, pFrame_Button_Return, (byte) 1);
		pLayer_Button_Reset = ht2Game.HT_CreateImageLayer(Canvas, x, y, 94, 94, pFrame_Button_Reset, (byte) 1);
		pLayer_Button_Next = ht2Game.HT_CreateImageLayer(Canvas, x, y, 142, 142, pFrame_Button_Next, (byte) 1);
		pLayer_Button_Resume = ht2Game.HT_CreateImageLayer(Canvas, x, y, 214, 214, pFrame_Button_Resume, (byte) 1);
		pLayer_Button_Help = ht2Game.HT_CreateImageLayer(Canvas, x, y, 122, 122, pFrame_Button_Help, (byte) 1);
		
		pLayer_Star = new long[3];
		// The two outer stars sit 18 higher than the middle one and are shrunk to 60 percent at 63
		// and 64, so the middle star reads as the largest.
		pLayer_Star[0] = ht2Game.HT_CreateImageLayer(Canvas, x - 90, y + 142, 104, 100, pFrame_Star, (byte) 1);
		pLayer_Star[1] = ht2Game.HT_CreateImageLayer(Canvas, x + 90, y + 142, 104, 100, pFrame_Star, (byte) 1);
		pLayer_Star[2] = ht2Game.HT_CreateImageLayer(Canvas, x, y + 160, 104, 100, pFrame_Star, (byte) 1);
		ht2Game.HT_SetScale(pLayer_Star[0], 0.60f, 0.60f);
		ht2Game.HT_SetScale(pLayer_Star[1], 0.60f, 0.60f);
		pLayer_Star_Animation = new long[3];
		pLayer_Star_Animation[0] = ht2Game.HT_CreateImageLayer(Canvas, x - 90, y + 142, 140, 108, pFrame_Star_Animation, (byte) 1);
		pLayer_Star_Animation[1] = ht2Game.HT_CreateImageLayer(Canvas, x + 90, y + 142, 140, 108, pFrame_Star_Animation, (byte) 1);
		pLayer_Star_Animation[2] = ht2Game.HT_CreateImageLayer(Canvas, x, y + 160, 140, 108, pFrame_Star_Animation, (byte) 1);
		// Each animation layer is placed 6 to the right of its static star, so the burst lines up
		// with the star image it gives way to in Work.
		for (int i = 0; i < 3; i++)
		    ht2Game.HT_SetPosition(pLayer_Star_Animation[i], ht2Game.HT_GetX(pLayer_Star[i]) + 6.0f, ht2Game.HT_GetY(pLayer_Star[i]));
		
		pLayer_Result_Cover = ht2Game.HT_CreateImageLayer(Canvas, x, y + 62, 344, 54, pFrame_Result_Cover, (byte) 1);
		pLayer_Result_Progress = ht2Game.HT_CreateImageLayer(Canvas, x, y + 62, 344, 54, pFrame_Result_Progress, (byte) 1);
		
		pLayer_Volume_Icon = ht2Game.HT_CreateImageLayer(Canvas, x - 141, y + 280, 64, 90, pFrame_Volume_Icon, (byte) 1);
		pLayer_Volume_Minus = ht2Game.HT_CreateImageLayer(Canvas, x - 60, y + 280, 48, 48, pFrame_Volume_Minus, (byte) 1);
		pLayer_Volume_Value = new long[10];
		// Ten volume segments 16 apart: segment 0 sits at x - 20 and segment 9 at x + 124, leaving
		// room before the plus button at x + 164.
		for (int i = 0; i < 10; i++)
	        pLayer_Volume_Value[i] = ht2Game.HT_CreateImageLayer(Canvas, x - 60 + 24 + (i + 1) * 16, y + 280, 10, 24, pFrame_Volume_Value, (byte) 1);
		pLayer_Volume_Plus = ht2Game.HT_CreateImageLayer(Canvas, x - 60 + 224, y + 280, 48, 48, pFrame_Volume_Plus, (byte) 1);
		pLayer_Music = ht2Game.HT_CreateImageLayer(Canvas, x - 141, y + 175, 80, 78, pFrame_Music, (byte) 1);
		
		// Thirteen glyphs, matching the thirteen frames of pFrame_Total_Num in order, so both
		// string layers can show digits, '+', 'x' and '%', including the "%" that ShowUnlimited
		// appends.
		String font = "0123456789+x%";
		pLayer_Extra_Percent = ht2Game.HT_CreateStrLayer(Canvas, x, y + 140, 26, 36, (byte) 0, pFrame_Total_Num, font, (byte) 1);
		pLayer_Total = ht2Game.HT_CreateImageLayer(Canvas, x - 150, y + 50, 130, 40, pFrame_Total, (byte) 1);
		pLayer_Total_Num = ht2Game.HT_CreateStrLayer(Canvas, x + 60, y + 50, 26, 36, (byte) 0, pFrame_Total_Num, font, (byte) 1);
		pLayer_New = ht2Game.HT_CreateImageLayer(Canvas, x, y, 116, 80, pFrame_New, (byte) 1);
		
		// For Arabic, the total label, its number and the New badge are restacked on the centre
		// line at x, overriding the side-by-side positions set above.
		if (SaveGame.Language == SaveGame.kLANGUAGE_ARABIC)
		{
	        ht2Game.HT_SetPosition(pLayer_Total, x, y + 70);
	        ht2Game.HT_SetPosition(pLayer_Total_Num, x, y + 20);
	        ht2Game.HT_SetPosition(pLayer_New, x, y - 30);
		}
    }
    
    /**
     * Cuts every shared frame out of the given textures: each float array holds one {x, y, width,
     * height} rectangle per frame, and the last argument of HT_CreateFrame3 is how many rectangles
     * the array holds; it must be called before any PlayDialog is constructed.
     */
    public static void Init_Resources(AssetManager assetManager, long pTextureCInterface, long pTextureTXTE, long pTextureNO)
    {
		float[] rect_Dialog = {0, 440, 486, 490};
		pFrame_Dialog = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Dialog, 1);
		
		float[] rect_Button_Return = {446, 18, 88, 88};
		float[] rect_Button_Reset = {688, 108, 94, 94};
		float[] rect_Button_Next = {810, 0, 142, 142};
		pFrame_Button_Return = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Button_Return, 1);
		pFrame_Button_Reset = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Button_Reset, 1);
		pFrame_Button_Next = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Button_Next, 1);
		float[] rect_Button_Resume = {0, 224, 214, 214};
		pFrame_Button_Resume = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Button_Resume, 1);
		float[] rect_Button_Help = {324, 102, 122, 122};
		pFrame_Button_Help = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Button_Help, 1);
		
		// The star animation has six frames, which Work plays as frames 0 to 5 before swapping in
		// the single static star frame.
		float[] rect_Star = {857, 143, 104, 100};
		float[] rect_Star_Animation = 
		{
			486, 638, 140, 108,
			626, 638, 140, 108,
			766, 638, 140, 108,
			486, 746, 140, 108,
			626, 746, 140, 108,
			766, 746, 140, 108
	    };
		pFrame_Star = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Star, 1);
		pFrame_Star_Animation = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Star_Animation, 6);
		
		float[] rect_Result_Progress = {488, 494, 344, 54};
		float[] rect_Result_Cover = {488, 440, 344, 54};
		pFrame_Result_Progress = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Result_Progress, 1);
		pFrame_Result_Cover = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Result_Cover, 1);
		
		float[] rect_Volume_Icon = {0, 64, 64, 90};
		// Two segment frames: frame 0 is used for segments below the volume level and frame 1 for
		// the rest, as set in ShowPause and SetSoundVolume.
		float[] rect_Volume_Value = {116, 64, 10, 24, 116, 89, 10, 24};
		float[] rect_Volume_Plus = {66, 114, 48, 48};
		float[] rect_Volume_Minus = {66, 64, 48, 48};
		pFrame_Volume_Icon = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Volume_Icon, 1);
		pFrame_Volume_Value = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Volume_Value, 2);
		pFrame_Volume_Plus = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Volume_Plus, 1);
		pFrame_Volume_Minus = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Volume_Minus, 1);
		// Two music-button frames: SetMusic selects frame 1 when music is on and frame 0 when it
		// is off.
		float[] rect_Music = {128, 64, 80, 78, 210, 64, 80, 78};
		pFrame_Music = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Music, 2);
		
		// Unlike the other frames, the total label comes from pTextureTXTE and the digit glyphs
		// from pTextureNO.
		float[] rect_Total = {684, 222, 130, 40};
		pFrame_Total = ht2Game.HT_CreateFrame3(pTextureTXTE, rect_Total, 1);		
		float[] rect_Total_Num = 
		{
			94, 0, 26, 36,
			94, 36, 26, 36,
			94, 72, 26, 36,
			94, 108, 26, 36,
			94, 144, 26, 36,
			94, 180, 26, 36,
			94, 216, 26, 36,
			94, 252, 26, 36,
			94, 288, 26, 36,
			94, 324, 26, 36,
			94, 360, 26, 36,
			94, 396, 26, 36,
			94, 432, 26, 36
		};
		pFrame_Total_Num = ht2Game.HT_CreateFrame3(pTextureNO, rect_Total_Num, 13);
		float[] rect_New = 
		{
			0, 930, 116, 80,
			116, 930, 116, 80,
			232, 930, 116, 80,
			348, 930, 116, 80,
			464, 930, 116, 80,
			580, 930, 116, 80,
			696, 930, 116, 80
	    };
		// Seven badge frames, animated as 0 to 6 when a new record is shown.
		pFrame_New = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_New, 7);
		
		pSound_Star = Sound.loadSound(assetManager, "Sounds/SurfacePlayLevel/", "Dialog_Star.mp3");
    	pSound_Progress = Sound.loadSound(assetManager, "Sounds/SurfacePlayLevel/", "Dialog_Progress.mp3");
    	pSound_Score = Sound.loadSound(assetManager, "Sounds/SurfacePlayUnlimited/", "Score.mp3");
	    pSound_New = Sound.loadSound(assetManager, "Sounds/SurfacePlayUnlimited/", "New.mp3");
		pSound_Menu_Click2 = Sound.loadSound(assetManager, "Sounds/SurfaceTitle/", "Menu_Click2.mp3");
    }
	
    /**
     * Releases every static frame and sound made by Init_Resources and zeroes each handle, so a
     * later Init_Resources starts from the same state as the first.
     */
    public static void Free_Resources()
    {
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Dialog);
		pFrame_Dialog = 0L;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Return);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Reset);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Next);
		pFrame_Button_Return = 0L;
		pFrame_Button_Reset = 0L;
		pFrame_Button_Next = 0L;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Resume);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Button_Help);
		pFrame_Button_Resume = 0L;
		pFrame_Button_Help = 0L;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Star);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Star_Animation);
		pFrame_Star = 0L;
		pFrame_Star_Animation = 0L;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Result_Progress);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Result_Cover);
		pFrame_Result_Progress = 0L;
		pFrame_Result_Cover = 0L;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Volume_Icon);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Volume_Value);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Volume_Plus);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Volume_Minus);
		pFrame_Volume_Icon = 0L;
		pFrame_Volume_Value = 0L;
		pFrame_Volume_Plus = 0L;
		pFrame_Volume_Minus = 0L;
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Music);
		pFrame_Music = 0L;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Total);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Total_Num);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_New);
		pFrame_Total = 0L;
		pFrame_Total_Num = 0L;
		pFrame_New = 0L;
		
		Sound.Free(pSound_Star);
		Sound.Free(pSound_Progress);
		Sound.Free(pSound_Score);
		Sound.Free(pSound_New);
    	Sound.Free(pSound_Menu_Click2);
		pSound_Star = 0;
		pSound_Progress = 0;
		pSound_Score = 0;
		pSound_New = 0;
		pSound_Menu_Click2 = 0;
    }
    
    /**
     * Frees this instance's layers, including every element of the star and volume arrays, from
     * the canvas they were created on; the shared static frames stay alive for other instances.
     */
    public void dealloc()
    {
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Dialog);		
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Button_Return);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Button_Reset);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Button_Next);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Button_Resume);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Button_Help);
		for (int i = 0; i < 3; i++)
		{
		    ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Star[i]);
		    ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Star_Animation[i]);
		}
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Result_Progress);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Result_Cover);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Volume_Icon);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Volume_Minus);
		for (int i = 0; i < 10; i++)
		    ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Volume_Value[i]);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Volume_Plus);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Music);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Total);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Extra_Percent);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Total_Num);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_New);
    }
    
    /**
     * Shows the pause panel: Resume at the dialog centre and Return, Reset and Help in a row
     * offset by -210 in y, spaced 150 apart. For example, SoundValue 4 gives segments 0 to 3 frame
     * 0 and segments 4 to 9 frame 1. Unlike SetSoundVolume, this only draws the level and does not
     * change the music volume.
     */
    public void ShowPause(int SoundValue, boolean IsMusic)
    {
		ht2Game.HT_SetVisible(pLayer_Button_Resume, true);
		ht2Game.HT_SetVisible(pLayer_Button_Return, true);
		ht2Game.HT_SetVisible(pLayer_Button_Reset, true);
		ht2Game.HT_SetVisible(pLayer_Button_Help, true);
		ht2Game.HT_SetPosition(pLayer_Button_Resume, ht2Game.HT_GetX(pLayer_Dialog), ht2Game.HT_GetY(pLayer_Dialog));
		ht2Game.HT_SetPosition(pLayer_Button_Return, ht2Game.HT_GetX(pLayer_Dialog) - 150, ht2Game.HT_GetY(pLayer_Dialog) - 210);
		ht2Game.HT_SetPosition(pLayer_Button_Reset, ht2Game.HT_GetX(pLayer_Dialog), ht2Game.HT_GetY(pLayer_Dialog) - 210);
		ht2Game.HT_SetPosition(pLayer_Button_Help, ht2Game.HT_GetX(pLayer_Dialog) + 150, ht2Game.HT_GetY(pLayer_Dialog) - 210);
		
		mSoundValue = SoundValue;
		ht2Game.HT_SetVisible(pLayer_Volume_Icon, true);
		ht2Game.HT_SetVisible(pLayer_Volume_Minus, true);
		for (int i = 0; i < 10; i++)
		{
	        ht2Game.HT_SetVisible(pLayer_Volume_Value[i], true);
	        if (i < SoundValue)
	        	ht2Game.HT_SetCurrentFrame(pLayer_Volume_Value[i], 0);
	        else
	        	ht2Game.HT_SetCurrentFrame(pLayer_Volume_Value[i], 1);
		}
		ht2Game.HT_SetVisible(pLayer_Volume_Plus, true);
		
		mIsMusic = IsMusic;
		ht2Game.HT_SetVisible(pLayer_Music, true);
		SetMusic(IsMusic);
    }
    /**
     * Shows the level-result panel with three buttons and starts the progress-then-stars sequence
     * that Work runs. The progress sound plays only when there is progress to draw, and the bar is
     * clipped to zero width so it grows from empty.
     */
    public void ShowLevelNext(int Star, int Percentage)
    {
		ht2Game.HT_SetVisible(pLayer_Dialog, true);
		ht2Game.HT_SetVisible(pLayer_Button_Return, true);
		ht2Game.HT_SetVisible(pLayer_Button_Reset, true);
		ht2Game.HT_SetVisible(pLayer_Button_Next, true);
		ht2Game.HT_SetPosition(pLayer_Button_Return, ht2Game.HT_GetX(pLayer_Dialog) - 138, ht2Game.HT_GetY(pLayer_Dialog) - 104);
		ht2Game.HT_SetPosition(pLayer_Button_Reset, ht2Game.HT_GetX(pLayer_Dialog) - 8, ht2Game.HT_GetY(pLayer_Dialog) - 160);
		ht2Game.HT_SetPosition(pLayer_Button_Next, ht2Game.HT_GetX(pLayer_Dialog) + 138, ht2Game.HT_GetY(pLayer_Dialog) - 80);
		ht2Game.HT_SetVisible(pLayer_Result_Progress, true);
		ht2Game.HT_SetVisible(pLayer_Result_Cover, true);
		
		mStar = Star;
		mCurStar = 0;
		mPercentage = Percentage;
		mCurPercentage = 0;
		mStatus = kSTATUS_LEVEL_SHOW_STAR;
		
		if (mPercentage > 0)
			Sound.Play(pSound_Progress, false);
    	__SetClipRight(pLayer_Result_Progress, ht2Game.HT_GetX(pLayer_Result_Cover), ht2Game.HT_GetY(pLayer_Result_Cover), (int)ht2Game.HT_GetWidth(pLayer_Result_Cover), 0);
    }
    /**
     * Same sequence as ShowLevelNext but with no Next button, so Return and Reset are spread
     * symmetrically 100 either side of the dialog centre.
     */
    public void ShowLevelLast(int Star, int Percentage)
    {
		ht2Game.HT_SetVisible(pLayer_Dialog, true);
		ht2Game.HT_SetVisible(pLayer_Button_Return, true);
		ht2Game.HT_SetVisible(pLayer_Button_Reset, true);
		ht2Game.HT_SetPosition(pLayer_Button_Return, ht2Game.HT_GetX(pLayer_Dialog) - 100, ht2Game.HT_GetY(pLayer_Dialog) - 104);
		ht2Game.HT_SetPosition(pLayer_Button_Reset, ht2Game.HT_GetX(pLayer_Dialog) + 100, ht2Game.HT_GetY(pLayer_Dialog) - 104);
		ht2Game.HT_SetVisible(pLayer_Result_Progress, true);
		ht2Game.HT_SetVisible(pLayer_Result_Cover, true);
		
		mStar = Star;
		mCurStar = 0;
		mPercentage = Percentage;
		mCurPercentage = 0;
		mStatus = kSTATUS_LEVEL_SHOW_STAR;
		
		if (mPercentage > 0)
			Sound.Play(pSound_Progress, false);
    	__SetClipRight(pLayer_Result_Progress, ht2Game.HT_GetX(pLayer_Result_Cover), ht2Game.HT_GetY(pLayer_Result_Cover), (int)ht2Game.HT_GetWidth(pLayer_Result_Cover), 0);
    }
    /**
     * Shows the unlimited-mode panel with the base Score already in the total. The percent text is
     * set now but stays hidden until Work's 30-call delay ends or TouchUnlimited skips it. Extra
     * is then counted into the total by Work.
     */
    public void ShowUnlimited(int Percent, long Score, long Extra, boolean IsNew)
    {
		ht2Game.HT_SetVisible(pLayer_Dialog, true);
		ht2Game.HT_SetVisible(pLayer_Button_Return, true);
		ht2Game.HT_SetVisible(pLayer_Button_Reset, true);
		ht2Game.HT_SetPosition(pLayer_Button_Return, ht2Game.HT_GetX(pLayer_Dialog) - 100, ht2Game.HT_GetY(pLayer_Dialog) - 104);
		ht2Game.HT_SetPosition(pLayer_Button_Reset, ht2Game.HT_GetX(pLayer_Dialog) + 100, ht2Game.HT_GetY(pLayer_Dialog) - 104);
		ht2Game.HT_SetVisible(pLayer_Total, true);
		ht2Game.HT_SetVisible(pLayer_Total_Num, true);
		ht2Game.HT_SetText(pLayer_Extra_Percent, Percent + "%");
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Total_Num, Score, 10);
		
		mUnlimitedScore = Score;
		mUnlimitedExtra = Extra;
		mIsNew = IsNew;
		mStatus = kSTATUS_UNLIMITED_PERCENT;
		mUnlimitedWaitTime = 30;
    }
    /**
     * Hides every layer any Show method may have made visible and sets the New badge's animation
     * state to 2; it does not change mStatus.
     */
    public void Hide()
    {
		ht2Game.HT_SetVisible(pLayer_Dialog, false);
		ht2Game.HT_SetVisible(pLayer_Button_Return, false);
		ht2Game.HT_SetVisible(pLayer_Button_Reset, false);
		ht2Game.HT_SetVisible(pLayer_Button_Next, false);
		ht2Game.HT_SetVisible(pLayer_Button_Resume, false);
		ht2Game.HT_SetVisible(pLayer_Button_Help, false);
		for (int i = 0; i < 3; i++)
		{
	        ht2Game.HT_SetVisible(pLayer_Star[i], false);
	        ht2Game.HT_SetVisible(pLayer_Star_Animation[i], false);
		}
		ht2Game.HT_SetVisible(pLayer_Result_Progress, false);
		ht2Game.HT_SetVisible(pLayer_Result_Cover, false);
		ht2Game.HT_SetVisible(pLayer_Volume_Icon, false);
		ht2Game.HT_SetVisible(pLayer_Volume_Minus, false);
		for (int i = 0; i < 10; i++)
		    ht2Game.HT_SetVisible(pLayer_Volume_Value[i], false);
		ht2Game.HT_SetVisible(pLayer_Volume_Plus, false);
		ht2Game.HT_SetVisible(pLayer_Music, false);
		
		ht2Game.HT_SetVisible(pLayer_Total, false);
		ht2Game.HT_SetVisible(pLayer_Extra_Percent, false);
	    ht2Game.HT_SetVisible(pLayer_Total_Num, false);
    	ht2Game.HT_SetVisible(pLayer_New, false);
    	ht2Game.HT_SetAnimFrameActive(pLayer_New, (byte) 2);
    }
    /**
     * Advances whichever sequence mStatus names by one step; the caller must call it once per
     * frame while a result panel is showing.
     */
    public void Work()
    {
		if (mStatus == kSTATUS_LEVEL_SHOW_STAR)
		{
	        // Progress grows 2 percent per call. With Percentage 37, call 18 reaches 36 and clips
	        // to 0.36; call 19 reaches 38, which passes 37, so the bar is clipped to exactly 0.37
	        // and the stars begin. With Percentage 0, the first call goes straight to the stars.
	        mCurPercentage += 2;
	        if (mCurPercentage <= mPercentage)
	        	__SetClipRight(pLayer_Result_Progress, ht2Game.HT_GetX(pLayer_Result_Cover), ht2Game.HT_GetY(pLayer_Result_Cover), (int)ht2Game.HT_GetWidth(pLayer_Result_Cover), mCurPercentage * 1.0f / 100);
	        else
	        {
	        	__SetClipRight(pLayer_Result_Progress, ht2Game.HT_GetX(pLayer_Result_Cover), ht2Game.HT_GetY(pLayer_Result_Cover), (int)ht2Game.HT_GetWidth(pLayer_Result_Cover), mPercentage * 1.0f / 100);
	        	mStatus = kSTATUS_LEVEL_STAR_OK;
	        }
		}
		else if (mStatus == kSTATUS_LEVEL_STAR_OK)
		{
	        if (mCurStar < mStar)
	        {
	            // A new star starts only when all three animation layers report state 2, so the
	            // stars animate one after another, never together.
	            if (ht2Game.HT_GetAnimFrameActive(pLayer_Star_Animation[0]) == 2 &&
	            	ht2Game.HT_GetAnimFrameActive(pLayer_Star_Animation[1]) == 2 &&
	            	ht2Game.HT_GetAnimFrameActive(pLayer_Star_Animation[2]) == 2)
	            {
	            	// mCurStar and mStar index the three-element star arrays. The Star given to
	            	// ShowLevelNext or ShowLevelLast must therefore be 0..3, here and in the loop
	            	// below. A star already visible or animating is not started again.
	            	if (!ht2Game.HT_GetVisible(pLayer_Star[mCurStar]) && !ht2Game.HT_GetVisible(pLayer_Star_Animation[mCurStar]))
		            {
			        	ht2Game.HT_SetVisible(pLayer_Star_Animation[mCurStar], true);
			        	// Plays frames 0 to 5 once; the loop at 418 later swaps this layer for the
			        	// static star.
			        	ht2Game.HT_AnimateFrame(pLayer_Star_Animation[mCurStar], 0, 5, Definition.kANIMATION_SPEED_1, (byte) 0, 1, 0);
			        	Sound.Play(pSound_Star, false);
			        	mCurStar++;
		            }
	            }
	        }
	        else
	        {
	            // After the last requested star has started, the state ends only once every
	            // animation again reports state 2, so the final star finishes before mStatus
	            // returns to null.
	            if (ht2Game.HT_GetAnimFrameActive(pLayer_Star_Animation[0]) == 2 &&
                    ht2Game.HT_GetAnimFrameActive(pLayer_Star_Animation[1]) == 2 &&
                    ht2Game.HT_GetAnimFrameActive(pLayer_Star_Animation[2]) == 2)
	            	mStatus = kSTATUS_NULL;
	        }
	        // Any star whose animation has reached state 2 is hidden and replaced by its static
	        // star layer; this runs on every STAR_OK call, including the one that sets
	        // kSTATUS_NULL.
	        for (int i = 0; i < mStar; i++)
	        {
	            if (ht2Game.HT_GetVisible(pLayer_Star_Animation[i]) && ht2Game.HT_GetAnimFrameActive(pLayer_Star_Animation[i]) == 2)
	            {
	            	ht2Game.HT_SetVisible(pLayer_Star_Animation[i], false);
	            	ht2Game.HT_SetVisible(pLayer_Star[i], true);
	            }
	        }
		}		
		// This is a separate if, not else-if; it is safe because the level states (1, 2) and
		// unlimited states (16, 32) never match the same mStatus.
		if (mStatus == kSTATUS_UNLIMITED_PERCENT)
		{
	        // The wait counts down once per call. ShowUnlimited sets 30, so calls 1 to 30
	        // decrement it to 0 and call 31 shows the percent and moves on.
	        if (mUnlimitedWaitTime <= 0)
	        {
	        	ht2Game.HT_SetVisible(pLayer_Extra_Percent, true);
	        	mStatus = kSTATUS_UNLIMITED_EXTRA;
	        }
	        else
	        	mUnlimitedWaitTime--;
		}
		else if (mStatus == kSTATUS_UNLIMITED_EXTRA)
		{
	        if (mUnlimitedExtra > 0)
	        {            
	            // count up in steps two digits below the remaining extra's magnitude
	            int Unit = ht2Arithmetic.HT_AC_NumberUnit(mUnlimitedExtra, 0);
	            long Step = 1;
	            // When Unit is 2 or less the loop does not run and Step stays 1.
	            for (int i = 0; i < Unit - 2; i++)
	                Step *= 10;
	           
	            mUnlimitedExtra -= Step;
	            mUnlimitedScore += Step;
			
	    		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Total_Num, mUnlimitedScore, 10);
	            Sound.Play(pSound_Score, false);
	            // Returning here keeps the New badge from appearing until all the extra has been
	            // counted into the score.
	            return;
	        }
			
	        if (mIsNew)
	        {
	            ht2Game.HT_SetVisible(pLayer_New, true);
	            ht2Game.HT_AnimateFrame(pLayer_New, 0, 6, Definition.kANIMATION_SPEED_2, (byte) 0, 0, 0);
	            Sound.Play(pSound_New, false);
	        }
	        // Reached only once no extra is left, so this state plays the badge animation and its
	        // sound at most once per ShowUnlimited.
	        mStatus = kSTATUS_NULL;
		}
    }
    
    /**
     * Each IsTouch method first checks visibility, so a button hidden by Hide, or not shown by the
     * current panel, never reports a hit. Otherwise it tests the point against the layer's
     * position and size.
     */
    public boolean IsTouchReturn(int x, int y)
    {
	return (!ht2Game.HT_GetVisible(pLayer_Button_Return)) ? false : ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Button_Return), ht2Game.HT_GetY(pLayer_Button_Return), ht2Game.HT_GetWidth(pLayer_Button_Return), ht2Game.HT_GetHeight(pLayer_Button_Return), x, y);
    }
    public boolean IsTouchReset(int x, int y)
    {
	return (!ht2Game.HT_GetVisible(pLayer_Button_Reset)) ? false : ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Button_Reset), ht2Game.HT_GetY(pLayer_Button_Reset), ht2Game.HT_GetWidth(pLayer_Button_Reset), ht2Game.HT_GetHeight(pLayer_Button_Reset), x, y);
    }
    /**
     * Resume, like Help, is made visible only by ShowPause.
     */
    public boolean IsTouchResume(int x, int y)
    {
		return (!ht2Game.HT_GetVisible(pLayer_Button_Resume)) ? false : ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Button_Resume), ht2Game.HT_GetY(pLayer_Button_Resume), ht2Game.HT_GetWidth(pLayer_Button_Resume), ht2Game.HT_GetHeight(pLayer_Button_Resume), x, y);
    }
    /**
     * Next is made visible only by ShowLevelNext, so this is always false on the last-level and
     * unlimited panels.
     */
    public boolean IsTouchNext(int x, int y)
    {
		return (!ht2Game.HT_GetVisible(pLayer_Button_Next)) ? false : ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Button_Next), ht2Game.HT_GetY(pLayer_Button_Next), ht2Game.HT_GetWidth(pLayer_Button_Next), ht2Game.HT_GetHeight(pLayer_Button_Next), x, y);
    }
    public boolean IsTouchHelp(int x, int y)
    {
		return (!ht2Game.HT_GetVisible(pLayer_Button_Help)) ? false : ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Button_Help), ht2Game.HT_GetY(pLayer_Button_Help), ht2Game.HT_GetWidth(pLayer_Button_Help), ht2Game.HT_GetHeight(pLayer_Button_Help), x, y);
    }
    /**
     * Handles the first tap on a volume button. Each hit area is 50 wider and taller than the
     * button, and plus is tested first, so a point in both areas raises the volume. The level
     * changes by one within 0 to 10. The hold delay for TouchDownVolume is armed, and the click
     * plays even when the level is already at its limit. These volume and music handlers do not
     * check visibility, so the caller decides when they apply.
     */
    public void TouchHitVolume(int x, int y)
    {
        if (ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Volume_Plus), ht2Game.HT_GetY(pLayer_Volume_Plus), ht2Game.HT_GetWidth(pLayer_Volume_Plus) + 50, ht2Game.HT_GetHeight(pLayer_Volume_Plus) + 50, x, y))
        {
            if (mSoundValue < 10)
            {
                mSoundValue++;
                SetSoundVolume(mSoundValue);
            }
            mSoundWaitTime = (int)(Definition.kSPEED_HALVE * 30.0f);
            Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.10f);
        }
        else if (ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Volume_Minus), ht2Game.HT_GetY(pLayer_Volume_Minus), ht2Game.HT_GetWidth(pLayer_Volume_Minus) + 50, ht2Game.HT_GetHeight(pLayer_Volume_Minus) + 50, x, y))
        {
            if (mSoundValue > 0)
            {
                mSoundValue--;
                SetSoundVolume(mSoundValue);
            }
            mSoundWaitTime = (int)(Definition.kSPEED_HALVE * 30.0f);
            Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.10f);
        }
    }
    /**
     * Handles a held touch on the same enlarged areas. Each call counts down the delay armed by
     * TouchHitVolume and steps the level when it reaches zero. Later repeats use the shorter
     * kSPEED_HALVE * 20 delay, so holding speeds up. If mSoundWaitTime is still 0 or less from a
     * previous hold, the first call steps at once.
     */
    public void TouchDownVolume(int x, int y)
    {
        if (ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Volume_Plus), ht2Game.HT_GetY(pLayer_Volume_Plus), ht2Game.HT_GetWidth(pLayer_Volume_Plus) + 50, ht2Game.HT_GetHeight(pLayer_Volume_Plus) + 50, x, y))
        {
            mSoundWaitTime--;
            if (mSoundWaitTime <= 0)
            {
                if (mSoundValue < 10)
                {
                    mSoundValue++;
                    SetSoundVolume(mSoundValue);
		    		Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.10f);
                }
                mSoundWaitTime = (int)(Definition.kSPEED_HALVE * 20.0f);
            }
        }
        else if (ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Volume_Minus), ht2Game.HT_GetY(pLayer_Volume_Minus), ht2Game.HT_GetWidth(pLayer_Volume_Minus) + 50, ht2Game.HT_GetHeight(pLayer_Volume_Minus) + 50, x, y))
        {
            mSoundWaitTime--;
            if (mSoundWaitTime <= 0)
            {
                if (mSoundValue > 0)
                {
                    mSoundValue--;
                    SetSoundVolume(mSoundValue);
		    		Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.10f);
                }
                mSoundWaitTime = (int)(Definition.kSPEED_HALVE * 20.0f);
            }
        }
    }
    /**
     * Toggles music on each hit inside the icon's exact bounds, starting or stopping it through
     * Music, then updates the icon frame and plays the click.
     */
    public void TouchHitMusic(int x, int y)
    {
        if (ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayer_Music), ht2Game.HT_GetY(pLayer_Music), ht2Game.HT_GetWidth(pLayer_Music), ht2Game.HT_GetHeight(pLayer_Music), x, y))
        {
            if (mIsMusic)
            {
                mIsMusic = false;
                Music.Stop();
            }
            else
            {
                mIsMusic = true;
                Music.Play(true);
            }
            SetMusic(mIsMusic);
		    Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.10f);
        }
    }
    /**
     * Skips the unlimited count-up: any remaining extra is added to the score at once, and the
     * percent and, if earned, the New badge are shown. Unlike Work, it plays no sound. It does
     * nothing outside the two unlimited states, so a second touch after the sequence ends has no
     * effect.
     */
    public void TouchUnlimited()
    {
        if (mStatus == kSTATUS_UNLIMITED_PERCENT || mStatus == kSTATUS_UNLIMITED_EXTRA)
        {
        	ht2Game.HT_SetVisible(pLayer_Extra_Percent, true);
            mUnlimitedScore += mUnlimitedExtra;
            mUnlimitedExtra = 0;
    		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Total_Num, mUnlimitedScore, 10);

            if (mIsNew)
            {
                ht2Game.HT_SetVisible(pLayer_New, true);
                ht2Game.HT_AnimateFrame(pLayer_New, 0, 6, Definition.kANIMATION_SPEED_2, (byte) 0, 0, 0);
            }
            mStatus = kSTATUS_NULL;
        }
    }
    /**
     * Redraws the ten segments and sets the music volume to a tenth of the level, so 7 gives 0.7.
     * It does not store SoundValue; the touch handlers update mSoundValue themselves.
     */
    public void SetSoundVolume(int SoundValue)
    {
        for (int i = 0; i < 10; i++)
        {
            if (i < SoundValue)
            	ht2Game.HT_SetCurrentFrame(pLayer_Volume_Value[i], 0);
            else
            	ht2Game.HT_SetCurrentFrame(pLayer_Volume_Value[i], 1);
        }
        Music.SetVolume(SoundValue * 0.10f);
    }
    public void SetMusic(boolean IsMusic)
    {
        if (IsMusic)
        	ht2Game.HT_SetCurrentFrame(pLayer_Music, 1);
        else
        	ht2Game.HT_SetCurrentFrame(pLayer_Music, 0);
    }
    
    /**
     * Narrows the layer to Percentage of width, clipped from the right, and moves it left by half
     * the removed width so that, with centre-anchored positions, its left edge stays at the full
     * bar's left edge. For example, width 344 and 0.37 gives 127.28, rounded to 127 and bumped to
     * 128; the offset is (344 - 128) * 0.5 = 108, so the layer sits at x - 108. Percentage 0 gives
     * width 0 and offset 172.
     */
    public void __SetClipRight(long pLayer, float x, float y, int width, float Percentage)
    {
        // round the visible width up to an even number so the centre offset stays whole
        int curWidth = Math.round(width * Percentage);
        if (curWidth % 2 != 0)
            curWidth += 1;

        ht2Game.HT_SetFrameClipRight(pLayer, curWidth);
        ht2Game.HT_SetWidth(pLayer, curWidth);
        float OffsetX = (width - curWidth) * 0.5f;
        ht2Game.HT_SetPosition(pLayer, x - OffsetX, y);
    }
    /**
     * The canvas every layer was created on; dealloc needs it to remove them.
     */
    private long pCanvas;
    private long pLayer_Dialog;
    
    private long pLayer_Button_Return;
    private long pLayer_Button_Reset;
    private long pLayer_Button_Next;
    
    private long pLayer_Button_Resume;
    private long pLayer_Button_Help;
    
    private long[] pLayer_Star;
    private long[] pLayer_Star_Animation;
    private long pLayer_Result_Progress;
    private long pLayer_Result_Cover;
    
    private long pLayer_Volume_Icon;
    private long pLayer_Volume_Minus;
    private long[] pLayer_Volume_Value;
    private long pLayer_Volume_Plus;
    private long pLayer_Music;
    
    private long pLayer_Extra_Percent;
    private long pLayer_Total;
    private long pLayer_Total_Num;
    private long pLayer_New;

    /**
     * Current music and volume settings as changed by the pause controls; mSoundValue stays within
     * 0 to 10 through the touch handlers, but ShowPause takes its value as given.
     */
    public boolean mIsMusic;
    public int mSoundValue;
    
    /**
     * Star target and the next star index for the level sequence; the animated percentage counts
     * up in steps of 2 toward mPercentage.
     */
    private int mStar;
    private int mCurStar;
    private int mPercentage;
    private int mCurPercentage;
    
    /**
     * Score shown so far and extra still to count in unlimited mode; Work and TouchUnlimited move
     * points from mUnlimitedExtra to mUnlimitedScore until the extra is used up.
     */
    private long mUnlimitedScore;
    private long mUnlimitedExtra;
    private boolean mIsNew;
    
    /**
     * Per-call countdowns: mSoundWaitTime spaces the repeats of a held volume button, and
     * mUnlimitedWaitTime delays the percent display after ShowUnlimited.
     */
    private int mSoundWaitTime;
    private int mUnlimitedWaitTime;
    
    /**
     * Current step of Work's state machine; kSTATUS_NULL means no sequence is running and Work
     * does nothing.
     */
    private byte mStatus;
    private final byte kSTATUS_NULL = 0;
    private final byte kSTATUS_LEVEL_SHOW_STAR = 1;
    private final byte kSTATUS_LEVEL_STAR_OK = 2;
    
    private final byte kSTATUS_UNLIMITED_PERCENT = 16;
    private final byte kSTATUS_UNLIMITED_EXTRA = 32;
}
