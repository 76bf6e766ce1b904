/*
 * Connects the native cocos2d-x game to Android services. The game reaches these public methods
 * through MyJniHelper, and results go back as MyJniHelper callbacks or the native
 * fnCloudLoadDataJNI, posted to the GL thread with queueEvent. onCreate must run before any other
 * call: it creates the helpers, the spinner, the bottom banner, the analytics loggers and the
 * sign-in client, and it starts the first rewarded and interstitial loads. View and ad work moves
 * to the UI thread with runOnUiThread, where the ad fields and loading flags are read and written.
 * Without a signed-in account, each Play Games method does nothing or reports failure.
 */
package org.cocos2dx.cpp;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import java.util.Locale;

public class AppActivity extends Cocos2dxActivity
{
	/**
	 * Request code for the sign-in screen; onActivityResult acts only on results that carry it.
	 */
	static final int RC_SIGN_IN = 9001;
	/**
	 * Request code for the achievement and leaderboard screens, whose results onActivityResult
	 * ignores.
	 */
	static final int RC_UNUSED = 5001;

	/**
	 * Static, so every AppActivity instance shares it; each InitIAP call replaces it.
	 */
	static PivotIAP InGameIap;

	/**
	 * Created in onCreate with this activity; most callbacks to the native game go through it on
	 * the GL thread.
	 */
	MyJniHelper m_JniHelper;
	MyNorification m_Notification = new MyNorification();
	MySound m_Sound = new MySound();

	/**
	 * Centred spinner, hidden until fnProgressVisible(true).
	 */
	ProgressBar m_Progress;
	/**
	 * Bottom-centred banner; fnBannerDestroy sets it to null, and the other banner methods check
	 * for that.
	 */
	AdView m_AdView;
	private RewardedAd m_RewardedAd;
	/**
	 * True while a rewarded load is in flight, so fnAdsReadyCheck does not start a second one.
	 */
	private boolean m_bRewardLoading = false;
	/** 0 loading, 1 ready, 2 failed to load, 3 reward earned (until the next load ends). */
	private int m_nRewardState = 0;
	/**
	 * Same pair of ad and loading flag as the rewarded fields, for the interstitial.
	 */
	private InterstitialAd m_InterstitialAd;
	private boolean m_bInterstitialLoading = false;
	private GoogleSignInClient m_GoogleSignInClient;
	private FirebaseAnalytics m_FirebaseAnalytics;
	private AppEventsLogger m_AppEventsLogger;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		m_JniHelper = new MyJniHelper();
		m_JniHelper.Create(this);
		m_Notification.Create(this, this);
		m_Sound.fnInit(this);

