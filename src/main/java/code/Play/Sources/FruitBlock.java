/*
 * Runs a rectangular board of cells drawn on a canvas. It lays out a checkered background, a ring
 * of red warning tiles and a ring of animated flash tiles, and keeps one objBlock per cell whose
 * pData holds the piece in that cell. Init_Resources must run before any instance is built,
 * because the constructor draws with its static frames, and Free_Resources releases those frames.
 * Touch methods pick a piece and the SetDisappear methods mark further pieces by status.
 * CheckBeginMoveDown, CheckMoveDown, CheckVacancy and CheckMoveOver then carry pieces through
 * BEGIN_MOVE and DOWN_MOVE back to NORMAL as gaps are closed and refilled, while Work keeps the
 * red ring pulsing when it is shown.
 */
package code.Play.Sources;

import JaldaLio.ht2Arithmetic;
import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;

import Sources.Sound;

import android.content.res.AssetManager;

import code.Definition;
import code.Play.Objects.objBlock;
import code.Play.Objects.objBlockData;

/**
 * One board holds the cell objBlocks in pBlock and two rings of layers around them, with
 * mIsRedFrameShow and mIsFlashShow tracking whether each ring should show.
 */
public class FruitBlock
{
	//Definition
	private final int kBLOCK_WIDTH = 90;
	/**
	 * Cell pitch in canvas units: cell centers sit this far apart in both directions, and the half
	 * sizes shift the flash tiles onto cell corners.
	 */
	private final int kBLOCK_HEIGHT = 90;
	private final int kBLOCK_HALF_WIDTH = (int)(kBLOCK_WIDTH * 0.5f);
	private final int kBLOCK_HALF_HEIGHT = (int)(kBLOCK_HEIGHT * 0.5f);
	
	/**
	 * Frame count and wait passed to HT_AnimateMoveTo for every slide, scaled by
	 * Definition.kSPEED_HALVE and truncated to int.
	 */
	private final int kMOVE_FRAME = (int)(8 * Definition.kSPEED_HALVE);
	private final int kMOVE_WAITTIME = (int)(8 * Definition.kSPEED_HALVE);
	
	//共用参数
	private static long pFrame_Background = 0;
	/**
	 * Frame and sound handles shared by every instance; 0 means not loaded, which is the value
	 * Free_Resources restores.
	 */
	private static long pFrame_RedFrame_Corner = 0;
	private static long pFrame_RedFrame_Normal = 0;
	private static long pFrame_Flash = 0;
 
	private static int pSound_TimeWarning = 0;
	
	/**
	 * The canvas given to the constructor, kept so Reset, CheckVacancy and AddEffect can create
	 * layers on it later.
	 */
	private long pCanvas = 0;
	
	/**
	 * True while the red ring is meant to show; SetVisible(true) and Work consult it, and
	 * Show/Hide return early when it already matches.
	 */
	private boolean mIsRedFrameShow;
	private boolean mIsFlashShow;
	
	public int mRow;
	public int mColumn;
	
	/**
	 * Index returned by Sound.Play for the running warning sound, or -1 when none is playing.
	 */
	private int mSoundIndex_TimeWarning;
	
	/**
	 * Number of red ring tiles, (Row + 1) * 2 + (Column - 1) * 2: indexes 0..Row are the top
	 * strip, Row+1..2*Row+1 the bottom strip, and the two side strips follow.
	 */
	private int mRedFrameCounts;
	private long [] pLayer_RedFrame;

	/**
	 * Same count and index layout as the red ring.
	 */
	private int mFlashCounts;
	private long [] pLayer_Flash;
 	
	/**
	 * Between the constructor and dealloc no cell object is null; a cell is empty when its pData
	 * is null.
	 */
	private objBlock [] [] pBlock;
	
	/**
	 * Each rect array holds four floats per frame and the last argument gives the frame count, so
	 * the five-frame flash needs twenty floats.
	 */
	public static void Init_Resources(AssetManager assetManager, long pTextureCInterface)
	{
		//Frame背景
		float [] rect_Backgound = {	718, 16,
				90, 90};
		pFrame_Background = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Backgound, 1);
		
