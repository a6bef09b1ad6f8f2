package code.Title.Sources;

import JaldaLio.ht2Game;

import Sources.GameMain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import code.System.SaveGame;

import com.ralrevex.skeweredfruit.R;

/**
 * The share dialog: a panel with two buttons, one to share the best score with any app that takes
 * text and one to send it by e-mail. The frames are cut once from the Share texture and shared by
 * every instance; each instance owns its layers on one canvas.
 */
public class ShareDialog {

	/**
	 * Share types, returned by TouchUp and taken by Share.
	 */
	public static final byte kSHARE_NULL = 0;							//分享类型：无
	public static final byte kSHARE_TEXT = 1;							//分享类型：文字(任何应用)
	public static final byte kSHARE_MAIL = 2;							//分享类型：电子邮件

	//静态变量
	private static long pFrameShare_Panel;								//动画帧-分享面板
	private static long pFrameShare_Text;								//动画帧-文字分享按钮
	private static long pFrameShare_Mail;								//动画帧-邮件分享按钮
	
	//属性
	private long pCanvas;												//画布ID
	private long pLayerShare_Panel;										//层ID-分享面板
	private long pLayerShare_Text;										//层ID-文字分享按钮
	private long pLayerShare_Mail;										//层ID-邮件分享按钮
	private byte mPressType;											//按下的按钮类型
	
	//函数：初始化资源
	public static void Init_Resources(long pTexture){
		// X, Y, width, height in the 512 by 256 Share texture: the panel fills the top half and
		// the four button cells sit in a row along the bottom half.
		float[] rect_Share_Panel = new float[] {
		    0,                  //X
		    0,                  //Y
		    
		    512,                //宽度
		    128,							  //高度
		};
		
		// Each button has two frames: frame 0 is the normal look and frame 1 the pressed look.
		float[] rect_Share_Text = new float[] {
		    0,                  //X
		    128,                //Y
		    
		    128,                //宽度
		    128,							  //高度
		    
		    128,
		    128,
		    
		    128,
		    128,
		};
		
		float[] rect_Share_Mail = new float[] {
		    256,                //X
		    128,                //Y
		    
		    128,                //宽度
		    128,							  //高度
		    
		    384,
		    128,
		    
		    128,
		    128,
		};
		
		// The frames are static and read by the constructor, so this must run before any
		// ShareDialog is created.
		pFrameShare_Panel = ht2Game.HT_CreateFrame3(pTexture, rect_Share_Panel, 1);
		pFrameShare_Text = ht2Game.HT_CreateFrame3(pTexture, rect_Share_Text, 2);
		pFrameShare_Mail = ht2Game.HT_CreateFrame3(pTexture, rect_Share_Mail, 2);
	}
	
	//函数：释放资源
	public static void Free_Resources(){
		ht2Game.HT_RemoveAndFreeFrame(pFrameShare_Panel);
		ht2Game.HT_RemoveAndFreeFrame(pFrameShare_Text);
		ht2Game.HT_RemoveAndFreeFrame(pFrameShare_Mail);
		
		pFrameShare_Panel = 0;
		pFrameShare_Text = 0;
		pFrameShare_Mail = 0;
	}
	
	// 构造函数
	public ShareDialog(long Canvas, int x, int y){
		pCanvas = Canvas;
		
		// The panel is centred on (x, y) at its texture size, 512 by 128, so it fits the 640-wide
		// screen. The two 128 by 128 buttons sit on it side by side, 100 either side of the
		// centre, which keeps both inside the panel. Layers are added on top of whatever the
		// canvas already holds, so the caller creates the dialog after its dimming layer.
		pLayerShare_Panel = ht2Game.HT_CreateImageLayer(Canvas, x, y, 512, 128, pFrameShare_Panel,
				(byte)1);
		
		pLayerShare_Text = ht2Game.HT_CreateImageLayer(Canvas, x - 100, y, 128, 128, pFrameShare_Text,
				(byte)1);
		
		pLayerShare_Mail = ht2Game.HT_CreateImageLayer(Canvas, x + 100, y, 128, 128, pFrameShare_Mail,
				(byte)1);
		
		ResetShareImage();
	}
	
