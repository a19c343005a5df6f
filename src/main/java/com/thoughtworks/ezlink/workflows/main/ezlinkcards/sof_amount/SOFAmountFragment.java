package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.widget.SmallTalritixCardView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.amount.AddDdaOptionDialog;
import com.thoughtworks.ezlink.workflows.main.simplygo.ScreenType;
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofChooseView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Top-up amount and source-of-funds screen. SOFAmountPresenter drives the views below; the fragment
 * answers the add-source choice dialog.
 */
public class SOFAmountFragment extends Fragment implements SOFAmountContract.SOFAmountView, AddDdaOptionDialog.Callback {
    public SOFAmountContract.Presenter presenter;
    public FirebaseHelper analyticsHelper;
    public ActivityResultLauncher<Intent> addDdaSofLauncher;
    public SmallTalritixCardView smallCardView;
    public SofChooseView sofChooseView;
    public RecyclerView topUpRecyclerView;
    public View multipleCheckboxLayout;
    public CheckBox multipleCheckbox;
    public View nextButton;
    public View contentPage;
    public View retryPage;

    /** A failed load hides the content and offers the retry page. */
    @Override
    public void showRetryPage(Object code, Object message) {
        new SOFAmountViewAction(this, 0).apply(code, message);
    }

    @Override
    public void showError(Object code, Object message) {
        new SOFAmountViewAction(this, 1).apply(code, message);
    }

    /** A bank card is added on the add bank card screen. */
    @Override
    public void onAddNewCard() {
        analyticsHelper.logSimpleEvent("Auto Topup setup");
        SwitchToSPLActivity.Companion.launch(getContext(), ScreenType.ADD_BANK_CARD.name());
    }

    /** Direct debit: the server's DDA limit is checked before the DDA setup screen opens. */
    @Override
    public void onAddNewDda() {
        SOFAmountPresenter sofAmountPresenter = (SOFAmountPresenter) presenter;
        sofAmountPresenter.dataSource.checkDdaLimitation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SOFAmountPresenter.DdaLimitationObserver(sofAmountPresenter));
    }
}
