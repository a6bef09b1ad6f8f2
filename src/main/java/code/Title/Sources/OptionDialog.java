/*
 * Builds and drives a settings dialog on the ht2Game layer engine, with three views: a language
 * picker, a volume and music option panel, and a RalreVex info panel. Init_Resources cuts shared
 * static frames out of one texture and must run before any instance is constructed, because the
 * constructor builds every layer from those frames; Free_Resources releases them again. Each
 * instance owns its layers, and each Show method sets the visibility of every layer, so switching
 * views leaves nothing from the previous one on screen. Touch tests map a point to a control, and
 * the language tests also move the selection frame as a side effect.
 */
package code.Title.Sources;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;

import Sources.Music;

/**
 * Frame handles are static and shared by all instances, so frames are created once per texture,
 * while layer handles are per instance and created in each constructor.
 */
public class OptionDialog {

	/**
	 * Codes accepted by ShowLanguage to place the selection frame; a value outside 1 to 5 matches
	 * no case and leaves the frame where it was.
	 */
	public static final byte kDIALOG_LANGUAGE_CHINESE = 1;				//语言选择：简体中文
	public static final byte kDIALOG_LANGUAGE_ENGLISH = 2;				//语言选择：英语
	public static final byte kDIALOG_LANGUAGE_JAPANESE = 3;				//语言选择：日语
	public static final byte kDIALOG_LANGUAGE_KOREAN = 4;				//语言选择：韩语
	public static final byte kDIALOG_LANGUAGE_ARABIC = 5;				//语言选择：阿拉伯语

	//静态变量
	private static long pFrameDialog;									//动画帧-对话框背景
	/**
	 * Frame handles are set by Init_Resources and reset to 0 by Free_Resources; as static longs
	 * they also hold 0 before the first Init_Resources call.
	 */
	private static long pFrameDialog_Language;						//动画帧-语言标识
	private static long pFrameDialog_Option;							//动画帧-选项标识
	private static long pFrameDialog_RalreVex;							//动画帧-公司标识
	private static long pFrameDialog_OK;								//动画帧-确定按钮
	private static long pFrameDialog_Cancel;							//动画帧-取消按钮
	private static long pFrameDialog_Volume_Icon;					//动画帧-音量标识
	/**
	 * Two-frame strip: frame 0 is drawn for a filled volume segment and frame 1 for an empty one.
	 */
	private static long pFrameDialog_Volume_Value;				//动画帧-音量值
	private static long pFrameDialog_Volume_Minus;				//动画帧-音量-
	private static long pFrameDialog_Volume_Plus;				//动画帧-音量+
	/**
	 * Two-frame strip: frame 1 is shown when music is on and frame 0 when it is off, as chosen by
	 * SetMusic.
	 */
	private static long pFrameDialog_Music;								//动画帧-音乐播放
	private static long pFrameDialog_RalreVex_Info;					//动画帧-公司介绍
	private static long pFrameDialog_Lang_Select;		        //动画帧-语言选中框
	/**
	 * Five-frame strip shared by all five language layers; each layer picks its own frame in the
	 * constructor.
	 */
	private static long pFrameDialog_Languages;					//动画帧-语言
	
	//属性
	private long pLayerDialog;										//层ID
	/**
	 * Layer handles are created in the constructor on the given canvas and switched on or off as a
	 * group by Hide and the three Show methods.
	 */
	private long pLayerDialog_Language;						//层ID-语言标识
	private long pLayerDialog_Option;							//层ID-选项标识
	private long pLayerDialog_RalreVex;							//层ID-公司标识
	private long pLayerDialog_OK;									//层ID-确定按钮
	private long pLayerDialog_Cancel;							//层ID-取消按钮
	private long pLayerDialog_Volume_Icon;				//层ID-音量标识
	private long pLayerDialog_Volume_Minus;			//层ID-音量-
	/**
	 * Ten layers, one per volume step, laid out left to right; index i is drawn filled when i is
	 * below the current sound value.
	 */
	private long pLayerDialog_Volume_Value[];				//层ID-音量值
	private long pLayerDialog_Volume_Plus;				//层ID-音量+
	private long pLayerDialog_Music;							//层ID-音乐播放
	private long pLayerDialog_RalreVex_Info;				//层ID-公司介绍
	/**
	 * All five language layers use the same frame strip and differ only in position and current
	 * frame.
	 */
	private long pLayerDialog_Chinese;						//层ID-中文标识
	private long pLayerDialog_English;						//层ID-英文标识
	private long pLayerDialog_Japanese;						//层ID-日文标识
	private long pLayerDialog_Korean;							//层ID-韩文标识
	private long pLayerDialog_Arabic;								//层ID-阿文标识
	/**
	 * Selection frame that is moved onto the chosen language layer by ShowLanguage or by a
	 * successful language hit test.
	 */
	private long pLayerDialog_Lang_Select;        //层ID-语言标识选中框
	/**
	 * Each array holds x, y, width and height set once in the constructor; these areas are not
	 * read from a layer, so they neither follow a moved layer nor check visibility.
	 */
	private int mRect_Language[];									//按钮响应范围-语言设置
	private int mRect_Option[];										//按钮响应范围-选项设置
	private int mRect_RalreVex[];									  //按钮响应范围-公司标识
	/**
	 * The website area has no layer of its own; only this rectangle decides where IsTouchWebsite
	 * answers true.
	 */
	private int mRect_Website[];								  //按钮响应范围-官方网站
	
