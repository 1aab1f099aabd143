/*
 * Draws a static timeline and a volume waveform onto a SurfaceView from a background thread.
 * initSurfaceView locks the canvas once and paints second ticks with mm:ss labels, a fixed
 * right-hand scale, guide lines, an optional center marker, and one pair of bars per entry in
 * volumws. It runs when the surface is created. time and volumws are read only while a draw runs,
 * so changes to them show only on the next call to initSurfaceView.
 */
package com.selmenix.herowang.audio_helper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedList;

public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
      float mLastX;
     float mLastY;
    float  startX = 0;
    private float offset = 0;//偏移量
    private int line_off = 30;//位移值
    private float divider = 12;//间距
    private int marginRight = 150;//与右空间距
    /**
     * Each volume sample is divided by this value, so a larger rateX draws shorter bars.
     */
    public int rateX = 1;  //缩放比率
    private boolean controlFlag = true;//是否绘制中间指示线
    private int paddingLeft = 8;//左边距
    /**
     * Holds sixteen labels, one per row of the scale loop, which places them getHeight()/18 apart
     * starting 95 px down.
     */
    private String[] rightScale = new String[]{"   0", "  -1", "  -2", "  -3", "  -4", "  -5", "  -7", "-10", "-10", "  -7", "  -5", "  -4", "  -3", "  -2", "  -1", "   0"};
    private int LongLineLengh = 50;
    private Paint secendPaint,textPaint,LongLinePaint, paintLine, centerLine;
    private SurfaceHolder holder = getHolder();
    private Paint mPaint;//画波形线
    private Paint circlePaint;
    private int time;
    /**
     * Volume samples, drawn as one pair of bars per entry. A null entry is replaced in place with
     * 30.0 when it is drawn.
     */
    private LinkedList<Double> volumws;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public LinkedList<Double> getValumws() {
        return volumws;
    }

    public void setValumws(LinkedList<Double> valumws) {
        this.volumws = valumws;
    }

    public boolean isControlFlag() {
        return controlFlag;
    }

    public void setControlFlag(boolean controlFlag) {
        this.controlFlag = controlFlag;
    }

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        holder.addCallback(this);

        secendPaint = new Paint();
        secendPaint.setColor(Color.GRAY);
        secendPaint.setAntiAlias(true); // 不失真
        secendPaint.setStrokeWidth(1);
        secendPaint.setTextSize(30);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true); // 不失真
        textPaint.setStrokeWidth(20);
        textPaint.setTextSize(30);

        LongLinePaint = new Paint();
        LongLinePaint.setColor(Color.GRAY);
        LongLinePaint.setAntiAlias(true); // 不失真
        LongLinePaint.setStrokeWidth(2);
        LongLinePaint.setTextSize(20);

        paintLine = new Paint();
        centerLine = new Paint();

        mPaint = new Paint(); // 设置画笔
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(1);// 设置画笔粗细
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);

        circlePaint = new Paint();
        circlePaint.setColor(Color.BLUE);
        circlePaint.setAntiAlias(true); // 不失真
        circlePaint.setStrokeWidth(4);
        circlePaint.setStyle(Paint.Style.FILL);
    }


    public void initSurfaceView(final SurfaceView sfv) {
        final int secondWidth;
        // A time of 0 falls back to 9 seconds across the width, e.g. width 1080 gives 120 px per
        // second. If time exceeds the width in pixels, secondWidth is held at 1 pixel.
        if(time == 0){
            secondWidth = getWidth() / 9;
        }else{
            secondWidth = Math.max(1, getWidth() / time);
        }

        // Each call starts its own thread, which draws one frame and then exits.
        new Thread() {
            @Override
            public void run() {

                // lockCanvas returns null when the surface is not ready, and in that case nothing
                // is drawn.
                Canvas canvas = sfv.getHolder().lockCanvas(new Rect(0, 0, sfv.getWidth(), sfv
                        .getHeight()));
                if (canvas != null) {

                    canvas.drawARGB(0, 0, 0, 0);
                    int height = sfv.getHeight() - line_off;

                    // The marker sits at paddingLeft + width/2: two circles of radius line_off/2
                    // joined by a vertical line from line_off down to height - line_off. With
                    // line_off 30, the top circle's centre is at y 50.
                    if (controlFlag) {
                        canvas.drawCircle(paddingLeft + getWidth() / 2, line_off * 5 / 3, line_off / 2, circlePaint);
                        canvas.drawCircle(paddingLeft + getWidth() / 2, sfv.getHeight() - line_off * 3 / 2, line_off / 2, circlePaint);
                        canvas.drawLine(paddingLeft + getWidth() / 2, line_off,paddingLeft + getWidth() / 2, sfv.getHeight() - line_off, circlePaint);

                    }
                    paintLine.setColor(Color.WHITE);
                    centerLine.setColor(Color.rgb(90, 90, 90));
                    canvas.drawLine(0, line_off / 2 + LongLineLengh, sfv.getWidth(), line_off / 2 + LongLineLengh, paintLine);
                    canvas.drawLine(0, sfv.getHeight() - line_off * 2, sfv.getWidth(), sfv.getHeight() - line_off * 2, paintLine);
                    canvas.drawLine(0, height * 0.5f + line_off / 2, sfv.getWidth(), height * 0.5f + line_off / 2, centerLine);

                    //绘制秒数
                    for (int i = 0; i <= sfv.getWidth()/ secondWidth; i++) {
                        int tempx = 0 + secondWidth * i;
                        //绘制整秒刻度
                        canvas.drawLine(tempx, 0 + line_off / 2, tempx, LongLineLengh + line_off / 2, LongLinePaint);
                        //绘制点刻度
                        for (int l = 0; l < 3; l++) {
                            int temp = tempx + secondWidth / 4 * (l + 1);
                            canvas.drawLine(temp, 0 + line_off + LongLineLengh / 2, temp, LongLineLengh + line_off / 2, secendPaint);
                        }
                        // The label offset uses integer division first. For secondWidth 120,
                        // 120/15 is 8, and 8/4.0*5 puts the label 10 px right of the tick.
                        canvas.drawText(String.format("%02d:%02d", i / 60, i % 60), (float) (tempx + secondWidth / 15 /4.0 * 5),(LongLineLengh) / 2 +line_off / 2, textPaint);

                    }

                    //绘制比例尺
                    int partHeight = getHeight() / 18;
                    for (int i = 0; i < 16; i++) {
                        int tempy =  0  + partHeight * i;
                        canvas.drawText(rightScale[i], getWidth() - 80, tempy  + 95, secendPaint);

                    }


                    //绘UI线
                    float temp = 0;
                    if (volumws != null) {
                        // When the bars would run past width - marginRight, temp shifts every bar
                        // left so the last one ends marginRight from the right edge. Example: 100
                        // samples, divider 12, width 1080 put the last x at 1188. Since 1080 -
                        // 1188 ≤ 150, temp is 1188 - 1080 + 150 = 258, and the last bar lands at
                        // 930.
                        if (getWidth() - (volumws.size() - 1) * divider <= marginRight) {
                            temp = (volumws.size() - 1) * divider  - getWidth() + marginRight;
                        }
                        for (int i = 0; i < volumws.size(); i++) {
                            if (volumws.get(i) == null)
                                volumws.set(i,30.0);
                            // Each bar is symmetric about the middle, running from y to height -
                            // y. Example: height 800, sample 100, rateX 1 give y = 500, drawn from
                            // 500 to 300. If y falls outside the middle half (below 200 or above
                            // 600 here), a full middle-half bar is drawn instead.
                            float y = (int) (volumws.get(i) / rateX + getHeight() / 2);
                            float x = 0 + i * divider + offset + 0;
                            if (y < getHeight() / 4 || y > getHeight() / 4 * 3) {//超出范围时画中间一半高度
                                canvas.drawLine(x  - temp, getHeight() / 4, x  - temp, getHeight() - getHeight() / 4, mPaint);
                            } else {
                                canvas.drawLine(x  - temp, y, x  - temp, getHeight() - y, mPaint);
                            }
                            // A second identical bar 6 px to the right makes each sample two lines
                            // wide.
                            x += 6;
                            if (y < getHeight() / 4 || y > getHeight() / 4 * 3) {//超出范围时画中间一半高度
                                canvas.drawLine(x  - temp, getHeight() / 4, x  - temp, getHeight() - getHeight() / 4, mPaint);
                            } else {
                                canvas.drawLine(x  - temp, y, x  - temp, getHeight() - y, mPaint);
                            }

                        }

                    }
                    sfv.getHolder().unlockCanvasAndPost(canvas);

                }

            }
        }.start();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Draws once when the surface first becomes available. surfaceChanged is empty, so later
        // size changes do not redraw.
        initSurfaceView(this);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


}
