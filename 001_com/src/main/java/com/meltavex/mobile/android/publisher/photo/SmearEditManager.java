/*
 * Runs a smear-painting session on a bitmap. Tool buttons pick a stroke type and the seek bar sets
 * the brush width. Touches on the overlay view are scaled into bitmap pixels, grouped into one
 * SlidePiece per gesture and drawn at once onto a mutable working copy through DaubFilter.
 * Finished gestures sit on an undo stack. Undo rebuilds the working copy from the base bitmap on a
 * background thread, and redo redraws one piece. A Handler then moves the piece between stacks,
 * refreshes the buttons and clears the shared processing flag. setBitmap must run before any touch
 * or edit click, because it creates both stacks and registers the touch listener.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.meltavex.filter.gpuimage.SmearFilter.DaubFilter;
import com.meltavex.filter.gpuimage.SmearFilter.SlidePiece;
import com.meltavex.filter.gpuimage.SmearFilter.SlidePiece.SlideType;
import com.meltavex.mobile.android.R;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 涂抹部分的Bitmap管理，通过 {@link OnSmearProcessListener} 通知界面图片和工具的变化
 * 相应操作来自外部界面，包括涂抹和undo、redo操作
 *
 */
public class SmearEditManager implements OnClickListener, OnTouchListener, OnSeekBarChangeListener {

    private static final String TAG = "SmearEditManager";

    /**
     * Spacing thresholds as fractions of the bitmap diagonal. For a 3000x4000 bitmap (diagonal
     * 5000), pen moves of 25 px or less are dropped, and longer moves get a filler point roughly
     * every 250 px.
     */
    private static final double MIN_DISTANCE_RATIO = 0.005;//长度为对角线的百分比
    private static final double MAX_DISTANCE_RATIO = 0.05;

    /**
     * Upper bound on undoable pieces; beyond it, the next undo burns the oldest pieces into the
     * base bitmap.
     */
    private static final int MAX_UNDO_STEPS = 10;

    private Context mContext;
    /**
     * Set once pieces have been merged into the base bitmap, so hasEdits stays true even if the
     * undo stack later empties.
     */
    boolean trimmed = false;
    private SlideType currentSlideType = SlideType.OilPaintPen;
    /**
     * Filled by setSlideType on each tool change, which lets a second eraser click restore the
     * stroke type used before it.
     */
    private SlideType previousSlideType = SlideType.OilPaintPen; //用于保存使用橡皮擦前的工具，用完之后切换回去

    DaubFilter daubFilter;
    /**
     * Base image that undo replays pieces onto; it starts as the bitmap given to setBitmap and is
     * replaced whenever old pieces are merged.
     */
    Bitmap originalBitmap;
    Bitmap workingBitmap;//原始及当前图片

    /**
     * Pieces in drawing order with the newest at the tail; both lists are created only in
     * setBitmap.
     */
    LinkedList<SlidePiece> undoStack;
    LinkedList<SlidePiece> redoStack;

    /**
     * True while an undo or redo is running; tool clicks and touches are ignored until the handler
     * resets it.
     */
    AtomicBoolean processing = new AtomicBoolean(false);

    //画笔宽度
    private int mWidth = 10;
    /**
     * Piece for the gesture in progress, created on ACTION_DOWN and already on the undo stack
     * while points are appended.
     */
    private SlidePiece currentPiece;

    /**
     * Derived from the diagonal in setBitmap and used by addPenPoints to drop or subdivide moves.
     */
    private double minRealDistance;
    private double maxRealDistance;

