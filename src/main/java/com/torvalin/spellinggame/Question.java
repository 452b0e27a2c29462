/*
 * Runs a ten-question spelling quiz screen on top of the framework's BaseFragment. The current
 * level comes from the session value set, and each option and its marks are read from string
 * arrays whose names end in that level number. The main view's load event shows question one. Each
 * option tap adds that option's marks entry to marks, flags the correct option and plays a sound;
 * after a delay the options reset and either the next question appears or, after the tenth, marks
 * is stored in the session and the result screen opens unless ratingdummy is "5". Session values
 * carry the two-step exit (bankselectionexit), the rating prompt (apprating, show_feedback) and
 * round restarts (another_quiz). The sound players exist only between onResume and onPause, and
 * the load event must set progressBar before fetchQuestionString runs.
 */
package com.torvalin.spellinggame;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.amplitude.api.Amplitude;
import com.configureit.citapp.BaseFragment;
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
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Question extends BaseFragment {
    final String TAG = this.getClass().getName();
    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
    TranslateAnimation animate3;
    /**
     * One-based number of the question on screen. Every per-level array is read at index
     * question_number - 1, so it must stay within 1 to 10. nextQuestion stops raising it at 10,
     * and only the another_quiz branch of onResume sets it back to 1.
     */
    private int question_number = 1;
    /**
     * Running score for the round. Each option tap adds that option's marks entry for the current
     * question. It is reset only when onResume starts another quiz, and it is written to the
     * session as "marks" after the tenth answer.
     */
    private int marks = 0;
    View mainView;
    private LottieAnimationView lottieAnimationView;
    /**
     * Click, right and wrong sound players. onResume creates them with volumes based on the ringer
     * mode, onPause releases them, and handleAnswer and playSound start them.
     */
    private MediaPlayer mp;
    private MediaPlayer mpRight;
    private MediaPlayer mpWrong;
    private TextView mDisplayDate;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * Contact-page address for the question on screen. fetchQuestionString rebuilds it for each
     * question, and the Translation tap hands it to the webview screen through the session.
     */
    private String translation;
    /**
     * Day-of-year string set in onScreenLoad; it must be assigned before updateGamesPlayed
     * compares it with the stored date.
     */
    private String today;
    int adNotShown = 0;

    private Context mContext;
    private ProgressBar progressBar;
    private CountDownTimer countDownTimer = null;
    /**
     * Delay in milliseconds before handleAnswer resets the options and moves on. playSound sets it
     * to 750 or 1750 before handleAnswer schedules the reset.
     */
    private int time = 750;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _onAttach(activity);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        _onAttach(activity);
    }



    /**
     * Both onAttach overloads route here, so mContext is set whichever one the platform calls.
     * Resource lookups, the media players and the toast all depend on it.
     */
    private void _onAttach(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void onDestroyView() {
        // The view is cached through getV and setV so that it can be reused. Detaching it from its
        // old parent lets onCreateView return the same view later, because the platform refuses to
        // add a view that still has a parent.
        mainView = getV();
        super.onDestroyView();
        if (mainView != null) {
            ViewGroup parentViewGroup = (ViewGroup) mainView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mainView);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reuses the cached view when there is one. Otherwise the question layout is inflated once
        // and stored. A reused view is detached from any leftover parent before it is returned.
        mainView = getV();
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.question, container, false);
            this.setV(mainView);
        } else {
            ViewGroup parentViewGroup = (ViewGroup) mainView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mainView);
            }
        }
        return mainView;
    }


    @Override
    public void onScreenLoad() {
        super.onScreenLoad();
        // The rating prompt is checked on every screen load. It only appears when show_feedback is
        // "1" and apprating is not "1", and it clears show_feedback at once, so it shows a single
        // time per request.
        showFeedbackPrompt();
        final Calendar calendar = Calendar.getInstance();
        // today holds only the day of the year (1–366), for example "45" on 14 February.
        // updateGamesPlayed compares that string against games_played_date.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        today = String.valueOf(day);
        updateGamesPlayed();
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
        FlurryAgent.logEvent("Question - Screen Loaded", articleParams);
        JSONObject properties = new JSONObject();
        try {
            properties.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
        } catch (JSONException exception) {
            System.err.println("Invalid JSON");
            exception.printStackTrace();
        }
        // A notification_click of "1" marks a screen reached from a notification. The event is
        // logged and the flag is reset to "0", so later loads do not log it again. For example,
        // language "EN" with notification_number "3" logs NotificationLanguage "EN3".
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "notification_click").equalsIgnoreCase("1")) {
            JSONObject jsonNotificationDetails1 = new JSONObject();
            try {

                jsonNotificationDetails1.put("Notification", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "notification_number"))
                        .put("NotificationLanguage", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "notification_number"))
                        .put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
            } catch (JSONException e) {
                System.err.println("Invalid JSON");
                e.printStackTrace();
            }
            Amplitude.getInstance().logEvent("Notification Click", jsonNotificationDetails1);
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "notification_click", "0", true);
        }
        ((View) findControlByID("IMAGE_VIEW_5050").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                FlurryAgent.logEvent("Question - 5050");
                ImageView imageView = mainView.findViewById(R.id.IMAGE_VIEW_5050);
                if (!imageView.isSelected()) {
                    imageView.setSelected(true);
                    fiftyFifty();
                } else {
                    Toast.makeText(mContext, "50-50 can only be used once per level", Toast.LENGTH_LONG).show();
                }


            }
        });
        ((View) findControlByID("IMAGE_VIEW2").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // The close button works in two steps. The first tap shows the exit prompt and
                // sets bankselectionexit to "1". A second tap while it is still "1" clears the
                // flag and leaves without a prompt. Answering the prompt in alertButtonClicked
                // also clears the flag.
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "bankselectionexit").equalsIgnoreCase("1")) {
                    FlurryAgent.logEvent("Question - Quiz Closed");
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
                    onBack("", false, true);
                } else {
                    showAlert(R.id.MAIN_VIEW_question, "",
                            getResources().getString(R.string.exit_quiz_message), getResources().getString(R.string.no_yes));
                    Map<String, String> articleParams = new HashMap<String, String>();
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EN")) {
                        articleParams.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
                        articleParams.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
                    }
                    FlurryAgent.logEvent("Question - Close Quiz Prompt", articleParams);
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "1", true);
                }
            }
        });

        ((View) findControlByID("IMAGE_VIEW15").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // Opens the left side panel from this screen.
                changeSidePanelProperties(ConfigTags.SidePanelProperty.LEFT_PANEL_SHOW, "question", false);
                FlurryAgent.logEvent("Question -Side Panel");

            }
        });


        ((View) findControlByID("IMAGE_VIEW_Share").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // Opens the share sheet with the app's store link and a share message taken from
                // resources.
                openShareActivity(R.id.VIEW4, getResources().getString(R.string.share_app_2),
                        "https://play.google.com/store/apps/details?id=com.torvalin.spellinggame","");
                FlurryAgent.logEvent("Question - Share");

            }
        });

        ((View) findControlByID("QUESTIONVIEW").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {

            }
        });

    }


    private static void setLocale(Activity fa, String localeStr) {
        Locale myLocale = new Locale(localeStr);
        Locale.setDefault(myLocale);
        Resources res = fa.getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    @Override
    public void onViewWillAppear() {
        super.onViewWillAppear();
        // Logs each time the screen is about to appear, tagged with the ratingdummy case. This is
        // separate from the once-per-load event in onScreenLoad.
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));

        FlurryAgent.logEvent("Question - Screen Viewed", articleParams);

    }

    @Override
    public void onViewDidAppear() {
        super.onViewDidAppear();


    }

    @Override
    public void onViewWillDisAppear() {
        super.onViewWillDisAppear();

    }


    private void updateGamesPlayed() {
        // The stored count is shown only when games_played_date matches today's day-of-year
        // string. Otherwise the label reads 0. The label is unhidden in both branches.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "games_played_date").equalsIgnoreCase(today)) {
            changeObjectProperty(R.id.LABEL_Games_Played, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            changeObjectProperty(R.id.LABEL_Games_Played, ConfigTags.PROPERTY_TYPE.VALUE, "Games played today: " +
                    "<b>" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "games_played_today") + "</b>");

        } else {
            changeObjectProperty(R.id.LABEL_Games_Played, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            changeObjectProperty(R.id.LABEL_Games_Played, ConfigTags.PROPERTY_TYPE.VALUE, "Games played today: " +
                    "<b>0</b>");
        }
    }

    /**
     * The sound players are recreated on every resume and released in onPause. Silent and vibrate
     * modes both mute them, and any other ringer mode keeps the volume they were created with.
     */
    @Override
    public void onResume() {
        super.onResume();
        mp = MediaPlayer.create(mContext, R.raw.button_click);
        mpRight = MediaPlayer.create(mContext, R.raw.correct);
        mpWrong = MediaPlayer.create(mContext, R.raw.wrong);
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                mp.setVolume(0, 0);
                mpRight.setVolume(0, 0);
                mpWrong.setVolume(0, 0);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mp.setVolume(1, 1);
                mpRight.setVolume(1, 1);
                mpWrong.setVolume(1, 1);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mp.setVolume(0, 0);
                mpRight.setVolume(0, 0);
                mpWrong.setVolume(0, 0);
                break;
        }
        // The level title is built from the session set, for example "Level 3" when set is "3". It
        // must be set before the end of this method, which reads it back from the page into
        // quiz_name.
        changeObjectProperty(R.id.QUESTIONTITLE3, ConfigTags.PROPERTY_TYPE.VALUE, "Level " + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
        changeObjectProperty(R.id.BUTTON14, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.boring));
        changeObjectProperty(R.id.BUTTON29, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.fun));
        // An another_quiz of "1" asks for a fresh round on resume. The flag is cleared,
        // question_no and the counters go back to the start, the 50-50 flag is cleared, and
        // question one is shown again.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "another_quiz").equalsIgnoreCase("1")) {
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "another_quiz", "0", true);
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "question_no", "1", true);

            question_number = 1;
            marks = 0;
            ImageView imageView = mainView.findViewById(R.id.IMAGE_VIEW_5050);
            imageView.setSelected(false);
            LinkedHashMap<String, Object> additionalValues = new LinkedHashMap<String, Object>();
            addApiParams(additionalValues, "set", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
            addApiParams(additionalValues, "language", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
            addApiParams(additionalValues, "question_no", question_number);
            fetchQuestionString();
            showFeedbackPrompt();
        }
        // Reads the title from the current page, so it gets the value the QUESTIONTITLE3 change
        // above just set.
        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "quiz_name", getStringValueFromType(ConfigTags.SOURCE_TYPE.CURRENTPAGE, "QUESTIONTITLE3"), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the three players that onResume created. onResume recreates them, so the two
        // methods must stay paired.
        mp.release();
        mpRight.release();
        mpWrong.release();
    }


    private void showLevelOverlay() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                countDownTimer = new CountDownTimer(60000, 1000) {

                    public void onFinish() {

                    }

                    public void onTick(long millisUntilFinished) {
                        if (!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ad_on_display").equalsIgnoreCase("1")) {
                            changeObjectProperty(R.id.IMAGE_VIEW_Level_BG, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                            changeObjectProperty(R.id.LABEL_Title, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                            changeObjectProperty(R.id.LABEL_Number, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                            changeObjectProperty(R.id.LABEL_Number, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
                            TextView textView = mainView.findViewById(R.id.LABEL_Title);
                            LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f, textView.getTextSize(),
                                    new int[]{Color.parseColor("#FAF1FF"), Color.parseColor("#E2ABFF")}, null, Shader.TileMode.CLAMP);
                            textView.getPaint().setShader(linearGradient);
                            TextView textView2 = mainView.findViewById(R.id.LABEL_Number);
                            LinearGradient linearGradientText = new LinearGradient(0f, 0f, 0f, textView2.getTextSize(),
                                    new int[]{Color.parseColor("#FAF1FF"), Color.parseColor("#E2ABFF")}, null, Shader.TileMode.CLAMP);
                            textView2.getPaint().setShader(linearGradientText);
                            TranslateAnimation animate1 = new TranslateAnimation(mainView.getWidth() * -1, 0, 0, 0);
                            animate1.setDuration(500);
                            animate1.setFillAfter(true);
                            TranslateAnimation animate2 = new TranslateAnimation(mainView.getWidth(), 0, 0, 0);
                            animate2.setDuration(500);
                            animate2.setFillAfter(true);
                            textView.setAnimation(animate1);
                            textView2.setAnimation(animate2);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    textView.clearAnimation();
                                    textView.setVisibility(View.GONE);
                                    textView2.clearAnimation();
                                    textView2.setVisibility(View.GONE);
                                    mainView.findViewById(R.id.IMAGE_VIEW_Level_BG).setVisibility(View.GONE);
                                }
                            }, 1500);

                            countDownTimer.cancel();
                        }
                    }
                }.start();
            }
        }, 500);
    }

    @Override
    public boolean onDeviceBack() {
        // Device back follows the same two-step rule as the close button. If a prompt is already
        // pending, back leaves. The stupid and emoji categories go to the "home" screen, and any
        // other category goes back one screen. Otherwise back shows the prompt and sets the flag.
        // Both branches return true.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "bankselectionexit").equalsIgnoreCase("1")) {
            Map<String, String> articleParams = new HashMap<String, String>();
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EN")) {
                articleParams.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
                articleParams.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
            }
            FlurryAgent.logEvent("Question - Quiz Closed", articleParams);
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("stupid") ||
                    getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("emoji")) {
                onBack("home", false, true);
            } else {
                onBack("", false, true);

            }
        } else {


            // English uses its own exit message and button labels. Every other language uses the
            // shared strings.
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EN")) {
                showAlert(R.id.MAIN_VIEW_question, "",
                        getResources().getString(R.string.exit_quiz_message_3), getResources().getString(R.string.yes_no3));
            } else {
                showAlert(R.id.MAIN_VIEW_question, "",
                        getResources().getString(R.string.exit_quiz_message),
                        getResources().getString(R.string.yes_no));
            }
            Map<String, String> articleParams = new HashMap<String, String>();
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EN")) {
                articleParams.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
                articleParams.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));

            }
            FlurryAgent.logEvent("Question - Close Quiz Prompt", articleParams);
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "1", true);
        }
        return true;
    }

    private void showFeedbackPrompt() {
        // The prompt is skipped once apprating is "1", which all of the like, dislike, store and
        // later handlers set. show_feedback is cleared before the delayed slide-in, so a second
        // call before the 500 ms delay has passed does not schedule another prompt.
        if (!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "apprating").equalsIgnoreCase("1")) {
            if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "show_feedback").equalsIgnoreCase("1")) {
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "show_feedback", "0", true);

                new Handler().postDelayed(new Runnable() {
                    public void run() {


                        // Starts the panel one full view height below its place and slides it up
                        // over 500 ms. The animation is cleared 750 ms later, after it has
                        // finished.
                        TranslateAnimation animate3 = new TranslateAnimation(0, 0, mainView.getHeight(), 0);
                        animate3.setDuration(500);
                        animate3.setFillAfter(true);
                        changeObjectProperty(R.id.Feedback_2, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        mainView.findViewById(R.id.Feedback_2).startAnimation(animate3);
                        FlurryAgent.logEvent("Category -Rating Prompt Shown");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                mainView.findViewById(R.id.Feedback_2).clearAnimation();

                            }
                        }, 750);


                    }
                }, 500);

                // IMAGE_VIEW64 is unhidden straight away, before the delayed panel appears. The
                // rating handlers hide it again.
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            }
        }
    }

    @Override
    public void onDataSourceLoaded(CITControl citControl, String controlId, ArrayList<Object> pageInfo, ArrayList<Object> inputPrmArr) {
        // The control's data source id is set only while this callback runs and cleared
        // afterwards. The QUESTION case needs no extra handling.
        inputParams = null;
        setInputParams(inputPrmArr);
        if (citControl != null) citControl.setDataSourceId(controlId);
        switch (controlId) {
            case "QUESTION":
                break;
        }
        if (citControl != null) {
            citControl.setDataSourceId(null);
        }
    }


    @Override
    public boolean isControlLoadEventConfigured(String controlId) {
        // Only the main view reports a load event, so onLoad only ever reaches
        // handleMainViewLoadevent.
        boolean ret = false;

        if ("MAIN_VIEW_question".equalsIgnoreCase(controlId)) {
            ret = true;
        }
        return ret;
    }


    @Override
    public void onLoad(String controlId, int viewId, ArrayList<Object> inputParams) {
        super.onLoad(controlId, viewId, inputParams);
        View vObject = (View) (findControlByID(controlId).getControlAsObject());
        // The load is handled only while the control is visible.
        if (vObject.getVisibility() == View.VISIBLE) {
            setInputParams(inputParams);
            switch (viewId) {
                case R.id.MAIN_VIEW_question:
                    handleMainViewLoadevent();
                    break;
            }

        }
    }


    public void handleMainViewLoadevent() {
        // progressBar must be found here, because fetchQuestionString calls setProgress on it.
        progressBar = mainView.findViewById(R.id.progressBar2);
        // English hides the report-translation icon and button, so only other languages can open
        // the contact page.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EN")) {
            changeObjectProperty(R.id.IMAGE_VIEW18, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.Translation, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
        }
        // Defaults the level to "1" when none is stored. getArray appends set to every array name,
        // and an empty set would look up names such as "option1_set", which have no level number.
        if (TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"))) {
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "set", "1", true);
        }
        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "question_no", "1", true);
        LinkedHashMap<String, Object> additionalValues = new LinkedHashMap<String, Object>();
        addApiParams(additionalValues, "set", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
        addApiParams(additionalValues, "language", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
        addApiParams(additionalValues, "question_no", question_number);
        fetchQuestionString();

    }

    private void fetchQuestionString() {
        // Each label is a letter prefix, then two spaces, then that option's text for the current
        // question. For example, with set "3" on question 2, the first label reads entry 1 of
        // option1_set3.
        changeObjectProperty(R.id.OPTIONS, ConfigTags.PROPERTY_TYPE.VALUE,
                "A: " + " " + mContext.getResources().getStringArray(getArray("option1_set"))[question_number - 1]);
        changeObjectProperty(R.id.OPTIONS2, ConfigTags.PROPERTY_TYPE.VALUE,
                "B: " + " " + mContext.getResources().getStringArray(getArray("option2_set"))[question_number - 1]);
        changeObjectProperty(R.id.OPTIONS3, ConfigTags.PROPERTY_TYPE.VALUE,
                "C: " + " " + mContext.getResources().getStringArray(getArray("option3_set"))[question_number - 1]);
        changeObjectProperty(R.id.OPTIONS4, ConfigTags.PROPERTY_TYPE.VALUE,
                "D: " + " " + mContext.getResources().getStringArray(getArray("option4_set"))[question_number - 1]);
        // Shows progress as "<question text> n/10", for example question 4 gives "... 4/10".
        changeObjectProperty(R.id.LABEL, ConfigTags.PROPERTY_TYPE.VALUE, mContext.getResources().getString(R.string.question) + " " +
                String.valueOf(question_number) + "/10");
        // The bar's progress equals the question number, so it advances by one with each new
        // question.
        progressBar.setProgress(question_number);
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Q", String.valueOf(question_number));
        FlurryAgent.logEvent("Question - Q No", articleParams);

        // This combined string is logged and, as the query of the contact page, is the address that
        // Report Translation opens. It replaces "xxx" with the friend name in the question and
        // first three options only, not in the id or the o1–o3 parts.
        String reportQuery = (mContext.getResources().getString(R.string.which_is_the_correct_spelling) + "&option1=" +
                mContext.getResources().getStringArray(getArray("option1_set"))[question_number - 1] + "&option2=" +
                mContext.getResources().getStringArray(getArray("option2_set"))[question_number - 1] +
                "&option3=" + mContext.getResources().getStringArray(getArray("option3_set"))[question_number - 1])
                .replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")) +
                "&id=" + (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "-" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set") + "-" + String.valueOf(question_number))
                + "&q=" + mContext.getResources().getString(R.string.which_is_the_correct_spelling)
                + "&o1=" + mContext.getResources().getStringArray(getArray("option1_set"))[question_number - 1] +
                "&o2=" + mContext.getResources().getStringArray(getArray("option2_set"))[question_number - 1] +
                "&o3=" + mContext.getResources().getStringArray(getArray("option3_set"))[question_number - 1];
        Log.e(TAG, "Append-" + reportQuery);
        // Uri.encode keeps "&" and "=" as they are, so the parameters stay separated, and
        // percent-encodes everything else. A space, for example, becomes %20.
        translation = "https://quizsite.example/spelling-contact-us/?" + Uri.encode(reportQuery, "&=");

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy").equalsIgnoreCase("2")) {
            showAllOptions();
        } else {
            showAllOptions();
        }
    }

    private void showAllOptions() {
        // Makes all four options and their backgrounds visible again for each new question,
        // undoing any hiding left by fiftyFifty.
        mainView.findViewById(R.id.OPTIONS).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.IMAGE_VIEW_Option_bg).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.OPTIONS2).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.IMAGE_VIEW_Option2_bg).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.OPTIONS3).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.IMAGE_VIEW_Option3_bg).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.OPTIONS4).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.IMAGE_VIEW_Option4_bg).setVisibility(View.VISIBLE);
    }

    /**
     * Builds a per-level resource name, for example "option1_set" with set "2" gives
     * "option1_set2". getIdentifier returns 0 when no such array exists, and getStringArray(0)
     * then throws Resources.NotFoundException.
     */
    private int getArray(String name) {
        String arrayName = name + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set");
        return mContext.getResources().getIdentifier(arrayName,
                "array", mContext.getPackageName());
    }

    private void nextQuestion() {
        // Questions 1 to 9 advance to the next one. After the tenth answer the score is saved and
        // the result screen opens. Because the check follows the increment, quiz_quit becomes "1"
        // when question 5 or later is shown.
        if (question_number < 10) {
            question_number = question_number + 1;
            LinkedHashMap<String, Object> additionalValues = new LinkedHashMap<String, Object>();
            addApiParams(additionalValues, "set", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set"));
            addApiParams(additionalValues, "language", getValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
            addApiParams(additionalValues, "question_no", question_number);
            fetchQuestionString();
            if (question_number > 4) {
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "quiz_quit", "1", true);
            }
        } else {
            // The score is stored as a string for the result screen to read from the session. With
            // ratingdummy "5" no redirect happens here.
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "marks", String.valueOf(marks), true);
            if (!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy").equalsIgnoreCase("5")) {
                redirect("result", getCitCoreActivity().getFragmentFromLayout("result"), "flip", true, false, false, false);
            }

        }

    }

    /**
     * An answer counts as right only when the same option is both activated (the one the player
     * tapped) and selected (the correct one). Both flags are set only between an answer tap and
     * the reset in handleAnswer, so this must run inside that window. A right answer keeps the next
     * delay at 750 ms, and a wrong one stretches it to 1750 ms.
     */
    private void playSound() {
        if (mainView.findViewById(R.id.OPTIONS).isActivated() && mainView.findViewById(R.id.OPTIONS).isSelected() ||
                mainView.findViewById(R.id.OPTIONS2).isActivated() && mainView.findViewById(R.id.OPTIONS2).isSelected() ||
                mainView.findViewById(R.id.OPTIONS3).isActivated() && mainView.findViewById(R.id.OPTIONS3).isSelected() ||
                mainView.findViewById(R.id.OPTIONS4).isActivated() && mainView.findViewById(R.id.OPTIONS4).isSelected()) {
            mpRight.start();
            time = 750;
        } else {
            mpWrong.start();
            time = 1750;
        }

    }

    private void handleAnswer() {
        // All four options are disabled at once, so a second tap cannot add marks again during the
        // delay. The delayed reset below enables them again.
        mainView.findViewById(R.id.OPTIONS).setEnabled(false);
        mainView.findViewById(R.id.OPTIONS2).setEnabled(false);
        mainView.findViewById(R.id.OPTIONS3).setEnabled(false);
        mainView.findViewById(R.id.OPTIONS4).setEnabled(false);
        try {

            // An option is flagged as correct only when its marks entry parses to exactly 10. An
            // entry that is not a number throws NumberFormatException, which the catch swallows,
            // and any options after it in this block go unflagged.
            if (Integer.parseInt(getResources().getStringArray(getArray("option1_marks_set"))[question_number - 1]) == 10) {
                mainView.findViewById(R.id.OPTIONS).setSelected(true);
            }
            if (Integer.parseInt(getResources().getStringArray(getArray("option2_marks_set"))[question_number - 1]) == 10) {
                mainView.findViewById(R.id.OPTIONS2).setSelected(true);
            }
            if (Integer.parseInt(getResources().getStringArray(getArray("option3_marks_set"))[question_number - 1]) == 10) {
                mainView.findViewById(R.id.OPTIONS3).setSelected(true);
            }
            if (Integer.parseInt(getResources().getStringArray(getArray("option4_marks_set"))[question_number - 1]) == 10) {
                mainView.findViewById(R.id.OPTIONS4).setSelected(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // playSound must run after the options are flagged and before the reset is scheduled. It
        // compares the activated and selected flags, and it sets the time value that postDelayed
        // reads.
        playSound();
        // The click sound plays together with the right or wrong sound.
        mp.start();

        // After the delay the flags are cleared and the options are enabled again, so each
        // question starts from a clean state. nextQuestion then shows the next question or ends
        // the round.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mainView.findViewById(R.id.OPTIONS).setSelected(false);
                mainView.findViewById(R.id.OPTIONS2).setSelected(false);
                mainView.findViewById(R.id.OPTIONS3).setSelected(false);
                mainView.findViewById(R.id.OPTIONS4).setSelected(false);
                mainView.findViewById(R.id.OPTIONS).setActivated(false);
                mainView.findViewById(R.id.OPTIONS2).setActivated(false);
                mainView.findViewById(R.id.OPTIONS3).setActivated(false);
                mainView.findViewById(R.id.OPTIONS4).setActivated(false);
                mainView.findViewById(R.id.OPTIONS).setEnabled(true);
                mainView.findViewById(R.id.OPTIONS2).setEnabled(true);
                mainView.findViewById(R.id.OPTIONS3).setEnabled(true);
                mainView.findViewById(R.id.OPTIONS4).setEnabled(true);
                nextQuestion();
            }
        }, time);
    }

    private void shareQuestion() {
        // The shared text holds the question and its first three options, each with "xxx" replaced
        // by the session friendname, between two lines of share text from resources.
        String shareSubject =
                getResources().getString(R.string.share_question_text) + "\n\n" + getResources().getStringArray(getArray("question_set"))[question_number - 1].replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")) +
                        "\uD83E\uDD14" + "\n\n1) " + getResources().getStringArray(getArray("option1_set"))[question_number - 1].replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")) +
                        "\n2) " + getResources().getStringArray(getArray("option2_set"))[question_number - 1].replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")) +
                        "\n3) " + getResources().getStringArray(getArray("option3_set"))[question_number - 1].replace("xxx", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")) +
                        "\n\n" + getResources().getString(R.string.share_question_text_2) + "\n\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n\n";


        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The store link carries the session language as hl and a referrer that marks the share as
        // coming from a question.
        intent.putExtra(Intent.EXTRA_TEXT, shareSubject + "https://play.google.com/store/apps/details?id=com.torvalin.spellinggame&hl=" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "&referrer=utm_source%3DQ");
        intent.setType("text/plain");
        PendingIntent pendingIntent;
        // From Android 12 on, a PendingIntent must state its mutability. FLAG_MUTABLE is used there
        // so the chooser can add the app the player picked.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                    new Intent(mContext, MyBroadcastReceiverQuestion.class), PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                    new Intent(mContext, MyBroadcastReceiverQuestion.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The three-argument createChooser exists from API 22 on. Its IntentSender lets the
        // broadcast receiver be told which target was picked. Older versions open a plain chooser.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(Intent.createChooser(intent, null, pendingIntent.getIntentSender()));
        } else {
            startActivity(Intent.createChooser(intent, null));
        }

    }

    private void fiftyFifty() {
        // Collects the one-based numbers of the options whose marks entry is 0, that is, the wrong
        // ones.
        ArrayList<Integer> wrongOptions = new ArrayList<>();
        if (Integer.parseInt(getResources().getStringArray(getArray("option1_marks_set"))[question_number - 1]) == 0) {
            wrongOptions.add(1);
        }
        if (Integer.parseInt(getResources().getStringArray(getArray("option2_marks_set"))[question_number - 1]) == 0) {
            wrongOptions.add(2);
        }
        if (Integer.parseInt(getResources().getStringArray(getArray("option3_marks_set"))[question_number - 1]) == 0) {
            wrongOptions.add(3);
        }
        if (Integer.parseInt(getResources().getStringArray(getArray("option4_marks_set"))[question_number - 1]) == 0) {
            wrongOptions.add(4);
        }
        // Keep one random wrong option visible and hide the other two
        Random rand = new Random();
        // remove with an int argument removes by index, not by value. With three wrong options,
        // one of indexes 0 to 2 is dropped and two numbers remain. For example, if option 2 is
        // correct, the list is [1, 3, 4]; nextInt returning 1 leaves [1, 4], so options 1 and 4
        // are hidden and option 3 stays.
        wrongOptions.remove(rand.nextInt(3));

        // Each option is hidden, along with its background, when its number is either of the two
        // remaining entries. INVISIBLE keeps its space in the layout.
        if (wrongOptions.get(0) == 1 || wrongOptions.get(1) == 1) {
            mainView.findViewById(R.id.OPTIONS).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.IMAGE_VIEW_Option_bg).setVisibility(View.INVISIBLE);
        }
        if (wrongOptions.get(0) == 2 || wrongOptions.get(1) == 2) {
            mainView.findViewById(R.id.OPTIONS2).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.IMAGE_VIEW_Option2_bg).setVisibility(View.INVISIBLE);
        }
        if (wrongOptions.get(0) == 3 || wrongOptions.get(1) == 3) {
            mainView.findViewById(R.id.OPTIONS3).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.IMAGE_VIEW_Option3_bg).setVisibility(View.INVISIBLE);
        }
        if (wrongOptions.get(0) == 4 || wrongOptions.get(1) == 4) {
            mainView.findViewById(R.id.OPTIONS4).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.IMAGE_VIEW_Option4_bg).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The player's choice is scored before handleAnswer runs. Each option adds its own marks entry for
     * the current question, so with 10-point correct answers, 7 right out of 10 gives marks = 70.
     */
    @Override
    public void onClickEvent(CITControl citControl, int viewId, View component, ArrayList<Object> inputPrmArr) {
        setInputParams(inputPrmArr);
        hideSoftKeyboard(component);
        switch (viewId) {
            case R.id.OPTIONS:
                // An empty marks entry adds nothing. Otherwise its parsed value is added, so a
                // wrong option normally adds 0.
                if (!TextUtils.isEmpty(getResources().getStringArray(getArray("option1_marks_set"))[question_number - 1])) {
                    marks += Integer.parseInt(getResources().getStringArray(getArray("option1_marks_set"))[question_number - 1]);
                    Log.d("Marks", String.valueOf(marks));
                }
                // The option is flagged as activated before handleAnswer, because playSound
                // compares it with the selected flag.
                mainView.findViewById(R.id.OPTIONS).setActivated(true);
                handleAnswer();
                break;
            case R.id.OPTIONS2:
                if (!TextUtils.isEmpty(getResources().getStringArray(getArray("option2_marks_set"))[question_number - 1])) {
                    marks += Integer.parseInt(getResources().getStringArray(getArray("option2_marks_set"))[question_number - 1]);
                }
                mainView.findViewById(R.id.OPTIONS2).setActivated(true);
                handleAnswer();
                break;
            case R.id.OPTIONS3:
                if (!TextUtils.isEmpty(getResources().getStringArray(getArray("option3_marks_set"))[question_number - 1])) {
                    marks += Integer.parseInt(getResources().getStringArray(getArray("option3_marks_set"))[question_number - 1]);
                }
                mainView.findViewById(R.id.OPTIONS3).setActivated(true);
                handleAnswer();
                break;
            case R.id.OPTIONS4:
                if (!TextUtils.isEmpty(getResources().getStringArray(getArray("option4_marks_set"))[question_number - 1])) {
                    marks += Integer.parseInt(getResources().getStringArray(getArray("option4_marks_set"))[question_number - 1]);
                }
                mainView.findViewById(R.id.OPTIONS4).setActivated(true);
                handleAnswer();
                break;
            // Both share buttons open the same share sheet. The second one only adds Type
            // "Whatsapp" to the event. The question id is language, level and number, for example
            // "EN-2-7".
            case R.id.share_question:
                FlurryAgent.logEvent("Question - Share Question");
                JSONObject shareQuestion = new JSONObject();
                try {
                    shareQuestion.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"))
                            .put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"))
                            .put("Question", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "-" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set") + "-" + String.valueOf(question_number));
                } catch (JSONException e) {
                    System.err.println("Invalid JSON");
                    e.printStackTrace();
                }
                Amplitude.getInstance().logEvent("Question - Share Question", shareQuestion);
                shareQuestion();
                break;
            case R.id.share_question2:
                FlurryAgent.logEvent("Question - Share Question");
                JSONObject shareQuestion2 = new JSONObject();
                try {
                    shareQuestion2.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"))
                            .put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"))
                            .put("Type", "Whatsapp")
                            .put("Question", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "-" + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set") + "-" + String.valueOf(question_number));
                } catch (JSONException e) {
                    System.err.println("Invalid JSON");
                    e.printStackTrace();
                }
                Amplitude.getInstance().logEvent("Question - Share Question", shareQuestion2);
                shareQuestion();
                break;

            // The report screen gets its inputs only through session values: webview set to
            // "translation", language1 set to "0", and the address built in fetchQuestionString.
            // The webview screen is then pushed.
            case R.id.Translation:
                Map<String, String> articleParams = new HashMap<String, String>();
                articleParams.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
                FlurryAgent.logEvent("Home - Report Translation", articleParams);
                JSONObject reportTranslation = new JSONObject();
                try {
                    reportTranslation.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
                } catch (JSONException e) {
                    System.err.println("Invalid JSON");
                    e.printStackTrace();
                }
                Amplitude.getInstance().logEvent("Question - Report Translation", reportTranslation);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "translation", true);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language1", "0", true);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "translation", translation, true);
                redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                break;
            // Liking the app sets apprating to "1" so the prompt is not offered again. It swaps
            // the feedback panel for the rating panel, which slides up. After 750 ms the rating
            // text, store and later buttons and the animation are shown, and the slide is cleared.
            case R.id.BUTTON_2:
                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
                changeObjectProperty(R.id.Feedback_2, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                FlurryAgent.logEvent("Category -LikeTheApp");
                Amplitude.getInstance().logEvent("Category - LikeTheApp");
                TranslateAnimation animate3 = new TranslateAnimation(0, 0, mainView.getHeight(), 0);
                animate3.setDuration(500);
                animate3.setFillAfter(true);
                mainView.findViewById(R.id.RATING).startAnimation(animate3);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        changeObjectProperty(R.id.ThankYouImage, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                        changeObjectProperty(R.id.RatingText, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.GoToPlayStore, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.Later, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        mainView.findViewById(R.id.animation_view5).setVisibility(View.VISIBLE);
                        lottieAnimationView = mainView.findViewById(R.id.animation_view5);
                        lottieAnimationView.playAnimation();
                        mainView.findViewById(R.id.RATING).clearAnimation();
                    }
                }, 750);

                break;
            // Disliking also sets apprating and hides the prompt, then asks for feedback. The
            // dialog's answer comes back in alertButtonClicked under BUTTON3_2.
            case R.id.BUTTON3_2:
                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
                changeObjectProperty(R.id.Feedback_2, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                FlurryAgent.logEvent("Category -DoesNotLikeTheApp");
                Amplitude.getInstance().logEvent("Category - DoesNotLikeTheApp");
                showAlert(R.id.BUTTON3_2, "", mContext.getResources().getString(R.string.feedback)
                        , mContext.getResources().getString(R.string.Not_Now_Go));
                break;
            // Opens the store page with "EXTERNAL" after hiding the rating panel and recording
            // that the prompt was handled.
            case R.id.GoToPlayStore:
                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", false);
                changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                FlurryAgent.logEvent("Category -Go To Play Store");
                Amplitude.getInstance().logEvent("Category - Go To Play Store");
                openURL("https://play.google.com/store/apps/details?id=com.torvalin.spellinggame", "EXTERNAL");
                break;
            // Later only closes the rating panel and sets apprating to "1". It opens nothing.
            case R.id.Later:
                FlurryAgent.logEvent("Category -Later");
                changeObjectProperty(R.id.RATING, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating", "1", true);
                break;
            // The boring and fun buttons both hide the sticker and log the current question id,
            // for example "EN-2-7". Only the event name differs between them.
            case R.id.BUTTON14:
                changeObjectProperty(R.id.Sticker, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                Map<String, String> articleParams2 = new HashMap<String, String>();
                articleParams2.put("Feedback", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "-" +
                        getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set") + "-" + String.valueOf(question_number));
                FlurryAgent.logEvent("Question - Boring", articleParams2);
                break;
            case R.id.BUTTON29:
                changeObjectProperty(R.id.Sticker, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                Map<String, String> articleParams3 = new HashMap<String, String>();
                articleParams3.put("Feedback", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language") + "-" +
                        getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set") + "-" + String.valueOf(question_number));
                FlurryAgent.logEvent("Question - Fun", articleParams3);
                break;

        }
    }

    /**
     * Handles the dialog answers. For the exit prompt, index 0 leaves the quiz and index 1 stays;
     * both clear bankselectionexit.
     */
    @Override
    public void alertButtonClicked(CITControl citControl, String strInstanceId, String strAlertMsg, int alertControlClicked,
                                   ArrayList<Object> inputPrmArr) {
        setInputParams(inputPrmArr);
        switch (strInstanceId) {
            case "MAIN_VIEW_question":
                // The pressed button's index is read from the RESPONSE source, not from the
                // session.
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("0")) {
                    Log.d("Question", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "newuser") + " " +
                            getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "quiz_quit")
                            + " " + getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "quiz_quit_triggered"));

                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
                    // Leaving comes before the event is logged. The event uses session values
                    // only, so it is unaffected by the screen change.
                    onBack("", false, true);
                    Map<String, String> articleParams2 = new HashMap<String, String>();

                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EN")) {
                        articleParams2.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
                        articleParams2.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
                    }
                    FlurryAgent.logEvent("Question - Close Yes", articleParams2);
                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {
                    Map<String, String> articleParams2 = new HashMap<String, String>();
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EN")) {
                        articleParams2.put("Case", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "ratingdummy"));
                        articleParams2.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
                    }
                    FlurryAgent.logEvent("Question - Dont Close", articleParams2);
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);

                }
                break;
            // For the BUTTON3 dialog, index 1 opens the feedback page in the webview and any other
            // answer does nothing.
            case "BUTTON3":
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feedback", true);
                    redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                }
                break;
            case "BUTTON3_2":
                // For the dislike dialog, index 1 opens the feedback page. Any other answer hides
                // IMAGE_VIEW64, which the dislike tap had already hidden.
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex").equalsIgnoreCase("1")) {
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feedback", true);
                    redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                } else {
                    changeObjectProperty(R.id.IMAGE_VIEW64, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                }
                break;
        }
    }
}
