/*
 * Runs one numbered level that has a target score, on top of the game loop shared through
 * SurfacePlay. Init_Resources cuts label and digit frames, and CreateScreen builds the layers,
 * with a different layout for Arabic. Reset loads the current level's target score and last-level
 * flag from XML/Level.xml. Work drives the end of a round through a chain of status values: fade,
 * then show a rating dialog and save, then run the dialog. Touches on the dialog either replay the
 * level, advance to the next one, or set mIsChangeSurface so that Work frees this surface and
 * switches to SurfaceLevel.
 */
package code;

import JaldaLio.ht2Game;

import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.view.KeyEvent;

import code.Manage.GameCenter;
import code.System.SaveGame;
import code.XML.SAXServicePlay;

public class SurfacePlayLevel extends SurfacePlay
{

	// 주 루틴 , 현재 하는일을 아는 기능을 한다.
	private static final byte kMAIN_DIALOG_OK = 0x20;
	/**
	 * These status values share mMainStatus with the base class values. kMAIN_GAME_OVER starts
	 * the end fade, and kMAIN_NULL blocks touch input.
	 */
	private static final byte kMAIN_SHOW_DIALOG = 0x10;

	/**
	 * Frame handles are created in Init_Resources and released in Free_Resources; the layer
	 * handles are created in CreateScreen and their text is set in Reset.
	 */
	private long pFrame_Level;
	private long pFrame_Num_Level;
	private long pFrame_TargetScore;
	private long pFrame_Num_TargetScore;
	private long pLayer_Num_Level;
	private long pLayer_Num_TargetScore;
	private long pLayer_ReadyGO_TargetScore;
	private long pLayer_ReadyGO_TargetScore_Num;

	/**
	 * Both are filled by Reset from the level XML entry for Definition.mCurrentID. mIsLast chooses
	 * which dialog a passed round shows.
	 */
	private boolean mIsLast;
	private long mTargetScore;

	@Override
	public void Init_Resources(Context pContext)
	{
		// The super call must come first: the frames below are cut from pTexture_TXTE and
		// pTexture_NO, which this class never assigns.
		super.Init_Resources(pContext);

		pFrame_Level = ht2Game.HT_CreateFrame3(pTexture_TXTE, new float[] { 842, 78, 102, 28 }, 1);
		pFrame_TargetScore = ht2Game.HT_CreateFrame3(pTexture_TXTE, new float[] { 842, 108, 178, 28 }, 1);

		pFrame_Num_Level = ht2Game.HT_CreateFrame3(pTexture_NO, new float[] { 42, 0, 20, 26, 42, 26, 20, 26, 42, 52, 20, 26, 42, 78, 20, 26, 42, 104, 20, 26, 42, 130, 20, 26, 42, 156, 20, 26, 42, 182, 20, 26, 42, 208, 20, 26, 42, 234, 20, 26, }, 10);
		pFrame_Num_TargetScore = ht2Game.HT_CreateFrame3(pTexture_NO, new float[] { 62, 0, 16, 20, 62, 20, 16, 20, 62, 40, 16, 20, 62, 60, 16, 20, 62, 80, 16, 20, 62, 100, 16, 20, 62, 120, 16, 20, 62, 140, 16, 20, 62, 160, 16, 20, 62, 180, 16, 20, }, 10);


	}

	@Override
	public void Free_Resources()
	{
		super.Free_Resources();

		ht2Game.HT_RemoveAndFreeFrame(pFrame_Level);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_TargetScore);
		// The handles are zeroed after freeing so the fields no longer refer to released frames.
		pFrame_Level = 0;
		pFrame_TargetScore = 0;

