/*
 * Hosts the free card value protection flow and acts as the view side of its presenter. onCreate
 * builds an FWDPresenter by hand from app-level dependencies, registers a back stack listener, and
 * picks the plain or modal toolbar from the "arg_modal" intent extra. The presenter subscribes in
 * onStart and unsubscribes in onStop. addActivatedFragment and showTermsDialog are called from
 * outside, showTermsDialog by FWDDescFragment, to show the activated screen once and to confirm
 * terms before a submit action runs.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;


public class FWDActivity extends BaseActivity implements FWDContract.View {
    public static final int defaultValue = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_modal)
    Toolbar modalToolbar;

    @BindView(R.id.space)
    View space;

    /**
     * Assigned in onCreate; onStart and onStop cast it to FWDPresenter, so it must hold that type.
     */
    public FWDContract.Presenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3rd_party);

        ButterKnife.bind(this);


        // Builds the presenter the way a generated component would, taking each dependency from
        // the application's AppComponent.
        DaggerFWDComponent.Builder builder = new DaggerFWDComponent.Builder();
        AppComponent applicationComponent = ((TalriTixApplication) getApplicationContext()).appComponent;
        builder.appComponent = applicationComponent;
        FWDModule fwdModule = new FWDModule();
        // The module's view is this activity, so the presenter calls back into this screen.
        fwdModule.view = this;
        builder.module = fwdModule;
        FWDModule module = builder.module;
        AppComponent appComponent = builder.appComponent;
        AccountUtil accountUtil = appComponent.accountUtil();
        // Preconditions.checkNotNull throws a NullPointerException, so a missing dependency fails
        // here during creation and not later inside the presenter.
        Preconditions.checkNotNull(accountUtil);
        BaseSchedulerProvider schedulerProvider = appComponent.schedulerProvider();
        Preconditions.checkNotNull(schedulerProvider);
        DataSource dataSource = appComponent.dataSource();
        Preconditions.checkNotNull(dataSource);
        FWDContract.View fwdView = module.view;
        Preconditions.checkNotNull(fwdView);
        EventBus eventBus = appComponent.eventBus();
        Preconditions.checkNotNull(eventBus);
        FWDPresenter fwdPresenter = new FWDPresenter();
        fwdPresenter.accountUtil = accountUtil;
        fwdPresenter.schedulerProvider = schedulerProvider;
        fwdPresenter.dataSource = dataSource;
        fwdPresenter.view = fwdView;
        fwdPresenter.eventBus = eventBus;
        // Each activity instance gets its own CompositeDisposable for the presenter's
        // subscriptions.
        fwdPresenter.disposables = new CompositeDisposable();
        this.presenter = fwdPresenter;


        FragmentManager fragmentManager = getSupportFragmentManager();

        // listen to fragment back stack change
        com.alipay.iap.android.loglite.fwd.FWDBackStackListener backStackListener = new com.alipay.iap.android.loglite.fwd.FWDBackStackListener(this);
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this,
                R.color.talritix_status_bar_dark_blue));

        // The "arg_modal" extra is read again wherever it is needed and defaults to false when
        // absent.
        boolean modal = getIntent().getBooleanExtra("arg_modal", false);
        // Modal mode swaps in the modal toolbar with an empty title and hides the spacer;
        // otherwise the regular toolbar shows the screen title.
        if (modal) {
            toolbar.setVisibility(View.GONE);
            modalToolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(modalToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle("");
            space.setVisibility(View.GONE);
        } else {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(R.string.label_free_card_value_protection);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        ((FWDPresenter) presenter).subscribe();

    }

    @Override
    public final void onStop() {
        ((FWDPresenter) presenter).unsubscribe();
        super.onStop();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // In modal mode Up closes the whole activity; otherwise it behaves like Back, which first
        // pops the fragment back stack.
        if (item.getItemId() == android.R.id.home) {
            boolean modal = getIntent().getBooleanExtra("arg_modal", false);
            if (modal) {
                finish();
            } else {
                onBackPressed();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void addActivatedFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lookup makes the method idempotent: once the fragment is present under
        // "FWDActivatedFragment", later calls do nothing.
        Fragment existing = fragmentManager.findFragmentByTag("FWDActivatedFragment");
        if (existing == null) {
            boolean modal = getIntent().getBooleanExtra("arg_modal", false);
            Bundle arguments = new Bundle();
            // The action button is shown only when the activity is not modal, so "arg_modal" true
            // gives "arg_with_action_button" false.
            arguments.putBoolean("arg_with_action_button", !modal);
            Fragment fragment = new FWDActivatedFragment();
            fragment.setArguments(arguments);
            UiUtils.replaceFragment(fragmentManager,
                    fragment,
                    R.id.frame_container, "FWDActivatedFragment");

        }
    }

    /**
     * The acceptListener runs only when the user taps the agree button; cancel has no listener and
     * only dismisses the dialog.
     */
    public final void showTermsDialog(DialogInterface.OnClickListener acceptListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_agree_and_activate);
        builder.setMessage(R.string.confirm_fwd_terms);
        builder.setPositiveButton(R.string.agree, acceptListener);
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // The dialog is shown first so that its message view exists when it is looked up below.
        dialog.show();
        TextView message = dialog.findViewById(android.R.id.message);
        // The same message string is loaded again and rendered as HTML with clickable links,
        // replacing the plain text set by setMessage; a null link color is passed.
        String messageText = message.getContext().getString(R.string.confirm_fwd_terms);
        Integer linkColor = null;
        // Link clicks go to FwdTermsLinkClickListener, which gets the selector 7, this activity
        // and the dialog.
        com.alipay.iap.android.loglite.m1.FwdTermsLinkClickListener actionHandler = new com.alipay.iap.android.loglite.m1.FwdTermsLinkClickListener(7, this, dialog);
        UiUtils.setHtmlTextWithLinks(message, messageText, linkColor, actionHandler, true);
    }

}
