/*
 * Draws page indicator dots as image layers kept in a static list. Init_Resources creates one
 * shared ten-frame strip and the list. Add or AddGroup creates dots, SetColor gives each a colour,
 * and SetCurrentPage shows frames 0 to 4 on the dot whose page matches and frames 5 to 9 on the
 * rest. Clear frees the dot layers and Free_Resources the strip.
 */
package code.Level.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

public class objPagePrompt extends HTObject 
{
public final static byte kPAGEPROMPT_COLOR_YELLOW 	= 0;
public final static byte kPAGEPROMPT_COLOR_GREEN 	= 1;
public final static byte kPAGEPROMPT_COLOR_BLUE 	= 2;
public final static byte kPAGEPROMPT_COLOR_PURPLE 	= 3;
public final static byte kPAGEPROMPT_COLOR_RED 		= 4;

public int mPage;
/**
 * Holds 0, the yellow value, until SetColor runs.
 */
private byte mColor;

private long pLayer;
private static long pFrame; //HTFrame

//HTCanvas
private long pCanvas = 0;

//Static Init
private static HTList pList = null;

public void dealloc() {ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);}

public static void Init_Resources(long pTexture)
 {
	float[] rect_Page_Prompt=
	{
		0.0f,0.0f,24.0f,24.0f,   //Yellow-0
		24.0f,0.0f,24.0f,24.0f,   //Green
		48.0f,0.0f,24.0f,24.0f,   //Blue
		72.0f,0.0f,24.0f,24.0f,   //Purple
		96.0f,0.0f,24.0f,24.0f,   //Red
		120.0f,0.0f,24.0f,24.0f,   //YellowX-5
		144.0f,0.0f,24.0f,24.0f,   //GreenX
		168.0f,0.0f,24.0f,24.0f,   //BlueX
		192.0f,0.0f,24.0f,24.0f,   //PurpleX
		216.0f,0.0f,24.0f,24.0f    //RedX
		
	};
	pFrame= ht2Game.HT_CreateFrame3(pTexture, rect_Page_Prompt, 10);
	//Static Init
	pList = new HTList();
 }

public static void Free_Resources()
 {
	ht2Game.HT_RemoveAndFreeFrame(pFrame);
	pFrame = 0;
	pList = null;
 }

public static void Add(long pCanvas,int x,int y,int Page)
 {
	objPagePrompt pPagePrompt = new objPagePrompt();
	pPagePrompt.pCanvas = pCanvas;
	pPagePrompt.pLayer= ht2Game.HT_CreateImageLayer(pCanvas, x, y, 24, 24, pFrame, (byte)1);
	pPagePrompt.mPage = Page;
	AddToList(pPagePrompt, pList);
 }

/**
 * Centres CountPage dots on x, with pages numbered from 1. For CountPage 4, Interval 20 and x 100,
 * the offset -1.5*20 = -30 gives X 70, 90, 110, 130. With CountPage 3 they are 80, 100, 120. The
 * int cast truncates toward zero.
 */
public static void AddGroup(long pCanvas,int x,int y,int Interval,int CountPage)
 {
  	int X;
  	for(int i=0;i<CountPage;i++)
  	{
  		X = (int)(-((float) (CountPage-1)/2)*Interval+Interval*i+x);
  		Add(pCanvas,X,y,i+1);
  	}
 }

public static HTObject GetHead() {return pList.pHead;}

/**
 * next is saved before each node is unlinked and freed; head and tail are cleared after the walk.
 */
public static void Clear() 
 {
	objPagePrompt pNode;
	HTObject pObject;
	pObject = pList.pHead;
	while (pObject != null) 
	{
		pNode = (objPagePrompt) pObject;
		pObject = pObject.next;
		RemoveFromList(pNode, pList);
		pNode.dealloc();
	}
	pList.pHead = null;
	pList.pTail = null;
}

/**
 * The colour picks a frame pair: a matching page gets frames 0 to 4, the others 5 to 9, e.g. green
 * gives 1 or 6. A colour outside 0..4 leaves the frame unchanged.
 */
public static void SetCurrentPage(int Page) 
 {
	objPagePrompt pPagePrompt;

	HTObject pObject;
	pObject = pList.pHead;
	while (pObject != null) 
	{
		pPagePrompt = (objPagePrompt) pObject;
		pObject = pObject.next;
		if(pPagePrompt.mPage==Page)
		{
			switch(pPagePrompt.mColor)
			{
			case kPAGEPROMPT_COLOR_YELLOW:  ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 0); break;
			case kPAGEPROMPT_COLOR_GREEN:   ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 1); break;
			case kPAGEPROMPT_COLOR_BLUE:    ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 2); break;
			case kPAGEPROMPT_COLOR_PURPLE:  ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 3); break;
			case kPAGEPROMPT_COLOR_RED:     ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 4); break;
			}
		}
		else
		{
			switch(pPagePrompt.mColor)
			{
			case kPAGEPROMPT_COLOR_YELLOW:  ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 5); break;
			case kPAGEPROMPT_COLOR_GREEN:   ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 6); break;
			case kPAGEPROMPT_COLOR_BLUE:    ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 7); break;
			case kPAGEPROMPT_COLOR_PURPLE:  ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 8); break;
			case kPAGEPROMPT_COLOR_RED:     ht2Game.HT_SetCurrentFrame(pPagePrompt.pLayer, 9); break;
			}
		}
	}
 }

/**
 * Sets the unselected frame, 5 to 9, so a dot looks inactive until SetCurrentPage selects its
 * page.
 */
public void SetColor(byte Color) 
 {
	mColor = Color;
	switch(Color)
	{
	case kPAGEPROMPT_COLOR_YELLOW: ht2Game.HT_SetCurrentFrame(pLayer, 5); break;
	case kPAGEPROMPT_COLOR_GREEN:  ht2Game.HT_SetCurrentFrame(pLayer, 6); break;
	case kPAGEPROMPT_COLOR_BLUE:   ht2Game.HT_SetCurrentFrame(pLayer, 7); break;
	case kPAGEPROMPT_COLOR_PURPLE: ht2Game.HT_SetCurrentFrame(pLayer, 8); break;
	case kPAGEPROMPT_COLOR_RED:    ht2Game.HT_SetCurrentFrame(pLayer, 9); break;
	}
 }

}
