/*
 * Plays an animated guide showing where to hold a phone against a card for NFC. createScene
 * inflates a fresh copy of one layout, sets which detection zone, hand and signal views show,
 * wraps it in a Scene rooted at this view and runs it with TransitionManager. The listener built
 * in the constructor is attached to every scene's transition, so each transition's end posts a
 * runnable for the next scene index 120 ms later, walking forwardSequence or reverseSequence and
 * then cycling loopSequence. loadPositionIds must run before createScene because it resets the
 * scenes and resolves the ids they use; stopTransitions breaks the chain.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.transition.RotationTransition;
import com.thoughtworks.ezlink.base.views.transition.TranslationTransition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopUpToNFCGuideView extends FrameLayout {
    /**
     * Chooses the run: true walks forwardSequence with white signals, false walks reverseSequence
     * with blue signals and the not-stored detection zone; set by loadPositionIds.
     */
    public boolean positionStored;
    /**
     * Position within the active sequence, not a scene number; reset to 0 by loadPositionIds and
     * set to -1 after scene 5 so the next increment lands on 0.
     */
    public int stepIndex;
    /**
     * Resource ids resolved by name in loadPositionIds; getIdentifier returns 0 when no resource
     * matches the built name.
     */
    public int detectionZoneId, detectionZoneTransitionXId, detectionZoneTransitionYId;
    public int signalOneId, signalTwoId, signalThreeId;
    /**
     * Ratio of screen width to the designed guide width, computed once in the constructor and
     * applied by scaleViews.
     */
    public float scale = 1f;

    public final int sceneCount = 6;
    /**
     * Indexed by scene number 0–5, like transitions and groups; a non-null last slot tells the
     * listener that every scene has been built once.
     */
    public Scene[] scenes = new Scene[sceneCount];
    public final Transition[] transitions = new Transition[sceneCount];
    public final ViewGroup[] groups = new ViewGroup[sceneCount];
    public static final int DEFAULT_INDEX = 0;
    /**
     * Scene numbers in play order when the position is stored: the detection zone shows and hides
     * (scenes 0 and 1) until it has shown three times, then the hands move (2) and the signal
     * frames (3–5) follow.
     */
    public final int[] forwardSequence = {0, 1, 0, 1, 0, 2, 3, 4, 5};
    /**
     * Used when the position is not stored: skips the blinking and starts at the hand movement.
     */
    public final int[] reverseSequence = {2, 3, 4, 5};
    public final int[] loopSequence = {3, 4, 5};
    public final Transition.TransitionListener transitionListener;
    /** The step this view has posted last; the steps run one after another, so at most one waits. */
    public Runnable pendingStep;

    public TopUpToNFCGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopUpToNFCGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Schedules the next scene shortly after the current transition ends
        transitionListener = new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                // scenes[5] is filled only by createScene(5) and emptied by loadPositionIds, so
                // this branch starts after the first full pass through a sequence.
                if (scenes[sceneCount - 1] != null) {
                    // All scenes exist: keep looping over the signal animation
                    stepIndex = (stepIndex + 1) % loopSequence.length;
                    // After scene 5, stepIndex is -1, so (−1+1)%3 = 0 picks scene 3, then 1 picks
                    // 4 and 2 picks 5, where it is reset to -1 again.
                    int nextStep = loopSequence[stepIndex];
                    // Keeping the runnable in pendingStep lets stopTransitions cancel it before it
                    // runs.
                    postDelayed(pendingStep = new TopUpToNFCGuideViewRunnable(TopUpToNFCGuideView.this, nextStep, 0), 120);
                } else {
                    // Example with the position stored: stepIndex 4 becomes 5 and
                    // forwardSequence[5] = 2 starts the hand movement; without a stored position
                    // the same increment indexes the four-entry reverseSequence.
                    stepIndex = (stepIndex + 1) % (positionStored ? forwardSequence.length : reverseSequence.length);
                    int nextStep = positionStored ? forwardSequence[stepIndex] : reverseSequence[stepIndex];
                    postDelayed(pendingStep = new TopUpToNFCGuideViewRunnable(TopUpToNFCGuideView.this, nextStep, 1), 120);
                }
            }
        };
        // With this view as root the layout is attached here and the returned view is this view,
        // so scaleViews runs over the whole inflated tree.
        View view = inflate(context, R.layout.tap_nfc_guide_view, this);
        // Scale the guide so that its designed width fills the screen width
        float scaleWidth = (float)context.getResources().getDisplayMetrics().widthPixels/getResources().getDimension(R.dimen.tap_nfc_guide_view_width);
        // For example, a 1080-pixel-wide screen and a 360-pixel design width give a scale of 3.0.
        scale = scaleWidth;
        scaleViews(view);
    }

    /**
     * Sets up a new run for one position: clears the built scenes so the listener's loop check
     * starts over, and builds resource names from the position and the stored flag. For "middle"
     * not stored it looks up detection_zone_middle_nfc_position_not_stored and
     * signal_middle_1_blue to _3_blue; for "top" stored, detection_zone_top and signal_top_1_white
     * to _3_white.
     */
    public final void loadPositionIds(String position, boolean nfcPositionStored) {
        stepIndex = 0;
        scenes = new Scene[sceneCount];
        positionStored = nfcPositionStored;

        detectionZoneId = getResources().getIdentifier("detection_zone_" + (positionStored ? position : position + "_nfc_position_not_stored"), "id", getContext().getPackageName());

        signalOneId = getResources().getIdentifier("signal_" + position + (positionStored ? "_1_white" : "_1_blue"), "id", getContext().getPackageName());
        signalTwoId = getResources().getIdentifier("signal_" + position + (positionStored ? "_2_white" : "_2_blue"), "id", getContext().getPackageName());
        signalThreeId = getResources().getIdentifier("signal_" + position + (positionStored ? "_3_white" : "_3_blue"), "id", getContext().getPackageName());

        detectionZoneTransitionXId = getResources().getIdentifier("tap_nfc_guide_detection_zone_" + position + "_transition_x", "dimen", getContext().getPackageName());
        detectionZoneTransitionYId = getResources().getIdentifier("tap_nfc_guide_detection_zone_" + position + "_transition_y", "dimen", getContext().getPackageName());
    }

    /**
     * Builds one scene and runs it at once: inflates and scales a fresh layout copy, copies
     * transform state from the previous step's group, applies this scene's visibility or movement,
     * then starts its transition, whose end the listener turns into the next step.
     */
    public final void createScene(int currenSceneIndex) {
        // Not attached here; the Scene swaps it in as this view's content when
        // TransitionManager.go runs.
        ViewGroup group = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tap_nfc_guide_view, this, false);
        // Stored so that later scenes can copy this group's view state.
        groups[currenSceneIndex] = group;
        scaleViews(group);
        // The first step of a run has no previous step to copy from.
        if (stepIndex != 0) {
            // Carry over the view state of the previous scene into the new one
            List<Integer> viewsToTransit = new ArrayList<>(Arrays.asList(
                    R.id.right_hand_with_cellphone,
                    R.id.left_hand,
                    R.id.detection_zone_top,
                    R.id.detection_zone_middle,
                    R.id.detection_zone_bottom,
                    R.id.detection_zone_middle_nfc_position_not_stored,
                    R.id.signal_top_1_white, R.id.signal_top_2_white, R.id.signal_top_3_white,
                    R.id.signal_middle_1_white, R.id.signal_middle_2_white, R.id.signal_middle_3_white,
                    R.id.signal_middle_1_blue, R.id.signal_middle_2_blue, R.id.signal_middle_3_blue,
                    R.id.signal_bottom_1_white, R.id.signal_bottom_2_white, R.id.signal_bottom_3_white
                    ));
            for (Integer i : viewsToTransit) {
                Integer viewId = i;
                // The groups compared belong to the current and previous entries of the active
                // sequence; pairs where either group has not been inflated yet are skipped.
                View nextView = groups[positionStored ? forwardSequence[stepIndex] : reverseSequence[stepIndex]];
                View previousView = groups[positionStored ? forwardSequence[stepIndex - 1] : reverseSequence[stepIndex - 1]];
                if (previousView != null && nextView != null) {
                    View nextViewOfView = nextView.findViewById(viewId);
                    View previousViewOfView = previousView.findViewById(viewId);
                    // Copying rotation, pivot, visibility and translation lets the new scene start
                    // where the previous one left the hands and zones, so the transition only
                    // animates this scene's own changes.
                    nextViewOfView.setRotation(previousViewOfView.getRotation());
                    nextViewOfView.setPivotX(previousViewOfView.getPivotX());
                    nextViewOfView.setPivotY(previousViewOfView.getPivotY());
                    nextViewOfView.setVisibility(previousViewOfView.getVisibility());
                    nextViewOfView.setTranslationX(previousViewOfView.getTranslationX());
                    nextViewOfView.setTranslationY(previousViewOfView.getTranslationY());
                }
            }
        }
        switch (currenSceneIndex) {
            case 0:
                // Scenes 0 and 1 differ only in the detection zone's visibility, so fading between
                // them makes the zone blink over 800 ms.
                groups[currenSceneIndex].findViewById(detectionZoneId).setVisibility(VISIBLE);
                scenes[currenSceneIndex] = new Scene(this, groups[currenSceneIndex]);
                Fade fade = new Fade();
                fade.setDuration(800);
                fade.addListener(transitionListener);
                transitions[currenSceneIndex] = fade;
                break;
            case 1:
                groups[currenSceneIndex].findViewById(detectionZoneId).setVisibility(INVISIBLE);
                scenes[currenSceneIndex] = new Scene(this, groups[currenSceneIndex]);
                Fade fade1 = new Fade();
                fade1.setDuration(800);
                fade1.addListener(transitionListener);
                transitions[currenSceneIndex] = fade1;
                break;
            case 2:
                // The left hand's offset comes from resource dimensions, which scale does not
                // multiply: x = zone x offset + right-hand x offset − 4/5 of the left-hand width,
                // y = zone y offset − view height/15, each term truncated to int. For example 200
                // + 40 − 40 gives 200, and 150 − 300/15 gives 130.
                int widthOfNfcDetectionZone = (int) getResources().getDimension(R.dimen.tap_nfc_guide_view_right_hand_with_cellphone_transition_x);
                int translationX = (int)getResources().getDimension(detectionZoneTransitionXId) + widthOfNfcDetectionZone-(int)(getResources().getDimension(R.dimen.tap_nfc_guide_left_hand_width)*4/5);
                int height = (int) getResources().getDimension(R.dimen.tap_nfc_guide_view_height);
                int translationY = (int)getResources().getDimension(detectionZoneTransitionYId) - height/15;

                View rightHandWithCellphone = groups[currenSceneIndex].findViewById(R.id.right_hand_with_cellphone);
                // The right hand pivots at half its width and the view height down before tilting
                // −3°; the left hand pivots at its centre, turns 5° and moves by the offsets
                // above.
                rightHandWithCellphone.setPivotX(getResources().getDimension(R.dimen.tap_nfc_guide_right_hand_width)/2f);
                rightHandWithCellphone.setPivotY(getResources().getDimension(R.dimen.tap_nfc_guide_view_height));
                rightHandWithCellphone.setRotation(-3f);
                View leftHand = groups[currenSceneIndex].findViewById(R.id.left_hand);
                leftHand.setPivotX(getResources().getDimension(R.dimen.tap_nfc_guide_left_hand_width)/2f);
                leftHand.setPivotY(getResources().getDimension(R.dimen.tap_nfc_guide_left_hand_height)/2f);
                leftHand.setRotation(5f);
                leftHand.setTranslationX(translationX);
                leftHand.setTranslationY(translationY);
                scenes[currenSceneIndex] = new Scene(this, groups[currenSceneIndex]);
                // Translation and rotation transitions animate the hands from the copied previous
                // state, both over 800 ms.
                TransitionSet transitionSet = new TransitionSet();
                transitionSet.addTransition(new TranslationTransition());
                transitionSet.addTransition(new RotationTransition());
                transitionSet.setDuration(800);
                transitionSet.addListener(transitionListener);
                transitions[currenSceneIndex] = transitionSet;
                break;
            case 3:
                // Signals are looked up inside the chosen detection zone; scenes 3, 4 and 5 each
                // show exactly one of the three, fading over 300 ms.
                groups[currenSceneIndex].findViewById(detectionZoneId).findViewById(signalOneId).setVisibility(VISIBLE);
                groups[currenSceneIndex].findViewById(detectionZoneId).findViewById(signalTwoId).setVisibility(INVISIBLE);
                groups[currenSceneIndex].findViewById(detectionZoneId).findViewById(signalThreeId).setVisibility(INVISIBLE);
                scenes[currenSceneIndex] = new Scene(this, groups[currenSceneIndex]);
                Fade fade3 = new Fade();
                fade3.setDuration(300);
                fade3.addListener(transitionListener);
                transitions[currenSceneIndex] = fade3;
                break;
            case 4:
                groups[currenSceneIndex].findViewById(detectionZoneId).findViewById(signalOneId).setVisibility(INVISIBLE);
                groups[currenSceneIndex].findViewById(detectionZoneId).findViewById(signalTwoId).setVisibility(VISIBLE);
                groups[currenSceneIndex].findViewById(detectionZoneId).findViewById(signalThreeId).setVisibility(INVISIBLE);
                scenes[currenSceneIndex] = new Scene(this, groups[currenSceneIndex]);
                Fade fade4 = new Fade();
                fade4.setDuration(300);
                fade4.addListener(transitionListener);
                transitions[currenSceneIndex] = fade4;
                break;
            case 5:
                groups[currenSceneIndex].findViewById(detectionZoneId).findViewById(signalOneId).setVisibility(INVISIBLE);
                groups[currenSceneIndex].findViewById(detectionZoneId).findViewById(signalTwoId).setVisibility(INVISIBLE);
                groups[currenSceneIndex].findViewById(detectionZoneId).findViewById(signalThreeId).setVisibility(VISIBLE);
                scenes[currenSceneIndex] = new Scene(this, groups[currenSceneIndex]);
                Fade fade5 = new Fade();
                fade5.setDuration(300);
                fade5.addListener(transitionListener);
                transitions[currenSceneIndex] = fade5;
                // Reset to -1 so the listener's increment lands on index 0 of loopSequence.
                stepIndex = -1;
                break;
        }
        // Runs the transition from the current content to this scene; its listener fires on end
        // and schedules the next step.
        TransitionManager.go(scenes[currenSceneIndex], transitions[currenSceneIndex]);
    }

    /**
     * Multiplies each listed view's layout width, height and translation by scale, truncating
     * sizes to int (45 × 2.5 = 112.5 becomes 112). Each call scales the current values again, so a
     * tree must pass through here only once; the constructor and createScene each pass a freshly
     * inflated tree.
     */
    public final void scaleViews(View view) {
        View[] views = {
                (FrameLayout)view.findViewById(R.id.tap_nfc_guide),
                (FrameLayout)view.findViewById(R.id.right_hand_with_cellphone),
                (FrameLayout)view.findViewById(R.id.detection_zone_top),
                (FrameLayout)view.findViewById(R.id.detection_zone_middle),
                (FrameLayout)view.findViewById(R.id.detection_zone_middle_nfc_position_not_stored),
                (FrameLayout)view.findViewById(R.id.detection_zone_bottom),
                (ImageView)view.findViewById(R.id.left_hand),
                (ImageView)view.findViewById(R.id.right_hand),
                (ImageView)view.findViewById(R.id.cellphone),
                (ImageView)view.findViewById(R.id.signal_top_1_white),
                (ImageView)view.findViewById(R.id.signal_top_2_white),
                (ImageView)view.findViewById(R.id.signal_top_3_white),
                (ImageView)view.findViewById(R.id.signal_middle_1_white),
                (ImageView)view.findViewById(R.id.signal_middle_2_white),
                (ImageView)view.findViewById(R.id.signal_middle_3_white),
                (ImageView)view.findViewById(R.id.signal_middle_1_blue),
                (ImageView)view.findViewById(R.id.signal_middle_2_blue),
                (ImageView)view.findViewById(R.id.signal_middle_3_blue),
                (ImageView)view.findViewById(R.id.signal_bottom_1_white),
                (ImageView)view.findViewById(R.id.signal_bottom_2_white),
                (ImageView)view.findViewById(R.id.signal_bottom_3_white),
        };
        for (int i = 0; i < views.length; i++) {
            View scaleView = views[i];
            scaleView.getLayoutParams().width = (int) (scaleView.getLayoutParams().width * scale);
            scaleView.getLayoutParams().height = (int) (scaleView.getLayoutParams().height * scale);
            scaleView.setTranslationX(scaleView.getTranslationX() * scale);
            scaleView.setTranslationY(scaleView.getTranslationY() * scale);
        }
    }

    /**
     * Starts the guide for a position: steps 0, 1 and 2 load top, middle or bottom with a stored
     * position and build scene 0 straight away; -1 loads middle without a stored position and
     * posts a step after 1000 ms, kept in pendingStep; other values do nothing.
     */
    public final void playStep(int step) {
        switch (step) {
            case 0:
                loadPositionIds("top", true);
                createScene(forwardSequence[0]);
                break;
            case 1:
                loadPositionIds("middle", true);
                createScene(forwardSequence[0]);
                break;
            case 2:
                loadPositionIds("bottom", true);
                createScene(forwardSequence[0]);
                break;
            case -1:
                loadPositionIds("middle", false);
                postDelayed(pendingStep = new com.alipay.iap.android.loglite.q.a(this, 23), 1000);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the listener from every built transition before ending them, so the ends forced by
     * endTransitions do not post a new step; the pending step is then cancelled so nothing resumes
     * the chain.
     */
    public final void stopTransitions() {
        for (Transition transition : transitions) {
            if (transition != null) {
                transition.removeListener(transitionListener);
            }
        }
        // Removes only this view's pending step; the window's handler also carries other views'
        // posts and redraws.
        removeCallbacks(pendingStep);
        TransitionManager.endTransitions(this);
    }
    
}