		// Laid over the game view with WRAP_CONTENT and centre gravity, and starts hidden.
		m_Progress = new ProgressBar(this);
		m_Progress.setVisibility(View.GONE);
		addContentView(m_Progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// MobileAds is initialised before any ad view is built or any ad is loaded.
		MobileAds.initialize(this);
		m_AdView = new AdView(this);
		m_AdView.setAdSize(AdSize.BANNER);
		m_AdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
		addContentView(m_AdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		m_AdView.loadAd(new AdRequest.Builder().build());
		// Tells the game the banner's pixel height so it can leave room. BANNER is 50dp, so at
		// density 2.0 the game receives 100.
		m_JniHelper.fnBannerHeight(AdSize.BANNER.getHeightInPixels(this));
		// Starts the first rewarded and interstitial loads so an ad can be ready before the game
		// asks.
		fnAdsReadyCheck();

		m_FirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		m_AppEventsLogger = AppEventsLogger.newLogger(this);
		// Sign-in, silent sign-in and sign-out all use this client; the Games clients below use
		// the account it yields.
		m_GoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
	}

	/**
	 * Looks up the advertising ID on a new thread, because that lookup blocks, then hands the ID
	 * and the country to the game on the GL thread.
	 */
	public void getAdId()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				final String adId = AdvertisingIdClient.getAdvertisingIdInfo(AppActivity.this).getId();
				final String country = fnCurrenttCountry();
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
				{
					public void run()
					{
						m_JniHelper.ReciveAdId(adId, country);
					}
				});
			}
		}).start();
	}

	/**
	 * Creates a fresh PivotIAP and starts billing with this activity.
	 */
	public void InitIAP()
	{
		InGameIap = new PivotIAP();
		InGameIap.Init_Iap(this);
	}

	public void fnSendMail(String address, String text)
	{
		// ACTION_SENDTO with a mailto: URI addresses a mail app; the body goes in EXTRA_TEXT.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(intent);
	}

	public boolean fnRewardVideoReadyCheck()
	{
		// True while a loaded rewarded ad is waiting; fnRewardVideoShow clears it, so this stays
		// false until the next load ends.
		return m_RewardedAd != null;
	}

	public void fnRewardVideoShow()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (m_RewardedAd == null)
				{
					return;
				}
				// The ad is taken and the field cleared before showing. A repeat call then cannot
				// show the same ad twice, and fnAdsReadyCheck below sees null and loads the next
				// one.
				RewardedAd ad = m_RewardedAd;
				m_RewardedAd = null;
				ad.show(AppActivity.this, new OnUserEarnedRewardListener()
				{
					public void onUserEarnedReward(RewardItem rewardItem)
					{
						// Set when the user earns the reward; fnAdsReadyCheck keeps this value
						// while reloading, until the load callback sets 1 or 2.
						m_nRewardState = 3;
					}
				});
				fnAdsReadyCheck();
			}
		});
	}

	/**
	 * Starts a load for each ad type that has neither an ad waiting nor a load in flight, so both
	 * loads can run at once. It runs on the UI thread, where the load callbacks also arrive, so
	 * the flags change on one thread.
	 */
	public void fnAdsReadyCheck()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (m_RewardedAd == null && !m_bRewardLoading)
				{
					m_bRewardLoading = true;
					// State 3 survives the start of a reload so the game can still see the earned
					// reward; any other state becomes 0. For example, after a failed load (2),
					// calling this gives 0 at once and 1 when the load ends.
					if (m_nRewardState != 3)
					{
						m_nRewardState = 0;
					}
					RewardedAd.load(AppActivity.this, "ca-app-pub-3940256099942544/5224354917", new AdRequest.Builder().build(), new RewardedAdLoadCallback()
					{
						public void onAdLoaded(RewardedAd rewardedAd)
						{
							m_RewardedAd = rewardedAd;
							m_bRewardLoading = false;
							m_nRewardState = 1;
						}

						// A failed load leaves m_RewardedAd null, so the next fnAdsReadyCheck
						// retries.
						public void onAdFailedToLoad(LoadAdError loadAdError)
						{
							Log.d("AdMob", "### Reward load fail ###");
							m_bRewardLoading = false;
							m_nRewardState = 2;
						}
					});
				}
				if (m_InterstitialAd == null && !m_bInterstitialLoading)
				{
					m_bInterstitialLoading = true;
					InterstitialAd.load(AppActivity.this, "ca-app-pub-3940256099942544/1033173712", new AdRequest.Builder().build(), new InterstitialAdLoadCallback()
					{
						public void onAdLoaded(InterstitialAd interstitialAd)
						{
							m_InterstitialAd = interstitialAd;
							m_bInterstitialLoading = false;
						}

						public void onAdFailedToLoad(LoadAdError loadAdError)
						{
							Log.d("AdMob", "### Interstitial load fail ###");
							// Failure only clears the flag; the next fnAdsReadyCheck or
							// fnNoRewardShow retries.
							m_bInterstitialLoading = false;
						}
					});
				}
			}
		});
	}

	public void fnNoRewardShow()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// With no interstitial loaded nothing is shown, but a load is still started below.
				if (m_InterstitialAd != null)
				{
					m_InterstitialAd.show(AppActivity.this);
					// Cleared after showing so the same ad is not shown twice and the check below
					// reloads.
					m_InterstitialAd = null;
				}
				fnAdsReadyCheck();
			}
		});
	}

	public int fnRewardLoadingState()
	{
		return m_nRewardState;
	}

	public void fnBannerVisible(final boolean bVisible)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (m_AdView != null)
				{
					m_AdView.setVisibility(bVisible ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	public void fnBannerDestroy()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Destroyed, removed from its parent, then set to null, so later visibility or
				// destroy calls do nothing.
				if (m_AdView != null)
				{
					m_AdView.destroy();
					((ViewGroup) m_AdView.getParent()).removeView(m_AdView);
					m_AdView = null;
				}
			}
		});
	}

	public void fnADMobSoundControll(boolean bSound)
	{
		// The game passes whether sound is on; ads are muted when it is off.
		MobileAds.setAppMuted(!bSound);
	}

	public void fnProgressVisible(final boolean bVisible)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// No null check because onCreate creates the spinner first.
				m_Progress.setVisibility(bVisible ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void fnOpenWifiSetting()
	{
		startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	public void fnNotificationSetting(String msg, String number, String TT, String LargeMsg)
	{
		// Alarm takes TT before number, so the order here differs from this method's parameters.
		m_Notification.Alarm(msg, TT, number, LargeMsg);
	}

	public void fnNotificationCancel(String number)
	{
		m_Notification.AlarmCancel(number);
	}

	/**
	 * Tries sign-in without any screen. Only a success loads the cloud save; failures are ignored.
	 */
	public void signInSilently()
	{
		m_GoogleSignInClient.silentSignIn().addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>()
		{
			public void onSuccess(GoogleSignInAccount account)
			{
				fnLoadGameData(account);
			}
		});
	}

	/**
	 * true opens the sign-in screen, whose result arrives in onActivityResult; false signs out at
	 * once.
	 */
	public void fnGoogleLogInOut(boolean LogIn)
	{
		if (LogIn)
		{
			startActivityForResult(m_GoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
		}
		else
		{
			m_GoogleSignInClient.signOut();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A successful sign-in result loads the cloud save; a failed one does nothing more.
		if (requestCode == RC_SIGN_IN)
		{
			GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>()
			{
				public void onSuccess(GoogleSignInAccount account)
				{
					fnLoadGameData(account);
				}
			});
		}
	}

	public void fnAchievementShow()
	{
		// Shows nothing when no account is signed in.
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
		if (account != null)
		{
			Games.getAchievementsClient(this, account).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>()
			{
				public void onSuccess(Intent intent)
				{
					startActivityForResult(intent, RC_UNUSED);
				}
			});
		}
	}

	public void fnAchievementUnlock(final String id)
	{
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
		if (account != null)
		{
			// unlockImmediate completes once the server has the unlock; only then is the game
			// told, on the GL thread and with the same id.
			Games.getAchievementsClient(this, account).unlockImmediate(id).addOnSuccessListener(new OnSuccessListener<Void>()
			{
				public void onSuccess(Void unused)
				{
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
					{
						public void run()
						{
							m_JniHelper.fnAchievementCheck(id);
						}
					});
				}
			});
		}
	}

	public void fnLeaderboardShow()
	{
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
		if (account != null)
		{
			Games.getLeaderboardsClient(this, account).getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>()
			{
				public void onSuccess(Intent intent)
				{
					startActivityForResult(intent, RC_UNUSED);
				}
			});
		}
	}

	public void fnLeaderboardUpdate(String id, int score)
	{
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
		if (account != null)
		{
			// The int score widens to the long that submitScore takes; nothing is reported back.
			Games.getLeaderboardsClient(this, account).submitScore(id, score);
		}
	}

	/**
	 * Opens the snapshot GameData, creating it if missing, overwrites its contents with the
	 * string's bytes and commits. The game gets true only if the whole chain succeeds.
	 */
	public void fnSaveGame(final String gameData)
	{
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
		// Starts as an already failed task, so the signed-out case takes the same completion path
		// and reports false.
		Task<Void> saved = Tasks.forException(new IllegalStateException("not signed in"));
		if (account != null)
		{
			final SnapshotsClient client = Games.getSnapshotsClient(this, account);
			saved = client.open("GameData", true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED).continueWithTask(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<Void>>()
			{
				public Task<Void> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task)
				{
					// If the open failed, getResult rethrows, the chained task fails and the game
					// gets false.
					Snapshot snapshot = task.getResult().getData();
					// getBytes uses the default charset, the same one fnLoadGameData decodes with.
					snapshot.getSnapshotContents().writeBytes(gameData.getBytes());
					return client.commitAndClose(snapshot, SnapshotMetadataChange.EMPTY_CHANGE);
				}
			});
		}
		saved.addOnCompleteListener(new OnCompleteListener<Void>()
		{
			public void onComplete(final Task<Void> task)
			{
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
				{
					public void run()
					{
						m_JniHelper.fnSaveGameResult(task.isSuccessful());
					}
				});
			}
		});
	}

	/**
	 * A null account falls back to the last signed-in one. With neither, the failed placeholder
	 * task takes the failure path and the game hears of the failure.
	 */
	public void fnLoadGameData(GoogleSignInAccount account)
	{
		if (account == null)
		{
			account = GoogleSignIn.getLastSignedInAccount(this);
		}
		Task<SnapshotsClient.DataOrConflict<Snapshot>> opened = Tasks.forException(new IllegalStateException("not signed in"));
		if (account != null)
		{
			opened = Games.getSnapshotsClient(this, account).open("GameData", true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);
		}
		opened.addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>()
		{
			public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result)
			{
				// Reads the whole snapshot. A newly created, empty snapshot gives an empty string,
				// which reaches the game as data, not as a failure.
				final String gameData = new String(result.getData().getSnapshotContents().readFully());
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
				{
					public void run()
					{
						// This native method is called directly, not through m_JniHelper.
						fnCloudLoadDataJNI(gameData);
					}
				});
			}
		}).addOnFailureListener(new OnFailureListener()
		{
			public void onFailure(Exception e)
			{
				Log.d("SaveGame", "### fnLoadGameData fail : " + e + " ###");
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
				{
					public void run()
					{
						m_JniHelper.fnCLoudLoadFail(true);
					}
				});
			}
		});
	}

	/**
	 * Logs an event named by Format with six string parameters under fixed keys. For example,
	 * ("purchase", "500Coins", "USD", …) logs purchase with name=500Coins and cur=USD.
	 */
	public void fnFirebaseLog(String Format, String NAME, String CUR, String VAL, String TRANS, String PN, String RID)
	{
		Bundle bundle = new Bundle();
		bundle.putString("name", NAME);
		bundle.putString("cur", CUR);
		bundle.putString("val", VAL);
		bundle.putString("trans", TRANS);
		bundle.putString("pn", PN);
		bundle.putString("rid", RID);
		m_FirebaseAnalytics.logEvent(Format, bundle);
	}

	public void fnFaceBookAchieveLevelEvent(String level)
	{
		Bundle bundle = new Bundle();
		bundle.putString(AppEventsConstants.EVENT_PARAM_LEVEL, level);
		m_AppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, bundle);
	}

	public void fnReviewGo()
	{
		// The market: URI opens the store page for this app's package id.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	public int fnGetMemorySizeInBytes()
	{
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		// The return type is int, so total memory is clamped: 3 GiB (3221225472) becomes
		// 2147483647, while 1 GiB stays 1073741824.
		return (int) Math.min(memoryInfo.totalMem, Integer.MAX_VALUE);
	}

	public float getDeviceDPIHeight()
	{
		// Vertical dots per inch, not a pixel count.
		return getResources().getDisplayMetrics().ydpi;
	}

	public void fnDisPlayHeight()
	{
		// Metrics are read on the calling thread; width and height are then sent on the GL thread.
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable()
		{
			public void run()
			{
				m_JniHelper.fnDisPlaySize(metrics.widthPixels, metrics.heightPixels);
			}
		});
	}

	public String fnCurrenttCountry()
	{
		// Uses the SIM country first, else the default locale's country, upper-cased with ROOT so
		// locale rules don't change the result. For example, "kr" gives "KR", and an empty SIM
		// under Locale.JAPAN gives "JP".
		String country = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimCountryIso();
		if (country == null || country.isEmpty())
		{
			country = Locale.getDefault().getCountry();
		}
		return country.toUpperCase(Locale.ROOT);
	}

	public void fnSoundLoad()
	{
		m_Sound.fnSoundLoad();
	}

	public void fnSoundPlay(String name, float vol)
	{
		m_Sound.fnPlaySound(name, vol);
	}

	/**
	 * Implemented by the native game; receives the loaded save text.
	 */
	public static native void fnCloudLoadDataJNI(String gameData);
}
