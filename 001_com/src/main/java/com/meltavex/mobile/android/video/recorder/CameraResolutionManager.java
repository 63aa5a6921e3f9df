/*
 * Keeps the recorder's selected aspect-ratio State and mirrors it into the shared
 * VideoSizeInfoController singleton. Every change follows the same sequence. The field is set,
 * then applyCoverState maps it to the matching ScreenSizeState, then clearYuvFlag marks the shared
 * YUVConvertor as not initialized. Finally, when the host is a ShortVideoRecorderActivity, the
 * renderer is released and the preview resized. Button handlers wrap that sequence in pause and
 * resume on the activity, while setState leaves pausing to its caller. doLast puts both the field
 * and the controller back to NOCOVER.
 */
package com.meltavex.mobile.android.video.recorder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meltavex.filter.gpuimage.VideoSizeInfoController;
import com.meltavex.filter.gpuimage.util.YUVConvertor;

public class CameraResolutionManager {
    private static final String TAG = CameraResolutionManager.class.getSimpleName();
    /**
     * Public and mutable; applyCoverState reads it on every call. The NOCOVER default means init
     * with no other setup leaves the controller in its no-cover state.
     */
    public State state = State.NOCOVER;
    private ViewGroup previewContainer;
    private FrameLayout coverLayout;
    private View coverOverlay;
    private Button oneToOneButton;
    private Button fourToThreeButton;
    private Button threeToFourButton;
    private Button noCoverButton;
    private Button sixteenToNineButton;
    private View upperCoverView;
    private View lowerCoverView;
    private View maskView;
    private ShortVideoCameraManager cameraManager;

    /**
     * Only when true does init attach click listeners. The public constructor leaves it false.
     */
    private boolean useButtons = false;

    private FrameLayout.LayoutParams oneToOneParams;
    private FrameLayout.LayoutParams fourToThreeParams;
    private FrameLayout.LayoutParams threeToFourParams;
    private FrameLayout.LayoutParams sixteenToNineParams;

    Activity mActivity;

    /**
     * Stores only the activity, so state stays NOCOVER and useButtons stays false.
     */
    public CameraResolutionManager(Activity mActivity, ViewGroup previewContainer) {
        this.mActivity = mActivity;
    }

    /**
     * Lets the caller choose the initial state and whether init wires the buttons.
     */
    private CameraResolutionManager(Activity mActivity,
                                    ViewGroup previewContainer, boolean useButtons, State state) {
        this.mActivity = mActivity;
        this.useButtons = useButtons;
        this.state = state;
    }

    /**
     * Has the same effect as the NOCOVER branch of applyCoverState. doLast reuses it.
     */
    private static void setNoCoverSize() {
        VideoSizeInfoController.getInstance().setScreenSizeState(VideoSizeInfoController.ScreenSizeState.NOCOVER);
    }

    /**
     * Flips the initialized flag on the YUVConvertor singleton to false. Every size change in this
     * class calls it right after the controller is updated.
     */
    static void clearYuvFlag() {
        YUVConvertor.getInstance().initialized = false;
    }

    /**
     * Each of these helpers pushes one fixed ScreenSizeState into the controller, independent of
     * the state field.
     */
    private static void setFour2Three() {
        VideoSizeInfoController.getInstance().setScreenSizeState(VideoSizeInfoController.ScreenSizeState.FOUR2THREE);
    }

    private static void setThree2Four() {
        VideoSizeInfoController.getInstance().setScreenSizeState(VideoSizeInfoController.ScreenSizeState.THREE2FOUR);
    }

    private static void setOne2One() {
        VideoSizeInfoController.getInstance().setScreenSizeState(VideoSizeInfoController.ScreenSizeState.ONE2ONE);
    }

    private static void setSixteen2Nine() {
        VideoSizeInfoController.getInstance().setScreenSizeState(VideoSizeInfoController.ScreenSizeState.SIXTEEN2NINE);
    }
    
    private static void initView() {

    }

