/*
 * Title screen for the game: it builds the menu scene, turns touches and keys into menu actions,
 * and hands control to the next game screen. Init_Resources must run before CreateScreen, which
 * builds the layers and dialogs that later calls use. mMainStatus routes every touch and key to
 * the main menu, the option dialog or the share dialog. Option edits are held in fields and only
 * written to SaveGame on OK. Work runs each frame: it animates the menu, counts down to the
 * interstitial ad, and, once a mode button has been hit, frees this screen's resources and builds
 * the chosen surface.
 */
package code;

import JaldaLio.ht2Game;

import Sources.FileResources;
import Sources.GameMain;
import Sources.LoadFile;
import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;

import code.Advertisement.Admob_Banner;
import code.Advertisement.Admob_Interstitial;
import code.Manage.GameCenter;
import code.System.SaveGame;
import code.Title.Sources.OptionDialog;
import code.Title.Sources.ShareDialog;

public class SurfaceTitle extends SurfaceBasic
{
	// 音量按鈕按住時連續調整的等待時間
	private int mWaitTime;

	// 主狀態
	private byte mMainStatus;
	/**
	 * Input is ignored while in kMAIN_NULL; the first Work call moves to kMAIN_NORMAL. DIALOG
	 * means the option dialog is open, and SHARE means the share dialog is open.
	 */
	private final byte kMAIN_NULL = 0;
	private final byte kMAIN_NORMAL = 1;
	private final byte kMAIN_DIALOG = 2;
	private final byte kMAIN_SHARE = 3;

	// 更換類別
	private byte mChangeSurface;
	/**
	 * Set by TouchHit together with the inherited mIsChangeSurface flag. Work reads both after
	 * drawing and then switches surface.
	 */
	private final byte kSURFACE_LEVEL_PLAY = 1;
	private final byte kSURFACE_UNLIMITED_MODE = 2;

	// 設定選項目前值
	private int mSoundValue;
	/**
	 * Together with mSoundValue above, these hold the option dialog's uncommitted edits. They are
	 * copied from SaveGame when the dialog opens, written back only on OK, and dropped on Cancel,
	 * back or menu.
	 */
	private boolean mIsMusic;
	private int mLanguage;

	// 等待廣告的時間
	private int mInterstitialWait = 0;

	// 音效編號
	private int pSound_Menu_Click1;
	private int pSound_Menu_Click2;

	// Canvas
	private long pCanvas;
	
	// Texture
	private long pTexture_TXTE;
	/**
	 * Each handle is a long returned by ht2Game, and Free_Resources resets it to 0. Only the Share
	 * texture is created here; the others are looked up by name.
	 */
	private long pTexture_Share;

	// Frame
	private long pFrame_Star_A; // 紋路
	private long pFrame_Star_B; // 輪廓
	private long pFrame_Star_C; // 背景
	private long pFrame_Name; // 標題
	private long pFrame_Level_Play; // Level Play
	private long pFrame_Unlimited_Mode; // Unlimited Mode
	private long pFrame_Score;
	private long pFrame_Option;
	private long pFrame_Share;
	private long pFrame_GameCenter;

	// Layer
	private long pLayer_StarB;
	/**
	 * Only the layers that are later hit-tested, rotated, moved or shown and hidden are kept as
	 * fields.
	 */
	private long pLayer_Level_Play;
	private long pLayer_Unlimited_Mode;
	private long pLayer_Score;
	private long pLayer_Option;
	private long pLayer_Share;
	private long pLayer_GameCenter;
	private long pLayer_Shape_Black;

	// Dialog
	private OptionDialog pOptionDialog;
	private ShareDialog pShareDialog;