	//函数：初始化资源
	public static void Init_Resources(long pTexture){
		// Each rectangle array lists x, y, width and height in texture pixels, one group of four
		// per frame; the background is the 616 by 440 region at the texture origin, the same size
		// as the layer the constructor draws it on.
		float[] rect_Dialog = new float[] {
		    0,                  //X
		    0,                  //Y
		    
		    616,                //宽度
		    440,							  //高度
		};
		// The last argument is the frame count, which matches the number of four-value groups in
		// the array, here one.
		pFrameDialog = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog, 1);
		
		float[] rect_Dialog_Language = new float[] {
		    672,                //X
		    0,                  //Y
		    
		    60,                 //宽度
		    48,							  //高度
		};
		
		float[] rect_Dialog_Option = new float[] {
		    616,                //X
		    0,                  //Y
		    
		    54,                 //宽度
		    54,							    //高度
		};
		
		float[] rect_Dialog_RalreVex = new float[] {
		    616,                //X
		    56,                 //Y
		    
		    112,                //宽度
		    30,							    //高度
		};
		
		// OK and Cancel are adjacent 78 by 78 squares at x 858 and 937 on the texture's top row.
		float[] rect_Dialog_OK = new float[] {
		    858,                //X
		    0,                  //Y
		    
		    78,                 //宽度
		    78,							    //高度
		};
		
	  float[] rect_Dialog_Cancel = new float[] {
		    937,                //X
		    0,                  //Y
		    
		    78,                 //宽度
		    78,							    //高度
		};
		
