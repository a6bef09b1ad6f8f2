/*
 * Builds level-select tiles as layers on one shared canvas and keeps them in a static list.
 * Init_Resources must run first to create the shared frames and the list. Add then makes one tile
 * per level: a background, two overlaid number layers and three star layers. Clear frees every
 * tile's layers before Free_Resources frees the frames. Locked tiles show frame 0 and the gray
 * number, unlocked ones a coloured frame and the normal number; OpenLock switches a tile over and
 * SetScore also reveals stars.
 */
package code.Level.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

public class objLevelSelect extends HTObject 
{
/**
 * Once unlocked, a type picks background frame type+1, e.g. BLUE (2) gives frame 3; any other
 * value falls back to frame 0, the locked look.
 */
public final static byte kLEVELSELECT_TYPE_YELLOW 	= 0;
public final static byte kLEVELSELECT_TYPE_GREEN 	= 1;
public final static byte kLEVELSELECT_TYPE_BLUE 	= 2;
public final static byte kLEVELSELECT_TYPE_PURPLE 	= 3;
public final static byte kLEVELSELECT_TYPE_RED 		= 4;

private byte mType;

public long pLayer_Background;
public long pLayer_Num;
public long pLayer_Num_Gray;
/**
 * Three star layers, left, middle and right, indexed 0 to 2.
 */
public long[] pLayer_Star;

public int mID;
public int mScore;
public boolean mIsLock;

private static long pFrame_Background; //HTFrame
private static long pFrame_Num_Gray; //HTFrame
private static long pFrame_Num; //HTFrame
private static long pFrame_Star; //HTFrame


//HTCanvas
private static long pCanvas;

//Init Static
private static HTList pList = null;

/**
 * Frees only the layers; Clear unlinks the tile from the list before calling this.
 */
public void dealloc() 
 {
  	ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Background);
  	ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Num);
  	ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Num_Gray);
  	for(int i=0;i<3;i++) ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer_Star[i]);
 }

/**
 * Each rect array holds four floats per frame, and the count passed equals its length divided by
 * four, e.g. 24 floats give 6 background frames. The number strips have ten frames each, one per
 * character of the font string Add passes.
 */
public static void Init_Resources(long pTextureTXTE,long pTextureNO,long pTextureBLevel,long Canvas)
 {
	float[] rect_Background=
	{
	   504.0f,294.0f,128.0f,128.0f,
	   632.0f,294.0f,128.0f,128.0f,
	   760.0f,294.0f,128.0f,128.0f,
	   888.0f,294.0f,128.0f,128.0f,
	   0.0f,384.0f,128.0f,128.0f,
	   128.0f,384.0f,128.0f,128.0f
	};
	pFrame_Background	= ht2Game.HT_CreateFrame3(pTextureTXTE,rect_Background,6);
	float[] rect_Num_Gray=
	{
	   22.0f,0.0f,20.0f,26.0f,
	   22.0f,26.0f,20.0f,26.0f,
	   22.0f,52.0f,20.0f,26.0f,
	   22.0f,78.0f,20.0f,26.0f,
	   22.0f,104.0f,20.0f,26.0f,
	   22.0f,130.0f,20.0f,26.0f,
	   22.0f,156.0f,20.0f,26.0f,
	   22.0f,182.0f,20.0f,26.0f,
	   22.0f,208.0f,20.0f,26.0f,
	   22.0f,234.0f,20.0f,26.0f
	};
	pFrame_Num_Gray	= ht2Game.HT_CreateFrame3(pTextureNO,rect_Num_Gray,10);
	float[] rect_Num=
	{
	   42.0f,0.0f,20.0f,26.0f,
	   42.0f,26.0f,20.0f,26.0f,
	   42.0f,52.0f,20.0f,26.0f,
	   42.0f,78.0f,20.0f,26.0f,
	   42.0f,104.0f,20.0f,26.0f,
	   42.0f,130.0f,20.0f,26.0f,
	   42.0f,156.0f,20.0f,26.0f,
	   42.0f,182.0f,20.0f,26.0f,
	   42.0f,208.0f,20.0f,26.0f,
	   42.0f,234.0f,20.0f,26.0f
	};
	pFrame_Num	= ht2Game.HT_CreateFrame3(pTextureNO,rect_Num,10);
	float[] rect_Star=
	{
	   0.0f,24.0f,32.0f,32.0f,
	   32.0f,24.0f,32.0f,32.0f,
	   64.0f,24.0f,32.0f,32.0f,
	   96.0f,24.0f,32.0f,32.0f,
	   128.0f,24.0f,32.0f,32.0f,
	};
	pFrame_Star	= ht2Game.HT_CreateFrame3(pTextureBLevel,rect_Star,5);
	pCanvas	= Canvas;
	pList                = new HTList();
 }

/**
 * Handles go to 0 and the list is dropped, so Init_Resources is needed again before Add.
 */
public static void Free_Resources()
 {
	ht2Game.HT_RemoveAndFreeFrame(pFrame_Background);
	ht2Game.HT_RemoveAndFreeFrame(pFrame_Num_Gray);
	ht2Game.HT_RemoveAndFreeFrame(pFrame_Num);
	ht2Game.HT_RemoveAndFreeFrame(pFrame_Star);
  	pFrame_Background	= 0;
  	pFrame_Num_Gray		= 0;
  	pFrame_Num			= 0;
  	pFrame_Star			= 0;
  	pList				= null;
 }

