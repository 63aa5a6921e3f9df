/*
 * Builds the chat input bar: a text field with a send button, a hold-to-talk voice button and a
 * toggleable panel of extra inputs, all reported through one ChatInputHandler. Clicks move
 * mCurrentState among none, soft keyboard, voice and action states, and each move decides which of
 * the field, the hold button, the send button and the panel group is visible. Typed text toggles
 * the send and more buttons through afterTextChanged, and the send button turns the trimmed text
 * into a text message. Holding the voice button drives AudioPlayer recording and treats an upward
 * slide as cancel; when recording ends, recordComplete picks a failure, cancel, too-short or
 * voice-message outcome. setChildFragmentManager must be called to place the extra-input fragment,
 * and its messages go to the same handler.
 */
package com.meltavex.mobile.android.lib.chat.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvadex.renren.android.lib.base.utils.L;
import com.obvadex.renren.android.lib.base.utils.PermissionUtils;
import com.meltavex.mobile.R;
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.meltavex.mobile.android.lib.chat.fragment.ChatInputBottomMoreFragment;
import com.meltavex.mobile.android.lib.chat.utils.AudioPlayer;
import com.meltavex.mobile.android.lib.chat.utils.MessageInfoUtil;

public class ChatInputLayout extends LinearLayout implements IInputLayout, View.OnClickListener, TextWatcher {
    /**
     * Values of mCurrentState. The field starts at 0, so a new layout counts as STATE_SOFT_INPUT
     * and its first voice tap switches to voice input.
     */
    private static final int STATE_NONE_INPUT = -1;
    private static final int STATE_SOFT_INPUT = 0;
    private static final int STATE_VOICE_INPUT = 1;
    private static final int STATE_ACTION_INPUT = 2;
    /**
     * Set by setIsLive. While true, clearing the text no longer brings the more button back.
     */
    private boolean isLive;
    /**
     * Receives every outcome of this layout: record status changes carry the RECORD_* codes below,
     * and typed text, recorded voice and panel messages all arrive through sendMessage.
     */
    public interface ChatInputHandler {
        /**
         * 录音状态
         */
        int RECORD_START = 1; // 开始录音
        int RECORD_STOP = 2; // 停止录音
        int RECORD_CANCEL = 3; // 取消录音
        int RECORD_TOO_SHORT = 4; // 录音时间太短
        int RECORD_FAILED = 5; // 录制失败

        /**
         * 录音状态变更
         *
         * @param state 1开始录音 2结束录音 3取消发送
         */
        void onRecordStatusChanged(int state);

        /**
         * 发送消息
         *
         * @param messageInfo message
         */
        void sendMessage(MessageInfo messageInfo);

        /**
         * 输入区域点击
         */
        void onInputAreaClick();

        /**
         * 更多点击
         */
        void clickMore(int id);
    }

    private ImageView mIvChatInputLayoutVoice;
    private EditText mEtChatInputLayoutContent;
    private TextView mTvChatInputLayoutVoicePress;
    private ConstraintLayout mClChatInputLayoutMore;
    private ImageView mIvChatInputLayoutMore;
    /**
     * 发送按钮
     */
    private TextView mIvChatInputLayoutSend;
    /**
     * 输入更多 group
     */
    private ConstraintLayout mClChatInputLayoutMoreGroup;
    /**
     * Created and attached by setChildFragmentManager, and null until then.
     */
    private ChatInputBottomMoreFragment mChatInputBottomMoreFragment;
    /**
     * 当前状态
     */
    private int mCurrentState;
    /**
     * 是否禁用语音输入 默认不禁用
     */
    protected boolean mAudioInputDisable = false;
    /**
     * 是否禁用更多输入 默认不禁用
     */
    protected boolean mMoreInputDisable = false;
    //是否开启发送监听
    private boolean mSendEnable;
    /**
     * 录制的手指是否上滑
     */
    private boolean mAudioCancel;
    /**
     * 开始录音的位置
     */
    private float mStartRecordY;
    /**
     * 监听
     */
    private ChatInputHandler chatInputHandler;


