/*
 * Animation curve 1 − e^(−t/amplitude)·cos(frequency·t): it starts at 0 (t=0 gives −1·1·1+1) and
 * swings around 1, and a larger amplitude slows the decay.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    double amplitude = 1;
    double frequency = 10;

    public DampedCosineInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (-1 * Math.pow(Math.E, -(input/ amplitude)) * Math.cos(frequency * input) + 1);
    }
}
