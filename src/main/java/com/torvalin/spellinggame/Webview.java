/*
 * Shows one of several web pages, or sets up a framework control, on a screen chosen by the
 * session value "webview", and turns taps on that screen into analytics events. onAttach stores
 * the context and onCreateView builds or reuses the root view, and onScreenLoad needs both: it
 * finds the WebView, sets a client that loads followed links in place, shows a progress dialog and
 * loads the chosen page. The client callbacks read the shared progressDialog field to close it.
 * onDestroyView and onCreateView detach the cached root view from its parent so the same view
 * object is attached again on the next pass. Clicks, back presses and link events each log a
 * Flurry event.
 */
package com.torvalin.spellinggame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.configureit.citapp.BaseFragment;
import com.configureit.gesture.CITGesture;
import com.configureit.screennavigation.CITCoreActivity;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.hiddenbrains.lib.config.exception.HBException;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;

public class Webview extends BaseFragment {
    LottieAnimationView lottieAnimationView;
    /**
     * Set by whichever onAttach overload runs, and used later as the context for the progress
     * dialogs and the feedback toast.
     */
    private Context mContext;
    /**
     * Root view shared by onCreateView, onScreenLoad, onDestroyView and the click handlers. It is
     * null until onCreateView has run, so onScreenLoad depends on that order.
     */
    View mainView;

    /**
     * A single field shared by every page branch. The anonymous WebViewClients read this field
     * when their callbacks fire, not when they were created, so they dismiss whichever dialog was
     * assigned last.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned in onScreenLoad from the layout. onDeviceBack also reads it, so it expects
     * onScreenLoad to have run first.
     */
    WebView browser;
    AppEventsLogger logger = AppEventsLogger.newLogger(getContext());

    final String TAG = this.getClass().getName();
    int language=0;

    /**
     * Older Activity overload. Both overloads pass their argument to _onAttach, so mContext is set
     * whichever one the platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _onAttach(activity);
    }

    /**
     * Context overload. It runs the same storing step as the Activity overload.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _onAttach(context);
    }

    /**
     * Only stores the context. Nothing else is set up here.
     */
    @SuppressWarnings("deprecation")
    private void _onAttach(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroyView() {

        // The cached view is read before super.onDestroyView() runs, and it is then taken out of
        // its parent so the next onCreateView can attach it again. Other children of that parent
        // stay.
        mainView = this.getV();
        super.onDestroyView();
        if (mainView != null) {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null)
                parent.removeView(mainView);
        }


    }

