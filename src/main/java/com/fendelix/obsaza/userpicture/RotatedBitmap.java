/*
 * Pairs a bitmap with a rotation in degrees and derives the displayed width, height and drawing
 * matrix; width and height swap for odd multiples of 90.
 */
package com.fendelix.obsaza.userpicture;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap() {
        this.rotation = 0;
    }

    public RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public void setRotation(int degrees) {
        this.rotation = degrees;
    }

    public int getRotation() {
        return this.rotation;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (this.rotation != 0) {
            // Moves the bitmap's centre to the origin, rotates it, then moves it to the centre of
            // the displayed size. For example, 400x300 at 90 degrees translates by (-200,-150),
            // rotates, then translates by (150,200). A rotation of 0 returns the identity matrix
            // without reading bitmap.
            matrix.preTranslate((float) (-(this.bitmap.getWidth() / 2)), (float) (-(this.bitmap.getHeight() / 2)));
            matrix.postRotate((float) this.rotation);
            matrix.postTranslate((float) (getDisplayWidth() / 2), (float) (getDisplayHeight() / 2));
        }
        return matrix;
    }

    public boolean isDimensionsSwapped() {
        // 90 and 270 give quotients 1 and 3, so they count as swapped; 180 gives 2, so it does
        // not.
        return (this.rotation / 90) % 2 != 0;
    }

    public int getDisplayHeight() {
        return isDimensionsSwapped() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public int getDisplayWidth() {
        return isDimensionsSwapped() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }
}