    /**
     * Ratio buttons ONE2ONE, FOUR2THREE and THREE2FOUR inline the full sequence: pause, set state,
     * apply, clear flag, release renderer, resize preview, resume. SIXTEEN2NINE and NOCOVER go
     * through setState, which neither pauses nor resumes.
     */
    private void initListener() {
        oneToOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing happens before the state changes, so nothing renders while the size is
                // in flux.
                if (mActivity instanceof ShortVideoRecorderActivity) {
                    (((ShortVideoRecorderActivity) mActivity)).pause();
                }
                state = State.ONE2ONE;

                // The controller is updated before releaseRenderer and resizePreview, so the
                // rebuild sees the new size state.
                applyCoverState();
                clearYuvFlag();
                // With any other activity type, only the controller and the YUV flag change; no
                // renderer work is done.
                if (mActivity instanceof ShortVideoRecorderActivity) {
                    (((ShortVideoRecorderActivity) mActivity)).releaseRenderer();
                    (((ShortVideoRecorderActivity) mActivity)).resizePreview();
                    (((ShortVideoRecorderActivity) mActivity)).resume();
                }
            }
        });

        fourToThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof ShortVideoRecorderActivity) {
                    ((ShortVideoRecorderActivity) mActivity).pause();
                }
                state = State.FOUR2THREE;
                applyCoverState();
                clearYuvFlag();
                if (mActivity instanceof ShortVideoRecorderActivity) {
                    ((ShortVideoRecorderActivity) mActivity).releaseRenderer();
                    ((ShortVideoRecorderActivity) mActivity).resizePreview();
                    ((ShortVideoRecorderActivity) mActivity).resume();
                }
            }
        });

        threeToFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof ShortVideoRecorderActivity) {
                    ((ShortVideoRecorderActivity) mActivity).pause();
                }
                state = State.THREE2FOUR;
                applyCoverState();
                clearYuvFlag();
                if (mActivity instanceof ShortVideoRecorderActivity) {
                    ((ShortVideoRecorderActivity) mActivity).releaseRenderer();
                    ((ShortVideoRecorderActivity) mActivity).resizePreview();
                    ((ShortVideoRecorderActivity) mActivity).resume();
                }
            }
        });

        // Unlike the three ratio buttons above, this path does not pause or resume the activity.
        sixteenToNineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(State.SIXTEEN2NINE);
            }
        });

        noCoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(State.NOCOVER);
            }
        });
    }

    /**
     * Maps each State one-to-one onto the ScreenSizeState of the same name. Switching on a null
     * state throws NullPointerException, so the public field must not be set to null.
     */
    final void applyCoverState() {
        switch (this.state) {
            case ONE2ONE:
                VideoSizeInfoController.getInstance().setScreenSizeState(VideoSizeInfoController.ScreenSizeState.ONE2ONE);
                break;
            case FOUR2THREE:
                VideoSizeInfoController.getInstance().setScreenSizeState(VideoSizeInfoController.ScreenSizeState.FOUR2THREE);
                break;
            case THREE2FOUR:
                VideoSizeInfoController.getInstance().setScreenSizeState(VideoSizeInfoController.ScreenSizeState.THREE2FOUR);
                break;
            case SIXTEEN2NINE:
                VideoSizeInfoController.getInstance().setScreenSizeState(VideoSizeInfoController.ScreenSizeState.SIXTEEN2NINE);
                break;
            case NOCOVER:
                setNoCoverSize();
                break;
        }

    }

    /**
     * Synchronized on this instance, so concurrent calls apply their steps one whole sequence at a
     * time. Example: setState(SIXTEEN2NINE) sets the controller to SIXTEEN2NINE, sets the YUV flag
     * to false, releases the renderer and resizes the preview. Callers that need the activity
     * paused wrap this in pauseRecording and resumeRecording.
     */
    public final synchronized void setState(State state) {
        this.state = state;
        applyCoverState();
        clearYuvFlag();
        if (mActivity instanceof ShortVideoRecorderActivity) {
            ((ShortVideoRecorderActivity) mActivity).releaseRenderer();
            ((ShortVideoRecorderActivity) mActivity).resizePreview();
        }
    }

    /**
     * A no-op unless the activity is a ShortVideoRecorderActivity.
     */
    public final synchronized void pauseRecording() {
        if (mActivity instanceof ShortVideoRecorderActivity) {
            ((ShortVideoRecorderActivity) mActivity).pause();
        }
    }

    /**
     * Counterpart of pauseRecording, with the same instanceof guard.
     */
    public final synchronized void resumeRecording() {
        if (mActivity instanceof ShortVideoRecorderActivity) {
            ((ShortVideoRecorderActivity) mActivity).resume();
        }
    }

    /**
     * Resets only the field, controller and YUV flag; the renderer and preview are left untouched.
     * It is not synchronized, unlike setState.
     */
    public final void doLast() {
        this.state = State.NOCOVER;
        setNoCoverSize();
        CameraResolutionManager.clearYuvFlag();
    }

    /**
     * When useButtons is true, attaches the same per-button handlers as initListener.
     */
    public final void init() {
        if (useButtons) {
            oneToOneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity instanceof ShortVideoRecorderActivity) {
                        (((ShortVideoRecorderActivity) mActivity)).pause();
                    }
                    state = State.ONE2ONE;

                    applyCoverState();
                    clearYuvFlag();
                    if (mActivity instanceof ShortVideoRecorderActivity) {
                        (((ShortVideoRecorderActivity) mActivity)).releaseRenderer();
                        (((ShortVideoRecorderActivity) mActivity)).resizePreview();
                        (((ShortVideoRecorderActivity) mActivity)).resume();
                    }
                }
            });

            fourToThreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity instanceof ShortVideoRecorderActivity) {
                        ((ShortVideoRecorderActivity) mActivity).pause();
                    }
                    state = State.FOUR2THREE;
                    applyCoverState();
                    clearYuvFlag();
                    if (mActivity instanceof ShortVideoRecorderActivity) {
                        ((ShortVideoRecorderActivity) mActivity).releaseRenderer();
                        ((ShortVideoRecorderActivity) mActivity).resizePreview();
                        ((ShortVideoRecorderActivity) mActivity).resume();
                    }
                }
            });

            threeToFourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity instanceof ShortVideoRecorderActivity) {
                        ((ShortVideoRecorderActivity) mActivity).pause();
                    }
                    state = State.THREE2FOUR;
                    applyCoverState();
                    clearYuvFlag();
                    if (mActivity instanceof ShortVideoRecorderActivity) {
                        ((ShortVideoRecorderActivity) mActivity).releaseRenderer();
                        ((ShortVideoRecorderActivity) mActivity).resizePreview();
                        ((ShortVideoRecorderActivity) mActivity).resume();
                    }
                }
            });

            sixteenToNineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setState(State.SIXTEEN2NINE);
                }
            });

            noCoverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setState(State.NOCOVER);
                }
            });
        }
        // Runs whether or not buttons were wired, so after init the controller always matches the
        // current state field.
        applyCoverState();
    }

    /**
     * Five aspect choices. Each has a same-named ScreenSizeState that applyCoverState maps it to.
     */
    public enum State {
        ONE2ONE, FOUR2THREE, THREE2FOUR, SIXTEEN2NINE, NOCOVER
    }

}
