package com.fendelix.obsaza.userpicture;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 裁剪选择框：cropRect 为图片坐标中的选区，drawRect 为它在控件上的位置
 */
class CropHighlightView {
    private static final int HIT_NONE = 1;
    private static final int HIT_MOVE = 32;

    private final View context;
    Matrix matrix = new Matrix();
    Rect drawRect = new Rect();
    boolean focused;
    private RectF cropRect;
    private RectF imageRect;
    private boolean circle;
    private ModifyMode mode = ModifyMode.None;
    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    CropHighlightView(View context) {
        this.context = context;
        dimPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
    }

    void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        matrix.set(m);
        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.circle = circle;
        drawRect = computeLayout();
    }

    void setFocus(boolean f) {
        focused = f;
    }

    void setMode(ModifyMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            context.invalidate();
        }
    }

    /**
     * 点在选择框内返回 32（移动），否则返回 1
     */
    int getHit(float x, float y) {
        return computeLayout().contains((int) x, (int) y) ? HIT_MOVE : HIT_NONE;
    }

    /**
     * 按控件上的位移移动选区，并保持在图片之内
     */
    void handleMotion(int edge, float dx, float dy) {
        if (edge != HIT_MOVE) {
            return;
        }
        Rect r = computeLayout();
        cropRect.offset(dx * (cropRect.width() / r.width()), dy * (cropRect.height() / r.height()));
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        context.invalidate();
    }

    Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    void invalidate() {
        drawRect = computeLayout();
    }

    void draw(Canvas canvas) {
        int w = context.getWidth();
        int h = context.getHeight();
        if (focused) {
            canvas.drawRect(0, 0, w, drawRect.top, dimPaint);
            canvas.drawRect(0, drawRect.bottom, w, h, dimPaint);
            canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, dimPaint);
            canvas.drawRect(drawRect.right, drawRect.top, w, drawRect.bottom, dimPaint);
        }
        outlinePaint.setColor(focused ? 0xFFFF8A00 : 0xFF000000);
        if (circle) {
            canvas.drawOval(new RectF(drawRect), outlinePaint);
        } else {
            canvas.drawRect(drawRect, outlinePaint);
        }
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }
}
