package code.Title.Sources;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Keeps the activity that starts the share intents built by ShareDialog. The activity is held only
 * between Init_Resources (onCreate) and Free_Resources (onDestroy).
 */
public class ShareMessage {

	//静态变量
	private static Activity pActivity;									//发送分享的Activity
	
	//函数：初始化资源
	public static void Init_Resources(Activity activity, Bundle savedInstanceState){
		// savedInstanceState is not used; nothing about a share has to survive a restart.
		pActivity = activity;
	}
	
	//函数：释放资源
	public static void Free_Resources(){
		pActivity = null;
	}
	
	/*------------------------------------------
	* 名称：Send
	* 功能：发送分享
	* 参数：intent: 分享用的Intent
	* 返回：无
	 -------------------------------------------*/
	public static void Send(Intent intent){
		// After Free_Resources there is no activity left, so the share is dropped.
		if(pActivity == null)
			return;
		
		// A device with no app for the intent (no mail app, for example) throws here; the tap is
		// simply ignored rather than ending the game.
		try{
			pActivity.startActivity(intent);
		}
		catch(ActivityNotFoundException e){
		}
	}
}
