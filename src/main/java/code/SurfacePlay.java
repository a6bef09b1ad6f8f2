/*
 * Runs the play screen of a block-chaining game. The player drags across neighbouring blocks to
 * build a chain, and releasing clears and scores it; the board then refills until a countdown runs
 * out. Init_Resources loads textures, frames and sounds, and CreateScreen builds layers and helper
 * objects on separate canvases. After that, each Work call advances a byte-valued state machine in
 * MainWork and draws the frame. Touch and key handlers act only as mMainStatus allows. The static
 * effect lists (objTouchBlock, objDisappear, objDrift, objBomb, objCross, objGood, objIce) are
 * emptied in Reset and again in Free_Resources.
 */
package code;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;

import Sources.Music;
import Sources.Sound;
import Sources.SurfaceBasic;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.KeyEvent;

import code.Advertisement.Admob_Interstitial;
import code.Play.Objects.objBlock;
import code.Play.Objects.objBlockData;
import code.Play.Objects.objBomb;
import code.Play.Objects.objCross;
import code.Play.Objects.objDisappear;
import code.Play.Objects.objDrift;
import code.Play.Objects.objGood;
import code.Play.Objects.objIce;
import code.Play.Objects.objTouchBlock;
import code.Play.Sources.BONUS;
import code.Play.Sources.Countdown;
import code.Play.Sources.FruitBlock;
import code.Play.Sources.Help;
import code.Play.Sources.PlayDialog;
import code.Play.Sources.ReadyGO;
import code.System.SaveGame;

/**
 * Sets the inherited mIsTouchDown and mIsChangeSurface flags; mIsChangeSurface is raised by the
 * pause dialog's return button and by the back key while paused.
 */
public class SurfacePlay extends SurfaceBasic
{
	/**
	 * Values of mMainStatus. MainWork, TouchHit, TouchDown, TouchUp and onKeyDown each branch on
	 * them, and kMAIN_NULL makes SingleControl drop all input until MainWork picks the tutorial or
	 * the ready-go state.
	 */
	protected static final byte kMAIN_NULL 					= 0;                    //無動作
	protected static final byte kMAIN_NORMAL 				= 1;				    //普通模式
	protected static final byte kMAIN_READY_GO 				= 2;					//預備開始
	protected static final byte kMAIN_READY_GO_RESUME 		= 3;					//暫停預備開始
	protected static final byte kMAIN_PAUSE 				= 4;					//暫停畫面
	protected static final byte kMAIN_BEGIN_OVER 			= 5;					//時間到,等待全部消除結束
	protected static final byte kMAIN_GAME_OVER 			= 6;					//遊戲結束
	protected static final byte kMAIN_TUTORIALS 			= 7;					//教學
	protected static final byte kMAIN_HELP 					= 8;					//說明
	/**
	 * Set to kMAIN_NULL in Init_Resources and again by the restart button, so the next MainWork
	 * pass chooses between tutorial and ready-go anew.
	 */
	protected byte mMainStatus;		//主狀態	
	
	/**
	 * Each change is followed by __SetScore so the digit text layer shows the same value;
	 * __AddScore keeps it between 0 and 9999999999.
	 */
	protected long mScore;							//計分

	
	//畫布
	protected long pCanvas_Background;		//背景畫布
	/**
	 * MainWork hands this canvas to objTouchBlock.Draw on every frame, in every state, to show the
	 * current chain.
	 */
	private long pCanvas_Line;				//線路畫布
	private long pCanvas_Block;				//方塊畫布
	private long pCanvas_Disappear;			//消失動化畫布
	/**
	 * Drift numbers, bombs and cross effects are placed here, while the clear animations and ice
	 * go on pCanvas_Disappear.
	 */
	private long pCanvas_Effect;			//效果畫布
	private long pCanvas_Countdown;			//計時畫布
	/**
	 * Holds the ReadyGO countdown shown at the start and on every resume from pause.
	 */
	protected long pCanvas_RedayGO;			//ReadtGO畫布
	private long pCanvas_Dialog;			//畫布
	
	//相框
	private long pFrame_Star_A;				//背景星星A相框
	private long pFrame_Star_B;				//背景星星B相框
	private long pFrame_Star_C;				//背景星星C相框
	/**
	 * Single frame cut from the TXTE texture; pFrame_Num_Score holds the ten digit frames used by
	 * the score text.
	 */
	protected long pFrame_Score;				//分數相框
	protected long pFrame_Num_Score;			//數字相框	
	private long pFrame_Pause;				//暫停相框
	
	//圖層
	protected long pLayer_Score;						//分數圖層
	protected long pLayer_Num_Score;					//號碼圖層
	private long pLayer_Pause;							//暫停圖層
	private long pLayer_Star_B;							//星星B	
	/**
	 * Full-screen shape at alpha 0.7 that is shown behind the pause dialog and hidden by Reset and
	 * on resume.
	 */
	protected long pLayer_Shape_Black;					//黑底圖層
	
	//物件
	private BONUS pBONUS;							//COMBO
	private Countdown pCountdown;					//倒計時
	private FruitBlock pFruitBlock;					//水果方塊
	private ReadyGO pReadyGO;						//準備開始
	protected PlayDialog pPlayDialog;					//一般對話視窗
	private Help pHelp;							//說明
	
	//音效
	private int pSound_Line;
	private int pSound_Cross;
	private int pSound_Boom;
	private int pSound_Disappear;
	private int pSound_Flash;
	private int pSound_Error;
	private int pSound_Pause;
	private int pSound_Stop;
	
	//遊戲資料
	private int mDisappearCount;	//fruit方塊消除次數(用來判斷要不要加入效果)
	
	//圖形資源
	protected long pTexture_TXTE;
	/**
	 * Shared by the digit frames and objDrift, so it must stay loaded as long as either is used.
	 */
	protected long pTexture_NO;
	
