package JaldaLio.Sources;

import JaldaLio.ht2Game;

import java.util.ArrayList;

/**
 * Pages laid side by side that follow a horizontal drag and settle on a page when released. Page 1
 * shows at offset 0 and page n at -(n - 1) * width; every added layer is shifted by that offset.
 */
public class ht2Gallery {
	/**
	 * A drag of at least this part of the page width turns to the next or previous page.
	 */
	private static final float kTURN_PART = 1.0f / 6;
	/**
	 * A press that strays less than this part of the page width from its down point is a tap.
	 */
	private static final float kTAP_PART = 1.0f / 32;

	/**
	 * A layer moved by the gallery and its x at offset 0.
	 */
	private static class Item {
		long pLayer;
		float mX;
	}

	private static final ArrayList<Item> mItems = new ArrayList<Item>();

	private static int mWidth = 0;
	private static int mPageCount = 1;
	private static int mFrame = 1;
	private static int mCurrentPage = 1;
	private static float mOffset = 0;

	private static boolean mIsPress = false;
	private static boolean mIsTap = false;
	private static float mDownX, mDownY;
	private static float mDownOffset;
	private static float mStray;

	private static boolean mIsSettle = false;
	private static float mSettleStart;
	private static int mSettleStep;
	private static int mSettleSteps;

	/**
	 * Starts an empty gallery of pageCount pages, each width wide, showing page 1. A count below 1
	 * is taken as 1.
	 */
	public static void HT_GY_Init(int width, int pageCount) {
		HT_GY_Free();
		mWidth = width;
		mPageCount = Math.max(1, pageCount);
	}

	/**
	 * Sets how many frames a full page turn takes; a shorter settle takes proportionally fewer.
	 */
	public static void HT_GY_SetFrame(int frame) {
		mFrame = Math.max(1, frame);
	}

	/**
	 * Adds a layer that moves with the pages. page is the page (from 1) it belongs to; its x must
	 * already include that page's shift, as SAXServiceLevel places it, so only the x is kept.
	 */
	public static void HT_GY_AddLayer(long pLayer, int page) {
		Item item = new Item();
		item.pLayer = pLayer;
		item.mX = ht2Game.HT_GetX(pLayer);
		mItems.add(item);
		if (mOffset != 0) {
			ht2Game.HT_SetPosition(pLayer, item.mX + mOffset, ht2Game.HT_GetY(pLayer));
		}
	}

	/**
	 * Feeds one frame's touch. A down stops any settling, a move drags the pages with the finger,
	 * and the release settles on the nearest page, or on the next or previous one after a long
	 * enough drag. Only moves drag the pages, so a release whose down was missed turns nothing.
	 */
	public static void HT_GY_Control(float x, float y, boolean isHit, boolean isMove, boolean isUp) {
		if (isHit) {
			mIsPress = true;
			mIsTap = false;
			mIsSettle = false;
			mDownX = x;
			mDownY = y;
			mDownOffset = mOffset;
			mStray = 0;
		}
		if (isMove && mIsPress) {
			__Stray(x, y);
			float offset = mDownOffset + (x - mDownX);
			offset = Math.max(__PageOffset(mPageCount), Math.min(0, offset));
			__SetOffset(offset);
		}
		if (isUp) {
			if (mIsPress) {
				mIsPress = false;
				__Stray(x, y);
				mIsTap = mStray < mWidth * kTAP_PART;
				__Release();
			} else {
				mIsTap = false;
			}
		}
	}

	/**
	 * Moves one step toward the current page; call it once a frame.
	 */
	public static void HT_GY_Work() {
		if (!mIsSettle) {
			return;
		}
		mSettleStep++;
		float target = __PageOffset(mCurrentPage);
		if (mSettleStep >= mSettleSteps) {
			mIsSettle = false;
			__SetOffset(target);
			return;
		}
		// Eases out: fast at first, slowing down on arrival.
		float t = (float) mSettleStep / mSettleSteps;
		float ease = 1 - (1 - t) * (1 - t);
		__SetOffset(mSettleStart + (target - mSettleStart) * ease);
	}

	/**
	 * The page shown or being settled on, from 1. After a release it is already the new page.
	 */
	public static int HT_GY_GetCurrentPage() {
		return mCurrentPage;
	}

	/**
	 * Shows page at once, without settling. It is kept within the first and last page.
	 */
	public static void HT_GY_SetImmediatelyPage(int page) {
		mCurrentPage = __ClampPage(page);
		mIsSettle = false;
		__SetOffset(__PageOffset(mCurrentPage));
	}

	/**
	 * True when the release just passed to HT_GY_Control ended a tap, not a swipe, and (x, y) hits
	 * the layer.
	 */
	public static boolean HT_GY_onTouchUpHit(long pLayer, float x, float y) {
		return mIsTap && ht2Game.HT_ObjectHitsPoint(pLayer, x, y);
	}

	/**
	 * Forgets the layers, without moving or freeing them, and resets the gallery.
	 */
	public static void HT_GY_Free() {
		mItems.clear();
		mWidth = 0;
		mPageCount = 1;
		mFrame = 1;
		mCurrentPage = 1;
		mOffset = 0;
		mIsPress = false;
		mIsTap = false;
		mIsSettle = false;
	}

	/**
	 * Picks the page to settle on after a release and starts settling. A short drag keeps the
	 * current page, so a press that stopped a settle lets it go on.
	 */
	private static void __Release() {
		int page = mCurrentPage;
		float drag = mOffset - mDownOffset;
		if (mWidth > 0 && Math.abs(drag) >= mWidth * kTURN_PART) {
			page = __NearestPage(mOffset);
			if (page == __NearestPage(mDownOffset)) {
				page = __ClampPage((drag < 0) ? page + 1 : page - 1);
			}
		}
		mCurrentPage = page;
		float distance = Math.abs(__PageOffset(page) - mOffset);
		if (distance == 0) {
			mIsSettle = false;
			return;
		}
		mSettleStart = mOffset;
		mSettleStep = 0;
		mSettleSteps = (mWidth > 0) ? (int) Math.ceil(mFrame * distance / mWidth) : 1;
		mSettleSteps = Math.max(1, Math.min(mFrame, mSettleSteps));
		mIsSettle = true;
	}

	/**
	 * Keeps the farthest the finger has strayed from its down point.
	 */
	private static void __Stray(float x, float y) {
		float stray = (float) Math.hypot(x - mDownX, y - mDownY);
		if (stray > mStray) {
			mStray = stray;
		}
	}

	private static int __NearestPage(float offset) {
		return __ClampPage(Math.round(-offset / mWidth) + 1);
	}

	private static int __ClampPage(int page) {
		return Math.max(1, Math.min(mPageCount, page));
	}

	private static float __PageOffset(int page) {
		return -(page - 1) * (float) mWidth;
	}

	/**
	 * Sets the offset and moves every layer to its x plus the offset, keeping its y.
	 */
	private static void __SetOffset(float offset) {
		mOffset = offset;
		for (Item item : mItems) {
			ht2Game.HT_SetPosition(item.pLayer, item.mX + offset, ht2Game.HT_GetY(item.pLayer));
		}
	}
}
