package com.alipay.iap.android.loglite.a6;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUContract;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kotlin Function2 adapter. Case 0 shows messages and the other cases show an error; every call
 * returns Unit.
 */
public final class KycSetupMessageAction implements Function2 {
    public final int type;
    public final KycSetupATUPresenter presenter;

    public KycSetupMessageAction(KycSetupATUPresenter kycSetupATUPresenter, int type) {
        this.type = type;
        this.presenter = kycSetupATUPresenter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (type) {
            case 0:
                String[] strArr = (String[]) obj;
                Integer num = (Integer) obj2;
                KycSetupATUContract.View kycSetupATUContract$View = presenter.view;
                // A non-null array is shown as is, and its resource id argument is ignored.
                if (strArr != null) {
                    ((KycSetupATUActivity) kycSetupATUContract$View).showMessages(strArr);
                } else {
                    // No messages given: fall back to the string resource
                    String[] strArr2 = new String[1];
                    // On this path num must be non-null, or unboxing throws NullPointerException.
                    // The single resource string is wrapped in a one-element array.
                    String string = ((KycSetupATUActivity) kycSetupATUContract$View).getString(num.intValue());
                    strArr2[0] = string;
                    ((KycSetupATUActivity) kycSetupATUContract$View).showMessages(strArr2);
                }
                break;
            default:
                Integer num2 = (Integer) obj;
                String str = (String) obj2;
                presenter.getClass();
                ((KycSetupATUActivity) presenter.view).showError(num2.intValue(), str);
                break;
        }
        return unit;
    }
}
