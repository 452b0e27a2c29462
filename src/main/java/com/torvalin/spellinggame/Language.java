/*
 * Shows a language picker and stores the user's choice as the session value "language". There are
 * two ways to pick. One is a GridView built in prepareList from three parallel lists. The other is
 * the framework's VIEW2 table cells, whose rows carry an l_code and an l_language1 field. Both
 * paths save the code and call changeLanguage on the host CITCoreActivity. They also log to Flurry
 * and Amplitude and push the cit_side_panel screen. When VIEW2 rows load, onLoad marks the row
 * matching the saved code. setLocalNotifications keeps a single daily reminder job in WorkManager,
 * and BUTTON1 falls back to "EN" when nothing was chosen.
 */
package com.torvalin.spellinggame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.amplitude.api.Amplitude;
import com.configureit.apicall.utils.IApiConstants;
import com.configureit.citapp.BaseFragment;
import com.configureit.gesture.CITGesture;
import com.configureit.screennavigation.CITCoreActivity;
import com.configureit.screennavigation.CITCoreFragment;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Language extends BaseFragment {
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _onAttach(activity);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _onAttach(context);
    }

    /**
     * Both onAttach overloads route here, so mContext is set whichever one the platform calls, and
     * setting it twice does no harm. setLocalNotifications needs it for WorkManager, so it stays
     * null until the fragment is attached.
     */
    private void _onAttach(Context context) {
        mContext = context;
    }


    private ArrayList<Integer> listBG;

    private ArrayList<String> listLanguage;
    private ArrayList<String> listEnglishName;
    private ArrayList<String> listCategory;
    GridView gridView;
    /**
     * Holds the cached root view that getV and setV share across view recreation. prepareList also
     * reads it to find the grid, so it must be set before onScreenLoad runs.
     */
    View mainView;
    private GridviewAdapterLanguage mAdapter;
    /**
     * Holds the codes saved to the session and passed to changeLanguage, indexed by grid position
     * like the two name lists.
     */
    private ArrayList<String> listCode;
    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());


    final String TAG = this.getClass().getName();
    /**
     * Set only in _onAttach and read only by setLocalNotifications.
     */
    private Context mContext;

    @Override
    public void onDestroyView() {
        // Reads the cached view before super.onDestroyView, then detaches it from its parent. The
        // same view object is handed back by onCreateView next time, and ViewGroup.addView throws
        // if a child still has a parent.
        mainView = getV();
        super.onDestroyView();
        if (mainView != null) {
            ViewGroup parentViewGroup = ((ViewGroup) mainView.getParent());
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mainView);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reuses the cached view when there is one, so any state already on it is kept. Only the
        // first call inflates the layout and stores it with setV.
        mainView = getV();
        if (mainView == null) {
            // Inflate the layout for this fragment
            mainView = inflater.inflate(R.layout.language, container, false);
            setV(mainView);
        } else {
            // Detaching here covers the case where the cached view is still inside its old
            // container when the fragment view is rebuilt.
            ViewGroup parentViewGroup = (ViewGroup) mainView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mainView);
            }
        }
        return this.mainView;
    }


    @Override
    public void onScreenLoad() {
        super.onScreenLoad();

        FlurryAgent.logEvent("Language - Screen Loaded");

        // prepareList looks up the grid inside mainView, so it relies on onCreateView having
        // already set that field.
        prepareList();

    }

    /**
     * listLanguage, listEnglishName and listCode are parallel lists. The grid position indexes all
     * three, so they must keep the same length and order. For example, position 3 shows
     * "Tiếng Việt", logs "Vietnamese" and saves "VI".
     */
    private void prepareList() {
        // Prepare grid view items
        listLanguage = new ArrayList<>();
        listLanguage.add("English");
        listLanguage.add("Français");
        listLanguage.add("Deutsche");
        listLanguage.add("Tiếng Việt");
        listLanguage.add("Polski\uf701");
        listLanguage.add("Portugues");
        listLanguage.add("Española");
        listLanguage.add("Italiana\uf701");
        listLanguage.add("bahasa Indonesia");
        listLanguage.add("Pilipino");
        listLanguage.add("Bahasa Melayu");
        listLanguage.add("Türkçe");
        listLanguage.add("русский");
        listLanguage.add("Română");
        listLanguage.add("Magyar");
        listLanguage.add("Српски");
        listLanguage.add("български");
        listLanguage.add("Ελληνικά");


        // Has the same 18 entries in the same order as listLanguage. These are the names sent to
        // analytics, not the ones shown.
        listEnglishName = new ArrayList<>();
        listEnglishName.add("English");
        listEnglishName.add("French");
        listEnglishName.add("German");
        listEnglishName.add("Vietnamese");
        listEnglishName.add("Polish");
        listEnglishName.add("Portuguese");
        listEnglishName.add("Spanish");
        listEnglishName.add("Italian");
        listEnglishName.add("Indonesian");
        listEnglishName.add("Filipino");
        listEnglishName.add("Malay");
        listEnglishName.add("Turkish");
        listEnglishName.add("Russian");
        listEnglishName.add("Romanian");
        listEnglishName.add("Hungarian");
        listEnglishName.add("Serbian");
        listEnglishName.add("Bulgarian");
        listEnglishName.add("Greek");

        // Has the same 18 entries and order again. Adding a language means adding to all three
        // lists at the same index.
        listCode = new ArrayList<>();
        listCode.add("EN");
        listCode.add("FR");
        listCode.add("DE");
        listCode.add("VI");
        listCode.add("PL");
        listCode.add("PT");
        listCode.add("ES");
        listCode.add("IT");
        listCode.add("ID");
        listCode.add("TL");
        listCode.add("MS");
        listCode.add("TR");
        listCode.add("RU");
        listCode.add("RO");
        listCode.add("HU");
        listCode.add("SR");
        listCode.add("BG");
        listCode.add("EL");


        // Set up the data adapter

        mAdapter = new GridviewAdapterLanguage(getActivity(), listLanguage, listEnglishName, listBG);
        // listCode is not passed to the adapter. The grid shows only names, and the code is looked
        // up by position in the click listener.
        gridView = mainView.findViewById(R.id.gridView);
        gridView.setAdapter(mAdapter);

        // Handles a grid tap in a fixed order. It resets the reminder, clears and re-saves the
        // session language, switches the app language, logs the English name, then navigates.
        // Example: position 11 saves "TR", calls changeLanguage("TR") and logs "Turkish". Any
        // position from 0 to 17 is valid because all three lists have 18 items.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setLocalNotifications();
                // Removes the old value before saving the new one, so the session never holds a
                // stale code next to the new choice.
                removeSession("language");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", listCode.get(position), false);
                getCitCoreActivity().changeLanguage(listCode.get(position));
                Map<String, String> articleParams = new HashMap<String, String>();
                articleParams.put("Language", listEnglishName.get(position));
                FlurryAgent.logEvent("Language - Selected", articleParams);
                JSONObject eventProperties = new JSONObject();
                // The key is a non-null literal and the value is a String, so JSONObject.put will
                // not throw here. The catch only satisfies the checked JSONException.
                try {
                    eventProperties.put("Language", listEnglishName.get(position));
                } catch (JSONException exception) {
                    System.err.println("Invalid JSON");
                    exception.printStackTrace();
                }
                Amplitude.getInstance().logEvent("Language - Selected", eventProperties);
                // Every selection path, and BUTTON1, ends with this same push to cit_side_panel.
                redirect("cit_side_panel", new CITCoreFragment(), "push", true, false, false, false);

            }
        });

    }

    @Override
    public void onViewWillAppear() {
        super.onViewWillAppear();
        // This is a separate Flurry event from onScreenLoad's "Language - Screen Loaded", so the
        // two are counted apart.
        FlurryAgent.logEvent("Language - Screen Viewed");

    }

    @Override
    public void onViewDidAppear() {
        super.onViewDidAppear();

    }

    @Override
    public void onViewWillDisAppear() {
        super.onViewWillDisAppear();

    }

    @Override
    public void onLoad(String objectId, int nControlIdText,
                       ArrayList<Object> payLoad) {
        super.onLoad(objectId, nControlIdText, payLoad);
        // Acts only while the control's view is visible. setInputParams runs before dispatch so
        // that the handlers can read this payload through getInputParams. The two IDs handled here
        // are the same two that isControlLoadEventConfigured reports as configured.
        CITControl objCITControl = findControlByID(objectId);
        if (((View) objCITControl.getControlAsObject()).getVisibility() == View.VISIBLE) {
            setInputParams(payLoad);

            switch (nControlIdText) {
                case R.id.MAIN_VIEW_language: {
                    handleMainViewLoadevent();
                    break;
                }
                case R.id.VIEW2: {
                    handleView2Loadevent();
                    break;
                }

            }
        }
    }

    public void handleMainViewLoadevent() {
        // Logs a screen-load analytics event, then starts the framework's local call tagged
        // "LANGUAGE"/"language". The call runs with no progress bar, an empty extra-parameter map
        // and the current input params, as a LOAD event.
        addGoogleAnalyticsEvent("Language", "Screen Load", "", getInputParams());

        handleLocalApiCall(R.id.MAIN_VIEW_language, "LANGUAGE", "language", IApiConstants.ProgressBarType.NONE, "Please wait...", new LinkedHashMap<String, Object>(), getInputParams(), ConfigTags.CONTROL_EVENTS.LOAD);
    }

    public void handleView2Loadevent() {

        // Compares the row's l_code with the saved session language, ignoring case. On a match,
        // IMAGE_VIEW1 gets HIDDEN "0" and IMAGE_VIEW83 gets HIDDEN "1". The second if is the exact
        // negation of the first, so one of the two always runs. Example: a row with "fr" and a
        // session value of "FR" is a match. If the session is empty, no row with a non-empty
        // l_code matches, so those rows all take the second branch.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"))) {
            changeObjectProperty(R.id.IMAGE_VIEW1, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            changeObjectProperty(R.id.IMAGE_VIEW83, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
        }

        if (!getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"))) {
            changeObjectProperty(R.id.IMAGE_VIEW1, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW83, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
        }
    }


    @Override
    public void initTableCellControl(CITControl clsCITControl,
                                     ArrayList<Object> payLoad) {

        // Only VIEW2 cells get a touch listener. The CITGesture subclass turns touches into
        // singleFingerTap calls.
        if ("VIEW2".equalsIgnoreCase(clsCITControl.getStrIdText())) {
            ((View) findControlByID("VIEW2").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {

                public void singleFingerTap(View view) {
                    // Binds the tapped view and row before any RESPONSE lookup, so the l_code and
                    // l_language1 reads below refer to the tapped row.
                    clsCITControl.setControlAsObject(view);
                    setSelectedDataAndPosition(clsCITControl);
                    // Each if compares the row's l_code with a different literal, so at most one
                    // branch runs. This chain handles 20 codes, including HI and NL, which the
                    // grid lacks. Only the EN branch resets the daily reminder. For an unlisted
                    // code, no branch runs and the session is left unchanged. The analytics and
                    // the redirect below still happen.
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("EN")) {
                        setLocalNotifications();
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("EN");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    // Unlike the EN branch, this and every later branch leave the reminder
                    // schedule untouched.
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("HI")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("HI");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("FR")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("FR");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("DE")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("DE");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("ES")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("ES");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    // The session gets the row's "ID" value, but changeLanguage receives "IN". The
                    // grid path passes "ID" unchanged.
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("ID")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("IN");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("PT")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("PT");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("RU")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("RU");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("IT")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("IT");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    // NL, like HI, can only be chosen from the table rows, because listCode has no
                    // entry for it.
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("NL")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("NL");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }

                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("RO")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("RO");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }

                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("MS")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("MS");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("TR")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("TR");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("TL")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("TL");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("PL")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("PL");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("BG")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("BG");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("HU")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("HU");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("SR")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("SR");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("VI")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("VI");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code").equalsIgnoreCase("EL")) {
                        removeSession("language");
                        CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_code"), false);
                        getCitCoreActivity().changeLanguage("EL");
                        addGoogleAnalyticsEvent("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"), "", getInputParams());
                    }

                    // Runs for every tap, whether or not a code matched. It logs the row's
                    // l_language1 rather than an English name from the lists.
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"));
                    FlurryAgent.logEvent("Language - Selected", articleParams);
                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Language", getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "l_language1"));
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Language - Selected", eventProperties);
                    // Navigates after the session and language updates above, the same as the grid
                    // path.
                    redirect("cit_side_panel", new CITCoreFragment(), "push", true, false, false, false);
                }
            });
        }

    }


    private void setLocalNotifications() {
        // Logs the literal 24, which matches the initial delay in hours below.
        Log.d("Delay", String.valueOf(24));

        // Daily reminder, first one after 24 hours
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(ShowNotification.class, 1, TimeUnit.DAYS)
                        .addTag("notification")
                        .setInitialDelay(24, TimeUnit.HOURS).build();

        // The unique name "notification" combined with REPLACE means each call cancels the pending
        // job and restarts the 24-hour countdown. Repeated language picks therefore never stack
        // reminders. Example: picking twice an hour apart leaves one job, first due 24 hours after
        // the second pick.
        WorkManager.getInstance(mContext)
                .enqueueUniquePeriodicWork("notification", ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
        Log.d("Notification", "set");
    }

    @Override
    public void onClickEvent(CITControl objCITControl, int viewIdText,
                             View view, ArrayList<Object> payLoad) {
        // Stores the payload and hides the keyboard before any button-specific work, for all three
        // buttons.
        setInputParams(payLoad);
        hideSoftKeyboard(view);
        switch (viewIdText) {
            case R.id.BUTTON1: {

                // TextUtils.isEmpty is true for both null and "", so a missing session value also
                // takes this branch. If a language was already saved, the default, the reminder
                // and the "Default" events are skipped. GA, Flurry and the redirect run either
                // way.
                if (TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"))) {
                    setLocalNotifications();
                    // Saves "EN" to the session without calling changeLanguage, unlike the
                    // selection paths.
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language", "EN", false);
                    FlurryAgent.logEvent("Language - Default Given");
                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Language", "Default");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    // Amplitude gets the same event name as a real choice, with the value
                    // "Default". Flurry uses the separate "Language - Default Given" event
                    // instead.
                    Amplitude.getInstance().logEvent("Language - Selected", eventProperties);
                }

                addGoogleAnalyticsEvent("Language", "Submit", "", getInputParams());

                FlurryAgent.logEvent("Language - Submit");
                redirect("cit_side_panel", new CITCoreFragment(), "push", true, false, false, false);

                break;
            }
            case R.id.BUTTON2: {
                addGoogleAnalyticsEvent("Language", "Privacy Policy", "", getInputParams());

                FlurryAgent.logEvent("Language - Privacy");
                // BUTTON2 and BUTTON4 differ only in the "webview" session value ("privacy" or
                // "terms") and their analytics labels. Both record "Language" as previousscreen
                // before pushing the webview fragment.
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "privacy", true);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "previousscreen", "Language", true);
                redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);

                break;
            }
            case R.id.BUTTON4: {
                addGoogleAnalyticsEvent("Language", "Term of Use", "", getInputParams());
                FlurryAgent.logEvent("Language - Terms");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "terms", true);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "previousscreen", "Language", true);
                redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);

                break;
            }


        }
    }


    @Override
    public boolean isControlLoadEventConfigured(String objectId) {

        // Matching ignores case and returns true only for the two control IDs that onLoad
        // dispatches on. Any other ID returns false.
        if ("MAIN_VIEW_language"
                .equalsIgnoreCase(objectId)) {
            return true;
        }
        if ("VIEW2"
                .equalsIgnoreCase(objectId)) {
            return true;
        }

        return false;
    }

}
