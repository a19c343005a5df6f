/*
 * Adapts two-argument Kotlin callbacks to the KYC setup screen, picking by type: type 0 shows a
 * list of messages, and any other type shows an error code and message. Both paths cast the
 * presenter's view to KycSetupATUActivity and return Unit.INSTANCE, as a Kotlin Function2 expects.
 */
package com.alipay.iap.android.loglite.a6;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUContract;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KycSetupMessageAction implements Function2 {
    public final int type;
    public final KycSetupATUPresenter presenter;

    public KycSetupMessageAction(KycSetupATUPresenter kycSetupATUPresenter, int type) {
        this.type = type;
        this.presenter = kycSetupATUPresenter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (type) {
            case 0:
                // Type 0 takes a nullable String array first and a resource id second; the array
                // wins when present.
                String[] messages = (String[]) obj;
                Integer messageRes = (Integer) obj2;
                KycSetupATUContract.View view = presenter.view;
                if (messages != null) {
                    ((KycSetupATUActivity) view).showMessages(messages);
                } else {
                    // No messages given: fall back to the string resource
                    // On this path messageRes must be non-null, or unboxing throws NullPointerException.
                    // The single resource string is wrapped in a one-element array.
                    String text = ((KycSetupATUActivity) view).getString(messageRes.intValue());
                    ((KycSetupATUActivity) view).showMessages(new String[]{text});
                }
                break;
            default:
                // Other types take an Integer code, unboxed so it must be non-null, and a message
                // string.
                Integer code = (Integer) obj;
                String message = (String) obj2;
                presenter.getClass();
                ((KycSetupATUActivity) presenter.view).showError(code.intValue(), message);
                break;
        }
        // Kotlin callers of Function2 expect a value even for side-effect-only callbacks, so Unit
        // is returned on each path.
        return Unit.INSTANCE;
    }
}
