/*
 * Lets the user edit a skill introduction under a 30-character countdown and hands the text back
 * to the caller. The title and starting text come from the intent extras name and description, and
 * a text watcher keeps the remaining-character counter in step. Saving through the save button or
 * the back dialog returns the trimmed text under description with RESULT_OK and finishes. Leaving
 * with unsaved edits asks first.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/*
    技能简介
 */
public class SkillIntroductionActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvSkillIntroductionTitle;
    private ImageView ivSkillIntroductionLeftBack;
    private TextView tvSkillIntroductionRightSave;
    private EditText etSkillIntroductionContent;
    TextView tvSkillIntroductionContentNumber;
    /**
     * Text passed in by the caller; onBackPressed compares the edited text against it to decide
     * whether to ask.
     */
    private String mDescription;
    private String mName;

    private void initData() {
        if(getIntent()!=null){
            mName = getIntent().getStringExtra("name");
            mDescription = getIntent().getStringExtra("description");
        }
        // Runs after initListener, so this setText fires the watcher and the counter starts from
        // the passed description.
        etSkillIntroductionContent.setText(StringUtils.getInstance().formatEmptyText(mDescription));
        // The title is the passed name joined with a fixed suffix.
        tvSkillIntroductionTitle.setText(StringUtils.getInstance().addText(mName,"陪玩介绍"));
    }

    private void initListener() {
        tvSkillIntroductionRightSave.setOnClickListener(this);
        ivSkillIntroductionLeftBack.setOnClickListener(this);
       etSkillIntroductionContent.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               if(!TextUtils.isEmpty(getSkillIntroduction())){
                   // Counts the trimmed text: "  hello " trims to 5 characters and shows 25.
                   tvSkillIntroductionContentNumber.setText(String.valueOf(30-getSkillIntroduction().length()));
               }else{
                   // Empty or all-space text shows the full 30.
                   tvSkillIntroductionContentNumber.setText(StringUtils.getInstance().formatEmptyText("30"));
               }
           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });
    }

    private void initView() {
        ivSkillIntroductionLeftBack = findViewById(R.id.iv_left_back);
        tvSkillIntroductionTitle = findViewById(R.id.tv_activity_skill_introduction_title);
        tvSkillIntroductionRightSave = findViewById(R.id.tv_activity_skill_introduction_save);
        etSkillIntroductionContent = findViewById(R.id.et_activity_skill_introduction_content);
        tvSkillIntroductionContentNumber = findViewById(R.id.tv_activity_skill_introduction_content_numble);

    }

    public String getSkillIntroduction() {
        // Trimmed, so leading and trailing spaces are neither counted nor saved.
        return etSkillIntroductionContent.getText().toString().trim();
    }

    @Override
    public void onBackPressed() {
        // Asks only when non-empty text differs from the original. The trimmed text is compared
        // with the untrimmed description, so a description with surrounding spaces prompts even
        // when it is unchanged.
        if(!TextUtils.isEmpty(getSkillIntroduction())&&!getSkillIntroduction().equals(mDescription)){
        new RenrenConceptDialog.Builder(this)
                .setMessage("您编辑的信息尚未保存哦,若直接退出,已编辑的内容将不会保存.")
                .setPositiveButton("保存并退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new  Intent();
                        intent.putExtra("description",getSkillIntroduction());
                        // Gives the same result as the save button.
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                })
                .setNegativeBinderButton("直接退出", new RenrenConceptDialog.BinderOnClickListener() {

                    @Override
                    public void OnClick(View view, RenrenConceptDialog.Binder binder) {
                        // Finishes without setting a result, so the caller gets no description
                        // back.
                        finish();
                    }

                })
                .setCanceledOnTouchOutside(false)
                .create().show();
        }else{
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        switch (viewID) {
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.tv_activity_skill_introduction_save:
                // Blank text is ignored and the screen stays open.
                if( TextUtils.isEmpty(getSkillIntroduction())){
                    return;
                }
                Intent intent =new  Intent();
                intent.putExtra("description",getSkillIntroduction());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skall_introduction);
        // initView must come first because the listener and data steps use the views it finds.
        this.initView();
        this.initListener();
        this.initData();
    }
}
