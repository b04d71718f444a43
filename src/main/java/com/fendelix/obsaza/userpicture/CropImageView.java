/*
 * Image view that draws crop boxes over its bitmap and lets them be dragged. Layout, zoom and pan
 * update each box's matrix in step with the image matrix, so a box stays over the same part of the
 * image. On touch, down picks the first box hit, move drags it and pans the view to keep it
 * visible, and up fits it and clears the selection. focusPending is set on up and cleared on down
 * or move; while it is set, onDraw makes box 0 the active one. host must be a CutPicture before
 * any touch arrives.
 */
package com.fendelix.obsaza.userpicture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 本类操作选择框使其有用户滑动自由操作
 */

public class CropImageView extends ImageViewTouchBase {
    /**
     * Boxes are drawn in list order, and index 0 is the default active box.
     */
    public ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();
    public CropHighlightView motionHighlightView = null;
    /**
     * Last touch position; each move uses the difference from it, then stores the new position.
     */
    float lastX, lastY;
    /**
     * Edge code from getHit at the last down; ACTION_MOVE does not read it.
     */
    int motionEdge;
    public Context host = null;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before a bitmap is set there is nothing to line up, so the boxes are left alone.
        if (bitmapDisplayed.getBitmap() != null) {
            for (CropHighlightView hv : highlightViews) {
                // Copies the whole image matrix instead of adding to it, so each box gets back
                // exact alignment after a layout.
                hv.matrix.set(getImageMatrix());
                hv.invalidate();
                if (hv.focused) {
                    fitHighlight(hv);
                }
            }
        }
    }

    @Override
    protected void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);
        for (CropHighlightView hv : highlightViews) {
            hv.matrix.set(getImageMatrix());
            hv.invalidate();
        }
    }

    @Override
    protected void postTranslate(float distanceX, float distanceY) {
        super.postTranslate(distanceX, distanceY);
        for (int i = 0; i < highlightViews.size(); i++) {
            CropHighlightView hv = highlightViews.get(i);
            // The same pan delta is added to each box matrix, so the boxes move with the image.
            hv.matrix.postTranslate(distanceX, distanceY);
            hv.invalidate();
        }
    }

    /**
     * 如果点处在虚框范围内，则移动虚框
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While CutPicture is saving, the event is returned as not consumed and nothing changes.
        if (((CutPicture) host).cropping) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("这里", "1");
                focusPending = false;
                for (int i = 0; i < highlightViews.size(); i++) {
                    CropHighlightView hv = highlightViews.get(i);
                    // getHit returns 1 for a miss. The first box that is hit wins, and the inner
                    // break leaves the loop.
                    int edge = hv.getHit(event.getX(), event.getY());
                    // 1: 没有点中选择框; 32: 移动整个选择框
                    if (edge != 1) {
                        motionEdge = edge;
                        motionHighlightView = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        // Hit code 32 drags the whole box; any other hit code resizes it.
                        motionHighlightView.setMode(edge == 32
                         ? ModifyMode.Move : ModifyMode.Grow);
                        break;
                    }
                }
                // On a miss, motionHighlightView keeps any box that onDraw set, so a later move
                // can still drag box 0.
                break;
            case MotionEvent.ACTION_UP:
                Log.e("这里1", "1");
                if (motionHighlightView != null) {
                    fitHighlight(motionHighlightView);
                    motionHighlightView.setMode(ModifyMode.None);
                }
                motionHighlightView = null;
                focusPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                System.out.println("mMotionEdge=" + motionEdge);
                if (motionHighlightView != null) {
                    focusPending = false;
                    // Always passes 32, whichever edge was hit.
                    motionHighlightView.handleMotion(32,
                            event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    // After the box moves, the view pans so the box stays within the view's
                    // bounds.
                    keepInside(motionHighlightView);
                }
                break;
        }
        // Runs after the first switch. It recenters the image on every up, and on a move only when
        // the scale is exactly 1.0.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
            case MotionEvent.ACTION_MOVE:
                // not zoomed: put the image back to the center
                if (getScale() == 1.0F) {
                    center(true, true);
                }
                break;
        }
        return true;
    }

    private void keepInside(CropHighlightView hv) {
        // The rect is compared with this view's getLeft/getTop/getRight/getBottom. Example: left 0
        // and rect left -20 give deltaX 20. A right-side value is used only when the left-side one
        // is zero.
        Rect insideRect = hv.drawRect;
        /*
         * keep the rect inside visibile imageView
		 *        ---- ih
		 *        |  |
		 *        ----
		 *      +---------+ <-- imageView
		 *      |   ----  |
		 *      |   |  |  |
		 *      |   ----  |
		 *      +---------+
		 *      d2
		 */

        int deltaX = Math
                .max(0, getLeft() - insideRect.left);
        int deltaXRight = Math.min(0, getRight() - insideRect.right);

        int deltaY = Math.max(0, getTop() - insideRect.top);
        int deltaYBottom = Math.min(0, getBottom() - insideRect.bottom);

        if (deltaX == 0) {
            deltaX = deltaXRight;
        }
        if (deltaY == 0) {
            deltaY = deltaYBottom;
        }
        // panBy is called only when the box lies past an edge.
        if (deltaX != 0 || deltaY != 0) {
            panBy(deltaX, deltaY);
        }
    }

    private void fitHighlight(CropHighlightView hv) {
        Rect r = hv.drawRect;
        float halfWidth = r.width();
        float halfHeight = r.height();
        final float SCALE = 0.6F;

        float hScale = getWidth() / halfWidth * SCALE;
        float vScale = getHeight() / halfHeight * SCALE;
        float newScale = Math.min(hScale, vScale);

        float maxScale = Math.max(1F, newScale * getScale());
        keepInside(hv);// 移动到图片之内
    }

    /*
         * 绘制选择框
         */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlightViews.size(); i++) {
            highlightViews.get(i).draw(canvas);
        }
        // While no touch is active, every draw makes box 0 the active box in Grow mode.
        if (focusPending && 0 < highlightViews.size()) {
            CropHighlightView hv = highlightViews.get(0);// 设置默认第一
            motionHighlightView = hv;
            hv.setMode(ModifyMode.Grow);
        }
    }

    public void addHighlight(CropHighlightView hv) {
        highlightViews.add(hv);
        invalidate();
    }

    public void removeHighlight(CropHighlightView hv) {
        if (highlightViews.contains(hv)) {
            highlightViews.remove(hv);
        }
        // Redraws even when the box was not in the list.
        invalidate();
    }

    /**
     * Starts true, so the first draw selects box 0.
     */
    private boolean focusPending = true;
}