	/*------------------------------------------
	* 名称：dealloc
	* 功能：释放层
	* 参数：无
	* 返回：无
	 -------------------------------------------*/
	public void dealloc(){
		// The layers must be freed before their canvas is.
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayerShare_Panel);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayerShare_Text);
		ht2Game.HT_RemoveAndFreeLayer(pCanvas, pLayerShare_Mail);
		
		pLayerShare_Panel = 0;
		pLayerShare_Text = 0;
		pLayerShare_Mail = 0;
		pCanvas = 0;
	}
	
	/*------------------------------------------
	* 名称：SetVisible
	* 功能：显示或隐藏
	* 参数：visible: 是否显示
	* 返回：无
	 -------------------------------------------*/
	public void SetVisible(boolean visible){
		ht2Game.HT_SetVisible(pLayerShare_Panel, visible);
		ht2Game.HT_SetVisible(pLayerShare_Text, visible);
		ht2Game.HT_SetVisible(pLayerShare_Mail, visible);
		
		// A press left over from a dialog closed by a key is dropped, so the dialog always opens
		// with both buttons normal.
		ResetShareImage();
	}
	
	/*------------------------------------------
	* 名称：ResetShareImage
	* 功能：按钮恢复正常图像
	* 参数：无
	* 返回：无
	 -------------------------------------------*/
	public void ResetShareImage(){
		ht2Game.HT_SetCurrentFrame(pLayerShare_Text, 0);
		ht2Game.HT_SetCurrentFrame(pLayerShare_Mail, 0);
		mPressType = kSHARE_NULL;
	}
	
	/*------------------------------------------
	* 名称：TouchHit
	* 功能：按下
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：true: 点中面板
	*       false: 没点中
	 -------------------------------------------*/
	public boolean TouchHit(float x, float y){
		ResetShareImage();
		
		// The button under the point becomes the pressed one. The buttons lie inside the panel,
		// so a button hit is also a panel hit.
		mPressType = __GetTypeAt(x, y);
		__SetPressed(mPressType, true);
		
		return ht2Game.HT_ObjectHitsPoint(pLayerShare_Panel, x, y);
	}
	
	/*------------------------------------------
	* 名称：TouchMove
	* 功能：移动
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：无
	 -------------------------------------------*/
	public void TouchMove(float x, float y){
		// Only the button pressed in TouchHit can show pressed, and only while the finger is over
		// it; sliding onto the other button does not press that one.
		if(mPressType != kSHARE_NULL)
			__SetPressed(mPressType, __GetTypeAt(x, y) == mPressType);
	}
	
	/*------------------------------------------
	* 名称：TouchUp
	* 功能：放开
	* 参数：x: x坐标
	*			 y: y坐标
	* 返回：kSHARE_TEXT / kSHARE_MAIL: 在按下的按钮上放开
	*       kSHARE_NULL: 没有
	 -------------------------------------------*/
	public byte TouchUp(float x, float y){
		// A release counts only on the button that was pressed, as in TouchMove.
		byte type = kSHARE_NULL;
		if(mPressType != kSHARE_NULL && __GetTypeAt(x, y) == mPressType)
			type = mPressType;
		
		ResetShareImage();
		return type;
	}
	
	/*------------------------------------------
	* 名称：Share
	* 功能：发送分享信息
	* 参数：type: kSHARE_TEXT: 任何接受文字的应用
	*			 kSHARE_MAIL: 电子邮件
	* 返回：无
	 -------------------------------------------*/
	public void Share(byte type){
		Context context = GameMain.GetContext();
		String name = context.getString(R.string.app_name);
		// share_message takes the best score as %1$d.
		String message = context.getString(R.string.share_message, SaveGame.Score);
		
		switch(type){
		case kSHARE_TEXT:
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, message);
			ShareMessage.Send(Intent.createChooser(send, name));
			break;
		case kSHARE_MAIL:
			// "mailto:" with no address lets only mail apps answer; the user fills in the
			// recipient.
			Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			mail.putExtra(Intent.EXTRA_SUBJECT, name);
			mail.putExtra(Intent.EXTRA_TEXT, message);
			ShareMessage.Send(mail);
			break;
		}
	}
	
	// The share type of the button under the point, or kSHARE_NULL.
	private byte __GetTypeAt(float x, float y){
		if(ht2Game.HT_ObjectHitsPoint(pLayerShare_Text, x, y))
			return kSHARE_TEXT;
		if(ht2Game.HT_ObjectHitsPoint(pLayerShare_Mail, x, y))
			return kSHARE_MAIL;
		return kSHARE_NULL;
	}
	
	// Shows the button of the given type pressed (frame 1) or normal (frame 0).
	private void __SetPressed(byte type, boolean pressed){
		int frame = pressed ? 1 : 0;
		if(type == kSHARE_TEXT)
			ht2Game.HT_SetCurrentFrame(pLayerShare_Text, frame);
		else if(type == kSHARE_MAIL)
			ht2Game.HT_SetCurrentFrame(pLayerShare_Mail, frame);
	}
}
