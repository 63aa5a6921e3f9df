/*
 * Shows a form for creating a place (name, address and category) at coordinates given in the
 * launch arguments, and returns the created place to the screen that opened it. launch puts the
 * coordinates and name into the argument bundle and the request code into a static field.
 * createContentView reads the bundle and wires the form, and once the enter animation ends the
 * category list is fetched into poiTypes, which the wheel popup then offers. Saving checks the
 * text, sends the add request with the chosen category, and on a good reply packs the returned
 * place into an Intent delivered with the stored request code. The network callbacks hand their
 * view changes to the activity's UI thread.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.listeners.DiyTextWatcher;
import com.meltavex.mobile.android.publisher.send.ScreenUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.wheel.ArrayWheelAdapter;
import com.meltavex.mobile.android.view.wheel.WheelView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * latGps, lonGps, need2deflect and activity come from LbsBaseFragment; the fields here hold the
 * form views and the category state shared by the fetch, the popup and the save listener.
 */
public class CheckInNewFragment extends LbsBaseFragment {
    //用与上层页面判断请求码
    private static int requestCode = -1;
    private EditText nameEdit;
    private EditText addressEdit;
    private TextView typeView;
    private LinearLayout backLayout;
    private TextView saveView;
    private View contentView;

    /**
     * Upper bound on the trimmed length of both name and address, checked in the save listener;
     * the same number is spliced into the toast text.
     */
    private static final int MAX_TEXT_LENGTH = 256;
    private final int defaultFlag = 0;
    /**
     * Stays null until a category is confirmed in the popup; until then the save request sends an
     * empty string as the type.
     */
    private String selectedType = null;
    private String initialName;
    private String typeHint;

    /**
     * Each successful category reply appends to this list, and the popup reads it by index, so
     * wheel positions map straight to entries here.
     */
    private ArrayList<PoiType> poiTypes = new ArrayList<PoiType>();
    private String currentType = "";

    /**
     * One server category; the shown code reads only name, for the wheel labels and the request.
     */
    class PoiType {

        public PoiType(long id, String name) {
            this.id = id;
            this.name = name;
        }

        public long id;
        public String name;

    }


    /**
     * Wraps the message in a span coloured opaque black over its whole length before handing it to
     * setError.
     */
    private void showError(EditText target, String string) {
        ForegroundColorSpan fgcspanBlack = new ForegroundColorSpan(0xFF000000);
        SpannableStringBuilder ssbBlack = new SpannableStringBuilder(string);
        ssbBlack.setSpan(fgcspanBlack, 0, string.length(), 0);
        target.setError(ssbBlack);
    }

    /**
     * A new popup is built on each tap, so its wheel reflects the current poiTypes and
     * selectedType; it is shown against the decor view at 0,0 and its constructor sizes it to the
     * screen.
     */
    private void showTypePopup() {
        TypePopup typePopup = new TypePopup(getActivity());
        typePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Callback of the category request; error is not read, so a failed or error reply leaves
     * poiTypes as it was. For a non-empty list each item becomes a PoiType and currentType starts
     * at the first name, e.g. items {id 3, "Cafe"} and {id 7, "Shop"} give two entries and
     * currentType "Cafe". In every case updateTypeView is posted to the UI thread, replacing the
     * loading text set in requestCategories.
     */
    private void onCategoriesLoaded(INetRequest request, JsonValue result, Throwable error) {
        if (result instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) result;
            if (Methods.noError(request, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("category_list");
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    JsonObject[] buffer = new JsonObject[size];
                    jsonArray.copyInto(buffer);
                    for (int i = 0; i < size; i++) {
                        JsonObject item = buffer[i];
                        PoiType poiType = new PoiType(item.getNum("id"), item.getString("name"));
                        this.poiTypes.add(poiType);
                    }
                    this.currentType = poiTypes.get(0).name;
                }
            }
        }
        activity.runOnUiThread(()->updateTypeView());
    }

    private void onBackClick(View v) {
        getActivity().popFragment();
    }


    private void onTypeClick(View v) {
        this.showTypePopup();
    }

    /**
     * The type row gets its tap listener only when at least one category exists, so
     * confirmSelection never indexes an empty list; with none it shows the no-result text and
     * opens nothing.
     */
    private void updateTypeView() {
        if (this.poiTypes != null && typeView != null) {
            if (this.poiTypes.size() > 0) {
                typeView.setText(typeHint);
                typeView.setOnClickListener(v -> onTypeClick(v));
            } else {
                String noResult = getResources().getString(R.string.CreatePoiFragment_java_5);
                typeView.setText(noResult);
            }
        }
    }

