/*
 * Lets a user add schooling and workplace records, submits them to the server, and then moves on
 * to the recommendation page. Form inputs live on buttons. Their texts are read back into
 * JsonObject entries kept in educationList and companyList. Each list is capped at five by a
 * counter and mirrored by removable rows. One picker dialog serves both school and company names:
 * pickTarget routes its search box to searchSchools or searchWorkplaces, and routes a tapped
 * suggestion back to the right button. On submit, collectInput adds the still-unsaved form,
 * submitInfo rebuilds one wire array per section, ORs in one bit per non-empty section and calls
 * updateEducationAndWork, and a failed reply removes what collectInput added.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The annotation refers to returnTop by a string, so renaming that method needs the same change
 * here.
 */
@BackTop(method = "returnTop")
public class CompleteInfoFragment extends BaseSecondFragment {
    /**
     * Section bits ORed into the flag passed to updateEducationAndWork, one bit per non-empty
     * array. The values are distinct powers of two, so they combine without overlap: one workplace
     * plus one high school gives 2 | 256 = 258.
     */
    private static int universityFlag = 1;
    private static int workplaceFlag = 2;
    private static int technicalSchoolFlag = 128;
    private static int highSchoolFlag = 256;
    private static int juniorMiddleFlag = 512;
    private static int elementarySchoolFlag = 1024;
    /**
     * Number of education rows currently shown. The add handler refuses a sixth entry, and the
     * delete handler hides educationContainer when the count reaches 0.
     */
    public int educationCount;
    /**
     * Views inside the shared picker dialog, looked up from the university_picker layout while the
     * page view is built; the search watcher, the name buttons and showSuggestions all work on
     * these same instances.
     */
    public EditText searchEdit;
    public Button dialogConfirmButton;
    public Button dialogCancelButton;
    public ProgressDialog progressDialog;
    public LinearLayout suggestionContainer;
    /**
     * Number of company rows currently shown. It is capped at five by the company add handler, and
     * reaching 0 on delete hides companyContainer.
     */
    public int companyCount;
    LinearLayout educationContainer;
    LinearLayout companyContainer;
    BaseActivity activity;
    ScrollView rootScrollView;
    /**
     * A single dialog reused for every school and company search; it is created once per view, and
     * only its content and button visibility are reset before each show.
     */
    AlertDialog pickerDialog;
    Button schoolNameButton;
    Button schoolTypeButton;
    Button yearButton;
    Button departmentButton;
    Button courseTypeButton;
    /**
     * Scratch value shared by all the single-choice dialogs. Each dialog sets it to its first item
     * on open, each item tap overwrites it, and the confirm button copies it to the dialog's
     * button. The school type dismiss handler also reads it back after clearForm.
     */
    String selectedValue;
    Button companyNameButton;
    private Button submitButton;
    private int pendingIndex;
    private LinearLayout unusedLayout;
    private Resources resources;
    private ScrollView unusedScrollView;
    private LinearLayout extraLayout;
    private LinearLayout extraLayoutTwo;
    private ArrayList unusedList = new ArrayList();
    /**
     * Set to -1 before any picker has opened, 1 while picking a school name and 0 while picking a
     * company. The search watcher, the picker's confirm button and the suggestion rows all branch
     * on it, and with -1 none of them act.
     */
    int pickTarget = -1;
    /**
     * Workplace names as plain strings, in the order they were added. submitInfo turns each one
     * into a workplaceJson record.
     */
    ArrayList companyList = new ArrayList();
    /**
     * Form-side education entries built by the *Entry methods, each a JsonObject whose 'type' key
     * is 0 to 4. submitInfo converts each entry to its section's wire shape.
     */
    ArrayList educationList = new ArrayList();
    LayoutInflater inflater;
    private BaseFlipperHead$Mode flipperMode;
    /**
     * universityNames and universityIds are parallel arrays from the last school search reply
     * handled, so index i of universityIds holds the id split from the same element as
     * universityNames[i].
     */
    String[] universityNames;
    String[] departmentNames;
    /**
     * Id matched from the last tapped school suggestion; the entry builders store it. It keeps its
     * value, even across clearForm, until another school suggestion is picked.
     */
    String selectedId;
    String[] workplaceNames;
    String[] universityIds;
    /**
     * Wire arrays, one per section. They are cleared and refilled from the lists on every
     * submitInfo, and after a successful reply the handler reads the first university and high
     * school record from them.
     */
    JsonArray universityArray = new JsonArray();
    JsonArray highSchoolArray = new JsonArray();
    JsonArray workplaceArray = new JsonArray();
    JsonArray technicalSchoolArray = new JsonArray();
    JsonArray juniorMiddleArray = new JsonArray();
    JsonArray elementarySchoolArray = new JsonArray();
    /**
     * Index of the chosen school type within R.array.school_type, set when the type dialog closes.
     * As the switches below dispatch, 0 is university, 1 high school, 2 technical school, 3 junior
     * middle and 4 elementary.
     */
    int schoolType = 0;
    /**
     * Filled so that element i is a fixed base year minus i: index 0 is the newest year and index
     * 112 the oldest, and the year dialog lists them in that order.
     */
    String[] yearOptions = new String[113];
    /**
     * Set when collectInput adds the pending form to a list, so that a failed submit can remove
     * exactly that last entry. Only the failure path resets them.
     */
    boolean educationChanged = false;
    boolean companyChanged = false;
    /**
     * Type index captured when the type dialog opens; on dismiss it is compared with schoolType to
     * tell whether the type changed.
     */
    int previousSchoolType = 0;

    @Override
    protected final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // The inflater is kept because the add handlers and showSuggestions inflate rows later,
        // long after this method has returned.
        this.inflater = inflater;
        // Needed right away for the display metrics and the dialogs built below; onActivityCreated
        // assigns it again later.
        activity = getActivity();

        rootScrollView = (ScrollView) inflater.inflate(
                R.layout.complete_info_content, container, false);

        schoolNameButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_school_name);
        extraLayout = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_one);
        educationContainer = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_school_container);
        companyContainer = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_company_container);

        companyNameButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_company_name);

        submitButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_button_submit);

        extraLayoutTwo = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_three);

        unusedLayout = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_position_bar);

        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // collectInput runs first so that a filled-in form not yet added is included. The
                // user sees the empty-form toast, and no request is sent, only if both lists are
                // still empty afterwards.
                collectInput();

                if (companyList.size() == 0 && educationList.size() == 0) {
                    Methods.showToast(getResources().getString(R.string.complete_info_null),
                            false);
                } else {
                    // The dialog is cancelable. submitInfo's reply handler dismisses it only if
                    // this field is still set, because onDestroyView clears the field.
                    progressDialog = new ProgressDialog(activity);
                    progressDialog
                            .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog
                            .setTitle(getResources().getString(R.string.complete_info_progress_tile));
                    progressDialog
                            .setMessage(getResources().getString(R.string.complete_info_progress_message));
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    submitInfo();
                }
            }
        });

        schoolTypeButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_school_type);
        yearButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_school_year);

        departmentButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_department);
        courseTypeButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_course_type);

        for (int i = 0; i < yearOptions.length; i++) {
            yearOptions[i] = String.valueOf(2012 - i);
        }

        View pickerView = inflater.inflate(R.layout.university_picker, null);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The picker asks for at least half the screen height and two thirds of its width. For
        // example, a 1920 by 1080 pixel display gives a minimum of 960 by 720.
        pickerView.setMinimumHeight(metrics.heightPixels / 2);
        pickerView.setMinimumWidth(metrics.widthPixels * 2 / 3);

        pickerDialog = new AlertDialog.Builder(activity).create();
        // Setting the view with zero spacing lets the picker content fill the dialog. The same
        // dialog and view are reused for every school and company search.
        pickerDialog.setView(pickerView, 0, 0, 0, 0);

        unusedScrollView = (ScrollView) pickerView
                .findViewById(R.id.university_picker_scrollview);
        suggestionContainer = (LinearLayout) pickerView
                .findViewById(R.id.university_picker_suggestions);

        searchEdit = (EditText) pickerView
                .findViewById(R.id.university_picker_search_edittext);

        dialogConfirmButton = (Button) pickerView
                .findViewById(R.id.university_picker_submit);

        dialogConfirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Copies the trimmed typed text to whichever name button opened the picker; any
                // pickTarget other than 0 lands on the school name. No id is taken here, so
                // selectedId keeps its previous value.
                if (pickTarget == 0) {
                    companyNameButton
                            .setText(searchEdit.getText().toString().trim());
                } else {

                    schoolNameButton
                            .setText(searchEdit.getText().toString().trim());
                }
                pickerDialog.dismiss();
            }
        });
        dialogCancelButton = (Button) pickerView.findViewById(R.id.cancel);
        dialogCancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();

            }
        });

        // Read once per view creation. The type and course dialogs below index into these same
        // arrays, so the item positions match the indices stored in schoolType.
        final String[] schoolTypes = getResources().getStringArray(R.array.school_type);
        final String[] courseTypes = getResources().getStringArray(R.array.course_type);

        schoolTypeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list opens with item 0 checked, so the scratch value starts at the first
                // type; confirming without tapping applies that first type.
                selectedValue = schoolTypes[0];
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(getResources()
                                .getString(R.string.complete_info_school_type))
                        .setSingleChoiceItems(schoolTypes, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        selectedValue = schoolTypes[which];
                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(R.string.complete_info_confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        schoolTypeButton.setText(selectedValue);
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.complete_info_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        dialogInterface.dismiss();

                                    }
                                }).create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Records the type shown before any change. If the button text matches no
                        // item, for example an empty button after clearForm, previousSchoolType
                        // keeps its old value.
                        String temp = schoolTypeButton.getText().toString()
                                .trim();
                        if (temp != null) {
                            for (int i = 0; i < schoolTypes.length; i++) {
                                if (temp.equals(schoolTypes[i])) {
                                    previousSchoolType = i;
                                }
                            }
                        }

                    }
                });
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs after confirm and cancel alike. The index is taken from the button
                        // text, so a cancel leaves it unchanged, while a confirmed new type
                        // differs from previousSchoolType.
                        String temp = schoolTypeButton.getText().toString()
                                .trim();

                        if (temp != null) {
                            for (int i = 0; i < schoolTypes.length; i++) {
                                if (temp.equals(schoolTypes[i])) {
                                    schoolType = i;
                                }
                            }
                        }
                        // A changed type wipes the half-filled form. clearForm also empties the
                        // type button, so the new text is put back. Example: opening on type 0 and
                        // confirming type 2 gives previous 0 and schoolType 2, so the form is
                        // cleared and the button shows the type 2 text again.
                        if (previousSchoolType != schoolType) {
                            clearForm();
                            schoolTypeButton.setText(selectedValue);

                        }
                        // Only universities (type 0) use department and course type. For every
                        // other type, both buttons are grayed out and made unclickable, and
                        // universityEntry is the only builder that reads them.
                        if (schoolType != 0) {
                            departmentButton
                                    .setBackgroundResource(R.drawable.personal_info_editor_frame_gray_1);
                            courseTypeButton
                                    .setBackgroundResource(R.drawable.personal_info_editor_frame_gray_1);
                            departmentButton.setClickable(false);
                            courseTypeButton.setClickable(false);

                        } else {
                            departmentButton
                                    .setBackgroundResource(R.drawable.personal_info_editor_frame_gray_select_2);
                            courseTypeButton
                                    .setBackgroundResource(R.drawable.personal_info_editor_frame_gray_select_2);
                            departmentButton.setClickable(true);
                            courseTypeButton.setClickable(true);
                        }

                    }
                });
                dialog.show();

            }
        });

        yearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same single-choice pattern as the type dialog. Confirming without a tap stores
                // yearOptions[0], the newest year, as the button text that the entry builders
                // later read.
                selectedValue = yearOptions[0];

                new AlertDialog.Builder(activity)
                        .setTitle(getResources()
                                .getString(
                                        R.string.complete_info_school_year))
                        .setSingleChoiceItems(
                                yearOptions,
                                0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        selectedValue = yearOptions[which];

                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(R.string.complete_info_confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        yearButton.setText(selectedValue);
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.complete_info_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();
            }
        });

        courseTypeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern again. The chosen course type lives only as button text until
                // universityEntry copies it into an entry.
                selectedValue = courseTypes[0];
                new AlertDialog.Builder(activity)
                        .setTitle(getResources()
                                .getString(
                                        R.string.complete_info_course_type))
                        .setSingleChoiceItems(courseTypes, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        selectedValue = courseTypes[which];
                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(R.string.complete_info_confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        courseTypeButton.setText(selectedValue);
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.complete_info_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();
            }
        });

        final Button educationAddButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_button_school_add);
        final Button companyAddButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_button_company_add);

        educationAddButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A fresh row is inflated on every tap, before any validation. It is attached to
                // educationContainer only when the entry is accepted.
                final RelativeLayout layout = (RelativeLayout) CompleteInfoFragment.this.inflater
                        .inflate(R.layout.added_item, rootScrollView, false);
                final TextView schoolNameText = (TextView) layout
                        .findViewById(R.id.added_item_text);
                // The row shows the school name as it is at add time, and deletion later finds the
                // entry by this text.
                schoolNameText.setText(schoolNameButton.getText());
                layout.findViewById(R.id.added_item_delete_button);
                // The whole row acts as the delete target. It looks up the entry by the row's
                // trimmed text through indexOfEntry, so when two entries share a name, the last
                // matching entry in the list is removed.
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int toDeleteIndex = indexOfEntry(educationList, schoolNameText
                                .getText().toString().trim());

                        if (toDeleteIndex != -1) {
                            educationContainer.removeView(layout);
                            educationList.remove(toDeleteIndex);

                        }
                        educationCount--;
                        if (educationCount == 0) {
                            educationContainer.setVisibility(View.GONE);
                        }

                    }
                });

                // Checks run in this order: first the five-entry cap, then school name and year,
                // then, for universities only, department and course type. Any failed check shows
                // a toast and adds nothing.
                if (educationCount >= 5) {
                    Methods.showToast(
                            getResources().getString(R.string.complete_info_reach_limit), true);
                } else if (!TextUtils.isEmpty(schoolNameText.getText())
                        && !TextUtils.isEmpty(yearButton.getText().toString())) {

                    // schoolType chooses the entry builder. Each builder reads the current button
                    // texts, so the entry has to be built before clearForm empties them.
                    switch (schoolType) {
                        case 0:
                            if (!TextUtils.isEmpty(departmentButton.getText()
                                    .toString())
                                    && !TextUtils.isEmpty(courseTypeButton
                                            .getText().toString())) {
                                educationContainer.addView(layout);

                                educationList.add(universityEntry());
                                educationContainer.setVisibility(View.VISIBLE);
                                educationCount++;
                                // Resets the form for the next entry; selectedId and schoolType
                                // keep their values.
                                clearForm();
                            } else {
                                Methods.showToast(
                                        getResources().getString(R.string.complete_info_not_complete),
                                        false);
                            }
                            break;
                        case 1:
                            educationContainer.setVisibility(View.VISIBLE);
                            educationContainer.addView(layout);

                            educationList.add(highSchoolEntry());
                            educationCount++;
                            clearForm();

                            break;
                        case 2:
                            educationContainer.setVisibility(View.VISIBLE);
                            educationContainer.addView(layout);
                            educationList.add(technicalSchoolEntry());
                            educationCount++;
                            clearForm();

                            break;

                        case 3:
                            educationContainer.setVisibility(View.VISIBLE);
                            educationContainer.addView(layout);
                            educationList.add(juniorMiddleEntry());
                            educationCount++;
                            clearForm();
                            break;
                        case 4:
                            educationContainer.setVisibility(View.VISIBLE);
                            educationContainer.addView(layout);
                            educationList.add(elementarySchoolEntry());
                            educationCount++;
                            clearForm();
                            break;
                    }

                } else {
                    Methods.showToast(
                            getResources().getString(R.string.complete_info_not_complete), false);
                }
            }
        });

        companyAddButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final RelativeLayout layout = (RelativeLayout) CompleteInfoFragment.this.inflater
                        .inflate(R.layout.added_item, rootScrollView, false);
                final TextView companyNameText = (TextView) layout
                        .findViewById(R.id.added_item_text);
                // The row text is copied from the company button now; deleting later matches this
                // text against the list.
                companyNameText.setText(companyNameButton.getText());
                layout.findViewById(R.id.added_item_delete_button);
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int toDeleteIndex = indexOfEntry(companyList, companyNameText
                                .getText().toString().trim());

                        if (toDeleteIndex != -1) {
                            companyContainer.removeView(layout);
                            companyList.remove(toDeleteIndex);

                        }
                        companyCount--;
                        if (companyCount == 0) {
                            companyContainer.setVisibility(View.GONE);
                        }

                    }
                });
                // Same cap of five as for schools. An empty name is ignored without a toast. The
                // list stores the untrimmed button text, while deletion compares trimmed texts
                // through indexOfEntry.
                if (companyCount >= 5) {
                    Methods.showToast(
                            getResources().getString(R.string.complete_info_reach_limit_company),
                            true);
                } else if (!TextUtils.isEmpty(companyNameText.getText())) {

                    companyList.add(companyNameText.getText().toString());
                    companyContainer.setVisibility(View.VISIBLE);
                    companyContainer.addView(layout);
                    // Only the name button is cleared, because a company has no other form fields.
                    companyNameButton.setText("");
                    companyCount++;

                }

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Every edit starts a new search for the whole current text, and clearing the box
                // just empties the suggestion list. While pickTarget is still -1, nothing is
                // searched.
                if (searchEdit.getText().toString().length() > 0) {
                    if (pickTarget == 1) {
                        searchSchools(searchEdit.getText().toString());
                    } else if (pickTarget == 0) {
                        searchWorkplaces(searchEdit.getText().toString());
                    }
                } else {
                    suggestionContainer.removeAllViews();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        schoolNameButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // pickTarget is set before setText on searchEdit because setText fires the
                // watcher, which reads pickTarget to send the prefilled name to the school search.
                pickTarget = 1;
                suggestionContainer.removeAllViews();

                // Re-enables the department button for universities. Its click handler exists only
                // after setDepartmentListener has run for a received department list.
                if (schoolType == 0) {
                    departmentButton.setClickable(true);
                }
                // Only elementary schools (type 4) may be typed freely and confirmed. Other types
                // hide both buttons, so their name has to come from a tapped suggestion, which
                // also supplies selectedId.
                if (schoolType == 4) {
                    dialogCancelButton.setVisibility(View.VISIBLE);
                    dialogConfirmButton.setVisibility(View.VISIBLE);
                } else {
                    dialogCancelButton.setVisibility(View.GONE);
                    dialogConfirmButton.setVisibility(View.GONE);
                }
                searchEdit.setText(schoolNameButton.getText().toString().trim());

                pickerDialog.show();

            }
        });

        companyNameButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Company names may always be typed and confirmed, so both picker buttons are
                // shown.
                pickTarget = 0;

                suggestionContainer.removeAllViews();

                dialogCancelButton.setVisibility(View.VISIBLE);
                dialogConfirmButton.setVisibility(View.VISIBLE);
                searchEdit.setText(companyNameButton.getText().toString().trim());

                pickerDialog.show();

            }
        });
        // The scroll view takes focus so that its key listener receives key events. Returning true
        // for the back key consumes it, and every other key passes on.
        rootScrollView.setFocusable(true);
        rootScrollView.setFocusableInTouchMode(true);
        rootScrollView.requestFocus();
        rootScrollView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // swallow the back key
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;
            }
        });
        return rootScrollView;
    }

    /**
     * Builds the same view wiring as onCreateView, with the listeners split into helper methods.
     * It only looks views up under rootScrollView, so rootScrollView, inflater and activity must
     * already be assigned when it runs.
     */
    private void initViews() {
        schoolNameButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_school_name);
        extraLayout = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_one);
        educationContainer = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_school_container);
        companyContainer = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_company_container);

        companyNameButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_company_name);

        submitButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_button_submit);

        extraLayoutTwo = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_three);

        unusedLayout = (LinearLayout) rootScrollView
                .findViewById(R.id.complete_info_content_position_bar);

        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                collectInput();

                if (companyList.size() == 0 && educationList.size() == 0) {
                    Methods.showToast(getResources().getString(R.string.complete_info_null),
                            false);
                } else {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog
                            .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog
                            .setTitle(getResources().getString(R.string.complete_info_progress_tile));
                    progressDialog
                            .setMessage(getResources().getString(R.string.complete_info_progress_message));
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    submitInfo();
                }
            }
        });

        schoolTypeButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_school_type);
        yearButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_school_year);

        departmentButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_department);
        courseTypeButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_course_type);

        for (int i = 0; i < yearOptions.length; i++) {
            yearOptions[i] = String.valueOf(2012 - i);
        }

        View pickerView = inflater.inflate(R.layout.university_picker, null);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        pickerView.setMinimumHeight(metrics.heightPixels / 2);
        pickerView.setMinimumWidth(metrics.widthPixels * 2 / 3);

        pickerDialog = new AlertDialog.Builder(activity).create();
        pickerDialog.setView(pickerView, 0, 0, 0, 0);

        unusedScrollView = (ScrollView) pickerView
                .findViewById(R.id.university_picker_scrollview);
        suggestionContainer = (LinearLayout) pickerView
                .findViewById(R.id.university_picker_suggestions);

        searchEdit = (EditText) pickerView
                .findViewById(R.id.university_picker_search_edittext);

        dialogConfirmButton = (Button) pickerView
                .findViewById(R.id.university_picker_submit);

        dialogConfirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (pickTarget == 0) {
                    companyNameButton
                            .setText(searchEdit.getText().toString().trim());
                } else {

                    schoolNameButton
                            .setText(searchEdit.getText().toString().trim());
                }
                pickerDialog.dismiss();
            }
        });
        dialogCancelButton = (Button) pickerView.findViewById(R.id.cancel);
        dialogCancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();

            }
        });

        // Each helper dereferences views found above at the moment it is called: setSearchWatcher
        // attaches to searchEdit, setTypeListeners to the type, year and course buttons, and the
        // others to the name buttons.
        setTypeListeners();
        setAddListeners();
        setSearchWatcher();
        setSchoolNameListener();
        setCompanyListener();
    }

    /**
     * Marks the picker for schools, clears old suggestions, sets the confirm and cancel visibility
     * from schoolType, and prefills the search box, which itself triggers a search for the current
     * name.
     */
    private void setSchoolNameListener() {

        schoolNameButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickTarget = 1;
                suggestionContainer.removeAllViews();

                if (schoolType == 0) {
                    departmentButton.setClickable(true);
                }
                if (schoolType == 4) {
                    dialogCancelButton.setVisibility(View.VISIBLE);
                    dialogConfirmButton.setVisibility(View.VISIBLE);
                } else {
                    dialogCancelButton.setVisibility(View.GONE);
                    dialogConfirmButton.setVisibility(View.GONE);
                }
                searchEdit.setText(schoolNameButton.getText().toString().trim());

                pickerDialog.show();

            }
        });
    }

    /**
     * Sets pickTarget to 0 before the prefill, so the search the prefill triggers goes to
     * searchWorkplaces.
     */
    private void setCompanyListener() {
        // 设置公司选择按钮的监听器

        companyNameButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pickTarget = 0;

                suggestionContainer.removeAllViews();

                dialogCancelButton.setVisibility(View.VISIBLE);
                dialogConfirmButton.setVisibility(View.VISIBLE);
                searchEdit.setText(companyNameButton.getText().toString().trim());

                pickerDialog.show();

            }
        });
    }

    /**
     * Each call adds another watcher rather than replacing one, so attaching it twice to the same
     * searchEdit would run every search twice.
     */
    private void setSearchWatcher() {
        // 设置搜索选择的提示框按钮的监听器
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (searchEdit.getText().toString().length() > 0) {
                    if (pickTarget == 1) {
                        searchSchools(searchEdit.getText().toString());
                    } else if (pickTarget == 0) {
                        searchWorkplaces(searchEdit.getText().toString());
                    }
                } else {
                    suggestionContainer.removeAllViews();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The type dialog's dismiss handler is the one that updates schoolType and enables or disables
     * the university-only buttons. The year and course dialogs only set their own button text.
     */
    private void setTypeListeners() {
        // 设置学校类型、学年、课程类型按钮的监听器

        final String[] schoolTypes = getResources().getStringArray(R.array.school_type);
        final String[] courseTypes = getResources().getStringArray(R.array.course_type);

        schoolTypeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedValue = schoolTypes[0];
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(getResources()
                                .getString(R.string.complete_info_school_type))
                        .setSingleChoiceItems(schoolTypes, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        selectedValue = schoolTypes[which];
                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(R.string.complete_info_confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        schoolTypeButton.setText(selectedValue);
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.complete_info_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        dialogInterface.dismiss();

                                    }
                                }).create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        String temp = schoolTypeButton.getText().toString()
                                .trim();
                        if (temp != null) {
                            for (int i = 0; i < schoolTypes.length; i++) {
                                if (temp.equals(schoolTypes[i])) {
                                    previousSchoolType = i;
                                }
                            }
                        }

                    }
                });
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        String temp = schoolTypeButton.getText().toString()
                                .trim();

                        if (temp != null) {
                            for (int i = 0; i < schoolTypes.length; i++) {
                                if (temp.equals(schoolTypes[i])) {
                                    schoolType = i;
                                }
                            }
                        }
                        if (previousSchoolType != schoolType) {
                            clearForm();
                            schoolTypeButton.setText(selectedValue);

                        }
                        if (schoolType != 0) {
                            departmentButton
                                    .setBackgroundResource(R.drawable.personal_info_editor_frame_gray_1);
                            courseTypeButton
                                    .setBackgroundResource(R.drawable.personal_info_editor_frame_gray_1);
                            departmentButton.setClickable(false);
                            courseTypeButton.setClickable(false);

                        } else {
                            departmentButton
                                    .setBackgroundResource(R.drawable.personal_info_editor_frame_gray_select_2);
                            courseTypeButton
                                    .setBackgroundResource(R.drawable.personal_info_editor_frame_gray_select_2);
                            departmentButton.setClickable(true);
                            courseTypeButton.setClickable(true);
                        }

                    }
                });
                dialog.show();

            }
        });

        yearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedValue = yearOptions[0];

                new AlertDialog.Builder(activity)
                        .setTitle(getResources()
                                .getString(
                                        R.string.complete_info_school_year))
                        .setSingleChoiceItems(
                                yearOptions,
                                0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        selectedValue = yearOptions[which];

                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(R.string.complete_info_confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        yearButton.setText(selectedValue);
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.complete_info_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();
            }
        });

        courseTypeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedValue = courseTypes[0];
                new AlertDialog.Builder(activity)
                        .setTitle(getResources()
                                .getString(
                                        R.string.complete_info_course_type))
                        .setSingleChoiceItems(courseTypes, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        selectedValue = courseTypes[which];
                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(R.string.complete_info_confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        courseTypeButton.setText(selectedValue);
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.complete_info_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();
            }
        });
    }

    /**
     * Both add buttons validate the form, append an entry to their list, attach a removable row
     * and increase the matching counter. List, rows and counter stay in step as long as each
     * deletion finds its entry.
     */
    private void setAddListeners() {
        final Button educationAddButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_button_school_add);
        final Button companyAddButton = (Button) rootScrollView
                .findViewById(R.id.complete_info_content_button_company_add);

        educationAddButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final RelativeLayout layout = (RelativeLayout) inflater
                        .inflate(R.layout.added_item, rootScrollView, false);
                final TextView schoolNameText = (TextView) layout
                        .findViewById(R.id.added_item_text);
                schoolNameText.setText(schoolNameButton.getText());
                layout.findViewById(R.id.added_item_delete_button);
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int toDeleteIndex = indexOfEntry(educationList, schoolNameText
                                .getText().toString().trim());

                        if (toDeleteIndex != -1) {
                            educationContainer.removeView(layout);
                            educationList.remove(toDeleteIndex);

                        }
                        educationCount--;
                        if (educationCount == 0) {
                            educationContainer.setVisibility(View.GONE);
                        }

                    }
                });

                if (educationCount >= 5) {
                    Methods.showToast(
                            getResources().getString(R.string.complete_info_reach_limit), true);
                } else if (!TextUtils.isEmpty(schoolNameText.getText())
                        && !TextUtils.isEmpty(yearButton.getText().toString())) {

                    switch (schoolType) {
                        case 0:
                            if (!TextUtils.isEmpty(departmentButton.getText()
                                    .toString())
                                    && !TextUtils.isEmpty(courseTypeButton
                                            .getText().toString())) {
                                educationContainer.addView(layout);

                                educationList.add(universityEntry());
                                educationContainer.setVisibility(View.VISIBLE);
                                educationCount++;
                                clearForm();
                            } else {
                                Methods.showToast(
                                        getResources().getString(R.string.complete_info_not_complete),
                                        false);
                            }
                            break;
                        case 1:
                            educationContainer.setVisibility(View.VISIBLE);
                            educationContainer.addView(layout);

                            educationList.add(highSchoolEntry());
                            educationCount++;
                            clearForm();

                            break;
                        case 2:
                            educationContainer.setVisibility(View.VISIBLE);
                            educationContainer.addView(layout);
                            educationList.add(technicalSchoolEntry());
                            educationCount++;
                            clearForm();

                            break;

                        case 3:
                            educationContainer.setVisibility(View.VISIBLE);
                            educationContainer.addView(layout);
                            educationList.add(juniorMiddleEntry());
                            educationCount++;
                            clearForm();
                            break;
                        case 4:
                            educationContainer.setVisibility(View.VISIBLE);
                            educationContainer.addView(layout);
                            educationList.add(elementarySchoolEntry());
                            educationCount++;
                            clearForm();
                            break;
                    }

                } else {
                    Methods.showToast(
                            getResources().getString(R.string.complete_info_not_complete), false);
                }
            }
        });

        companyAddButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final RelativeLayout layout = (RelativeLayout) inflater
                        .inflate(R.layout.added_item, rootScrollView, false);
                final TextView companyNameText = (TextView) layout
                        .findViewById(R.id.added_item_text);
                companyNameText.setText(companyNameButton.getText());
                layout.findViewById(R.id.added_item_delete_button);
                layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int toDeleteIndex = indexOfEntry(companyList, companyNameText
                                .getText().toString().trim());

                        if (toDeleteIndex != -1) {
                            companyContainer.removeView(layout);
                            companyList.remove(toDeleteIndex);

                        }
                        companyCount--;
                        if (companyCount == 0) {
                            companyContainer.setVisibility(View.GONE);
                        }

                    }
                });

                if (companyCount >= 5) {
                    Methods.showToast(
                            getResources().getString(R.string.complete_info_reach_limit_company),
                            true);
                } else if (!TextUtils.isEmpty(companyNameText.getText())) {

                    companyList.add(companyNameText.getText().toString());
                    companyContainer.setVisibility(View.VISIBLE);
                    companyContainer.addView(layout);
                    companyNameButton.setText("");
                    companyCount++;

                }

            }
        });
    }

    /**
     * Rebuilds every section from educationList and companyList, sends them all in one
     * updateEducationAndWork call, and handles the reply on the UI thread. The submit handler
     * shows progressDialog before calling this.
     */
    private void submitInfo() {
        final INetResponse response = new INetResponse() {

            @Override
            public final void response(final INetRequest request, final JsonValue response) {
                // All view, toast and dialog work for the reply is posted with runOnUiThread,
                // which runs the block on the main thread.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (response instanceof JsonObject) {
                            JsonObject result = (JsonObject) response;
                            // Methods.noError decides success. Only on success does the page move
                            // on; a reply that is not a JsonObject reaches neither branch.
                            if (Methods.noError(request, result)) {

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Methods.showToast(
                                        getResources().getString(R.string.complete_info_success),
                                        false);
                                progressDialog = null;

                                // The next page's bundle carries only the first university, the
                                // first high school and the first company, read from the arrays
                                // this call built. A section with no records leaves its keys out.
                                Bundle bundle = new Bundle();
                                if (universityArray.size() != 0
                                        && universityArray.get(0) != null) {
                                    JsonObject jo = (JsonObject) universityArray
                                            .get(0);
                                    bundle.putString("university_id",
                                            jo.getString("university_id"));
                                    bundle.putString("university_name",
                                            jo.getString("university_name"));
                                    bundle.putString("university_enroll_year",
                                            jo.getString("enroll_year"));

                                    bundle.putString("department",
                                            jo.getString("department"));
                                }

                                if (highSchoolArray.size() != 0
                                        && highSchoolArray.get(0) != null) {
                                    JsonObject jo = (JsonObject) highSchoolArray
                                            .get(0);
                                    bundle.putString("high_school_id",
                                            jo.getString("high_school_id"));
                                    bundle.putString("high_school_name",
                                            jo.getString("high_school_name"));
                                    bundle.putString("high_school_enroll_year",
                                            jo.getString("enroll_year"));
                                }

                                if (!companyList.isEmpty()
                                        && companyList.get(0) != null) {
                                    bundle.putString("company_name",
                                            (String) companyList.get(0));
                                }

                                SystemRecommendFragment.launch(activity, bundle);
                            } else {

                                Methods.showToast(
                                        getResources().getString(R.string.complete_info_failed),
                                        false);

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                progressDialog = null;

                                // roll back the entries added by collectInput()
                                if (educationChanged) {
                                    // Relies on collectInput's entry being the last element. Two
                                    // saved entries plus one collected entry give size 3, so index
                                    // 2 is removed, leaving the two rows the user sees.
                                    int count = educationList.size();
                                    educationList.remove(count - 1);
                                }
                                if (companyChanged) {

                                    int count = companyList.size();
                                    companyList.remove(count - 1);
                                }
                                // Cleared so the next collectInput starts from false and a later
                                // failure removes nothing it did not add.
                                educationChanged = false;
                                companyChanged = false;
                            }
                        }
                    }
                });

            }
        };

        JsonObject university = new JsonObject();
        JsonObject workplace = new JsonObject();
        JsonObject highSchool = new JsonObject();
        JsonObject technicalSchool = new JsonObject();
        JsonObject juniorMiddle = new JsonObject();
        JsonObject elementarySchool = new JsonObject();

        // All section arrays are rebuilt from the lists on every submit, so a retry after failure
        // does not send those entries twice.
        workplaceArray.clear();
        universityArray.clear();
        highSchoolArray.clear();
        technicalSchoolArray.clear();
        juniorMiddleArray.clear();
        elementarySchoolArray.clear();

        // Each company name becomes a full workplace record in which only the name and the user id
        // carry data.
        for (Iterator iter = companyList.iterator(); iter.hasNext();) {
            String workplaceName = (String) iter.next();
            workplaceArray.add(workplaceJson(workplaceName));
        }
        // universityArray初始是空的
        for (Iterator iter = educationList.iterator(); iter.hasNext();) {
            JsonObject object = (JsonObject) iter.next();
            String name;
            String id;
            String enrollYear;
            String department;
            String courseType;

            // The 'type' written by the entry builders selects both the keys to read and the wire
            // builder. An entry with any other type matches no case and is left out of every
            // section.
            switch ((int) object.getLong("type")) {
                case 0:
                    name = object.getString("university_name");
                    id = object.getString("university_id");
                    enrollYear = object.getString("enroll_year");
                    department = object.getString("department");
                    courseType = object.getString("type_of_course");

                    universityArray.add(universityJson(name, id, enrollYear,
                            department, courseType));
                    break;
                case 1:
                    name = object.getString("high_school_name");
                    id = object.getString("high_school_id");
                    enrollYear = object.getString("enroll_year");

                    highSchoolArray.add(highSchoolJson(name, id, enrollYear));
                    break;

                case 2:
                    name = object.getString("technical_school_name");
                    id = object.getString("technical_school_id");
                    enrollYear = object.getString("enroll_year");

                    technicalSchoolArray.add(technicalSchoolJson(name, id,
                            enrollYear));

                    break;
                case 3:
                    // Junior middle entries are read back with middle_school_* keys, while
                    // juniorMiddleJson writes juniormiddle_school_* keys for the server.
                    name = object.getString("middle_school_name");
                    id = object.getString("middle_school_id");
                    enrollYear = object.getString("enroll_year");
                    juniorMiddleArray.add(juniorMiddleJson(name, id, enrollYear));

                    break;
                case 4:
                    name = object.getString("elementary_school_name");
                    id = object.getString("elementary_school_id");
                    enrollYear = object.getString("enroll_year");
                    elementarySchoolArray.add(elementarySchoolJson(name, id,
                            enrollYear));
                    break;

            }
        }

        // Each non-empty section is serialized to its own JSON string under a list key, and its
        // bit is ORed in; empty sections stay null. Example: two universities and one workplace
        // give flag 1 | 2 = 3, with highSchoolJson and the rest left null.
        int flag = 0;
        String companyJson = null, universityJson = null, highSchoolJson = null, technicalSchoolJson = null, juniorMiddleJson = null, elementaryJson = null;
        // Tests companyList rather than workplaceArray; after the loop above, both have the same
        // size.
        if (companyList.size() != 0) {
            workplace.putArray("workplace_list", this.workplaceArray);
            companyJson = workplace.toJsonString();
            flag |= workplaceFlag;
        }

        if (universityArray.size() != 0) {

            university.putArray("university_list", universityArray);
            universityJson = university.toJsonString();
            flag |= universityFlag;

        }

        if (highSchoolArray.size() != 0) {

            highSchool.putArray("high_school_list", highSchoolArray);
            highSchoolJson = highSchool.toJsonString();
            flag |= highSchoolFlag;

        }
        if (technicalSchoolArray.size() != 0) {
            technicalSchool.putArray("technical_school_list", technicalSchoolArray);
            technicalSchoolJson = technicalSchool.toJsonString();
            flag |= technicalSchoolFlag;

        }
        if (juniorMiddleArray.size() != 0) {
            juniorMiddle.putArray("juniormiddle_school_list", juniorMiddleArray);
            juniorMiddleJson = juniorMiddle.toJsonString();
            flag |= juniorMiddleFlag;
        }
        if (elementarySchoolArray.size() != 0) {
            elementarySchool.putArray("elementary_school_list", elementarySchoolArray);
            elementaryJson = elementarySchool.toJsonString();
            flag |= elementarySchoolFlag;

        }

        // The six section strings go positionally, and null marks a section with no records. The
        // reply reaches the response handler defined at the top of this method.
        ServiceProvider.updateEducationAndWork(response, flag, universityJson, highSchoolJson,
                technicalSchoolJson, juniorMiddleJson, elementaryJson,
                companyJson, false);

    }

    /**
     * Matches the whole trimmed name: for education entries the school name stored for the
     * entry's type, for other elements their toString. The last matching index wins, and -1 means
     * no match.
     */
    public static int indexOfEntry(ArrayList list, String name) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            Object element = list.get(i);
            String entryName = element instanceof JsonObject
                    ? entryName((JsonObject) element) : element.toString();
            // Education entries of an unknown type give a null name and are skipped. name is
            // compared exactly as passed, so callers pass trimmed text.
            if (entryName != null && entryName.trim().equals(name)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Picks the name key by the entry's 'type', using the same keys the *Entry builders write, and
     * returns null for any other type.
     */
    private static String entryName(JsonObject entry) {
        switch ((int) entry.getLong("type")) {
            case 0:
                return entry.getString("university_name");
            case 1:
                return entry.getString("high_school_name");
            case 2:
                return entry.getString("technical_school_name");
            case 3:
                return entry.getString("middle_school_name");
            case 4:
                return entry.getString("elementary_school_name");
            default:
                return null;
        }
    }

    /**
     * Wire record for a high school; both class fields are always sent empty.
     */
    private static JsonObject highSchoolJson(String name, String id,
            String enrollYear) {
        JsonObject highSchool = new JsonObject();
        highSchool.putString("high_school_id", id);
        highSchool.putString("high_school_name", name);
        highSchool.putString("enroll_year", enrollYear);
        highSchool.putString("h_class1", "");
        highSchool.putString("h_class2", "");
        return highSchool;
    }

    /**
     * Wire format for a university. The record id is always 0, dorm is always empty, and the
     * current Variables.user_id is attached.
     */
    private static JsonObject universityJson(String name, String id,
            String enrollYear, String department, String courseType) {
        JsonObject university = new JsonObject();
        university.putLong("id", 0);
        university.putString("university_id", id);
        university.putString("university_name", name);
        university.putString("enroll_year", enrollYear);
        university.putString("dorm", "");
        university.putString("department", department);
        university.putString("type_of_course", courseType);
        university.putLong("user_id", Variables.user_id);
        return university;
    }

    /**
     * Opens the page with null arguments in either host, so the bundle passed in does not reach
     * the page. A context of any other type does nothing.
     */
    public static void launch(Context context, Bundle bundle) {
        if (context instanceof DesktopActivity) {
            ((DesktopActivity) context).openFragment(
                    CompleteInfoFragment.class, null, null);
        } else if (context instanceof TerminalIAcitvity) {
            TerminalIAcitvity terminalIndependenceActivity = (TerminalIAcitvity) context;
            terminalIndependenceActivity.openFragment(CompleteInfoFragment.class,
                    null, null);
        }
    }

    /**
     * Queries schools matching the typed name, sending the current schoolType along, and fills the
     * picker with the results on the UI thread.
     */
    private void searchSchools(String name) {

        INetResponse response = new INetResponse() {

            @Override
            public final void response(final INetRequest request,
                    final JsonValue responseJsonValue) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (responseJsonValue instanceof JsonObject) {
                            JsonObject response = (JsonObject) responseJsonValue;
                            if (Methods.noError(request, response)) {
                                // 获取到university_list
                                JsonArray array = response
                                        .getJsonArray("university_list");
                                if (array != null) {
                                    // Both arrays are replaced and the old rows removed before new
                                    // rows are added, so the name-to-id lookup in showSuggestions
                                    // works on the latest reply handled.
                                    JsonValue[] values = array.toArray();
                                    universityNames = new String[values.length];
                                    universityIds = new String[values.length];

                                    suggestionContainer.removeAllViews();
                                    for (int i = 0; i < values.length; i++) {
                                        // 字符串的拆分
                                        String[] na = values[i].toString()
                                                .split(",");
                                        String name = na[1];
                                        universityNames[i] = name;
                                        universityIds[i] = na[0];
                                    }
                                    showSuggestions(universityNames);
                                }

                            }
                        }
                    }
                });

            }
        };

        JsonObject params = new JsonObject();

        params.putString("school_name", name);
        // The type is sent as the form's current index, so it reflects whichever type was chosen
        // before the picker opened.
        params.putLong("school_type", schoolType);

        ServiceProvider.querySchoolInfo(response, 4, params.toJsonString(), 1, false);

    }

    private static JsonObject technicalSchoolJson(String name, String id,
            String enrollYear) {
        JsonObject technicalSchool = new JsonObject();
        technicalSchool.putString("technical_school_id", id);
        technicalSchool.putString("technical_school_name", name);
        technicalSchool.putString("enroll_year", enrollYear);
        technicalSchool.putString("department", "");
        return technicalSchool;
    }

    /**
     * Fetches the department list for a university id. When the list arrives, it attaches the
     * department dialog and preselects the first department as the button text.
     */
    private void loadDepartments(String id) {

        INetResponse response = new INetResponse() {

            @Override
            public final void response(final INetRequest request,
                    final JsonValue responseJsonValue) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (responseJsonValue instanceof JsonObject) {
                            JsonObject response = (JsonObject) responseJsonValue;
                            if (Methods.noError(request, response)) {
                                // 获取到department_list
                                JsonArray array = response
                                        .getJsonArray("university_department_list");

                                if (array != null) {

                                    JsonValue[] values = array.toArray();
                                    departmentNames = new String[values.length];

                                    for (int i = 0; i < values.length; i++) {
                                        String[] departments = values[i]
                                                .toString().split(",");

                                        // Same comma split as the school search, but only part 1,
                                        // the name, is kept.
                                        departmentNames[i] = departments[1];

                                    }

                                    // The listener is replaced with each new list, so the dialog
                                    // offers the departments from the most recent reply.
                                    setDepartmentListener(departmentNames);
                                    departmentButton
                                            .setText(departmentNames[0]);

                                }

                            }
                        }
                    }
                });

            }
        };

        JsonObject params = new JsonObject();

        params.putString("university_id", id);

        ServiceProvider.querySchoolInfo(response, 8, params.toJsonString(), 0,
                false);

    }

    private static JsonObject juniorMiddleJson(String name, String id,
            String enrollYear) {
        JsonObject juniorMiddleSchool = new JsonObject();
        juniorMiddleSchool.putString("juniormiddle_school_id", id);
        juniorMiddleSchool.putString("juniormiddle_school_name", name);
        juniorMiddleSchool.putString("enroll_year", enrollYear);
        return juniorMiddleSchool;
    }

    /**
     * Works like searchSchools but keeps only names. Tapping a company suggestion sets no id, and
     * every workplace is later sent with id 0.
     */
    private void searchWorkplaces(String name) {

        ServiceProvider.searchWorkInfo(new INetResponse() {

            @Override
            public final void response(final INetRequest request,
                    final JsonValue responseJsonValue) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (responseJsonValue instanceof JsonObject) {
                            JsonObject response = (JsonObject) responseJsonValue;
                            if (Methods.noError(request, response)) {
                                // 获取到workInfo_list
                                JsonArray array = response
                                        .getJsonArray("workInfo_list");
                                if (array != null) {
                                    JsonValue[] values = array.toArray();

                                    workplaceNames = new String[values.length];

                                    suggestionContainer.removeAllViews();
                                    for (int i = 0; i < values.length; i++) {
                                        String[] na = values[i].toString()
                                                .split(",");

                                        String name = na[1];

                                        workplaceNames[i] = name;
                                    }

                                    showSuggestions(workplaceNames);

                                }

                            }
                        }
                    }
                });
            }
        }, 32, name, false);

    }

    /**
     * Every field except the name and user_id is sent as 0 or an empty string.
     */
    private static JsonObject workplaceJson(String name) {
        JsonObject object = new JsonObject();

        object.putLong("id", 0);
        object.putLong("workplace_id", 0);
        object.putString("workplace_name", name);
        object.putLong("join_year", 0);
        object.putLong("join_month", 0);
        object.putString("address", "");
        object.putString("description", "");
        object.putString("province", "");
        object.putLong("city_id", 0);
        object.putString("city_name", "");
        object.putLong("quit_year", 0);
        object.putLong("quit_month", 0);
        object.putLong("type", 0);
        object.putLong("job_title_id", 0);
        object.putLong("position_id", 0);
        object.putLong("user_id", Variables.user_id);
        return object;

    }

    private static JsonObject elementarySchoolJson(String name, String id,
            String enrollYear) {
        JsonObject elementarySchool = new JsonObject();
        elementarySchool.putString("elementary_school_id", id);
        elementarySchool.putString("elementary_school_name", name);
        elementarySchool.putString("enroll_year", enrollYear);
        return elementarySchool;
    }

    /**
     * The entry builders take a snapshot of the form: schoolType, selectedId and the button texts.
     * They have to run before clearForm, which empties those texts.
     */
    public final JsonObject highSchoolEntry() {
        JsonObject highSchool = new JsonObject();

        highSchool.putLong("type", schoolType);
        highSchool.putString("high_school_id", selectedId);
        highSchool.putString("high_school_name", schoolNameButton.getText().toString());
        highSchool.putString("enroll_year", yearButton.getText().toString());
        return highSchool;
    }

    @Override
    public final void onPause() {

    }

    /**
     * Carries an empty department, matching technicalSchoolJson, which sends one as well.
     */
    public final JsonObject technicalSchoolEntry() {
        JsonObject technicalSchool = new JsonObject();

        technicalSchool.putLong("type", schoolType);
        technicalSchool.putString("technical_school_id", selectedId);
        technicalSchool.putString("technical_school_name", schoolNameButton.getText()
                .toString());
        technicalSchool.putString("enroll_year", yearButton.getText().toString());
        technicalSchool.putString("department", "");

        return technicalSchool;
    }

    /**
     * Stored under middle_school_* keys, which entryName and submitInfo read back before
     * submitInfo renames them for the wire.
     */
    public final JsonObject juniorMiddleEntry() {
        JsonObject juniorMiddle = new JsonObject();
        juniorMiddle.putLong("type", schoolType);
        juniorMiddle.putString("middle_school_id", selectedId);
        juniorMiddle.putString("middle_school_name", schoolNameButton.getText()
                .toString());
        juniorMiddle.putString("enroll_year", yearButton.getText().toString());

        return juniorMiddle;
    }

    public final JsonObject elementarySchoolEntry() {
        JsonObject elementarySchool = new JsonObject();
        elementarySchool.putLong("type", schoolType);

        elementarySchool.putString("elementary_school_id", selectedId);
        elementarySchool.putString("elementary_school_name", schoolNameButton.getText()
                .toString());
        elementarySchool.putString("enroll_year", yearButton.getText().toString());
        return elementarySchool;

    }

    /**
     * Empties every school field, including the type button, and locks the department button.
     * schoolType, selectedId, the company name and the course button's clickable state are left as
     * they are.
     */
    public final void clearForm() {
        schoolTypeButton.setText("");
        yearButton.setText("");

        schoolNameButton.setText("");

        courseTypeButton.setText("");

        departmentButton.setText("");

        departmentButton.setClickable(false);
    }

    /**
     * Adds the form's still-unsaved school and company to the lists just before a submit and
     * records that it did, so submitInfo's failure path can remove them again.
     */
    public final void collectInput() {

        String selectedSchoolType = schoolTypeButton.getText().toString()
                .trim();

        String[] schoolTypes = getResources().getStringArray(R.array.school_type);
        int selectedType = 0;

        // The index comes from the button text. If the text matches no item, including an empty
        // button after clearForm, the index stays 0 and the university rules apply.
        for (int i = 0; i < schoolTypes.length; i++) {
            if (selectedSchoolType.equals(schoolTypes[i])) {
                selectedType = i;
            }
        }

        if (!TextUtils.isEmpty(schoolNameButton.getText().toString())
                && !TextUtils.isEmpty(yearButton.getText().toString())) {

            switch (selectedType) {
                case 0:
                    if (!TextUtils.isEmpty(departmentButton.getText()
                            .toString())
                            && !TextUtils.isEmpty(courseTypeButton.getText()
                                    .toString())) {

                        // The switch uses this local index, but the 'type' stored inside the entry
                        // comes from the schoolType field.
                        educationList.add(universityEntry());
                        educationChanged = true;

                    } else {
                        // The incomplete-form toast appears only if nothing has been saved yet;
                        // when earlier entries exist, an incomplete university form is left out
                        // without notice.
                        if (educationList.size() == 0) {
                            Methods.showToast(
                                    getResources().getString(R.string.complete_info_not_complete),
                                    false);
                        }
                    }
                    break;
                case 1:
                    educationList.add(highSchoolEntry());
                    educationChanged = true;
                    break;
                case 2:
                    educationList.add(technicalSchoolEntry());
                    educationChanged = true;
                    break;
                case 3:
                    educationList.add(juniorMiddleEntry());
                    educationChanged = true;
                    break;
                case 4:
                    educationList.add(elementarySchoolEntry());
                    educationChanged = true;
                    break;
                default:
                    break;

            }
        }

        // Unlike the company add button, this path trims the name and does not check the
        // five-entry cap.
        if (!TextUtils.isEmpty(companyNameButton.getText().toString().trim())) {
            companyList.add(companyNameButton.getText().toString().trim());
            companyChanged = true;
        }

    }

    /**
     * Stores department and course type as shown on their buttons; submitInfo passes
     * type_of_course through to universityJson.
     */
    public final JsonObject universityEntry() {

        JsonObject university = new JsonObject();
        university.putLong("type", schoolType);
        university.putString("university_id", selectedId);
        university.putString("university_name", schoolNameButton.getText().toString());
        university.putString("enroll_year", yearButton.getText().toString());
        university.putString("department", departmentButton.getText().toString());
        university.putString("type_of_course", courseTypeButton.getText().toString());
        return university;
    }

    /**
     * Opens this page in the host: in the desktop's stack or the terminal activity's. The bundle
     * becomes the page's arguments.
     */
    public static void show(BaseActivity activity, Bundle bundle) {
        // Unlike launch, this passes the bundle, and the terminal host uses showFragment rather
        // than openFragment.
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(CompleteInfoFragment.class, bundle, null);
        } else if (activity instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) activity).showFragment(CompleteInfoFragment.class, bundle, null);
        }
    }

    /**
     * resources is assigned here, before the super call, and getMode reads it, so the title bar
     * mode must not be built before this method has run.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceStatus) {

        activity = getActivity();
        resources = getResources();
        super.onActivityCreated(savedInstanceStatus);

    }

    /**
     * Adds one row per non-empty option under suggestionContainer. It does not clear old rows
     * itself, so callers remove them first.
     */
    public final void showSuggestions(String[] options) {

        for (String option : options) {

            final RelativeLayout suggestion = (RelativeLayout) inflater
                    .inflate(R.layout.suggestion_row, rootScrollView, false);
            final TextView suggestionView = (TextView) suggestion
                    .findViewById(R.id.suggestion_row_name);
            suggestion.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A company tap copies the text. A school tap also looks up the id by exact
                    // name in universityNames, with the last match winning, and for universities
                    // starts loadDepartments before setting the name.
                    if (pickTarget == 0) {
                        companyNameButton.setText(suggestionView.getText());
                    } else if (pickTarget == 1) {

                        for (int i = 0; i < universityNames.length; i++) {
                            if (universityNames[i].equals(suggestionView
                                    .getText())) {
                                selectedId = universityIds[i];

                            }

                        }
                        if (schoolType == 0) {

                            loadDepartments(selectedId);

                        }

                        schoolNameButton.setText(suggestionView.getText());
                    }

                    pickerDialog.dismiss();

                }
            });

            // The click handler is attached before this test, but rows for null or empty options
            // are never added, so they cannot be tapped.
            if (option != null && !option.equals("")) {

                suggestionView.setText(option);
                suggestionContainer.addView(suggestion);
            }
        }
    }

    /**
     * The dialog lists the given departments and opens only once a school name has been chosen.
     */
    public final void setDepartmentListener(final String[] departments) {
        departmentButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The default comes from the departmentNames field while the items come from the
                // parameter; loadDepartments passes that same array.
                selectedValue = departmentNames[0];
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(getResources().getString(R.string.complete_info_department))
                        .setSingleChoiceItems(departments, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        selectedValue = departments[which];

                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(R.string.complete_info_confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {

                                        departmentButton.setText(selectedValue);
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.complete_info_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create();
                if (!TextUtils.isEmpty(schoolNameButton.getText())) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Built on the first call and reused afterwards. Its left button is a skip action, and the
     * back arrow is hidden.
     */
    @Override
    public final BaseFlipperHead$Mode getMode() {
        if (flipperMode == null) {
            flipperMode = new BaseFlipperHead$ModeBuilder().setType(1)
                    .setTitle(getResources().getString(R.string.auth_login_standary))
                    .setLeftText(resources.getString(R.string.top_left_btn_skip))
                    .setBackVisible(false)
                    .setLeftClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The positive button only closes the prompt and stays on this page.
                            // The negative button sends a statistic and opens the recommendation
                            // page with no arguments.
                            new AlertDialog.Builder(activity)
                                    .setTitle(
                                            getResources().getString(
                                                    R.string.complete_info_progress_tile))
                                    .setMessage(
                                            getResources().getString(
                                                    R.string.auth_back_msg))
                                    .setPositiveButton(
                                            getResources().getString(
                                                    R.string.complete_info_returnc_contin),
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialogInterface,
                                                        int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                    .setNegativeButton(
                                            getResources().getString(
                                                    R.string.top_left_btn_skip),
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialogInterface,
                                                        int i) {

                                                    Methods.sendStatistic(String.valueOf(10112));

                                                    dialogInterface.dismiss();
                                                    SystemRecommendFragment
                                                            .launch(
                                                                    activity,
                                                                    null);
                                                }
                                            }).create().show();
                        }
                    }).setLeftVisible(true).build();
        }
        return flipperMode;
    }

    @ProguardKeep
    public void returnTop() {
        // rootScrollView stays null until onCreateView has run, so before that the scroll is
        // skipped.
        if (rootScrollView != null) {
            rootScrollView.scrollTo(0, 0);
        }
    }

    @Override
    public final void onDestroyView() {
        // Clearing the reference lets the submit reply handler see null and skip dismissing a
        // dialog that belongs to a destroyed view.
        progressDialog = null;

        super.onDestroyView();
    }
}
