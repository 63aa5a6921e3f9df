/*
 * Chat row view that observes a message subject through CObserver and updates its own child views.
 * State changes go to the audio player button, and redraw events toggle the state and new-message
 * icons or set the time counter. bindSubject and unbindSubject keep the stored subject, and
 * attachSubject registers the view with a message model.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.chat.utils.CObserver;
import com.meltavex.mobile.android.chat.utils.CSubject;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;

public class ChatItemView extends LinearLayout
  implements CObserver
{
  private static Handler handler;
  private CSubject subject = null;

  static
  {
    new Handler();
  }

  public ChatItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public final void unbindSubject()
  {
    if (this.subject != null)
    {
      this.subject.unregisterObserver(this);
      this.subject = null;
    }
  }

  @Override
  public final void onStateChanged(int state, MessageDirection direction)
  {
    // State 7 clicks the view with that fixed id instead of updating the player button.
    if (state == 7)
      findViewById(2131427947).performClick();
    else
      ((AudioChatListButton)findViewById(com.meltavex.mobile.android.R.id.player_button)).setState(state, direction);
  }

  @Override
  public final void onRedraw(int event, int value)
  {
    // 0 resets the player button, 2 and 3 show and hide the state icon, 4 and 5 set the counter, 6
    // and 7 show and hide the new icon; other events are ignored, and absent icons are skipped.
    switch (event)
    {
    case 0:
      ((AudioChatListButton)findViewById(com.meltavex.mobile.android.R.id.player_button)).reset();
      break;
    case 2:
      {
        ImageView msgState = (ImageView)findViewById(com.meltavex.mobile.android.R.id.msg_state);
        if (msgState != null)
          msgState.setVisibility(View.VISIBLE);
        break;
      }
    case 3:
      {
        ImageView msgState = (ImageView)findViewById(com.meltavex.mobile.android.R.id.msg_state);
        if (msgState != null)
          msgState.setVisibility(View.GONE);
        break;
      }
    case 4:
    case 5:
      {
        TextView timeCounter = (TextView)findViewById(com.meltavex.mobile.android.R.id.time_counter);
        // Example: value 7 shows two spaces, 7 and a double-quote mark.
        if (value < 10)
        {
          timeCounter.setText("  " + value + "\"");
          break;
        }
        timeCounter.setText("  " + value + "\"");
        break;
      }
    case 6:
      {
        ImageView newIcon = (ImageView)findViewById(com.meltavex.mobile.android.R.id.new_icon);
        if (newIcon != null)
          newIcon.setVisibility(View.VISIBLE);
        break;
      }
    case 7:
      {
        ImageView newIcon = (ImageView)findViewById(com.meltavex.mobile.android.R.id.new_icon);
        if (newIcon != null)
          newIcon.setVisibility(View.GONE);
        break;
      }
    default:
      break;
    }
  }

  @Override
  public final void bindSubject(CSubject subject)
  {
    // Unregisters from any previous subject first; the new one is only stored, not registered
    // with.
    if (this.subject != null)
      unbindSubject();
    this.subject = subject;
  }

  /** Observe this message: it registers the view, which then follows its state and redraws. */
  public final void attachSubject(ChatMessageModel model)
  {
    model.registerObserver(this);
  }

  /** Stop observing the current message, if any. */
  public final void detachSubject()
  {
    unbindSubject();
  }
}