    public SmearEditManager(Context context, View touchView,
            View oilPaintButton, // 油漆笔
            View eraserButton, // 橡皮擦
            View splashButton, // 撒点
            View gingham2Button,
            View ginghamButton, // 格子
            View mosaicButton, // 马赛克
            View undoButton, View redoButton,
            SeekBar widthSeekBar) {
        this.touchView = touchView;
        daubFilter = new DaubFilter(context);

        this.oilPaintButton = oilPaintButton;
        this.eraserButton = eraserButton;
        this.splashButton = splashButton;
        this.gingham2Button = gingham2Button;
        this.ginghamButton = ginghamButton;
        this.mosaicButton = mosaicButton;
        toolButtons = new View[]{this.oilPaintButton, this.eraserButton,
                this.splashButton, this.gingham2Button, this.ginghamButton,
                this.mosaicButton};
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.oilPaintButton.setOnClickListener(this);
        this.eraserButton.setOnClickListener(this);
        this.splashButton.setOnClickListener(this);
        this.gingham2Button.setOnClickListener(this);
        this.ginghamButton.setOnClickListener(this);
        this.mosaicButton.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.widthSeekBar = widthSeekBar;
        this.widthSeekBar.setOnSeekBarChangeListener(this);
        // Created on the constructing thread, so undo and redo results come back on that thread,
        // which needs a Looper.
        processHandler = new SmearProcessHandler();
        // Hides the touch overlay and deselects every tool, so nothing is drawn until a tool is
        // chosen; no listener exists yet, so none is notified.
        selectTool(null);

        //TODO 应该在有操作后才处理
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
    }

