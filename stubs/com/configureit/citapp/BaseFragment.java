package com.configureit.citapp;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.configureit.apicall.utils.IApiConstants;
import com.configureit.screennavigation.CITCoreActivity;
import com.configureit.screennavigation.CITCoreFragment;
import com.hiddenbrains.lib.config.exception.HBException;
import com.hiddenbrains.lib.uicontrols.CITControl;
import com.hiddenbrains.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the screen framework's runtime (not served by any registry): the base of the app's
 * screens. It runs their life events, wires their controls to the click, load, alert and web events
 * and carries out the calls they make: session and response values, control properties, alerts,
 * local database calls, sharing and opening addresses.
 */
public class BaseFragment extends CITCoreFragment {
    protected ArrayList<Object> inputParams;
    private View v;
    private Context context;
    /** The values the current event carries (alert answer, local API output, a table row). */
    private final Map<String, Object> response = new HashMap<>();
    /** The table cell whose event is running; its controls are found first. */
    private View cell;
    private final Map<View, Map<String, Object>> cellRows = new HashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context.getApplicationContext();
    }

    public View getV() {
        return v;
    }

    public void setV(View v) {
        this.v = v;
    }

    public ArrayList<Object> getInputParams() {
        return inputParams;
    }

    public void setInputParams(ArrayList<Object> inputParams) {
        this.inputParams = inputParams;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wire(view);
        onScreenLoad();
        loadEvents(view, new ArrayList<>());
    }

    @Override
    public void onStart() {
        super.onStart();
        onViewWillAppear();
    }

    @Override
    public void onResume() {
        super.onResume();
        onViewDidAppear();
    }

    @Override
    public void onPause() {
        onViewWillDisAppear();
        super.onPause();
    }

    public void onScreenLoad() {
    }

    public void onViewWillAppear() {
    }

    public void onViewDidAppear() {
    }

    public void onViewWillDisAppear() {
    }

    public boolean isControlLoadEventConfigured(String controlId) {
        return false;
    }

    public void onLoad(String controlId, int id, ArrayList<Object> inputParams) {
    }

    public void onClickEvent(CITControl control, int id, View view, ArrayList<Object> inputParams) {
    }

    public void alertButtonClicked(CITControl control, String controlId, String buttonText, int buttonIndex, ArrayList<Object> inputParams) {
    }

    public void onDataSourceLoaded(CITControl control, String dataSourceId, ArrayList<Object> output, ArrayList<Object> inputParams) {
    }

    public void initTableCellControl(CITControl control, ArrayList<Object> inputParams) {
    }

    public void onLinkLoadStarted(CITControl control, int action, View view, ArrayList<Object> inputParams) throws HBException {
    }

    public void onWebViewLoadSuccess(CITControl control, ArrayList<Object> inputParams) {
    }

    private String name(int id) {
        if (id <= 0) {
            return "";
        }
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }

    private CITControl control(View view) {
        return new CITControl(view, view == null ? View.NO_ID : view.getId(), view == null ? "" : name(view.getId()));
    }

    /** The views of a screen, parents first; the rows of a list view belong to its adapter, not the screen. */
    private static ArrayList<View> views(View root) {
        ArrayList<View> views = new ArrayList<>();
        views.add(root);
        for (int n = 0; n < views.size(); n++) {
            View view = views.get(n);
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(n + 1 + i, ((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return views;
    }

    /** Every clickable control with an id reports clicks; every web view control reports its loads. */
    private void wire(View root) {
        for (View view : views(root)) {
            if (view.getId() != View.NO_ID && view instanceof WebView) {
                ((WebView) view).setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        try {
                            onLinkLoadStarted(control(webView), 0, webView, getInputParams());
                        } catch (HBException e) {
                            Log.w("CITScreen", e);
                        }
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        onWebViewLoadSuccess(control(webView), getInputParams());
                    }
                });
            } else if (view.getId() != View.NO_ID && view.isClickable() && !(view instanceof EditText) && !(view instanceof AdapterView)) {
                view.setOnClickListener(clicked -> onClickEvent(control(clicked), clicked.getId(), clicked, new ArrayList<>()));
            }
        }
    }

    /** The load events of the screen's controls, listed first: a load event may add table cells. */
    private void loadEvents(View root, ArrayList<Object> params) {
        for (View view : views(root)) {
            if (!name(view.getId()).isEmpty() && isControlLoadEventConfigured(name(view.getId()))) {
                onLoad(name(view.getId()), view.getId(), params);
            }
        }
    }

    private View find(int id) {
        View found = cell == null ? null : cell.findViewById(id);
        View root = v != null ? v : getView();
        return found != null || root == null ? found : root.findViewById(id);
    }

    public CITControl findControlByID(String controlId) {
        int id = context.getResources().getIdentifier(controlId, "id", context.getPackageName());
        return new CITControl(find(id), id, controlId);
    }

    public Object getValueFromType(ConfigTags.SOURCE_TYPE type, String key) {
        return getStringValueFromType(type, key);
    }

    public String getStringValueFromType(ConfigTags.SOURCE_TYPE type, String key) {
        switch (type) {
            case SESSION:
                return CITCoreActivity.getSessionValue(context, key);
            case RESPONSE:
                Object value = response.get(key);
                return value == null ? "" : String.valueOf(value);
            default:
                Object view = findControlByID(key).getControlAsObject();
                return view instanceof TextView ? ((TextView) view).getText().toString() : "";
        }
    }

    public void removeSession(String key) {
        CITCoreActivity.removeSessionValue(context, key);
    }

    @SuppressWarnings("deprecation")
    public void changeObjectProperty(int id, ConfigTags.PROPERTY_TYPE type, String value) {
        View view = find(id);
        if (view == null) {
            return;
        }
        switch (type) {
            case VALUE:
                if (view instanceof WebView) {
                    ((WebView) view).loadDataWithBaseURL(null, value, "text/html", "utf-8", null);
                } else if (view instanceof TextView) {
                    ((TextView) view).setText(Html.fromHtml(value));
                } else if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(context.getResources().getIdentifier(value, "drawable", context.getPackageName()));
                }
                break;
            case HIDDEN:
                view.setVisibility("1".equals(value) ? View.GONE : View.VISIBLE);
                break;
            case TEXT_COLOR:
                ((TextView) view).setTextColor(Color.parseColor(value));
                break;
            case HBDATA:
                ((WebView) view).loadUrl(value);
                break;
        }
    }

    public void addApiParams(LinkedHashMap<String, Object> params, String key, Object value) {
        params.put(key, value);
    }

    public void addGoogleAnalyticsEvent(String category, String action, String label, ArrayList<Object> inputParams) {
        Log.i("CITAnalytics", category + " - " + action + (label.isEmpty() ? "" : " - " + label));
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A dialog whose buttons are the comma-separated labels; a press answers alertButtonClicked. */
    public void showAlert(int id, String title, String message, String buttons) {
        String[] labels = buttons.split(",");
        int[] positions = labels.length == 1 ? new int[]{DialogInterface.BUTTON_POSITIVE}
                : labels.length == 2 ? new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}
                : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setCancelable(false).create();
        for (int i = 0; i < positions.length; i++) {
            int index = i;
            dialog.setButton(positions[i], labels[i].trim(), (shown, which) -> {
                response.put("selectedButtonIndex", String.valueOf(index));
                alertButtonClicked(control(find(id)), name(id), labels[index].trim(), index, getInputParams());
            });
        }
        dialog.show();
    }

    public void openURL(String url, String mode) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("CITScreen", "No app opens " + url);
        }
    }

    public void openShareActivity(int id, String text, String url, String image) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text + url);
        startActivity(Intent.createChooser(share, null));
    }

    /** Moves the target control from the frame "x,y,w,h" (dp) in from to the one in to. */
    public void onAddAnimation(int id, String seconds, String target, String property, String from, String to,
                               String delay, String direction, String repeat, ArrayList<Object> inputParams) {
        View view = (View) findControlByID(target).getControlAsObject();
        float[] start = frame(from);
        float[] end = frame(to);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration((long) (Double.parseDouble(seconds) * 1000));
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            view.setX(start[0] + (end[0] - start[0]) * f);
            view.setY(start[1] + (end[1] - start[1]) * f);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (int) (start[2] + (end[2] - start[2]) * f);
            params.height = (int) (start[3] + (end[3] - start[3]) * f);
            view.setLayoutParams(params);
        });
        animator.start();
    }

    private float[] frame(String frame) {
        String[] parts = frame.split(",");
        float[] values = new float[4];
        for (int i = 0; i < 4; i++) {
            values[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(parts[i].trim()),
                    context.getResources().getDisplayMetrics());
        }
        return values;
    }

    /**
     * Runs a local API on the app's database: with no parameters it reads the rows of table and fills
     * the screen's table tagged "apiName:cell_layout"; with parameters it inserts them as a row.
     */
    public void handleLocalApiCall(int id, String apiName, String table, IApiConstants.ProgressBarType progress,
                                   String message, LinkedHashMap<String, Object> params, ArrayList<Object> inputParams,
                                   ConfigTags.CONTROL_EVENTS event) {
        SQLiteDatabase database = getCitCoreActivity().getLocalDatabase();
        ArrayList<Object> output = new ArrayList<>();
        response.clear();
        if (params.isEmpty()) {
            try (Cursor rows = database.query(table, null, null, null, null, null, null)) {
                while (rows.moveToNext()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 0; i < rows.getColumnCount(); i++) {
                        row.put(rows.getColumnName(i), rows.getString(i));
                    }
                    output.add(row);
                }
            }
            fillTable(apiName, output, inputParams);
        } else {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                values.put(param.getKey(), param.getValue() == null ? null : String.valueOf(param.getValue()));
            }
            response.put("success", database.insert(table, null, values) == -1 ? "0" : "1");
            output.add(new HashMap<>(response));
        }
        onDataSourceLoaded(control(find(id)), apiName, output, inputParams);
    }

    @SuppressWarnings("unchecked")
    private void fillTable(String apiName, ArrayList<Object> rows, ArrayList<Object> inputParams) {
        ViewGroup table = tagged(v != null ? v : getView(), apiName + ":");
        if (table == null) {
            return;
        }
        String cellLayout = ((String) table.getTag()).substring(apiName.length() + 1);
        int layout = context.getResources().getIdentifier(cellLayout, "layout", context.getPackageName());
        table.removeAllViews();
        cellRows.clear();
        for (Object row : rows) {
            View cellView = LayoutInflater.from(getActivity()).inflate(layout, table, false);
            table.addView(cellView);
            cellRows.put(cellView, (Map<String, Object>) row);
            cell = cellView;
            response.clear();
            response.putAll((Map<String, Object>) row);
            cellEvents(cellView, (Map<String, Object>) row, inputParams);
            cell = null;
        }
    }

    private void cellEvents(View cellView, Map<String, Object> row, ArrayList<Object> inputParams) {
        for (View view : views(cellView)) {
            if (view instanceof TextView && view.getTag() != null && row.containsKey(view.getTag().toString())) {
                ((TextView) view).setText(String.valueOf(row.get(view.getTag().toString())));
            }
            if (view.getId() != View.NO_ID) {
                initTableCellControl(control(view), inputParams);
                if (isControlLoadEventConfigured(name(view.getId()))) {
                    onLoad(name(view.getId()), view.getId(), inputParams);
                }
            }
        }
    }

    private ViewGroup tagged(View root, String prefix) {
        for (View view : views(root)) {
            if (view instanceof ViewGroup && view.getTag() instanceof String && ((String) view.getTag()).startsWith(prefix)) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    /** Makes the row of the table cell holding the control's view the current RESPONSE. */
    public void setSelectedDataAndPosition(CITControl control) {
        for (Object view = control.getControlAsObject(); view instanceof View; view = ((View) view).getParent()) {
            if (cellRows.containsKey(view)) {
                response.clear();
                response.putAll(cellRows.get(view));
                return;
            }
        }
    }
}