    /**
     * The request code goes into a static field because the save callback reads it later to
     * deliver the result; launching again replaces it for every instance. The "from" argument is
     * stored but not read by this class.
     */
    public static void launch(Activity activity, long latGps, long lonGps, int need2deflect,
                              String from, String name, int request) {
        Bundle args = new Bundle();
        args.putLong("lat", latGps);
        args.putLong("lon", lonGps);
        args.putString("from", from);
        args.putString("name", name);
        args.putInt("d", need2deflect);
        requestCode = request;
        TerminalIAcitvity.showFragmentForResult(activity, CheckInNewFragment.class, args, request);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        // Cleared before the base call. The base version starts the location service and builds a
        // list view but returns null, and that return value is ignored here.
        titleBarEnable = false;
        super.createContentView(inflater, container, savedInstanceState);
        FrameLayout contentFrame = (FrameLayout) inflater.inflate(R.layout.newsfeed_fragment_root, container, false);
        contentView = inflater.inflate(R.layout.v5_0_1_create_poi, null);

        // Must run before initViews, which reads initialName.
        loadArguments();

        this.initViews();
        contentFrame.addView(contentView);
        // Sets up the loading layer on the frame; the save listener shows progress only when
        // isInitProgressBar reports this was done.
        this.initProgressBar(contentFrame);
        return contentFrame;
    }

    /**
     * Title-bar save button that shares saveClickListener with the in-form save view, so both run
     * the same checks and request.
     */
    @Override
    public View getRightView(Context context, ViewGroup titleBar) {
        TextView save = TitleBarUtils.createTextButton(context, getResources().getString(R.string.CreatePoiFragment_java_14));
        save.setOnClickListener(this.saveClickListener);
        return save;
    }

