/*
 * Runs a group of TranslateAnimConfig entries together. Callers chain addBuilder calls and then
 * call startAll. Every entry's show animators are first applied in a zero-length set, so each
 * target jumps straight to its starting position. Then every entry's hide animators run with that
 * entry's interpolator, delay and duration.
 */
package com.master.vhunter.util;

import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

public class AnimatorBatch {

    private List<TranslateAnimConfig> mAnimators = new ArrayList<>();

    public AnimatorBatch addBuilder(TranslateAnimConfig builder) {
        mAnimators.add(builder);
        return this;
    }

    public void startAll() {
        for (int i = 0; i < mAnimators.size(); i++) {
            // With duration and delay both 0, this set moves each target at once to the end values
            // of its show animators, which puts it at the start position for the second pass.
            AnimatorSet showAnimatorSet = new AnimatorSet();
            for (int j = 0; j < mAnimators.get(i).getShowAnimators().size(); j++) {
                showAnimatorSet.playTogether(mAnimators.get(i).getShowAnimators().get(j));
            }
            showAnimatorSet.setStartDelay(0);
            showAnimatorSet.setDuration(0);
            showAnimatorSet.start();
        }

        // Each entry gets its own set here, so entries can use different interpolators, delays and
        // durations while all starting in the same call.
        for (int i = 0; i < mAnimators.size(); i++) {
            AnimatorSet hideAnimatorSet = new AnimatorSet();
            for (int j = 0; j < mAnimators.get(i).getHideAnimators().size(); j++) {
                hideAnimatorSet.playTogether(mAnimators.get(i).getHideAnimators().get(j));
            }
            hideAnimatorSet.setInterpolator(mAnimators.get(i).getInterpolator());
            hideAnimatorSet.setStartDelay(mAnimators.get(i).getStartDelay());
            hideAnimatorSet.setDuration(mAnimators.get(i).getDuration());
            hideAnimatorSet.start();
        }

    }

}
