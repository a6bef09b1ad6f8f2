/*
 * Shows a signed number as text that moves 50 units along y, and frees it when that move reports
 * state 2 in Work. Init_Resources builds a twelve-cell glyph frame and the shared list and must be
 * called before Add or any list walk; Free_Resources nulls the list. Each Work call checks every
 * entry, and Work and Clear are the only paths that free a number.
 */
package code.Play.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

import code.Definition;

public class objDrift extends HTObject
{
	private static long  pFrame = 0;
	
	private long            pCanvas;
	private long            pLayer;
	private static HTObject.HTList pList = null;
	public  int             mScore;
	
	public void dealloc()
	{
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}
	
	public static void Init_Resources(long pTextureNO)
	{
		// Ten cells at x 120 and two at x 158, in the order of the font string in Add, so cell i
		// draws character i of "0123456789+-".
		float[] rect_Num =
		{
			120,   0, 38, 50,
			120,  50, 38, 50,
			120, 100, 38, 50,
			120, 150, 38, 50,
			120, 200, 38, 50,
			120, 250, 38, 50,
			120, 300, 38, 50,
			120, 350, 38, 50,
			120, 400, 38, 50,
			120, 450, 38, 50,
			158,   0, 38, 50,
			158,  50, 38, 50,
		};
		pFrame = ht2Game.HT_CreateFrame3(pTextureNO, rect_Num, 12);
		
		pList = new HTObject.HTList();
	}
	
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
		pFrame = 0;
		pList  = null;
	}
	
	public static objDrift Add(long Canvas, int x, int y, int num)
	{
		objDrift pDrift = new objDrift();
		pDrift.pCanvas = Canvas;
		
		String font = "0123456789+-";
		
		pDrift.pLayer = ht2Game.HT_CreateStrLayer(Canvas, x, y, 38, 50, (byte)0, pFrame, font, (byte)1);
		// Negative values already carry their minus sign from string concatenation, so only zero
		// and positive values get an explicit plus: -30 shows "-30", 0 shows "+0", 25 shows "+25".
		if (num < 0) ht2Game.HT_SetText(pDrift.pLayer, "" + num);
		else         ht2Game.HT_SetText(pDrift.pLayer, "+" + num);
		ht2Game.HT_SetScale(pDrift.pLayer, 0.9f, 0.9f);
		ht2Game.HT_SetCharSpacing(pDrift.pLayer, -6);
		
		// Target is the layer's current position shifted 50 along y, reached over 15 steps; Work
		// watches this move for state 2.
		ht2Game.HT_AnimateMoveTo(pDrift.pLayer, ht2Game.HT_GetX(pDrift.pLayer), ht2Game.HT_GetY(pDrift.pLayer) + 50.0f, 15, Definition.kANIMATION_SPEED_1, 0);
		
		HTObject.AddToList(pDrift, pList);
		
		return pDrift;
	}
	
	public static void Work()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objDrift pDrift = (objDrift)pObject;
			// The next link is read before the current node may be unlinked and freed.
			pObject = pObject.next;
			
			if (ht2Game.HT_GetAnimMoveActive(pDrift.pLayer) == 2)
			{
				HTObject.RemoveFromList(pDrift, pList);
				pDrift.dealloc();
			}
		}
	}
	
	public static void Clear()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objDrift pDrift = (objDrift)pObject;
			pObject = pObject.next;
			
			HTObject.RemoveFromList(pDrift, pList);
			pDrift.dealloc();
		}
		
		// Head and tail are reset explicitly after all nodes are freed.
		pList.pHead = null;
		pList.pTail = null;
	}

	public static int Count()
	{
		int Count = 0;
		
		for (HTObject pObject = pList.pHead; (null != pObject); ++Count)
		{
			pObject = pObject.next;
		}
		
		return Count;
	}
	
	public static void Pause()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objDrift pDrift = (objDrift)pObject;
			pObject = pObject.next;
			
			// Pause writes 1 and Resume writes 0 to both the move and scale active flags of each
			// layer.
			ht2Game.HT_SetAnimMoveActive(pDrift.pLayer, (byte)1);
			ht2Game.HT_SetAnimScaleActive(pDrift.pLayer, (byte)1);
		}
	}
	
	public static void Resume()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objDrift pDrift = (objDrift)pObject;
			pObject = pObject.next;
			
			ht2Game.HT_SetAnimMoveActive(pDrift.pLayer, (byte)0);
			ht2Game.HT_SetAnimScaleActive(pDrift.pLayer, (byte)0);
		}
	}

	public static void SetVisible(boolean IsVisible)
	{
	    for (HTObject pObject = pList.pHead; (null != pObject);)
	    {
	    	objDrift pDrift = (objDrift)pObject;
	        pObject = pObject.next;
	
	        if (IsVisible) ht2Game.HT_SetVisible(pDrift.pLayer, true);
	        else ht2Game.HT_SetVisible(pDrift.pLayer, false);
	    }
	}
}
