package com.configureit.screennavigation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hiddenbrains.lib.utils.common.ConfigTags;

/**
 * Stand-in for the screen framework's runtime (not served by any registry): a screen and its
 * navigation. The screen "cit_side_panel" shows the app's side-panel main screen with its left-panel
 * screen in a panel that slides over it; screens opened from inside it open in its main area.
 * Any other screen without a class of its own is an empty screen.
 */
public class CITCoreFragment extends Fragment {
    static final String SIDE_PANEL = "cit_side_panel";
    static final int MAIN_ID = 0x00c17002;
    static final int LEFT_ID = 0x00c17003;
    private View leftPanel;
    private View scrim;

    public void setScreenName(String screenName) {
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        arguments.putString("cit_screen", screenName);
        if (getArguments() == null) {
            setArguments(arguments);
        }
    }

    public String getScreenName() {
        return getArguments() == null ? "" : getArguments().getString("cit_screen", "");
    }

    boolean isSidePanel() {
        return SIDE_PANEL.equals(getScreenName());
    }

    public CITCoreActivity getCitCoreActivity() {
        return (CITCoreActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isSidePanel()) {
            return getClass() == CITCoreFragment.class ? new FrameLayout(inflater.getContext()) : null;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout main = new FrameLayout(inflater.getContext());
        main.setId(MAIN_ID);
        root.addView(main);
        scrim = new View(inflater.getContext());
        scrim.setBackgroundColor(0x99000000);
        scrim.setOnClickListener(v -> showLeftPanel(false));
        root.addView(scrim);
        FrameLayout left = new FrameLayout(inflater.getContext());
        left.setId(LEFT_ID);
        left.setBackgroundColor(Color.WHITE);
        left.setClickable(true);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        root.addView(left, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        leftPanel = left;
        showLeftPanel(false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager children = getChildFragmentManager();
        if (isSidePanel() && children.findFragmentById(MAIN_ID) == null) {
            children.beginTransaction()
                    .add(MAIN_ID, getCitCoreActivity().getFragmentFromLayout(getCitCoreActivity().getSetting("cit_side_panel_main")))
                    .add(LEFT_ID, getCitCoreActivity().getFragmentFromLayout(getCitCoreActivity().getSetting("cit_side_panel_left")))
                    .commitNow();
        }
    }

    /** The side panel this screen is in (or is), if any. */
    CITCoreFragment getSidePanel() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f instanceof CITCoreFragment && ((CITCoreFragment) f).isSidePanel()) {
                return (CITCoreFragment) f;
            }
        }
        return null;
    }

    boolean isLeftPanelShown() {
        return leftPanel != null && leftPanel.getVisibility() == View.VISIBLE;
    }

    void showLeftPanel(boolean show) {
        if (leftPanel != null) {
            leftPanel.setVisibility(show ? View.VISIBLE : View.GONE);
            scrim.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void changeSidePanelProperties(ConfigTags.SidePanelProperty property, String screen, boolean animated) {
        CITCoreFragment panel = getSidePanel();
        if (panel != null && property == ConfigTags.SidePanelProperty.LEFT_PANEL_SHOW) {
            panel.showLeftPanel(true);
        }
    }

    /** Opens screen; inside a side panel it opens in the panel's main area, except another side panel. */
    public void redirect(String screen, Fragment fragment, String animation, boolean a, boolean b, boolean c, boolean d) {
        if (fragment instanceof CITCoreFragment) {
            ((CITCoreFragment) fragment).setScreenName(screen);
        }
        CITCoreActivity activity = getCitCoreActivity();
        CITCoreFragment panel = SIDE_PANEL.equals(screen) ? null : getSidePanel();
        if (panel != null) {
            panel.showLeftPanel(false);
            activity.show(panel.getChildFragmentManager(), MAIN_ID, screen, fragment);
        } else {
            activity.show(activity.getFragmentManager(), CITCoreActivity.CONTENT_ID, screen, fragment);
        }
    }

    /**
     * Goes back one screen (screen ""), or back to the named screen on the way back; a named screen
     * that is already shown stays. With nothing left to go back to, the app closes.
     */
    public void onBack(String screen, boolean a, boolean b) {
        if (!isAdded()) {
            return;
        }
        CITCoreActivity activity = getCitCoreActivity();
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            FragmentManager manager = f.getFragmentManager();
            int count = manager.getBackStackEntryCount();
            if (screen.isEmpty()) {
                if (count > 0) {
                    manager.popBackStackImmediate();
                    return;
                }
                continue;
            }
            for (int i = count - 1; i >= 0; i--) {
                if (screen.equals(manager.getBackStackEntryAt(i).getName())) {
                    manager.popBackStackImmediate(screen, 0);
                    return;
                }
            }
            boolean inPanel = f.getParentFragment() != null;
            if (screen.equals(activity.getSetting(inPanel ? "cit_side_panel_main" : "cit_first_screen"))) {
                if (count > 0) {
                    manager.popBackStackImmediate(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                return;
            }
        }
        if (screen.isEmpty()) {
            activity.finish();
        }
    }

    public boolean onDeviceBack() {
        return false;
    }
}
