/*
 * Stand-in for the stepstone material stepper (com.stepstone.stepper:material-stepper, not served by any
 * registry): the stepper view. A pager (no swiping) shows the adapter's step fragments; a bottom bar has
 * Back, Next and Complete. Next/Complete verify the current step, a BlockingStep gets a callback and moves
 * on when it calls it; Complete ends in StepperListener.onCompleted.
 */
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.stepstone.stepper.adapter.StepAdapter;
import com.stepstone.stepper.internal.type.AbstractStepperType;
import com.stepstone.stepper.internal.widget.RightNavigationButton;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();

        StepperListener NULL = new StepperListener() {
            @Override
            public void onCompleted(View completeButton) {
            }

            @Override
            public void onError(VerificationError verificationError) {
            }

            @Override
            public void onStepSelected(int newStepPosition) {
            }

            @Override
            public void onReturn() {
            }
        };
    }

    public abstract class AbstractOnButtonClickedCallback {
        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    public class OnNextClickedCallback extends AbstractOnButtonClickedCallback {
        public void goToNextStep() {
            if (mCurrentStepPosition >= mStepAdapter.getCount() - 1) return;
            mCurrentStepPosition++;
            onUpdate(mCurrentStepPosition, true);
        }
    }

    public class OnCompleteClickedCallback extends AbstractOnButtonClickedCallback {
        public void complete() {
            invalidateCurrentPosition();
            mListener.onCompleted(mCompleteNavigationButton);
        }
    }

    public class OnBackClickedCallback extends AbstractOnButtonClickedCallback {
        public void goToPrevStep() {
            if (mCurrentStepPosition <= 0) return;
            mCurrentStepPosition--;
            onUpdate(mCurrentStepPosition, true);
        }
    }

    // The members below are private in the library; they are public here so that code written
    // against them can reach them under the same names.
    public final RightNavigationButton mCompleteNavigationButton;
    public AbstractStepperType mStepperType;
    public StepperListener mListener = StepperListener.NULL;

    private final ViewPager mPager;
    private final Button mBackNavigationButton;
    private final RightNavigationButton mNextNavigationButton;
    private final LinearLayout mStepNavigation;
    private StepAdapter mStepAdapter;
    private int mCurrentStepPosition;
    /**
     * Nothing in this stub ever sets this flag, so it stays false and going back always clears the
     * current step's error, unlike the library, where setShowErrorStateOnBackEnabled or the XML
     * attribute can keep it.
     */
    private boolean mShowErrorStateOnBackEnabled;

    public StepperLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to LinearLayout, and this stub reads none of the stepper's own XML
     * attributes, unlike the library, which reads its type, colours and button labels from them.
     */
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPager = new ViewPager(context) {
            // steps change only through the navigation, never by swiping
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return false;
            }
        };
        mPager.setId(R.id.ms_stepPager);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mStepNavigation = new LinearLayout(context);
        mBackNavigationButton = new Button(context);
        mBackNavigationButton.setText("Back");
        mNextNavigationButton = new RightNavigationButton(context);
        mNextNavigationButton.setText("Next");
        mCompleteNavigationButton = new RightNavigationButton(context);
        mCompleteNavigationButton.setText("Complete");
        mStepNavigation.addView(mBackNavigationButton);
        mStepNavigation.addView(mNextNavigationButton);
        mStepNavigation.addView(mCompleteNavigationButton);
        addView(mStepNavigation, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBackNavigationButton.setOnClickListener(v -> onBackClicked());
        mNextNavigationButton.setOnClickListener(v -> onNext());
        mCompleteNavigationButton.setOnClickListener(v -> onComplete());

        // "none" type: no indicator to draw, it only keeps the step errors
        mStepperType = new AbstractStepperType(this) {
            // The type here is always this one: it draws no indicator, whatever the layout asks
            // for, unlike the library, which builds dots, a progress bar or tabs from the layout's
            // stepper type.
            @Override
            public void onStepSelected(int newStepPosition, boolean userTriggeredChange) {
            }
        };
    }

    public void setListener(StepperListener listener) {
        this.mListener = listener;
    }

    public StepAdapter getAdapter() {
        return mStepAdapter;
    }

    public void setAdapter(StepAdapter stepAdapter) {
        this.mStepAdapter = stepAdapter;
        mPager.setAdapter(stepAdapter.getPagerAdapter());
        // so that the step fragments exist before the first onUpdate
        mPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onUpdate(mCurrentStepPosition, false);
            }
        });
    }

    public int getCurrentStepPosition() {
        return mCurrentStepPosition;
    }

    public void setCurrentStepPosition(int currentStepPosition) {
        if (currentStepPosition < mCurrentStepPosition) updateErrorFlagWhenGoingBack();
        mCurrentStepPosition = currentStepPosition;
        onUpdate(currentStepPosition, true);
    }

    public void setShowBottomNavigation(boolean showBottomNavigation) {
        mStepNavigation.setVisibility(showBottomNavigation ? VISIBLE : GONE);
    }

    public void setCompleteButtonEnabled(boolean enabled) {
        mCompleteNavigationButton.setEnabled(enabled);
    }

    public boolean isShowErrorStateOnBackEnabled() {
        return mShowErrorStateOnBackEnabled;
    }

    /** Same as clicking Next, or Complete on the last step: the current step is verified first. */
    public void proceed() {
        if (isLastPosition(mCurrentStepPosition)) onComplete();
        else onNext();
    }

    /** Same as clicking Back. */
    public void onBackClicked() {
        Step step = findCurrentStep();
        updateErrorFlagWhenGoingBack();
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onBackClicked(callback);
        else callback.goToPrevStep();
    }

    public void onNext() {
        Step step = findCurrentStep();
        if (verifyCurrentStep(step)) {
            invalidateCurrentPosition();
            return;
        }
        OnNextClickedCallback callback = new OnNextClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onNextClicked(callback);
        else callback.goToNextStep();
    }

    private void onComplete() {
        Step step = findCurrentStep();
        if (verifyCurrentStep(step)) {
            invalidateCurrentPosition();
            return;
        }
        OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
        if (step instanceof BlockingStep) ((BlockingStep) step).onCompleteClicked(callback);
        else callback.complete();
    }

    private boolean isLastPosition(int position) {
        return position == mStepAdapter.getCount() - 1;
    }

    private Step findCurrentStep() {
        return mStepAdapter.findStep(mCurrentStepPosition);
    }

    private void updateErrorFlagWhenGoingBack() {
        mStepperType.setError(mCurrentStepPosition,
                mShowErrorStateOnBackEnabled ? mStepperType.getErrorAtPosition(mCurrentStepPosition) : null);
    }

    private void invalidateCurrentPosition() {
        mStepperType.onStepSelected(mCurrentStepPosition, false);
    }

    private boolean verifyCurrentStep(Step step) {
        VerificationError error = step == null ? null : step.verifyStep();
        if (error != null) {
            step.onError(error);
            mListener.onError(error);
        }
        mStepperType.setError(mCurrentStepPosition, error);
        return error != null;
    }

    private void onUpdate(int newStepPosition, boolean userTriggeredChange) {
        mPager.setCurrentItem(newStepPosition);
        boolean isLast = isLastPosition(newStepPosition);
        boolean isFirst = newStepPosition == 0;
        StepViewModel viewModel = mStepAdapter.getViewModel(newStepPosition);
        mBackNavigationButton.setVisibility(isFirst ? GONE : VISIBLE);
        mNextNavigationButton.setVisibility(isLast ? GONE : VISIBLE);
        mCompleteNavigationButton.setVisibility(isLast ? VISIBLE : GONE);
        CharSequence label = viewModel.getEndButtonLabel();
        if (isLast) mCompleteNavigationButton.setText(label == null ? "Complete" : label);
        else mNextNavigationButton.setText(label == null ? "Next" : label);
        mStepperType.onStepSelected(newStepPosition, userTriggeredChange);
        mListener.onStepSelected(newStepPosition);
        Step step = mStepAdapter.findStep(newStepPosition);
        if (step != null) step.onSelected();
    }
}
