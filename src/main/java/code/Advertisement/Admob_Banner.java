/*
 * Shows one Google Mobile Ads banner through a static singleton: Init builds the AdView, hidden at
 * first, and starts loading it, then callers pass byte commands to SetStatus. Each command is
 * posted as a message and applied later in handleMessage, which changes visibility, slides the
 * banner in, or replaces its layout rules. Pause, Resume and Free pass lifecycle calls to the
 * AdView, and the RelativeLayout is a container the caller fetches and adds views into.
 */
package code.Advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Admob_Banner implements Handler.Callback 
{
private AdView adView;

private Handler mHandler;	//Handler
private RelativeLayout mRelativeLayout = null;

/**
 * Commands for SetStatus. handleMessage compares message.what for equality, so values go one at a
 * time; a sum such as kADMOB_POSITION_CENTER_TOP|kADMOB_SLIDE_DOWN (68) matches no case and does
 * nothing.
 */
public final static byte kADMOB_SHOW                     = 1;
public final static byte kADMOB_HIDE			         = 2;

public final static byte kADMOB_POSITION_CENTER_TOP	     = 4;
public final static byte kADMOB_POSITION_CENTER_BOTTOM   = 8;
public final static byte kADMOB_POSITION_LEFT_BOTTOM     = 16;
public final static byte kADMOB_POSITION_RIGHT_TOP       = 32;

public final static byte kADMOB_SLIDE_DOWN		         = 64;

static Admob_Banner pAdmob; //Singleton

/**
 * pContext must be an Activity because of the cast below. The ad starts INVISIBLE, so nothing
 * shows until a show or slide command arrives.
 */
public Admob_Banner(Context pContext,String ADUNIT_ID) 
 {
  	adView= new AdView((Activity) pContext);
  	adView.setAdUnitId(ADUNIT_ID);
  	adView.setAdSize(AdSize.BANNER);
  	adView.setVisibility(View.INVISIBLE);
  	
  	mRelativeLayout = new RelativeLayout(pContext);
  	// A Handler built this way uses the looper of the constructing thread, so the view changes
  	// requested through SetStatus run on that thread.
  	mHandler = new Handler(this);
  } 

/**
 * Replaces any earlier instance and requests an ad right away, while the banner is still hidden.
 */
public static void Init(Context pContext,String ADUNIT_ID) 
  {
    pAdmob = new Admob_Banner(pContext,ADUNIT_ID);
  	
    AdRequest adRequest    = new AdRequest.Builder().build();
    pAdmob.adView.loadAd(adRequest);
  } 

public static void Pause() 
 {
	if(pAdmob!=null)	pAdmob.adView.pause();
 } 

public static void Resume() 
 {
  	if(pAdmob!=null) 	pAdmob.adView.resume();
 } 

public static void Free()  
 {
  	if(pAdmob!=null)
  	{
  		pAdmob.adView.destroy();
  		pAdmob.adView = null;
  		pAdmob.mRelativeLayout.removeAllViews();
  		pAdmob.mRelativeLayout = null;
  		pAdmob.mHandler = null;
  	}
} 

public static View GetAdView() { return pAdmob.adView; }
public static View GetRelativeLayout() { return pAdmob.mRelativeLayout; }

public static void addView(View pView) 
 {
  	if(pAdmob!=null)
  	{
  		pAdmob.mRelativeLayout.addView(pView);	
  	}
 }

/**
 * Only posts the command, so the change happens after the current message finishes; calls made
 * before Init are ignored.
 */
public static void SetStatus(byte pStatus)
 {
  	if(pAdmob!=null)
  	{
  		pAdmob.mHandler.sendEmptyMessage(pStatus);	
  	}
 }

/**
 * Counts as hidden before Init and whenever the view is INVISIBLE or GONE.
 */
public static boolean GetIsHidden(){return (pAdmob==null||pAdmob.adView.getVisibility()!=View.VISIBLE)?true:false;	}

@Override
public boolean handleMessage(Message pMessage) 
 {
	switch (pMessage.what) 
	{
	case kADMOB_SLIDE_DOWN:
		adView.setVisibility(View.VISIBLE);
		__ShowSlideDown();
		break;
	case kADMOB_SHOW: 
		adView.setVisibility(View.VISIBLE);
		break;
	case kADMOB_HIDE: 
		adView.setVisibility(View.INVISIBLE);
		break;
	// Each position case builds fresh layout params, so a new position drops the earlier rules
	// instead of adding to them; the rules apply while adView sits inside a RelativeLayout.
	case kADMOB_POSITION_CENTER_TOP:
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);  
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
	    adView.setLayoutParams(layoutParams);
		break;
	case kADMOB_POSITION_CENTER_BOTTOM:
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
		layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);  
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE); 
        adView.setLayoutParams(layoutParams1);
		break;
	case kADMOB_POSITION_LEFT_BOTTOM:
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);	
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
	    adView.setLayoutParams(layoutParams2);
		break;
	case kADMOB_POSITION_RIGHT_TOP:
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
		layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);	
		layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
	    adView.setLayoutParams(layoutParams3);
		break;
	default:
		break;
	}
	return false;
 }

private void __ShowSlideDown()
 {
	adView.clearAnimation();
	// The banner starts shifted up by the banner size's height and moves back to its place over
	// 300 ms; clearAnimation first stops any slide still running, so a repeated command restarts
	// it.
	Animation mAnimationTranslate	= new TranslateAnimation(0.0f, 0.0f,-AdSize.BANNER.getHeight(),0.0f);
	mAnimationTranslate.setDuration(300);		
	adView.startAnimation(mAnimationTranslate);
 }
 
}
