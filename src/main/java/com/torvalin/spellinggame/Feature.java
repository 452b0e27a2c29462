/*
 * A feedback screen fragment that shows one of two option panels, Feature_Request or Problem, and
 * reports the user's choices to analytics. onScreenLoad reads the "webview" session value and,
 * when it equals "problem" in any case, swaps to the Problem panel and relabels LABEL14; it also
 * wires IMAGE_VIEW2 taps to go back. onClickEvent toggles the selected state of option buttons
 * and, each time one becomes selected, logs the choice through both FlurryAgent and Amplitude. The
 * submit buttons hide their panel and show a toast, and two "other" buttons store session values
 * and push the "webview" screen. The root view is stored through setV and read back through getV,
 * so while getV still holds it the same instance is reused when the view is recreated, and
 * mContext and mainView must be set by onAttach and onCreateView before onScreenLoad or any click
 * runs.
 */
package com.torvalin.spellinggame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ResourceType")
public class Feature extends BaseFragment {
    /**
     * Set in _onAttach from either onAttach overload and null until then; onScreenLoad and both
     * submit toasts read resources through it.
     */
    private Context mContext;
    /**
     * Root of R.layout.feature; every click branch looks its buttons up under it, so it must be
     * non-null before onClickEvent runs. It is re-read from getV in onCreateView and
     * onDestroyView.
     */
    View mainView;
    TranslateAnimation animate,animate1,animate2;
    /**
     * App-events logger built once per instance in the constructor from getContext().
     */
    AppEventsLogger logger;
    /**
     * Full name of the runtime class, e.g. com.torvalin.spellinggame.Feature, or the subclass's
     * name if subclassed; used as the Log.d tag in onScreenLoad.
     */
    final String TAG=getClass().getName();
    /**
     * Simple name only, giving "Feature", and fixed to this class even in a subclass.
     */
    private final String TAG1 =Feature .class.getSimpleName();
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TextView mDisplayDate;
    LottieAnimationView lottieAnimationView;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment by
     * reflection; it only builds the logger.
     */
    public Feature() {
        this.logger = AppEventsLogger.newLogger(getContext());

    }


