package com.configureit.screennavigation;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the screen framework's runtime (not served by any registry): the activity that hosts
 * the screens. It keeps the session, the local database and the screen stack. The app's settings
 * come from its manifest's application meta-data: cit_first_screen, cit_side_panel_main,
 * cit_side_panel_left and cit_local_database (an SQL file in the app's assets).
 */
public class CITCoreActivity extends Activity {
    public static final int CONTENT_ID = 0x00c17001;
    private static final String SESSION = "cit_session";
    private SQLiteOpenHelper localDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        setContentView(content);
        if (savedInstanceState == null) {
            String first = getSetting("cit_first_screen");
            getFragmentManager().beginTransaction().add(CONTENT_ID, getFragmentFromLayout(first)).commit();
        }
    }

    /** Stores a session value that lasts across restarts; replace=false keeps a value already there. */
    public static void saveSessionValue(Context context, String key, String value, boolean replace) {
        android.content.SharedPreferences session = context.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
        if (replace || !session.contains(key)) {
            session.edit().putString(key, value).commit();
        }
    }

    public static String getSessionValue(Context context, String key) {
        String value = context.getSharedPreferences(SESSION, Context.MODE_PRIVATE).getString(key, "");
        return value == null ? "" : value;
    }

    public static void removeSessionValue(Context context, String key) {
        context.getSharedPreferences(SESSION, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    /** The screen's fragment: the app class named after the layout, or a plain screen. */
    public CITCoreFragment getFragmentFromLayout(String layoutName) {
        CITCoreFragment fragment;
        try {
            String className = getPackageName() + "." + Character.toUpperCase(layoutName.charAt(0)) + layoutName.substring(1);
            fragment = (CITCoreFragment) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            fragment = new CITCoreFragment();
        }
        fragment.setScreenName(layoutName);
        return fragment;
    }

    public String getSetting(String name) {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? "" : metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void changeLanguage(String code) {
        Locale locale = new Locale(code.toLowerCase(Locale.ROOT));
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{getResources(), getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /** Shows fragment as screen in the container, keeping the way back. */
    void show(FragmentManager manager, int containerId, String screen, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).addToBackStack(screen).commit();
        manager.executePendingTransactions();
    }

    /** The screen the player sees: inside a side panel, the one in its main area or its open left panel. */
    public CITCoreFragment currentScreen() {
        Fragment fragment = getFragmentManager().findFragmentById(CONTENT_ID);
        if (fragment instanceof CITCoreFragment && ((CITCoreFragment) fragment).isSidePanel()) {
            CITCoreFragment panel = (CITCoreFragment) fragment;
            fragment = panel.getChildFragmentManager().findFragmentById(
                    panel.isLeftPanelShown() ? CITCoreFragment.LEFT_ID : CITCoreFragment.MAIN_ID);
        }
        return (CITCoreFragment) fragment;
    }

    @Override
    public void onBackPressed() {
        CITCoreFragment screen = currentScreen();
        CITCoreFragment panel = screen == null ? null : screen.getSidePanel();
        if (panel != null && panel.isLeftPanelShown()) {
            panel.showLeftPanel(false);
        } else if (screen == null) {
            finish();
        } else if (!screen.onDeviceBack()) {
            screen.onBack("", false, true);
        }
    }

    public SQLiteDatabase getLocalDatabase() {
        if (localDatabase == null) {
            localDatabase = new SQLiteOpenHelper(getApplicationContext(), "cit_local.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String statement : readAsset(getSetting("cit_local_database")).split(";\\s*\\n")) {
                        if (!statement.trim().isEmpty()) {
                            db.execSQL(statement);
                        }
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return localDatabase.getWritableDatabase();
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Local database file missing: " + name, e);
        }
    }

    @Override
    protected void onDestroy() {
        if (localDatabase != null) {
            localDatabase.close();
        }
        super.onDestroy();
    }
}
