/*
 * Keeps the ordered chain of blocks the player has touched and draws it as a yellow polyline
 * through their centres. Entries hold only a block reference, so removing one frees no layer.
 * Init_Resources must create the list before any other call.
 */
package code.Play.Objects;

import JaldaLio.Sources.HTObject;
import JaldaLio.ht2Game;

public class objTouchBlock extends HTObject {
	private static HTList pList = null;
	
	public objBlock pBlock;
		
	public static void Init_Resources() {
		pList = new HTList();
	}
	
	public static void Free_Resources() {
		pList = null;
	}
	
	public static objTouchBlock Add(objBlock Block) {
		objTouchBlock pTouchBlock = new objTouchBlock();
		pTouchBlock.pBlock = Block;
		
		AddToList(pTouchBlock, pList);
		return pTouchBlock;
	}
	
	public static HTObject GetHead() {
		return pList.pHead;
	}
	
	public static HTObject GetTail() {
		return pList.pTail;
	}
	
	public static HTObject GetPreviousTail() {
		// Returns the entry before the last one, or null when the chain is empty; with a single
		// entry, the tail's prior is returned as stored.
		return pList.pTail != null ? pList.pTail.prior : null;
	}
	
	public static void RemoveAndFree(objTouchBlock pTouchBlock) {
		RemoveFromList(pTouchBlock, pList);
	}
	
	public static void Draw(long Canvas) {
		if (pList.pHead == null) return;
		
		HTObject pObject1 = pList.pHead;
		// Walks consecutive pairs, so n entries give n-1 segments and a single entry draws
		// nothing.
		for (HTObject pObject2 = pList.pHead.next; pObject2 != null; pObject2 = pObject2.next) {
			objTouchBlock pTouchBlock1 = (objTouchBlock) pObject1, pTouchBlock2 = (objTouchBlock) pObject2;
			//Thêm nét line
			ht2Game.HT_AddDrawLine(Canvas,
					pTouchBlock1.pBlock.CenterX, pTouchBlock1.pBlock.CenterY,
					pTouchBlock2.pBlock.CenterX, pTouchBlock2.pBlock.CenterY,
					5, 255, 255, 0, 1);
			
			pObject1 = pObject2;
		}
	}
	
	public static void Clear() {
		for (HTObject pObject = pList.pHead; pObject != null; ) {
			objTouchBlock pTouchBlock = (objTouchBlock) pObject; pObject = pObject.next;
			RemoveFromList(pTouchBlock, pList);
		}
		
		pList.pHead = null;
		pList.pTail = null;
	}
	
	public static int Count() {
		int Count = 0;
		for (HTObject pObject = pList.pHead; pObject != null; pObject = pObject.next) Count++;
		return Count;
	}
}