		// Each of these five frames comes from one four-value group, so each count is 1.
		pFrameDialog_Language = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Language, 1);
		pFrameDialog_Option = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Option, 1);
		pFrameDialog_RalreVex = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_RalreVex, 1);	
		pFrameDialog_OK = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_OK, 1);
		pFrameDialog_Cancel = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Cancel, 1);
		
		float[] rect_Dialog_Volume_Icon = new float[] {
		    732,                //X
		    0,                  //Y
		    
		    64,                 //宽度
		    90,						     	  //高度
		};
		
		// Two groups: frame 0 at (847,0) and frame 1 just below it at (847,25), both 10 by 24.
		float[] rect_Dialog_Volume_Value = new float[] {
		    847,                //X
		    0,                  //Y
		    
		    10,                 //宽度
		    24,						     	  //高度
		    
		    847,
		    25,
		    
		    10,
		    24,
		};
		
		// Plus sits at (798,50), directly under Minus at (798,0), both 48 by 48.
		float[] rect_Dialog_Volume_Plus = new float[] {
		    798,                //X
		    50,                 //Y
		    
		    48,                 //宽度
		    48,						     	  //高度
		};
		
		float[] rect_Dialog_Volume_Minus = new float[] {
		    798,                //X
		    0,                  //Y
		    
		    48,                 //宽度
		    48,						     	  //高度
		};
		
		pFrameDialog_Volume_Icon = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Volume_Icon, 1);
		// Count 2 matches the eight values in rect_Dialog_Volume_Value.
		pFrameDialog_Volume_Value = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Volume_Value, 2);
		pFrameDialog_Volume_Plus = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Volume_Plus, 1);
		pFrameDialog_Volume_Minus = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Volume_Minus, 1);
		
		// Frame 0 at (832,420) and frame 1 at (914,420), each 80 by 78, give the off and on
		// pictures that SetMusic selects.
		float[] rect_Dialog_Music = new float[] {
		    832,                //X
		    420,                //Y
		    
		    80,                 //宽度
		    78,						     	  //高度
		    
		    914,
		    420,
		    
		    80,
		    78,
		};
		pFrameDialog_Music = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Music, 2);
		
		float[] rect_Dialog_RalreVex_Info = new float[] {
		    618,                //X
		    99,                 //Y
		    
		    356,                //宽度
		    233,						    //高度
		};
		pFrameDialog_RalreVex_Info = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_RalreVex_Info, 1);
		
		// Five 170 by 38 groups: the first four run along y 440 at x 0, 170, 340 and 510, and the
		// fifth sits at (618,332). Their order fixes the frame indices the constructor assigns: 0
		// Chinese, 1 Japanese, 2 Korean, 3 English, 4 Arabic.
		float[] rect_Dialog_Languages = new float[] {
		    0,                  //X
		    440,                //Y
		    
		    170,                //宽度
		    38,						      //高度		    
		    
		    170,                //X
		    440,                //Y
		    
		    170,                //宽度
		    38,						      //高度
		    
		    340,                //X
		    440,                //Y
		    
		    170,                //宽度
		    38,						      //高度
		    
		    510,                //X
		    440,                //Y
		    
		    170,                //宽度
		    38,						      //高度
		    
		    618,                //X
		    332,                //Y
		    
		    170,                //宽度
		    38,						      //高度
		};
		
		// The selection frame is 174 by 40, the same size as the language layers the constructor
		// draws, so it covers one whole entry.
		float[] rect_Dialog_Lang_Select = new float[] {
		    790,                  //X
		    332,                  //Y
		    
		    174,                //宽度
		    40,							    //高度
		};
		
		// Count 5 matches the twenty values in rect_Dialog_Languages.
		pFrameDialog_Languages = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Languages, 5);
		pFrameDialog_Lang_Select = ht2Game.HT_CreateFrame3(pTexture, rect_Dialog_Lang_Select, 1);		
	}
	
	//函数：释放资源
	public static void Free_Resources(){
	   // Frees all fourteen static frames, then zeroes the fields so they no longer hold handles
	   // to freed frames; layers already created by instances are not touched here.
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Language);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Option);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_RalreVex);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_OK);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Cancel);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Volume_Icon);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Volume_Value);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Volume_Plus);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Volume_Minus);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Music);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_RalreVex_Info);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Languages);
	   ht2Game.HT_RemoveAndFreeFrame(pFrameDialog_Lang_Select);
	   
	   pFrameDialog = 0;
	   pFrameDialog_Language = 0;
	   pFrameDialog_Option = 0;
	   pFrameDialog_RalreVex = 0;
	   pFrameDialog_OK = 0;
	   pFrameDialog_Cancel = 0;
	   pFrameDialog_Volume_Icon = 0;	   
	   pFrameDialog_Volume_Value = 0;
	   pFrameDialog_Volume_Plus = 0;
	   pFrameDialog_Volume_Minus = 0;
	   pFrameDialog_Music = 0;
	   pFrameDialog_RalreVex_Info = 0;
	   pFrameDialog_Languages = 0;
	   pFrameDialog_Lang_Select = 0;
	}
	
	// 构造函数
	public OptionDialog(long Canvas, int x, int y){
		// Init_Resources must have run first, since every layer below takes a static frame handle;
		// a frame field still at 0 would be passed as is.
		pLayerDialog = ht2Game.HT_CreateImageLayer(Canvas, 0, 0, 616, 440, pFrameDialog,
					(byte)1);
		
		// Positions are offsets on the canvas and may be negative, such as the language icon at
		// (-166,161) or OK and Cancel at y -125.
		pLayerDialog_Language = ht2Game.HT_CreateImageLayer(Canvas, -166, 161, 60, 48, pFrameDialog_Language,
				(byte)1);		
		
		pLayerDialog_Option = ht2Game.HT_CreateImageLayer(Canvas, 3, 167, 54, 54, pFrameDialog_Option,
				(byte)1);
		
		pLayerDialog_RalreVex = ht2Game.HT_CreateImageLayer(Canvas, 175, 175, 112, 30, pFrameDialog_RalreVex,
				(byte)1);	
		
		pLayerDialog_OK = ht2Game.HT_CreateImageLayer(Canvas, 70, -125, 78, 78, pFrameDialog_OK,
				(byte)1);	
		
		pLayerDialog_Cancel = ht2Game.HT_CreateImageLayer(Canvas, 190, -125, 78, 78, pFrameDialog_Cancel,
				(byte)1);
		
		pLayerDialog_Volume_Icon = ht2Game.HT_CreateImageLayer(Canvas, -141, 45, 64, 90, pFrameDialog_Volume_Icon,
				(byte)1);
		
		pLayerDialog_Volume_Minus = ht2Game.HT_CreateImageLayer(Canvas, 0, 45, 48, 48, pFrameDialog_Volume_Minus,
				(byte)1);
		
		// Segment i sits at x = (i+1)*16+24, so i=0 is at 40 and i=9 at 184. This places the ten
		// segments between the minus button at 0 and the plus button at 224, all at y 45.
		pLayerDialog_Volume_Value = new long[10];
		for(int i =0; i < 10; i++){
			pLayerDialog_Volume_Value[i] = ht2Game.HT_CreateImageLayer(Canvas, (i + 1) * 16 + 24, 45, 10, 24, pFrameDialog_Volume_Value,
					(byte)1);
		}
		
		pLayerDialog_Volume_Plus = ht2Game.HT_CreateImageLayer(Canvas, 224, 45, 48, 48, pFrameDialog_Volume_Plus,
				(byte)1);
		
		pLayerDialog_Music = ht2Game.HT_CreateImageLayer(Canvas, -141, -60, 80, 78, pFrameDialog_Music,
				(byte)1);
		
		pLayerDialog_RalreVex_Info = ht2Game.HT_CreateImageLayer(Canvas, -50, -7, 356, 234, pFrameDialog_RalreVex_Info,
				(byte)1);
		
		// The language layers form two columns at x -110 and 110 and three rows at y 70, 5 and
		// -60; Arabic alone fills the third row.
		pLayerDialog_Chinese = ht2Game.HT_CreateImageLayer(Canvas, -110, 70, 174, 40, pFrameDialog_Languages,
				(byte)1);
		
		pLayerDialog_English = ht2Game.HT_CreateImageLayer(Canvas, 110, 70, 174, 40, pFrameDialog_Languages,
				(byte)1);
		
		pLayerDialog_Japanese = ht2Game.HT_CreateImageLayer(Canvas, -110, 5, 174, 40, pFrameDialog_Languages,
				(byte)1);
		
		pLayerDialog_Korean = ht2Game.HT_CreateImageLayer(Canvas, 110, 5, 174, 40, pFrameDialog_Languages,
				(byte)1);
		
		pLayerDialog_Arabic = ht2Game.HT_CreateImageLayer(Canvas, -110, -60, 174, 40, pFrameDialog_Languages,
				(byte)1);
				
		// Starts at (-110,90) and is moved onto a language layer whenever ShowLanguage gets a
		// known code or a language hit test succeeds.
		pLayerDialog_Lang_Select = ht2Game.HT_CreateImageLayer(Canvas, -110, 90, 174, 40, pFrameDialog_Lang_Select,
				(byte)1);
		
		// Chinese is left on its initial frame, while the other four pick frames 1 to 4 in the
		// strip's order, which is not the order of the language codes.
		ht2Game.HT_SetCurrentFrame(pLayerDialog_Japanese, 1);
		ht2Game.HT_SetCurrentFrame(pLayerDialog_Korean, 2);
		ht2Game.HT_SetCurrentFrame(pLayerDialog_English, 3);
		ht2Game.HT_SetCurrentFrame(pLayerDialog_Arabic, 4);
		
     // 初始化链接按钮响应区域
      mRect_Language = new int [4];
      // Each area is x, y, width, height, passed in that order to HT_AC_RectHitsPoint. The
      // language and option areas are 164 and 160 wide, far wider than their 60 and 54 pixel
      // icons.
      mRect_Language[0] = -166;
      mRect_Language[1] = 161;
      mRect_Language[2] = 164;
      mRect_Language[3] = 70;
      
      mRect_Option = new int [4]; 
      mRect_Option[0] = 6;
      mRect_Option[1] = 170;
      mRect_Option[2] = 160;
      mRect_Option[3] = 70;
      
      mRect_RalreVex = new int [4]; 
      mRect_RalreVex[0] = 178;
      mRect_RalreVex[1] = 178;
      mRect_RalreVex[2] = 166;
      mRect_RalreVex[3] = 66;
      
      // A 280 by 50 area at (-135,-160) that is not tied to any layer.
      mRect_Website = new int [4]; 
      mRect_Website[0] = -135;
      mRect_Website[1] = -160;
      mRect_Website[2] = 280;
      mRect_Website[3] = 50;
	}
	
	/*------------------------------------------
	* 名称：Hide
	* 功能：隐藏
	* 参数：无
	* 返回：无
	 -------------------------------------------*/
	public void Hide(){
		// Turns off every layer, including all ten volume segments; frames, positions and
		// rectangles stay, so a later Show call restores a view without rebuilding anything.
		ht2Game.HT_SetVisible(pLayerDialog, false);
		ht2Game.HT_SetVisible(pLayerDialog_Language, false);
		ht2Game.HT_SetVisible(pLayerDialog_Option, false);
		ht2Game.HT_SetVisible(pLayerDialog_RalreVex, false);
		ht2Game.HT_SetVisible(pLayerDialog_OK, false);
		ht2Game.HT_SetVisible(pLayerDialog_Cancel, false);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Icon, false);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Minus, false);
		for(int i = 0; i < 10; i++)
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Value[i], false);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Plus, false);
		
		ht2Game.HT_SetVisible(pLayerDialog_Music, false);
		ht2Game.HT_SetVisible(pLayerDialog_RalreVex_Info, false);
		ht2Game.HT_SetVisible(pLayerDialog_Chinese, false);
		ht2Game.HT_SetVisible(pLayerDialog_Japanese, false);
		ht2Game.HT_SetVisible(pLayerDialog_Korean, false);
		ht2Game.HT_SetVisible(pLayerDialog_English, false);
		ht2Game.HT_SetVisible(pLayerDialog_Arabic, false);
		ht2Game.HT_SetVisible(pLayerDialog_Lang_Select, false);
		}
	
	/*------------------------------------------
	* 名称：ShowLanguage
	* 功能：语言
	* 参数：language: 语言
	* 返回：无
	-------------------------------------------*/
	public void ShowLanguage(byte language){
		// Language view shows the background, language icon, OK, Cancel, the five language layers
		// and the selection frame, and hides everything else.
		ht2Game.HT_SetVisible(pLayerDialog, true);
		ht2Game.HT_SetVisible(pLayerDialog_Language, true);
		ht2Game.HT_SetVisible(pLayerDialog_Option, false);
		ht2Game.HT_SetVisible(pLayerDialog_RalreVex, false);
		ht2Game.HT_SetVisible(pLayerDialog_OK, true);
		ht2Game.HT_SetVisible(pLayerDialog_Cancel, true);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Icon, false);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Minus, false);
		for(int i = 0; i < 10; i++)
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Value[i], false);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Plus, false);
		
		ht2Game.HT_SetVisible(pLayerDialog_Music, false);
		ht2Game.HT_SetVisible(pLayerDialog_RalreVex_Info, false);
		ht2Game.HT_SetVisible(pLayerDialog_Chinese, true);
		ht2Game.HT_SetVisible(pLayerDialog_Japanese, true);
		ht2Game.HT_SetVisible(pLayerDialog_Korean, true);
		ht2Game.HT_SetVisible(pLayerDialog_English, true);
		ht2Game.HT_SetVisible(pLayerDialog_Arabic, true);
		ht2Game.HT_SetVisible(pLayerDialog_Lang_Select, true);
		
		// Snaps the selection frame onto the layer for the given code by copying that layer's
		// position; kDIALOG_LANGUAGE_KOREAN (4) moves it to (110,5).
		switch(language) {
		case kDIALOG_LANGUAGE_CHINESE:
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_Chinese),
					ht2Game.HT_GetY(pLayerDialog_Chinese));
			break;
		case kDIALOG_LANGUAGE_ENGLISH:
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_English),
					ht2Game.HT_GetY(pLayerDialog_English));
			break;
		case kDIALOG_LANGUAGE_JAPANESE:
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_Japanese),
					ht2Game.HT_GetY(pLayerDialog_Japanese));
			break;
		case kDIALOG_LANGUAGE_KOREAN:
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_Korean),
					ht2Game.HT_GetY(pLayerDialog_Korean));
			break;
		case kDIALOG_LANGUAGE_ARABIC:
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_Arabic),
					ht2Game.HT_GetY(pLayerDialog_Arabic));
			break;
		}		 
			
	}
	
	/*------------------------------------------
	* 名称：ShowOption
	* 功能：选项
	* 参数：SoundValue: 声音大小
	*			 IsMusic: 是否开放音乐
	* 返回：无
	-------------------------------------------*/
	public void ShowOption(int SoundValue, boolean IsMusic){
		// Option view updates the segment frames from SoundValue but, unlike SetSoundVolume, does
		// not call Music.SetVolume, so the playback level is left unchanged.
		ht2Game.HT_SetVisible(pLayerDialog, true);
		ht2Game.HT_SetVisible(pLayerDialog_Language, false);
		ht2Game.HT_SetVisible(pLayerDialog_Option, true);
		ht2Game.HT_SetVisible(pLayerDialog_RalreVex, false);
		ht2Game.HT_SetVisible(pLayerDialog_OK, true);
		ht2Game.HT_SetVisible(pLayerDialog_Cancel, true);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Icon, true);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Minus, true);
		for(int i = 0; i < 10; i++){
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Value[i], true);
			// With SoundValue 3, segments 0 to 2 get frame 0 and segments 3 to 9 get frame 1. A
			// value of 0 or less leaves all ten empty, and 10 or more fills them all.
			if(i < SoundValue)
			   ht2Game.HT_SetCurrentFrame(pLayerDialog_Volume_Value[i], 0);
			else
				 ht2Game.HT_SetCurrentFrame(pLayerDialog_Volume_Value[i], 1);			
		}
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Plus, true);
		
		ht2Game.HT_SetVisible(pLayerDialog_Music, true);
		// Runs after the music layer is made visible; it only picks the frame for IsMusic.
		SetMusic(IsMusic);
		ht2Game.HT_SetVisible(pLayerDialog_RalreVex_Info, false);
		ht2Game.HT_SetVisible(pLayerDialog_Chinese, false);
		ht2Game.HT_SetVisible(pLayerDialog_Japanese, false);
		ht2Game.HT_SetVisible(pLayerDialog_Korean, false);
		ht2Game.HT_SetVisible(pLayerDialog_English, false);
		ht2Game.HT_SetVisible(pLayerDialog_Arabic, false);
		ht2Game.HT_SetVisible(pLayerDialog_Lang_Select, false);
	}	
	
	/*------------------------------------------
	* 名称：ShowRalreVex
	* 功能：公司标识
	* 参数：无
	* 返回：无
	 -------------------------------------------*/
	public void ShowRalreVex(){
		// RalreVex view keeps only the background, the RalreVex mark, the info panel, OK and
		// Cancel on screen.
		ht2Game.HT_SetVisible(pLayerDialog, true);
		ht2Game.HT_SetVisible(pLayerDialog_Language, false);
		ht2Game.HT_SetVisible(pLayerDialog_Option, false);
		ht2Game.HT_SetVisible(pLayerDialog_RalreVex, true);
		ht2Game.HT_SetVisible(pLayerDialog_OK, true);
		ht2Game.HT_SetVisible(pLayerDialog_Cancel, true);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Icon, false);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Minus, false);
		for(int i = 0; i < 10; i++)
			ht2Game.HT_SetVisible(pLayerDialog_Volume_Value[i], false);
		ht2Game.HT_SetVisible(pLayerDialog_Volume_Plus, false);
		
		ht2Game.HT_SetVisible(pLayerDialog_Music, false);
		ht2Game.HT_SetVisible(pLayerDialog_RalreVex_Info, true);
		ht2Game.HT_SetVisible(pLayerDialog_Chinese, false);
		ht2Game.HT_SetVisible(pLayerDialog_Japanese, false);
		ht2Game.HT_SetVisible(pLayerDialog_Korean, false);
		ht2Game.HT_SetVisible(pLayerDialog_English, false);
		ht2Game.HT_SetVisible(pLayerDialog_Arabic, false);
		ht2Game.HT_SetVisible(pLayerDialog_Lang_Select, false);
	}
	
	/*------------------------------------------
	* 名称：SetSoundVolume
	* 功能：设置声音音量
	* 参数：SoundValue: 声音大小
	* 返回：无
	 -------------------------------------------*/
	public void SetSoundVolume(int SoundValue){
		// Redraws the ten segments with the same rule as ShowOption but leaves visibility alone,
		// so it can run while the option view is open.
		for(int i = 0; i < 10; i++){
			if(i < SoundValue)
			   ht2Game.HT_SetCurrentFrame(pLayerDialog_Volume_Value[i], 0);
			else
				 ht2Game.HT_SetCurrentFrame(pLayerDialog_Volume_Value[i], 1);			
		}
		// Maps steps to tenths: 7 gives 0.7f and 10 gives 1.0f. No clamp is applied here, so 12
		// would pass 1.2f.
		Music.SetVolume(SoundValue * 0.1f);
	}
	
	/*------------------------------------------
	* 名称：SetMusic
	* 功能：设置音乐
	* 参数：IsMusic: 是否开放音乐
	* 返回：无
	 -------------------------------------------*/
	public void SetMusic(boolean IsMusic){
		// Changes only the picture of the music button, not playback.
		if(IsMusic){
			ht2Game.HT_SetCurrentFrame(pLayerDialog_Music, 1);
		}
		else{
			ht2Game.HT_SetCurrentFrame(pLayerDialog_Music, 0);
		}
	}
	
	/*------------------------------------------
	* 名称：IsTouchLanguage
	* 功能：检测是否点击语言标识
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchLanguage(int x, int y){
	  // There is no visibility check here, so the answer depends only on the point and the fixed
	  // rectangle, whichever view is shown.
	  return ht2Arithmetic.HT_AC_RectHitsPoint(mRect_Language[0], mRect_Language[1], mRect_Language[2], mRect_Language[3], x, y);
	}
	
	/*------------------------------------------
	* 名称：IsTouchOption
	* 功能：检测是否点击选项标识
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchOption(int x, int y){
	  // Uses the fixed option rectangle (6,170,160,70), with no visibility check.
	  return ht2Arithmetic.HT_AC_RectHitsPoint(mRect_Option[0], mRect_Option[1], mRect_Option[2], mRect_Option[3], x, y);
	}		
	
	/*------------------------------------------
	* 名称：IsTouchRalreVex
	* 功能：检测是否点击公司标识
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchRalreVex(int x, int y){
	  // Uses the fixed RalreVex rectangle (178,178,166,66), with no visibility check.
	  return ht2Arithmetic.HT_AC_RectHitsPoint(mRect_RalreVex[0], mRect_RalreVex[1], mRect_RalreVex[2], mRect_RalreVex[3], x, y);
	}
	
	/*------------------------------------------
	* 名称：IsTouchPlus
	* 功能：检测是否点击音量+
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchPlus(int x, int y){
		// The test is made only while the plus layer is visible, which is in the option view. The
		// rectangle is taken from the layer's position with 50 added to width and height, so the
		// 48 by 48 button tests as 98 by 98.
		return ht2Game.HT_GetVisible(pLayerDialog_Volume_Plus) && ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Volume_Plus),
				ht2Game.HT_GetY(pLayerDialog_Volume_Plus), ht2Game.HT_GetWidth(pLayerDialog_Volume_Plus) + 50,	ht2Game.HT_GetHeight(pLayerDialog_Volume_Plus) + 50, x, y);
	}
	
	/*------------------------------------------
	* 名称：IsTouchMinus
	* 功能：检测是否点击音量-
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchMinus(int x, int y){
		// Same rule as IsTouchPlus: visible only in the option view, and the 48 by 48 minus button
		// tests as 98 by 98.
		return ht2Game.HT_GetVisible(pLayerDialog_Volume_Minus) && ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Volume_Minus),
				ht2Game.HT_GetY(pLayerDialog_Volume_Minus), ht2Game.HT_GetWidth(pLayerDialog_Volume_Minus) + 50,	ht2Game.HT_GetHeight(pLayerDialog_Volume_Minus) + 50, x, y);
	}
		
	/*------------------------------------------
	* 名称：IsTouchMusic
	* 功能：检测是否点击音乐
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchMusic(int x, int y){
		// Uses the music layer's own 80 by 78 size without enlargement, and only while that layer
		// is visible.
		return ht2Game.HT_GetVisible(pLayerDialog_Music) && ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Music),
				ht2Game.HT_GetY(pLayerDialog_Music), ht2Game.HT_GetWidth(pLayerDialog_Music),	ht2Game.HT_GetHeight(pLayerDialog_Music), x, y);
	}
	
	/*------------------------------------------
	* 名称：IsTouchWebsite
	* 功能：检测是否点击官方网站
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchWebsite(int x, int y){
	  // Fixed rectangle with no visibility check, so a point in this area answers true in any
	  // view.
	  return ht2Arithmetic.HT_AC_RectHitsPoint(mRect_Website[0], mRect_Website[1], mRect_Website[2], mRect_Website[3], x, y);
	}		
	
  /*------------------------------------------
	* 名称：IsTouchChinese
	* 功能：检测是否点击简体中文标识
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchChinese(int x, int y){
		// The layer's height is raised by 20, so 40 becomes 60 while the width stays 174. The test
		// applies only while the layer is visible. On a hit it also moves the selection frame
		// here, so it changes the display and is not a pure query.
		if(ht2Game.HT_GetVisible(pLayerDialog_Chinese)&&
			 ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Chinese),
				ht2Game.HT_GetY(pLayerDialog_Chinese), ht2Game.HT_GetWidth(pLayerDialog_Chinese),	ht2Game.HT_GetHeight(pLayerDialog_Chinese) + 20, x, y)){
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_Chinese),
			ht2Game.HT_GetY(pLayerDialog_Chinese));
			return true;
		}
		else
			return false;
	}
	
	/*------------------------------------------
	* 名称：IsTouchEnglish
	* 功能：检测是否点击英文标识
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchEnglish(int x, int y){
		// Same as IsTouchChinese for the English layer at (110,70): enlarged height, visibility
		// check, and the selection frame is moved on a hit.
		if(ht2Game.HT_GetVisible(pLayerDialog_English)&&
			 ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_English),
				ht2Game.HT_GetY(pLayerDialog_English), ht2Game.HT_GetWidth(pLayerDialog_English),	ht2Game.HT_GetHeight(pLayerDialog_English) + 20, x, y))	{
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_English),
			ht2Game.HT_GetY(pLayerDialog_English));
			return true;
		}
		else
			return false;
	}
	
	/*------------------------------------------
	* 名称：IsTouchJapanese
	* 功能：检测是否点击日语标识
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchJapanese(int x, int y){
		// Same as IsTouchChinese for the Japanese layer at (-110,5): the selection frame follows
		// on a hit.
		if(ht2Game.HT_GetVisible(pLayerDialog_Japanese)&&
			 ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Japanese),
				ht2Game.HT_GetY(pLayerDialog_Japanese), ht2Game.HT_GetWidth(pLayerDialog_Japanese),	ht2Game.HT_GetHeight(pLayerDialog_Japanese) + 20, x, y)){
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_Japanese),
			ht2Game.HT_GetY(pLayerDialog_Japanese));
			return true;
		}
		else
			return false;
	}
	
	/*------------------------------------------
	* 名称：IsTouchKorean
	* 功能：检测是否点击韩语标识
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchKorean(int x, int y){
		// Same as IsTouchChinese for the Korean layer at (110,5): the selection frame follows on a
		// hit.
		if(ht2Game.HT_GetVisible(pLayerDialog_Korean)&&
			 ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Korean),
				ht2Game.HT_GetY(pLayerDialog_Korean), ht2Game.HT_GetWidth(pLayerDialog_Korean),	ht2Game.HT_GetHeight(pLayerDialog_Korean) + 20, x, y)){
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_Korean),
			ht2Game.HT_GetY(pLayerDialog_Korean));
			return true;
		}
		else
			return false;
	}
	
	/*------------------------------------------
	* 名称：IsTouchArabic
	* 功能：检测是否点击阿语标识
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchArabic(int x, int y){
		// Same as IsTouchChinese for the Arabic layer at (-110,-60): the selection frame follows
		// on a hit.
		if(ht2Game.HT_GetVisible(pLayerDialog_Arabic)&&
			 ht2Arithmetic.HT_AC_RectHitsPoint(ht2Game.HT_GetX(pLayerDialog_Arabic),
				ht2Game.HT_GetY(pLayerDialog_Arabic), ht2Game.HT_GetWidth(pLayerDialog_Arabic),	ht2Game.HT_GetHeight(pLayerDialog_Arabic) + 20, x, y)){
			ht2Game.HT_SetPosition(pLayerDialog_Lang_Select, ht2Game.HT_GetX(pLayerDialog_Arabic),
			ht2Game.HT_GetY(pLayerDialog_Arabic));
			return true;
		}
		else
			return false;
	}
	
	/*------------------------------------------
	* 名称：IsTouchOK
	* 功能：检测是否点击确定按钮
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchOK(int x, int y){
	  // Tests against the OK layer itself rather than stored coordinates, so the result follows
	  // that layer's current position.
	  return ht2Game.HT_ObjectHitsPoint(pLayerDialog_OK, x, y);
	}
	
	/*------------------------------------------
	* 名称：IsTouchCancel
	* 功能：检测是否点击取消按钮
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中
	*       false: 没点中
	 -------------------------------------------*/
	public boolean IsTouchCancel(int x, int y){
	  // Tests against the Cancel layer itself, like IsTouchOK, instead of a rectangle kept in this
	  // class.
	  return ht2Game.HT_ObjectHitsPoint(pLayerDialog_Cancel, x, y);
	}
}
