/*
 * Records each view's rotation under one key at both scene ends and animates View.ROTATION between
 * the two recorded angles.
 */
package com.thoughtworks.ezlink.base.views.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/** Turns a view from its rotation in the start scene to its rotation in the end scene. */
public class RotationTransition extends Transition {
    /**
     * The values map is shared by all transitions on the view, so the key carries a prefix to stay
     * apart from theirs.
     */
    private static final String ROTATION = "talritix:rotation";

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        transitionValues.values.put(ROTATION, transitionValues.view.getRotation());
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        transitionValues.values.put(ROTATION, transitionValues.view.getRotation());
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view present in only one scene has no values on the other side, so no animator is made
        // and it is not rotated.
        if (startValues == null || endValues == null) {
            return null;
        }
        // The casts unbox the stored Float values; e.g. start 0 and end 90 turn the end scene's
        // view a quarter turn clockwise.
        return ObjectAnimator.ofFloat(endValues.view, View.ROTATION,
                (float) startValues.values.get(ROTATION), (float) endValues.values.get(ROTATION));
    }
}
