/*
 * Shows an ebook or linked page in a WebView while a once-per-second timer counts reading time,
 * and lets the user claim points once that count reaches the required duration. onCreate wires
 * everything up: it reads configuration from secure preferences and intent extras, sets up the
 * banner, interstitial and rewarded ads, starts the timer, loads the content and posts an open
 * record for the user. A claim button cancels the timer and loads an ad. The ad callbacks call
 * addPoints, reset the counters and restart the timer. elapsedSeconds and savedElapsedSeconds are
 * shared by the timer, the buttons, the ad callbacks and the pause and resume handlers.
 */
package com.garvolin.examsapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;

import app.exam.ui.EbookPointsErrorListener;
import app.exam.ui.EbookPointsFinishErrorListener;
import app.exam.ui.EbookPointsResponseListener;
import app.exam.ui.EbookPointsSilentResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class EbookPointsActivity extends AppCompatActivity {

	public String ebook;
	public RequestQueue requestQueue;
	public SecurePreferences prefs;
	/**
	 * Seconds counted since the last claim, compared against Integer.parseInt(duration) to unlock
	 * both claim buttons.
	 */
	public int elapsedSeconds = 0;
	/**
	 * At most one timer runs at a time. Every place that creates one checks for null first, and
	 * every cancel also sets the field to null so that a later check creates a fresh timer.
	 */
	public CountDownTimer timer;
	public Button getPointsButton;
	public Button getPointsVideoButton;
	public FirebaseUser user;
	/**
	 * Required reading time in seconds, as a string. It must parse as an int, or every tick and
	 * every click throws NumberFormatException.
	 */
	public String duration;
	public TextView infoText;
	public String menu;
	/**
	 * Base reward as a decimal string. The video path parses it and sends twice its value.
	 */
	public String points;
	public String apiUrl;
	public String apiKey;
	public String menuId;
	public MoPubView bannerView;
	public MoPubInterstitial interstitial;
	/**
	 * savedElapsedSeconds holds the count captured in onPause and restored in onResume. Every
	 * reward path zeros it so that a resume after a claim doesn't bring back the old count.
	 */
	public MoPubRewardedAdListener rewardedAdListener;public int savedElapsedSeconds = 0;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Forwards the back event to the ad SDK, as the other lifecycle overrides below also do.
		MoPub.onBackPressed(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_points);
		requestQueue = Volley.newRequestQueue(this);
		// A signed-in user is required, because user is dereferenced below and in addPoints
		// without a null check.
		user = FirebaseAuth.getInstance().getCurrentUser();
		// These preferences supply the API URL, the API key and every ad unit and zone id read
		// below.
		prefs = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
		AppLovinSdk.initializeSdk(this);
		String[] zoneIds = {prefs.getString("adcolonybannerid"), prefs.getString("adcolonyinterid"), prefs.getString("adcolonyvideoid")};
		// ad network setup with the app id and zone ids
		AdColony.configure(this, MainActivity.buildAdParams(""), prefs.getString("adcolnyappid"), zoneIds);
		apiUrl = prefs.getString("apiurl");
		apiKey = prefs.getString("apikey");
		// The banner unit id also serves as the ad SDK's initialization id. The banner only loads
		// once initialization finishes, in the listener below.
		SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(prefs.getString("banneradid"));
		configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);
		bannerView = new MoPubView(getBaseContext());
		bannerView.setAdUnitId(prefs.getString("banneradid"));
		bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
		RelativeLayout rll = findViewById(R.id.rll);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the banner to the bottom center of rll.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		bannerView.setLayoutParams(layoutParams);
		rll.addView(bannerView);
		MoPub.initializeSdk(this, configBuilder.build(), new SdkInitializationListener() {
			public void onInitializationFinished() {
				bannerView.loadAd();
			}
		});
		MoPub.onCreate(this);
		duration = getIntent().getStringExtra("duration");
		getIntent().getStringExtra("info");
		ebook = getIntent().getStringExtra("ebook");
		menu = getIntent().getStringExtra("menu");
		menuId = getIntent().getStringExtra("menuID");
		points = getIntent().getStringExtra("ebookpoints");
		infoText = findViewById(R.id.info);
		getPointsButton = (Button) findViewById(R.id.getpoints);
		getPointsVideoButton = (Button) findViewById(R.id.getpoints2);
		interstitial = new MoPubInterstitial(this, prefs.getString("interstitialadid"));
		// The interstitial carries the base reward and is also the fallback when a rewarded video
		// can't load or show. A failed load and a dismissal both award the base points, so a claim
		// doesn't depend on an ad actually being displayed.
		interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				// Shown as soon as it loads, since load() is only called after a claim.
				if (EbookPointsActivity.this.interstitial.isReady()) {
					EbookPointsActivity.this.interstitial.show();
				}
			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				Toast.makeText(EbookPointsActivity.this, "Congrats You have earned " + points + " points! ", Toast.LENGTH_SHORT).show();
				infoText.setText("Congrats You have earned " + points + " points! ");
				addPoints(EbookPointsActivity.this, points);
				elapsedSeconds = 0;
				savedElapsedSeconds = 0;
				getPointsButton.setBackgroundColor(Color.RED);
				getPointsVideoButton.setBackgroundColor(Color.RED);
				// The claim click set timer to null, so this starts counting again from zero for
				// the next claim.
				if (timer == null) {
					timer = new CountDownTimer(1200000000, 1000) {
						public void onTick(long millisUntilFinished) {
							infoText.setText("Your Time: " + elapsedSeconds + " / " + duration);
							elapsedSeconds++;
							if (elapsedSeconds >= Integer.parseInt(duration)) {
								getPointsButton.setBackgroundColor(Color.BLUE);
								getPointsVideoButton.setBackgroundColor(Color.BLUE);
							}
						}

						public void onFinish() {
						}
					}.start();
				}
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {
			}

			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {
			}

			// Normal end of a shown interstitial: awards the base points and restarts counting,
			// the same as onInterstitialFailed.
			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {
				addPoints(EbookPointsActivity.this, points);
				Toast.makeText(EbookPointsActivity.this, "Congrats You have earned " + points + " points! ", Toast.LENGTH_SHORT).show();
				infoText.setText("Congrats You have earned " + points + " points! ");
				elapsedSeconds = 0;
				savedElapsedSeconds = 0;
				getPointsButton.setBackgroundColor(Color.RED);
				getPointsVideoButton.setBackgroundColor(Color.RED);
				if (timer == null) {
					timer = new CountDownTimer(1200000000, 1000) {
						public void onTick(long millisUntilFinished) {
							infoText.setText("Your Time: " + elapsedSeconds + " / " + duration);
							elapsedSeconds++;
							if (elapsedSeconds >= Integer.parseInt(duration)) {
								getPointsButton.setBackgroundColor(Color.BLUE);
								getPointsVideoButton.setBackgroundColor(Color.BLUE);
							}
						}

						public void onFinish() {
						}
					}.start();
				}
			}
		});
		// In the rewarded flow, a successful load shows the video at once. A load or show failure
		// falls back to the interstitial, which then awards the base points.
		rewardedAdListener = new MoPubRewardedAdListener() {
			@Override
			public void onRewardedAdStarted(String adUnitId) {
			}

			@Override
			public void onRewardedAdLoadSuccess(String adUnitId) {
				MoPubRewardedAds.showRewardedAd(prefs.getString("rewardedadid"));
			}

			@Override
			public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
				interstitial.load();
				Toast.makeText(EbookPointsActivity.this, "No Video..", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
				interstitial.load();
			}

			@Override
			public void onRewardedAdClicked(String adUnitId) {
			}

			@Override
			public void onRewardedAdClosed(String adUnitId) {
				// Closing only resets and restarts the timer. Points in this flow come only from
				// onRewardedAdCompleted.
				elapsedSeconds = 0;
				savedElapsedSeconds = 0;
				getPointsButton.setBackgroundColor(Color.RED);
				getPointsVideoButton.setBackgroundColor(Color.RED);

				if (timer == null) {
					timer = new CountDownTimer(1200000000, 1000) {
						public void onTick(long millisUntilFinished) {
							infoText.setText("Your Time: " + elapsedSeconds + " / " + duration);
							elapsedSeconds++;
							if (elapsedSeconds >= Integer.parseInt(duration)) {
								getPointsButton.setBackgroundColor(Color.BLUE);
								getPointsVideoButton.setBackgroundColor(Color.BLUE);
							}
						}

						public void onFinish() {
						}
					}.start();
				}
			}

			@Override
			public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
				// only a video watched to its end earns the double points
				infoText.setText("Congrats You have earned " + Integer.parseInt(points) * 2 + " points! ");
				// Sends the doubled value as a string; for example, points "5" gives addpoints
				// "10".
				addPoints(EbookPointsActivity.this, String.valueOf(Integer.parseInt(points) * 2));
				Toast.makeText(EbookPointsActivity.this, "Congrats You have earned " + Integer.parseInt(points) * 2 + " points! ", Toast.LENGTH_SHORT).show();
			}


		};
		// The listener is registered through a static call, which is why onDestroy clears it
		// again.
		MoPubRewardedAds.setRewardedAdListener(rewardedAdListener);
		// Red marks the buttons as locked until the count reaches duration, when onTick turns them
		// blue.
		getPointsButton.setBackgroundColor(Color.RED);
		getPointsVideoButton.setBackgroundColor(Color.RED);
		// First timer. onResume runs right after onCreate, sees a non-null timer and so doesn't
		// start a second one. The count lives in elapsedSeconds rather than millisUntilFinished,
		// and onFinish does nothing.
		timer = new CountDownTimer(1200000000, 1000) {
			public void onTick(long millisUntilFinished) {
				// Shows the count before incrementing it, so the text lags the field by one. With
				// duration "30", the tick that unlocks the buttons displays 29 / 30.
				infoText.setText("Your Time: " + elapsedSeconds + " / " + duration);
				elapsedSeconds++;
				if (elapsedSeconds >= Integer.parseInt(duration)) {
					getPointsButton.setBackgroundColor(Color.BLUE);
					getPointsVideoButton.setBackgroundColor(Color.BLUE);
				}
			}

			public void onFinish() {
			}
		}.start();


		getPointsButton.setText("Get " + points + " Points!");
		getPointsVideoButton.setText("Watch Video and Get 2X " + points + " Points!");
		final WebView webView = (WebView) findViewById(R.id.webview);


		webView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// With two or more pointers the parent is told not to intercept, so pinch-zoom
					// reaches the WebView. Returning false leaves normal touch handling to the
					// WebView.
					if (event.getPointerCount() > 1) {
						//Multi touch detected
						v.getParent().requestDisallowInterceptTouchEvent(true);
					}
					return false;
				}
			});

		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.setWebViewClient(new UrlLoadingWebViewClient());
		webView.setWebChromeClient(new FullscreenWebChromeClient());
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		// The sitelink extra must be present, because equals runs before the emptiness check.
		// "nolink" or an empty value shows the ebook HTML; any other value loads that URL instead.
		final String sitelink = getIntent().getStringExtra("sitelink");
		webView.getSettings().setJavaScriptEnabled(true);
		// HTML containing an iframe is loaded with a fixed https base URL, so relative and
		// embedded content resolve against that origin; plain HTML gets no base URL. The prepended
		// styles cap images and iframes at the view's width.
		if (ebook.contains("iframe")) {
			if (sitelink.equals("nolink") || TextUtils.isEmpty(sitelink)) {
				webView.loadDataWithBaseURL("https://www.youtube.com", "<style>img{display: inline;max-width: 100%;} </style><style>iframe{display: inline;max-width: 100%;} </style>" + ebook, "text/html", "utf-8", null);
			} else {
				webView.loadUrl(sitelink);
			}
		} else {
			if (sitelink.equals("nolink") || TextUtils.isEmpty(sitelink)) {
				webView.loadDataWithBaseURL(null, "<style>img{display: inline;max-width: 100%;} </style><style>iframe{display: inline;max-width: 100%;} </style>" + ebook, "text/html", "utf-8", null);
			} else {
				webView.loadUrl(sitelink);
			}
		}


		getPointsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A claim is accepted only once the count has reached duration. Zeroing both
					// counters and cancelling the timer before the ad loads blocks a repeat claim.
					// It also leaves timer null, which the ad callbacks check before starting a
					// fresh timer.
					if (elapsedSeconds >= Integer.parseInt(duration)) {
						elapsedSeconds = 0;
						savedElapsedSeconds = 0;
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						Toast.makeText(EbookPointsActivity.this, "Please wait..", Toast.LENGTH_LONG).show();
						infoText.setText("Please wait..");
						interstitial.load();

					} else {
						Toast.makeText(EbookPointsActivity.this, "Spend more time to reach the required time..", Toast.LENGTH_LONG).show();
					}
				}
			});
		getPointsVideoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Same gate as the base button, but this claim goes through the rewarded
					// video, which is worth twice the points.
					if (elapsedSeconds >= Integer.parseInt(duration)) {
						elapsedSeconds = 0;
						savedElapsedSeconds = 0;
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						Toast.makeText(EbookPointsActivity.this, "Please wait..", Toast.LENGTH_LONG).show();
						infoText.setText("Please wait..");
						MoPubRewardedAds.loadRewardedAd(prefs.getString("rewardedadid"));

					} else {
						Toast.makeText(EbookPointsActivity.this, "Spend more time to reach the required time..", Toast.LENGTH_LONG).show();
					}
				}
			});
		// Records an open of this ebook screen for the current user. The response and any error go
		// to listeners that are given this activity.
		String url = apiUrl + "uniqeopens/";

		Map<String, String> params = new HashMap<>();
		params.put("username", user.getDisplayName());
		params.put("email", user.getEmail());
		params.put("apikey", apiKey);
		// String.valueOf turns a missing photo URL into the text "null".
		params.put("photo", String.valueOf(user.getPhotoUrl()));
		params.put("phone", user.getPhoneNumber());
		params.put("name", user.getDisplayName());
		params.put("registerNO", user.getUid());
		params.put("type", "ebookpoints");
		params.put("menu", menu);
		params.put("menuID", menuId);
		JSONObject parameters = new JSONObject(params);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new EbookPointsResponseListener(this), new EbookPointsErrorListener(this));
		// Sets a 50000 ms timeout per attempt, with Volley's default retry count and backoff
		// multiplier.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer and tears down the ads when the activity is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (bannerView != null) {
			bannerView.destroy();
		}
		if (interstitial != null) {
			interstitial.destroy();
		}
		// Clears the statically registered listener so later rewarded events don't reach this
		// destroyed activity.
		if (rewardedAdListener != null) {
			rewardedAdListener = null;
			MoPubRewardedAds.setRewardedAdListener(null);
		}

		MoPub.onDestroy(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's up arrow behaves like back.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		MoPub.onPause(this);

		super.onPause();
		// Captures the count for onResume. If the activity pauses without stopping, the timer
		// keeps ticking and onResume rolls the count back; for example, paused at 12, ticked to
		// 15, resumed at 12.
		savedElapsedSeconds = elapsedSeconds;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		MoPub.onRestart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MoPub.onResume(this);
		// Restores the saved count, and starts a new timer only if onStop or a claim left timer
		// null. A resume while an ad is showing starts the timer again, so the later ad callback
		// only zeros the counts because a timer already exists.
		elapsedSeconds = savedElapsedSeconds;
		if (timer == null) {
			timer = new CountDownTimer(1200000000, 1000) {
				public void onTick(long millisUntilFinished) {
					infoText.setText("Your Time: " + elapsedSeconds + " / " + duration);
					elapsedSeconds++;
					if (elapsedSeconds >= Integer.parseInt(duration)) {
						getPointsButton.setBackgroundColor(Color.BLUE);
						getPointsVideoButton.setBackgroundColor(Color.BLUE);
					}
				}

				public void onFinish() {
				}
			}.start();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		MoPub.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		MoPub.onStop(this);
		// Counting stops while the screen isn't visible; onResume starts a new timer from the
		// saved count.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Posts pointsToAdd for the user to apiUrl + "addpointsnew/", building the request from the
	 * activity's fields. It must run after onCreate has set apiUrl, apiKey, user, menu, menuId and
	 * requestQueue. The interstitial callbacks call it with the base points, and the rewarded
	 * completion calls it with double points.
	 */
	public static void addPoints(EbookPointsActivity activity, String pointsToAdd) {
		String url = activity.apiUrl + "addpointsnew/";
		Map<String, String> params2 = new HashMap<>();
		params2.put("username", activity.user.getDisplayName());
		params2.put("email", activity.user.getEmail());
		params2.put("photo", String.valueOf(activity.user.getPhotoUrl()));
		params2.put("apikey", activity.apiKey);
		params2.put("phone", activity.user.getPhoneNumber());
		params2.put("name", activity.user.getDisplayName());
		params2.put("registerNO", activity.user.getUid());
		params2.put("addpoints", pointsToAdd);
		params2.put("type", "ebookpoints");
		params2.put("menu", activity.menu);
		params2.put("menuID", activity.menuId);
		JSONObject parameters = new JSONObject(params2);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new EbookPointsSilentResponseListener(activity),
				new EbookPointsFinishErrorListener(activity));
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		activity.requestQueue.add(jsonObjectRequest);

	}

	/**
	 * Plays WebView videos fullscreen by laying the player view over the whole window, saving the
	 * system UI flags and requested orientation beforehand and restoring them afterwards.
	 */
	public class FullscreenWebChromeClient extends WebChromeClient {

		public View customView;

		public int originalSystemUiVisibility;

		public int originalOrientation;

		public CustomViewCallback customViewCallback;

		public Bitmap getDefaultVideoPoster() {

			// Poster the WebView shows for a video before it plays, decoded from a bundled
			// drawable.
			return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_vibrant);

		}

		/**
		 * Undoes onShowCustomView: removes the view, restores the UI flags and orientation, then
		 * notifies the WebView through the saved callback. It needs a prior show, because
		 * customViewCallback is dereferenced.
		 */
		@Override
		public void onHideCustomView() {

			((FrameLayout) getWindow().getDecorView()).removeView(customView);

			customView = null;

			getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);

			setRequestedOrientation(originalOrientation);

			customViewCallback.onCustomViewHidden();

			customViewCallback = null;

		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// A second show while a view is already up hides the current one and returns without
			// showing the new view.
			if (customView != null) {

				onHideCustomView();

				return;

			}

			customView = view;

			// Saved before switching to immersive mode so that onHideCustomView can restore them.
			originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

			originalOrientation = getRequestedOrientation();

			customViewCallback = callback;

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			((FrameLayout) getWindow().getDecorView()).addView(customView, params);

			// Immersive, stable-layout fullscreen that hides both the status bar and the
			// navigation bar while the video plays.
			getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		}

	}

	public class UrlLoadingWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation, including links tapped in the ebook, loads inside this same
			// WebView. Returning true tells the WebView the load was handled here.
			view.loadUrl(url);
			return true;
		}

	}

}
