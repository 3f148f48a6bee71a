// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting), which cannot be had here.
// Only the easing the app uses, as a TimeInterpolator for the chart's draw-in animation.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuart {
            @Override
            public float getInterpolation(float t) {
                if (t < 0.5f) return 8 * t * t * t * t;
                float u = 1 - t;
                return 1 - 8 * u * u * u * u;
            }
        }
    }
}
