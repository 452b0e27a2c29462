/*
 * Drives the screen shown after a quiz. It counts the score up on screen, reveals the rating image
 * and level progress, and offers sharing, a rating prompt and a challenge sticker, logging each
 * step to Flurry and Amplitude. onScreenLoad reads the session, updates the daily game counter and
 * fires the INSERT_DATES local API call, whose outcome onDataSourceLoaded logs. The framework's
 * load event for MAIN_VIEW_result reaches handleMainViewLoadevent, which builds the sound players
 * and starts a countdown timer; its onFinish calls showResult, which in turn schedules
 * updateProgressBar and logScreenLoadedEvent. State is shared mainly through framework session
 * keys such as marks, set, category, postadaction and missedcallpopup, and most exits lead back to
 * the "question" screen through takeAnotherQuiz.
 */
package com.torvalin.spellinggame;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.applovin.sdk.AppLovinSdkUtils;
import com.configureit.apicall.utils.IApiConstants;
import com.configureit.citapp.BaseFragment;
import com.configureit.citapp.CITScreen;
import com.configureit.gesture.CITGesture;
import com.configureit.screennavigation.CITCoreActivity;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one inflated view across view re-creations through getV/setV, so view fields and listeners
 * set on earlier loads stay attached to the same hierarchy.
 */
public class Result extends BaseFragment {
	
	/**
	 * Root of the result layout; it is registered with setV on first inflation and read back with
	 * getV afterwards, so it outlives a single onCreateView/onDestroyView cycle.
	 */
	View mainView;
	private ProgressBar progressBar;
	private LottieAnimationView lockAnimationView;
	/**
	 * Set on attach and used for resources, the media players, the audio service and the share
	 * PendingIntents, so those calls need the fragment to be attached first.
	 */
	private Context mContext;
	private LottieAnimationView animationView;

	/**
	 * Assigned at the end of handleMainViewLoadevent; showChallenge, the IMAGE_VIEW21 tap handler
	 * and onDeviceBack all use it, so they depend on that load having run.
	 */
	LottieAnimationView stickerAnimationView;
	private LottieAnimationView ratingAnimationView;

	private LottieAnimationView lottieAnimationViewStar1,lottieAnimationViewStar2,lottieAnimationViewStar3;
	AppEventsLogger logger = AppEventsLogger.newLogger(getContext());



	final String TAG = getClass().getName();

	private final String TAG1 = Result.class.getSimpleName();

	/**
	 * Holds the last position passed to removeGridItem(int).
	 */
	int removeGridItem;
	String resultImage;

	int result_marks=0;
	String appShareMessage;
	/**
	 * Score parsed from the session in onScreenLoad; if parsing fails it keeps its previous value,
	 * 0 on a fresh instance. The 80, 60 and 50 thresholds below all read this field.
	 */
	int marks;
	/**
	 * Kept so a repeat main view load can cancel the previous countdown before starting a new one.
	 */
	CountDownTimer timer = null;
	Random ran = new Random();
	
	int random = 0;
	String shareImage;

	/**
	 * Countdown length in milliseconds, set in handleMainViewLoadevent and read by the timer's
	 * onTick.
	 */
	int time;
	
	/**
	 * Created on each main view load and released at the start of the next one; the silent and
	 * vibrate ringer modes mute all four.
	 */
	private MediaPlayer countdownPlayer,resultPlayer,successPlayer,clickPlayer;

	private LinearLayout mAdContainer;

	/**
	 * Day of the year as text, for example "45" for the 45th day, compared against the stored
	 * games_played_date.
	 */
	private String today;

	private int moPubNativeLoaded = 0;
	private int isReady = 0;
	int hideNameRibbon = 0;

