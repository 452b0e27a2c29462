/*
 * Runs a home screen where the user types their own name and a second person's name before a quiz
 * screen opens, styled for the quiz category and level held in session values. The view is
 * inflated once, cached through setV/getV and reattached on later onCreateView calls. onScreenLoad
 * binds the friend-name field and touch handlers; onResume, which must come after it, sets title,
 * background, icon colors, hint and field visibility from "category" and "set". onResume leaves a
 * flag saying whether the second name is hidden, and submit reads it to decide if one name is
 * enough. Clicks also drive a rating prompt, terms and privacy pages, and an exit prompt.
 */
package com.torvalin.spellinggame;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.amplitude.api.Amplitude;
import com.configureit.citapp.BaseFragment;
import com.configureit.gesture.CITGesture;
import com.configureit.screennavigation.CITCoreActivity;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.material.textfield.TextInputLayout;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;

public class Home  extends BaseFragment {
    /**
     * Layout that wraps the FriendName input. It is found in onScreenLoad and then shown, hidden
     * or given a new hint on every onResume, so it must be non-null before the first resume.
     * BUTTON5 looks up the same layout again by id to read the typed friend name.
     */
    TextInputLayout friendNameField;
    AppEventsLogger logger = AppEventsLogger.newLogger( getContext() );
    /**
     * Host context stored on attach. It is used for the package name in resource lookups, for
     * alert strings, and is cast to Activity when the exit button finishes the task, so it must be
     * an Activity for that path.
     */
    private Context mContext;
    private DatePickerDialog.OnDateSetListener
            mDateSetListener;
    final String TAG = this.getClass().getName();
    private final String TAG1 = Home.class.getSimpleName();
    private TextView mDisplayDate;
    /**
     * Root of the inflated layout, kept in step with the base class through setV/getV. Every
     * findViewById in this class goes through it, so the touch handlers, the prefill and the
     * submit all act on the one cached view tree.
     */
    View mainView ;
    /**
     * Starts at 0 and becomes 1 on the first touch of YourName, so the "Your Name Tap" event is
     * logged once per fragment instance even though a single tap delivers several touch events.
     */
    int yourNameTap=0;
    /**
     * Same once-only guard as yourNameTap, for touches on FriendName.
     */
    int friendNameTap=0;
    /**
     * 0 or 1. onResume sets it to 0 first, and the hideFriendName method sets it to 1 for
     * categories whose second name is hidden. The submit case of onClickEvent reads it to let a
     * single name through. The field and the method share the name.
     */
    int hideFriendName=0;
    /**
     * Assigned from animation_view5 inside the delayed runnable of the like buttons, just before
     * that animation is played.
     */
    LottieAnimationView lottieAnimationView;
    /**
     * Both onAttach overloads forward to _onAttach, so mContext is set whichever of the two the
     * framework calls, and a second call stores the same host again.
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

    /**
     * Stores the context for later resource, package-name and Activity use; nothing here reads it
     * before attach.
     */
    private void _onAttach(Context context) {
        mContext = context;
    }