    void loadArguments() {
        Bundle arg = this.args;
        // The default evaluates to 255000000, because an all-ones int masked with it leaves it
        // unchanged; LbsBaseFragment treats that value as no coordinate, so a missing argument
        // leaves the page without a fix.
        this.lonGps = arg.getLong("lon", 0xFFFFFFFF & 255000000);
        this.latGps = arg.getLong("lat", 0xFFFFFFFF & 255000000);
        this.initialName = arg.getString("name");
        this.need2deflect = arg.getInt("d", 1); //默认对地址进行纠偏
        Methods.logInfo(null, "=======lat==" + latGps + "lon = " + lonGps);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before the views exist, because updateTypeView shows it once categories
        // arrive.
        this.typeHint = getResources().getString(R.string.CreatePoiFragment_java_1);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // Categories are fetched only after the enter animation; typeView exists by then because
        // createContentView has already run initViews.
        this.requestCategories();
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.CreatePoiFragment_java_2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    void requestCategories() {
        typeView.setText(getResources().getString(R.string.CreatePoiFragment_java_4));//用与服务器还未返回数据而服务器是否存在数据的判断
        ServiceProvider.getPoiCategoryList(new INetResponse() { @Override public void response(INetRequest request, JsonValue result, Throwable error) { onCategoriesLoaded(request, result, error); } }, false);
    }

    /**
     * Binds the form views and wires every listener; it runs from createContentView after
     * loadArguments.
     */
    void initViews() {
        nameEdit = contentView.findViewById(R.id.create_poi_name_edittext);
        addressEdit = contentView.findViewById(R.id.create_poi_addr_edittext);
        typeView = contentView.findViewById(R.id.create_poi_type_edittext);
        backLayout = contentView.findViewById(R.id.lyBack);
        saveView = contentView.findViewById(R.id.txSave);
        saveView.setOnClickListener(this.saveClickListener);
        backLayout.setOnClickListener(v -> onBackClick(v));
        // Save is enabled only while the name has text; a name of only spaces still enables it,
        // and onClick then rejects it.
        nameEdit.addTextChangedListener(new DiyTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s.toString())) {
                    saveView.setEnabled(false);
                } else {
                    saveView.setEnabled(true);
                }
            }
        });

        nameEdit.setHint(getResources().getString(R.string.CreatePoiFragment_java_7));
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        addressEdit.setHint(getResources().getString(R.string.CreatePoiFragment_java_8));
        addressEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        typeView.setClickable(true);
        // The same key listener goes on both fields and the root, so a back press hides the
        // keyboard whichever of them has focus.
        nameEdit.setOnKeyListener(new OnBackClickListener());
        addressEdit.setOnKeyListener(new OnBackClickListener());
        contentView.setOnKeyListener(new OnBackClickListener());
        // Setting the initial name fires the watcher above and so enables save; the cursor is then
        // placed at its end.
        if (!TextUtils.isEmpty(initialName)) {
            nameEdit.setText(initialName);
            nameEdit.setSelection(initialName.length());
        }

    }

    /**
     * Full-screen category chooser: a tap on the root layout dismisses it with no change, and its
     * save button commits the wheel's current entry.
     */
    class TypePopup extends PopupWindow {

        private TextView saveButton;
        private WheelView wheelView;

        public TypePopup(Activity activity) {
            View parent = View.inflate(activity,
                    R.layout.popup_type, null);
            bindViews(parent);
            setBackgroundDrawable(new BitmapDrawable());
            setWidth(ScreenUtils.getScreenWidth(activity));
            setHeight(ScreenUtils.getScreenHeight(activity));
            setContentView(parent);
        }

        private void bindViews(View parent) {
            saveButton = parent.findViewById(R.id.txSave);
            wheelView = parent.findViewById(R.id.wheelView);
            parent.findViewById(R.id.lyRoot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TypePopup.this.dismiss();
                }
            });

            // Preselects the entry whose name matches selectedType, ignoring case; with none
            // chosen yet equalsIgnoreCase(null) is false, so index 0 stays. If two names match,
            // the later index wins.
            ArrayList<String> list = new ArrayList<String>();
            int selected = 0;
            for (int i = 0; i < poiTypes.size(); i++) {
                list.add(poiTypes.get(i).name);
                if (poiTypes.get(i).name.equalsIgnoreCase(selectedType)) {
                    selected = i;
                }
            }
            ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<>(list);
            wheelView.setAdapter(wheelAdapter);
            wheelView.setCurrentItem(selected);
            // Starts equal to the preselected item, so confirming without scrolling commits that
            // item.
            selectedIndex = selected;
            wheelView.setCyclic(false);

            wheelView.setOnItemSelectedListener(index -> onItemSelected(index));

            saveButton.setOnClickListener(view -> confirmSelection(view));
        }

        /**
         * Starts at the preselected wheel item and follows wheel selection events.
         */
        int selectedIndex;
        private void onItemSelected(int idx) {
            this.selectedIndex = idx;
        }

        /**
         * Copies the chosen name into currentType and selectedType, the latter being what the save
         * request sends, then shows it in the type row.
         */
        private void confirmSelection(View view) {
            CheckInNewFragment.this.currentType = poiTypes.get(selectedIndex).name;
            selectedType = CheckInNewFragment.this.currentType;

            typeView.setText(selectedType);
            this.dismiss();
        }

    }

    /**
     * On back key down, hides the soft keyboard for both fields and returns false, so the event is
     * not consumed and normal back handling still runs.
     */
    public class OnBackClickListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            Methods.hideSoftInput(nameEdit);
                            Methods.hideSoftInput(addressEdit);
                            break;
                    }
                    break;
            }
            return false;
        }
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {

        // Runs on the UI thread. It copies the reply's coordinates, name, address, pid and deflect
        // flag into an Intent and, only when the host is a BaseActivity, delivers it with the
        // static requestCode and RESULT_OK. Progress is dismissed and keyboards are hidden. result
        // is non-null whenever the reply object was, because fromJson returns null only for null
        // input.
        private void onPoiAdded(final AddPoiResult result) {
            if (result != null) {
                Intent intent = new Intent();
                intent.putExtra("lat_gps", result.latGps);
                intent.putExtra("lon_gps", result.lonGps);
                intent.putExtra("poi_name", result.poiName);
                intent.putExtra("address", result.poiAddress);
                intent.putExtra("pid", result.pid);
                intent.putExtra("d", result.need2deflect);
                Methods.showToast(getResources()
                        .getString(R.string.CreatePoiFragment_java_13), true);

                if (isProgressBarShow()) {
                    dismissProgressBar();
                }
                view.setTag(R.id.use_animation, Boolean.FALSE);
                if (activity instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) CheckInNewFragment.this.activity;
                    //通知上层页面名字和poi
                    activity.deliverResult(requestCode, Activity.RESULT_OK, intent);
                }
                Methods.hideSoftInput(nameEdit);
                Methods.hideSoftInput(addressEdit);
            }
        }

        // Used on every failure path of the reply; it dismisses the loading layer only if it is
        // showing.
        private void hideProgress() {
            if (isProgressBarShow()) {
                dismissProgressBar();
            }
        }

        // UI changes are posted to the activity's thread. A null or non-object response only
        // dismisses the progress bar.
        private void onAddPoiResponse(INetRequest req, JsonValue jsonValue, Throwable throwable) {
            if (jsonValue == null || !(jsonValue instanceof JsonObject)) {
                CheckInNewFragment.this.activity.runOnUiThread(() -> hideProgress());
                return;
            }
            JsonObject jsonObject = (JsonObject) jsonValue;
            // A reply that noError rejects only dismisses the progress, with no message to the
            // user from this code.
            if (Methods.noError(req, jsonObject)) {
                final AddPoiResult result = AddPoiResult.fromJson(jsonObject);
                CheckInNewFragment.this.activity.runOnUiThread(() -> onPoiAdded(result));
            } else {
                CheckInNewFragment.this.activity.runOnUiThread(() -> hideProgress());
            }
        }

        @Override
        public void onClick(View v) {

            String poiName = nameEdit.getText().toString();
            String poiAddress = addressEdit.getText().toString();

            // The checks run in order: an empty or blank name focuses the field and sets an error
            // on it; a name longer than 256 characters after trimming, then such an address, shows
            // a toast. The request is sent only after all of them pass; a 300-character name, for
            // example, stops at the second check.
            if (poiName.trim().length() == 0) {
                nameEdit.requestFocus();
                showError(nameEdit, getResources().getString(R.string.CreatePoiFragment_java_9));
                return;
            } else if (poiName.trim().length() > MAX_TEXT_LENGTH) {
                Methods.showToast(
                        getResources().getString(R.string.CreatePoiFragment_java_10)
                                + MAX_TEXT_LENGTH
                                + getResources().getString(R.string.CreatePoiFragment_java_11), true);
                return;
            }
            if (poiAddress.trim().length() > MAX_TEXT_LENGTH) {
                Methods.showToast(getResources().getString(
                        R.string.CreatePoiFragment_java_12)
                        + MAX_TEXT_LENGTH
                        + getResources().getString(R.string.CreatePoiFragment_java_11), true);
                return;
            } else {

                if (isInitProgressBar()) {
                    showProgressBar();
                }

                // With no category confirmed, an empty string is sent as the type.
                String type = selectedType == null ? "" : selectedType;
                INetResponse response = new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) { onAddPoiResponse(req, jsonValue, throwable); } };
                // The name is sent trimmed and the address as typed; the coordinates and deflect
                // flag are the fields last set by loadArguments or by the base class's location
                // setters.
                ServiceProvider.addPoi(latGps,
                        lonGps, need2deflect, null, poiName.trim(), poiAddress,
                        type, response, activity, false, false);
            }
        }
    };

    /**
     * The coordinates and deflect flag come from the reply's top level; name, pid, address, map
     * URL and counts come from its base_info object, and stay null or zero when that object is
     * absent.
     */
    static class AddPoiResult {
        public long distance;
        public String poiName, pid, mapUrl, poiAddress;
        public long visitCount, activityCount, nearbyActivityCount, latGps, lonGps;
        public int need2deflect;

        public static AddPoiResult fromJson(JsonObject jsonObject) {
            AddPoiResult result = null;
            if (jsonObject != null) {
                result = new AddPoiResult();
                result.distance = jsonObject.getNum("distance");
                JsonObject baseInfoObject = jsonObject
                        .getJsonObject("base_info");
                result.latGps = jsonObject.getNum("lat_gps");
                result.lonGps = jsonObject.getNum("lon_gps");
                result.need2deflect = (int) jsonObject.getNum("need2deflect");
                if (baseInfoObject != null) {
                    result.poiName = baseInfoObject.getString("poi_name");
                    result.visitCount = baseInfoObject.getNum("visit_count");
                    result.pid = baseInfoObject.getString("pid");
                    result.mapUrl = baseInfoObject.getString("map_url");
                    result.nearbyActivityCount = baseInfoObject
                            .getNum("nearby_activity_count");
                    result.activityCount = baseInfoObject
                            .getNum("activity_count");
                    result.poiAddress = baseInfoObject.getString("poi_address");
                }
            }
            return result;
        }

        /**
         * Leaves out the coordinates and deflect flag, so it shows only the place fields and
         * counts.
         */
        @Override
        public String toString() {
            return "poiName = " + poiName + " distance = " + distance
                    + " visitCount = " + visitCount + " pid = " + pid
                    + " mapUrl = " + mapUrl + " nearby = "
                    + nearbyActivityCount + " activityCount = " + activityCount
                    + " poiAddress = " + poiAddress;
        }
    }

}