	/**
	 * Both attach overloads funnel into _onAttach so mContext is set whichever one the host calls;
	 * a second call simply overwrites the field.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		_onAttach(activity);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		_onAttach(context);
	}

	private void _onAttach(final Context context) {
		mContext = context;
	}

	/**
	 * The view is detached from its parent here because it is reused by the next onCreateView, and
	 * Android refuses to add a view that still has a parent.
	 */
	@Override
	public void onDestroyView() {
		mainView = getV();
		super.onDestroyView();
		if (mainView != null) {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) parent.removeView(mainView);
		}
	}

	/**
	 * Inflates the layout only the first time; afterwards the cached view is returned after being
	 * detached from any old parent, for the same one-parent rule.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mainView = getV();
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.result, container, false);
			setV(mainView);
		} else {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) parent.removeView(mainView);
		}
		return mainView;
	}

	/**
	 * Converts density-independent pixels to pixels with the current display metrics; for example
	 * 16 dp at density 2.0 gives 32, and the cast truncates any fraction.
	 */
	private static int convertDpToPixels(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}

	/**
	 * Logs "Result - Take Another Quiz" to Amplitude with five session values; if building the
	 * JSON throws, the error is printed and the event is still sent with whatever properties were
	 * already added.
	 */
	private void amplitudeNextQuiz() {
		{

			JSONObject eventProperties = new JSONObject();
			try {
				eventProperties
						.put("Type", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "postadaction"))
						.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"))
						.put("Set", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"))
						.put("Quiz Source", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "quiz_source"))
						.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"ratingdummy"));
			} catch (JSONException exception) {
				System.err.println("Invalid JSON");
				exception.printStackTrace();
			}
			Amplitude.getInstance().logEvent("Result - Take Another Quiz", eventProperties);

		}
	}

	/**
	 * Keeps a per-day game count: when the stored date equals today it increments the count, for
	 * example "3" becomes "4"; otherwise it restarts at "1" and stores today's date. If the stored
	 * count is not a number, the exception is printed and the value is left unchanged.
	 */
	private void updateGamesPlayed() {
		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"games_played_date").equalsIgnoreCase(today)){
			try {
				int gamesPlayed = Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "games_played_today"));
				// The key is removed before the new value is saved, the same remove-then-save
				// pattern this class uses for every counter it updates.
				removeSession("games_played_today");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "games_played_today", String.valueOf(gamesPlayed + 1), false);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			removeSession("games_played_today");
			removeSession("games_played_date");
			CITCoreActivity.saveSessionValue(getCitCoreActivity(), "games_played_today", "1", false);
			CITCoreActivity.saveSessionValue(getCitCoreActivity(), "games_played_date", today, false);
		}
		// A HIDDEN value of "0" shows a control and "1" hides it throughout this class; the label
		// value carries HTML bold tags around the count.
		changeObjectProperty(R.id.LABEL_Games_Played, ConfigTags.PROPERTY_TYPE.HIDDEN,"0");
		changeObjectProperty(R.id.LABEL_Games_Played, ConfigTags.PROPERTY_TYPE.VALUE,"Games played today: <b>"+getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"games_played_today")+"</b>");
	}

	/**
	 * today must be set before updateGamesPlayed runs, because that method compares the stored
	 * date with it.
	 */
	@Override
	public void onScreenLoad() {
		super.onScreenLoad();

		today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		updateGamesPlayed();

		// Clears the newuser flag and sets categoryad whenever a result is shown.
		CITCoreActivity.saveSessionValue(getCitCoreActivity(), "newuser", "0", true);
		CITCoreActivity.saveSessionValue(getCitCoreActivity(), "categoryad", "1", true);
		// A missing or non-numeric marks value is only logged as a parse error; marks then keeps
		// its old value and every score bucket below is chosen from it.
		try {
			marks = Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "marks"));
		} catch (Exception e) {
			FlurryAgent.logEvent("Result - Parse Error");
		}

		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("Set",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
		articleParams.put("Case",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"ratingdummy"));
		FlurryAgent.logEvent("Result - Screen Loaded",articleParams);

		((View) findControlByID("IMAGE_VIEW21").getControlAsObject())
				.setOnTouchListener(new CITGesture(getCitCoreActivity()) {
					// A single tap on IMAGE_VIEW21 closes the sticker overlay: it stops the slide
					// animation, hides the sticker and its two backdrop images, resets
					// missedcallpopup to "0" so the back key leaves the screen again, and stops
					// the Lottie animation.
					@Override
					public void singleFingerTap(View v) {
						FlurryAgent.logEvent("Result - Dismiss Sticker");
						mainView.findViewById(R.id.Sticker).clearAnimation();
						changeObjectProperty(R.id.Sticker, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
						changeObjectProperty(R.id.IMAGE_VIEW21, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
						changeObjectProperty(R.id.IMAGE_VIEW31, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
						CITCoreActivity.saveSessionValue(getCitCoreActivity(), "missedcallpopup", "0", true);
						stickerAnimationView.setVisibility(View.GONE);
						stickerAnimationView.pauseAnimation();
					}
				});

		// Sticker image name derived from the category, for example category "dog" gives "dog_2".
		resultImage = getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category") + "_2";

		// A LinkedHashMap keeps the record fields in insertion order. The fields are filled as
		// written: Date from marks, Title from yourname, Category, Field1 from friendname, Field2
		// from set, Field3 from quiz_name and Field4 from resultImage.
		LinkedHashMap<String, Object> recordValues = new LinkedHashMap<>();
		addApiParams(recordValues, "Date", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "marks"));
		addApiParams(recordValues, "Title", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname"));
		addApiParams(recordValues, "Category", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"));
		addApiParams(recordValues, "Field1", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"));
		addApiParams(recordValues, "Field2", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
		addApiParams(recordValues, "Field3", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "quiz_name"));
		addApiParams(recordValues, "Field4", resultImage);

		// Starts the INSERT_DATES local API call with no progress indicator; its outcome arrives
		// in onDataSourceLoaded under that data source id.
		handleLocalApiCall(R.id.result_score, "INSERT_DATES", "insert_dates", IApiConstants.ProgressBarType.NONE, "Please wait...", recordValues, getInputParams(), ConfigTags.CONTROL_EVENTS.CLICK);

	}

	/**
	 * Buckets the score into marksRange, for example 75 gives "60-80" and 50 gives "50-60"; the
	 * BUTTON11 and BUTTON12 handlers later read marksRange, so they see the bucket set by the last
	 * call here.
	 */
	private void logScreenLoadedEvent() {
		if (marks >= 80) {
			marksRange = "80-100";
		} else if (marks >= 60) {
			marksRange = "60-80";
		} else if (marks >= 50) {
			marksRange = "50-60";
		} else {
			marksRange = "0-50";
		}
		// The locale's text form, for example "en_US", is cut to its first two characters, "en",
		// and compared with the session language ignoring case; a mismatch sets language_changed
		// to "Yes", and nothing here resets it.
		String app_locale = mContext.getResources().getConfiguration().locale+"";
		if(!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"language").equalsIgnoreCase(app_locale.substring(0,2))){
			CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language_changed", "Yes", true);
		}

		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties
					.put("Set", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"))
					.put("Score",marksRange)
					.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"))
					.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"))
					.put("LanguageChanged", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language_changed"))
					.put("Sticker Shown", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "show_sticker"))
					.put("Quiz Source", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "quiz_source"))
					.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
		} catch (JSONException exception) {
			System.err.println("Invalid JSON");
			exception.printStackTrace();
		}
		Amplitude.getInstance().logEvent("Result - Screen Loaded", eventProperties);

	}

	/**
	 * Stores where the next quiz was started from, which the Amplitude events read back as "Quiz
	 * Source".
	 */
	private void quizSource(String source) {
		CITCoreActivity.saveSessionValue(getCitCoreActivity(), "quiz_source", source, true);
	}

	/**
	 * Logs the level path and sets another_quiz, then navigates back to the "question" screen
	 * twice: once immediately and once again 500 ms later.
	 */
	private void changeLevel() {
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"));
		articleParams.put("Set",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
		articleParams.put("Case",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"ratingdummy"));
		FlurryAgent.logEvent("Result - Take Another Quiz", articleParams);
		FlurryAgent.logEvent("Result - Success", articleParams);
		FlurryAgent.logEvent("Result - Level");
		CITCoreActivity.saveSessionValue(getCitCoreActivity(), "another_quiz", "1", true);
		onBack("question", false, false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onBack("question", false, false);
			}
		},500);
	}

	/**
	 * Sets another_quiz, asks the host CITScreen to show an interstitial ad only while the
	 * fragment is attached, and navigates back to "question" 500 ms later.
	 */
	private void changeCategory() {
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"));
		articleParams.put("Set",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
		articleParams.put("Case",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"ratingdummy"));
		FlurryAgent.logEvent("Result - Take Another Quiz", articleParams);
		FlurryAgent.logEvent("Result - Success", articleParams);
		FlurryAgent.logEvent("Result - Category");
		CITCoreActivity.saveSessionValue(getCitCoreActivity(), "another_quiz", "1", true);
		if(getActivity() != null) {
			((CITScreen) getActivity()).showInterstitialAd();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onBack("question", false, false);
			}
		},500);
	}

	/**
	 * Maps the data source id to a case number first, then acts on it; only INSERT_DATES is
	 * handled, and any other id falls through both switches.
	 */
	@Override
	public void onDataSourceLoaded(CITControl control, String dataSourceId,
			ArrayList<Object> output, ArrayList<Object> inputParams) {

		int checkDataSourceID = -1;

		// The stored input parameters are dropped before the new ones are set, so values from an
		// earlier callback are not reused.
		this.inputParams = null;
		setInputParams(inputParams);
		if (control != null)
			control.setDataSourceId(dataSourceId);
		switch (dataSourceId) {
			case "INSERT_DATES":
				checkDataSourceID = 0;
				break;
		}
		switch (checkDataSourceID) {
			case 0:
				// A response success value of "1" counts as saved; any other value, including an
				// empty one, is logged as a failed insert.
				if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "success").equalsIgnoreCase("1")) {
					FlurryAgent.logEvent("Result - Saved");
				} else {
					FlurryAgent.logEvent("Result - Insert API Failed");
				}
				break;
		}

		// The control's data source id is only set while this callback runs and is cleared
		// afterwards, so later reads of the control do not see it.
		if (control != null)
			control.setDataSourceId(null);
	}

	/**
	 * A postadaction of "bff" leads to changeLevel; any other value leads to changeCategory.
	 * playAgain and onDeviceBack set postadaction to "another_friend" first, so both of them
	 * always take the changeCategory path.
	 */
	private void takeAnotherQuiz() {
		if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "postadaction").equalsIgnoreCase("bff")) {
			changeLevel();
		} else{
			changeCategory();
		}
	}
	
	@Override
	public void onViewWillAppear() {
		super.onViewWillAppear();
		FlurryAgent.logEvent("Result - Screen Viewed");

	}

	@Override
	public void onViewDidAppear() {
		super.onViewDidAppear();

	}

	@Override
	public void onViewWillDisAppear() {
		super.onViewWillDisAppear();

	}
	
	/**
	 * The share_app template's "xxx" and "yyy" placeholders are replaced by the friend's name and
	 * the score before sending.
	 */
	private void shareApp() {
		appShareMessage = getResources().getString(R.string.share_app)
				.replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"))
				.replace("yyy", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "marks"));
		sendAppShare();
	}

	/**
	 * Sends the message plus a store listing link, with the session language and a category
	 * referrer appended, through the system chooser; the PendingIntent targets
	 * MyBroadcastReceiver2 with request code 0.
	 */
	private void sendAppShare() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, appShareMessage+"https://play.google.com/store/apps/details?id=com.torvalin.spellinggame&hl="+getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language")+"&referrer=utm_source%3D"+getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"));
		intent.setType("text/plain");

		PendingIntent pendingIntent;
		// Android 12 and above require an explicit mutability flag on a PendingIntent; mutable is
		// used there so the chooser can add the picked app. Older versions use FLAG_UPDATE_CURRENT.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, MyBroadcastReceiver2.class),
					PendingIntent.FLAG_MUTABLE);
		} else {
			pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, MyBroadcastReceiver2.class),
					PendingIntent.FLAG_UPDATE_CURRENT);
		}

		// The chooser overload that takes an IntentSender callback exists from API 22, so older
		// devices get a chooser without the callback to the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			startActivity(Intent.createChooser(intent, null, pendingIntent.getIntentSender()));
		} else {
			startActivity(Intent.createChooser(intent, null));
		}
	}

	/**
	 * The chooser is started first; the Flurry and Amplitude events are logged afterwards in the
	 * same call, with the score bucketed the same way as in logScreenLoadedEvent.
	 */
	private void share() {
		shareApp();
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("Case",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"ratingdummy"));
		articleParams.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"));
		if(marks >= 80) {
			articleParams.put("Score","80-100");
		} else if (marks >= 60){
			articleParams.put("Score","60-80");
		} else if (marks >= 50){
			articleParams.put("Score","50-60");
		} else {
			articleParams.put("Score","0-50");
		}
		FlurryAgent.logEvent("Result - Share", articleParams);
		FlurryAgent.logEvent("Result - Success", articleParams);

		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties
					.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"))
					.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
		} catch (JSONException exception) {
			System.err.println("Invalid JSON");
			exception.printStackTrace();
		}
		Amplitude.getInstance().logEvent("Result - Share", eventProperties);
	}

	/**
	 * Records "Play Again" as the quiz source and sets postadaction to "another_friend" before
	 * logging, so the closing takeAnotherQuiz call goes through changeCategory.
	 */
	private void playAgain() {
		quizSource("Play Again");
		CITCoreActivity.saveSessionValue(getCitCoreActivity(), "postadaction", "another_friend", true);

		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("Case",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"ratingdummy"));
		FlurryAgent.logEvent("Result - Another Friend", articleParams);
		FlurryAgent.logEvent("Result - Success", articleParams);

		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties
					.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"))
					.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
		} catch (JSONException exception) {
			System.err.println("Invalid JSON");
			exception.printStackTrace();
		}
		Amplitude.getInstance().logEvent("Result - Play Again", eventProperties);

		takeAnotherQuiz();
	}



	/**
	 * Dispatches taps by control id; every tap first stores the input params and hides the soft
	 * keyboard.
	 */
	@Override
	public void onClickEvent(CITControl ctrl, int controlId, View control, ArrayList<Object> inputParams) {
		setInputParams(inputParams);
		hideSoftKeyboard(control);
		
		switch (controlId) {
			
			case R.id.BUTTON8:
				playAgain();
				break;

			case R.id.BUTTON9:
				share();
				break;

			// Moves on to the next level and returns to the question screen with the category
			// forced to "bff".
			case R.id.BUTTON10:
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "another_quiz", "1", true);
				int level = 0, newLevel = 0;
				try {
					// If set is not a number, level stays 0 and newLevel becomes 1.
					level = Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// After the last level, start again from the first one
				if(level == 122) {
					// For example set "122" wraps to 1, while set "7" becomes 8.
					newLevel = 1;
				} else {
					newLevel = ++level;
				}

				// Levels 1, 3, 7, 11 and 15 raise the show_feedback flag instead of showing an ad;
				// for example a new level of 3 sets the flag, while 8 asks the host for an
				// interstitial, and only when the fragment is attached.
				if((newLevel == 3) || (newLevel == 7) || (newLevel == 11) || (newLevel == 15) || (newLevel == 1)) {
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "show_feedback", "1", true);
				} else {
					if(getActivity() != null) {
						((CITScreen) getActivity()).showInterstitialAd();
					}
				}
				// The old set value is removed before the new one is saved, matching the pattern
				// used for the other counters here.
				removeSession("set");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "set", String.valueOf(newLevel), false);
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "category", "bff", true);
				onBack("question", false, false);
				FlurryAgent.logEvent("Result - Take Another Quiz");
				break;
				
			// Shares the challenge text built from the share_challenge template, with the same
			// link format as sendAppShare; the chooser callback goes to MyBroadcastReceiver.
			case R.id.ShareSticker:
				Map<String, String> articleParams12 = new HashMap<String, String>();
				articleParams12.put("Case",getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"ratingdummy"));
				articleParams12.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"));
				FlurryAgent.logEvent("Result - Share Sticker", articleParams12);
				FlurryAgent.logEvent("Result - Success", articleParams12);

				JSONObject eventProperties12 = new JSONObject();
				try {
					eventProperties12
							.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"))
							.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
				} catch (JSONException exception) {
					System.err.println("Invalid JSON");
					exception.printStackTrace();
				}
				Amplitude.getInstance().logEvent("Result - Challenge Share", eventProperties12);


				String shareMessage = getResources().getString(R.string.share_challenge)
						.replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"))
						.replace("yyy", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "marks"));
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, shareMessage + "https://play.google.com/store/apps/details?id=com.torvalin.spellinggame&hl=" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "&referrer=utm_source%3D" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"));
				intent.setType("text/plain");

				PendingIntent pendingIntent;
				// Same mutability rule as in sendAppShare, but this callback goes to
				// MyBroadcastReceiver instead of MyBroadcastReceiver2.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, MyBroadcastReceiver.class),
							PendingIntent.FLAG_MUTABLE);
				} else {
					pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, MyBroadcastReceiver.class),
							PendingIntent.FLAG_UPDATE_CURRENT);
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
					startActivity(Intent.createChooser(intent, null, pendingIntent.getIntentSender()));
				} else {
					startActivity(Intent.createChooser(intent, null));
				}
				break;

			// The "does not like the app" answer: it records apprating "1", hides the feedback
			// card and its backdrop, logs with the current marksRange, and shows an alert whose
			// answer alertButtonClicked handles under the name "BUTTON11".
			case R.id.BUTTON11:
				removeSession("apprating");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
				changeObjectProperty(R.id.Feedback, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW25, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				FlurryAgent.logEvent("Result - DoesNotLikeTheApp");

				JSONObject eventProperties23 = new JSONObject();
				try {
					eventProperties23
							.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"))
							.put("Score",marksRange)
							.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
				} catch (JSONException exception) {
					System.err.println("Invalid JSON");
					exception.printStackTrace();
				}
				Amplitude.getInstance().logEvent("Result - DoesNotLikeTheApp", eventProperties23);
				showAlert(R.id.BUTTON11, "", mContext.getResources().getString(R.string.feedback),mContext.getResources().getString(R.string.Not_Now_Go));
				break;

			// The "likes the app" answer: it records apprating, hides the feedback card, shows the
			// RATING panel with its backdrop, and sets missedcallpopup to "1" so the back key
			// closes the panel instead of leaving.
			case R.id.BUTTON12:
				removeSession("apprating");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
				changeObjectProperty(R.id.Feedback, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW25, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "missedcallpopup", "1", true);
				FlurryAgent.logEvent("Result - LikeTheApp");

				JSONObject eventProperties24 = new JSONObject();
				try {
					eventProperties24
							.put("Category", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category"))
							.put("Score",marksRange)
							.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
				} catch (JSONException exception) {
					System.err.println("Invalid JSON");
					exception.printStackTrace();
				}
				Amplitude.getInstance().logEvent("Result - LikeTheApp", eventProperties24);

				// Starts the panel one full view height below its place and slides it up over 500
				// ms; fill-after keeps it in place when the slide ends.
				ratingSlide = new TranslateAnimation(0, 0, (mainView.getHeight()), 0);
				ratingSlide.setDuration(500);
				ratingSlide.setFillAfter(true);
				mainView.findViewById(R.id.RATING).startAnimation(ratingSlide);

				// Runs 750 ms later, after the 500 ms slide has ended: it swaps the thank-you
				// image for the rating text and buttons, starts the rating Lottie animation and
				// clears the finished slide.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						changeObjectProperty(R.id.ThankYouImage, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
						changeObjectProperty(R.id.RatingText, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
						changeObjectProperty(R.id.GoToPlayStore, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
						changeObjectProperty(R.id.Later, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
						mainView.findViewById(R.id.animation_view5).setVisibility(View.VISIBLE);
						ratingAnimationView = mainView.findViewById(R.id.animation_view5);
						ratingAnimationView.playAnimation();
						mainView.findViewById(R.id.RATING).clearAnimation();
					}
				},750);
				break;

			// Closes the rating panel, resets missedcallpopup and opens the store listing through
			// openURL in external mode.
			case R.id.GoToPlayStore:
				removeSession("apprating");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
				changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW25, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "missedcallpopup", "0", true);
				FlurryAgent.logEvent("Result - Go To Play Store");
				Amplitude.getInstance().logEvent("Result - Go To Play Store");
				openURL("https://play.google.com/store/apps/details?id=com.torvalin.spellinggame","EXTERNAL");
				break;

			// Closes the rating panel and records apprating "1" without opening the store.
			case R.id.Later:
				FlurryAgent.logEvent("Result - Later");
				changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				changeObjectProperty(R.id.IMAGE_VIEW25, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "missedcallpopup", "0", true);
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
				break;

			// Shows the sticker overlay again and sets missedcallpopup to "1" so the back key will
			// close it.
			case R.id.BUTTON13:
				changeObjectProperty(R.id.Sticker, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.IMAGE_VIEW21, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.IMAGE_VIEW31, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				CITCoreActivity.saveSessionValue(getCitCoreActivity(), "missedcallpopup", "1", true);
				FlurryAgent.logEvent("Result - See Sticker");
				break;

		}
	}
	
	/**
	 * Only the alert raised by BUTTON11 is handled; a selectedButtonIndex of "1" opens the
	 * "feature" screen with webview set to "problem", and any other index just closes the alert.
	 */
	@Override
	public void alertButtonClicked(CITControl ctrl, String control, String value, int buttonLoc, ArrayList<Object> inputParams) {
		setInputParams(inputParams);
		
		int checkControl = -1;
		switch (control) {
			case "BUTTON11":
				checkControl = 0;
				break;
		}
		switch (checkControl) {
			case 0:
				if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "problem", true);
					redirect("feature", getCitCoreActivity().getFragmentFromLayout("feature"), "push", true, false, false, false);
					FlurryAgent.logEvent("Result - Feedback");
				}
				break;
		}
	}

	@Override
	public void onLoad(String control, int id, ArrayList<Object> inputParams) {
		super.onLoad(control, id, inputParams);
		
		// The control name is looked up to get its view, and the load is handled only while that
		// view is visible.
		View view = (View) findControlByID(control).getControlAsObject();
		
		if (view.getVisibility() == View.VISIBLE) {
			setInputParams(inputParams);
			switch (id) {
				case R.id.MAIN_VIEW_result:
					handleMainViewLoadevent();
					break;
			}
		}
	}

	/**
	 * Always consumes the back key. When missedcallpopup is "1", it closes the sticker, rating
	 * panel and their backdrops and stays on the screen; otherwise it sets postadaction to
	 * "another_friend" and leaves through changeCategory.
	 */
	@Override
	public boolean onDeviceBack() {

		if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "missedcallpopup").equalsIgnoreCase("1")) {
			mainView.findViewById(R.id.Sticker).clearAnimation();
			changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.Sticker, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW25, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW21, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			changeObjectProperty(R.id.IMAGE_VIEW31, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
			CITCoreActivity.saveSessionValue(getCitCoreActivity(), "missedcallpopup", "0", true);
			stickerAnimationView.setVisibility(View.GONE);
			stickerAnimationView.pauseAnimation();
			FlurryAgent.logEvent("Result - RatingClosed - Back");
		} else {
			FlurryAgent.logEvent("Result - Back");
			CITCoreActivity.saveSessionValue(getCitCoreActivity(), "postadaction", "another_friend", true);
			takeAnotherQuiz();
		}

		return true;
	}

	/**
	 * Score bucket text written by logScreenLoadedEvent; it stays null until showResult has run.
	 */
	String marksRange;

	/**
	 * Picks one of two messages for the score tier: nextInt(2) gives 0 or 1, so each string array
	 * needs at least two entries. A score of exactly 100 has its own tier, for example 100 uses
	 * result_string_5 and 85 uses result_string_4.
	 */
	private void fetchResultString() {
		Random random = new Random();
		int minimum = 0;
		int maximum = 2;
		int randomInt = random.nextInt(maximum - minimum);
		String resultString = null;
		if(marks == 100){
			resultString = mContext.getResources().getStringArray(R.array.result_string_5)[randomInt];
		} else if(marks >= 80){
			resultString = mContext.getResources().getStringArray(R.array.result_string_4)[randomInt];
		} else if(marks >= 60){
			resultString = mContext.getResources().getStringArray(R.array.result_string_3)[randomInt];
		} else if(marks >= 50){
			resultString = mContext.getResources().getStringArray(R.array.result_string_2)[randomInt];
		} else {
			resultString = mContext.getResources().getStringArray(R.array.result_string_1)[randomInt];
		}
		changeObjectProperty(R.id.result_string, ConfigTags.PROPERTY_TYPE.HIDDEN,"0");
		changeObjectProperty(R.id.result_string, ConfigTags.PROPERTY_TYPE.VALUE,resultString);
		Log.d("ResultString",""+resultString);
	}
	
	/**
	 * Runs on each load of the main view: it rebuilds the sound players, records the ringer mode,
	 * computes the countdown length, bumps the lifetime game count, starts the score count-up and
	 * advances the sticker counter for high scores.
	 */
	public void handleMainViewLoadevent() {
		// The players of an earlier load of the cached view are released before new ones are made.
		if (countdownPlayer != null) {
			countdownPlayer.release();
			resultPlayer.release();
			successPlayer.release();
			clickPlayer.release();
		}
		countdownPlayer = MediaPlayer.create(mContext, R.raw.countdown);
		resultPlayer = MediaPlayer.create(mContext, R.raw.result);
		successPlayer = MediaPlayer.create(mContext, R.raw.success);
		clickPlayer = MediaPlayer.create(mContext, R.raw.button_click);

		// Silent and vibrate modes both mute every player and report "silent"; normal mode sets
		// full volume; any other mode reports "normal" and leaves the players' volume as it is.
		AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		String ringerMode = "";
		switch( am.getRingerMode() ) {
			case AudioManager.RINGER_MODE_SILENT:
				ringerMode = "silent";
				countdownPlayer.setVolume(0, 0);
				resultPlayer.setVolume(0, 0);
				successPlayer.setVolume(0, 0);
				clickPlayer.setVolume(0, 0);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				ringerMode = "silent";
				countdownPlayer.setVolume(0, 0);
				resultPlayer.setVolume(0, 0);
				successPlayer.setVolume(0, 0);
				clickPlayer.setVolume(0, 0);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				ringerMode = "normal";
				countdownPlayer.setVolume(1, 1);
				resultPlayer.setVolume(1, 1);
				successPlayer.setVolume(1, 1);
				clickPlayer.setVolume(1, 1);
				break;
			default:
				ringerMode = "normal";
				break;
		}

		// The ringer mode is stored as an Amplitude user property rather than as an event.
		Identify identify = new Identify().set("RingerMode",ringerMode);
		Amplitude.getInstance().identify(identify);

		// Count-up duration: 25 ms per mark plus a 500 ms lead-in
		try {
			// For example marks 80 gives 80 × 25 + 500 = 2500 ms; if marks is not a number, time
			// keeps its previous value.
			time = ((Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "marks"))) * 25) + 500;
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// A lifetime game count: an empty value starts at 1, otherwise the stored number is
		// incremented; a non-numeric value throws, the stack trace is printed and the count is
		// left as it was.
		try {
			int games_played;
			if(!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "games_played"))) {
				games_played = Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "games_played")) + 1;
			} else {
				games_played = 1;
			}
			removeSession("games_played");
			CITCoreActivity.saveSessionValue(getCitCoreActivity(), "games_played", String.valueOf(games_played), false);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Cancels a countdown from an earlier load so two timers never write the score at once.
		if (timer != null) timer.cancel();
		// Ticks every 25 ms. During the first 500 ms nothing is shown; after that the score shown
		// is (elapsed − 500) / 25. For example, with time 2500 and 1500 ms left, 1000 ms have
		// passed and the label shows 20.
		timer = new CountDownTimer(time, 25) {
			@Override
			public void onTick(long millisUntilFinished) {
				if(millisUntilFinished < (time - 500)) {
					changeObjectProperty(R.id.result_score, ConfigTags.PROPERTY_TYPE.VALUE, String.valueOf((time - millisUntilFinished - 500)/25));
				}
					
			}
			
			// At the end it stops the countdown sound and calls showResult, which writes the exact
			// score; scores of 80 or more also get the success sound and the confetti animation.
			@Override
			public void onFinish() {
				countdownPlayer.stop();
				showResult();
				if (marks >= 80) {
					successPlayer.start();
					((LottieAnimationView) mainView.findViewById(R.id.animation_view_confetti)).playAnimation();
				}
			}
		};

			changeObjectProperty(R.id.result_score, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
			changeObjectProperty(R.id.result_title, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
			changeObjectProperty(R.id.result_title2, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
			changeObjectProperty(R.id.result_title4, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");

			timer.start();
			countdownPlayer.start();
		// For scores of 80 or more the sticker counter rises by one step per result. The checks
		// run from "3" down to empty so each pass moves it only once: "1" becomes "2", and the "1"
		// check has already run. A stored "4" matches no check and stays.
		if (marks >= 80) {

				if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "sticker").equalsIgnoreCase("3")) {
					removeSession("sticker");
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "sticker", "4", false);
				}
				if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "sticker").equalsIgnoreCase("2")) {
					removeSession("sticker");
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "sticker", "3", false);
				}
				if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "sticker").equalsIgnoreCase("1")) {
					removeSession("sticker");
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "sticker", "2", false);
				}
				if (TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "sticker"))) {
					removeSession("sticker");
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "sticker", "1", false);
				}

			// Clipping a view to its outline needs API 21.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mainView.findViewById(R.id.IMAGE_VIEW20).setClipToOutline(true);
			}


		}
		// Set here so the sticker handlers, which run later, have the Lottie view.
		stickerAnimationView = mainView.findViewById(R.id.animation_view);

	}
	
	/**
	 * Tells the framework that only MAIN_VIEW_result has a load event, which is why onLoad expects
	 * that id.
	 */
	@Override
	public boolean isControlLoadEventConfigured(String control) {
		boolean loadEventConfigured = false;
		if ("MAIN_VIEW_result".equalsIgnoreCase(control)) {
			loadEventConfigured = true;
		}
		return loadEventConfigured;
	}

	/**
	 * Shows the calculating_score text in result_title4 and stores the position in the
	 * removeGridItem field.
	 */
	private void removeGridItem(int position) {
		changeObjectProperty(R.id.result_title4, ConfigTags.PROPERTY_TYPE.VALUE, mContext.getResources().getString(R.string.calculating_score));
		removeGridItem = position;
	}



	/**
	 * Only for scores of 80 or more, and not for the dog or cat categories: after 6 seconds it
	 * slides the sticker up from below, fills its two texts, sets missedcallpopup to "1", plays
	 * the sticker animation and the result sound.
	 */
	private void showChallenge() {
		if(marks >= 80 && !getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("dog") && !getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("cat")) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					stickerSlide = new TranslateAnimation(0, 0, (mainView.getHeight()), 0);
					stickerSlide.setDuration(500);
					stickerSlide.setFillAfter(true);
					changeObjectProperty(R.id.Sticker, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
					changeObjectProperty(R.id.StickerText, ConfigTags.PROPERTY_TYPE.VALUE, mContext.getResources().getString(R.string.challenge_text_1));
					changeObjectProperty(R.id.stickerText, ConfigTags.PROPERTY_TYPE.VALUE, mContext.getResources().getString(R.string.challenge_text_dc));
					changeObjectProperty(R.id.IMAGE_VIEW21, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
					changeObjectProperty(R.id.IMAGE_VIEW31, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
					mainView.findViewById(R.id.Sticker).startAnimation(stickerSlide);
					CITCoreActivity.saveSessionValue(getCitCoreActivity(), "missedcallpopup", "1", true);
					stickerAnimationView.setVisibility(View.VISIBLE);
					stickerAnimationView.playAnimation();
					resultPlayer.start();
					FlurryAgent.logEvent("Result - Sticker Displayed");
				}
			},6000);
		}
	}

	/**
	 * Slide animations are kept in fields because delayed callbacks set them on views long after
	 * the method that built them has returned.
	 */
	TranslateAnimation slideAnimation;
	TranslateAnimation ratingSlide;
	TranslateAnimation stickerSlide;
	TranslateAnimation resultSlide,levelSlide;

	/**
	 * Reveals the result once the count-up ends: it fades in the level title with a gradient,
	 * scales in the rating image, and after 1 second shows the buttons and the level progress; it
	 * also writes the exact score, logs the score bucket and finally fills marksRange through
	 * logScreenLoadedEvent.
	 */
	private void showResult() {
		
		changeObjectProperty(R.id.result_title4, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
		// Both slides start one view height below their place; resultSlide takes 1500 ms and
		// levelSlide 2000 ms, with fill-after keeping the end position.
		resultSlide = new TranslateAnimation(0, 0, (mainView.getHeight()), 0);
		resultSlide.setDuration(1500);
		resultSlide.setFillAfter(true);
		levelSlide = new TranslateAnimation(0, 0, (mainView.getHeight()), 0);
		levelSlide.setDuration(2000);
		levelSlide.setFillAfter(true);

		// Fade in
		Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(1000);

		// One AnimationSet instance is attached to several views below, so they all fade in
		// together over 1000 ms with deceleration.
		AnimationSet fadeInSet = new AnimationSet(false);
		fadeInSet.addAnimation(fadeIn);

		changeObjectProperty(R.id.IMAGE_VIEW39, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
		mainView.findViewById(R.id.IMAGE_VIEW39).setAnimation(fadeInSet);

		changeObjectProperty(R.id.LABEL_LEVEL_TITLE, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
		changeObjectProperty(R.id.LABEL_LEVEL_TITLE, ConfigTags.PROPERTY_TYPE.VALUE, "Level "+getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
		mainView.findViewById(R.id.LABEL_LEVEL_TITLE).setAnimation(fadeInSet);
		TextView levelTitle = mainView.findViewById(R.id.LABEL_LEVEL_TITLE);

		// Vertical gradient on the level title text
		Shader levelTitleGradient = new LinearGradient(0, 0, 0, levelTitle.getTextSize(),
				new int[]{Color.parseColor("#FAF1FF"), Color.parseColor("#E2ABFF")}, null, Shader.TileMode.CLAMP);
		// The shader runs top to bottom over one text-size height, and CLAMP keeps the end colour
		// beyond it.
		levelTitle.getPaint().setShader(levelTitleGradient);

		Animation scaleUp = AnimationUtils.loadAnimation(mContext, R.anim.scale_up);

		mainView.findViewById(R.id.IMAGE_VIEW14).startAnimation(scaleUp);
		changeObjectProperty(R.id.IMAGE_VIEW14, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

		changeObjectProperty(R.id.result_title, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

		
		// Runs 1 second after the count-up ends and reveals the share, replay and take-quiz
		// controls along with the level progress row.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				changeObjectProperty(R.id.BUTTON9, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.IMAGE_VIEW, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.IMAGE_VIEW16, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.IMAGE_VIEW12, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.BUTTON8, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				mainView.findViewById(R.id.BUTTON9).setAnimation(fadeInSet);
				mainView.findViewById(R.id.IMAGE_VIEW).setAnimation(resultSlide);
				mainView.findViewById(R.id.BUTTON8).setAnimation(fadeInSet);
				mainView.findViewById(R.id.IMAGE_VIEW12).setAnimation(fadeInSet);
				mainView.findViewById(R.id.IMAGE_VIEW16).setAnimation(fadeInSet);
				
				// IMAGE_VIEW's slide is cleared and the view hidden right after being set, so of
				// the two only the hidden state remains.
				mainView.findViewById(R.id.IMAGE_VIEW).clearAnimation();
				changeObjectProperty(R.id.IMAGE_VIEW, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
				
				changeObjectProperty(R.id.BUTTON10, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				mainView.findViewById(R.id.BUTTON10).setAnimation(resultSlide);
				progressBar = mainView.findViewById(R.id.progressBar3);
				lockAnimationView = mainView.findViewById(R.id.animation_view_lock);
				changeObjectProperty(R.id.LABEL_LEVEL_BEGIN, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.LABEL_LEVEL_END, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.LABEL_LEVEL_NEXT, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				changeObjectProperty(R.id.IMAGE_VIEW_Milestone, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
				progressBar.setVisibility(View.VISIBLE);
				lockAnimationView.setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.LABEL_LEVEL_BEGIN).setAnimation(resultSlide);
				mainView.findViewById(R.id.LABEL_LEVEL_END).setAnimation(resultSlide);
				mainView.findViewById(R.id.LABEL_LEVEL_NEXT).setAnimation(resultSlide);
				mainView.findViewById(R.id.IMAGE_VIEW_Milestone).setAnimation(resultSlide);
				progressBar.setAnimation(resultSlide);
				lockAnimationView.setAnimation(resultSlide);
				// Called only after progressBar and lockAnimationView are looked up just above,
				// because updateProgressBar uses both.
				updateProgressBar();
				mainView.findViewById(R.id.animation_view_arrow).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.animation_view_arrow).setAnimation(resultSlide);

			}
		},1000);
		// Replaces the last value shown during the count-up with the exact session score.
		changeObjectProperty(R.id.result_score, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "marks"));
		CITCoreActivity.saveSessionValue(getCitCoreActivity(), "show_sticker", "0", true);
		// The bucket picks the rating image: 80 and above shows rating_3, 50 to 79 shows rating_2,
		// and below 50 shows rating_1. An empty marks value skips both the image change and the
		// score event.
		if (!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "marks"))) {
			if (marks >= 80) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("Score", "80-100");
				FlurryAgent.logEvent("Result - Score", articleParams);
				changeObjectProperty(R.id.IMAGE_VIEW14, ConfigTags.PROPERTY_TYPE.VALUE, "rating_3");
			} else if (marks >= 60) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("Score", "60-80");
				FlurryAgent.logEvent("Result - Score", articleParams);
				changeObjectProperty(R.id.IMAGE_VIEW14, ConfigTags.PROPERTY_TYPE.VALUE, "rating_2");
			} else if (marks >= 50) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("Score", "50-60");
				FlurryAgent.logEvent("Result - Score", articleParams);
				changeObjectProperty(R.id.IMAGE_VIEW14, ConfigTags.PROPERTY_TYPE.VALUE, "rating_2");
			} else {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("Score", "0-50");
				FlurryAgent.logEvent("Result - Score", articleParams);
				changeObjectProperty(R.id.IMAGE_VIEW14, ConfigTags.PROPERTY_TYPE.VALUE, "rating_1");
			}

		}



		// Called last, so marksRange is set only after the result is on screen.
		logScreenLoadedEvent();

	}

	// Shows progress within the current block of ten levels and unlocks the next level
	private void updateProgressBar() {
		{
			// If set is not a number, level stays 0 and the bar shows the first block.
			int level = 0;
			try {
				level = Integer.parseInt(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// The block bounds of the level: 37 gives 30 and 40, while 40 gives 40 for both
			// because floor and ceiling agree at multiples of ten. A level from 121 to 129 rounds
			// up to 130, which is capped at 122.
			int minimum = (int) (Math.floor(level / 10.0) * 10);
			int maximum = (int) (Math.ceil(level / 10.0) * 10);
			if (maximum == 130) {
				maximum = 122;
			}
			Log.d("MinMax", minimum + "-" + maximum);

			// Below level 10 the start and end labels keep their layout values.
			if (level >= 10) {
				changeObjectProperty(R.id.LABEL_LEVEL_BEGIN, ConfigTags.PROPERTY_TYPE.VALUE, "Level " + minimum);
				changeObjectProperty(R.id.LABEL_LEVEL_END, ConfigTags.PROPERTY_TYPE.VALUE, "Level " + maximum);
			}
			// After the last level the next one is the first, as BUTTON10 goes.
			final int nextSet = level == 122 ? 1 : level + 1;
			changeObjectProperty(R.id.LABEL_LEVEL_NEXT, ConfigTags.PROPERTY_TYPE.VALUE, "Level " + nextSet);
			// Position within the block, for example 37 gives 7 and 40 gives 0.
			final int progress = (level % 10);
			progressBar.setProgress(progress);
			// Posted so it runs after layout, when the bar's width and position are measured.
			mainView.post(new Runnable() {
				@Override
				public void run() {
					// The lock is placed progress tenths along the bar plus 1.1 times the bar's x;
					// for example width 500, progress 7 and x 20 give 350 + 22 = 372.
					lockAnimationView.setX((float) (((progressBar.getWidth()*progress)/10.0) + progressBar.getX()*1.1));
					mainView.findViewById(R.id.LABEL_LEVEL_NEXT).setX((float) ((progressBar.getWidth() * progress) / 10.0));
				}
			});

			// After 5 seconds the bar moves to the next level's position, then the lock animation
			// plays and, when it ends, the label reads "Level N unlocked!" and the result sound
			// plays.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// A next level at a multiple of ten fills the bar instead of emptying it: 38
					// gives 8, and 40 gives 10 rather than 0.
					int iterateBy = nextSet % 10 != 0 ? nextSet % 10 : 10;
					progressBar.setProgress(iterateBy);
					clickPlayer.start();
					lockAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							changeObjectProperty(R.id.LABEL_LEVEL_NEXT, ConfigTags.PROPERTY_TYPE.VALUE, "Level "+nextSet+" unlocked!");
							resultPlayer.start();
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
					lockAnimationView.playAnimation();
				}
			},5000);
		}
	}

	/**
	 * Starts an endless back-and-forth animation on the take-quiz button and a glare that sweeps
	 * across it every 3 seconds. A ratingdummy of "4" switches to the trapezoid style with a
	 * vertical bob; any other value pulses the button's scale up to 1.06.
	 */
	private void animateButtonResult() {
		//Button Animate
		final Button takeQuizButton = mainView.findViewById(R.id.BUTTON10);

		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.06f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.06f);

		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"ratingdummy").equalsIgnoreCase("4")) {
			ObjectAnimator objectAnimator = null;
			takeQuizButton.setBackgroundResource(R.drawable.button_trapezoid);
			takeQuizButton.setGravity(Gravity.CENTER);
			// Sizes come from dimension resources in pixels: a fixed height, wrap-content width
			// and set margins, applied before the animation reads the button's y.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)mContext.getResources().getDimension(R.dimen.margin_45));
			params.setMargins((int)mContext.getResources().getDimension(R.dimen.margin_90), (int)mContext.getResources().getDimension(R.dimen.margin_16), (int)mContext.getResources().getDimension(R.dimen.margin_90), (int)mContext.getResources().getDimension(R.dimen.margin_15));
			takeQuizButton.setLayoutParams(params);
			takeQuizButton.setPadding((int)mContext.getResources().getDimension(R.dimen.margin_30), (int)mContext.getResources().getDimension(R.dimen.margin_5), (int)mContext.getResources().getDimension(R.dimen.margin_40), (int)mContext.getResources().getDimension(R.dimen.margin_15));
			// The target is 10 px above the button's current y; with reverse repeat the button
			// moves up and back endlessly every 850 ms.
			PropertyValuesHolder shrinkY = PropertyValuesHolder.ofFloat("y", takeQuizButton.getY()-10f);
			objectAnimator = ObjectAnimator.ofPropertyValuesHolder(takeQuizButton, shrinkY);

			objectAnimator.setInterpolator(new FastOutSlowInInterpolator());
			objectAnimator.setDuration(850);
			objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
			objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
			objectAnimator.start();
		} else {
			ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(takeQuizButton, pvhScaleX, pvhScaleY);
			objectAnimator.setInterpolator(new FastOutSlowInInterpolator());
			objectAnimator.setDuration(850);
			objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
			objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
			objectAnimator.start();
		}


		//Button Shimmer
		final ImageView imageView = mainView.findViewById(R.id.IMAGE_VIEW_GLARE_Result);
		final ImageView mainImage = mainView.findViewById(R.id.IMAGE_VIEW);
		// In the "4" style IMAGE_VIEW gets the shimmer image, padding, and the same 10 px bob,
		// with its target taken from the button's y rather than its own.
		if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION,"ratingdummy").equalsIgnoreCase("4")) {
			imageView.setImageResource(R.drawable.shimmer);
			mainImage.setPadding(0, (int)mContext.getResources().getDimension(R.dimen.margin_10), (int)mContext.getResources().getDimension(R.dimen.margin_10), (int)mContext.getResources().getDimension(R.dimen.margin_18));
			ObjectAnimator objectAnimator = null;
			PropertyValuesHolder shrinkY = PropertyValuesHolder.ofFloat("y", takeQuizButton.getY()-10f);
			objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mainImage, shrinkY);

			objectAnimator.setInterpolator(new FastOutSlowInInterpolator());
			objectAnimator.setDuration(850);
			objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
			objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
			objectAnimator.start();
		}

		// A single background thread fires after 1 second and then every 3 seconds; each run hands
		// the work to the UI thread, because views may only be changed there.
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

		scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				AppLovinSdkUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.setVisibility(View.VISIBLE);
						// The glare travels from its own spot to the button's right edge plus the
						// glare's width over 1250 ms, and returns to its start when done because
						// fill-after is off.
						float toXDelta = takeQuizButton.getX() + takeQuizButton.getWidth() + imageView.getWidth();
						TranslateAnimation shimmerAnimation = new TranslateAnimation(0, toXDelta, 0, 0);
						shimmerAnimation.setDuration(1250);
						shimmerAnimation.setFillAfter(false);
						shimmerAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
						imageView.startAnimation(shimmerAnimation);
					}
				});
			}
		}, 1, 3, TimeUnit.SECONDS);
	}
}