public static void Add(int x,int y,byte type,int Num,int Score,boolean IsLock)
 {
	objLevelSelect pLevelSelect = new objLevelSelect();
	final String font="0123456789";
	// Levels are numbered from 1 while mID counts from 0, e.g. Num 5 gives mID 4.
	pLevelSelect.mID = Num-1;
	pLevelSelect.mScore	=Score;
	pLevelSelect.mType	=type;
	pLevelSelect.mIsLock = IsLock;
	pLevelSelect.pLayer_Background=ht2Game.HT_CreateImageLayer(pCanvas,x,y,128,128,pFrame_Background,(byte)1);
	// Both number layers share position and size and differ only in frame set, so visibility alone
	// decides whether the gray or the normal number shows.
	pLevelSelect.pLayer_Num_Gray=ht2Game.HT_CreateStrLayer(pCanvas,x-2,y,20,26,(byte)0 /*Align*/,pFrame_Num_Gray,font,(byte)1);
	pLevelSelect.pLayer_Num=ht2Game.HT_CreateStrLayer(pCanvas,x-2,y,20,26,(byte)0 /*Align*/,pFrame_Num,font,(byte)1);
	pLevelSelect.pLayer_Star=new long[3];
	// Stars are spaced 35 apart at x-35, x and x+35, offset 36 from y.
	pLevelSelect.pLayer_Star[0]=ht2Game.HT_CreateImageLayer(pCanvas,x-35,y-36,32,32,pFrame_Star,(byte)1);
	pLevelSelect.pLayer_Star[1]=ht2Game.HT_CreateImageLayer(pCanvas,x,y-36,32,32,pFrame_Star,(byte)1);
	pLevelSelect.pLayer_Star[2]=ht2Game.HT_CreateImageLayer(pCanvas,x+35,y-36,32,32,pFrame_Star,(byte)1);
	ht2Game.HT_SetTextFromNumWithUnit(pLevelSelect.pLayer_Num_Gray,Num,2);
	ht2Game.HT_SetTextFromNumWithUnit(pLevelSelect.pLayer_Num,Num,2);
	if(pLevelSelect.mIsLock)
	{
		ht2Game.HT_SetCurrentFrame(pLevelSelect.pLayer_Background,0);
		ht2Game.HT_SetVisible(pLevelSelect.pLayer_Num, false);
	}
	else 
	{
		switch(type)
		{
			case kLEVELSELECT_TYPE_YELLOW: ht2Game.HT_SetCurrentFrame(pLevelSelect.pLayer_Background,1); break;
			case kLEVELSELECT_TYPE_GREEN:  ht2Game.HT_SetCurrentFrame(pLevelSelect.pLayer_Background,2); break;
			case kLEVELSELECT_TYPE_BLUE:   ht2Game.HT_SetCurrentFrame(pLevelSelect.pLayer_Background,3); break;
			case kLEVELSELECT_TYPE_PURPLE: ht2Game.HT_SetCurrentFrame(pLevelSelect.pLayer_Background,4); break;
			case kLEVELSELECT_TYPE_RED:    ht2Game.HT_SetCurrentFrame(pLevelSelect.pLayer_Background,5); break;
			default: ht2Game.HT_SetCurrentFrame(pLevelSelect.pLayer_Background,0); break;
		}
		ht2Game.HT_SetVisible(pLevelSelect.pLayer_Num_Gray, false);
	}
	//hidden Star
	for(int i=0;i<3;i++) ht2Game.HT_SetVisible(pLevelSelect.pLayer_Star[i], false);
	AddToList(pLevelSelect, pList);
 }

public static HTObject GetHead() {return pList.pHead;}

/**
 * next is read before the node is unlinked and freed, so the walk never follows a removed node;
 * head and tail are reset afterwards.
 */
public static void Clear()
 {
  	objLevelSelect pNode;
	HTObject pObject;
 	pObject = pList.pHead;
 	while (pObject!=null) 
  	{
  		pNode	= (objLevelSelect) pObject;
  		pObject	= pObject.next;
  		RemoveFromList(pNode, pList);
  		pNode.dealloc();
  	}
 	pList.pHead = null;
 	pList.pTail = null;
}

/**
 * Uses the same type-to-frame mapping as Add, and swaps the number layers so the normal number
 * shows instead of the gray one.
 */
public void OpenLock()
{
	mIsLock = false;
	switch(mType)
	{
		case kLEVELSELECT_TYPE_YELLOW: ht2Game.HT_SetCurrentFrame(pLayer_Background,1); break;
		case kLEVELSELECT_TYPE_GREEN:  ht2Game.HT_SetCurrentFrame(pLayer_Background,2); break;
		case kLEVELSELECT_TYPE_BLUE:   ht2Game.HT_SetCurrentFrame(pLayer_Background,3); break;
		case kLEVELSELECT_TYPE_PURPLE: ht2Game.HT_SetCurrentFrame(pLayer_Background,4); break;
		case kLEVELSELECT_TYPE_RED:    ht2Game.HT_SetCurrentFrame(pLayer_Background,5); break;
		default: ht2Game.HT_SetCurrentFrame(pLayer_Background,0); break;
	}
	ht2Game.HT_SetVisible(pLayer_Num, true);
	ht2Game.HT_SetVisible(pLayer_Num_Gray, false);
}

/**
 * Unlocks the tile and shows the first Score stars; Score is expected in 0..3, since there are
 * three star layers, and stars already shown stay visible.
 */
public void SetScore(int Score)
 {
	  OpenLock();	
	  for(int i=0;i<Score;i++) ht2Game.HT_SetVisible(pLayer_Star[i], true);
 }

}