    /**
     * Older Activity-based attach callback, routed to _onAttach like the Context overload so
     * mContext is set whichever one the platform calls. If both run, the second call only
     * reassigns the same field.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _onAttach(activity);
    }


    /**
     * NewApi is suppressed because onAttach(Context) exists only from API level 23; below that
     * only the Activity overload is called.
     */
    @SuppressLint("NewApi")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _onAttach(context);

    }


    /**
     * Single place that records the host context for later resource and toast lookups.
     */
    private void _onAttach(Context context) {
        mContext = context;
    }


    @Override
    public void onDestroyView() {
        // The cached view is kept for reuse in onCreateView, so it must leave its container here.
        // A view that still has a parent cannot be attached again. Any siblings in that container
        // stay.
        mainView = getV();
        super.onDestroyView();

        // When getV gives null there is no view to detach.
        if (mainView != null) {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeView(mainView);
            }
        }
    }

    /**
     * Returns the cached root instead of inflating again whenever getV still holds one, so button
     * selections and panel visibility set earlier carry over to the new view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainView = getV();

        if (mainView == null) {
            // attachToRoot is false because the framework adds the returned view to container
            // itself; container is passed only so the root's layout params are resolved.
            mainView = inflater.inflate(R.layout.feature, container, false);
            // Stores the new root so later onCreateView and onDestroyView calls get it back
            // through getV.
            setV(mainView);
        } else {
            // A reused root can still sit inside an earlier container; returning it with a parent
            // would make the fragment manager throw IllegalStateException when adding it, so it is
            // detached first.
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeView(mainView);
            }
        }
        return mainView;
    }


    /**
     * Needs the view and context to exist, since it reads mainView and mContext. Panel choice
     * comes from the "webview" session value: "problem" in any case, e.g. "PROBLEM", shows the
     * Problem panel; any other value, such as the "feature" stored by BUTTON19, leaves the panels
     * as the layout defines them.
     */
    public void onScreenLoad() {
        super.onScreenLoad();
        // Logged on load; onViewWillAppear logs a separate "Screen Viewed" event.
        FlurryAgent.logEvent("Feature -Screen Loaded");
        Log.d(TAG,"Feature - Screen Loaded");
        final  String type=getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "webview");
        if(type.equalsIgnoreCase("problem")){
            mainView.findViewById(R.id.Feature_Request).setVisibility(View.GONE);
            mainView.findViewById(R.id.Problem).setVisibility(View.VISIBLE);
            // LABEL14 gets the sidepanel_label6_text string, looked up through mContext, only in
            // the problem case.
            changeObjectProperty(R.id.LABEL14, ConfigTags.PROPERTY_TYPE.VALUE, mContext.getResources().getString(R.string.sidepanel_label6_text));
        }
        ((View) findControlByID("IMAGE_VIEW2").getControlAsObject()).setOnTouchListener(new CITGesture(getCitCoreActivity()) {

            // A single-finger tap on IMAGE_VIEW2 goes back with the same onBack arguments as
            // BUTTON22, but logs "Feature - Back" instead of "Feature - Go Back".
            @Override
            public void singleFingerTap(View v) {
                Feature.this.onBack("",false,true);
                FlurryAgent.logEvent("Feature - Back");
            }
        });
    }

    @Override
    public void onViewWillAppear() {
        super.onViewWillAppear();
        FlurryAgent.logEvent("Feature -Screen Viewed");
    }

    public void onViewDidAppear() {
        super.onViewDidAppear();
    }

    public void onViewWillDisAppear() {
        super.onViewWillDisAppear();
    }

    /**
     * findControlByID is given controlName while the switch uses controlId, so both must name the
     * same control.
     */
    public void onLoad(String controlName, int controlId,
                       ArrayList<Object> inputParams) {
        super.onLoad(controlName, controlId, inputParams);
        // Load events are handled only while the control is visible, and a hidden control's
        // load is ignored. Only MAIN_VIEW_home is dispatched, which matches
        // isControlLoadEventConfigured.
        View v = (View) findControlByID(controlName).getControlAsObject();
        /**
         * This is one of the methods where you can have objects
         * and inject its dynamic functionality. If there are any to be loaded,
         * particularly controls which needs property changes first before the
         * screen is displayed to the user.
         */
        if (v.getVisibility() == View.VISIBLE) {
            // Input params are stored before dispatch so handleMainViewLoadevent sees the current
            // ones; a hidden control's load leaves them unchanged.
            setInputParams(inputParams);
            switch (controlId) {
                case R.id.MAIN_VIEW_home:
                    handleMainViewLoadevent();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every click first stores inputParams and hides the soft keyboard, then dispatches on
     * controlId. The branches are option toggles, two submits, two "other" buttons that push the
     * webview screen, and BUTTON22, which goes back; unknown ids do nothing.
     */
    public void onClickEvent(CITControl control, int controlId,
                             final View view, final ArrayList<Object> inputParams) {
        setInputParams(inputParams);

        // Runs before any branch, so the keyboard closes whatever the tapped control does, toggles
        // included.
        hideSoftKeyboard(view);

        switch (controlId) {
            //Select
            case R.id.BUTTON7:
                // Toggle rule shared by the option buttons: a selected button is just deselected
                // and nothing is logged, and an unselected one is selected and logged. Tapping on,
                // off and on again therefore logs the same choice twice.
                if (mainView.findViewById(R.id.BUTTON7).isSelected()) {
                    mainView.findViewById(R.id.BUTTON7).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON7).setSelected(true);
                    // Flurry receives the choice as a map parameter under "Feedback"; Amplitude
                    // receives the same key and value in a JSONObject, both under the event name
                    // "Webview - Feedback".
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Movie");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    // JSONObject.put declares the checked JSONException, so the try is required;
                    // if it fails, the event is still sent to Amplitude with whatever properties
                    // were added before the failure.
                    try {
                        eventProperties.put("Feedback", "Movie");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            // BUTTON8 to BUTTON14, BUTTON15, BUTTON17 and BUTTON18 repeat the BUTTON7 rule with
            // only the "Feedback" value changed.
            case R.id.BUTTON8:
                if (mainView.findViewById(R.id.BUTTON8).isSelected()) {
                    mainView.findViewById(R.id.BUTTON8).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON8).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Spot Difference");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Spot Difference");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            case R.id.BUTTON9:
                if (mainView.findViewById(R.id.BUTTON9).isSelected()) {
                    mainView.findViewById(R.id.BUTTON9).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON9).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Emotional");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Emotional");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            case R.id.BUTTON10:
                if (mainView.findViewById(R.id.BUTTON10).isSelected()) {
                    mainView.findViewById(R.id.BUTTON10).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON10).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Boomer");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Boomer");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            case R.id.BUTTON11:
                if (mainView.findViewById(R.id.BUTTON11).isSelected()) {
                    mainView.findViewById(R.id.BUTTON11).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON11).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Spendthrift");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Spendthrift");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            case R.id.BUTTON12:
                if (mainView.findViewById(R.id.BUTTON12).isSelected()) {
                    mainView.findViewById(R.id.BUTTON12).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON12).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "EatDelete");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "EatDelete");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;


            case R.id.BUTTON13:
                if (mainView.findViewById(R.id.BUTTON13).isSelected()) {
                    mainView.findViewById(R.id.BUTTON13).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON13).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Competitive");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Competitive");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            case R.id.BUTTON14:
                if (mainView.findViewById(R.id.BUTTON14).isSelected()) {
                    mainView.findViewById(R.id.BUTTON14).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON14).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Pizza");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Pizza");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            // Problem-panel toggle: the reason is part of the Flurry event name, with no
            // parameters, while Amplitude gets the fixed event "Webview - Problem" with the reason
            // under "Feedback". The wording differs between the two, e.g. "MoreQuiz" against
            // "difficult_questions". BUTTON151, BUTTON181, BUTTON91, BUTTON71 and BUTTON26 follow
            // the same shape.
            case R.id.BUTTON141:
                if (mainView.findViewById(R.id.BUTTON141).isSelected()) {
                    mainView.findViewById(R.id.BUTTON141).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON141).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - MoreQuiz");
                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "difficult_questions");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Problem", eventProperties);
                }
                break;
            case R.id.BUTTON15:
                if (mainView.findViewById(R.id.BUTTON15).isSelected()) {
                    mainView.findViewById(R.id.BUTTON15).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON15).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Slang");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Slang");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            case R.id.BUTTON151:
                if (mainView.findViewById(R.id.BUTTON151).isSelected()) {
                    mainView.findViewById(R.id.BUTTON151).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON151).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - PoorResult");
                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "poor_result");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Problem", eventProperties);
                }
                break;
            // Submit for the feature panel: hides Feature_Request, sets BUTTON22's HIDDEN property
            // to "0" and shows the feedback_submit toast. No list of choices is sent here, because
            // each choice was logged when it was selected, and the selections are left as they
            // are.
            case R.id.BUTTON16:
                mainView.findViewById(R.id.Feature_Request).setVisibility(View.GONE);
                changeObjectProperty(R.id.BUTTON22, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                Toast.makeText(mContext,mContext.getResources().getString(R.string.feedback_submit),Toast.LENGTH_LONG).show();
                FlurryAgent.logEvent("Webview - Feedback - Submit");
                break;
            case R.id.BUTTON17:
                if (mainView.findViewById(R.id.BUTTON17).isSelected()) {
                    mainView.findViewById(R.id.BUTTON17).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON17).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Saver");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Saver");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            case R.id.BUTTON18:
                if (mainView.findViewById(R.id.BUTTON18).isSelected()) {
                    mainView.findViewById(R.id.BUTTON18).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON18).setSelected(true);
                    Map<String, String> articleParams = new HashMap<String, String>();
                    articleParams.put("Feedback", "Quotes");
                    FlurryAgent.logEvent("Webview - Feedback", articleParams);

                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Quotes");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            case R.id.BUTTON181:
                if (mainView.findViewById(R.id.BUTTON181).isSelected()) {
                    mainView.findViewById(R.id.BUTTON181).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON181).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - Boring");
                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "boring_questions");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Problem", eventProperties);
                }
                break;
            case R.id.BUTTON19:
                // Both session values are saved before redirect so the pushed webview screen can
                // read them. Storing "feature" under "webview" also means a later onScreenLoad on
                // this screen takes the feature-panel branch.
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feature", true);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language1", "0", true);
                // Pushes the fragment that getFragmentFromLayout builds for the "webview" layout.
                redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                FlurryAgent.logEvent("Webview - Feedback - Other");
                break;

            // Same session writes and navigation as BUTTON19, and only the Flurry event differs;
            // "webview" is set to "feature" here too, although this button sits on the Problem
            // panel.
            case R.id.BUTTON191:
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview", "feature", true);
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language1", "0", true);
                redirect("webview", getCitCoreActivity().getFragmentFromLayout("webview"), "push", true, false, false, false);
                FlurryAgent.logEvent("Webview - Problem - Other");
                break;
            // Unlike the other feature options, Flurry gets "Cat" inside the event name with no
            // parameters, while Amplitude still uses "Webview - Feedback".
            case R.id.BUTTON20:
                if (mainView.findViewById(R.id.BUTTON20).isSelected()) {
                    mainView.findViewById(R.id.BUTTON20).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON20).setSelected(true);
                    FlurryAgent.logEvent("Webview - Feedback - Cat");
                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "Cat");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Feedback", eventProperties);
                }
                break;
            case R.id.BUTTON91:
                if (mainView.findViewById(R.id.BUTTON91).isSelected()) {
                    mainView.findViewById(R.id.BUTTON91).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON91).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - too_easy");
                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "too_easy");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Problem", eventProperties);
                }
                break;
            case R.id.BUTTON71:
                if (mainView.findViewById(R.id.BUTTON71).isSelected()) {
                    mainView.findViewById(R.id.BUTTON71).setSelected(false);
                } else {
                    mainView.findViewById(R.id.BUTTON71).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - MoreLevel");
                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "need_more_levels");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Problem", eventProperties);
                }

                break;
            case R.id.BUTTON26:
                if (mainView.findViewById(R.id.BUTTON26).isSelected()) {
                    mainView.findViewById(R.id.BUTTON26).setSelected(false);
                }else {
                    mainView.findViewById(R.id.BUTTON26).setSelected(true);
                    FlurryAgent.logEvent("Webview - Problem - Cant See");
                    JSONObject eventProperties = new JSONObject();
                    try {
                        eventProperties.put("Feedback", "cant_see");
                    } catch (JSONException exception) {
                        System.err.println("Invalid JSON");
                        exception.printStackTrace();
                    }
                    Amplitude.getInstance().logEvent("Webview - Problem", eventProperties);
                }
                break;
            // Problem-panel counterpart of BUTTON16: hides Problem and makes the same BUTTON22 and
            // toast calls, logging "Webview - Problem - Submit".
            case R.id.BUTTON21:
                mainView.findViewById(R.id.Problem).setVisibility(View.GONE);
                changeObjectProperty(R.id.BUTTON22, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                Toast.makeText(mContext,mContext.getResources().getString(R.string.feedback_submit),Toast.LENGTH_LONG).show();
                FlurryAgent.logEvent("Webview - Problem - Submit");
                break;
            // Leaves the screen with the same onBack arguments as the IMAGE_VIEW2 tap.
            case R.id.BUTTON22:
                onBack("", false, true);
                FlurryAgent.logEvent("Feature - Go Back");
                break;
            default:
                break;
        }
    }

    /**
     * Because equalsIgnoreCase is called on the literal, "main_view_home" also returns true, and a
     * null controlName returns false instead of throwing.
     */
    public boolean isControlLoadEventConfigured(String controlName) {
        /**
         * This is overridden to validate whether load events are
         * configured in Designer for a particular control.
         */
        boolean flag = false;
        if ("MAIN_VIEW_home".equalsIgnoreCase(controlName)) {
            flag = true;
        }

        return flag;
    }

    /**
     * Method used to handle App custom code for MAIN_VIEW_home
     */

    @SuppressLint("NewApi")
    public void handleMainViewLoadevent() {
    }

}
