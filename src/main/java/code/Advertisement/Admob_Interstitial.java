/*
 * Loads and shows Google Mobile Ads interstitials through a static singleton. Its mStatus goes
 * from kSTATUS_NULL to kSTATUS_REQUEST when a load starts, to kSTATUS_REQUEST_OK on onAdLoaded,
 * and to kSTATUS_SHOWING when Show is accepted. It returns to kSTATUS_NULL on close or load
 * failure. Init must run before Request and Show, because both post through the static Handler the
 * constructor makes; the real load and show run in handleMessage.
 */
package code.Advertisement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Admob_Interstitial extends AdListener implements Handler.Callback
{
private InterstitialAd pInterstitial = null;

private Context mContext	= null;
private String pAdUnitID	= "";

private byte mStatus;
private final static byte kSTATUS_NULL		=0;
private final static byte kSTATUS_REQUEST   =1;
private final static byte kSTATUS_REQUEST_OK=2;
private final static byte kSTATUS_SHOWING		=3;

// counted in calls to Work()
private final static int kWAIT_TIME	      		= 60*90;
private final static int kWAIT_TIME_FAIL   		= 60*5;

/**
 * Shared countdown in Work() calls: set to 5400 after a load and to 300 after a failure.
 */
private static int mLocal_WaitTime = 0;

private static Admob_Interstitial pAdmob = null;

private static Handler mHandler;	//Handler

public Admob_Interstitial() 
 { 
  	pInterstitial		= null;
  	mContext	= null;
  	pAdUnitID	= "";
  	mStatus		= kSTATUS_NULL;
  	mHandler = new Handler(this);
 }

private void release() 
 {
	if(pAdmob.pInterstitial!=null)
	{
		pAdmob.pInterstitial.loadAd(null);
		pAdmob.pInterstitial.setAdListener(null);
		pAdmob.pInterstitial	= null;
	}
 }

public static void Init(Context pContext,String UnitID) 
 {
	pAdmob = new Admob_Interstitial();
	if(pAdmob!=null)
	{
		pAdmob.mContext	= pContext;
		pAdmob.pAdUnitID			= UnitID;
	}
 }

public static void Free() 
 {
  	if(pAdmob!=null) 
  	{
  		pAdmob.release();
  		pAdmob = null;
  		mHandler = null;
  	}
 }

public static boolean IsRequest()
 {
  	return (pAdmob!=null&&(pAdmob.mStatus==kSTATUS_REQUEST||pAdmob.mStatus==kSTATUS_REQUEST_OK))?true:false;
 }

public static void Request()
 {
	Message message = new Message();  
	message.what = kSTATUS_REQUEST; 
	mHandler.sendMessage(message);
 }

/**
 * Runs only from kSTATUS_NULL, so repeated requests while a load is pending or an ad is ready do
 * nothing. The old ad loses its listener, so late callbacks from it cannot change mStatus.
 */
private static void __Request()
  {
	if(pAdmob!=null&&pAdmob.mStatus==kSTATUS_NULL)
	{
		pAdmob.mStatus = kSTATUS_REQUEST;
		if(pAdmob.pInterstitial!=null) pAdmob.pInterstitial.setAdListener(null);
			pAdmob.pInterstitial = null;
			pAdmob.pInterstitial = new InterstitialAd(pAdmob.mContext);
			pAdmob.pInterstitial.setAdUnitId(pAdmob.pAdUnitID);
			pAdmob.pInterstitial.setAdListener(pAdmob);
			AdRequest request    = new AdRequest.Builder().build();
			pAdmob.pInterstitial.loadAd(request);
	}
  }

/**
 * Marks the ad as showing at once, so a second call before the posted show runs returns false.
 * kSTATUS_REQUEST_OK also serves as the show command in handleMessage.
 */
public static boolean Show()
 {
	boolean mIsShow =false;
  	if(pAdmob!=null&&pAdmob.mStatus==kSTATUS_REQUEST_OK)
  	{
  		Message message = new Message();
  		message.what = kSTATUS_REQUEST_OK; 
  		mHandler.sendMessage(message);
  		pAdmob.mStatus = kSTATUS_SHOWING;
  		mIsShow = true;
  	}
  	return mIsShow;
 }

private static void __Show()
 {
	pAdmob.pInterstitial.show();
 }

public static boolean IsShowing()
 {
  	return (pAdmob!=null&&pAdmob.mStatus==kSTATUS_SHOWING)?true:false;
 }

/**
 * Does nothing while a load is pending or an ad is waiting. Otherwise, including while showing, it
 * counts down; after a load, 5400 calls pass before the next Request.
 */
public static void Work() 
 {
	if(!Admob_Interstitial.IsRequest())
	{
		if(mLocal_WaitTime<=0)	Admob_Interstitial.Request();
		else                    mLocal_WaitTime--;
	}
 }


@Override
public void onAdClosed() 
  {
	super.onAdClosed();
	if(pAdmob!=null) pAdmob.mStatus = kSTATUS_NULL;
  }

@Override
public void onAdFailedToLoad(int errorCode) 
  {
	super.onAdFailedToLoad(errorCode);
	mLocal_WaitTime = kWAIT_TIME_FAIL;
	if(pAdmob!=null) pAdmob.mStatus = kSTATUS_NULL;
  }

@Override
public void onAdLeftApplication() {super.onAdLeftApplication();}

@Override
public void onAdLoaded() 
  {
	super.onAdLoaded();
	mLocal_WaitTime = kWAIT_TIME;
	if(pAdmob!=null) pAdmob.mStatus = kSTATUS_REQUEST_OK;   //can show
  }

@Override
public void onAdOpened() {super.onAdOpened();}

@Override
public boolean handleMessage(Message pMessage) 
  {
	if(pMessage.what==kSTATUS_REQUEST) 				__Request();
	else if(pMessage.what==kSTATUS_REQUEST_OK) 		__Show();
 	return false;
  }


}
