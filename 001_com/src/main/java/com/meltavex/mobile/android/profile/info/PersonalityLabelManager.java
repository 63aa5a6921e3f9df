/*
 * Manages a profile screen's personality tags: an EditText whose content is one span character per
 * tag, plus a row of clickable suggestion chips. setProfileModel splits the default personality
 * text into suggestions (state 0) and the profile's personality into current labels (state 2), and
 * posts the load onto the UI thread. refreshLaterOnUi then posts a rebuild of both the chips and
 * the editor. Tapping a chip adds a label and saves it right away. Pressing Enter or Done turns
 * the text typed after the nearest preceding tag into a new label, and Delete right after a tag
 * removes that label. selectionIndex and selectedModel carry the cursor position and the insertion
 * anchor between these steps. savePersonalityIfChanged sends the joined labels, and the profile
 * model is updated only after the server accepts them.
 */
package com.meltavex.mobile.android.profile.info;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个性标签预览UI的管理器类
 */
public class PersonalityLabelManager {

    private static final String TAG = "PersonalityLabelManager";
    /**
     * Request code passed with the profile update that savePersonalityIfChanged sends.
     */
    private static final int PERSONALITY_REQUEST_CODE = 0x4000;

    private ViewGroup containerView;
    private FlowLayout flowLayout;
    private EditText editText;
    private Activity activity;
    /**
     * Cursor position to restore after the editor is rebuilt, where -1 means the end; since the
     * rebuilt text holds one character per tag, it counts the tags before the cursor.
     */
    private int selectionIndex = -1;

    public ProfileModel profileModel;
    /**
     * Current labels and base suggestions; it is assigned only inside the task that
     * setProfileModel posts, so the listeners and refresh methods depend on that task having run
     * first.
     */
    private InterestModelList<InterestSingleModel> interestModels;

    /**
     * Casts the container's context to Activity, so the view group must be inflated with an
     * activity context; views and listeners are wired immediately.
     */
    public PersonalityLabelManager(ProfileModel model, ViewGroup viewGroup) {
        profileModel = model;
        containerView = viewGroup;
        activity = (Activity) viewGroup.getContext();
        initViews();
    }

    /**
     * When the model has no defaultMessage, the reference is still replaced, but the label lists
     * are left as they were and no refresh is posted.
     */
    public void setProfileModel(final ProfileModel mModel) {
        profileModel = mModel;
        if (mModel.defaultMessage == null) {
            return;
        }
        final ArrayList<InterestSingleModel> baseList = InterestDataHelper.splitLabels(
                mModel.defaultMessage.personality, 0);
        final ArrayList<InterestSingleModel> labelList = InterestDataHelper.splitLabels(
                profileModel.personality, 2);
        // Both this task and the one refreshLaterOnUi posts go to the same view's queue, so the
        // lists are loaded before the rebuild reads them.
        containerView.post(new Runnable() {
            @Override
            public void run() {
                if (interestModels != null) {
                    interestModels.loadLabels(labelList, baseList);
                } else {
                    interestModels = new InterestModelList<InterestSingleModel>(labelList, baseList);
                    interestModels.setAddToTop(false);
                }
            }
        });
        refreshLaterOnUi();
    }