	@Override
	public void Init_Resources(Context context)
	{
		mMainStatus = kMAIN_NULL;

		pCanvas = ht2Game.HT_CreateCanvas();

		AssetManager assets = context.getAssets();

		// TXTE is kept in a field because __ResetLanguage swaps its pixels in place when the
		// language changes.
		pTexture_TXTE = ht2Game.HT_GetTextureFromName("TXTE.png");
		long pTexture_NO = ht2Game.HT_GetTextureFromName("NO.png");
		long pTexture_Star = ht2Game.HT_GetTextureFromName("star.png");
		long pTexture_AKey = ht2Game.HT_GetTextureFromName("A-key.png");
		long pTexture_ASite = ht2Game.HT_GetTextureFromName("A-site.png");

		pTexture_Share = FileResources.CreateTexture(assets, "images/", "Share", "png", 512, 256);

		// Each array gives a rectangle within its texture, and the last argument of
		// HT_CreateFrame3 is the number of rectangles.
		float rect_Star_A[] = new float[] { 0, 0, 256, 156 };
		float rect_Star_B[] = new float[] { 0, 158, 327, 327 };
		float rect_Star_C[] = new float[] { 330, 0, 64, 512 };

		pFrame_Star_A = ht2Game.HT_CreateFrame3(pTexture_Star, rect_Star_A, 1);
		pFrame_Star_B = ht2Game.HT_CreateFrame3(pTexture_Star, rect_Star_B, 1);
		pFrame_Star_C = ht2Game.HT_CreateFrame3(pTexture_Star, rect_Star_C, 1);

		float rect_Name[] = new float[] { 0, 0, 502, 384 };
		float rect_Level_Play[] = new float[] { 504, 0, 336, 110 };
		float rect_Unlimited_Mode[] = new float[] { 504, 112, 336, 110 };

		pFrame_Name = ht2Game.HT_CreateFrame3(pTexture_TXTE, rect_Name, 1);
		pFrame_Level_Play = ht2Game.HT_CreateFrame3(pTexture_TXTE, rect_Level_Play, 1);
		pFrame_Unlimited_Mode = ht2Game.HT_CreateFrame3(pTexture_TXTE, rect_Unlimited_Mode, 1);

		// Forty numbers, which is ten groups of four stacked 26 apart, one per character of the
		// "0123456789" font string that CreateScreen passes with this frame (count 10).
		float rect_Score[] = new float[] { 0, 0, 22, 26, 0, 26, 22, 26, 0, 52, 22, 26, 0, 78, 22, 26, 0, 104, 22, 26, 0,
				130, 22, 26, 0, 156, 22, 26, 0, 182, 22, 26, 0, 208, 22, 26, 0, 234, 22, 26 };

		pFrame_Score = ht2Game.HT_CreateFrame3(pTexture_NO, rect_Score, 10);

		float rect_Option[] = new float[] { 0, 0, 80, 80 };
		float rect_Share[] = new float[] { 82, 0, 80, 80 };

		pFrame_Option = ht2Game.HT_CreateFrame3(pTexture_AKey, rect_Option, 1);
		pFrame_Share = ht2Game.HT_CreateFrame3(pTexture_AKey, rect_Share, 1);

		float rect_GameCenter[] = new float[] { 164, 0, 80, 80 };

		pFrame_GameCenter = ht2Game.HT_CreateFrame3(pTexture_AKey, rect_GameCenter, 1);

		// Init OptionDialog / ShareDialog
		OptionDialog.Init_Resources(pTexture_ASite);
		ShareDialog.Init_Resources(pTexture_Share);

		// Init Sound
		pSound_Menu_Click1 = Sound.loadSound(assets, "Sounds/SurfaceTitle/", "Menu_Click1.mp3");
		pSound_Menu_Click2 = Sound.loadSound(assets, "Sounds/SurfaceTitle/", "Menu_Click2.mp3");
	}

