/*
 * Spawns short-lived animated cross strips on a canvas, keeps them in one static linked list, and
 * frees each strip once its frame animation reports state 2. Init_Resources must run first, since
 * it builds the shared frame set and the list that every other static method walks; after
 * Free_Resources the list is null and those walks would throw NullPointerException. AddGroup
 * places two or four strips around a center by calling Add, and each Work call retires the strips
 * whose animation has reached state 2.
 */
package code.Play.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

import code.Definition;

public class objCross extends HTObject
{
	private static final byte kDIRECTION_TOP = 1;
	private static final byte kDIRECTION_BOTTOM = 2;
	private static final byte kDIRECTION_LEFT = 3;
	private static final byte kDIRECTION_RIGHT = 4;
	
	public static final byte kCROSS_TYPE_VERTICAL = 1;
	public static final byte kCROSS_TYPE_HORIZONTAL = 2;
	public static final byte kCROSS_TYPE_CROSS = 3;
	
	private static long pFrame = 0;
	private long         pCanvas;
	private long         pLayer;
	
	/**
	 * Shared by every instance; null until Init_Resources and again after Free_Resources.
	 */
	private static HTObject.HTList pList = null;
	
	public void dealloc()
	{
        ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayer);
	}
	
	public static void Init_Resources(long pTextureCross)
	{
		// Cross
		float[] rect =
		{
			0,   0, 368, 70,
			0,  70, 368, 70,
			0, 140, 368, 70,
			0, 210, 368, 70,
			0, 280, 368, 70,
			0, 350, 368, 70,
		};
		// Six cells, one per four-number row, each matching the 368x70 layer size; Add animates
		// through indices 0 to 5.
		pFrame = ht2Game.HT_CreateFrame3(pTextureCross, rect, 6);
		
		pList = new HTObject.HTList();
	}
	
	public static void Free_Resources()
	{
		ht2Game.HT_RemoveAndFreeFrame(pFrame);
		pFrame = 0;
		
		pList  = null;
	}
	
	public static objCross Add(long Canvas, int x, int y, byte direction)
	{
		objCross pCross = new objCross();
		pCross.pCanvas = Canvas;
		pCross.pLayer  = ht2Game.HT_CreateImageLayer(Canvas, x, y, 368, 70, pFrame, (byte)1);
		
		ht2Game.HT_AnimateFrame(pCross.pLayer, 0, 5, Definition.kANIMATION_SPEED_1, (byte)0, 1, 0);
		
		// Right-facing strips keep the untransformed image; left mirrors it, and top and bottom
		// rotate by 90 and -90.
		switch (direction)
		{
		case kDIRECTION_LEFT:
			ht2Game.HT_SetMirror(pCross.pLayer, (byte)1);
			break;
		case kDIRECTION_TOP:
			ht2Game.HT_SetRotate(pCross.pLayer, 90);
			break;
		case kDIRECTION_BOTTOM:
			ht2Game.HT_SetRotate(pCross.pLayer, -90);
			break;
		default:
			break;
		}
		
		HTObject.AddToList(pCross, pList);
		
		return pCross;
	}
	
	public static void AddGroup(long Canvas, int x, int y, byte type)
	{
		// Each strip is offset 184, half its 368 width, from the center; for example
		// kCROSS_TYPE_CROSS at (100, 100) adds strips at (100, 284), (100, -84), (-84, 100) and
		// (284, 100). Unknown types add nothing.
		switch (type)
		{
		case kCROSS_TYPE_VERTICAL:
			Add(Canvas, x, y + 184, kDIRECTION_TOP);
			Add(Canvas, x, y - 184, kDIRECTION_BOTTOM);
			break;
			
		case kCROSS_TYPE_HORIZONTAL:
			Add(Canvas, x - 184, y, kDIRECTION_LEFT);
			Add(Canvas, x + 184, y, kDIRECTION_RIGHT);
			break;
			
		case kCROSS_TYPE_CROSS:
			Add(Canvas, x, y + 184, kDIRECTION_TOP);
			Add(Canvas, x, y - 184, kDIRECTION_BOTTOM);
			Add(Canvas, x - 184, y, kDIRECTION_LEFT);
			Add(Canvas, x + 184, y, kDIRECTION_RIGHT);
			break;
			
		default:
			break;
		}
	}
	
	public static void Work()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objCross pCross = (objCross)pObject;
			// The next link is read before the current node may be unlinked and freed, so the walk
			// continues past a removed strip.
			pObject = pObject.next;
			
			if (ht2Game.HT_GetAnimFrameActive(pCross.pLayer) == 2)
			{
				HTObject.RemoveFromList(pCross, pList);
				pCross.dealloc();
			}
		}
	}
	
	public static void Clear()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objCross pCross = (objCross)pObject;
			pObject = pObject.next;

			HTObject.RemoveFromList(pCross, pList);
			pCross.dealloc();
		}

		// Head and tail are reset explicitly after every node has been unlinked and freed.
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
			objCross pCross = (objCross)pObject;
			pObject = pObject.next;
			
			// Pause writes 1 and Resume writes 0 to each layer's frame animation active flag.
			ht2Game.HT_SetAnimFrameActive(pCross.pLayer, (byte)1);
		}
	}
	
	public static void Resume()
	{
		for (HTObject pObject = pList.pHead; (null != pObject);)
		{
			objCross pCross = (objCross)pObject;
			pObject = pObject.next;
			
			ht2Game.HT_SetAnimFrameActive(pCross.pLayer, (byte)0);
		}
	}
	
    public static void SetVisible(boolean IsVisible)
    {
        for (HTObject pObject = pList.pHead; (null != pObject);)
        {
        	objCross pCross = (objCross)pObject;
            pObject = pObject.next;

            if (IsVisible) ht2Game.HT_SetVisible(pCross.pLayer, true);
            else ht2Game.HT_SetVisible(pCross.pLayer, false);
        }
    }
}