    /**
     * Adds the chip's trimmed text as a state-2 label; the cursor moves one tag to the right only
     * when addLabel reports a change. Then it rebuilds the views and saves immediately.
     */
    View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            if (!TextUtils.isEmpty(textView.getText())) {
                if (interestModels.addLabel(InterestSingleModel.obtainWithState(
                        textView.getText().toString().trim(), 2))) {
                    selectionIndex ++;
                }
                refreshLaterOnUi();
                savePersonalityIfChanged();
            }
        }
    };

    protected void loadInterestModels() {
        // Reads labelString rather than personality, so this reload can differ from what
        // setProfileModel loaded.
        interestModels.setLabels(InterestDataHelper.splitLabels(profileModel.labelString, 2));
    }

    public void initViews() {
        editText = (EditText) containerView.findViewById(R.id.edit_personality);
        flowLayout = (FlowLayout) containerView.findViewById(R.id.personality_label);
        // Enter on key-down submits, and Enter's key-up is consumed without submitting, so one
        // press submits once; an IME Done action with no Enter event also submits.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean result = false;
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    submitTagInput();
                    result = true;
                } else if(keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    result = true;
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitTagInput();
                    result = true;
                }
                return result;
            }
        });

        // On Delete key-down, it finds the tag span that ends exactly at the cursor, removes its
        // label and moves the cursor to where that span began. It still returns false, so the
        // EditText also deletes a character, but the posted rebuild then replaces the whole text
        // from the labels.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event != null && keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    EditText text = ((EditText) v);
                    Editable editable = text.getText();
                    Log.v(TAG+"a","text.getSelectionEnd()  "+text.getSelectionEnd());
                    Log.v(TAG+"a","text.getSelectionStart()  "+text.getSelectionStart());

                    Log.v(TAG+"a","editable.length()  "+editable.length());

                    TagImageSpan[] imageSpans =  editable.getSpans(0,editable.length(),TagImageSpan.class);
                    if (imageSpans == null || imageSpans.length == 0) {
                        // 没有设置tagSpan
                        return false;
                    }
                    // With no selection the start is negative and is treated as position 0.
                    int start = text.getSelectionStart();
                    if (start < 0) {
                        start = 0;
                    }
                    TagImageSpan targetSpan = null;
                    int startIndex = 0;
                    for(TagImageSpan span : imageSpans) {
                        int end = editable.getSpanEnd(span);
                        if (end < 0) {
                            end = 0;
                        }

                        // Example: with tags at [0,1) and [1,2) and the cursor at 2, the second
                        // tag is removed and selectionIndex becomes 1.
                        if (end == start) {
                            targetSpan = span;
                            startIndex = editable.getSpanStart(span);
                            break;
                        }
                    }

                    if(targetSpan != null) {
                        interestModels.removeLabel(targetSpan.getModel());
                        selectionIndex = startIndex;
                        refreshLaterOnUi();
                    }

                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Runs after any work already posted to the container: chips first, then the editor, which
     * reads the same labels.
     */
    public void refreshLaterOnUi() {
        containerView.post(new Runnable() {
            @Override
            public void run() {
                refreshTagViews();
                restoreEditorState();
            }
        });
    }

    public void clearInterestModels() {
        interestModels.reset();
    }

    /**
     * Saves when the labels have become blank while the stored text has content, or when the
     * labels are non-empty and the stored text is null, blank or not exactly equal; whitespace is
     * ignored only in the blank checks. For example, no labels against stored "   " sends nothing.
     */
    public void savePersonalityIfChanged() {
        boolean needSave = false;
        String labelText = InterestDataHelper.joinLabels(interestModels.labels);
        boolean originEmpty = TextUtils.isEmpty(labelText.replaceAll("\\s*", ""));
        if (originEmpty) {
            needSave = profileModel.personality != null && !TextUtils.isEmpty(profileModel.personality.replaceAll("\\s*",""));
        } else {
            needSave = profileModel.personality == null || TextUtils.isEmpty(profileModel.personality.replaceAll("\\s*","")) || !labelText.equals(profileModel.personality);
        }

        if(needSave) {
            HashMap<String, String> params = new HashMap<String, String>();
            JsonObject result = new JsonObject();
            result.put("personality", labelText);
            // The labels go out as JSON under personality, inside the personality_haunt parameter;
            // no haunt key is sent.
            params.put("personality_haunt", result.toJsonString());
            ServiceProvider.updateProfileInfo(PERSONALITY_REQUEST_CODE, params, saveResponseWrapper);
        }
    }

    /**
     * Result 1 copies the personality from the request's own personality_haunt parameter into the
     * model, so the model changes only after the server accepts. Any other result shows a toast
     * saying the change failed and may contain banned words.
     */
    INetResponseWrapper saveResponseWrapper = new INetResponseWrapper() {
        @Override
        public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
            super.onFailed(iNetRequest, jsonValue, error);
        }

        @Override
        public void onSuccess(final INetRequest iNetRequest, final JsonObject jsonObject) {
            int code = (int)jsonObject.getNum("result");
            if (code == 1) {
                String result = iNetRequest.getData().getString("personality_haunt");
                Log.v(TAG,result);
                JsonObject json = (JsonObject) JsonParser.parse(result);
                if (json != null) {
                    Log.v(TAG,json.toString());
                    // A missing key is stored as an empty string, which keeps the comparisons in
                    // savePersonalityIfChanged working on a non-null value.
                    profileModel.personality = json.getString("personality") == null ? "" : json.getString("personality");
                    CompleteScoreHelper completeScoreHelper = profileModel.completeScoreHelper;
                    if (completeScoreHelper != null) {
                        completeScoreHelper.updateScore();
                    }
                }
            }else{
                Methods.showToast("个性修改失败，请检查是否有违禁词", true);
            }
        }
    };

    /**
     * Editor content that restoreEditorState rebuilds, with one '*' character per label, each
     * carrying its TagImageSpan.
     */
    SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
    TagImageSpan lastTagSpan;

    /**
     * Only base labels with text whose state is not 2 become chips; the layout stays hidden unless
     * at least one chip is added.
     */
    public void refreshTagViews() {
        flowLayout.removeAllViews();
        flowLayout.setVisibility(View.GONE);
        for(InterestSingleModel model : interestModels.baseLabels) {
            if (!TextUtils.isEmpty(model.text) && model.state != 2) {
                flowLayout.setVisibility(View.VISIBLE);
                TextView textView = new TextView(containerView.getContext());
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = Methods.dpToPx(5);
                layoutParams.rightMargin = Methods.dpToPx(5);
                textView.setPadding(Methods.dpToPx(15), Methods.dpToPx(5), Methods.dpToPx(15), Methods.dpToPx(5));
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setText(model.text);
                textView.setBackgroundDrawable(createTagBackground());
                textView.setOnClickListener(tagClickListener);
                flowLayout.addView(textView, layoutParams);
            }
        }
    }

    /**
     * Any typed text that was not committed is discarded, because the editor is rebuilt purely
     * from the labels.
     */
    public void restoreEditorState() {
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.setText("");
        }
        contentBuilder.clear();
        lastTagSpan = null;
        //先清除原有评分，再按现有标签重新计算
        CompleteScoreHelper totalHelper = profileModel.completeScoreHelper;
        if (null != totalHelper) {
            totalHelper.personalityScore = 0;
        }
        for (InterestSingleModel model : interestModels.labels) {
            if (model != null && ! TextUtils.isEmpty(model.text)) {
                CompleteScoreHelper scoreHelper = profileModel.completeScoreHelper;
                if (null != scoreHelper) {
                    scoreHelper.personalityScore = 1;
                    scoreHelper.updateScore();
                }
                appendTagSpan(model);

            }
        }
        if (selectionIndex == -1) {
            editText.setSelection(contentBuilder.length());
        } else {
            // Example: selectionIndex 5 with three tags is clamped to 3, placing the cursor at the
            // end.
            if (selectionIndex > contentBuilder.length()) {
                selectionIndex = contentBuilder.length();
            }
            editText.setSelection(selectionIndex);
        }
    }

    public void appendTagSpan(InterestSingleModel labelText) {
        CharSequence label = labelText.text;
        if (! TextUtils.isEmpty(label)) {
            SpannableString drawableSpan = new SpannableString("*");
            TagImageSpan drawable = createTagSpan(label.toString().trim());
            drawable.setModel(labelText);
            // Exclusive bounds keep text typed beside a tag out of its span, which lets
            // getPendingTagText separate typed text from the tags.
            drawableSpan.setSpan(drawable, 0, drawableSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentBuilder.append(drawableSpan);
            lastTagSpan = drawable;
            editText.setText(contentBuilder);
        }
    }

    public GradientDrawable createTagBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#ebecf1"));
        gradientDrawable.setCornerRadius(Methods.dpToPx(25));
        return gradientDrawable;
    }

    public TagImageSpan createTagSpan(String label) {
        return TagImageSpan.create(activity, label);
    }

    /**
     * Rejects text whose weighted length exceeds 20, with a toast allowing 10 Chinese or 20
     * English characters. With the cursor at the end, the label is appended; otherwise it is
     * inserted after selectedModel, or at index 0 when no tag precedes the cursor. Example: in
     * "AxB" with the cursor at 2, the pending text is "x" and it is inserted after A at index 1,
     * and selectionIndex goes from 1 to 2.
     */
    public void submitTagInput() {
        CharSequence labelText = getPendingTagText();
        if (labelText == null) {
            return;
        }
        if (InterestDataHelper.countWeightedLength(labelText) > 20) {
            Methods.showToast("每个标签最多10个中文字符或20个英文字符", true);
            return;
        }
        if (! TextUtils.isEmpty(labelText.toString())) {
            boolean changed = false;
            if (editText.getText().length() == editText.getSelectionEnd()) {
                changed = interestModels.addLabel(
                        InterestSingleModel.obtainSelected(labelText.toString().trim()));
            } else {
                int index = 0;
                if (selectedModel != null) {
                    index = interestModels.indexOfLabel(selectedModel)+1;
                }
                // Cleared after use so that a stale anchor from an earlier lookup cannot place a
                // later insertion.
                selectedModel = null;
                changed = interestModels.insertLabel(
                        InterestSingleModel.obtainSelected(labelText.toString().trim()), index);
            }
            if (changed) {
                selectionIndex ++;
            }
            refreshLaterOnUi();
        }
    }

    InterestSingleModel selectedModel;

    /**
     * Returns null when every character is a tag span, meaning nothing was typed. Otherwise it
     * sets selectionIndex to the start of the typed run as a side effect and returns the text from
     * there up to the cursor.
     */
    public CharSequence getPendingTagText() {
        Editable editable = editText.getText();
        if (editable == null) {
            return null;
        }
        int spanEndIndex = 0;
        if (editable.getSpans(0, editable.length(), TagImageSpan.class).length == editable.length()) {
            return null;
        }
        selectionIndex = findTagSpanStart(editText);
        spanEndIndex = editText.getSelectionStart();
        return editable.subSequence(selectionIndex, spanEndIndex);
    }

    /**
     * Picks the span that ends at or before the cursor and is closest to it, stores its label in
     * selectedModel and returns that end. It returns 0 and leaves selectedModel unchanged when no
     * span precedes the cursor.
     */
    public int findTagSpanStart(EditText edit) {
        Editable editable = edit.getText();
        TagImageSpan[] imageSpans =  editable.getSpans(0,editable.length(),TagImageSpan.class);
        int start = edit.getSelectionEnd();

        if (imageSpans == null || imageSpans.length == 0) {
            // 没有设置tagSpan
            return 0;
        }

        if (start < 0) {
            start = 0;
        }

        TagImageSpan targetSpan = null;
        int startIndex = 0;
        int minDistance = -1;
        for(TagImageSpan span : imageSpans) {
            int end = editable.getSpanEnd(span);
            if (end < 0) {
                end = 0;
            }

            int distance = start - end;
            // A minDistance of -1 means no candidate has been found yet; a negative distance means
            // the span lies after the cursor, so it never qualifies.
            if ((minDistance == -1 && distance >= 0) || (distance >= 0 && distance < minDistance)) {
                minDistance = distance;
                targetSpan = span;
                startIndex = end;
            }
        }

        if (targetSpan == null) {
            return 0;
        }

        selectedModel = targetSpan.getModel();
        return startIndex;
    }
}
