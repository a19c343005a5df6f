/*
 * Captures translationX and translationY of each view at both scene ends through one shared helper
 * and builds a single animator that moves both axes together.
 */
package com.thoughtworks.ezlink.base.views.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/** Moves a view from its translation in the start scene to its translation in the end scene. */
public class TranslationTransition extends Transition {
    /**
     * Both keys are prefixed so they cannot collide with keys other transitions put in the same
     * values map.
     */
    private static final String X = "talritix:translation:x";
    private static final String Y = "talritix:translation:y";

    /**
     * Start and end capture both call this, so the two sides always hold the same keys that
     * createAnimator reads back.
     */
    private static void capture(TransitionValues values) {
        values.values.put(X, values.view.getTranslationX());
        values.values.put(Y, values.view.getTranslationY());
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        capture(transitionValues);
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view that only appears or only disappears lacks one side's values, so it gets no
        // animator.
        if (startValues == null || endValues == null) {
            return null;
        }
        View view = endValues.view;
        // One ObjectAnimator with two PropertyValuesHolders keeps X and Y on the same timing; e.g.
        // start (0, 0) and end (40, -20) slides the view 40 px right and 20 px up.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, (float) startValues.values.get(X), (float) endValues.values.get(X)),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, (float) startValues.values.get(Y), (float) endValues.values.get(Y)));
    }
}
