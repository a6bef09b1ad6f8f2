/*
 * Wraps Google Play Games sign-in and one high-score leaderboard behind static calls that act on a
 * single shared instance. Init_Resources must run first with the game's Activity. Until then, and
 * after Free_Resources, the lifecycle and feature calls do nothing. ShowLeaderboard and
 * ReportScore act at once when signed in. Otherwise a leaderboard request is remembered and a
 * sign-in is posted to a Handler, and the score is kept as a pending best in the activity's
 * preferences. On sign-in success the GameHelper listener opens the waiting leaderboard, then
 * submits and clears the pending score.
 */
package code.Manage;

import Sources.GameMain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.ralrevex.skeweredfruit.R;

public class GameCenter implements Handler.Callback {

    /**
     * Message.what codes that carry a request from the static helpers __AlertDialog and
     * __ReSignedIn to handleMessage.
     */
    private static final byte kALERT = 1;
    private static final byte kLOGIN = 2;
    /**
     * The one shared instance. Every public feature and lifecycle call checks it for null, so
     * calls made before Init_Resources or after Free_Resources are ignored.
     */
    private static GameCenter mLOCAL_GameCenter = null;
    /**
     * The pending best score while signed out. ReportScore and the sign-in listener use it without
     * a null check and rely on Init_Resources setting it together with the instance.
     */
    private static Reportscore mLOCAL_Reportscore = null;
    private GameHelper mHelper = null;
    /**
     * Stays true unless the availability check in the constructor returns one of four failure
     * codes. When it is false, ShowLeaderboard shows the alert and ReportScore drops the score.
     */
    private boolean mService_Invalid;
    /**
     * Set while a leaderboard request waits for sign-in. The listener clears it on both success
     * and failure.
     */
    private boolean mIsShowLeaderboard;
    private Handler mHandler;

    /**
     * Stores the pending flag and score in the Activity's preferences, so a score reported while
     * signed out is still there at the next successful sign-in, even after a restart.
     */
    private static class Reportscore {

        public boolean mIsReport;    // 是否要回報分數
        public long mScore;          // 需要回報的分數
        private Context mContext = null;

        public Reportscore(Context context) {
            mIsReport = false;
            mScore = 0;
            mContext = context;
            Load();
        }

        public void Load() {
            // MODE_PRIVATE uses the private per-activity file, so the context must be an
            // Activity, and Load and Save must see the same one for the pending score to survive a
            // restart.
            SharedPreferences settings = ((Activity) mContext).getPreferences(Context.MODE_PRIVATE);
            mIsReport = settings.getBoolean("IsReportscore", false);      // 讀系統變數
            mScore = settings.getLong("Reportscore", 0);                  // 讀系統變數
        }

        public void Save() {
            SharedPreferences settings = ((Activity) mContext).getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("IsReportscore", mIsReport);  // 存系統變數
            editor.putLong("Reportscore", mScore);          // 存系統變數
            // commit writes synchronously, so the pending score is on disk before ReportScore or
            // the listener returns.
            editor.commit();
        }
    }

