/*
 * Screen for creating a new place at given GPS coordinates. start packs the coordinates, the name
 * and the deflect flag into a Bundle and opens the fragment in the host activity. onCreateView
 * reads those values back and wires up the name and address fields, and the category list is
 * fetched once the entry animation ends. The chosen category is kept in selectedPoiType and
 * defaultPoiType, which the dialog callbacks update. The header's submit button checks the input
 * and sends the place to the server. On success, the server's values go back to the caller in a
 * result Intent under the static requestCode that start recorded.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class CreatePoiFragment extends PlacesBaseFragment {
    /**
     * Read once when the class loads, so Variables.context must already be set by then.
     */
    static final String dialogTitle = Variables.context.getResources().getString(
            R.string.createPoi_select_places);
    TextView poiTypeView;
    EditText nameInput;
    EditText addressInput;
    /**
     * The inflated create_poi_layout, placed inside the outer frame in onCreateView; initViews
     * looks up every form view from it, so it must be inflated first.
     */
    private View contentView;
    private int selectedIndex;
    /**
     * Category the user committed, or null when there is none; submit sends an empty type for
     * null, and the dialog matches it ignoring case to preselect a row.
     */
    String selectedPoiType = null;
    /**
     * Upper bound on the trimmed name and address length, checked in submitListener and quoted as
     * a number in both error toasts.
     */
    private static final int maxTextLength = 256;
    /**
     * Static, so the value from the latest start call is shared by all instances and used when the
     * result is dispatched; it is -1 until start runs.
     */
    static int requestCode = -1;
    /**
     * Holds CreatePoiFragment$PoiType entries in server order; loadPoiTypes appends to it without
     * clearing, and the dialog reads names from it by index.
     */
    ArrayList poiTypes = new ArrayList(); // 存放POI类型的列表

    /**
     * Name that the dialog's OK button commits: the first category after loading, the tapped row
     * after each selection, and the first category again after "no choice".
     */
    String defaultPoiType = "";

    /**
     * Prefilled place name from the "name" argument; it is copied into nameInput only when
     * non-empty.
     */
    private String poiName;

    /**
     * Stores requestCode in the static field first, then opens the fragment only when the activity
     * is a TerminalIAcitvity or DesktopActivity. For any other activity nothing opens, but
     * requestCode is still overwritten. The keys here must match the ones loadArguments reads.
     */
    public static void start(final Activity activity, final long latitudeGps,
            final long longitudeGps, final int needDeflect,
            final String startFrom, final String poiName, final int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putLong("lat", latitudeGps);
        bundle.putLong("lon", longitudeGps);
        bundle.putString("from", startFrom);
        bundle.putString("name", poiName);
        bundle.putInt("d", needDeflect);
        CreatePoiFragment.requestCode = requestCode;
        if (activity instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) activity).openFragment(
                    CreatePoiFragment.class, bundle, null);
        } else if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(CreatePoiFragment.class, bundle,
                    null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFeatureEnabled(true);
    }

    /**
     * Runs when the header button is tapped (wired in getHeadMode). The checks run in order: empty
     * name, name too long, address too long. Only the first failure is reported, and no request is
     * sent. For example, a 300-character name shows the name toast even when the address is also
     * too long. An empty address passes.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View btn) {
            String inputPoiName = nameInput.getText().toString();
            String inputAddress = addressInput.getText().toString();
            // A blank name counts as empty: "   " trims to length 0, so focus moves to the field
            // with an inline error instead of a toast.
            if (inputPoiName.trim().length() == 0) {
                nameInput.requestFocus();
                nameInput.setError(Variables.context.getResources().getString(
                        R.string.createPoi_input_places_name));
            } else if (inputPoiName.trim().length() > maxTextLength) {
                Methods.showToast(
                        Variables.context.getResources().getString(
                                R.string.createPoi_places_name_must_in)
                                + maxTextLength
                                + Variables.context.getResources().getString(
                                        R.string.createPoi_words_nums), true);
            } else if (inputAddress.trim().length() > maxTextLength) {
                Methods.showToast(
                        Variables.context.getResources().getString(
                                R.string.createPoi_address_must_in)
                                + maxTextLength
                                + Variables.context.getResources().getString(
                                        R.string.createPoi_words_nums), true);
            } else {
                if (canShowProgress()) {
                    showProgress();
                }
                // A null selection (never picked, cancelled, or "no choice") is sent as an empty
                // type string.
                String poiType = "";
                if (selectedPoiType == null) {
                    poiType = "";
                } else {
                    poiType = selectedPoiType;
                }

                // The reply may arrive off the UI thread, so every view and progress change below
                // is posted with runOnUiThread. A null or non-object reply returns early, with no
                // UI change at all.
                INetResponse response = new INetResponse() {
                    @Override
                    public final void onResponse(final INetRequest iNetRequest,
                            final JsonValue jsonValue) {
                        if (jsonValue == null
                                || !(jsonValue instanceof JsonObject)) {
                            return;
                        }
                        final JsonObject jsonObject = (JsonObject) jsonValue;
                        if (Methods.isResponseSuccess(iNetRequest, jsonObject)) {
                            // When parse yields null, the runnable below skips all of its steps,
                            // including dismissing progress and dispatching a result.
                            final CreatePoiFragment$AddPoiResult result = CreatePoiFragment$AddPoiResult
                                    .parse(jsonObject);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null) {
                                        // The result extras use their own keys (lat_gps, lon_gps,
                                        // poi_name, address, pid, d) and carry the values the
                                        // server returned, not the typed ones.
                                        Intent intent = new Intent();
                                        intent.putExtra("lat_gps", result.latitudeGps);
                                        intent.putExtra("lon_gps", result.longitudeGps);
                                        intent.putExtra("poi_name", result.poiName);
                                        intent.putExtra("address", result.address);
                                        intent.putExtra("pid", result.pid);
                                        intent.putExtra("d", result.needDeflect);
                                        Methods.showToast(
                                                Variables.context
                                                        .getResources()
                                                        .getString(
                                                                R.string.createPoi_create_success),
                                                true);
                                        if (isProgressShowing()) {
                                            dismissProgress();
                                        }
                                        getFragmentView().setTag(R.id.is_refresh_timeline, Boolean.valueOf(false));
                                        // The result goes to the host activity's
                                        // dispatchActivityResult with the static requestCode from
                                        // start, in the manner of onActivityResult; other activity
                                        // types receive nothing.
                                        if (activity instanceof TerminalIAcitvity) {
                                            ((TerminalIAcitvity) activity)
                                                    .dispatchActivityResult(requestCode,
                                                            Activity.RESULT_OK,
                                                            intent);
                                        } else if (activity instanceof DesktopActivity) {
                                            ((DesktopActivity) activity)
                                                    .dispatchActivityResult(
                                                            requestCode,
                                                            Activity.RESULT_OK,
                                                            intent);
                                        }
                                        hideKeyboard(nameInput);
                                        hideKeyboard(addressInput);
                                    }
                                }
                            });

                        } else {
                            // On a failed response, only the progress indicator is dismissed; the
                            // form keeps its input so the user can submit again.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isProgressShowing()) {
                                        dismissProgress();
                                    }
                                }
                            });
                        }
                    }
                };

                // The coordinates and needDeflect come from loadArguments. The name is sent
                // trimmed, but the address is sent as typed. The fourth argument is null and the
                // two trailing flags are false.
                ServiceProvider.addPoi(latitudeGps, longitudeGps, needDeflect,
                        null, inputPoiName.trim(), inputAddress, poiType,
                        response, activity, false, false);
            }
        }
    };

    /**
     * Reads the Bundle that start wrote. It is called from onCreateView before initViews, which
     * needs poiName. A missing lat or lon falls back to 255000000, and a missing "d" falls back to
     * 1.
     */
    private void loadArguments() {
        Bundle bundle = args;
        longitudeGps = bundle.getLong("lon", 255000000L);
        latitudeGps = bundle.getLong("lat", 255000000L);
        poiName = bundle.getString("name");
        needDeflect = bundle.getInt("d", 1);

        String logText = "=======lat==" + latitudeGps + "lon = "
                + longitudeGps;
        Methods.logTrace();
    }

    /**
     * Needs contentView to be inflated. It sets hints and sentence capitalisation on both inputs
     * and attaches the back-key listener to both inputs and to the content view, so back hides the
     * keyboard whichever of them has focus.
     */
    private void initViews() {
        nameInput = (EditText) contentView.findViewById(R.id.nameInput);
        addressInput = (EditText) contentView.findViewById(R.id.addressInput);
        poiTypeView = (TextView) contentView.findViewById(R.id.poi_type_view);
        nameInput.setHint(Variables.context.getResources().getString(
                R.string.createPoi_hint_places_name));// 输入POI名称
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        addressInput.setHint(Variables.context.getResources().getString(
                R.string.createPoi_hint_places_address));// 输入POI地址
        addressInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The view is clickable now, but no click listener is set until the category list loads,
        // so taps do nothing before then.
        poiTypeView.setClickable(true);

        nameInput.setOnKeyListener(new CreatePoiFragment$OnBackClickListener(this));
        addressInput.setOnKeyListener(new CreatePoiFragment$OnBackClickListener(this));
        contentView.setOnKeyListener(new CreatePoiFragment$OnBackClickListener(this));
        if (!TextUtils.isEmpty(poiName)) {
            nameInput.setText(poiName);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inflates the outer frame and the form separately; the form is inflated with no parent, then
     * added to the frame, which becomes the root view. Arguments must load before initViews so
     * that the name field can be prefilled.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout layout = (FrameLayout) inflater.inflate(
                R.layout.frame_layout, container, false);
        contentView = inflater.inflate(R.layout.create_poi_layout, null);
        loadArguments();
        initViews();
        layout.addView(contentView);
        setRootView(layout);
        return layout;
    }

    /**
     * Category loading starts only when the animation ends, not in onCreateView. Each call to
     * loadPoiTypes appends to poiTypes without clearing it.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        loadPoiTypes();
    }

    /**
     * Shows a loading label, then requests the category list. Parsing happens in the response
     * callback, and the label update is posted to the UI thread afterwards.
     */
    private void loadPoiTypes() {
        poiTypeView.setText(Variables.context.getResources().getString(
                R.string.createPoi_loading_place_cate));
        // 获取地点类型列表
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest iNetRequest,
                    final JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.isResponseSuccess(iNetRequest, jsonObject)) {
                        JsonArray jsonArray = jsonObject
                                .getJsonArray("category_list");
                        // A missing or empty category_list leaves poiTypes as it was, so the UI
                        // step below shows the error text unless categories were loaded before.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            JsonObject[] objArray = new JsonObject[jsonArray
                                    .size()];
                            jsonArray.copyInto(objArray);
                            CreatePoiFragment$PoiType pt;
                            for (JsonObject obj : objArray) {
                                // Each entry keeps the server's numeric id and display name, bound
                                // to this fragment.
                                pt = new CreatePoiFragment$PoiType(CreatePoiFragment.this,
                                        obj.getNum("id"), obj.getString("name"));
                                poiTypes.add(pt); // 添加到poiTypes中
                            }
                            // The first category becomes the value the OK button commits when the
                            // user confirms without tapping a row.
                            defaultPoiType = ((CreatePoiFragment$PoiType) poiTypes.get(0)).name;
                        }
                    }
                }
                // Posted for every reply, success or not; it replaces the loading label with
                // either the chooser prompt or the error text.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (poiTypes == null || poiTypeView == null)
                            return;
                        // Only a non-empty list makes the label open the chooser; otherwise the
                        // label shows an error and has no click action.
                        if (poiTypes.size() > 0) {
                            poiTypeView.setText(dialogTitle);
                            poiTypeView
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showPoiTypeDialog(0);
                                        }
                                    });
                        } else {
                            String errorLoadHint = Variables.context.getResources()
                                    .getString(
                                            R.string.createPoi_error_places_cate);
                            poiTypeView.setText(errorLoadHint);
                        }
                    }
                });
            }
        };
        ServiceProvider.getPoiCategoryList(iNetResponse, false);
    }

    /**
     * Only mode 0 does anything. It builds the names array from poiTypes and preselects the row
     * whose name matches selectedPoiType, ignoring case. With no match or a null selection, row 0
     * is preselected. For example, a selection of "cafe" with names [Bar, Cafe] preselects row 1.
     */
    private void showPoiTypeDialog(int mode) {
        switch (mode) {
        case 0:
            final String[] items = new String[poiTypes.size()];
            int defaultPosition = 0; // 默认要选的位置
            for (int i = 0; i < items.length; i++) {
                items[i] = ((CreatePoiFragment$PoiType) poiTypes.get(i)).name;
                if (items[i].equalsIgnoreCase(selectedPoiType)) {
                    defaultPosition = i;
                }
            }

            // Opening the dialog commits defaultPoiType at once, before any button is pressed, so
            // the selection is non-null while the dialog is showing.
            selectedPoiType = defaultPoiType;

            new AlertDialog.Builder(activity)
                    .setTitle(dialogTitle)
                    .setSingleChoiceItems(items, defaultPosition,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Tapping a row updates both fields and the label at once,
                                    // without closing the dialog.
                                    defaultPoiType = items[which];
                                    selectedPoiType = items[which];
                                    poiTypeView.setText(selectedPoiType);
                                }
                            })
                    .setPositiveButton(
                            Variables.context.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // OK commits defaultPoiType: the row tapped in this dialog, or
                                    // otherwise the value kept from before (the first category
                                    // after loading or after "no choice").
                                    selectedPoiType = defaultPoiType;
                                    poiTypeView.setText(selectedPoiType);
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancel (the back key or a tap outside) clears the selection and
                            // restores the prompt label, but leaves defaultPoiType unchanged for
                            // the next OK.
                            selectedPoiType = null;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    poiTypeView.setText(dialogTitle);
                                }
                            });
                        }
                    })
                    .setNegativeButton(
                            Variables.context.getResources().getString(
                                    R.string.createPoi_now_no_choice),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // "No choice" clears the selection and resets defaultPoiType
                                    // to the first category, so the next OK without a tap commits
                                    // that category.
                                    selectedPoiType = null;
                                    defaultPoiType = ((CreatePoiFragment$PoiType) poiTypes.get(0)).name;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            poiTypeView.setText(dialogTitle);
                                        }
                                    });
                                }
                            }).show();
            break;
        }
    }

    /**
     * Called from the back-key listener and after a successful create. It hides the soft keyboard
     * for the field's window, then sets the activity window's soft input mode to always hidden,
     * which affects the whole window and not only this field.
     */
    public final void hideKeyboard(EditText editText) {
        Methods.logTrace();
        Binder binder;
        binder = (Binder) editText.getWindowToken();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binder, 0);

        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Describes the header: a type-1 head with the create-place title and a visible button bound
     * to submitListener, which is how the form gets submitted.
     */
    @Override
    public final BaseFlipperHead$Mode getHeadMode() {
        return new BaseFlipperHead$ModeBuilder()
                .setType(1)
                .setTitle(Variables.context.getResources().getString(R.string.createPoi_create_place))
                .setButtonVisible(true)
                .setButtonText(Variables.context.getResources().getString(R.string.createPoi_create_place_submit))
                .setButtonListener(submitListener).build();
    }
}