    /**
     * The cached view is read before super so it can be detached and reused. Only this view leaves
     * the parent container, which lets the next onCreateView attach the cached view again.
     */
    @Override
    public void onDestroyView() {
        mainView = getV();
        super.onDestroyView();
        if (mainView != null) {
            // A view that was never added, or that super already removed, has no parent, so
            // removeView runs only when one exists.
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeView(mainView);
            }
        }
    }

    /**
     * Returns the cached view when there is one instead of inflating again. A view can have only
     * one parent, and adding a view that still has one throws IllegalStateException, so the cached
     * view is detached from its old container before being returned. Inflation passes attachToRoot
     * false because the returned view is attached by the fragment machinery, not by this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base result is not used; the view returned below is the one the screen shows.
        super.onCreateView(inflater, container, savedInstanceState);
        mainView = getV();

        if (mainView == null) {
            mainView = inflater.inflate(R.layout.home, container,
                    false);
            // Storing the fresh view lets the next onCreateView and onDestroyView find it through
            // getV and skip inflation.
            setV(mainView);
        } else {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeView(mainView);
            }
        }

        return mainView;
    }

    /**
     * Restyles the screen from session values each time it resumes. "set" picks the level image
     * and label. "category" picks the title, background, color scheme and friend-name hint.
     * friendNameField is assigned in onScreenLoad, which must have run before this.
     */
    @Override
    public void onResume() {
        // Resetting visibility and the flag first means a category seen on an earlier resume does
        // not carry over. For example, going from "weird", which hides the field, back to "bff"
        // leaves the field visible with the flag at 0, because the "bff" block never hides it.
        super.onResume();
        friendNameField.setVisibility(View.VISIBLE);
        hideFriendName=0;
        // Level pairs: set "1" or "49" shows image "one" and level_1, "2"/"50" shows "two",
        // "3"/"51" shows "three", "4"/"52" shows "four", and "73"/"77" shows "five". Any other set
        // value leaves the image and label as they were. For example, set "50" fails the first
        // test and passes the second, giving "two" and level_2.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("1")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("49")) {
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.VALUE, "one");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.level_1));
        }
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("2")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("50")) {
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.VALUE, "two");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.level_2));
        }
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("3")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("51")) {
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.VALUE, "three");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.level_3));
        }
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("4")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("52")) {
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.VALUE, "four");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.level_4));
        }
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("73")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "set").equalsIgnoreCase("77")) {
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.VALUE, "five");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.level_5));
        }

        // The category blocks are separate ifs, not else-if, so every comparison runs on each
        // resume. "bff" sets HIDDEN to "0", keeping the level image and label that the set blocks
        // above just chose, and uses the friendsname hint.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("bff")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.best_friend));
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "ic_main_titlebackground");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            friendNameField.setHint(getResources().getString(R.string.friendsname));
        }

        // From here most categories set HIDDEN to "1" on LABEL23 and IMAGE_VIEW37, so the level
        // chosen above is filled in but not shown. Pink text pairs with the pink back arrow and
        // the plain share icon, while white text pairs with the white variants.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("crush")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.crush_test));
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "crush_1");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            friendNameField.setHint(getResources().getString(R.string.friendsname));

        }
        // "hard" sets no TEXT_COLOR, so the title keeps whatever color the layout or an earlier
        // resume gave it.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("hard")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.hardest_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "hard_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.friendsname));
        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("how")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.how_well_do_you_know));
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "how_1");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            friendNameField.setHint(getResources().getString(R.string.friendsname));
        }

        // The hint string differs by category: enemy, sister, dog, sibling, partner, cat, mother,
        // cousin, father, grandma and grandpa names each have their own string, while bff, crush,
        // hard and how use friendsname.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("enemy")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.enemy_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "enemy_test_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.enemy_name));
        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("sister")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.sister_test_1));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "sister_test_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app");
            friendNameField.setHint(getResources().getString(R.string.sister_name));

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("dog")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.dog_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "dog_test_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.dog_name));

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("brosis")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.bro_sis_test_1));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "brosis_test_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.sibling_name));

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("love")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.love_test_1));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "love_test_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app");
            friendNameField.setHint(getResources().getString(R.string.partner_name));

        }

        // "relationship" sets no IMAGE_VIEW62 value, so the share icon keeps the image it already
        // had.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("relationship")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.relationship_test_1));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "relationship_test_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            friendNameField.setHint(getResources().getString(R.string.partner_name));

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("cat")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.cat_test_1));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "cat_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.cat_name));

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("mother")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.mother_test_1));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "mother_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.mother_name));

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("cousin")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.cousin_test1));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "cousin_test_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.cousin_name));

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("father")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.father_test_1));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "father_test_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.father_name));

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("grandma")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.grandma_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "grandma_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.grandma_name));

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("grandpa")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.grandpa_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "grandpa_1");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            friendNameField.setHint(getResources().getString(R.string.grandpa_name));

        }



        // "stupid" keeps the level label and image visible like "bff", but makes the friend field
        // INVISIBLE, so it still takes up its space in the layout.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("stupid")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.stupid_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "ic_main_titlebackground");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
            friendNameField.setVisibility(View.INVISIBLE);

        }

        // From "weird" on, hideFriendName("1") hides the level label and image and the friend
        // field, and sets the flag that lets the submit button accept a single name.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("weird")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.weird_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "weird_1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app");
            hideFriendName("1");
        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("chocolate")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.chocolate_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "chocolate_1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app");
            hideFriendName("1");

        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("gross")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.gross_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "gross_1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            hideFriendName("1");

        }
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("emoji")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.emoji_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "emoji_1");
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
            hideFriendName("1");

        }

        // updateColor("white") makes the same three calls that the earlier blocks write out inline
        // for white text.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("bored")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.bored_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "bored_1");
            hideFriendName("1");
            updateColor("white");
        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("student")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.student_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "student_1");
            hideFriendName("1");
            updateColor("white");
        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("emojiphrase")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.emojiphrase_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "emojiphrase_1");
            hideFriendName("1");
            updateColor("white");
        }

        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("annoying")) {
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(R.string.annoying_test));
            changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, "annoying_1");
            hideFriendName("1");
            updateColor("pink");
        }

        // These categories take their title and background from names built from the category
        // itself, so each listed value needs a "<category>_test" string resource. For example,
        // "wizard" shows string wizard_test and image wizard_1. getIdentifier returns 0 for a
        // missing name, and getString(0) throws Resources.NotFoundException.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("phone")||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("teacher")
                ||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("funny")
                ||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("wizard") ||
        getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("icecream") ||
        getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("cool") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("parent") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("animal") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("mean") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("dance") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("shopping") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("tomboy") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("princess") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("emojipersonality") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("lazy")) {
            updateTitleAndBackground();
            hideFriendName("1");
            updateColor("white");
        }

        // "parent" is in both lists, so for it the block above runs first with white and this
        // block then applies pink, leaving the pink title, back arrow and share icon.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("parent")||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("superhero")
                ||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("leader") ||
                getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("romantic")) {
            updateTitleAndBackground();
            hideFriendName("1");
            updateColor("pink");

        }

        // "attraction" builds its title and background from its name like the groups above, but
        // keeps the friend field and leaves the flag at 0, so submit still requires both names
        // while the level label and image stay hidden.
        if(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("attraction")) {
            updateTitleAndBackground();
            friendNameField.setVisibility(View.VISIBLE);
            changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            hideFriendName=0;
            updateColor("pink");
        }

    }

    // Title string "<category>_test" and background image "<category>_1" are looked up by the category name
    private void updateTitleAndBackground(){
        // The resource name is the session category plus "_test", resolved in this app's package
        // through mContext, so the fragment must be attached. For example, category "cool" looks
        // up string cool_test.
        int identifier = getResources().getIdentifier(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category") + "_test", "string", mContext.getPackageName());
        changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.VALUE, getResources().getString(identifier));
        // Image values are passed as resource names, as elsewhere in onResume, here
        // "<category>_1".
        changeObjectProperty(R.id.IMAGE_VIEW26, ConfigTags.PROPERTY_TYPE.VALUE, getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category") + "_1");
    }
    /**
     * The argument only drives the HIDDEN state of the level label and image. The friend field
     * always becomes INVISIBLE and the flag always becomes 1, whatever is passed; every call in
     * onResume passes "1".
     */
    private void hideFriendName(String hide){
        changeObjectProperty(R.id.LABEL23, ConfigTags.PROPERTY_TYPE.HIDDEN, hide);
        changeObjectProperty(R.id.IMAGE_VIEW37, ConfigTags.PROPERTY_TYPE.HIDDEN, hide);
        friendNameField.setVisibility(View.INVISIBLE);
        hideFriendName=1;
    }

    /**
     * Only "white", in any letter case, gives the white scheme; any other value, including "pink",
     * gives the pink text color, pink arrow and plain share icon.
     */
    private void updateColor(String color){
        if(color.equalsIgnoreCase("white")){
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#FFFFFF");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_white");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app_white");
        }else{
            changeObjectProperty(R.id.best_friend, ConfigTags.PROPERTY_TYPE.TEXT_COLOR, "#CD0553");
            changeObjectProperty(R.id.IMAGE_VIEW2, ConfigTags.PROPERTY_TYPE.VALUE, "arrow_back_pink");
            changeObjectProperty(R.id.IMAGE_VIEW62, ConfigTags.PROPERTY_TYPE.VALUE, "share_app");

        }

    }
    /**
     * Binds friendNameField and all touch handlers. onResume dereferences friendNameField without
     * a check, so this must have run first.
     */
    public void onScreenLoad() {
        super.onScreenLoad();
        // outlinedTextField1 is also the layout that the submit case reads the friend name from.
        friendNameField = mainView.findViewById(R.id.outlinedTextField1);
        FlurryAgent.logEvent("Home - Screen Loaded");

        Log.d("Locale", String.valueOf(getResources().getConfiguration().locale));
        // Compares the session language with the first two characters of the current locale's
        // string form. For example, locale "fr_FR" gives "fr"; if the session holds "en",
        // language_changed is saved as "Yes". This code only ever writes "Yes" and does not clear
        // it.
        if(!getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language").equalsIgnoreCase(String.valueOf(getResources().getConfiguration().locale).substring(0, 2))){
            CITCoreActivity.saveSessionValue(getCitCoreActivity(), "language_changed","Yes",true);
        }
        // Requests focus and returns false, so the EditText still gets the event for its own
        // cursor and keyboard handling. The listener fires for every touch event of a tap, which
        // is why the tap counter keeps the log to one event.
        mainView.findViewById(R.id.YourName).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.findViewById(R.id.YourName).requestFocus();

                if(yourNameTap==0) {
                    FlurryAgent.logEvent("Home - Your Name Tap");
                    yourNameTap =1;
                }
                    return false;
            }
        });

        // Same focus and once-only logging as the YourName handler, for FriendName.
        mainView.findViewById(R.id.FriendName).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.findViewById(R.id.FriendName).requestFocus();

                if(friendNameTap==0) {
                    FlurryAgent.logEvent("Home - Friend Name Tap");
                    friendNameTap =1;
                }
                    return false;
            }
        });

             ( (View) findControlByID("IMAGE_VIEW2").getControlAsObject() ).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // The back icon performs the same onBack call as the device back key in
                // onDeviceBack.
                onBack("", false, true);
                FlurryAgent.logEvent("Home - Back");
            }
        });

        ( (View) findControlByID("IMAGE_VIEW62").getControlAsObject() ).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // The shared text is the share_app_2 string, two line breaks, then a store listing
                // link whose hl parameter is the current session language, so the link follows the
                // language chosen in the app.
                openShareActivity(R.id.IMAGE_VIEW62, getResources().getString(R.string.share_app_2) + "\n\n", "https://play.google.com/store/apps/details?id=com.torvalin.spellinggame&referrer=utm_source%3Dhome&hl="+getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "language"), "");
                FlurryAgent.logEvent("Home - Share App");
                Amplitude.getInstance().logEvent("Home - Share App");
            }
        });
        ( (View) findControlByID("IMAGE_VIEW97").getControlAsObject() ).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
                // Closing the exit prompt hides its six controls, including the ad container and
                // the exit button, and writes bankselectionexit "0", the same value the exit
                // button and the MAIN_VIEW_home alert write.
                changeObjectProperty(R.id.IMAGE_VIEW97,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW100,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.LABEL61,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.native_ad_container,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.BUTTON23,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW98,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
                FlurryAgent.logEvent("Home - Exit Prompt Closed");
            }
        });
        ( (View) findControlByID("IMAGE_VIEW98").getControlAsObject() ).setOnTouchListener(new CITGesture(getCitCoreActivity()) {
            @Override
            public void singleFingerTap(View view) {
            }
        });

    }



    @Override
    public void onViewWillAppear() {
        super.onViewWillAppear();
        // Logged each time the framework reports the screen is about to appear, unlike the load
        // event in onScreenLoad.
        FlurryAgent.logEvent("Home - Screen Viewed");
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
     * Uses the same onBack call as the back icon and returns true, reporting the key press as
     * handled by this screen.
     */
    @Override
    public boolean onDeviceBack() {
        onBack("", false, true);
        FlurryAgent.logEvent("Home - Device Back");
        return true;
    }


    /**
     * Acts only when the named control is visible, and only MAIN_VIEW_home is dispatched.
     * isControlLoadEventConfigured limits load events to that same control. When the control is
     * hidden, the input params are not stored and the prefill does not run.
     */
    @Override
    public void onLoad(String controlName, int ID,ArrayList<Object> inputParams) {
        super.onLoad(controlName, ID,inputParams);
        if(((View) findControlByID(controlName).getControlAsObject()).getVisibility()==View.VISIBLE) {
            setInputParams(inputParams);
            switch (ID) {
                case R.id.MAIN_VIEW_home:
                    handleMainViewLoadevent( );
                    break;
            }
        }
    }


    /**
     * Prefills both name fields from the session, skipping empty values so the current text stays.
     * After a submit has saved the names, coming back to this screen shows them again.
     */
    public void handleMainViewLoadevent() {

        if(!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname"))) {
            ((EditText) mainView.findViewById(R.id.YourName)).setText(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname"), TextView.BufferType.EDITABLE);
        }

        if(!TextUtils.isEmpty(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"))) {
            ((EditText) mainView.findViewById(R.id.FriendName)).setText(getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"), TextView.BufferType.EDITABLE);
        }

    }

    @Override
    public void onClickEvent(CITControl ctrl, int ID, View fromWhichView, ArrayList<Object> inputParams) {
        // Params are stored and the keyboard is hidden before any case runs, so every button
        // closes the keyboard, even ones that then do nothing.
        setInputParams(inputParams);
        hideSoftKeyboard(fromWhichView);
        switch (ID) {
            // Like, first prompt variant: apprating is removed and rewritten as "1", the Feedback
            // panel hides, and the IMAGE_VIEW64 overlay and RATING panel show, with RATING
            // animated through onAddAnimation.
            case R.id.BUTTON:
                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating","1",true);
                changeObjectProperty(R.id.Feedback,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                changeObjectProperty(R.id.RATING,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                FlurryAgent.logEvent("Home - LikeTheApp");
                onAddAnimation(ID,"0.1","RATING", "height", "40,420,240,300", "40,60,240,300", "", "top", "",getInputParams());

                // 750 ms after the click, the thank-you image is swapped for the rating text and
                // the store and later buttons, and the Lottie view is made visible before it
                // plays.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeObjectProperty(R.id.ThankYouImage,
                                ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                        changeObjectProperty(R.id.RatingText,
                                ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.GoToPlayStore,
                                ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.Later,
                                ConfigTags.PROPERTY_TYPE.HIDDEN, "0");

                        mainView.findViewById(R.id.animation_view5).setVisibility(View.VISIBLE);
                        lottieAnimationView = mainView.findViewById(R.id.animation_view5);
                        lottieAnimationView.playAnimation();
                    }
                }, 750);
                break;

            // Same flow as BUTTON, for the Feedback_2 variant of the prompt; only the panel it
            // hides differs.
            case R.id.BUTTON_2:
                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating","1",true);

                changeObjectProperty(R.id.Feedback_2,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                changeObjectProperty(R.id.RATING,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                FlurryAgent.logEvent("Home - LikeTheApp");
                onAddAnimation(ID,"0.1","RATING", "height", "40,420,240,300", "40,60,240,300", "", "top", "",getInputParams());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeObjectProperty(R.id.ThankYouImage,
                                ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                        changeObjectProperty(R.id.RatingText,
                                ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.GoToPlayStore,
                                ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        changeObjectProperty(R.id.Later,
                                ConfigTags.PROPERTY_TYPE.HIDDEN, "0");
                        mainView.findViewById(R.id.animation_view5).setVisibility(View.VISIBLE);
                        lottieAnimationView = mainView.findViewById(R.id.animation_view5);
                        lottieAnimationView.playAnimation();
                    }
                }, 750);
                break;
            // Hides the rating panel and its overlay, then opens the app's store listing outside
            // the app. apprating is written as "1" here with the last flag false, unlike the like
            // buttons, which pass true.
            case R.id.GoToPlayStore:
                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating","1",false);
            changeObjectProperty(R.id.RATING,
                    ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
            changeObjectProperty(R.id.IMAGE_VIEW64,
                    ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                FlurryAgent.logEvent("Home - Go To Play Store");
            openURL("https://play.google.com/store/apps/details?id=com.torvalin.spellinggame","EXTERNAL");
                break;

            // Dismisses the rating panel without opening anything, but still records apprating
            // "1", as the other rating outcomes do.
            case R.id.Later:
                FlurryAgent.logEvent("Home - Later");
                changeObjectProperty(R.id.RATING,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating","1",true);
                break;
            // Submit. Both typed names are written to the session first, and every later check
            // reads the session back, so the checks see exactly what was just stored. An empty
            // field stores an empty string and gets an error on its layout, even when that layout
            // is hidden.
            case R.id.BUTTON5:

                TextInputLayout yourNameLayout = mainView.findViewById(R.id.outlinedTextField);
                Editable yourname_ = yourNameLayout.getEditText().getText();
                removeSession("yourname");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "yourname",yourname_.toString(),false);
                TextInputLayout friendNameLayout = mainView.findViewById(R.id.outlinedTextField1);
                Editable friendname_ = friendNameLayout.getEditText().getText();
                removeSession("friendname");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "friendname",friendname_.toString(),false);
               if(TextUtils.isEmpty (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname")) ){
                   yourNameLayout.setError("Enter your name");
                   FlurryAgent.logEvent("Home - Error - Your Name");
                }
                if(TextUtils.isEmpty (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname")) ){
                   friendNameLayout.setError("Enter friend's name");
                   FlurryAgent.logEvent("Home - Error - Friend Name");
               }

                // Both names present: the question screen is presented 250 ms later. Example:
                // yourname "A" and friendname "" under "bff" sets the friend error, fails this
                // test, and fails the category list below because the flag is 0, so nothing opens.
                // The same input under "weird" shows the same error on the hidden field but still
                // navigates through the path below.
                if(!TextUtils.isEmpty (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname")) &&  !TextUtils.isEmpty (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "friendname"))){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FlurryAgent.logEvent("Home - Submit");
                            redirect("question",getCitCoreActivity().getFragmentFromLayout("question"),"present",true,false,false,false);

                        }
                    }, 250);
                }

                // Single-name path, where a non-empty yourname is enough, taken only when the
                // both-names path above is not. hideFriendName==1 covers every category that went
                // through hideFriendName() in onResume. "stupid" hides the field directly without
                // setting the flag, so it is listed by name.
                else if(!TextUtils.isEmpty (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "yourname"))){
                    // Categories without a friend's name only need the user's own name
                    if (getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("stupid")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("weird")||hideFriendName==1||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("student")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("annoying")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("emojiphrase")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("bored")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("gross")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("chocolate")||getStringValueFromType(ConfigTags.SOURCE_TYPE.SESSION, "category").equalsIgnoreCase("emoji")){
                        // Like the both-names path above, this path leaves the "set" session
                        // value as it was.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FlurryAgent.logEvent("Home - Submit");
                                redirect("question",getCitCoreActivity().getFragmentFromLayout("question"),"present",true,false,false,false);
                            }
                        }, 250);

                    }
                }

                break;
            // Terms and privacy differ only in the webview session value written before the same
            // push to the webview screen.
            case R.id.BUTTON6:
                FlurryAgent.logEvent("Home - Terms");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview","terms",true);
                redirect("webview",getCitCoreActivity().getFragmentFromLayout("webview"),"push",true,false,false,false);
                break;
            case R.id.BUTTON7:
                FlurryAgent.logEvent("Home - Privacy");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview","privacy",true);
                redirect("webview",getCitCoreActivity().getFragmentFromLayout("webview"),"push",true,false,false,false);
                break;

            // Dislike, second prompt variant: hides Feedback_2 and the overlay and shows an alert
            // with the feedback and Not_Now_Go strings. The user's choice comes back through
            // alertButtonClicked under the control name "BUTTON3_2".
            case R.id.BUTTON3_2:
                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating","1",false);
                changeObjectProperty(R.id.Feedback_2,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                FlurryAgent.logEvent("Home - DoesNotLikeTheApp");
                showAlert(R.id.BUTTON3_2, "",
                        mContext.getResources().getString(R.string.feedback),
                        mContext.getResources().getString(R.string.Not_Now_Go));
                break;
            // Same as BUTTON3_2 for the first prompt variant. Its alert case opens feedback only
            // on index "1" and has no other branch.
            case R.id.BUTTON3:
                removeSession("apprating");
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "apprating","1",false);
                changeObjectProperty(R.id.Feedback,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                changeObjectProperty(R.id.IMAGE_VIEW64,
                        ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                FlurryAgent.logEvent("Home - DoesNotLikeTheApp");
                showAlert(R.id.BUTTON3, "",
                        mContext.getResources().getString(R.string.feedback),
                        mContext.getResources().getString(R.string.Not_Now_Go));
               break;
                // Resets bankselectionexit, then finishAffinity finishes this activity and the
                // ones below it in the same task. The cast needs mContext to be the host Activity.
                case R.id.BUTTON23:
                CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
                ((Activity) this.mContext).finishAffinity();
                FlurryAgent.logEvent("Home - Exit Button");
                break;
        }

    }

    /**
     * Button choices arrive as the RESPONSE value selectedButtonIndex and are compared as strings,
     * so "1" and "0" are the only values acted on below.
     */
    @Override
    public void alertButtonClicked(CITControl ctrl,String controlName, String buttonText, int buttonIndex,
                                   ArrayList<Object> inputParams) {
        setInputParams(inputParams);

        switch (controlName) {
            case "BUTTON3":
                // Index "1" writes webview "feedback" and pushes the webview screen; any other
                // index does nothing here, because BUTTON3 already hid the overlay when it was
                // clicked.
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex")
                        .equalsIgnoreCase("1")) {
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview","feedback",true);
                    redirect("webview",getCitCoreActivity().getFragmentFromLayout("webview"),"push",true,false,false,false);
                    FlurryAgent.logEvent("Home - Feedback");
                }
                break;
            case "BUTTON3_2":
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex")
                        .equalsIgnoreCase("1")) {

                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "webview","feedback",true);
                    redirect("webview",getCitCoreActivity().getFragmentFromLayout("webview"),"push",true,false,false,false);
                    FlurryAgent.logEvent("Home - Feedback");
                } else{
                    changeObjectProperty(R.id.IMAGE_VIEW64,
                            ConfigTags.PROPERTY_TYPE.HIDDEN, "1");
                    FlurryAgent.logEvent("Home - No Feedback");
                }
                break;
            // Exit prompt on the main view: "1" finishes the task, "0" keeps the app open, and
            // both write bankselectionexit "0". An index that is neither leaves the session value
            // unchanged.
            case "MAIN_VIEW_home":
                if(getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex")
                        .equalsIgnoreCase("1")) {

                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
                    getActivity().finishAffinity();
                    FlurryAgent.logEvent("Home - App Closed");
                    FlurryAgent.logEvent("Home - App Closed - Prompt");

                }
                if (getStringValueFromType(ConfigTags.SOURCE_TYPE.RESPONSE, "selectedButtonIndex")
                        .equalsIgnoreCase("0")) {

                    FlurryAgent.logEvent("Home - Dont Close");
                    CITCoreActivity.saveSessionValue(getCitCoreActivity(), "bankselectionexit", "0", true);
                }
                break;
        }

    }

    /**
     * Opts only MAIN_VIEW_home into load events, matching letters case-insensitively; every other
     * control id gets false, so onLoad is reached only for that view.
     */
    @Override
    public boolean isControlLoadEventConfigured(String controlId) {

        if ("MAIN_VIEW_home".equalsIgnoreCase(controlId)) {
            return true;
        }
        return false;
    }

}