    /**
     * On the first call the layout is inflated and handed to setV. Later calls reuse the view
     * returned by getV instead, so its widgets, their selected states and the WebView's loaded
     * page carry over to the next attach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The base call runs for its side effects. Its return value is not used, because this
        // method returns mainView.
        super.onCreateView(inflater, container, savedInstanceState);

        mainView = this.getV();

        if (mainView == null) {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mainView = inflater.inflate(R.layout.webview, container, false);

            setV(mainView);

        } else {

            if (mainView != null) {
                // A view can have only one parent, and adding a view that still has a parent
                // throws IllegalStateException, so a reused view is detached first.
                ViewGroup parent = (ViewGroup) mainView.getParent();
                if (parent != null)
                    parent.removeView(mainView);
            }

        }

        return mainView;

    }

    /**
     * Runs after onCreateView has set mainView. Each call looks up the browser again, sets the
     * language if needed, picks a page from the session and sets a fresh touch listener on
     * IMAGE_VIEW2.
     */
    @Override
    public void onScreenLoad() {
        super.onScreenLoad();
        // The WebView comes from the cached root view, so on a reused view it is the same instance
        // that loaded the earlier page.
        browser = mainView.findViewById(R.id.webview_1);


        // The language is changed only when the session language is not "EN" and the marker
        // "language1" is "0". For example, language "TE" with marker "0" saves "1" and then calls
        // changeLanguage("TE"). On a later load the marker reads "1" and the block is skipped
        // until something sets it back to "0".
        if(!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("EN"))
        {
            if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language1").equalsIgnoreCase("0"))
            {
                // The marker is saved before changeLanguage runs. Any screen load that happens
                // during or after the change therefore already sees "1" and does not switch again.
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language1", "1", true);
                getCitCoreActivity().changeLanguage(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"));
            }
        }

        FlurryAgent.logEvent("Webview - Screen Loaded");


        // The session value "webview" selects the page. The checks are separate ifs compared
        // without case, so a value that matches none of them leaves the browser hidden and
        // unloaded. Each matching block replaces progressDialog with a new dialog.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("quiz")) {
            browser.setVisibility(View.VISIBLE);
            // Each branch that loads a page turns on JavaScript for the WebView before loading it.
            browser.getSettings().setJavaScriptEnabled(true);
            // The dialog has an empty title and stays up until a callback of this client dismisses
            // it.
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");


            // Every web link the page follows is loaded back into this same WebView; another scheme,
            // such as mailto: or tel:, opens in its own app. Returning true tells WebView the app
            // has handled the navigation itself.
            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // The prefix test also matches "https", so secure links stay in this view as
                    // well. Any URL without that prefix goes to openURL with the "EXTERNAL" mode.
                    if (url.startsWith("http")) view.loadUrl(url);
                    else openURL(url, "EXTERNAL");
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                // This has no @Override annotation but still overrides the WebViewClient callback.
                // onPageFinished can fire several times, for example once for each page followed
                // inside the view. The isShowing check makes every call after the first do
                // nothing.
                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

            browser.loadUrl("https://quizsite.example/bank-quiz/");
        }

        // Unlike the quiz branch, this client loads every followed URL inside the view whatever
        // its scheme, and the start page comes from the session rather than being fixed.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("translation")) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");


            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            // onPageCommitVisible fires once the new page's first content can be drawn, often
            // before loading finishes. This lets the dialog close earlier, and onPageFinished then
            // finds it already hidden. On platform versions without this callback, only
            // onPageFinished closes the dialog.
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            });

            // The start address is the session value "translation", so this branch can only show
            // what was saved there earlier.
            browser.loadUrl(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "translation"));
        }

        // Same client behaviour as the translation branch: early dismissal on first paint, and
        // every followed link loaded in place. The start page is fixed.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("astro")) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

            });

            browser.loadUrl("https://quizsite.example/astro/");
        }

        // This branch does not touch the browser and shows no dialog. It sets the VALUE property
        // of the framework control WEBVIEW1 to a string resource, so the browser keeps whatever
        // visibility the layout gave it.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("about")) {
          changeObjectProperty(R.id.WEBVIEW1, ConfigTags.PROPERTY_TYPE.VALUE,  getResources().getString(R.string.webview_about));
        }

        // Loads the same fixed page as the feedback branch further down, with the same client
        // behaviour.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("feature")) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

            });

            browser.loadUrl("https://quizsite.example/spelling-contact-us/");
        }

        // Loads the same page that the "tandc" branch sets later. This branch drives the browser
        // directly, while "tandc" goes through the WEBVIEW1 control.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("terms")) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

            });

            browser.loadUrl("https://quizsite.example/spell-quiz-terms-use/");
        }

        // Same browser setup as the other fixed-page branches, with both dismissal callbacks.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("privacy")) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

            });

            browser.loadUrl("https://quizsite.example/spell-quiz-privacy-policy/");
        }

        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("tandc")) {
            // Sets the HBDATA property of WEBVIEW1 instead of loading into the browser, so no
            // progress dialog is shown and the browser's visibility is not changed.
            changeObjectProperty(R.id.WEBVIEW1, ConfigTags.PROPERTY_TYPE.HBDATA, "https://quizsite.example/spell-quiz-terms-use/");
        }

        // Same browser setup as the other fixed-page branches, with both dismissal callbacks.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("credit")) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

            });

            browser.loadUrl("https://quizsite.example/bff-test-credits/");
        }

        // Same browser setup as the other fixed-page branches, with both dismissal callbacks.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("feedback")) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

            });

            browser.loadUrl("https://quizsite.example/spelling-contact-us/");
        }



        // The "banknotfound" value selects a page by the session language code. Seven codes have
        // branches here (TE, MR, TA, KN, GU, ML, PA). Any other code, including "EN", loads
        // nothing into the browser, but the later general "banknotfound" block still runs.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("banknotfound") && (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("TE"))) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

            });

            browser.loadUrl("https://quizsite.example/bank-language-telugu/");
        }


        // From this branch on, the language branches set no onPageCommitVisible, so their dialog
        // waits for onPageFinished.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("banknotfound") && (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("MR"))) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            });

            browser.loadUrl("https://quizsite.example/bank-language-marathi/");
        }

        // Same pattern as the MR branch, for language code TA.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("banknotfound") && (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("TA"))) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            });

            browser.loadUrl("https://quizsite.example/bank-language-tamil/");
        }

        // Same pattern as the MR branch, for language code KN.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("banknotfound") && (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("KN"))) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            });

            browser.loadUrl("https://quizsite.example/bank-language-kannada/");
        }

        // Same pattern as the MR branch, for language code GU.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("banknotfound") && (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("GU"))) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            });

            browser.loadUrl("https://quizsite.example/bank-language-gujrati/");
        }

        // Same pattern as the MR branch, for language code ML.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("banknotfound") && (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("ML"))) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            });

            browser.loadUrl("https://quizsite.example/bank-language-malyalam/");
        }

        // Same pattern as the MR branch, for language code PA.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("banknotfound") && (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase("PA"))) {
            browser.setVisibility(View.VISIBLE);
            browser.getSettings().setJavaScriptEnabled(true);
            progressDialog = ProgressDialog.show(mContext, "", "Loading...");

            browser.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {


                }

                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            });

            browser.loadUrl("https://quizsite.example/bank-language-punjabi/");
        }

        // Like "tandc", this hands an address to the WEBVIEW1 control through HBDATA instead of to
        // the browser.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("language")) {
            changeObjectProperty(R.id.WEBVIEW1, ConfigTags.PROPERTY_TYPE.HBDATA, "https://quizsite.example/bank-balance-language/");
        }

        // Runs for every "banknotfound" load in addition to any language branch above. It sets
        // BUTTON1's HIDDEN property to "0" and its label from a string resource. INVISIBLE hides
        // textView2 but keeps its space in the layout.
        if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("banknotfound")) {
            changeObjectProperty(R.id.BUTTON1, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            mainView.findViewById(R.id.textView2).setVisibility(View.INVISIBLE);
            changeObjectProperty(R.id.BUTTON1, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.webview_main_view_change_object_properties_button1_value));
        }


        ((View) findControlByID("IMAGE_VIEW2").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {

            // setOnTouchListener replaces any earlier listener, so this runs once per
            // single-finger tap even though onScreenLoad sets it on every load. The tap calls
            // changeSidePanelProperties with LEFT_PANEL_SHOW and "language" and logs an event.
            @Override
            public void singleFingerTap(View v) {
                changeSidePanelProperties(ConfigTags.SidePanelProperty.LEFT_PANEL_SHOW, "language", false);
                FlurryAgent.logEvent("Webview - Side Panel");
            }
        });
    }

    /**
     * Logs an event each time the screen is about to appear, after the base class has handled the
     * call.
     */
    @Override
    public void onViewWillAppear() {
        super.onViewWillAppear();
        FlurryAgent.logEvent("Webview - Screen Viewed");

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
     * Load events are handled only while the control is visible. For a hidden control, the input
     * params are not even stored.
     */
    @Override
    public void onLoad(String controlName, int id, ArrayList<Object> inputParams) {
        // The base class handles the event first, whatever the visibility check below decides.
        super.onLoad(controlName, id, inputParams);
        // The control named controlName must wrap a View, because its object is cast before the
        // visibility is checked.
        if (((View) findControlByID(controlName).getControlAsObject()).getVisibility() == View.VISIBLE) {

            setInputParams(inputParams);

            // MAIN_VIEW_webview is the one control that isControlLoadEventConfigured reports, so
            // this is the one load event dispatched.
            if (id == R.id.MAIN_VIEW_webview) {
                handleMainViewLoadevent();
            }

        }


    }

    public void handleMainViewLoadevent() {

    }

    /**
     * GONE takes the browser out of the layout before the base back handling runs. Returning true
     * tells the caller that this screen has handled the back press.
     */
    @Override
    public boolean onDeviceBack() {
        browser.setVisibility(View.GONE);
        onBack("",false,true);
        FlurryAgent.logEvent("Webview - Device Back");
        return true;
    }


    /**
     * The input params are stored for every control. Only WEBVIEW1 also logs an event, and other
     * ids fall through to default.
     */
    @Override
    public void onLinkLoadStarted(CITControl control, int action, View v, ArrayList<Object> inputParams) throws HBException {
        setInputParams(inputParams);
        switch (control.getIntId()) {
            case R.id.WEBVIEW1:
                FlurryAgent.logEvent("Webview - Link Load Started");
                break;

            default:
                break;
        }
    }

    /**
     * Unlike onLinkLoadStarted, this does not store the input params. It only logs when WEBVIEW1
     * finishes a load.
     */
    @Override
    public void onWebViewLoadSuccess(CITControl control, ArrayList<Object> inputParams) {
        switch (control.getIntId()) {
            case R.id.WEBVIEW1:
                FlurryAgent.logEvent("Webview - Link Loaded");
                break;

            default:
                break;
        }
    }

    /**
     * The check ignores case, so "main_view_webview" also matches. Every other name returns false.
     */
    @Override
    public boolean isControlLoadEventConfigured(String control) {
        if ("MAIN_VIEW_webview".equalsIgnoreCase(control)) {
            return true;
        }
        return false;
    }

    /**
     * Input params are stored and the soft keyboard is hidden before dispatch, so this happens for
     * every id, including ones the switch ignores.
     */
    @Override
    public void onClickEvent(CITControl control, int id, View view, ArrayList<Object> inputParams) {
        setInputParams(inputParams);

        hideSoftKeyboard(view);

        switch (id) {
            case R.id.BUTTON1:
                // BUTTON1 acts only when the session value "webview" is "banknotfound", the same
                // case in which onScreenLoad sets its label. It then redirects to the "ussd2"
                // screen with "push".
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview").equalsIgnoreCase("banknotfound")) {
                    redirect("ussd2", getCitCoreActivity().getFragmentFromLayout("ussd2"), "push", true, false, false, false);
                    FlurryAgent.logEvent("Webview - USSD");
                }
                break;



            // Opens a fixed store address through openURL in "EXTERNAL" mode instead of the
            // embedded browser.
            case R.id.BUTTON2:
                openURL("https://play.google.com/store/apps/details?id=com.torvalin.spellinggame", "EXTERNAL");
                FlurryAgent.logEvent("Webview - Age Calculator Download");
                break;


            // Each feedback button (BUTTON7 to BUTTON15, BUTTON17, BUTTON18 and BUTTON20) flips
            // its own selected state. An event is logged only when the button turns on. For
            // example, tap once and it is selected and logged; tap again and it is cleared with no
            // event. The state lives on the reused root view, so it carries over between views of
            // this fragment.
            case R.id.BUTTON7:
                if (mainView.findViewById(R.id.BUTTON7).isSelected()) {
                    mainView.findViewById(R.id.BUTTON7).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON7).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Frenemy");
                }
                break;

            case R.id.BUTTON8:
                if (mainView.findViewById(R.id.BUTTON8).isSelected()) {
                    mainView.findViewById(R.id.BUTTON8).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON8).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Theme");
                }
                break;

            case R.id.BUTTON9:
                if (mainView.findViewById(R.id.BUTTON9).isSelected()) {
                    mainView.findViewById(R.id.BUTTON9).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON9).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Flames");
                }
                break;

            case R.id.BUTTON10:
                if (mainView.findViewById(R.id.BUTTON10).isSelected()) {
                    mainView.findViewById(R.id.BUTTON10).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON10).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Father");
                }
                break;

            case R.id.BUTTON11:
                if (mainView.findViewById(R.id.BUTTON11).isSelected()) {
                    mainView.findViewById(R.id.BUTTON11).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON11).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Family");
                }
                break;

            case R.id.BUTTON12:
                if (mainView.findViewById(R.id.BUTTON12).isSelected()) {
                    mainView.findViewById(R.id.BUTTON12).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON12).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Stupid");
                }
                break;

            case R.id.BUTTON13:
                if (mainView.findViewById(R.id.BUTTON13).isSelected()) {
                    mainView.findViewById(R.id.BUTTON13).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON13).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Parents");
                }
                break;

            case R.id.BUTTON14:
                if (mainView.findViewById(R.id.BUTTON14).isSelected()) {
                    mainView.findViewById(R.id.BUTTON14).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON14).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Crush Likes");
                }
                break;

            case R.id.BUTTON15:
                if (mainView.findViewById(R.id.BUTTON15).isSelected()) {
                    mainView.findViewById(R.id.BUTTON15).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON15).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Mother");
                }
                break;

            // Submit hides the Feature_Request view with GONE and shows a toast built from
            // mContext. The selected states of the feedback buttons are not read or cleared here.
            case R.id.BUTTON16:
                mainView.findViewById(R.id.Feature_Request).setVisibility(View.GONE);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.feedback_submit), Toast.LENGTH_LONG).show();
                FlurryAgent.logEvent("Webview - Feedback - Submit");
                break;

            case R.id.BUTTON17:
                if (mainView.findViewById(R.id.BUTTON17).isSelected()) {
                    mainView.findViewById(R.id.BUTTON17).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON17).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Hashtag");
                }
                break;

            case R.id.BUTTON18:
                if (mainView.findViewById(R.id.BUTTON18).isSelected()) {
                    mainView.findViewById(R.id.BUTTON18).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON18).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Music");
                }
                break;

            case R.id.BUTTON20:
                if (mainView.findViewById(R.id.BUTTON20).isSelected()) {
                    mainView.findViewById(R.id.BUTTON20).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON20).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Cat");
                }
                break;

            default:
                break;
        }
    }






}
