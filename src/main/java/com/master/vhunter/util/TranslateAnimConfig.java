/*
 * A fluent builder for vertical translation animations on one target. It collects paired lists of
 * ObjectAnimators on translationY, plus the interpolator, duration and delay that AnimatorBatch
 * applies when it plays them. The target must be set before either translation method is called,
 * because each animator captures the target when it is created.
 */
package com.master.vhunter.util;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class TranslateAnimConfig {

    private List<ObjectAnimator> mShowAnimators = new ArrayList<>();
    private List<ObjectAnimator> mHideAnimators = new ArrayList<>();
    private int mDuration = 0;
    private Interpolator mInterpolator;
    private long mStartDelay = 0;
    /**
     * Read only by the translation methods, at the moment they create animators; changing it later
     * does not affect animators already added.
     */
    private Object mTarget;

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    public TranslateAnimConfig setDuration(int mDuration) {
        this.mDuration = mDuration;
        return this;
    }

    public TranslateAnimConfig setInterpolator(Interpolator mInterpolator) {
        this.mInterpolator = mInterpolator;
        return this;
    }

    public TranslateAnimConfig setTarget(Object target) {
        this.mTarget = target;
        return this;
    }

    public TranslateAnimConfig setShowTranslation(float... value) {
        // Adds a pair: the show list moves the target to 0 and the hide list moves it through the
        // given values. AnimatorBatch jumps to the show end values first, so the visible motion
        // runs from 0 to these values.
        mShowAnimators.add(ObjectAnimator
                .ofFloat(mTarget, "translationY", 0f));
        mHideAnimators.add(ObjectAnimator
                .ofFloat(mTarget, "translationY", value));
        return this;
    }

    public TranslateAnimConfig setHideTranslation(float... value) {
        // This is the mirror of setShowTranslation: the show list goes to the given values and the
        // hide list goes to 0, so the visible motion runs from the given values back to 0.
        mShowAnimators.add(ObjectAnimator
                .ofFloat(mTarget, "translationY", value));
        mHideAnimators.add(ObjectAnimator
                .ofFloat(mTarget, "translationY", 0f));
        return this;
    }

    public List<ObjectAnimator> getShowAnimators() {
        return mShowAnimators;
    }

    public List<ObjectAnimator> getHideAnimators() {
        return mHideAnimators;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Returns mStartDelay, which starts at 0 and is not set anywhere in this class.
     */
    public long getStartDelay() {
        return mStartDelay;
    }

}