	/**
	 * Must run before CreateScreen, because CreateBackground and CreateDialog build layers from
	 * the frames made here. The helper classes only get their static resources here; their
	 * instances are made later in CreateScreen.
	 */
	@Override
	public void Init_Resources(Context context)
	{
		//設定開始畫面
		mMainStatus = kMAIN_NULL;
		
		//畫布
		pCanvas_Background				= ht2Game.HT_CreateCanvas();
		pCanvas_Line				 	= ht2Game.HT_CreateCanvas();
		pCanvas_Block					= ht2Game.HT_CreateCanvas();
		pCanvas_Disappear				= ht2Game.HT_CreateCanvas();
		pCanvas_Effect					= ht2Game.HT_CreateCanvas();
		pCanvas_Countdown				= ht2Game.HT_CreateCanvas();
		pCanvas_RedayGO					= ht2Game.HT_CreateCanvas();
		pCanvas_Dialog					= ht2Game.HT_CreateCanvas();

		//取得資源管理器
		AssetManager assetManager = context.getAssets();		

		//圖片資源
		pTexture_TXTE					= ht2Game.HT_GetTextureFromName("TXTE.png");
		pTexture_NO						= ht2Game.HT_GetTextureFromName("NO.png");
		long pTexture_Star				= ht2Game.HT_GetTextureFromName("star.png");
		long pTexture_Help				= ht2Game.HT_GetTextureFromName("Help.png");
		long pTexture_Cfruit			= ht2Game.HT_GetTextureFromName("C-fruit.png");		
		long pTexture_CInterface		= ht2Game.HT_GetTextureFromName("C-Interface.png");
		long pTexture_Bomb				= ht2Game.HT_GetTextureFromName("C-bomb.png");
		long pTexture_Cross				= ht2Game.HT_GetTextureFromName("C-cross.png");
		long pTexture_Good				= ht2Game.HT_GetTextureFromName("good.png");
		
		//種類相框
		//背景,星星(背景)
		pFrame_Star_A					= ht2Game.HT_CreateFrame3(pTexture_Star,new float[]{0,0,256,156},1);
		// Three regions of the one star texture, each a single frame; star B is the backdrop for
		// the dialog and is later drawn at double scale.
		pFrame_Star_B					= ht2Game.HT_CreateFrame3(pTexture_Star,new float[]{0,158,327,327},1);
		pFrame_Star_C					= ht2Game.HT_CreateFrame3(pTexture_Star,new float[]{330,0,64,512},1);
	
		//分數相框
		pFrame_Score					= ht2Game.HT_CreateFrame3(pTexture_TXTE,new float[]{842,138,178,38},1);
		// Ten 16x20 regions in one column, each 20 pixels below the last, one per digit. Their
		// order matches the characters of the font string "0123456789" in CreateBackground, so
		// character '3' maps to the rect at y 60.
		float[] pRect_Num = new float[]{
				  78f,  0f, 16f, 20f,
				  78f, 20f, 16f, 20f,
				  78f, 40f, 16f, 20f,
				  78f, 60f, 16f, 20f,
				  78f, 80f, 16f, 20f,
				  78f,100f, 16f, 20f,
				  78f,120f, 16f, 20f,
				  78f,140f, 16f, 20f,
				  78f,160f, 16f, 20f,
				  78f,180f, 16f, 20f};
		// The 10 tells the frame how many four-number regions pRect_Num holds.
		pFrame_Num_Score				= ht2Game.HT_CreateFrame3(pTexture_NO,pRect_Num,10);
	
		//暫停
		pFrame_Pause					= ht2Game.HT_CreateFrame3(pTexture_CInterface,new float[]{338,16,72,72},1);
		
		
		//fruit方塊相框
		objBlockData.Init_Resources( pTexture_Cfruit, pTexture_CInterface);
		
		//觸碰的方塊
		objTouchBlock.Init_Resources(); 
		
		//消失的方塊
		objDisappear.Init_Resources(pTexture_Cfruit);
		//漂移效果	
		objDrift.Init_Resources(pTexture_NO);
	
		//炸彈
		objBomb.Init_Resources(pTexture_Bomb);
		//十字特效
		objCross.Init_Resources(pTexture_Cross);
		//good特效
		objGood.Init_Resources(pTexture_Good);
		//冰特效
		objIce.Init_Resources(pTexture_Cfruit);
	
		//方塊
		FruitBlock.Init_Resources(assetManager,pTexture_CInterface);
		//連續的圖層
		BONUS.Init_Resources(pTexture_TXTE);
		//倒計時
		Countdown.Init_Resources(pTexture_CInterface);
		//GO
		ReadyGO.Init_Resources(assetManager,pTexture_CInterface);
		//一般對話視窗
		PlayDialog.Init_Resources(assetManager,pTexture_CInterface,pTexture_TXTE, pTexture_NO);
		//說明
		Help.Init_Resources(assetManager,pTexture_Help);
		
		//音效
		pSound_Line				= Sound.loadSound(assetManager,"Sounds/SurfacePlay/","Line.mp3");
		// Sound ids are kept so Free_Resources can release them; every game sound is played
		// through these fields.
		pSound_Cross			= Sound.loadSound(assetManager,"Sounds/SurfacePlay/","Cross.mp3");
		pSound_Boom				= Sound.loadSound(assetManager,"Sounds/SurfacePlay/","Boom.mp3");
		pSound_Disappear		= Sound.loadSound(assetManager,"Sounds/SurfacePlay/","Disappear.mp3");
		pSound_Flash			= Sound.loadSound(assetManager,"Sounds/SurfacePlay/","Flash.mp3");
		pSound_Error			= Sound.loadSound(assetManager, "Sounds/SurfacePlay/","Error.mp3");
		pSound_Pause			= Sound.loadSound(assetManager, "Sounds/SurfacePlay/","Pause.mp3");
		pSound_Stop				= Sound.loadSound(assetManager, "Sounds/SurfacePlay/","Stop.mp3");

	}
	/**
	 * Assumes CreateScreen has run, since it calls dealloc on pFruitBlock, pReadyGO and
	 * pPlayDialog. The effect lists are emptied before their classes free their static resources,
	 * and every handle is set to 0 after it is freed.
	 */
	@Override
	public void Free_Resources()	//釋放資源
	{
		// Undoes the Sound.allPause done in Pause, because the screen can be left while paused,
		// through the return button or the back key.
		Sound.allResume();
		
		//list
		objTouchBlock.Clear();
		objDisappear.Clear();
		objDrift.Clear();
		objBomb.Clear();
		objCross.Clear();
		objGood.Clear();
		objIce.Clear();
		
		//物件
		pFruitBlock.dealloc();
		pReadyGO.dealloc();
		pPlayDialog.dealloc();
		// Only the board, ReadyGO and dialog have dealloc; BONUS, Countdown and Help are just
		// dropped.
		pFruitBlock = null;
		pBONUS = null;
		pCountdown = null;
		pReadyGO = null;
		pPlayDialog = null;
		pHelp = null;

		//畫布
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Background );
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Line );
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Block );
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Disappear );
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Effect);
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Countdown );
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_RedayGO);
		ht2Game.HT_RemoveAndFreeCanvas(this.pCanvas_Dialog);
		// Zeroed so the fields do not keep handles to canvases that are already freed.
		this.pCanvas_Background  = 0;
		this.pCanvas_Line = 0;
		this.pCanvas_Block = 0;
		this.pCanvas_Disappear = 0;
		this.pCanvas_Effect = 0;
		this.pCanvas_Countdown = 0;
		this.pCanvas_RedayGO = 0;
		this.pCanvas_Dialog = 0;

		//相框
		ht2Game.HT_RemoveAndFreeFrame(this.pFrame_Star_A);
		ht2Game.HT_RemoveAndFreeFrame(this.pFrame_Star_B);
		ht2Game.HT_RemoveAndFreeFrame(this.pFrame_Star_C);
		this.pFrame_Star_A = 0;
		this.pFrame_Star_B = 0;
		this.pFrame_Star_C = 0;
	
		ht2Game.HT_RemoveAndFreeFrame( this.pFrame_Score);
		ht2Game.HT_RemoveAndFreeFrame( this.pFrame_Num_Score);
		this.pFrame_Score = 0;
		this.pFrame_Num_Score = 0;
		//暫停
		ht2Game.HT_RemoveAndFreeFrame( this.pFrame_Pause);
		this.pFrame_Pause = 0;

		//物件
		objBlockData.Free_Resources();
		objTouchBlock.Free_Resources();
		objDisappear.Free_Resources();
		objDrift.Free_Resources();
		objBomb.Free_Resources();
		objCross.Free_Resources();
		objGood.Free_Resources();
		objIce.Free_Resources();
		FruitBlock.Free_Resources();
		BONUS.Free_Resources();
		Countdown.Free_Resources();
		ReadyGO.Free_Resources();
		PlayDialog.Free_Resources();
		Help.Free_Resources();
		
		//重置圖形資源
		ht2Game.HT_ResetCurrentTexture();
		
		//音效
		Sound.Free(pSound_Line);
		Sound.Free(pSound_Cross);
		Sound.Free(pSound_Boom);
		Sound.Free(pSound_Disappear);
		Sound.Free(pSound_Flash);
		Sound.Free(pSound_Error);
		Sound.Free(pSound_Pause);
		Sound.Free(pSound_Stop);
		pSound_Line = 0;
		pSound_Cross = 0;
		pSound_Boom = 0;
		pSound_Disappear = 0;
		pSound_Flash = 0;
		pSound_Error = 0;
		pSound_Pause = 0;
		pSound_Stop = 0;
	}
	@Override
	public void CreateScreen()	//產生畫面
	{
		// Each Create step fills its own canvas and builds the instances that Reset then uses.
		CreateBackground();
		CreateBlock();
		CreateTimeAndCombo();
		CreateDialog();
		
		// Reset touches every object built above, so it must come last.
		Init();
	}
	public void CreateBackground()//產生背景
	{
		// Each character of this string picks the matching digit frame, so the score layer can
		// only show digits. __SetScore only ever writes a non-negative number, which fits.
		String font = "0123456789";
		int x,y;
		
		////////////////////////////////////////////////////////////////////////////////
		//背景星星
		ht2Game.HT_CreateImageLayer(this.pCanvas_Background,0,0 ,ht2Game.HT_ScreenWidth(),ht2Game.HT_ScreenHeight(),this.pFrame_Star_C,(byte)1);
		// Positions here are layer centres, with y decreasing downward from ScreenTop. For a
		// 720-wide screen, hCount = ceil(720/512) = 2, so the tiles centre at left+255 and
		// left+766. The 511 step lets neighbouring 512-wide tiles overlap by one pixel, and vCount
		// 1 gives a single row at the top.
		int wWidth = 512;
		int wHeight = 312;
		int hCount = (int)Math.ceil(ht2Game.HT_ScreenWidth()*1.0f/wWidth);
		int vCount = 1;
		for(int i=0;i<hCount;i++)
		{
			for(int j=0;j<vCount;j++)
			{
				x = (int)((ht2Game.HT_ScreenLeft()+wWidth*0.5f)+(i*511)-1);
				y = (int)((ht2Game.HT_ScreenTop()-wHeight*0.5f)-(j*311)-1);
				ht2Game.HT_CreateImageLayer(this.pCanvas_Background,x,y,wWidth,wHeight,this.pFrame_Star_A,(byte)1);
			}
		}
			
		////////////////////////////////////////////////////////
		//分數
		this.pLayer_Score = ht2Game.HT_CreateImageLayer(this.pCanvas_Background, -68, ht2Game.HT_ScreenTop()-64,178,38, this.pFrame_Score,(byte)1);
		this.pLayer_Num_Score = ht2Game.HT_CreateStrLayer(this.pCanvas_Background,28,ht2Game.HT_ScreenTop()-68,16,20,(byte)1, this.pFrame_Num_Score, font, (byte)1);
	
		////////////////////////////////////////////////////////
		//暫停
		this.pLayer_Pause = ht2Game.HT_CreateImageLayer(this.pCanvas_Background, 272, ht2Game.HT_ScreenTop()-46,72,72, this.pFrame_Pause,(byte)1);
	}
	public void CreateBlock()	//產生方塊
	{
		// Builds the 7-by-7 grid on its own canvas; the grid's mRow and mColumn drive every scan
		// in __Check_Disappear.
		this.pFruitBlock = new FruitBlock(this.pCanvas_Block, 0, 224, 7, 7);
	}
	public void CreateTimeAndCombo()	//時間,連擊和GO圖形
	{
		
		// BONUS and Countdown share one canvas, and objGood pops up there 40 units above BONUS.
		this.pBONUS = new BONUS(this.pCanvas_Countdown,0, 340);
		this.pCountdown = new Countdown(this.pCanvas_Countdown,-38, 296);
		this.pReadyGO = new ReadyGO(this.pCanvas_RedayGO,0,0);
	}
	public void CreateDialog()	//產生一般對話框
	{
		//////////////////////////////////////////////////////////////////////////////////////
		//黑底圖層
		this.pLayer_Shape_Black = ht2Game.HT_CreateShapeLayer(this.pCanvas_Dialog, 0, 0, ht2Game.HT_ScreenWidth(), ht2Game.HT_ScreenHeight(), (byte)0,  (byte)1);
		ht2Game.HT_SetAlpha(this.pLayer_Shape_Black, 0.7f);

		// At scale 2.0 the 327-pixel frame covers 654 pixels, centred at the same point as the
		// dialog built next.
		this.pLayer_Star_B = ht2Game.HT_CreateImageLayer(this.pCanvas_Dialog,0,-76 ,327,327,this.pFrame_Star_B,(byte)1);
		ht2Game.HT_SetScale(this.pLayer_Star_B, 2.0f, 2.0f);
		
		this.pPlayDialog = new PlayDialog(this.pCanvas_Dialog,0,-76);//直接產生物件
		// Help lives on the dialog canvas so it shows above the board, both for the tutorial and
		// from the pause menu.
		this.pHelp = new Help(this.pCanvas_Dialog);//直接產生物件
	}
	/**
	 * Only services the interstitial ad; game logic runs in Work.
	 */
	@Override
	public void Update()
	{
		//處理Admob廣告
		Admob_Interstitial.Work();
	}
	/**
	 * A pause request is handled before touch in the same call. nHit starts a press and runs
	 * TouchHit, and TouchDown then runs on each call while the press lasts, including that first
	 * call. nUp ends the press with TouchUp, so a release with no matching press is ignored.
	 */
	@Override
	public void SingleControl(float x, float y, boolean nHit, boolean nMove, boolean nUp,boolean nPause)
	{
		if( mMainStatus == kMAIN_NULL )	return;
		
		//暫停
		TouchPause(nPause) ;
	
		//如果壓下
		if (nHit)
		{
			mIsTouchDown = true;
			TouchHit((int)x,(int)y);
		}
		if (mIsTouchDown)
		{
			TouchDown((int)x,(int)y);
		}
		if (nUp && mIsTouchDown)
		{
			mIsTouchDown = false;
			TouchUp((int)x,(int)y);
		}
	}
	
	/**
	 * Only the first event of a held key counts. Back pauses play, leaves the screen from the
	 * pause dialog after saving sound changes, and returns from help to pause. Menu toggles
	 * between play and pause and also closes help. The method always returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getRepeatCount() == 0)
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_BACK://返回鍵
					if (mMainStatus == kMAIN_NORMAL || mMainStatus == kMAIN_READY_GO || mMainStatus == kMAIN_READY_GO_RESUME)
					{
						ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
						SetVisible(false);
						Pause();
						pPlayDialog.ShowPause(SaveGame.SoundValue, SaveGame.IsMusic);
						mMainStatus = kMAIN_PAUSE;
					}
					else if (mMainStatus == kMAIN_PAUSE)
					{
						// Any edits made in the dialog are saved before the screen is flagged to
						// change.
						__CheckResetSound();
						mIsChangeSurface = true;
					}
					else if (mMainStatus == kMAIN_HELP)
					{
						pHelp.Hide();
						mMainStatus = kMAIN_PAUSE;
					}
				break;
				case KeyEvent.KEYCODE_MENU://選項鍵
					if (mMainStatus == kMAIN_NORMAL || mMainStatus == kMAIN_READY_GO || mMainStatus == kMAIN_READY_GO_RESUME)
					{
						ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
						SetVisible(false);
						Pause();
						pPlayDialog.ShowPause(SaveGame.SoundValue, SaveGame.IsMusic);
						mMainStatus = kMAIN_PAUSE;
					}
					else if (mMainStatus == kMAIN_PAUSE)
					{	
						__CheckResetSound();
						                       
						ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
						SetVisible(true);
						pPlayDialog.Hide();
						// Resuming goes through ReadyGO first; MainWork only calls Resume when it
						// ends, so effects stay frozen during the countdown.
						pReadyGO.Start();
						
						mMainStatus = kMAIN_READY_GO_RESUME;
					}
					else if (mMainStatus == kMAIN_HELP)
					{
						pHelp.Hide();
						mMainStatus = kMAIN_PAUSE;
					}
				break;
			}
		}

		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Updates state once through MainWork, then renders once with HT_Draw.
	 */
	@Override
	public void Work()
	{
		//////////////////////////////////////////////////////////////////////////////////////
		//主運作
		MainWork();
		
		//畫出
		ht2Game.HT_Draw();	
	}
	public void Init()	//初始化
	{	
		Reset();
	}
	/**
	 * Puts the round back to a fresh state at screen creation and for the restart button. It does
	 * not set mMainStatus, so callers decide the next state.
	 */
	public void Reset()// 重置
	{
		mScore = 0;				//分數
		mDisappearCount = 0;
		__SetScore(mScore);

		ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
		
		ht2Game.HT_SetVisible(pLayer_Star_B, false);
		
		// The lists are static, so anything left from a previous round would otherwise carry over.
		objTouchBlock.Clear();
		objDisappear.Clear();
		objDrift.Clear();
		objBomb.Clear();
		objCross.Clear();
		objGood.Clear();
		objIce.Clear();
		this.pFruitBlock.Reset();
		this.pBONUS.Reset();
		this.pCountdown.Reset();
		this.pReadyGO.Reset();
		this.pPlayDialog.Hide();
		this.pHelp.Reset();
		
		// Needed on restart from the pause dialog, where Pause had called Sound.allPause.
		Sound.allResume();
	}
	public void Start()// 開始
	{ 		 
        
 	}
	
	/**
	 * Handles a pause request passed in with the touch input, only from playing or ready-go
	 * states.
	 */
	public void TouchPause(boolean nPause)	//暫停
	{
		if( nPause )
		{
			if (mMainStatus == kMAIN_NORMAL || mMainStatus == kMAIN_READY_GO || mMainStatus == kMAIN_READY_GO_RESUME)
			{
				// Same pause sequence as the back and menu keys and the pause button. The dialog
				// gets the saved sound values, so __CheckResetSound can later tell whether the
				// player changed them.
				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				SetVisible(false);
				Pause();
				pPlayDialog.ShowPause(SaveGame.SoundValue, SaveGame.IsMusic);
				mMainStatus = kMAIN_PAUSE;
			}
		}
	}
	public void TouchHit (int x, int y)
	{
		if (mMainStatus == kMAIN_TUTORIALS)
		{
			// Closing the tutorial clears the flag and saves it, so MainWork goes straight to
			// ready-go next time.
			if (pHelp.IsTouchOver(x, y))
			{
				pHelp.Hide();
				SaveGame.IsTutorials = false;
				//存檔
				SaveGame.SaveSystem();
				
				pReadyGO.Start();

				mMainStatus = kMAIN_READY_GO;
			}
		}
		else if (mMainStatus == kMAIN_NORMAL)
		{
			//檢查是否壓到暫停按鈕
			if (ht2Arithmetic.HT_AC_RectHitsPoint(
					ht2Game.HT_GetX(this.pLayer_Pause), 
					ht2Game.HT_GetY(this.pLayer_Pause),
					ht2Game.HT_GetWidth(this.pLayer_Pause),
					ht2Game.HT_GetHeight(this.pLayer_Pause),
					x,y))
			{
				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				SetVisible(false);
				Pause();
				pPlayDialog.ShowPause(SaveGame.SoundValue, SaveGame.IsMusic);
				mMainStatus = kMAIN_PAUSE;
				return;
			}
			//消除之前
			HTObject pObject = objTouchBlock.GetHead();
			while (pObject!=null)
			{
				objTouchBlock pTouchBlock = (objTouchBlock)pObject;
				// next is read before RemoveAndFree so the walk still works after the current node
				// is removed.
				pObject = pObject.next;

				pTouchBlock.pBlock.pData.mStatus = objBlockData.kBLOCK_STATUS_NORMAL;	//普通狀態
				pTouchBlock.pBlock.pData.AnimStop();
				objTouchBlock.RemoveAndFree(pTouchBlock);
			}
			// Returns the block under the point, or null when nothing is hit and no chain starts.
			objBlock pBlock = this.pFruitBlock.TouchBlock(x,y);
			if (pBlock != null)
			{
				//加入第一個壓住的方塊
				objTouchBlock.Add(pBlock);

				Sound.Play(pSound_Line,false);
			}
		}
		else if (mMainStatus == kMAIN_READY_GO || mMainStatus == kMAIN_READY_GO_RESUME)
		{
			//檢查是否壓到暫停按鈕
			if (ht2Arithmetic.HT_AC_RectHitsPoint(
					ht2Game.HT_GetX(this.pLayer_Pause), 
					ht2Game.HT_GetY(this.pLayer_Pause),
					ht2Game.HT_GetWidth(this.pLayer_Pause),
					ht2Game.HT_GetHeight(this.pLayer_Pause),
					x,y))
			{
				ht2Game.HT_SetVisible(pLayer_Shape_Black, true);
				SetVisible(false);
				Pause();
				pPlayDialog.ShowPause(SaveGame.SoundValue, SaveGame.IsMusic);
				mMainStatus = kMAIN_PAUSE;
			}
		}
		else if (mMainStatus == kMAIN_PAUSE)
		{
			// Checked in order: return, restart, resume, help, and otherwise the volume and music
			// controls.
			if (pPlayDialog.IsTouchReturn(x, y))	//按下離開
			{	
				__CheckResetSound();
				
				mIsChangeSurface = true;
			}
			else if (pPlayDialog.IsTouchReset(x, y))	//按下重玩
			{		                 
				__CheckResetSound();
				
				// Reset then kMAIN_NULL makes the next MainWork pass start the round again from
				// the tutorial or ready-go choice.
				Reset();
				mMainStatus = kMAIN_NULL;
			}
			else if (pPlayDialog.IsTouchResume(x, y))	//按下返回遊戲
			{
				__CheckResetSound();
				
				ht2Game.HT_SetVisible(pLayer_Shape_Black, false);
				SetVisible(true);
				pPlayDialog.Hide();
				pReadyGO.Start();
				
				mMainStatus = kMAIN_READY_GO_RESUME;
			}
			else if (pPlayDialog.IsTouchHelp(x, y))	//按下說明
			{
				// Sound edits are applied before help covers the dialog.
				__CheckResetSound();
				pHelp.Show(1.0f);
				mMainStatus = kMAIN_HELP;
			}
			else
			{
				// Each control checks its own area, so a touch outside both changes nothing.
				pPlayDialog.TouchHitVolume(x, y);
				pPlayDialog.TouchHitMusic(x, y);
			}
		}
		else if (mMainStatus == kMAIN_HELP)
		{
			if (pHelp.IsTouchOver(x, y))
			{
				pHelp.Hide();
				mMainStatus = kMAIN_PAUSE;
			}
		}
	}	
	/**
	 * Grows the chain from its tail; only a block that TouchAroundBlock finds around the tail at
	 * this point is considered. A normal block is marked BEGIN_DISAPPEAR, animated and appended.
	 * With chain A, B, C, dragging back onto B unmarks and removes C, so the chain backs up one
	 * step.
	 */
	public void TouchDown (int x, int y)
	{
		if (mMainStatus == kMAIN_NORMAL)
		{
			if (objTouchBlock.GetTail() != null)
			{
				//找周圍的方塊
				objBlock pBlock = this.pFruitBlock.TouchAroundBlock(((objTouchBlock)objTouchBlock.GetTail()).pBlock, x, y);
				if (pBlock != null)
				{
					//如果不是選取過
					if (pBlock.pData.mStatus == objBlockData.kBLOCK_STATUS_NORMAL)	//普通狀態
					{
						pBlock.pData.AnimPlay();
						pBlock.pData.mStatus = objBlockData.kBLOCK_STATUS_BEGIN_DISAPPEAR;	//選取狀態

						objTouchBlock.Add(pBlock);

						Sound.Play(pSound_Line,false);
					}
					else if (pBlock.pData.mStatus == objBlockData.kBLOCK_STATUS_BEGIN_DISAPPEAR)	//選取狀態
					{
						////////////////////////////////////////////////////////////////////
						//如果碰到上一個方塊就刪除
						if (objTouchBlock.GetPreviousTail() != null)
						{
							// Only the block just before the tail triggers a step back; touching
							// any other already chosen block is ignored.
							if (((objTouchBlock)objTouchBlock.GetPreviousTail()).pBlock.equals(pBlock))
							{
								((objTouchBlock)objTouchBlock.GetTail()).pBlock.pData.AnimStop();
								((objTouchBlock)objTouchBlock.GetTail()).pBlock.pData.mStatus = objBlockData.kBLOCK_STATUS_NORMAL;
								objTouchBlock.RemoveAndFree((objTouchBlock)objTouchBlock.GetTail());
							}
						}
					}
				}
			}
		}
		else if (mMainStatus == kMAIN_PAUSE)
		{
			// While paused, dragging adjusts the volume control.
			pPlayDialog.TouchDownVolume(x, y);
		}
	}
	public void TouchUp (int x, int y)
	{ 
		// Chains are only scored on release in normal play; a release during kMAIN_BEGIN_OVER or
		// pause does nothing here.
		if( mMainStatus == kMAIN_NORMAL )
		{
			//檢查消除
			__Check_Disappear();
		}	
	}
	/**
	 * Advances the state machine by one frame. kMAIN_NULL picks tutorial or ready-go; kMAIN_NORMAL
	 * runs all play logic; the two ready-go states wait for ReadyGO to end; kMAIN_BEGIN_OVER lets
	 * the remaining animations finish; kMAIN_GAME_OVER does nothing here.
	 */
	public void MainWork()
	{
		switch (mMainStatus)
		{
			case kMAIN_NULL:	//無動作
				if (SaveGame.IsTutorials)
				{
					pHelp.Show(0.9f);
					mMainStatus = kMAIN_TUTORIALS;
				}
				else
				{		
					pReadyGO.Start();
					mMainStatus = kMAIN_READY_GO;
				}
			break;
			case kMAIN_NORMAL:			//普通模式
				objDrift.Work();	//漂移
				objBomb.Work();		//炸彈
				objCross.Work();	//十字
				objGood.Work();		//Good
				objIce.Work();		//冰特效
				__PlayWork();
				this.pCountdown.Work();
				this.pFruitBlock.Work();
				this.pBONUS.Work();

				//如果連擊最大
				if (this.pBONUS.IsMaxCombo())
				{
					pFruitBlock.ShowFlash();
				}
				else
				{
					pFruitBlock.HideFlash();
				}
				//如果警告
				if (this.pCountdown.IsWarning())
				{
					pFruitBlock.ShowRedFrame();
				}
				else
				{
					pFruitBlock.HideRedFrame();
				}
				//如果時間到
				if (this.pCountdown.IsTimeOver())
				{
					pFruitBlock.HideRedFrame();
					pFruitBlock.HideFlash();
					
					Sound.Play(pSound_Stop,false);
					
					mMainStatus = kMAIN_BEGIN_OVER;
				}
			break;
			case kMAIN_READY_GO:	//切換畫面時準備開始
				pReadyGO.Work();
				//如果結束
				if( pReadyGO.IsEnd() )
				{
					// The first ready-go enters play through Start, while a resume from pause goes
					// through Resume.
					Start();
					
					mMainStatus = kMAIN_NORMAL;
				}
			break;
			case kMAIN_READY_GO_RESUME:	//暫停時準備開始
				pReadyGO.Work();
				//如果結束
				if( pReadyGO.IsEnd() )
				{		
					
					Resume();
					
					mMainStatus = kMAIN_NORMAL;
				}
			break;
			// Keeps drift, bomb, cross and clear animations running so pending scores still land
			// after time runs out.
			case kMAIN_BEGIN_OVER:	//開始結束
				objDrift.Work();	//漂移
				objBomb.Work();		//炸彈
				objCross.Work();	//十字
				__PlayWork();
            	
				pFruitBlock.Work();
				//結束條件
				if (objDisappear.Count() <= 0 && objDrift.Count() <= 0 && objBomb.Count() <= 0 && objCross.Count() <= 0)
				{
					mMainStatus = kMAIN_GAME_OVER;
				}
			break;
			case kMAIN_GAME_OVER:	//遊戲結束
            	
			break;
		}
		// Drawn in every state, so the chain stays visible under the pause dialog.
		objTouchBlock.Draw(pCanvas_Line);
	}
	/**
	 * Turns finished clear animations into score: when a layer's active animation frame index
	 * equals 2, it spawns a drift number at that spot, adds its score and frees the clear object.
	 * Only when no clear, bomb or ice effect remains do blocks fall and empty cells refill.
	 */
	private void __PlayWork()	
	{		
		HTObject pObject = objDisappear.GetHead();
		while( pObject!=null )
		{
			objDisappear pDisappear = (objDisappear)pObject;
			pObject = pObject.next;
        	
			if( ht2Game.HT_GetAnimFrameActive(pDisappear.pLayer)== 2 )
			{
				//加入漂移
				objDrift.Add(pCanvas_Effect,pDisappear.mX,pDisappear.mY,pDisappear.mScore);
				//加入分數
				mScore = __AddScore(mScore ,pDisappear.mScore );
				__SetScore(mScore);
        	
				objDisappear.RemoveAndFree(pDisappear);
			}
		}
		//////////////////////////////////////////////////////////////////////////////////
		//如果沒有消失動化
		if( objDisappear.Count() <= 0 && objBomb.Count() <= 0 && objIce.Count() <= 0 )
		{
			//////////////////////////////////////////////////////////////////////////////////
			//檢查移動
			this.pFruitBlock.CheckMoveDown();

			//檢查是否產生新的
			this.pFruitBlock.CheckVacancy();

			// mDisappearCount goes up once per scored release, so after five or more an effect
			// block is added and the count starts again.
			if( mDisappearCount >=5 )	//當消除超過5次的時後
			{
				mDisappearCount = 0;

				//新增一個特效
				this.pFruitBlock.AddEffect();
			}
		}

		//////////////////////////////////////////////////////////////////////////////////////
		//檢查移動OVER
		this.pFruitBlock.CheckMoveOver();
	}
	/**
	 * Runs on release in normal play. A chain of 3 or more marks its blocks for clearing and fires
	 * their effects. A 2-block chain is undone if it holds an ice block; otherwise it is marked
	 * too and scored through the same path, where it loses points. Shorter chains are undone with
	 * no scoring.
	 */
	private void __Check_Disappear()	//檢查消除
	{
		boolean IsCheck = false;
		//資料清除所有選擇狀態
		if( objTouchBlock.Count() == 2  )    //如果2個方塊就算無效
		{
			//如果有使用冰塊特效直接回復
			boolean IsHaveIce = false;
			HTObject pObject = objTouchBlock.GetHead();
			while (pObject!=null)
			{
				objTouchBlock pTouchBlock = (objTouchBlock)pObject;
				pObject = pObject.next;

				if( pTouchBlock.pBlock.pData.mType_Effect == objBlockData.kBLOCK_EFFECT_TYPE_ICE )	//冰特效
				{
					IsHaveIce = true;
				}
			}
			
			//如果有使用冰塊
			if( IsHaveIce )
			{
				//消除之前
				pObject = objTouchBlock.GetHead();
				while (pObject!=null)
				{
					objTouchBlock pTouchBlock = (objTouchBlock)pObject;
					pObject = pObject.next;

					pTouchBlock.pBlock.pData.mStatus = objBlockData.kBLOCK_STATUS_NORMAL;	//普通狀態
					pTouchBlock.pBlock.pData.AnimStop();
					objTouchBlock.RemoveAndFree(pTouchBlock);
				}
			}
			else
			{
				//清除選取
				objTouchBlock.Clear();

				//找出全部的選取資料,以便設定Disappear狀態
				for (int j = 0; j < this.pFruitBlock.mColumn; j++)  //寬
				{
					for (int i = 0; i < this.pFruitBlock.mRow; i++)	//長
					{
						objBlock pBlock = this.pFruitBlock.FindBlock(i, j);
						if (pBlock != null && pBlock.pData != null && pBlock.pData.mStatus == objBlockData.kBLOCK_STATUS_BEGIN_DISAPPEAR)
						{
							pBlock.pData.mStatus = objBlockData.kBLOCK_STATUS_DISAPPEAR;	//消除狀態
						}
					}
				}
				IsCheck = true;
			}
		}
		else if( objTouchBlock.Count() > 2  )    // 大於2才算有效
		{
			//消除之前
			objTouchBlock.Clear();
			// Flags make each effect sound play once per release, even when several effect blocks
			// fire.
			boolean IsSound_Cross = false;
			boolean IsSound_Boom = false;
			//找出全部的選取資料,以便設定Disappear狀態
			for (int j = 0; j < this.pFruitBlock.mColumn; j++)  //寬
			{
				for (int i = 0; i < this.pFruitBlock.mRow; i++)	//長
				{
					objBlock pBlock = this.pFruitBlock.FindBlock(i, j);
					if (pBlock != null && pBlock.pData != null && pBlock.pData.mStatus == objBlockData.kBLOCK_STATUS_BEGIN_DISAPPEAR)
					{
						pBlock.pData.mStatus = objBlockData.kBLOCK_STATUS_DISAPPEAR;	//消除狀態

						//檢查是否有方塊有特效
						switch (pBlock.pData.mType_Effect)
						{
							case objBlockData.kBLOCK_EFFECT_TYPE_BOMB:	//炸彈
								//轉換目前選取到的方塊狀態((原本周圍3X3的同種方塊消失)S->T)
								this.pFruitBlock.SetDisappearBomb(pBlock);
								// 加入炸彈 
								objBomb.Add(pCanvas_Effect, pBlock.CenterX, pBlock.CenterY, 3.0f);
								
								IsSound_Boom = true;
							break;
							case objBlockData.kBLOCK_EFFECT_TYPE_VERTICAL://垂直
								//轉換目前選取到的方塊狀態((原本垂直方塊消失)S->T)
								this.pFruitBlock.SetDisappearVertical(pBlock);
								//加入十字
								objCross.AddGroup(pCanvas_Effect, pBlock.CenterX, pBlock.CenterY, objCross.kCROSS_TYPE_VERTICAL);
								
								IsSound_Cross = true;
							break;
							case objBlockData.kBLOCK_EFFECT_TYPE_HORIZONTAL://水平
								//轉換目前選取到的方塊狀態((原本水平方塊消失)S->T)
								this.pFruitBlock.SetDisappearHorizontal(pBlock);
								//加入十字
								objCross.AddGroup(pCanvas_Effect, pBlock.CenterX, pBlock.CenterY, objCross.kCROSS_TYPE_HORIZONTAL);
								
							IsSound_Cross = true;
							break;
							case objBlockData.kBLOCK_EFFECT_TYPE_CROSS://十字
								//轉換目前選取到的方塊狀態((原本十字方塊消失)S->T)
								this.pFruitBlock.SetDisappearCross(pBlock);
								//加入十字
								objCross.AddGroup(pCanvas_Effect, pBlock.CenterX, pBlock.CenterY,objCross.kCROSS_TYPE_CROSS);
								
								IsSound_Cross = true;
							break;
							case objBlockData.kBLOCK_EFFECT_TYPE_TIME:	//倒計時
								this.pCountdown.Overtime();
							break;
							case objBlockData.kBLOCK_EFFECT_TYPE_SAME://同種
								//轉換目前選取到的方塊狀態((原本所有的同種方塊消失)S->T)
								this.pFruitBlock.SetDisappearSame(pBlock);
							break;
							// An ice block is not cleared: its effect is removed and it is set to
							// REVIVE, so the scoring scan skips it and returns it to normal.
							case objBlockData.kBLOCK_EFFECT_TYPE_ICE://冰
								//加入冰
								objIce.Add(pCanvas_Disappear, pBlock.CenterX, pBlock.CenterY);
								//隱藏方塊改成冰狀態(未選取)
								pBlock.pData.RemoveAndFreeEffect();
								pBlock.pData.AnimStop();
								pBlock.pData.mStatus = objBlockData.kBLOCK_STATUS_REVIVE;
							break;
						}
					}
				}
			}
			if( IsSound_Cross ) Sound.Play(pSound_Cross,false);
			if( IsSound_Boom ) Sound.Play(pSound_Boom,false);
			
			IsCheck = true;
		}
		//無效
		else 
		{ 
			//消除之前
			HTObject pObject = objTouchBlock.GetHead();
			while (pObject!=null)	    
			{
				objTouchBlock pTouchBlock = (objTouchBlock)pObject;
				pObject = pObject.next;
			
				pTouchBlock.pBlock.pData.mStatus = objBlockData.kBLOCK_STATUS_NORMAL;	//普通狀態
				pTouchBlock.pBlock.pData.AnimStop();
				objTouchBlock.RemoveAndFree(pTouchBlock);
			}
		}

		//////////////////////////////////////////////////////////////////////////////////////
		//當有消除的時後
		if (IsCheck)
		{
			//取的消除數量
			int Count = this.pFruitBlock.GetDisappearCount();

			//方塊總比數
			int Score =0;
			boolean IsMaxCombo = false;
			boolean IsSound_Disappear = false;
			//結算分數
			if( Count <= 2 )	//2個以下 扣分
			{
				Score = -5;
				
				//重置連續
				this.pBONUS.ResetCombo();
				
				Sound.Play(pSound_Error,false);
			}
			else if( Count > 2 && Count <= 4 )	//3~4個 加分
			{
				Score = 10;
				
				//加入連續
				if (!this.pBONUS.IsMaxCombo())	this.pBONUS.AddCombo();
				else 
				{
					Score *= 2;
					IsMaxCombo = true;
				}

				//加入GOOD
				objGood.Add(this.pCanvas_Countdown,this.pBONUS.mX,this.pBONUS.mY+40);
			}
			else if( Count > 4 )	// 5個以上 多加分
			{
				Score = 20;
				
				//加入連續
				if (!this.pBONUS.IsMaxCombo()) this.pBONUS.AddCombo();
				else
				{
					Score *= 2;
					IsMaxCombo = true;
				}

				//加入GOOD
				objGood.Add(this.pCanvas_Countdown,this.pBONUS.mX,this.pBONUS.mY+40);
			}
        	
			//找出全部的消除資料,以便加入消除動化
			for( int j = 0; j < this.pFruitBlock.mColumn; j++ )  //寬
			{
				for( int i = 0; i < this.pFruitBlock.mRow;i++ )	//長
				{
					objBlock pBlock = this.pFruitBlock.FindBlock(i,j);
					if( pBlock != null && pBlock.pData != null )
					{
						// DISAPPEAR_BOMB comes from the bomb marking, so blocks caught by a blast
						// are cleared along with the chain.
						if (pBlock.pData.mStatus == objBlockData.kBLOCK_STATUS_DISAPPEAR || pBlock.pData.mStatus == objBlockData.kBLOCK_STATUS_DISAPPEAR_BOMB)
						{
							//加入消除動化
							objDisappear.Add(pCanvas_Disappear,pBlock.CenterX,pBlock.CenterY,pBlock.pData.mType,Score);
							
							IsSound_Disappear = true;
							
							//設定方塊為空位狀態
							this.pFruitBlock.RemoveAndFree(pBlock);
						}
						else if (pBlock.pData.mStatus == objBlockData.kBLOCK_STATUS_REVIVE) //設定為普通狀態
						{
							pBlock.pData.mStatus = objBlockData.kBLOCK_STATUS_NORMAL;
						}
					}
				}
			}
			if( IsMaxCombo ) Sound.Play(pSound_Flash,false);
			if( IsSound_Disappear ) Sound.Play(pSound_Disappear,false);
        	
			//增加計數
			mDisappearCount++;
		}

		//////////////////////////////////////////////////////////////////////////////////////
		//不管有無消除下方,都要檢查一次
		this.pFruitBlock.CheckBeginMoveDown();
	}
	/**
	 * Adds and clamps: 9999999995 + 10 gives 9999999999, and 3 + (-5) gives 0.
	 */
	private long __AddScore(long Score,int Add)				//增加分數
	{
		//增加與計算分數
		long NewScore = Score + Add;

		//最大9999999999;
		if( NewScore > 9999999999L )	NewScore = 9999999999L;
		else if( NewScore < 0 )			NewScore = 0;

		return NewScore;		
	}
	/**
	 * Stores the value and writes its decimal digits to the score string layer.
	 */
	private void __SetScore(long Score)				//設定分數
	{
		mScore = Score;
		
		ht2Game.HT_SetText(pLayer_Num_Score,""+mScore);
	}
	/**
	 * Compares the dialog's edited sound settings with the saved ones, and only on a change saves
	 * them, applies the volume and starts or stops the music.
	 */
	private void __CheckResetSound()
	{
		//如果有修改音效
		if (pPlayDialog.mSoundValue != SaveGame.SoundValue || pPlayDialog.mIsMusic != SaveGame.IsMusic)
		{
			//設定音效與音樂(結束音樂)
			SaveGame.SoundValue				= pPlayDialog.mSoundValue;
			SaveGame.IsMusic				= pPlayDialog.mIsMusic;
			
			//存檔
			SaveGame.SaveSystem();
			
			// A setting of 7 gives a volume of 0.7 for both sound and music.
			float mValue = SaveGame.SoundValue*0.1f;
			Sound.SetVolume(mValue);
			Music.SetVolume(mValue);
			if (SaveGame.IsMusic)
			{
				// Music is started only if not already playing, so turning music on again does not
				// restart it.
				if (!Music.IsPlay())
				{
					Music.Play(true);
				}
			}
			else
			{
				Music.Stop();
			}
		}
	}
	/**
	 * Freezes effects and the board, then pauses sound. Countdown and BONUS are not paused here;
	 * they stop because MainWork only calls their Work in kMAIN_NORMAL.
	 */
	public void Pause()
	{
		objDisappear.Pause();
		objDrift.Pause();
		objBomb.Pause();
		objCross.Pause();
		objGood.Pause();
		objIce.Pause();
		this.pFruitBlock.Pause();
		
		Sound.allPause();
		// Played after Sound.allPause so the pause cue is not itself paused.
		Sound.Play(pSound_Pause,false);
	}
	/**
	 * Undoes Pause; called only when the resume ready-go ends.
	 */
	public void Resume()
	{
		objDisappear.Resume();
		objDrift.Resume();
		objBomb.Resume();
		objCross.Resume();
		objGood.Resume();
		objIce.Resume();
		this.pFruitBlock.Resume();
		
		Sound.allResume();
	}
	/**
	 * Hides or shows the board, the ready-go graphic and the clear, drift, bomb, cross and ice
	 * effects while the pause dialog is up.
	 */
	public void SetVisible(boolean IsVisible)
	{
		pFruitBlock.SetVisible(IsVisible);
		pReadyGO.SetVisible(IsVisible);
		
		objDisappear.SetVisible(IsVisible);
		objDrift.SetVisible(IsVisible);
		
		objBomb.SetVisible(IsVisible);
		objCross.SetVisible(IsVisible);
		
		objIce.SetVisible(IsVisible);
	
	}
}