    public ChatInputLayout(Context context) {
        super(context);
        init(context);
    }

    public ChatInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflates the layout into this view before looking up children, so initView finds them and
     * initListener can attach to them; swapping these calls would leave the fields null.
     */
    private void init(Context context) {
        inflate(context, R.layout.chat_input_layout, this);
        initView();
        initListener();
    }

    /**
     * The touch listener on the text field returns false, so the field still handles the touch
     * itself (focus, cursor) after showSoftInput runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mIvChatInputLayoutVoice.setOnClickListener(this);
        mIvChatInputLayoutMore.setOnClickListener(this);
        mIvChatInputLayoutSend.setOnClickListener(this);
        // 监听输入框
        mEtChatInputLayoutContent.addTextChangedListener(this);
        mEtChatInputLayoutContent.setOnTouchListener((v, event) -> {
            showSoftInput();
            return false;
        });
        // Key and editor actions return false, which leaves them to the field's default handling.
        mEtChatInputLayoutContent.setOnKeyListener((v, keyCode, event) -> false);
        mEtChatInputLayoutContent.setOnEditorActionListener((v, actionId, event) -> false);
        //按住说话
        mTvChatInputLayoutVoicePress.setOnTouchListener((v, event) -> {
            // Without storage and record-audio permission the event is left unconsumed and no
            // recording starts.
            if (!checkPermission()) {
                L.d("没有录音的权限,请先开启录音的权限");
                return false;
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 默认是取消的
                    mAudioCancel = true;
                    mStartRecordY = event.getY();
                    if (chatInputHandler != null) {
                        chatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_START);
                    }
                    mTvChatInputLayoutVoicePress.setText("松开结束");
                    // Recording runs until stopRecord. Its result goes to recordComplete, which
                    // reads mAudioCancel, so the flag must be settled before stopRecord is called.
                    AudioPlayer.getInstance().startRecord(result -> recordComplete(result));
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    // getY is in pixels relative to the button, and a slide more than 100 pixels
                    // above the press point counts as cancel. Example: pressed at y 300 and moved
                    // to y 180 gives -120, so RECORD_CANCEL is reported on every such move event.
                    if ((moveY - mStartRecordY) < -100) {
                        mAudioCancel = true;
                        if (chatInputHandler != null) {
                            chatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_CANCEL);
                        }
                    } else {
                        // Sliding back within the threshold reports RECORD_START once, and only
                        // when leaving the cancelled state.
                        if (mAudioCancel) {
                            if (chatInputHandler != null) {
                                chatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_START);
                            }
                        }
                        mAudioCancel = false;
                    }
                    mTvChatInputLayoutVoicePress.setText("松开结束");
                    break;
                // ACTION_UP, ACTION_CANCEL and any other action end the gesture. The cancel flag
                // is recomputed from the release position with the same 100-pixel rule before
                // stopRecord, because recordComplete decides with it.
                default:
                    // 结束录音
                    moveY = event.getY();
                    if ((moveY - mStartRecordY) < -100) {
                        mAudioCancel = true;
                    } else {
                        mAudioCancel = false;
                    }
                    if (chatInputHandler != null) {
                        chatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_STOP);
                    }
                    AudioPlayer.getInstance().stopRecord();
                    mTvChatInputLayoutVoicePress.setText("按住说话");
                    break;
            }
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // listener.
            return true;
        });
    }


    private void initView() {
        mIvChatInputLayoutVoice = findViewById(R.id.iv_chat_input_layout_voice);
        mEtChatInputLayoutContent = findViewById(R.id.et_chat_input_layout_content);
        mTvChatInputLayoutVoicePress = findViewById(R.id.tv_chat_input_layout_voice_press);
        mClChatInputLayoutMore = findViewById(R.id.cl_chat_input_layout_more);
        mIvChatInputLayoutMore = findViewById(R.id.iv_chat_input_layout_more);
        mIvChatInputLayoutSend = findViewById(R.id.iv_chat_input_layout_send);
        mClChatInputLayoutMoreGroup = findViewById(R.id.cl_chat_input_layout_more_group);
    }

    /**
     * 录音完成
     *
     * @param result 是否录音成功
     */
    private void recordComplete(boolean result) {
        // Outcomes are checked in this order: failure when the recorder reported false or a zero
        // duration, then cancel, then too-short below 1000, otherwise stop followed by a voice
        // message. Example: a duration of 800 without cancel yields RECORD_TOO_SHORT and nothing
        // is sent.
        int duration = AudioPlayer.getInstance().getRecordDuration();
        if (chatInputHandler != null && (!result || duration == 0)) {
            chatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_FAILED);
            return;
        }
        if (chatInputHandler != null) {
            // 取消发送 间隔
            if (mAudioCancel) {
                chatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_CANCEL);
                return;
            } else {
                if (duration < 1000) {
                    chatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_TOO_SHORT);
                    return;
                } else {
                    chatInputHandler.onRecordStatusChanged(ChatInputHandler.RECORD_STOP);
                }
            }
        }
        // With no handler set, none of the checks above run and nothing is sent either, since this
        // block also needs the handler.
        if (chatInputHandler != null && result) {
            MessageInfo messageInfo =
                    MessageInfoUtil.buildVoiceMessage(AudioPlayer.getInstance().getRecordPath(), duration);
            chatInputHandler.sendMessage(messageInfo);
        }
    }


    /**
     * 展示软键盘 等一下回调Layout上弹
     */
    private void showSoftInput() {
        // 软键盘弹出 底部更多隐藏掉
        mClChatInputLayoutMoreGroup.setVisibility(GONE);
        // Focus must be on the field before showSoftInput, which acts on the focused view.
        getInputText().requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getInputText(), 0);
        if (chatInputHandler != null) {
            // When no handler is set, nothing is posted.
            postDelayed(() -> {
                chatInputHandler.onInputAreaClick();
            }, 200);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty and hides the send button. mSendEnable mirrors this
        // state and is read by the send click and by the switch back from voice input.
        if (TextUtils.isEmpty(s.toString().trim())) {
            mSendEnable = false;
            mIvChatInputLayoutSend.setVisibility(GONE);
            if (!isLive){
                mIvChatInputLayoutMore.setVisibility(VISIBLE);
            }
        } else {
            mSendEnable = true;
            mIvChatInputLayoutSend.setVisibility(VISIBLE);
            mIvChatInputLayoutMore.setVisibility(GONE);
        }
    }

    /**
     * Requires write storage, read storage and record-audio permissions. If any one is missing it
     * returns false without asking for it.
     */
    protected boolean checkPermission() {
        //检测文件权限
        if (!PermissionUtils.checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        if (!PermissionUtils.checkPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false;
        }
        //检测录音权限
        if (!PermissionUtils.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            return false;
        }
        return true;
    }

    @Override
    public EditText getInputText() {
        return mEtChatInputLayoutContent;
    }

    /**
     * Also hides the extra-input panel group, so after this call neither the keyboard nor the
     * panel is showing.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(getInputText().getWindowToken(), 0);
        getInputText().clearFocus();
        mClChatInputLayoutMoreGroup.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Voice button toggle: from action or soft input it goes to voice, and from none or voice
        // it goes back to soft input. Leaving action also closes the panel group.
        if (id == R.id.iv_chat_input_layout_voice) {
            if (mCurrentState == STATE_ACTION_INPUT) {
                mCurrentState = STATE_VOICE_INPUT;
                mClChatInputLayoutMoreGroup.setVisibility(View.GONE);
            } else if (mCurrentState == STATE_SOFT_INPUT) {
                mCurrentState = STATE_VOICE_INPUT;
            } else {
                mCurrentState = STATE_SOFT_INPUT;
            }
            if (mCurrentState == STATE_VOICE_INPUT) {
                mIvChatInputLayoutSend.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the field's space in the layout while the hold
                // button is shown.
                mEtChatInputLayoutContent.setVisibility(View.INVISIBLE);
                mIvChatInputLayoutVoice.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_chat_input_layout_key_word);
                mTvChatInputLayoutVoicePress.setVisibility(View.VISIBLE);
                hideSoftInput();
            } else {
                mEtChatInputLayoutContent.setVisibility(View.VISIBLE);
                // Restores the send button only if the text left in the field is non-blank.
                mIvChatInputLayoutSend.setVisibility(mSendEnable ? View.VISIBLE : View.GONE);
                mIvChatInputLayoutVoice.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_chat_input_layout_voice);
                mTvChatInputLayoutVoicePress.setVisibility(View.GONE);
                showSoftInput();
            }
        } else if (id == R.id.iv_chat_input_layout_more) {
            //隐藏软键盘
            hideSoftInput();
            // The more button toggles between action input with the panel open and no input with
            // it closed. Opening also shows the text field and restores the voice icon, which
            // undoes voice mode.
            if (mCurrentState == STATE_ACTION_INPUT) {
                mCurrentState = STATE_NONE_INPUT;
                mClChatInputLayoutMoreGroup.setVisibility(View.GONE);
            } else {
                mCurrentState = STATE_ACTION_INPUT;
                mClChatInputLayoutMoreGroup.setVisibility(View.VISIBLE);
                mEtChatInputLayoutContent.setVisibility(View.VISIBLE);
                mTvChatInputLayoutVoicePress.setVisibility(View.GONE);
                mIvChatInputLayoutVoice.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.icon_chat_input_layout_voice);
            }
            // The handler is told about both opening and closing.
            if (chatInputHandler != null) {
                chatInputHandler.onInputAreaClick();
            }

        } else if (id == R.id.iv_chat_input_layout_send) {
            // 有消息发送
            if (mSendEnable){
                // The field is cleared afterwards even with no handler set. Clearing fires
                // afterTextChanged with empty text, which hides the send button again.
                if (chatInputHandler != null) {
                    MessageInfo messageInfo =
                            MessageInfoUtil.buildTextMessage(mEtChatInputLayoutContent.getText().toString().trim());
                    chatInputHandler.sendMessage(messageInfo);
                }
                mEtChatInputLayoutContent.setText("");
            }
        }
    }

    public void setChatInputHandler(ChatInputHandler chatInputHandler) {
        this.chatInputHandler = chatInputHandler;
    }

    /**
     * Adds the panel fragment into fl_chat_input_more_layout with one commit and shows it with a
     * second, and each call creates and adds a new fragment. If an exception is thrown it is
     * printed, and the panel is left without its callback.
     */
    public void setChildFragmentManager(FragmentManager childFragmentManager) {
        try {
            mChatInputBottomMoreFragment = ChatInputBottomMoreFragment.Companion.newInstance(new Bundle());
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(R.id.fl_chat_input_more_layout, mChatInputBottomMoreFragment, "ChatInputBottomMoreFragment");
            transaction.commit();
            transaction = childFragmentManager.beginTransaction();
            transaction.show(mChatInputBottomMoreFragment);
            transaction.commit();
            if (mChatInputBottomMoreFragment != null) {
                // Panel messages go to whichever handler is set when they arrive, not the one set
                // when this method ran.
                mChatInputBottomMoreFragment.setInputMoreCallBack(messageInfo -> {
                    if (chatInputHandler != null) {
                        chatInputHandler.sendMessage(messageInfo);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only hides the more and voice buttons; passing false does not show them again.
     */
    public void setIsLive(boolean b) {
        isLive = b;
        if (b) {
            if (null != mIvChatInputLayoutMore) {
                mIvChatInputLayoutMore.setVisibility(View.GONE);
            }
            if (null != mIvChatInputLayoutVoice) {
                mIvChatInputLayoutVoice.setVisibility(View.GONE);
            }
        }
    }
}
