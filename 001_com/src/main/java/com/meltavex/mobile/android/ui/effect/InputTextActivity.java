/*
 * Full-screen editor for one text entry that hands the result back to its caller. It reads a
 * position and the current words from its launch intent and prefills the field with the words. On
 * send it returns the typed text with the same position under RESULT_OK, and cancel just closes.
 * Both buttons hide the soft keyboard first.
 */
package com.meltavex.mobile.android.ui.effect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class InputTextActivity extends BaseActivity implements View.OnClickListener {
    private EditText inputEdit;
    private ResizeLinerLayout softInputLayout;
    private TextView confirmView;
    private String words;
    private View cancelView;
    private int position;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel:
            // Cancel sets no result, so the caller sees RESULT_CANCELED and no data.
            refreshAccountInfo();
            finish();
            break;
        case R.id.send:
            refreshAccountInfo();
            Intent data = new Intent();
            data.putExtra("input_text", inputEdit.getText().toString());
            // The position is echoed back unchanged, or -1 when the launcher gave none, so the
            // caller knows which entry the text belongs to; WatermaskActivity passes both values
            // to layout.updateWords.
            data.putExtra("position", position);
            
            setResult(RESULT_OK, data);
            finish();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_text_layout);
        
        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        words = intent.getStringExtra("words");
        
        softInputLayout = (ResizeLinerLayout) findViewById(R.id.root_layout);
        inputEdit = (EditText) findViewById(R.id.edittext);
        if (!TextUtils.isEmpty(words)) {
            inputEdit.setText(words);
            // The cursor goes to the end of the prefilled text; empty or missing words leave the
            // field blank.
            inputEdit.setSelection(words.length());
        }
        
        
        confirmView = (TextView) findViewById(R.id.send);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        
        softInputLayout.setOnSoftInputListener(new ResizeLinerLayout.OnSoftInputListener() {
            
            @Override
            public void onSoftInputHidden() {
                
            }
            
            @Override
            public void onSoftInputShown() {
                
            }
        });
    }
    
    /**
     * Hides the soft keyboard for the edit field's window before the activity finishes.
     */
    private void refreshAccountInfo() {
        InputMethodManager im = (InputMethodManager) getSystemService(
                                                        Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }
}
