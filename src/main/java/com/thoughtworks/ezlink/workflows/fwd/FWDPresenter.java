/*
 * Decides which FWD fragment fills the activity's container, and sends activation requests.
 * subscribe shows the activated fragment to a user who already has card protection, and otherwise
 * shows the description fragment with its action button. activate and activateV2 build the legacy
 * request or the newer one, and both go through submit. submit shows progress and runs the call;
 * on success it posts FWDStatusChanged and switches to the activated fragment, and on error it
 * hides progress and shows a toast. The view must be an FWDActivity, since subscribe and submit
 * both cast it.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.os.Bundle;
import android.widget.Toast;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.FwdActiveRequest;
import com.thoughtworks.ezlink.models.FwdActiveRequestV2;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Card value protection (FWD): shows the activated page when the user already has it, else the
 * description with its activation form; activation goes to the server, then the activated page.
 */
public class FWDPresenter implements FWDContract.Presenter {
    public AccountUtil accountUtil;
    public DataSource dataSource;
    /**
     * Owns the in-flight activation calls. unsubscribe clears it, which disposes them so their
     * callbacks no longer run.
     */
    public CompositeDisposable disposables;
    public EventBus eventBus;
    public BaseSchedulerProvider schedulerProvider;
    public FWDContract.View view;

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void attach() {
    }

    @Override
    public void detach() {
    }

    public final void subscribe() {
        FWDActivity activity = (FWDActivity) view;
        // A fragment already present, such as one the fragment manager restored after recreation,
        // is kept instead of being replaced.
        if (activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) != null) {
            return;
        }
        if (accountUtil.buildUserEntity().isCardProtection()) {
            activity.addActivatedFragment();
        } else {
            Bundle arguments = new Bundle();
            arguments.putBoolean("arg_with_action_button", true);
            FWDDescFragment fragment = new FWDDescFragment();
            fragment.setArguments(arguments);
            UiUtils.replaceFragment(activity.getSupportFragmentManager(), fragment, R.id.frame_container, "FWDDescFragment");
        }
    }

    public final void unsubscribe() {
        disposables.clear();
    }

    public final void activate(String nric, boolean email, boolean sms, boolean phone) {
        FwdActiveRequest request = new FwdActiveRequest();
        request.nricFin = nric;
        request.isFwdEmail = email;
        request.isFwdSms = sms;
        request.isFwdPhone = phone;
        submit(dataSource.forwardActivate(request));
    }

    public final void activateV2(String nric, String birthday, String address, boolean email, boolean sms, boolean phone) {
        FwdActiveRequestV2 request = new FwdActiveRequestV2();
        request.nricFin = nric;
        request.birthday = birthday;
        request.address = address;
        request.isFwdEmail = email;
        request.isFwdSms = sms;
        request.isFwdPhone = phone;
        submit(dataSource.forwardActivateV2(request));
    }

    private void submit(Single<?> call) {
        final FWDActivity activity = (FWDActivity) view;
        UiUtils.setProgressVisible(activity, true);
        // Work runs on the io scheduler and results come back on the ui scheduler, so both
        // callbacks may touch views.
        disposables.add(call.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(result -> {
                    UiUtils.setProgressVisible(activity, false);
                    eventBus.subject.onNext(new FWDStatusChanged());
                    activity.addActivatedFragment();
                }, error -> {
                    UiUtils.setProgressVisible(activity, false);
                    // The lambda shows whatever message handleError passes it as a long toast.
                    ErrorUtils.handleError(error,
                            message -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
                }));
    }
}