    public GameCenter(Context context) {
        // The cast means the constructor accepts only an Activity. A plain Context throws
        // ClassCastException here.
        mHelper = new GameHelper((Activity) context, GameHelper.CLIENT_GAMES);


        mService_Invalid = true;
        mIsShowLeaderboard = false;     // 是否要開啟排行榜的記號
        int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (playServicesStatus == ConnectionResult.SERVICE_INVALID ||     // google play service無效
                playServicesStatus == ConnectionResult.SERVICE_MISSING ||  // 沒有google play service
                playServicesStatus == ConnectionResult.SERVICE_DISABLED ||  // google play service已停用
                playServicesStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {      // google play service過期
            // Any other status, SUCCESS included, leaves the flag true, so only these four codes
            // disable the features.
            mService_Invalid = false;
        }

        GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {

            @Override
            public void onSignInSucceeded() {

                // The leaderboard opens before the pending score is flushed. Both go through the
                // static instance, not through the helper that called back.
                if (mIsShowLeaderboard) {
                    mLOCAL_GameCenter.__ShowLeaderboard();
                    mIsShowLeaderboard = false;
                }
                if (mLOCAL_Reportscore.mIsReport) {
                    // The score is submitted once, then zeroed, unflagged and saved, so a later
                    // sign-in does not submit it again.
                    mLOCAL_GameCenter.__ReportScore(mLOCAL_Reportscore.mScore);
                    mLOCAL_Reportscore.mScore = 0;
                    mLOCAL_Reportscore.mIsReport = false;
                    mLOCAL_Reportscore.Save();
                }
            }

            @Override
            public void onSignInFailed() {
                // A failed sign-in drops the leaderboard request but keeps any pending score for
                // the next success.
                mIsShowLeaderboard = false;
            }
        };

        mHelper.setup(listener);
        // With zero automatic attempts, sign-in starts only from the kLOGIN branch of
        // handleMessage, which ShowLeaderboard triggers.
        mHelper.setMaxAutoSignInAttempts(0);// 不自動登入，只由使用者自行決定是否要再登入
        // Handler(Callback) binds to the calling thread's Looper. The dialog and the sign-in flow
        // posted through it therefore run on that thread.
        mHandler = new Handler(this);// 須於主程式thread呼叫此程式
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // 通用函數
    ///////////////////////////////////////////////////////////////////////////////////////////

    public static void Init_Resources(Context context) {
        // The instance is built before the pending-score record. Both must use the same Activity,
        // because Reportscore reads that Activity's preferences at once.
        mLOCAL_GameCenter = new GameCenter(context);
        mLOCAL_Reportscore = new Reportscore(context);
    }

    // 釋放資源
    public static void Free_Resources() {
        // Only the references are dropped. After this the static calls become no-ops.
        mLOCAL_GameCenter = null;
        mLOCAL_Reportscore = null;
    }


    public static void onStart(Context context) {
        if (mLOCAL_GameCenter != null) {
            // Passes the Activity's start and stop on to GameHelper, which connects and
            // disconnects its API client with them.
            mLOCAL_GameCenter.mHelper.onStart((Activity) context);
        }
    }

    public static void onStop() {
        if (mLOCAL_GameCenter != null) {
            mLOCAL_GameCenter.mHelper.onStop();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mLOCAL_GameCenter != null) {
            // Sign-in resolution screens report back through the Activity. Without this
            // forwarding, GameHelper cannot finish a sign-in started by the user.
            mLOCAL_GameCenter.mHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  功能函數
    ///////////////////////////////////////////////////////////////////////////////////////////

    public static void ShowLeaderboard() {
        // There are three outcomes: open the leaderboard now, queue it behind a sign-in, or show
        // the unavailable dialog when the service check failed.
        if (mLOCAL_GameCenter != null) {
            if (mLOCAL_GameCenter.mService_Invalid) {
                if (mLOCAL_GameCenter.mHelper.isSignedIn()) {
                    mLOCAL_GameCenter.__ShowLeaderboard();
                } else {
                    mLOCAL_GameCenter.mIsShowLeaderboard = true;    // 等待登入後自動開啟排行榜
                    __ReSignedIn();        // 重新登入
                }
            } else {
                __AlertDialog();
            }
        }
    }

    public static void ReportScore(long score) {
        if (mLOCAL_GameCenter != null) {
            // When the service check failed, the score is neither submitted nor saved.
            if (mLOCAL_GameCenter.mService_Invalid) {
                if (mLOCAL_GameCenter.mHelper.isSignedIn()) {
                    mLOCAL_GameCenter.__ReportScore(score);
                } else {
                    // Only the highest pending score is kept. For example, with 1200 pending, a
                    // report of 900 leaves 1200 and a report of 1500 replaces it. The flag is set
                    // either way.
                    if (score > mLOCAL_Reportscore.mScore) {
                        mLOCAL_Reportscore.mScore = score;
                    }
                    mLOCAL_Reportscore.mIsReport = true;
                    mLOCAL_Reportscore.Save();
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  內部使用函數
    ///////////////////////////////////////////////////////////////////////////////////////////

    private void __ShowLeaderboard() {
        ((Activity) GameMain.GetContext()).startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mLOCAL_GameCenter.mHelper.getApiClient(), GameMain.GetContext().getString(R.string.leaderboard_high_score)), 1);
    }

    /**
     * Sends the score to the leaderboard whose id is read from the string resource, without
     * waiting for a result.
     */
    private void __ReportScore(long score) {
        Games.Leaderboards.submitScore(mLOCAL_GameCenter.mHelper.getApiClient(), GameMain.GetContext().getString(R.string.leaderboard_high_score), score);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //  thread處理器 (UI控制)
    ///////////////////////////////////////////////////////////////////////////////////////////

    private static void __AlertDialog() {
        if (mLOCAL_GameCenter != null) {
            // Message construction is the same for both helpers. Only the what code differs, and
            // it selects the branch in handleMessage.
            Message message = new Message();
            message.what = kALERT;
            mLOCAL_GameCenter.mHandler.sendMessage(message);
        }
    }

    private static void __ReSignedIn() {
        if (mLOCAL_GameCenter != null) {
            Message message = new Message();
            message.what = kLOGIN;
            mLOCAL_GameCenter.mHandler.sendMessage(message);
        }
    }

    /**
     * Runs on the Handler's thread, so both the AlertDialog and the sign-in UI start from there.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case kALERT:
                new AlertDialog.Builder(GameMain.GetContext())
                        .setTitle("Unavailable")
                        .setMessage("Player is not signed in")
                        .setPositiveButton("OK", null)
                        .show();
                break;
            case kLOGIN: {

                // Checked again because sign-in may finish between posting the message and
                // handling it.
                if (!mHelper.isSignedIn()) {
                    mHelper.beginUserInitiatedSignIn();
                }

            }
            break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