		//Frame五彩球体特效
		float [] rect_Flash = 
			{	486, 548, 90, 90,
				576, 548, 90, 90,
				666, 548, 90, 90,
				756, 548, 90, 90,
				846, 548, 90, 90 };
		pFrame_Flash = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_Flash, 5);
	
		//Frame红色一角
		float [] rect_RedFrame_Corner = { 534, 16,
				90, 90};
		pFrame_RedFrame_Corner = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_RedFrame_Corner, 1);	
		
		//Frame红色
		float [] rect_RedFrame_Normal = { 626, 16,
				90, 90};
 		pFrame_RedFrame_Normal = ht2Game.HT_CreateFrame3(pTextureCInterface, rect_RedFrame_Normal, 1);
		
		//Sound
		pSound_TimeWarning = Sound.loadSound(assetManager, "Sounds/SurfacePlay/", "TimeWarning.mp3");
	}

	/**
	 * Releases the shared frames and the sound and zeroes their handles; call it only once no
	 * instance still needs them.
	 */
	public static void Free_Resources()
	{
		//Frame背景
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Background);
		pFrame_Background = 0;
		
		//Frame五彩球体特效
		ht2Game.HT_RemoveAndFreeFrame(pFrame_Flash);
		pFrame_Flash = 0;
	
		//Frame红色
		ht2Game.HT_RemoveAndFreeFrame(pFrame_RedFrame_Corner);
		ht2Game.HT_RemoveAndFreeFrame(pFrame_RedFrame_Normal);
		pFrame_RedFrame_Corner = 0;
		pFrame_RedFrame_Normal = 0;
		
		//Sound
		Sound.Free( pSound_TimeWarning);
		pSound_TimeWarning = 0;
	}
	
	/**
	 * x, y is the center of cell (0, 0). Row cells are laid along x, centered on x, and Column
	 * cells step by -90 in y starting from y.
	 */
	public FruitBlock(long Canvas, int x, int y, int Row, int Column)
	{
		pCanvas = Canvas;
		mRow = Row;
		mColumn = Column;
		mSoundIndex_TimeWarning = -1;
		
		//创建Snap区域
		int Start_X = (int)(-kBLOCK_WIDTH * Math.floor(Row/2));
		// Row / 2 is already integer division, so floor changes nothing. An even count gets a
		// half-cell shift to stay centered: Row 6 gives -270 + 45 = -225 (cells x-225..x+225), and
		// Row 7 gives -270 (cells x-270..x+270).
		if(Row%2 == 0)
		{
			Start_X = Start_X + kBLOCK_HALF_WIDTH;
		}
 		
		for(int j = 0; j < Column; j++)
		{
			for(int i = 0; i < Row; i++)
			{
				int mX = x + Start_X + i * kBLOCK_WIDTH;
				int mY = y + j * -kBLOCK_HEIGHT;
				
				// Background tiles go only where i and j share parity, giving a checkerboard; the
				// other cells get no background layer, and these layers are not kept in any field.
				if(j%2 == 0)
				{
					if(i%2 == 0)
					{
						ht2Game.HT_CreateImageLayer(Canvas, mX, mY, kBLOCK_WIDTH, kBLOCK_HEIGHT, pFrame_Background, (byte) 1);
					}
				}
				else
				{
					if(i%2 == 1)
					{
						ht2Game.HT_CreateImageLayer(Canvas, mX, mY, kBLOCK_WIDTH, kBLOCK_HEIGHT, pFrame_Background, (byte) 1);
					}
				}
 			}
		}
		
		//添加一圈红色提示框
		mRedFrameCounts = (Row + 1) * 2 + (Column + 1 - 2) * 2;
		// Ring tiles are 80 units (cell size minus 10) and are stepped on an 80 grid, with the
		// start recomputed the same way as for cells; the whole ring is shifted by -30 in y.
		pLayer_RedFrame = new long [mRedFrameCounts];
  		int BlockWidth = kBLOCK_WIDTH - 10;
		int BlockHeight = kBLOCK_HEIGHT - 10;
		
		int BlockHalfWidth = (int)(BlockWidth * 0.5f);
		int BlockHalfHeight = (int)(BlockHeight * 0.5f);
		
		int RedFrameStart_Y = -30;
		int RedFrameStart_X = (int)(-BlockWidth * Math.floor(Row/2));
		if(Row%2 == 0)
		{
			RedFrameStart_X = RedFrameStart_X + BlockHalfWidth;
		}
		
		// Top strip: Row + 1 tiles, each centered half a tile left of its tile column, so the last
		// one closes the right edge; both ends use the corner frame, with the right one mirrored.
		for(int i = 0; i < Row + 1; i++)
		{
			int mX = x + RedFrameStart_X + i * BlockWidth - BlockHalfWidth;
			int mY = y + RedFrameStart_Y + BlockHalfHeight;

			if(i == 0)
			{
				pLayer_RedFrame[i] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, BlockWidth, BlockHeight, pFrame_RedFrame_Corner, (byte) 1);
			}
			else if(i == Row)
			{
				pLayer_RedFrame[i] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, BlockWidth, BlockHeight, pFrame_RedFrame_Corner, (byte) 1);
				ht2Game.HT_SetMirror(pLayer_RedFrame[i], (byte) 1);
			}
			else
			{
				pLayer_RedFrame[i] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, BlockWidth, BlockHeight, pFrame_RedFrame_Normal, (byte) 1);
			}
		}
		
		// The bottom strip lies Column * 80 below the top one (80 + (Column - 1) * 80). Its
		// corners are turned with mirror mode 2 and a -180 rotation, and its straight pieces with
		// 180.
		for(int i = 0; i < Row + 1; i++)
		{
			int mX = x + RedFrameStart_X + i * BlockWidth - BlockHalfWidth;
			int mY = y + RedFrameStart_Y - BlockHalfHeight - (Column - 1) * BlockHeight;

			if(i == 0)
			{
				pLayer_RedFrame[i + Row + 1] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, BlockWidth, BlockHeight, pFrame_RedFrame_Corner, (byte) 1);
				ht2Game.HT_SetMirror(pLayer_RedFrame[i + Row + 1], (byte) 2);
			}
			else if(i == Row)
			{
				pLayer_RedFrame[i + Row + 1] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, BlockWidth, BlockHeight, pFrame_RedFrame_Corner, (byte) 1);
				ht2Game.HT_SetRotate(pLayer_RedFrame[i + Row + 1], -180);
			}
			else
			{
				pLayer_RedFrame[i + Row + 1] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, BlockWidth, BlockHeight, pFrame_RedFrame_Normal, (byte) 1);
				ht2Game.HT_SetRotate(pLayer_RedFrame[i + Row + 1], 180);			
			}
		}
		
		// Side strips fill the Column - 1 gaps between the top and bottom strips, with width and
		// height swapped and a rotation of 90 or -90; the left strip is stored after the two
		// horizontal strips and the right strip after it.
		for(int i = 0; i < Column + 1 - 2; i++)
		{
			int mX = x + RedFrameStart_X - BlockHalfWidth; 
			int mY = y + RedFrameStart_Y - BlockHalfHeight - BlockHeight * i;
			pLayer_RedFrame[(Row + 1) * 2 + i] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, BlockHeight, BlockWidth, pFrame_RedFrame_Normal, (byte) 1);
			ht2Game.HT_SetRotate(pLayer_RedFrame[(Row + 1) * 2 + i], 90f);
		}
		
		for(int i = 0; i < Column + 1 - 2; i++)
		{
			int mX = x + RedFrameStart_X - BlockHalfWidth + BlockWidth * Row;
			int mY = y + RedFrameStart_Y - BlockHalfHeight - BlockHeight * i;
			pLayer_RedFrame[(Row + 1) * 2 + i +Column + 1 - 2] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, BlockHeight, BlockWidth, pFrame_RedFrame_Normal, (byte) 1);
			ht2Game.HT_SetRotate(pLayer_RedFrame[(Row + 1) * 2 + i +Column + 1 - 2], -90f);
		}
 	
		//添加五彩球体特效
		mFlashCounts = (Row + 1) * 2 + (Column + 1 - 2) * 2;
		// The flash ring uses the red ring's count and index layout, but on the 90-unit cell grid
		// with no y shift, so tile centers land on cell corners.
		pLayer_Flash = new long [mFlashCounts];
		for(int i = 0; i < Row + 1; i++)
		{
			int mX = x + Start_X + i * kBLOCK_WIDTH - kBLOCK_HALF_WIDTH;
			int mY = y + kBLOCK_HALF_HEIGHT;

			pLayer_Flash[i] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, kBLOCK_WIDTH, kBLOCK_HEIGHT, pFrame_Flash, (byte) 1);
		}
	
		for(int i = 0; i < Row + 1; i++)
		{
			int mX = x + Start_X + i * kBLOCK_WIDTH - kBLOCK_HALF_WIDTH;
			int mY = y - kBLOCK_HALF_HEIGHT - (Column - 1) * kBLOCK_HEIGHT;

			pLayer_Flash[i + Row + 1] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, kBLOCK_WIDTH, kBLOCK_HEIGHT, pFrame_Flash, (byte) 1);
		}
		
		for(int i = 0; i < Column + 1 - 2; i++)
		{
			int mX = x + Start_X - kBLOCK_HALF_WIDTH;
			int mY = y - kBLOCK_HALF_HEIGHT - kBLOCK_HEIGHT * i;
			pLayer_Flash[(Row + 1) * 2 + i] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, kBLOCK_WIDTH, kBLOCK_HEIGHT, pFrame_Flash, (byte) 1);
		}
		
		for(int i = 0; i < Column + 1 - 2; i++)
		{
			int mX = x + Start_X - kBLOCK_HALF_WIDTH + kBLOCK_WIDTH * Row;
			int mY = y - kBLOCK_HALF_HEIGHT - kBLOCK_HEIGHT * i;
			pLayer_Flash[(Row + 1) * 2 + i +Column + 1 - 2] = ht2Game.HT_CreateImageLayer(Canvas, mX, mY, kBLOCK_WIDTH, kBLOCK_HEIGHT, pFrame_Flash, (byte) 1);
		}
		
		// Each flash layer is drawn at 1.5 scale and cycles frames 0 to 4 of the five-frame flash.
		for(int i = 0; i < mFlashCounts; i++)
		{
			ht2Game.HT_SetScale(pLayer_Flash[i], 1.5f, 1.5f);
			ht2Game.HT_AnimateFrame(pLayer_Flash[i], 0, 4, Definition.kANIMATION_SPEED_4, (byte) 0, 0, 0);
		}
		
		//创建Block
		// The first index is the position along x and the second along y, as in pBlock[i][j]
		// everywhere.
		pBlock = new objBlock[Row][Column];
		// Cell centers match the background grid: CenterX steps by 90 from x + Start_X and CenterY
		// by -90 from y; pData stays empty until Reset fills it.
		for(int j = 0; j < Column; j++)
		{
			for(int i = 0; i < Row; i++)
			{
				pBlock[i][j] = new objBlock();
				pBlock[i][j].Row = i;
				pBlock[i][j].Column = j;
				pBlock[i][j].CenterX = x + Start_X + i * kBLOCK_WIDTH;
				pBlock[i][j].CenterY = j * -kBLOCK_HEIGHT + y;
				pBlock[i][j].CenterW = kBLOCK_WIDTH;
				pBlock[i][j].CenterH = kBLOCK_HEIGHT;
				pBlock[i][j].pData = null;
 			}
		}
	
	}

	/**
	 * Frees every piece, drops the cell objects and stops the warning sound; the instance cannot
	 * be used afterwards, since the other methods dereference the now null cells.
	 */
	public void dealloc()
	{
		for(int j = 0; j < mColumn; j++)
		{
			for(int i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					pBlock[i][j].pData.dealloc();
					pBlock[i][j].pData = null;
				}
				pBlock[i][j] = null;
 			}
		}

		if(mSoundIndex_TimeWarning != -1)
		{
			Sound.Stop(mSoundIndex_TimeWarning);
			mSoundIndex_TimeWarning = -1;
		}
	}
	
	/**
	 * Starts a new board: hides both rings, frees any existing piece, then fills every cell with a
	 * new piece of type HT_UT_Random(1, 5) at its center.
	 */
	public void Reset()
	{
		//Flash
		mIsFlashShow = true;
		// Setting the flag first forces HideFlash past its early return, so the layers end up
		// hidden whatever the earlier state.
		this.HideFlash();
		
		//Red Frame
		mIsRedFrameShow = true;
		// Same forcing for the red ring; it also stops any warning sound and leaves alpha
		// animation state 2, which Work looks for.
		this.HideRedFrame();
		
		for(int j = 0; j < mColumn; j++)
		{
			for(int i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					this.RemoveAndFree(pBlock[i][j]);
				}
				pBlock[i][j].pData = objBlockData.New(pCanvas, 
													  pBlock[i][j].CenterX, 
													  pBlock[i][j].CenterY, 
													  (byte)ht2UnixTime.HT_UT_Random(1, 5));
			}
		}
	}
	
	/**
	 * Once the alpha animation of tile 0 reports state 2, every tile gets a new five-step
	 * animation: down to 0.4 if its alpha is exactly 1.0, otherwise back up to 1.0.
	 */
	public void Work()
	{
		if(mIsRedFrameShow == true)
		{	
			// Only tile 0 is checked because all tiles are started together with the same step
			// count and speed.
			if(ht2Game.HT_GetAnimAlphaActive(pLayer_RedFrame[0]) == 2)
			{	
				for(int i = 0; i < mRedFrameCounts; i++)
				{
					if(ht2Game.HT_GetAlpha(pLayer_RedFrame[i]) == 1.0f)
					{
						ht2Game.HT_AnimateAlpha(pLayer_RedFrame[i], 
												1.0f,
												0.4f, 
												5, 
												Definition.kANIMATION_SPEED_1, 
												(byte)1);						
					}
					else
					{
						ht2Game.HT_AnimateAlpha(pLayer_RedFrame[i], 
												0.4f,
												1.0f, 
												5, 
												Definition.kANIMATION_SPEED_1, 
												(byte)1);					
					}
				}
			}
		}		
	}
	
	/**
	 * Sets alpha animation state 1 on the ring tiles, which Work does not treat as finished, and
	 * passes the pause to every piece.
	 */
	public void Pause()
	{
		int i = 0;
		//Red Frame
		for(i = 0; i < mRedFrameCounts; i++)
		{
			ht2Game.HT_SetAnimAlphaActive(pLayer_RedFrame[i], (byte)1);
		}

		//pBlock
		for(int j = 0; j < mColumn; j++)
		{
			for(i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					pBlock[i][j].pData.Pause();
				}
			}
		}
	}
	
	/**
	 * Counterpart of Pause: sets state 0 on the ring tiles and calls Resume on every piece.
	 */
	public void Resume()
	{
		int i = 0;
		
		//Red Frame
		for(i = 0; i < mRedFrameCounts; i++)
		{
			ht2Game.HT_SetAnimAlphaActive(pLayer_RedFrame[i], (byte)0);
		}	
		
		//pBlock
		for(int j = 0; j < mColumn; j++)
		{
			for(i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					pBlock[i][j].pData.Resume();
				}
			}
		}
	}
	
	/**
	 * Hiding turns off both rings without touching their flags, so showing again restores only the
	 * rings whose flag is still set; every piece gets the same visibility either way.
	 */
	public void SetVisible(boolean IsVisible)
	{
		int i = 0;
		
		if(IsVisible == false)
		{
			//Flash
			for(i = 0; i < mFlashCounts; i++)
			{
				ht2Game.HT_SetVisible(pLayer_Flash[i], false);
			}
			
			//Red Frame
			for(i = 0; i < mRedFrameCounts; i++)
			{
				ht2Game.HT_SetVisible(pLayer_RedFrame[i], false);
			}
		}
		else
		{
			//Flash
			if(mIsFlashShow == true)
			{
				for(i = 0; i < mFlashCounts; i++)
				{
					ht2Game.HT_SetVisible(pLayer_Flash[i], true);
				}
			}
			
			//Red Frame
			if(mIsRedFrameShow == true)
			{
				for(i = 0; i < mRedFrameCounts; i++)
				{
					ht2Game.HT_SetVisible(pLayer_RedFrame[i], true);
				}
			}
		}
		
		//pBlock
		for(int j = 0; j < mColumn; j++)
		{
			for(i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					pBlock[i][j].pData.SetVisible(IsVisible);
				}
			}
		}
	}
	
	/**
	 * No bounds check is made: Row indexes along x (0..mRow-1) and Column along y.
	 */
	public objBlock FindBlock(int Row, int Column)
	{
		return pBlock[Row][Column];
	}

	/**
	 * Returns the first NORMAL piece whose cell rect contains the point, scanning j then i. That
	 * piece starts its animation and becomes BEGIN_DISAPPEAR, so a second touch on it finds
	 * nothing; the result is null when no cell matches.
	 */
	public objBlock TouchBlock(int x, int y)
	{
		objBlock Block = null;
		for(int j = 0; j < mColumn; j++)
		{
			for(int i = 0; i < mRow; i++)
			{
				Block = this.FindBlock(i, j);
				if(Block.pData != null)
				{
					if(Block.pData.mStatus == objBlockData.kBLOCK_STATUS_NORMAL)
					{
						if(ht2Arithmetic.HT_AC_RectHitsPoint(	Block.CenterX, 
																Block.CenterY, 
																Block.CenterW, 
																Block.CenterH, 
																x, y) == true)
						{
							Block.pData.AnimPlay();
							Block.pData.mStatus = objBlockData.kBLOCK_STATUS_BEGIN_DISAPPEAR;
							
							return Block;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Looks among the up to eight cells around Block for a piece of the same mType whose rect
	 * contains the point. Status is not checked here, and Block.pData must be non-null. For
	 * example, Block at (0, 0) checks only (1, 0), (0, 1) and (1, 1).
	 */
	public objBlock TouchAroundBlock(objBlock Block, int x, int y)
	{
		for(int j = Block.Column - 1; j <= Block.Column + 1; j++)
		{
			for(int i = Block.Row -1; i <= Block.Row + 1; i++)
			{
				if(	(i >= 0 && i < this.mRow) &&
					(j >= 0 && j < this.mColumn))
				{
					if(	(i != Block.Row) ||
						(j != Block.Column))
					{
						objBlock Block_New = this.FindBlock(i, j);
						if(Block_New.pData != null)
						{
							if(Block.pData.mType == Block_New.pData.mType)
							{
								if(ht2Arithmetic.HT_AC_RectHitsPoint(	Block_New.CenterX, 
																		Block_New.CenterY, 
																		Block_New.CenterW, 
																		Block_New.CenterH, 
																		x, y) == true)
								{
									return Block_New;
								}
							}
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Frees the piece in Block's cell and marks the cell empty; a null Block is ignored, but the
	 * cell must hold a piece.
	 */
	public void RemoveAndFree(objBlock Block)
	{
		if(Block != null)																											
		{
			pBlock[Block.Row][Block.Column].pData.dealloc();	
			pBlock[Block.Row][Block.Column].pData = null;	
		}
 	}
	
	/**
	 * Counts the pieces in any of the three vanishing states: DISAPPEAR, REVIVE or DISAPPEAR_BOMB.
	 */
	public int GetDisappearCount()
	{
		int Count = 0;
		
		for(int j = 0; j < mColumn; j++)
		{
			for(int i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					if(	pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_DISAPPEAR ||
						pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_REVIVE || 
						pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_DISAPPEAR_BOMB)
					{
						Count++;
					}
				}
			}
		}
		
		return Count;
	}
	
	/**
	 * Marks the up to eight neighbours, but not Block itself, as DISAPPEAR_BOMB.
	 */
	public void SetDisappearBomb(objBlock Block)
	{
		for(int j = Block.Column - 1; j <= Block.Column + 1; j++)
		{
			for(int i = Block.Row -1; i <= Block.Row + 1; i++)
			{
				if(	(i >= 0 && i < this.mRow) &&
					(j >= 0 && j < this.mColumn))
				{
					if(	(i != Block.Row) ||
						(j != Block.Column))
					{
						if(pBlock[i][j].pData != null)
						{ 	
							// As in every SetDisappear method, only NORMAL or DOWN_MOVE pieces
							// with no effect are marked, so pieces already vanishing or carrying
							// an effect are left alone.
							if( (pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_NORMAL) || 
								(pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_DOWN_MOVE)
							  )
							{
								if(pBlock[i][j].pData.mType_Effect == objBlockData.kBLOCK_EFFECT_TYPE_NULL)
								{
									pBlock[i][j].pData.mStatus = objBlockData.kBLOCK_STATUS_DISAPPEAR_BOMB;
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Marks the whole line of cells sharing Block.Row, including Block's own cell when its piece
	 * qualifies.
	 */
	public void SetDisappearVertical(objBlock Block)
	{
		for(int j = 0; j < mColumn; j++)
		{
			if(pBlock[Block.Row][j].pData != null)
			{
				if( (pBlock[Block.Row][j].pData.mStatus == objBlockData.kBLOCK_STATUS_NORMAL) || 
					(pBlock[Block.Row][j].pData.mStatus == objBlockData.kBLOCK_STATUS_DOWN_MOVE)
				  )
				{
					if(pBlock[Block.Row][j].pData.mType_Effect == objBlockData.kBLOCK_EFFECT_TYPE_NULL)
					{
						pBlock[Block.Row][j].pData.mStatus = objBlockData.kBLOCK_STATUS_DISAPPEAR;
					}
				}
			}
		}
	}
	
	/**
	 * Marks the whole line of cells sharing Block.Column, including Block's own cell when its
	 * piece qualifies.
	 */
	public void SetDisappearHorizontal(objBlock Block)
	{
		for(int i = 0; i < mRow; i++)
		{
			if(pBlock[i][Block.Column].pData != null)
			{
				if( (pBlock[i][Block.Column].pData.mStatus == objBlockData.kBLOCK_STATUS_NORMAL) || 
					(pBlock[i][Block.Column].pData.mStatus == objBlockData.kBLOCK_STATUS_DOWN_MOVE)
				  )
				{
					if(pBlock[i][Block.Column].pData.mType_Effect == objBlockData.kBLOCK_EFFECT_TYPE_NULL)
					{
						pBlock[i][Block.Column].pData.mStatus = objBlockData.kBLOCK_STATUS_DISAPPEAR;	
					}
				}
			}
		}
	}
	
	/**
	 * If Block's own piece qualifies, the first call marks it and the second skips it, since its
	 * status is no longer NORMAL or DOWN_MOVE.
	 */
	public void SetDisappearCross(objBlock Block)
	{
		SetDisappearVertical(Block);
		SetDisappearHorizontal(Block);
	}
	
	/**
	 * Marks every qualifying piece on the board whose mType equals that of Block's piece, which
	 * must be non-null.
	 */
	public void SetDisappearSame(objBlock Block)
	{
		for(int j = 0; j < mColumn; j++)
		{
			for(int i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					if(	(pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_NORMAL) || 
						(pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_DOWN_MOVE)
					  )
					{
						if(pBlock[i][j].pData.mType_Effect == objBlockData.kBLOCK_EFFECT_TYPE_NULL)
						{
							if(Block.pData.mType == pBlock[i][j].pData.mType)
							{
								pBlock[i][j].pData.mStatus = objBlockData.kBLOCK_STATUS_DISAPPEAR;
							}
						}
					}
				}
			}
		}
	}
	
 	/**
 	 * Gives one piece that has no effect a new effect of type HT_UT_Random(1, 7), picking the cell
 	 * through the library's custom sequence.
 	 */
 	public void AddEffect()
	{
 		// The sequence is library state, so it is cleared before collecting and again after use.
 		ht2UnixTime.HT_UT_CustomSequenceClean();
 		
 		//寻找所有合适的
		for(int j = 0; j < mColumn; j++)
		{
			for(int i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					if(pBlock[i][j].pData.mType_Effect == objBlockData.kBLOCK_EFFECT_TYPE_NULL)
					{
						// Cells are encoded as mRow * j + i: with mRow 7, cell (3, 2) becomes 17
						// and is decoded below as j = 17 / 7 = 2 and i = 17 % 7 = 3.
						int Cell = mRow * j + i;
						ht2UnixTime.HT_UT_CustomSequenceAddNum(Cell);
					}
				}
			}
		}
		ht2UnixTime.HT_UT_CustomSequence();
		
		// When no cell qualified the sequence reports EOF and no effect is added.
		if(ht2UnixTime.HT_UT_CustomSequenceIsEOF() != 1)
		{
			int Cell = ht2UnixTime.HT_UT_CustomSequenceMoveToNext();
		 	int j = Cell /  mRow;
			int i = Cell % mRow;	
	 			
	 		pBlock[i][j].pData.AddEffect(pCanvas, (byte) ht2UnixTime.HT_UT_Random(1, 7));
		}
		
		ht2UnixTime.HT_UT_CustomSequenceClean();
	}
	
	/**
	 * Any NORMAL, BEGIN_MOVE or DOWN_MOVE piece whose j + 1 cell is empty moves into it and
	 * becomes BEGIN_MOVE. Vanishing pieces keep their cell, so nothing moves past them.
	 */
	public void CheckBeginMoveDown()
	{
		boolean IsOK = false;
		
		// Since j rises, one pass can carry a piece several cells, but a piece sitting before a
		// piece that only moves later in the pass waits for the next pass. For example, pieces at
		// j 0 and 1 over an empty j 2 need two moving passes and a third that finds nothing.
		while(IsOK == false)
		{
			IsOK = true;
			
			for(int j = 0; j < mColumn; j++)
			{
				for(int i = 0; i < mRow; i++)
				{
					if(pBlock[i][j].pData != null)
					{
						if( (pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_NORMAL) || 
							(pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_BEGIN_MOVE)||
							(pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_DOWN_MOVE)
						  )
						{
							if(j < mColumn - 1)
							{
								if(pBlock[i][j + 1].pData == null)
								{
									// Only pData moves; cell objects and their centers stay fixed,
									// and the layer keeps its old position until CheckMoveDown
									// animates it.
									pBlock[i][j + 1].pData = pBlock[i][j].pData;
									pBlock[i][j + 1].pData.mStatus = objBlockData.kBLOCK_STATUS_BEGIN_MOVE;
									pBlock[i][j].pData = null;
									
									IsOK = false;
								}
							}	
						}
					}
				}
			}
		}
	}
	
	/**
	 * Starts the slide to the new cell center for every BEGIN_MOVE piece and marks it DOWN_MOVE,
	 * so each move is started only once.
	 */
	public void CheckMoveDown()
	{
 		for(int j = 0; j < mColumn; j++)
		{
			for(int i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					if(pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_BEGIN_MOVE)
					{	
						pBlock[i][j].pData.mStatus = objBlockData.kBLOCK_STATUS_DOWN_MOVE;
						
						ht2Game.HT_AnimateMoveTo(	pBlock[i][j].pData.pLayer, 
													pBlock[i][j].CenterX, 
													pBlock[i][j].CenterY, 
													kMOVE_FRAME, 
													0,
													kMOVE_WAITTIME);
					}
				}
			}
		}
	}
	
	/**
	 * Fills each empty cell with a new piece of type HT_UT_Random(1, 5), created at a y taken from
	 * HT_ScreenTop() and slid to its cell center.
	 */
	public void CheckVacancy()
	{
 		int OffsetY = 0;
		
		for(int i = 0; i < mRow; i++)
		{
			for(int j = mColumn - 1; j >= 0; j--)
			{
 				// Cells are scanned from the highest j, and each further empty cell in the same i
 				// line starts one cell height farther out: empty j 2, 1 and 0 start at offsets 0,
 				// 90 and 180, stacked in their cell order.
 				if(pBlock[i][j].pData == null)
				{
					//产生新方块并移动到指定位置
					pBlock[i][j].pData = objBlockData.New(	pCanvas, 
														pBlock[i][j].CenterX,  
														ht2Game.HT_ScreenTop() + pBlock[i][j].CenterH + OffsetY, 
														(byte)ht2UnixTime.HT_UT_Random(1, 5));
					
					ht2Game.HT_AnimateMoveTo(	pBlock[i][j].pData.pLayer,
												pBlock[i][j].CenterX, 
												pBlock[i][j].CenterY, 
												kMOVE_FRAME, //移动帧数
												0, 
												kMOVE_WAITTIME);
										
					OffsetY = OffsetY + pBlock[i][j].CenterH; 
				}
			}
			// Reset so the next line starts again at offset 0.
			OffsetY = 0;
 		}
	}
	
	
	/**
	 * Keeps effect layers on their moving pieces and returns a DOWN_MOVE piece to NORMAL once its
	 * move animation reports state 2.
	 */
	public void CheckMoveOver()
	{
	 	for(int j = 0; j < mColumn; j++)
		{
			for(int i = 0; i < mRow; i++)
			{
				if(pBlock[i][j].pData != null)
				{
					if(pBlock[i][j].pData.mStatus == objBlockData.kBLOCK_STATUS_DOWN_MOVE)
					{
						//效果跟随Block
						switch(pBlock[i][j].pData.mType_Effect)
						{
							// These effects follow the piece position plus the fixed objBlockData
							// offsets, ICE follows the position itself, and any other effect type
							// is not moved.
							case objBlockData.kBLOCK_EFFECT_TYPE_BOMB:
							case objBlockData.kBLOCK_EFFECT_TYPE_VERTICAL:
							case objBlockData.kBLOCK_EFFECT_TYPE_HORIZONTAL:
							case objBlockData.kBLOCK_EFFECT_TYPE_CROSS:
							case objBlockData.kBLOCK_EFFECT_TYPE_TIME:
							case objBlockData.kBLOCK_EFFECT_TYPE_SAME:
								ht2Game.HT_SetPosition(	pBlock[i][j].pData.pLayer_Effect, 
														ht2Game.HT_GetX(pBlock[i][j].pData.pLayer) + objBlockData.kBLOCK_EFFECT_OFFSET_X, 
														ht2Game.HT_GetY(pBlock[i][j].pData.pLayer) + objBlockData.kBLOCK_EFFECT_OFFSET_Y);
								break;
								
							case objBlockData.kBLOCK_EFFECT_TYPE_ICE:
								ht2Game.HT_SetPosition(	pBlock[i][j].pData.pLayer_Effect, 
														ht2Game.HT_GetX(pBlock[i][j].pData.pLayer), 
														ht2Game.HT_GetY(pBlock[i][j].pData.pLayer));
								break;
						}
						
						if(ht2Game.HT_GetAnimMoveActive(pBlock[i][j].pData.pLayer) == 2)
						{
							pBlock[i][j].pData.mStatus = objBlockData.kBLOCK_STATUS_NORMAL;
						}
					}
				}
			}
		}
	}
	
 	/**
 	 * Shows the red ring at full alpha and starts the warning sound, keeping its index for
 	 * HideRedFrame; it does nothing when the ring is already shown, so the sound is never started
 	 * twice.
 	 */
 	public void ShowRedFrame()
	{
		if(mIsRedFrameShow == true)
			return;
		
		for(int i = 0; i < this.mRedFrameCounts; i++)
		{
			ht2Game.HT_SetVisible(this.pLayer_RedFrame[i], true);
			// Alpha 1.0 makes the first pulse in Work fade down; after HideRedFrame the animation
			// state is already 2, so that pulse starts on the next Work.
			ht2Game.HT_SetAlpha(this.pLayer_RedFrame[i], 1.0f);
		}
		
		//Sound Time warning
 		this.mSoundIndex_TimeWarning = Sound.Play(pSound_TimeWarning, true);
		
		this.mIsRedFrameShow = true;
	}
	
	public void HideRedFrame()
	{
		if(this.mIsRedFrameShow == false)
			return;
		
		for(int i = 0; i < this.mRedFrameCounts; i++)
		{
			// State 2 is the value Work treats as finished, which lets the next ShowRedFrame pulse
			// at once.
			ht2Game.HT_SetAnimAlphaActive(this.pLayer_RedFrame[i], (byte)2);
			ht2Game.HT_SetVisible(this.pLayer_RedFrame[i], false);
		}
 		
		//Sound Time warning
 		if(this.mSoundIndex_TimeWarning != -1)
		{
 			Sound.Stop(this.mSoundIndex_TimeWarning);
			this.mSoundIndex_TimeWarning = -1;
		}
			
		this.mIsRedFrameShow = false;
	}
	
	/**
	 * Shows the flash ring; it does nothing if the ring is already shown.
	 */
	public void ShowFlash()
	{
		if(this.mIsFlashShow == true)
			return;
		
		for(int i = 0; i < this.mFlashCounts; i++)
		{
			ht2Game.HT_SetVisible(this.pLayer_Flash[i], true);
		}
		
		this.mIsFlashShow = true;
	}
	
	/**
	 * Hides the flash ring and clears the flag; it does nothing when the ring is already hidden.
	 */
	public void HideFlash()
	{
		if(this.mIsFlashShow == false)
			return;
		
		for(int i = 0; i < this.mFlashCounts; i++)
		{
			ht2Game.HT_SetVisible(this.pLayer_Flash[i], false);
		}
		
		this.mIsFlashShow = false;
	}
}
