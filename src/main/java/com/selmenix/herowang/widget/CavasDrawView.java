/*
 * Provides a touch drawing surface that paints strokes into a screen-sized off-screen bitmap and
 * copies that bitmap to the view on each draw. Each pen stroke builds mPath for drawing and
 * mStackPath, which is closed and stored in mRedoStack as the kept stroke, along with a list of
 * sampled points added to graphicList. Undo and redo move the last entry between mRedoStack and
 * mUnRedoStack and between graphicList and undoGraphicList, then drawNewView rebuilds the bitmap
 * from the kept paths alone. graphicPath collects points from every pen stroke and is left
 * unchanged by undo and redo.
 */
package com.selmenix.herowang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.GraphicPath;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CavasDrawView extends View {
	public static int Pen = 0;
	public static int Eraser = 1;
	private int SCREEN_W;
	private int SCREEN_H;
	private int mAmplifierHorizonX;
	/**
	 * Starts at 1, which equals Eraser, so touches erase until setMode(Pen) is called.
	 */
	private int mMode = 1;
	private Paint mEraserPaint;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mPath;
	private Paint markPaint;
	private float mX, mY;
	private static final float TOUCH_TOLERANCE = 4;
	private List<GraphicPath> graphicList = new ArrayList();// 手写控件上的笔迹
	private List<GraphicPath> undoGraphicList = new ArrayList();
	private CopyOnWriteArrayList<Path> mUnRedoStack = new CopyOnWriteArrayList();// 回退笔迹
	private CopyOnWriteArrayList<Path> mRedoStack = new CopyOnWriteArrayList();// 撤销笔迹
	private Path mStackPath;
	/**
	 * Collects points from all pen strokes; only clear empties it.
	 */
	private GraphicPath graphicPath = new GraphicPath();
	private GraphicPath drawGhicPath = new GraphicPath();
	private boolean isUp;

	private float mAmplifierScale = 1;
	private Paint mAmplifierPaint;
	private float mAmplifierRadius;// 放大镜半径
	private Path mAmplifierPath;
	private float mPrivateScale;

	public CavasDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScreenWH();
		initPaint();
		initScaleView();
	}

	private void initScaleView() {
		mAmplifierPaint = new Paint();
		mAmplifierPaint.setColor(0xAAFFFFFF);
		mAmplifierPaint.setStyle(Paint.Style.STROKE);
		mAmplifierPaint.setAntiAlias(true);
		mAmplifierPaint.setStrokeJoin(Paint.Join.ROUND);
		mAmplifierPaint.setStrokeCap(Paint.Cap.ROUND);
		mAmplifierPaint.setStrokeWidth(80);
		// Example on a 1080x1920 screen: radius 270 and mAmplifierHorizonX = 540 - 270 = 270, so a
		// circle at that x is centred across the short side.
		mAmplifierRadius = Math.min(SCREEN_W, SCREEN_H) / 4;
		mAmplifierPath = new Path();
		mAmplifierPath.addCircle(mAmplifierRadius, mAmplifierRadius, mAmplifierRadius, Path.Direction.CCW);
		mAmplifierHorizonX = (int) (Math.min(SCREEN_W, SCREEN_H) / 2 - mAmplifierRadius);
	}

	private void setScreenWH() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		SCREEN_W = screenWidth;
		SCREEN_H = screenHeight;
	}

	public void setMode(int mode) {
		this.mMode = mode;
	}

	private void initPaint() {
		markPaint = new Paint();
		markPaint.setColor(0xff0000ff);
		// SCREEN blending only lightens what lies underneath; the same paint also draws the bitmap
		// in onDraw.
		markPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
		markPaint.setStrokeWidth(30);
		markPaint.setAntiAlias(true);
		markPaint.setStrokeJoin(Paint.Join.ROUND);
		markPaint.setStrokeCap(Paint.Cap.ROUND);
		markPaint.setStyle(Paint.Style.STROKE);
		mEraserPaint = new Paint();
		mEraserPaint.setAlpha(0);
		// DST_IN keeps the destination scaled by the source alpha; with alpha 0 every pixel under
		// an eraser stroke becomes transparent.
		mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mEraserPaint.setAntiAlias(true);
		mEraserPaint.setDither(true);
		mEraserPaint.setStyle(Paint.Style.STROKE);
		mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
		mEraserPaint.setStrokeWidth(30);
		mPath = new Path();
		mStackPath = new Path();
		reCoveryCanvas();
	}

	private void reCoveryCanvas() {
		if ((this.mBitmap != null) && (!this.mBitmap.isRecycled())) {
			this.mBitmap.recycle();
		}
		// Sized to the display, not the view; 1080x1920 at four bytes per pixel is 8,294,400
		// bytes, allocated again on every clear, undo and redo.
		this.mBitmap = Bitmap.createBitmap(this.SCREEN_W, this.SCREEN_H, Bitmap.Config.ARGB_8888);
		this.mCanvas = new Canvas(this.mBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.mBitmap != null) {
			canvas.drawBitmap(this.mBitmap, 0.0F, 0.0F, this.markPaint);
		}
		// After a stroke ends, the closed path is committed to the bitmap
		// filled. The bitmap was already drawn in this pass, so the fill shows at the next redraw.
		// Committing happens only in Pen mode.
		if (this.isUp) {
			this.markPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (this.mMode == CavasDrawView.Pen) {
				this.mCanvas.drawPath(this.mPath, this.markPaint);
			}
			this.isUp = false;
		} else if (this.markPaint != null) {
			this.markPaint.setStyle(Paint.Style.STROKE);
		}
		super.onDraw(canvas);
	}

	private void initScale(Canvas canvas) {
		if (mAmplifierScale > 0) {
			canvas.save();
			if (mY <= mAmplifierRadius * 2)
				canvas.translate(mAmplifierHorizonX, getHeight() - mAmplifierRadius * 2);
			else
				canvas.translate(mAmplifierHorizonX, 0);
			canvas.clipPath(mAmplifierPath);
			canvas.drawColor(0xff000000);
			canvas.save();
			float scale = mAmplifierScale;
			canvas.scale(scale, scale);
			canvas.translate(-mX + mAmplifierRadius / scale, -mY + mAmplifierRadius / scale);
			canvas.restore();
			drawCircle(canvas, mAmplifierRadius, mAmplifierRadius, mAmplifierRadius, mAmplifierPaint);
			canvas.restore();
		}
	}

	private void drawCircle(Canvas canvas, float cx, float cy, float tempRadius, Paint paint) {
		canvas.drawCircle(cx, cy, tempRadius, paint);
	}

	private void touch_start(float x, float y) {
		// A fresh point list per stroke; the previous one stays in graphicList only if addPathList
		// kept it.
		drawGhicPath = new GraphicPath();
		mStackPath = new Path();
		mPath.reset();
		mStackPath.moveTo(x, y);
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
		if (mMode == Pen) {
			graphicPath.addPath((int) x, (int) y);
			drawGhicPath.addPath((int) x, (int) y);
			mCanvas.drawPath(mPath, markPaint);
		}
		if (mMode == Eraser) {
			mCanvas.drawPath(mPath, mEraserPaint);
		}
	}

	/**
	 * Region.setPath needs a clip region, so the path's bounds serve as one; the test is against
	 * the area the path fills, not its stroke line.
	 */
	private boolean pointInPath(Path path, Point point) {
		RectF localRectF = new RectF();
		path.computeBounds(localRectF, true);
		Region localRegion = new Region();
		localRegion.setPath(path, new Region((int) localRectF.left, (int) localRectF.top, (int) localRectF.right,
				(int) localRectF.bottom));
		return localRegion.contains(point.x, point.y);
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Example: from (10,10), a move to (12,13) is ignored (dx 2, dy 3); a move to (15,10) adds
		// a curve with control point (10,10) ending at the midpoint (12.5,10), which smooths the
		// line.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mStackPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
			if (mMode == Pen) {
				// A point inside the area the stroke already encloses is not recorded, so looping
				// back over it adds no points.
				if (!pointInPath(mPath, new Point((int) x, (int) y))) {
					graphicPath.addPath((int) x, (int) y);
					drawGhicPath.addPath((int) x, (int) y);
				}
				mCanvas.drawPath(mPath, markPaint);
			}
			if (mMode == Eraser) {
				mCanvas.drawPath(mPath, mEraserPaint);
			}
		}
	}

	private void touch_up() {
		mPath.lineTo(mX, mY);
		mStackPath.lineTo(mX, mY);
		// Closing makes the stored path a closed shape when drawNewView fills it.
		mStackPath.close();
		if (mMode == Pen) {
			if (!pointInPath(mPath, new Point((int) mX, (int) mY))) {
				drawGhicPath.addPath((int) mX, (int) mY);
				graphicPath.addPath((int) mX, (int) mY);
			}
			mCanvas.drawPath(mPath, markPaint);
			mPath.close();
			addPathList();
		}
		// Eraser strokes are never stored, so drawNewView does not replay them and erased marks
		// reappear after undo or redo.
		if (mMode == Eraser) {
			mCanvas.drawPath(mPath, mEraserPaint);
		}// 回退传递path
	}

	private void addPathList() {
		// A stroke with fewer than two recorded points, such as a tap, is drawn but not kept for
		// undo. Keeping a stroke empties both undone lists, so redo no longer applies.
		if (drawGhicPath.size() > 1) {
			graphicList.add(drawGhicPath);
			addStackPath(mStackPath);// 加入回退path
			undoGraphicList.clear();
			mUnRedoStack.clear();
		}
	}

	/**
	 * Returns the live list, so callers see later strokes and undo changes.
	 */
	public List<GraphicPath> getListPath() {
		return graphicList;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isUp = false;
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			isUp = false;
			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			isUp = true;
			touch_up();
			invalidate();
			break;
		}
		// Returning true for every action keeps MOVE and UP events arriving after DOWN.
		return true;
	}

	public GraphicPath getGrapicPath() {
		return graphicPath;
	}

	public void clear() {
		this.graphicList.clear();
		this.mRedoStack.clear();
		this.mUnRedoStack.clear();
		this.graphicPath.clear();
		this.drawGhicPath.clear();
		// mUnRedoStack is emptied, so reUndoView's check fails afterward; the blank bitmap appears
		// when the view next redraws.
		reCoveryCanvas();
	}

	public final void addStackPath(Path paramPath) {// 回退path集合
		this.mRedoStack.add(paramPath);
	}

	public void reUndoView() {// 恢复
		// Needs undone strokes. A newly kept stroke empties them.
		if ((this.undoGraphicList.size() != 0) && (this.mUnRedoStack.size() != 0)) {
			this.mRedoStack.add(this.mUnRedoStack.get(-1 + this.mUnRedoStack.size()));
			this.mUnRedoStack.remove(-1 + this.mUnRedoStack.size());
			this.graphicList.add(this.undoGraphicList.get(-1 + this.undoGraphicList.size()));
			this.undoGraphicList.remove(this.undoGraphicList.get(-1 + this.undoGraphicList.size()));
			drawNewView(this.mRedoStack);
			return;
		}
		CommonToast.showToast("暂无回退数据，请先绘制");
	}

	public void undoView() {// 撤销
		// Both lists must be non-empty; addPathList grows them together, so any kept stroke
		// satisfies both.
		if ((this.graphicList.size() != 0) && (this.mRedoStack.size() != 0)) {
			this.undoGraphicList.add(this.graphicList.get(-1 + this.graphicList.size()));
			this.graphicList.remove(this.graphicList.get(-1 + this.graphicList.size()));
			this.mUnRedoStack.add(this.mRedoStack.get(-1 + this.mRedoStack.size()));
			this.mRedoStack.remove(-1 + this.mRedoStack.size());
			drawNewView(this.mRedoStack);
			return;
		}
		CommonToast.showToast("暂无撤销数据，请先绘制");
	}

	/**
	 * Starts from a blank bitmap and merges every kept stroke, closed, into mPath, then fills it
	 * onto the bitmap.
	 */
	private void drawNewView(CopyOnWriteArrayList<Path> paramArrayList) {// 清空并为空式添加原有的并回退的path，并关闭
		reCoveryCanvas();

		this.mPath = new Path();
		for (int i = 0; i < paramArrayList.size(); i++) {
			Path localPath = paramArrayList.get(i);
			((Path) paramArrayList.get(i)).close();
			this.mPath.addPath(localPath);
		}
		this.markPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.mCanvas.drawPath(this.mPath, this.markPaint);
		// Cleared so onDraw does not fill mPath a second time; onDraw then resets markPaint to
		// STROKE for the next stroke.
		this.isUp = false;
		invalidate();
	}
}