		ht2Game.HT_RemoveAndFreeFrame(pFrame_Num_Level);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Num_TargetScore);

		pFrame_Num_Level = 0;
		pFrame_Num_TargetScore = 0;

	}

	@Override
	public void CreateScreen()
	{

		CreateBackground();

		// The same digit string goes to every numeric string layer built here.
		String pFontName = "0123456789";

		ht2Game.HT_CreateImageLayer(pCanvas_Background, -250, ht2Game.HT_ScreenTop() - 28, 102, 28, pFrame_Level, (byte) 1);
		pLayer_Num_Level = ht2Game.HT_CreateStrLayer(pCanvas_Background, -250, ht2Game.HT_ScreenTop() - 68, 20, 26, (byte) 0, pFrame_Num_Level, pFontName, (byte) 1);
		// In the Arabic layout each number sits below its label, 38 units lower; otherwise the
		// target number sits to the right of its label.
		if (SaveGame.Language == SaveGame.kLANGUAGE_ARABIC)
		{
			ht2Game.HT_SetPosition(pLayer_Score, 100, ht2Game.HT_ScreenTop() - 30);

			// The base score number layer is freed and recreated at the new position instead of
			// being moved.
			ht2Game.HT_RemoveAndFreeLayer(pCanvas_Background, pLayer_Num_Score);
			pLayer_Num_Score = ht2Game.HT_CreateStrLayer(pCanvas_Background, 100, ht2Game.HT_ScreenTop() - 68, 16, 20, (byte) 0, pFrame_Num_Score, pFontName, (byte) 1);

			ht2Game.HT_CreateImageLayer(pCanvas_Background, -100, ht2Game.HT_ScreenTop() - 30, 178, 28, pFrame_TargetScore, (byte) 1);
			pLayer_Num_TargetScore = ht2Game.HT_CreateStrLayer(pCanvas_Background, -100, ht2Game.HT_ScreenTop() - 68, 16, 20, (byte) 0, pFrame_Num_TargetScore, pFontName, (byte) 1);

		}
		else
		{
			ht2Game.HT_CreateImageLayer(pCanvas_Background, -68, ht2Game.HT_ScreenTop() - 28, 178, 28, pFrame_TargetScore, (byte) 1);
			pLayer_Num_TargetScore = ht2Game.HT_CreateStrLayer(pCanvas_Background, 28, ht2Game.HT_ScreenTop() - 30, 16, 20, (byte) 1, pFrame_Num_TargetScore, pFontName, (byte) 1);
		}

		CreateBlock();
		CreateTimeAndCombo();

		// The target score is also shown on the ReadyGO canvas at 1.5 times scale. Reset fills it
		// in, and Start or SetVisible(false) hides it.
		pLayer_ReadyGO_TargetScore = ht2Game.HT_CreateImageLayer(pCanvas_RedayGO, 0, 230, 178, 28, pFrame_TargetScore, (byte) 1);
		pLayer_ReadyGO_TargetScore_Num = ht2Game.HT_CreateStrLayer(pCanvas_RedayGO, 0, 180, 16, 20, (byte) 0, pFrame_Num_TargetScore, pFontName, (byte) 1);

		ht2Game.HT_SetScale(pLayer_ReadyGO_TargetScore, 1.5f, 1.5f);
		ht2Game.HT_SetScale(pLayer_ReadyGO_TargetScore_Num, 1.5f, 1.5f);

		CreateDialog();

		Init();

	}

	public void Update()
	{
		super.Update();
	
	}

	public void SingleControl(float pX, float pY, boolean isHit, boolean isMove, boolean isUp, boolean isPause)
	{
		// All touches are ignored while status is kMAIN_NULL, which is what the dialog buttons set
		// after Reset.
		if (mMainStatus == kMAIN_NULL) return;

		TouchPause(isPause);

		if (isHit)
		{

			mIsTouchDown = true;
			// TouchHit runs before the dialog buttons are checked, so a tap reaches the base
			// handling as well.
			TouchHit((int) pX, (int) pY);

			if (mMainStatus == kMAIN_DIALOG_OK)
			{
				if (pPlayDialog.IsTouchReturn((int) pX, (int) pY)) // 返回
				{
					mIsChangeSurface = true;

					return;
				}
				else if (pPlayDialog.IsTouchReset((int) pX, (int) pY)) // 继续
				{
					// Status is set to kMAIN_NULL after Reset, so any status Reset left is
					// overwritten and touches are ignored while it holds.
					Reset();
					mMainStatus = kMAIN_NULL;

					return;
				}
				else if (pPlayDialog.IsTouchNext((int) pX, (int) pY)) // 下一关
				{
					// The id is incremented before Reset so that Reset loads the next level's
					// target and label.
					Definition.mCurrentID++;

					Reset();
					mMainStatus = kMAIN_NULL;

					return;
				}

			}

		}

		if (mIsTouchDown)
			TouchDown((int) pX, (int) pY);

		if (isUp)
		{
			if (mIsTouchDown)
			{
				mIsTouchDown = false;
				TouchUp((int) pX, (int) pY);
			}
		}

	}

	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		// The base result is discarded; this method always returns false.
		super.onKeyDown(pKeyCode, pEvent);

		return false;
	}

	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent)
	{
		return super.onKeyUp(pKeyCode, pEvent);

	}

	@Override
	public void Work()
	{
		// MainWork runs first, so the switch below sees the status it leaves behind.
		MainWork();

		switch (mMainStatus)
		{
			// The black overlay fades from 0 to 0.7 alpha. The status moves on at once, so the
			// fade is started only once.
			case kMAIN_GAME_OVER:

				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.0f);

				ht2Game.HT_AnimateAlpha(pLayer_Shape_Black, 0.0f, 0.7f, 20, Definition.kANIMATION_SPEED_1, 0);

				mMainStatus = kMAIN_SHOW_DIALOG;

				break;
			case kMAIN_SHOW_DIALOG:

				// Nothing happens until HT_GetAnimAlphaActive returns 2; after that the result is
				// built once and the status advances.
				if (ht2Game.HT_GetAnimAlphaActive(pLayer_Shape_Black) == 2)
				{
					int pStar = 1;
					boolean IsPass = false;

					// Example: score 1000 against target 800 gives an excess of 200, which is
					// within 0..299, so 2 stars and (int)(95*200/299) = 63 percent. An excess of
					// 300 or more gives 3 stars and 100.
					if (mScore >= mTargetScore)
					{
						IsPass = true;
						long pOverTarget = (mScore - mTargetScore);

						int pPercentage;
						if (pOverTarget >= 0 && pOverTarget <= 299)
						{
							pStar = 2;
							pPercentage = (int) (95 * ((pOverTarget * 1.0f) / 299.0f));
						}
						else
						{
							pStar = 3;
							pPercentage = 100;
						}

						if (mIsLast)
							pPlayDialog.ShowLevelLast(pStar, pPercentage);
						else
							pPlayDialog.ShowLevelNext(pStar, pPercentage);
					}
					else
					{
						// A failed round always gets 1 star, 0 percent and the last-level dialog,
						// so no Next option follows from here.
						pPlayDialog.ShowLevelLast(pStar, 0);
					}

					// Saving happens inside this one-time branch, so it runs once per round.
					__Save(pStar, IsPass); // 保存分数

					mMainStatus = kMAIN_DIALOG_OK;
				}

				break;

			case kMAIN_DIALOG_OK:

				pPlayDialog.Work();

				break;
		}

		// Drawing happens every frame, before the surface-change check.
		ht2Game.HT_Draw();

		if (mIsChangeSurface == true)
		{
			// This surface's frames are freed before SurfaceLevel is created and its screen is
			// built.
			Free_Resources();

			Sound.Play(Definition.pSoundToggle, false);

			SurfaceBasic pSurface = new SurfaceLevel();
			GameMain.SetCurrentSurface(pSurface);
			GameMain.CreateScreen();

		}

	}

	@Override
	public void Reset()
	{
		super.Reset();

		AssetManager assetManager = GameMain.GetContext().getAssets();

		SAXServicePlay pSAXServicePlay = new SAXServicePlay();
		// The entry is looked up by Definition.mCurrentID, so the id must be set before Reset is
		// called.
		pSAXServicePlay.readXML(assetManager, "XML/Level.xml", Definition.mCurrentID);

		mTargetScore = pSAXServicePlay.mScore;
		mIsLast = pSAXServicePlay.mIsLast;

		ht2Game.HT_SetText(pLayer_Num_TargetScore, "" + mTargetScore);

		ht2Game.HT_SetVisible(pLayer_ReadyGO_TargetScore, true);
		ht2Game.HT_SetVisible(pLayer_ReadyGO_TargetScore_Num, true);
		ht2Game.HT_SetText(pLayer_ReadyGO_TargetScore_Num, "" + mTargetScore);

		// The level label shows the id plus one, so id 0 displays as level 1.
		ht2Game.HT_SetTextFromNumWithUnit(pLayer_Num_Level, Definition.mCurrentID + 1, 3);

	}

	@Override
	public void Start()
	{
		super.Start();

		ht2Game.HT_SetVisible(pLayer_ReadyGO_TargetScore, false);
		ht2Game.HT_SetVisible(pLayer_ReadyGO_TargetScore_Num, false);

	}

	@Override
	public void SetVisible(boolean pIsVisible)
	{
		super.SetVisible(pIsVisible);

		// Only hiding is handled here; the ReadyGO target layers become visible again only through
		// Reset.
		if (!pIsVisible)
		{
			ht2Game.HT_SetVisible(pLayer_ReadyGO_TargetScore, false);
			ht2Game.HT_SetVisible(pLayer_ReadyGO_TargetScore_Num, false);
		}
	}

	// 保存最高分和关卡星级
	private void __Save(int Star, boolean IsPass)
	{

		// The overall best score only ever increases.
		if (mScore > SaveGame.Score)
		{
			SaveGame.Score = mScore;
			SaveGame.IsHaveScore = true;
		}

		Cursor pCursor = SaveGame.FindLevel(Definition.mCurrentID);
		// If a record exists, it is updated only when the new star count beats the stored one.
		// SaveGame.Level rises only when the stored value was 1 or less, meaning the level was not
		// passed before. For example, a stored 1 with a new 2 raises Level, while a stored 2 with
		// a new 3 does not.
		if (pCursor.moveToNext())
		{
			int Field_Score = pCursor.getInt(pCursor.getColumnIndex(SaveGame.FIELD_SCORE));
			if (Star > Field_Score)
			{
				if(Field_Score <= 1)SaveGame.Level ++;
				
				SaveGame.UpdateLevel(Definition.mCurrentID, IsPass, Star);
			}
		}
		else
		{
			// For a first record, Level rises only for a pass, because a failure is rated 1 star.
			if(Star > 1)SaveGame.Level ++;
			
			SaveGame.SaveLevel(Definition.mCurrentID, IsPass, Star);
		}
		// The cursor is closed on both paths before the system save.
		pCursor.close();

		SaveGame.SaveSystem();

		// The raw round score is reported whether or not it beat the stored best.
		GameCenter.ReportScore(mScore);
	}
}
