package com.garritro.zszjc.view.bottomrotateview;

import android.animation.TypeEvaluator;

/**
 * Float evaluator that runs a little past the end value and springs back to it ("back" ease-out).
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    /**
     * How far the value overshoots; 1.70158 gives about a 10% overshoot.
     */
    private static final float OVERSHOOT = 1.70158f;

    private float mDuration = 0f;

    /**
     * @param duration the duration in ms the easing curve is spread over
     */
    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = mDuration * fraction;
        float begin = startValue;
        float change = endValue - startValue;
        return easeOutBack(t, begin, change, mDuration);
    }

    private float easeOutBack(float time, float begin, float change, float duration) {
        if (duration <= 0) {
            return begin + change;
        }
        float x = time / duration - 1;
        return change * (x * x * ((OVERSHOOT + 1) * x + OVERSHOOT) + 1) + begin;
    }
}
