/*
 * Bridges native game code and the Android activity. Create stores the activity and registers this
 * instance in a static field. Each static method then forwards its call, unchanged, to the
 * matching method on that activity and returns its result where there is one. The non-static
 * methods go the other way: they pass results from Java into the native methods declared at the
 * end. Create must therefore run before any static method is used.
 */
package org.cocos2dx.cpp;

import android.util.Log;

public class MyJniHelper
{
	
	public AppActivity m_Activity;
	/**
	 * Set only by Create, and every static method reads m_Activity through it, so any of them
	 * throws NullPointerException if called before Create.
	 */
	static MyJniHelper m_MyJniHelper = null;
	
	/**
	 * Stores the activity and registers this instance as the shared one; a later call replaces
	 * both, so static calls go to the most recently created helper.
	 */
	public void Create(AppActivity activity)
	{
		m_Activity = activity;
		m_MyJniHelper = this;
	}
	
	static public void getAdIdJNI()
	{
		m_MyJniHelper.m_Activity.getAdId();
	}
	
	static public void fnPivotIAPInit()
	{
		m_MyJniHelper.m_Activity.InitIAP();
	}
	
	/**
	 * Java code holding the helper calls this and the other non-static methods to report results,
	 * and each passes its arguments unchanged to the matching native method.
	 */
	public void ReciveAdId(String adid, String geo)
	{
		ReciveAdIdJNI(adid, geo);
	}

	public void fnBannerHeight(float nHeight)
	{
		fnBannerHeightJNI(nHeight);
	}
	
	static public void SendMail(String address, String text)
	{
		m_MyJniHelper.m_Activity.fnSendMail(address, text);
	}
	
	/**
	 * Sends the task to the background and finishes the activity when one is set, then kills the
	 * app's own process in either case, so nothing after this call runs.
	 */
	static public void KillApp()
	{
		if (m_MyJniHelper.m_Activity != null)
		{
			m_MyJniHelper.m_Activity.moveTaskToBack(true);
            m_MyJniHelper.m_Activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	static public boolean fnRewardVideoReadyCheckJNI()
	{
		return m_MyJniHelper.m_Activity.fnRewardVideoReadyCheck();
	}
	
	static public void fnRewardVideoShowJNI()
	{
		m_MyJniHelper.m_Activity.fnRewardVideoShow();
	}
	
	static public void fnAdsReadyCheckJNI()
	{
		m_MyJniHelper.m_Activity.fnAdsReadyCheck();
	}
	
	static public void fnBannerVisibleJNI(boolean bVisible)
	{
		m_MyJniHelper.m_Activity.fnBannerVisible(bVisible);
	}
	
	static public void fnBannerDestroyJNI()
	{
		m_MyJniHelper.m_Activity.fnBannerDestroy();
	}
	
	static public void fnNoRewardShowJNI()
	{
		m_MyJniHelper.m_Activity.fnNoRewardShow();
	}
	
	static public int fnRewardLoadingStateJNI()
	{
		return m_MyJniHelper.m_Activity.fnRewardLoadingState();
	}
		
	static public void fnProgressVisibleJNI(boolean bVisible)
	{
		m_MyJniHelper.m_Activity.fnProgressVisible(bVisible);
	}
	
	static public void fnOpenWifiSettingJNI()
	{
		m_MyJniHelper.m_Activity.fnOpenWifiSetting();
	}
	
	static public void fnNotificationSettingJNI(String msg, String number, String TT, String LargeMsg)
	{
		m_MyJniHelper.m_Activity.fnNotificationSetting(msg, number, TT, LargeMsg);
	}
	
	static public void fnNotificationCancelJNI(String number)
	{
		m_MyJniHelper.m_Activity.fnNotificationCancel(number);
	}
			
	static public void fnGoogleLoginStartJNI()
	{
		m_MyJniHelper.m_Activity.signInSilently();
	}
	
	static public void fnGoogleLogInOutJNI(boolean LogIn)
	{
		m_MyJniHelper.m_Activity.fnGoogleLogInOut(LogIn);
	}
	
	static public void fnFirebaseLogJNI(String Format, String NAME, String CUR, String VAL, String TRANS, String PN, String RID)
	{		
		m_MyJniHelper.m_Activity.fnFirebaseLog(Format, NAME, CUR, VAL, TRANS, PN, RID);
	}
	
	static public void fnFaceBookAchieveLevelEventJNI(String level)
	{
		m_MyJniHelper.m_Activity.fnFaceBookAchieveLevelEvent(level);
	}
		
	static public void fnReviewGoJNI()
	{
		m_MyJniHelper.m_Activity.fnReviewGo();
	}

	static public int fnGetMemorySizeInBytesJNI()
	{
		return m_MyJniHelper.m_Activity.fnGetMemorySizeInBytes();
	}
	
	static public float getDeviceDPIHeightJNI()
	{
		return m_MyJniHelper.m_Activity.getDeviceDPIHeight();
	}
	
	static public void fnGetDisPlayJNI()
	{
		m_MyJniHelper.m_Activity.fnDisPlayHeight();
	}
	public void fnDisPlaySize(int w, int h)
	{
		fnDisPlaySizeJNI(w, h);
	}
	
	
	static public void fnAchievementShow() 
	{
		Log.d("Achievement", "## fnAchievementShow JNI In ###");
		m_MyJniHelper.m_Activity.fnAchievementShow();
	}
	
	static public void fnAchievementUnlock(String id) 
	{
		m_MyJniHelper.m_Activity.fnAchievementUnlock(id);
	}
	
	static public void fnLeaderboardShow()
	{
		m_MyJniHelper.m_Activity.fnLeaderboardShow();
	}
	
	static public void fnLeaderboardUpdate(String id, int score)
	{
		m_MyJniHelper.m_Activity.fnLeaderboardUpdate(id, score);
	}
	public void fnAchievementCheck(String id) 
	{
		fnAchievementCheckJNI(id);
	}
	
	static public String fnPhoneCountry()
	{
		return m_MyJniHelper.m_Activity.fnCurrenttCountry();
	}
	
	static public void fnSoundLoadJNI()
	{
		m_MyJniHelper.m_Activity.fnSoundLoad();
	}
	
	static public void fnSoundPlayJNI(String cFileName, float fVolum)
	{
		m_MyJniHelper.m_Activity.fnSoundPlay(cFileName, fVolum);
	}
	
	static public void fnSaveGameDataJNI(String gameData)
	{
		m_MyJniHelper.m_Activity.fnSaveGame(gameData);
	}
	
	static public void fnLoadGameDataJNI()
	{
		m_MyJniHelper.m_Activity.fnLoadGameData(null);
	}
	
	public void fnSaveGameResult(boolean bResult)
	{
		fnSaveGameResultJNI(bResult);
	}
	
	public void fnCLoudLoadFail(boolean bResult)
	{
		fnCloudLoadFailJNI(bResult);
	}
	
	static public void fnADMobSoundControllJNI(boolean bSound)
	{
		m_MyJniHelper.m_Activity.fnADMobSoundControll(bSound);
	}
	
	/**
	 * These bodies are supplied by a loaded native library; calling a wrapper before that library
	 * is loaded throws UnsatisfiedLinkError.
	 */
	public static native void ReciveAdIdJNI(String adid, String geo);
	public static native void fnCloudLoadFailJNI(boolean bResult);
	public static native void fnSaveGameResultJNI(boolean bResult);
	public static native void	fnBannerHeightJNI(float nHeight);
	public static native void	fnDisPlaySizeJNI(int w, int h);
	public static native void	fnAchievementCheckJNI(String achname);
}
