/*
 * Runs the level select screen: it loads textures and frames, lays out paged level buttons in a
 * swipe gallery, and sends touches and keys either to the gallery or to a help overlay.
 * CreateScreen reads the level list, unlocks levels from saved results and then calls __Init,
 * which needs pHelp to exist first. Work moves the first frame from the null state to normal,
 * steps the gallery and draws. Once a touch or key has asked for a change, it frees everything and
 * installs the title or play surface. The chosen page and level pass to other surfaces through
 * Definition.
 */
package code;

import JaldaLio.Sources.HTObject;
import JaldaLio.Sources.ht2Gallery;
import JaldaLio.ht2Game;

import Sources.FileResources;
import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.view.KeyEvent;

import code.Level.Objects.objLevelSelect;
import code.Level.Objects.objPagePrompt;
import code.Play.Sources.Help;
import code.System.SaveGame;
import code.XML.SAXServiceLevel;

public class SurfaceLevel extends SurfaceBasic
{
	/**
	 * kMAIN_NULL lasts until the first Work call, and SingleControl ignores all input in that
	 * state, so no input acts before one frame has run.
	 */
	private final byte kMAIN_NULL   = 0;
	private final byte kMAIN_NORMAL = 1;
	private final byte kMAIN_HELP   = 8;
	
	private final byte kSURFACE_TITLE = 1;
	private final byte kSURFACE_PLAY  = 2;
	
	private long pCanvas;
	private long pTexture_BLevel;
	private long pFrame_Star_C;
	private long pFrame_Return;
	private long pFrame_Help;
	private long pLayer_Help;
	private long pLayer_Return;
	
	private byte mMainStatus;
	private byte mChangeSurface;
	
	private Help pHelp;
	
	public SurfaceLevel(){
		super();
	}

	@Override
	public void Init_Resources(Context context) {
		mMainStatus    = kMAIN_NULL;
		
		pCanvas 	   = ht2Game.HT_CreateCanvas();
		
		AssetManager am = context.getAssets();
		
		long pTexture_TXTE = ht2Game.HT_GetTextureFromName("TXTE.png");
		long pTexture_NO = ht2Game.HT_GetTextureFromName("NO.png");
		long pTexture_Star = ht2Game.HT_GetTextureFromName("star.png");
		long pTexture_Help = ht2Game.HT_GetTextureFromName("Help.png");
		
		pTexture_BLevel = FileResources.CreateTexture(am, "images/", "B-level", "png", 256, 128);
		
		// One rect group, with x 330, y 0, width 64 and height 512, and a count of 1 gives a
		// single-frame frame, which is used below stretched to fill the whole screen.
		pFrame_Star_C = ht2Game.HT_CreateFrame3(pTexture_Star, new float[]{330, 0, 64, 512}, 1);
		
		pFrame_Return = ht2Game.HT_CreateFrame3(pTexture_BLevel, new float[]{0, 56, 72, 72}, 1);
		pFrame_Help = ht2Game.HT_CreateFrame3(pTexture_BLevel, new float[]{72, 56, 72, 72}, 1);
		
		objPagePrompt.Init_Resources(pTexture_BLevel);
		objLevelSelect.Init_Resources(pTexture_TXTE, pTexture_NO, pTexture_BLevel, pCanvas);
		Help.Init_Resources(am, pTexture_Help);
	}

