/*
 * Shows a voice message's icon as either one static frame or a three-frame cycle, chosen by
 * message status and direction. The frame arrays are static, so every instance shares them.
 * setState picks an array, reloads the send frames from the current theme, and shows frame 0. Each
 * nextFrame call advances the cycle, and reset returns an animated button to its static frame.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.resources.RRResources;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class AudioChatListButton extends ImageView {
	/**
	 * The static arrays are filled once, when the class loads, from application resources. Because
	 * setState later writes theme drawables into sendStaticFrame and sendAnimFrames, every button
	 * then shows the reloaded images.
	 */
	private static Drawable[] sendAnimFrames=new Drawable[3];
	private static Drawable[] recvAnimFrames;
	private static Drawable[] sendStaticFrame;
	private static Drawable[] recvStaticFrame;
	static {
        sendAnimFrames[0] = VarComponent.getResources().getDrawable(
                2131234577);
        sendAnimFrames[1] = VarComponent.getResources().getDrawable(
                2131234575);
        sendAnimFrames[2] = VarComponent.getResources().getDrawable(
                2131234576);
        recvAnimFrames = new Drawable[3];
        recvAnimFrames[0] = VarComponent.getResources().getDrawable(
                2131234574);
        recvAnimFrames[1] = VarComponent.getResources().getDrawable(
                2131234572);
        recvAnimFrames[2] = VarComponent.getResources().getDrawable(
                2131234573);
        sendStaticFrame = new Drawable[1];
        sendStaticFrame[0] = VarComponent.getResources().getDrawable(
                2131234577);
        recvStaticFrame = new Drawable[1];
        recvStaticFrame[0] = VarComponent.getResources().getDrawable(
                2131234574);
    }
	public AudioChatListButton(Context context) {
		super(context);
	}

	public AudioChatListButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AudioChatListButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This starts as a one-element array with no drawable, so nextFrame or reset before setState
	 * shows no image.
	 */
	private Drawable currentFrames[]=new Drawable[1];
	private int num = 0;
	/**
	 * num advances cyclically: with three frames it goes 0, 1, 2, 0. With one frame the first
	 * branch already yields 0, and the length check keeps it there.
	 */
	public final void nextFrame() {

		if (num < currentFrames.length - 1) {
			num++;
		} else {
			num = 0;
		}
		if (currentFrames.length==1) {
			num=0;
		}
		setImageDrawable(currentFrames[num]);
	}

    /**
     * Statuses 0, 1 and 3 select the static frame, and status 2 selects the animated frames. Any
     * other status, or a direction other than the two handled, keeps the current frames, but num
     * still returns to 0 and frame 0 is shown.
     */
    public void setState(int infoStatus, MessageDirection messageDirection) {
        switch (infoStatus) {
            case 1:
            case 3:
            case 0:
                if (messageDirection == MessageDirection.SEND_TO_SERVER) {
                    RRResources resources = ThemeManager.getInstance().getResources();

                    sendStaticFrame[0] = resources
                            .getDrawable(2131234577);
                    currentFrames = sendStaticFrame;
                } else if (messageDirection == MessageDirection.RECV_FROM_SERVER) {
                    currentFrames = recvStaticFrame;
                }
                break;
            case 2:
                if (messageDirection == MessageDirection.SEND_TO_SERVER) {
                    RRResources resources = ThemeManager.getInstance().getResources();

                    sendAnimFrames[0] = resources
                            .getDrawable(2131234577);
                    sendAnimFrames[1] = resources
                            .getDrawable(2131234576);
                    sendAnimFrames[2] = resources
                            .getDrawable(2131234575);
                    currentFrames = sendAnimFrames;
                } else if (messageDirection == MessageDirection.RECV_FROM_SERVER) {
                    currentFrames = recvAnimFrames;
                }
                break;
            default:
                break;
        }
        // Because num is reset here, the next nextFrame call shows frame 1 of an animated set.
        num = 0;
        setImageDrawable(currentFrames[0]);
    }

    /**
     * Stops the animation: an animated send or receive button goes back to its static frame.
     */
    public final void reset() {
        // The reference comparison works because setState assigns the shared arrays themselves.
        if (currentFrames == sendAnimFrames) {
            currentFrames = sendStaticFrame;
        } else if (currentFrames == recvAnimFrames) {
            currentFrames = recvStaticFrame;
        }
        num = 0;
        setImageDrawable(currentFrames[0]);
    }
}
