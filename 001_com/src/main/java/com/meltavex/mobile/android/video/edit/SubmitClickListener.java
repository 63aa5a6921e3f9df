/*
 * Done-button handler: it hides the keyboard, shows progress and sends the current text to the
 * words-check service. WordsCheckCallback then closes the editor only if the check passes.
 */
package com.meltavex.mobile.android.video.edit;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;

class SubmitClickListener implements View.OnClickListener {
    private ChartTextEditFragment fragment;

    SubmitClickListener(ChartTextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSoftInput();
        String content = fragment.mEditText.getText().toString();
        fragment.showProgressBar();
        ServiceProvider.tieTuWordsCheck(content, new WordsCheckCallback(fragment, content), false);
    }
}