	@Override
	public void Free_Resources()
	{
		pOptionDialog = null;

		// Requires that CreateScreen has already run, because pShareDialog is only created there.
		pShareDialog.dealloc();
		pShareDialog = null;

		ht2Game.HT_RemoveAndFreeCanvas(pCanvas);
		pCanvas = 0;

		// Free Frame
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Star_A);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Star_B);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Star_C);
		pFrame_Star_A = 0;
		pFrame_Star_B = 0;
		pFrame_Star_C = 0;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_Name);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level_Play);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Unlimited_Mode);
		pFrame_Name = 0;
		pFrame_Level_Play = 0;
		pFrame_Unlimited_Mode = 0;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_Score);
		pFrame_Score = 0;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_Option);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Share);
		pFrame_Option = 0;
		pFrame_Share = 0;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_GameCenter);
		pFrame_GameCenter = 0;
		
		// Free OptionDialog / ShareDialog
		OptionDialog.Free_Resources();
		ShareDialog.Free_Resources();
		
		// Free Texture
		ht2Game.HT_RemoveAndFreeTexture(pTexture_Share);
		pTexture_Share = 0;

		// Free Sound
		Sound.Free(pSound_Menu_Click1);
		Sound.Free(pSound_Menu_Click2);
		pSound_Menu_Click1 = 0;
		pSound_Menu_Click2 = 0;
	}

	@Override
	public void CreateScreen()
	{
		int i, j, Horizontal, width, height, vertical, x, y;
		String font = "0123456789";

		// layer 1
		ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), pFrame_Star_C, (byte) 1);
	
		width = 512;
		height = 312;
		// Enough 512-wide tiles to cover the screen width. For example, a width of 1080 gives
		// ceil(2.11) = 3 tiles.
		Horizontal = (int) Math.ceil((1.0f * ht2Game.HT_ScreenWidth()) / width);		
		vertical = 1;
		
		for (i = 0; i < Horizontal; i++){
			for (j = 0; j < vertical; j++){
				// The half-size offsets put the first tile at the left and top screen edges. The
				// step of 511 (and 311 vertically) makes neighbouring tiles overlap by one pixel.
				// vertical is 1, so only one row is made.
				x = (int) (ht2Game.HT_ScreenLeft() + (width*0.5f) + (i * 511) - 1.0f);
				y = (int) (ht2Game.HT_ScreenTop() - (height*0.5f) - (j * 311) - 1.0f);
				ht2Game.HT_CreateImageLayer(pCanvas, x, y, width, height, pFrame_Star_A, (byte) 1);
			}
		}
	
		// layer 2
		pLayer_StarB = ht2Game.HT_CreateImageLayer(pCanvas, -13, 192, 327, 327, pFrame_Star_B, (byte) 1);
		// Scaled to twice its size. Work rotates this layer every frame while in kMAIN_NORMAL.
		ht2Game.HT_SetScale(pLayer_StarB, 2, 2);
	
		// layer 3
		ht2Game.HT_CreateImageLayer(pCanvas, -13, 192, 502, 384, pFrame_Name, (byte) 1);
		pLayer_Level_Play = ht2Game.HT_CreateImageLayer(pCanvas, -2, -94, 336, 110, pFrame_Level_Play, (byte) 1);
		pLayer_Unlimited_Mode = ht2Game.HT_CreateImageLayer(pCanvas, -2, -244, 336, 110, pFrame_Unlimited_Mode, (byte) 1);
	
		// A string layer that draws SaveGame.Score with the ten digit cells of pFrame_Score. The
		// negative spacing packs the digits closer.
		pLayer_Score = ht2Game.HT_CreateStrLayer(pCanvas, 50, -270, 22, 26, (byte) 0, pFrame_Score, font, (byte) 1);
		ht2Game.HT_SetCharSpacing(pLayer_Score, -4);
		
		// The offset depends on the language art now in TXTE. __ResetLanguage repeats this same
		// table, so the two must be changed together.
		switch(SaveGame.Language){
		case SaveGame.kLANGUAGE_CHINESE:
			ht2Game.HT_SetPosition(pLayer_Score, 50, -266);
			break;
		case SaveGame.kLANGUAGE_JAPANESE:
			ht2Game.HT_SetPosition(pLayer_Score, 50, -268);
			break;
		case SaveGame.kLANGUAGE_KOREAN:
			ht2Game.HT_SetPosition(pLayer_Score, 50, -266);
			break;
		case SaveGame.kLANGUAGE_ARABIC:
			ht2Game.HT_SetPosition(pLayer_Score, 0, -275);
			break;
		default:
			ht2Game.HT_SetPosition(pLayer_Score, 50, -270);
			break;
		}
		
		// layer 4
		pLayer_Option = ht2Game.HT_CreateImageLayer(pCanvas, -230, ht2Game.HT_ScreenBottom() + 68, 80, 80, pFrame_Option, (byte)1);
		pLayer_Share = ht2Game.HT_CreateImageLayer(pCanvas, 0, ht2Game.HT_ScreenBottom() + 68, 80, 80, pFrame_Share, (byte)1);
		pLayer_GameCenter = ht2Game.HT_CreateImageLayer(pCanvas, 230, ht2Game.HT_ScreenBottom() + 68, 80, 80, pFrame_GameCenter, (byte)1);
		
		// Shape_Black
		pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(pCanvas, 0, 0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), (byte) 0, (byte) 1);
		ht2Game.HT_SetRGB(pLayer_Shape_Black, (byte) 0, (byte) 0, (byte) 0);
		ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.8f);

		// Create OptionDialog / ShareDialog
		pOptionDialog = new OptionDialog(pCanvas, 0, 0);
		pShareDialog = new ShareDialog(pCanvas, 0, 0);

		// Leaves both dialogs and the dimmer hidden, so the screen starts in its normal look.
		__Init();
	}

	@Override
	public void Update()
	{
	}

	@Override
	public void SingleControl(float x, float y, boolean isHit, boolean isMove, boolean isUp, boolean isPause)
	{
		// Before the first Work call the status is kMAIN_NULL, so all input is dropped. The order
		// hit, move, held, up matters: a new touch sets mIsTouchDown and then TouchDown runs on
		// the same event.
		if(mMainStatus != kMAIN_NULL)
		{
			if(isHit){
				mIsTouchDown = true;
				TouchHit(x, y);
			}
			
			if(isMove && mIsTouchDown){
				TouchMove(x, y);
			}
			
			if(mIsTouchDown){
				TouchDown(x, y);
			}
			
			if(isUp && mIsTouchDown){
				mIsTouchDown = false;
				TouchUp(x, y);
			}
		}
	}

	/**
	 * Handles the first contact of a touch. Each branch returns or ends as soon as one target
	 * matches, so overlapping hit areas resolve in the order they are checked.
	 */
	private void TouchHit(float x, float y)
	{
		if(mMainStatus == kMAIN_NORMAL)
		{
			// Level Play
			if (ht2Game.HT_ObjectHitsPoint(pLayer_Level_Play, x, y)){
				mIsChangeSurface = true;
				mChangeSurface = kSURFACE_LEVEL_PLAY;
				return;
			}
	
			// Unlimited Mode
			if (ht2Game.HT_ObjectHitsPoint(pLayer_Unlimited_Mode, x, y)){
				mIsChangeSurface = true;
				mChangeSurface = kSURFACE_UNLIMITED_MODE;
				return;
			}
	
			// Option
			if (ht2Game.HT_ObjectHitsPoint(pLayer_Option, x, y)){
				mSoundValue = SaveGame.SoundValue;
				mIsMusic = SaveGame.IsMusic;
				// Snapshots the saved settings so the dialog edits copies. Cancel can then drop
				// them just by not writing them back.
				mLanguage = SaveGame.Language;
	
				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				pOptionDialog.ShowOption(mSoundValue, mIsMusic);
				mMainStatus = kMAIN_DIALOG;
	
				Sound.Play(pSound_Menu_Click1, false);
				return;
			}
			
			// Share
			if (ht2Game.HT_ObjectHitsPoint(pLayer_Share, x, y))
			{
				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				pShareDialog.SetVisible(true);
				Sound.Play(pSound_Menu_Click2, false);
				mMainStatus = kMAIN_SHARE;
				return;
			}
			
			// GameCenter
			if (ht2Game.HT_ObjectHitsPoint(pLayer_GameCenter, x, y))
			{
	        	// Leaves mMainStatus unchanged, so the menu stays interactive.
	        	GameCenter.ShowLeaderboard();
				return;
			}
		}
	
		else if(mMainStatus == kMAIN_DIALOG)
		{
			// Language
			if (pOptionDialog.IsTouchLanguage((int) x, (int) y))
			{
				// Shows the language page with the staged choice selected. Any value not listed
				// falls back to the English entry.
				switch(mLanguage){
				case SaveGame.kLANGUAGE_CHINESE:
					pOptionDialog.ShowLanguage(OptionDialog.kDIALOG_LANGUAGE_CHINESE);
					break;
				case SaveGame.kLANGUAGE_JAPANESE:
					pOptionDialog.ShowLanguage(OptionDialog.kDIALOG_LANGUAGE_JAPANESE);
					break;
				case SaveGame.kLANGUAGE_KOREAN:
					pOptionDialog.ShowLanguage(OptionDialog.kDIALOG_LANGUAGE_KOREAN);
					break;
				case SaveGame.kLANGUAGE_ARABIC:
					pOptionDialog.ShowLanguage(OptionDialog.kDIALOG_LANGUAGE_ARABIC);
					break;
				default:
					pOptionDialog.ShowLanguage(OptionDialog.kDIALOG_LANGUAGE_ENGLISH);
					break;
				}				
				
				// The click plays at the staged volume, so each change can be heard at once. For
				// example, mSoundValue 4 plays at 0.4.
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
	
			// Option
			else if (pOptionDialog.IsTouchOption((int) x, (int) y))
			{
				pOptionDialog.ShowOption(mSoundValue, mIsMusic);
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
			
			else if (pOptionDialog.IsTouchRalreVex((int) x, (int) y))
			{
				pOptionDialog.ShowRalreVex();
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
			
			// OptionPlus
			else if (pOptionDialog.IsTouchPlus((int) x, (int) y))
			{
				// Arms the hold-to-repeat delay. While the finger stays on the button, TouchDown
				// counts this down and steps the value again when it reaches zero.
				mWaitTime = (int)(30.0f * Definition.kSPEED_HALVE);

				// The volume stays in 0..10, and pressing at either limit only plays the click.
				if (mSoundValue < 10){
					mSoundValue++;
					pOptionDialog.SetSoundVolume(mSoundValue);
				}				
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
	
			// OptionMinus
			else if (pOptionDialog.IsTouchMinus((int) x, (int) y))
			{
				mWaitTime = (int)(30.0f * Definition.kSPEED_HALVE);

				if (mSoundValue > 0){
					mSoundValue--;
					pOptionDialog.SetSoundVolume(mSoundValue);
				}
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
	
			// OptionMusic
			else if (pOptionDialog.IsTouchMusic((int) x, (int) y))
			{
				// The music toggle acts at once, unlike volume and language. Cancel, back and menu
				// undo it by restoring the playback state from SaveGame.IsMusic.
				if(mIsMusic){
					mIsMusic = false;
					Music.Stop();
				}
				else{
					mIsMusic = true;
					Music.Play(true);
				}
				pOptionDialog.SetMusic(mIsMusic);				
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
	
			// Website
			else if (pOptionDialog.IsTouchWebsite((int) x, (int) y))
			{
				Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.studio.example"));
				GameMain.GetContext().startActivity(viewIntent);
			}
	
			// Chinese
			else if (pOptionDialog.IsTouchChinese((int) x, (int) y))
			{
				// The language choices only set the staged value; nothing is reloaded until OK.
				mLanguage = SaveGame.kLANGUAGE_CHINESE;
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
	
			// Japanese
			else if(pOptionDialog.IsTouchJapanese((int) x, (int) y))
			{
				mLanguage = SaveGame.kLANGUAGE_JAPANESE;
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
			
			// Korean
			else if(pOptionDialog.IsTouchKorean((int) x, (int) y))
			{
				mLanguage = SaveGame.kLANGUAGE_KOREAN;
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
			
			// English
			else if(pOptionDialog.IsTouchEnglish((int) x, (int) y))
			{
				mLanguage = SaveGame.kLANGUAGE_ENGLISH;
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
			
			// Arabic
			else if(pOptionDialog.IsTouchArabic((int) x, (int) y))
			{
				mLanguage = SaveGame.kLANGUAGE_ARABIC;
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}
	
			// OK
			else if (pOptionDialog.IsTouchOK((int) x, (int) y))
			{
				ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
				pOptionDialog.Hide();
				mMainStatus = kMAIN_NORMAL;
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
	
				// 重設遊戲語言
				if(SaveGame.Language != mLanguage){
					SaveGame.Language = mLanguage;
					__ResetLanguage();
				}

				// 重設遊戲音樂跟音量
				SaveGame.SoundValue = mSoundValue;
				SaveGame.IsMusic = mIsMusic;
				// The new settings are saved together with any language change above.
				SaveGame.SaveSystem();

				// The 0..10 setting maps to a 0.0..1.0 volume, so 7 gives 0.7.
				float volume = SaveGame.SoundValue * 0.1f;

				Sound.SetVolume(volume);
				Music.SetVolume(volume);

				if (mIsMusic){
					// Started only if not already playing, so the track does not restart.
					if(!Music.IsPlay()) {
						Music.Play(true);
					}
				}
				else{
					Music.Stop();
				}
			}
	
			// Cancel
			else if (pOptionDialog.IsTouchCancel((int) x, (int) y))
			{
				ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
				pOptionDialog.Hide();
				mMainStatus = kMAIN_NORMAL;
	
				// Restores the volume from the saved value, because only SaveGame holds the
				// committed setting.
				float volume = SaveGame.SoundValue * 0.1f;

				Sound.SetVolume(volume);
				Music.SetVolume(volume);

				if (SaveGame.IsMusic) {
					if(!Music.IsPlay()) {
						Music.Play(true);
					}
				}
				else{
					Music.Stop();
				}
				
				Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
			}		
		}
	
		else if(mMainStatus == kMAIN_SHARE)
		{
			// The dialog returns false for a touch that it does not handle, and that closes it.
			if (!pShareDialog.TouchHit(x, y))
			{
				ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
				pShareDialog.SetVisible(false);
	
				mMainStatus = kMAIN_NORMAL;
				Sound.Play(pSound_Menu_Click2, false);
			}
		}
	}

	private void TouchMove(float x, float y)
	{
		if(mMainStatus == kMAIN_SHARE)
		{
			pShareDialog.TouchMove(x, y);
		}
	}

	private void TouchDown(float x, float y)
	{
		if(mMainStatus == kMAIN_DIALOG)
		{
			if (pOptionDialog.IsTouchPlus((int) x, (int) y))
			{
				// Called on every held event while in kMAIN_DIALOG. After the first delay from
				// TouchHit runs out, the value steps every 20 times kSPEED_HALVE events, and a
				// step plays a click only when it changes the value.
				mWaitTime--;
	
				if (mWaitTime <= 0)
				{
					if (mSoundValue < 10){
						mSoundValue++;
						pOptionDialog.SetSoundVolume(mSoundValue);
						Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
					}
					
					mWaitTime = (int)(20.0f * Definition.kSPEED_HALVE);
				}
	
			}
	
			if (pOptionDialog.IsTouchMinus((int) x, (int) y))
			{
				mWaitTime--;
	
				if (mWaitTime <= 0)
				{
					if (mSoundValue > 0){
						mSoundValue--;
						pOptionDialog.SetSoundVolume(mSoundValue);
						Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
					}
	
					mWaitTime = (int)(20.0f * Definition.kSPEED_HALVE);
				}
			}		
		}
	}

	private void TouchUp(float x, float y)
	{
		if(mMainStatus == kMAIN_SHARE)
		{
			// The share is only sent when the finger is lifted and ShareDialog reports a target
			// for that point.
			byte ShareType = pShareDialog.TouchUp(x, y);
			if(ShareType != ShareDialog.kSHARE_NULL){
				pShareDialog.Share(ShareType);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first key-down counts, so a held key does not open and close dialogs over and
		// over. The method returns false for every key.
		if (event.getRepeatCount() == 0)
		{
			switch (keyCode) 
			{
				case KeyEvent.KEYCODE_BACK: // 返回鍵
					// Back leaves the game from the main menu. In a dialog it acts like Cancel or
					// closing the share dialog.
					if(mMainStatus == kMAIN_NORMAL)
					{
						GameMain.finish();
					}
					else if(mMainStatus == kMAIN_DIALOG)
					{
						ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
						pOptionDialog.Hide();
						mMainStatus = kMAIN_NORMAL;

						float volume = SaveGame.SoundValue * 0.1f;
						
						Sound.SetVolume(volume);
						Music.SetVolume(volume);
						
						if (SaveGame.IsMusic) {
							if(!Music.IsPlay()) {
								Music.Play(true);
							}
						}
						else{
							Music.Stop();
						}
						Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
					}
					else if(mMainStatus == kMAIN_SHARE)
					{
						ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
						pShareDialog.SetVisible(false);
						mMainStatus = kMAIN_NORMAL;
						Sound.Play(pSound_Menu_Click2, false);
					}				
					break;

				case KeyEvent.KEYCODE_MENU: // 選項按鍵
					// Menu toggles the option dialog. Opening it does the same snapshot as the
					// Option button, and closing it discards the edits like Cancel.
					if(mMainStatus == kMAIN_NORMAL)
					{
						mSoundValue = SaveGame.SoundValue;
						mIsMusic = SaveGame.IsMusic;
						mLanguage = SaveGame.Language;
		
						ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
						pOptionDialog.ShowOption(mSoundValue, mIsMusic);
						mMainStatus = kMAIN_DIALOG;
	
						Sound.Play(pSound_Menu_Click1, false);
					}
					else if(mMainStatus == kMAIN_DIALOG)
					{
						ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
						pOptionDialog.Hide();
						mMainStatus = kMAIN_NORMAL;

						float volume = SaveGame.SoundValue * 0.1f;
						
						Sound.SetVolume(volume);
						Music.SetVolume(volume);
						
						if (SaveGame.IsMusic) {
							if(!Music.IsPlay()) {
								Music.Play(true);
							}
						}
						else{
							Music.Stop();
						}
						Sound.Play(pSound_Menu_Click2, false, mSoundValue * 0.1f);
					}
					else if(mMainStatus == kMAIN_SHARE)
					{
						ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
						pShareDialog.SetVisible(false);
						mMainStatus = kMAIN_NORMAL;
						Sound.Play(pSound_Menu_Click2, false);
					}

					break;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void Work()
	{
		float rotate = 0;
		
		switch(mMainStatus)
		{
			case kMAIN_NULL:
				mMainStatus = kMAIN_NORMAL;
				break;
				
			case kMAIN_NORMAL:
				// The angle is truncated to a whole number first, and then stepped. Java's % keeps
				// the sign, so the angle stays between -360 and 0. For example, -359 with a step
				// of 2 gives -361, and % 360 gives -1.
				rotate = (int) ht2Game.HT_GetRotate(pLayer_StarB); // 取得角度(取整數)
				rotate -= 1.0f * Definition.kSPEED_DOUBLE;	// 旋轉方向 與 旋轉角度
				rotate = rotate % 360.0f; // 角度限制				
				ht2Game.HT_SetRotate(pLayer_StarB, rotate); // 設定角度
				// Once the counter reaches zero, Show is called on every kMAIN_NORMAL frame that
				// follows.
				if(mInterstitialWait <= 0)
				{
					Admob_Interstitial.Show();
				}
				else{
					mInterstitialWait--;
				}
				break;
		}
		
		ht2Game.HT_Draw();

		// The switch happens after drawing and outside touch handling. This screen's resources are
		// freed before the new surface builds its own.
		if(mIsChangeSurface)
		{
			Free_Resources();

			Sound.Play(Definition.pSoundToggle, false);

			if(mChangeSurface == kSURFACE_LEVEL_PLAY)
			{
				SurfaceBasic pSurface = new SurfaceLevel();
				GameMain.SetCurrentSurface(pSurface);
				GameMain.CreateScreen();
			}
			else if(mChangeSurface == kSURFACE_UNLIMITED_MODE)
			{
				SurfaceBasic pSurface = new SurfacePlayUnlimited();
				GameMain.SetCurrentSurface(pSurface);
				GameMain.CreateScreen();
			}
			
			ht2Game.HT_Draw();
			
			// __Init hides the banner on this screen; here it is shown again at the bottom centre
			// for the next surface.
			Admob_Banner.SetStatus(Admob_Banner.kADMOB_SHOW);
			Admob_Banner.SetStatus(Admob_Banner.kADMOB_POSITION_CENTER_BOTTOM);
		}
	}

	private void __Init()
	{
		// Fills the score layer from SaveGame.Score and resets the visibility of the dimmer,
		// dialogs and banner.
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Score, SaveGame.Score, 10);

		ht2Game.HT_SetVisible(pLayer_Shape_Black, false);

		pOptionDialog.Hide();
		pShareDialog.SetVisible(false);
		pShareDialog.ResetShareImage();

		Admob_Banner.SetStatus(Admob_Banner.kADMOB_HIDE);

		// The interstitial ad starts after 10 normal frames.
		mInterstitialWait = 10;
	}

	private void __ResetLanguage()
	{
		// Reads the already-updated SaveGame.Language, so callers must assign it first.
		Definition.SetLocaleLanguage(SaveGame.Language);
		byte[] file_byte;
		Bitmap bitmap = null;
		AssetManager assets = GameMain.GetContext().getAssets();
		
		switch(SaveGame.Language){
		case SaveGame.kLANGUAGE_CHINESE:
			bitmap = LoadFile.getFileToBitmap(assets, "images/TXTE-C.png");
			break;
		case SaveGame.kLANGUAGE_JAPANESE:
			bitmap = LoadFile.getFileToBitmap(assets, "images/TXTE-J.png"); // 日本文字
			break;
		case SaveGame.kLANGUAGE_KOREAN:
			bitmap = LoadFile.getFileToBitmap(assets, "images/TXTE-K.png"); // 韓國文字
			break;
		case SaveGame.kLANGUAGE_ARABIC:
			bitmap = LoadFile.getFileToBitmap(assets, "images/TXTE-A.png"); // 阿拉伯文字
			break;
		default:
			bitmap = LoadFile.getFileToBitmap(assets, "images/TXTE-E.png"); // 英文文字
			break;
		}
		// If the bitmap could not be loaded, the old texture stays. Otherwise it is recycled after
		// conversion, and the pixels are swapped into the existing texture, so the frames and
		// layers cut from TXTE show the new language without being rebuilt.
		if(bitmap != null){
			file_byte = LoadFile.BitmapToByte(bitmap);
			bitmap.recycle();
			ht2Game.HT_ReplaceTexture(pTexture_TXTE, file_byte);
		}
		
		// Same per-language score offsets as in CreateScreen.
		switch(SaveGame.Language){
			case SaveGame.kLANGUAGE_CHINESE:
				ht2Game.HT_SetPosition(pLayer_Score, 50, -266);
				break;
			case SaveGame.kLANGUAGE_JAPANESE:
				ht2Game.HT_SetPosition(pLayer_Score, 50, -268);
				break;
			case SaveGame.kLANGUAGE_KOREAN:
				ht2Game.HT_SetPosition(pLayer_Score, 50, -266);
				break;
			case SaveGame.kLANGUAGE_ARABIC:
				ht2Game.HT_SetPosition(pLayer_Score, 0, -275);
				break;
			default:
				ht2Game.HT_SetPosition(pLayer_Score, 50, -270);
				break;
			}		
		
		pShareDialog.ResetShareImage();
	}
}
