/*
 * Cubic ease-out returning 1 + (f−1)³: 0 maps to 0, 0.5 to 0.875 and 1 to 1.
 */
package com.fendelix.activity;

import android.view.animation.Interpolator;

class CubicEaseOutInterpolator implements Interpolator {

    public float getInterpolation(float f)
    {
        f -= 1.0F;
        return 1.0F + f * (f * f);
    }
}