	@Override
	public void Free_Resources() {
		ht2Gallery.HT_GY_Free();
		objPagePrompt.Clear();
		objLevelSelect.Clear();
		
		pHelp = null;
		
		// The canvas is freed first, then the frames, and the B-level texture last, so frames cut
		// from it are released before it is.
		ht2Game.HT_RemoveAndFreeCanvas(pCanvas);
		pCanvas = 0;
		
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Star_C);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Return);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Help);
		pFrame_Star_C = 0;
		pFrame_Return = 0;
		pFrame_Help = 0;
		
		objPagePrompt.Free_Resources();
		objLevelSelect.Free_Resources();
		Help.Free_Resources();
		
		ht2Game.HT_RemoveAndFreeTexture(pTexture_BLevel);
		pTexture_BLevel = 0;
	}

	@Override
	public void CreateScreen() {
		
		ht2Game.HT_CreateImageLayer(pCanvas, 0, 0, 
                                            ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), 
                                            pFrame_Star_C, (byte)1);
		
		pLayer_Return = ht2Game.HT_CreateImageLayer(pCanvas, -246, 432, 72, 72, pFrame_Return, (byte)1);
		pLayer_Help = ht2Game.HT_CreateImageLayer(pCanvas, 246, 432, 72, 72, pFrame_Help, (byte)1);
		
		
		
		// 滑屏功能的初始化
		
		AssetManager am = GameMain.GetContext().getAssets();
		
		int LevelCount = SAXServiceLevel.CreateLevel(am);
		// The float cast stops ceil from receiving an already truncated quotient: 45 levels give
		// ceil(2.25) = 3 pages, 40 give 2, and 0 give 0.
		int PageCount = (int)Math.ceil((float)LevelCount / 20);
		
		ht2Gallery.HT_GY_Init(ht2Game.HT_ScreenWidth(), PageCount);
		// 24 is scaled by kSPEED_HALVE, which is 1 at 60 FPS, giving 24; at 30 FPS it would give
		// 12.
		ht2Gallery.HT_GY_SetFrame((int)((24) * Definition.kSPEED_HALVE));
		
		// The unlock walk follows list order: a saved row keeps its score, a saved row that is not
		// passed stops further unlocking, and the first level with no row opens only if every
		// earlier saved row passed. With passed rows for the first two levels and none for the
		// rest, the third level opens and every later one stays locked.
		boolean IsOpenNext = true;
		
		// 对每个选关按钮进行初始化
		
		
		for(HTObject pObject = objLevelSelect.GetHead(); pObject != null; pObject = pObject.next)
		{
			objLevelSelect pLevelSelect = (objLevelSelect)pObject;
			Cursor cursor = SaveGame.FindLevel(pLevelSelect.mID);
			
			if(cursor.moveToNext())
			{
				// 利用数据库记录的成绩
				
				pLevelSelect.SetScore(cursor.getInt(cursor.getColumnIndex(SaveGame.FIELD_SCORE)));
				int IsPass = cursor.getInt(cursor.getColumnIndex(SaveGame.FIELD_ISPASS));
				// This reads as (IsPass > 0) == false, that is, an IsPass of 0 or less.
				if(IsPass>0 == false) IsOpenNext = false;
			
			}else
			{
				if(IsOpenNext)
				{
					IsOpenNext = false;
					
					// 开始关卡
					
					pLevelSelect.OpenLock();
				}
				// 锁住关卡，不带记录成绩
			}
			cursor.close();
			
			// The page is mID / 20 + 1 in integer division: mID 0 to 19 go to page 1, 20 to page 2
			// and 45 to page 3, matching the 20 levels per page used above.
			ht2Gallery.HT_GY_AddLayer(pLevelSelect.pLayer_Background, pLevelSelect.mID / 20 + 1);
			ht2Gallery.HT_GY_AddLayer(pLevelSelect.pLayer_Num_Gray, pLevelSelect.mID / 20 + 1);
			ht2Gallery.HT_GY_AddLayer(pLevelSelect.pLayer_Num, pLevelSelect.mID / 20 + 1);
			ht2Gallery.HT_GY_AddLayer(pLevelSelect.pLayer_Star[0], pLevelSelect.mID / 20 + 1);
			ht2Gallery.HT_GY_AddLayer(pLevelSelect.pLayer_Star[1], pLevelSelect.mID / 20 + 1);
			ht2Gallery.HT_GY_AddLayer(pLevelSelect.pLayer_Star[2], pLevelSelect.mID / 20 + 1);
		}
		


		objPagePrompt.AddGroup(pCanvas, 0, 432, 56, PageCount);
		
		
		for(HTObject pObject = objPagePrompt.GetHead(); pObject != null; pObject = pObject.next)
		{
			objPagePrompt pPagePrompt = (objPagePrompt)pObject;
			// Only pages 1 to 5 get a color call; a sixth or later page keeps whatever color it
			// already had.
			switch(pPagePrompt.mPage)
			{
				case 1:
					pPagePrompt.SetColor(objPagePrompt.kPAGEPROMPT_COLOR_YELLOW);
					break;
				case 2:
					pPagePrompt.SetColor(objPagePrompt.kPAGEPROMPT_COLOR_GREEN);
					break;
				case 3:
					pPagePrompt.SetColor(objPagePrompt.kPAGEPROMPT_COLOR_BLUE);
					break;
				case 4:
					pPagePrompt.SetColor(objPagePrompt.kPAGEPROMPT_COLOR_PURPLE);
					break;
				case 5:
					pPagePrompt.SetColor(objPagePrompt.kPAGEPROMPT_COLOR_RED);
					break;
			}
		}
		
		// Created before __Init because __Init calls pHelp.Hide.
		pHelp = new Help(pCanvas);

		__Init();
	}

	@Override
	public void Update() 
	{

	}

	@Override
	public void SingleControl(float x, float y, boolean isHit,
			boolean isMove, boolean isUp, boolean isPause) {
		
		if(mMainStatus == kMAIN_NULL) return;
		// In the normal state the gallery sees every event first, including a tap that then lands
		// on a button.
		if(mMainStatus == kMAIN_NORMAL) ht2Gallery.HT_GY_Control(x, y, isHit, isMove, isUp);
		
		if(isHit == true ){
			mIsTouchDown = true; 
			
			if(mMainStatus == kMAIN_NORMAL)
			{
				// Return stores the page now shown, so the next entry reopens it through __Init.
				if(ht2Game.HT_ObjectHitsPoint(pLayer_Return, x, y) == true)
				{
					Definition.mCurrentPage = ht2Gallery.HT_GY_GetCurrentPage();
					
					mIsChangeSurface = true;
					mChangeSurface = kSURFACE_TITLE;
					return;
				}
				
				if(ht2Game.HT_ObjectHitsPoint(pLayer_Help, x, y) == true)
				{
					pHelp.Show(1f);
					mMainStatus = kMAIN_HELP;
					return;
				}
			}else
			{
				if(mMainStatus == kMAIN_HELP)
				{
					// While help is shown, only a touch for which pHelp.IsTouchOver is true closes
					// the overlay; other taps do nothing.
					if(pHelp.IsTouchOver((int)x, (int)y))
					{
						pHelp.Hide();
						mMainStatus = kMAIN_NORMAL;
					}
				}
			}
		}
		
		// A release counts only after a press this surface has seen, so a lift with no matching
		// down here is ignored.
		if(isUp == true && mIsTouchDown == true )
		{
			mIsTouchDown = false;
			
			if(mMainStatus == kMAIN_NORMAL)
			{
				for (HTObject pObject = objLevelSelect.GetHead(); pObject != null; pObject = pObject.next)
				{
					objLevelSelect pLevelSelect = (objLevelSelect)pObject;
					
					// Locked levels never start play, even if the release lands on them.
					if(pLevelSelect.mIsLock) continue;
					// The loop does not stop on a hit, so if several layers match, the last one in
					// the list sets mCurrentID.
					if(ht2Gallery.HT_GY_onTouchUpHit(pLevelSelect.pLayer_Background, x, y) == true){
						Definition.mCurrentPage = ht2Gallery.HT_GY_GetCurrentPage();
						Definition.mCurrentID = pLevelSelect.mID;
						
						mIsChangeSurface = true;
						mChangeSurface = kSURFACE_PLAY;
					}
				}
				
				// Keeps the page dots in step with the gallery after every release, whether or not
				// it was a swipe.
				objPagePrompt.SetCurrentPage(ht2Gallery.HT_GY_GetCurrentPage());
			}
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key that is held down repeats with a nonzero count, so each press acts only once.
		if(event.getRepeatCount() == 0)
		{
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_MENU:
					if(mMainStatus == kMAIN_NORMAL)
					{
						
					}else
					{
						if(mMainStatus == kMAIN_HELP)
						{
							pHelp.Hide();
							mMainStatus = kMAIN_NORMAL;
						}
					}
					break;
				case KeyEvent.KEYCODE_BACK:
					if(mMainStatus == kMAIN_NORMAL)
					{
						Definition.mCurrentPage = ht2Gallery.HT_GY_GetCurrentPage();
						mIsChangeSurface = true;
						mChangeSurface = kSURFACE_TITLE;	
					}else
					{
						if(mMainStatus == kMAIN_HELP)
						{
							pHelp.Hide();
							mMainStatus = kMAIN_NORMAL;
						}
					}
					break;
			}
		}
		
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void Work() {
		
		switch(mMainStatus)
		{
		case kMAIN_NULL:
			mMainStatus = kMAIN_NORMAL;
			break;
		}
		
		ht2Gallery.HT_GY_Work();
		
		
		ht2Game.HT_Draw();
		
		// The switch runs after HT_Draw, so the frame that took the input is still drawn, and
		// Free_Resources runs before the next surface builds its own screen.
		if(mIsChangeSurface)
		{
			Free_Resources();
			
			Sound.Play(Definition.pSoundToggle, false);
			
			if(mChangeSurface == kSURFACE_TITLE)
			{
				SurfaceBasic pSurface = new SurfaceTitle();
				GameMain.SetCurrentSurface(pSurface);
				GameMain.CreateScreen();
			};
			
			
			if(mChangeSurface == kSURFACE_PLAY)
			{
				SurfaceBasic pSurface = new SurfacePlayLevel();
				
				GameMain.SetCurrentSurface(pSurface);
				GameMain.CreateScreen();
			};
		}

	}
	
	private void __Init()
	{
		// Restores the page saved in Definition.mCurrentPage, which is 1 on first entry, and lines
		// the page dots up with it.
		ht2Gallery.HT_GY_SetImmediatelyPage(Definition.mCurrentPage);
		objPagePrompt.SetCurrentPage(ht2Gallery.HT_GY_GetCurrentPage());
		pHelp.Hide();
	}
}
