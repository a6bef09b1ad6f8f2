/*
 * Runs endless play, where there is no target and the stored best score is shown instead.
 * CreateScreen lays out the score and best-score labels, with the layout chosen by language, and
 * Reset refreshes the best-score digits. When a round ends, Work fades the screen, adds a bonus of
 * SaveGame.Level times 2 percent to the score, and stores and reports the result. It then runs the
 * dialog until the Return button sets mIsChangeSurface, which frees this surface and switches to
 * SurfaceTitle.
 */
package code;

import JaldaLio.ht2Game;

import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.view.KeyEvent;

import code.Manage.GameCenter;
import code.System.SaveGame;

public class SurfacePlayUnlimited extends SurfacePlay
{

	/**
	 * These frames are created in Init_Resources and freed in Free_Resources. The number layer is
	 * created in CreateScreen and its text is set in Reset.
	 */
	private long pFrame_HighestScore;
	private long pFrame_Num_HighestScore;
	private long pLayer_Num_HighestScore;

	// 주 루틴 , 현재 하는일을 아는 기능을 한다.
	private static final byte kMAIN_DIALOG_OK = 0x20;
	private static final byte kMAIN_SHOW_DIALOG = 0x10;

	@Override
	public void Init_Resources(Context pContext)
	{
		// The super call must come first: the frames are cut from pTexture_TXTE and pTexture_NO,
		// which this class never assigns.
		super.Init_Resources(pContext);

		float []pRect_HighestScore = new float[]{ 842, 179, 178, 28, };
		pFrame_HighestScore = ht2Game.HT_CreateFrame3(pTexture_TXTE, pRect_HighestScore, 1);

		float []pRect_Num_HighestScore = new float[]{ 62, 0, 16, 20, 62, 20, 16, 20, 62, 40, 16, 20, 62, 60, 16, 20, 62, 80, 16, 20, 62, 100, 16, 20, 62, 120, 16, 20, 62, 140, 16, 20, 62, 160, 16, 20, 62, 180, 16, 20, };
		pFrame_Num_HighestScore = ht2Game.HT_CreateFrame3(pTexture_NO, pRect_Num_HighestScore, 10);

	}

	@Override
	public void Free_Resources()
	{
		super.Free_Resources();

		ht2Game.HT_RemoveAndFreeFrame(pFrame_HighestScore);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Num_HighestScore);

