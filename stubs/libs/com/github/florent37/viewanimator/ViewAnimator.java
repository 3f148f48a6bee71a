// Stand-in for the ViewAnimator library (com.github.florent37.viewanimator), which cannot be had
// here. Only the calls the app makes: animate(views), translationY, alpha, fadeIn, andAnimate,
// duration and start, played together on the platform's property animators.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private final List<Animator> animators = new ArrayList<>();
    private View[] views;
    private long duration = 300;

    public static ViewAnimator animate(View... views) {
        ViewAnimator animator = new ViewAnimator();
        animator.views = views;
        return animator;
    }

    /** The properties named after this call apply to these views instead. */
    public ViewAnimator andAnimate(View... views) {
        this.views = views;
        return this;
    }

    public ViewAnimator translationY(float... y) {
        return property("translationY", y);
    }

    public ViewAnimator alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public ViewAnimator fadeIn() {
        return alpha(0, 1);
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
    }

    private ViewAnimator property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }
}