    //将点添加到当前绘制片段，并与上一个点一起绘制到工作图上
    private void addPoint(Point point) {
        new StringBuilder("addPoint @").append(point.toString()).toString();
        if (null != currentPiece) {
            try {
                // At most two points: the piece's previous point and the new one. Each call
                // therefore draws only the newest stretch, and on ACTION_DOWN only the single down
                // point.
                LinkedList<Point> pts = new LinkedList<Point>();
                if (currentPiece.points.size() > 0) {
                    pts.add(currentPiece.points.getLast());
                }
                pts.add(point);
                currentPiece.addPoint(point);
                daubFilter.drawStroke(workingBitmap, pts, currentPiece.slideType, mWidth);
                if (null != processListener) {
                    // 通知界面更新图片
                    processListener.onBitmapUpdated(workingBitmap);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    //油漆笔 & 撒点(splash)
    //两点距离超过最小距离时，按最大距离计算插入点的坐标，再一起绘制
    private void addPenPoints(Point last, Point point) {
        double distance = Math.sqrt((double) (last.x - point.x) * (last.x - point.x)
                + (double) (last.y - point.y) * (last.y - point.y));
        new StringBuilder("addPenPoint distance = ").append(distance)
                .toString();
        // Moves of minRealDistance or less are discarded entirely, so the next move is measured
        // from the same last point.
        if (distance > minRealDistance) {
            // Number of filler points, with both operands truncated first. For example, distance
            // 600 and maxRealDistance 250 give 600 / 250 = 2.
            int count = (int) distance / (int) maxRealDistance;
            new StringBuilder("addPenPoint count = ").append(count).toString();
            if (count > 0) {
                LinkedList<Point> pts = new LinkedList<Point>();
                // Step per filler point. Two fillers split the segment into 3, so dx 600 gives
                // addX 200 and points at +200 and +400 before the real point; truncation can leave
                // the last gap slightly longer.
                int addX = (point.x - last.x) / (count + 1);
                int addY = (point.y - last.y) / (count + 1);
                new StringBuilder("addPenPoint addX = ").append(addX)
                        .append(" addY = ").append(addY).toString();
                for (int i = 0; i < count; i++) {
                    Point p = new Point(last.x + addX, last.y + addY);
                    new StringBuilder("addPenPoint new Point @ ").append(
                            p.toString()).toString();
                    pts.add(p);
                    currentPiece.addPoint(p);
                    last = p;
                }
                // The real touch point always closes the run, so the piece ends where the finger
                // is.
                pts.add(point);
                currentPiece.addPoint(point);
                try {
                    // The whole run, from the old last point through the fillers to the new point,
                    // is drawn in one call.
                    daubFilter.drawStroke(workingBitmap, pts,
                            currentPiece.slideType, mWidth);
                    if (null != processListener) {
                        processListener.onBitmapUpdated(workingBitmap);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // Moves between the two thresholds need no filler; addPoint draws them from the
                // piece's last point.
                addPoint(point);
            }
        }
    }

    //绘制片段的开始设置，所有片段先存放至当前的undo栈
    private void startSlidePiece(SlideType st, int width) {
        currentPiece = new SlidePiece(st, width);
        // Pushed at the start of the gesture, so the whole gesture is undone as one unit.
        undoStack.add(currentPiece);
    }

    private static double distance(Point p1, Point p2) {
        return Math.sqrt((double) (p1.x - p2.x) * (p1.x - p2.x) + (double) (p1.y - p2.y)
                * (p1.y - p2.y));
    }

    //处理Redo的操作，异步线程
    private void startRedo() {
        // Only checks the flag; the thread sets it itself once it runs.
        if (processing.get()) {
            return;
        }
        new SmearProcessThread(1).start();//1表示Redo操作
    }

    /**
     * Called after every stack change; each button is enabled exactly when its stack has a piece
     * to move.
     */
    final void updateButtonStates() {
        if (undoStack.isEmpty()) {
            undoButton.setEnabled(false);
        } else {
            undoButton.setEnabled(true);
        }
        if (redoStack.isEmpty()) {
            redoButton.setEnabled(false);
        } else {
            redoButton.setEnabled(true);
        }
    }

    //处理Undo的操作，异步线程
    private void startUndo() {
        if (processing.get()) {
            return;
        }
        new SmearProcessThread(0).start();
    }

    //画笔宽度的进度
    private int getWidthProgress() {
        return widthSeekBar.getProgress();
    }

    //设置当前的操作
    //此处设置为 previous原来的，current选择的
    private void setSlideType(SlideType st) {
        // The outgoing type is saved before current is overwritten; the eraser toggle depends on
        // this order.
        previousSlideType = currentSlideType;
        currentSlideType = st;
    }

    //设置画笔宽度
    private void setBrushWidth(int width) {
        mWidth = width;
    }

    public final void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Recycled bitmaps are ignored, and null leaves all state unchanged.
            if (bitmap.isRecycled()) {
                return;
            }
            this.originalBitmap = bitmap;
            // Strokes go to a mutable ARGB_8888 copy, so the caller's bitmap stays the clean base
            // for undo replays.
            workingBitmap = originalBitmap.copy(Config.ARGB_8888, true);

            // Diagonal in pixels, e.g. 5000 for 3000x4000. Both thresholds scale with it, so
            // stroke density does not depend on image resolution.
            mDiagLine = Math.sqrt(workingBitmap.getWidth() * workingBitmap.getWidth() + workingBitmap.getHeight()
                    * workingBitmap.getHeight());
            new StringBuilder("mDiagLine = ").append(mDiagLine).toString();

            minRealDistance = mDiagLine * MIN_DISTANCE_RATIO;
            maxRealDistance = mDiagLine * MAX_DISTANCE_RATIO;
            new StringBuilder("mMinRealDistanceThreshold = ").append(minRealDistance).append(
                    " mMaxRealDistanceThreshold = ").append(maxRealDistance).toString();

            daubFilter.setDefaultBitmap(bitmap);
            // Touches are accepted only from here on, once the working bitmap and thresholds
            // exist.
            touchView.setOnTouchListener(this);

            // New stacks per image, so history never carries over between bitmaps; trimmed is not
            // reset here.
            undoStack = new LinkedList<SlidePiece>();
            redoStack = new LinkedList<SlidePiece>();

            updateButtonStates();
        }
    }

    //设置涂抹操作处理后的监听器，用于界面更新
    public final void setOnSmearProcessListener(OnSmearProcessListener l) {
        processListener = l;
    }

    //返回处理后的工作图，并移除touchView的触摸监听
    public final Bitmap getResultBitmap() {
        // Detaches touch handling so later gestures cannot alter the result; the working bitmap
        // itself is returned.
        touchView.setOnTouchListener(null);
        return workingBitmap;
    }

    public final boolean hasEdits() {
        // Counts merged pieces too, since they changed the base even after undo has emptied the
        // stack.
        return !undoStack.isEmpty() || trimmed;
    }

    public final boolean isProcessing() {
        return processing.get();
    }

    /**
     * Null hides the overlay and clears every selection; a tool button shows the overlay and
     * becomes the only selected tool.
     */
    public final void selectTool(View sv) {
        if (sv == null) {
            touchView.setVisibility(View.GONE);
        } else {
            touchView.setVisibility(View.VISIBLE);
        }
        int len = toolButtons.length;
        for (int i = 0; i < len; i++) {
            View v = toolButtons[i];
            // Read before this button's own state changes, so lastSelectedTool ends up as the tool
            // selected before this call. The eraser toggle relies on that.
            if (v.isSelected()) {
                lastSelectedTool = v;
            }
            if (v.equals(sv)) {
                v.setSelected(true);
                if (null != processListener) {
                    // Only the newly selected tool is reported to the listener.
                    processListener.onToolSelected(v);
                }
            } else {
                v.setSelected(false);
            }
        }
    }

    public final void setWidthProgress(int progress) {
        // When the value actually changes, SeekBar reports it to onProgressChanged, which
        // recomputes the brush width.
        widthSeekBar.setProgress(progress);
    }

    /* views */
    private View touchView, oilPaintButton, eraserButton, splashButton,
    gingham2Button, ginghamButton, mosaicButton, undoButton, redoButton;
    private View[] toolButtons;
    private View lastSelectedTool;
    private SeekBar widthSeekBar;
    private double mDiagLine = 0;

    /* processHandler & listener */
    public interface OnSmearProcessListener {
        void onBitmapUpdated(Bitmap bitmap);
        void onToolSelected(View tool);
    }

    OnSmearProcessListener processListener;
    SmearProcessHandler processHandler;

    /**
     * Receives the message posted by every SmearProcessThread, including one that failed, so the
     * flag is always reset.
     */
    class SmearProcessHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bitmap is announced before the stacks move; after an undo, workingBitmap is a
            // new object.
            if (null != processListener) {
                processListener.onBitmapUpdated(workingBitmap);
            }

            LinkedList<SlidePiece> dst, src;
            if (msg.what == 0) {//撤销，要移至redo栈
                int count = undoStack.size();
                // Mirrors the merge done by the thread. With 13 pieces, pieces 0-2 were burned
                // into the base, so only the newest 10 are kept here.
                if (count > MAX_UNDO_STEPS) {
                    LinkedList<SlidePiece> old = new LinkedList<SlidePiece>();
                    old.addAll(undoStack.subList(count - MAX_UNDO_STEPS, count));
                    undoStack.clear();
                    undoStack.addAll(old);
                    trimmed = true;//较早的片段已合并到原图
                }
                dst = redoStack;
                src = undoStack;
            } else {//重做
                dst = undoStack;
                src = redoStack;
            }
            // Undo moves the newest piece to redo (after trimming, 10 becomes 9), and redo moves
            // it back.
            SlidePiece sp = src.removeLast();//Redo/Undo的片段总是在原来的数据源的尾部
            dst.add(sp);
            updateButtonStates();
            // Reset last, after both stacks are consistent, so a new undo, redo or touch never
            // sees half-moved state.
            processing.set(false);
        }

    }

    //撤销、重做的处理线程，撤销超过上限后把较早的片段合并到原图
    class SmearProcessThread extends Thread {

        public SmearProcessThread(int mode) {
            super();
            this.mode = mode;// 0 undo; 1 redo;
        }

        @Override
        public void run() {
            // both undo & redo are time consuming
            processing.set(true);
            try {
                LinkedList<SlidePiece> list = new LinkedList<SlidePiece>();
                DaubFilter filter;
                Bitmap image;
                switch (mode) {
                    case 0://undo操作
                        int count = undoStack.size();
                        // Example with 13 pieces: pieces 0-2 are drawn on a fresh copy of the
                        // base, and that result becomes the new base. Pieces 3-11 are then redrawn
                        // on top, leaving out piece 12, the one being undone.
                        if (count > MAX_UNDO_STEPS) {//超过最大undo数量时，先把较早的片段绘制到原图上
                            workingBitmap = originalBitmap.copy(Config.ARGB_8888,
                                    true);
                            list.addAll(undoStack.subList(0, count
                                    - MAX_UNDO_STEPS));//subList => [)
                            daubFilter.drawPieces(workingBitmap, list);
                            originalBitmap = workingBitmap.copy(
                                    Config.ARGB_8888, true);
                            list.clear();
                            list.addAll(undoStack.subList(count - MAX_UNDO_STEPS,
                                    count - 1));// save
                            // for
                            // redo
                            filter = daubFilter;
                            image = workingBitmap;
                        } else {
                            // Strokes cannot be removed from pixels, so undo replays every piece
                            // except the newest onto a fresh copy of the base.
                            workingBitmap = originalBitmap.copy(Config.ARGB_8888,
                                    true);
                            list.addAll(undoStack.subList(0, count - 1));// save
                            // for
                            // redo
                            filter = daubFilter;
                            image = workingBitmap;
                        }
                        break;
                    case 1:
                        // Redo only paints the newest undone piece on top of the current working
                        // bitmap, which is cheaper than undo.
                        list.add(redoStack.getLast());//一个片段，作为处理源
                        filter = daubFilter;
                        image = workingBitmap;
                        break;
                    default:
                        // Unknown modes skip drawing, but the finally block still posts the
                        // message.
                        return;
                }
                filter.drawPieces(image, list);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Posted in every case, errors included, so the handler always moves a piece and
                // resets processing.
                processHandler.sendEmptyMessage(mode);
            }
        }

        private int mode;//选择Undo / Redo

    }

    /* OnClickListener */
    @Override
    public void onClick(View v) {
        // Undo and redo return early, so only tool clicks reach selectTool below.
        View targetTool = null;//undo、redo不改变当前选中的工具

        switch (v.getId()) {
            case R.id.undo://撤销
                // compareAndSet checks and claims the flag in one step, so a double tap starts at
                // most one thread.
                if (processing.compareAndSet(false, true)) {
                    new SmearProcessThread(0).start();
                }
                return;
            case R.id.redo://重做
                if (processing.compareAndSet(false, true)) {
                    new SmearProcessThread(1).start();
                }
                return;
            case R.id.eraser:
                // The eraser is unavailable while there is no history at all or while an undo or
                // redo is running.
                if (undoStack.isEmpty() && redoStack.isEmpty() || processing.get()) {
                    return;
                }

                if (!eraserButton.isSelected()) {
                    setSlideType(SlideType.Eraser);
                    targetTool = eraserButton;
                } else {//再次点击橡皮擦，切换回之前的工具
                    // A second eraser click restores the previous stroke type and reselects the
                    // button that was chosen before the eraser.
                    setSlideType(previousSlideType);
                    targetTool = lastSelectedTool;
                }
                break;
            case R.id.mosaic:
                // Clicking a tool that is already selected, or any tool while processing, does
                // nothing.
                if (!processing.get() && !mosaicButton.isSelected()) {
                    setSlideType(SlideType.Mosaic);
                    targetTool = mosaicButton;
                    break;
                }
                return;
            case R.id.oil_paint_pen:
                if (!processing.get() && !oilPaintButton.isSelected()) {
                    setSlideType(SlideType.OilPaintPen);
                    targetTool = oilPaintButton;
                    break;
                }
                return;
            case R.id.gingham:
                if (!processing.get() && !ginghamButton.isSelected()) {
                    setSlideType(SlideType.Gingham);
                    targetTool = ginghamButton;
                    break;
                }
                return;
            case R.id.splash:
                if (!processing.get() && !splashButton.isSelected()) {
                    setSlideType(SlideType.Splash);
                    targetTool = splashButton;
                    break;
                }
                return;
            case R.id.gingham_2:
                if (!processing.get()
                        && !gingham2Button.isSelected()) {
                    setSlideType(SlideType.Gingham2);
                    targetTool = gingham2Button;
                    break;
                }
                return;
            default:
                return;
        }
        selectTool(targetTool);
    }

    /* OnSeekBarChangeListener */
    /**
     * calculate width from progress
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Maps progress to width, e.g. 0 gives 10, 50 gives 50*90/100+10 = 55, and 100 gives 100.
        // New pieces and points drawn afterwards use the new width.
        int width = progress * 90 / 100 + 10;
        setBrushWidth(width);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /* OnTouchListener */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // While processing, the gesture is left unconsumed, so no piece starts against a bitmap
        // being rebuilt.
        if (processing.get()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //标识ACTION_DOWN的点，要new一个Piece并加到撤销栈中，等待后续填入点，Piece的【开始】工作完成
                new StringBuilder("onTouch ACTION_DOWN @(").append(event.getX())
                        .append(", ").append(event.getY()).append(")")
                        .toString();
                startSlidePiece(currentSlideType, mWidth);

                // Scales view coordinates to bitmap pixels, multiplying in long to avoid int
                // overflow. With a 3000-px-wide bitmap in a 1000-px view, x = 250 maps to 750.
                Point DownPoint = new Point(
                        (int) ((long) workingBitmap.getWidth()
                                * (int) event.getX() / touchView.getWidth()),
                                (int) ((long) workingBitmap.getHeight()
                                        * (int) event.getY() / touchView
                                        .getHeight()));
                addPoint(DownPoint);
                break;
            case MotionEvent.ACTION_MOVE:
                new StringBuilder("onTouch ACTION_MOVE @(").append(event.getX())
                        .append(", ").append(event.getY()).append(")")
                        .toString();
                Point point;
                // Pen and splash moves are measured from the piece's last point so that long, fast
                // moves get filler points; other types add the point directly.
                if (currentSlideType == SlideType.OilPaintPen
                        || currentSlideType == SlideType.Splash) {//如果选择的是油画和撒点，在原坐标和当前坐标间进行多点处理，否则直接添加该点
                    Point lastPoint = null;
                    if (!currentPiece.points.isEmpty()) {
                        lastPoint = currentPiece.points.getLast();
                    }

                    point = new Point(
                            (int) ((long) workingBitmap.getWidth()
                                    * (int) event.getX() / touchView.getWidth()),
                                    (int) ((long) workingBitmap.getHeight()
                                            * (int) event.getY() / touchView
                                            .getHeight()));

                    new StringBuilder("lastPT@").append(lastPoint.toString())
                    .append(" curPT@").append(point.toString()).toString();
                    addPenPoints(lastPoint, point);
                } else {
                    //其他类型：把触摸坐标按比例换算成bitmap坐标后直接添加
                    Point point2 = new Point((int) ((long) workingBitmap.getWidth()
                            * (int) event.getX() / touchView.getWidth()), (int) (
                                    (long) workingBitmap.getHeight() * (int) event
                                    .getY() / touchView.getHeight()));
                    addPoint(point2);
                }
                break;
            case MotionEvent.ACTION_UP:
                //标识ACTION_UP,做一系列的结束动作
                new StringBuilder("onTouch ACTION_UP @(").append(event.getX())
                        .append(", ").append(event.getY()).append(")")
                        .toString();
                // Finishing a gesture empties redo, because redone pieces would otherwise be drawn
                // over the newer stroke.
                redoStack.clear();//新的涂抹之后不能再重做，清空重做栈
                updateButtonStates();
                break;
            default:
                break;
        }

        // Consuming the event keeps the MOVE and UP events of this gesture coming to this
        // listener.
        return true;
    }

}