		// The handles are zeroed after freeing so the fields no longer refer to released frames.
		pFrame_HighestScore = 0;
		pFrame_Num_HighestScore = 0;

	}

	@Override
	public void CreateScreen()
	{

		CreateBackground();

		String pFontName = "0123456789";

		// In the Arabic layout the base score number layer is recreated 200 units right of the
		// best-score block, with each number below its label. Otherwise the base score layers are
		// moved to the left edge plus 150, keeping their y, and each number sits 92 units right of
		// its label.
		if(SaveGame.Language == SaveGame.kLANGUAGE_ARABIC)
		{
			ht2Game.HT_SetPosition(pLayer_Score, ht2Game.HT_ScreenLeft() +  150 + 200, ht2Game.HT_ScreenTop() - 30);

			ht2Game.HT_RemoveAndFreeLayer(pCanvas_Background, pLayer_Num_Score);
			pLayer_Num_Score = ht2Game.HT_CreateStrLayer(pCanvas_Background, ht2Game.HT_ScreenLeft() +  150 + 200, ht2Game.HT_ScreenTop() - 68, 16, 20, (byte)0, pFrame_Num_Score, pFontName, (byte)1);
			
			ht2Game.HT_CreateImageLayer(pCanvas_Background, ht2Game.HT_ScreenLeft() +  150, ht2Game.HT_ScreenTop() - 30, 178, 28, pFrame_HighestScore, (byte)1);
			pLayer_Num_HighestScore = ht2Game.HT_CreateStrLayer(pCanvas_Background, ht2Game.HT_ScreenLeft() +  150, ht2Game.HT_ScreenTop() - 68, 16, 20, (byte)0, pFrame_Num_HighestScore, pFontName, (byte)1);
		}
		else
		{
			ht2Game.HT_SetPosition(pLayer_Score, ht2Game.HT_ScreenLeft() +  150, ht2Game.HT_GetY(pLayer_Score));
			ht2Game.HT_SetPosition(pLayer_Num_Score, ht2Game.HT_ScreenLeft() +  150 + 92, ht2Game.HT_GetY(pLayer_Num_Score));
			
			ht2Game.HT_CreateImageLayer(pCanvas_Background, ht2Game.HT_ScreenLeft() +  150, ht2Game.HT_ScreenTop() - 28, 178, 28, pFrame_HighestScore, (byte)1);
			pLayer_Num_HighestScore = ht2Game.HT_CreateStrLayer(pCanvas_Background, ht2Game.HT_ScreenLeft() +  150  + 92, ht2Game.HT_ScreenTop() - 30, 16, 20, (byte)1, pFrame_Num_HighestScore, pFontName, (byte)1);
		}

		CreateBlock();
		CreateTimeAndCombo();
		CreateDialog();

		Init();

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
			TouchHit((int) pX, (int) pY);

			// Taps on the dialog outside its three buttons go to TouchUnlimited.
			if (mMainStatus == kMAIN_DIALOG_OK)
			{
				if (pPlayDialog.IsTouchReturn((int) pX, (int) pY)) // 返回
				{
					mIsChangeSurface = true;
					
					return;
				}
				else if (pPlayDialog.IsTouchReset((int) pX, (int) pY)) // 继续
				{
					Reset();
					// Status is set to kMAIN_NULL after Reset, overwriting whatever Reset left, so
					// touches are ignored while it holds.
					mMainStatus = kMAIN_NULL;

					return;
				}
				else if (pPlayDialog.IsTouchNext((int) pX, (int) pY)) // 下一关
				{
					Definition.mCurrentID ++;
					
					Reset();
					mMainStatus = kMAIN_NULL;
					return;
				}
				else
				{
					pPlayDialog.TouchUnlimited();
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
		MainWork();

		switch (mMainStatus)
		{
			case kMAIN_GAME_OVER:

				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				ht2Game.HT_SetAlpha(pLayer_Shape_Black, 0.0f);

				// The black overlay fades from 0 to 0.7 alpha. The status moves on at once, so the
				// fade is started only once.
				ht2Game.HT_AnimateAlpha(pLayer_Shape_Black, 0.0f, 0.7f, 20, Definition.kANIMATION_SPEED_1, 0);

				mMainStatus = kMAIN_SHOW_DIALOG;

				break;
			case kMAIN_SHOW_DIALOG:

				if (ht2Game.HT_GetAnimAlphaActive(pLayer_Shape_Black) == 2)
				{

					boolean IsNew = false;
					// Example: score 1000 with SaveGame.Level 5 gives 1000*5*2*0.01 = 100 bonus
					// points, so 1100 in total. The dialog shows the 10 percent rate and the 100
					// bonus.
					long pNewScore = mScore + (int) (mScore * SaveGame.Level * 2L * 0.01f);

					// The stored best and the system save change only when the boosted score beats
					// the stored one; the boosted score is reported either way.
					if (pNewScore > SaveGame.Score)
					{
						SaveGame.Score = pNewScore;
						SaveGame.IsHaveScore = true;

						SaveGame.SaveSystem();

						IsNew = true;
					}

					GameCenter.ReportScore(pNewScore);
					
					pPlayDialog.ShowUnlimited((SaveGame.Level * 2), mScore, pNewScore - mScore, IsNew);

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
			// This surface's frames are freed before SurfaceTitle is created and its screen is
			// built.
			Free_Resources();

			Sound.Play(Definition.pSoundToggle, false);

			SurfaceBasic pSurface = new SurfaceTitle();
			GameMain.SetCurrentSurface(pSurface);
			GameMain.CreateScreen();
		}

	}

	@Override
	public void Reset()
	{
		super.Reset();

		// The label shows SaveGame.Score, which Work may have just raised, so a replay after a new
		// best shows the new value.
		ht2Game.HT_SetText(pLayer_Num_HighestScore, "" + SaveGame.Score);
		
	}

}
