/*
 * Consumer that passes a callback value on to the FragmentManager. actionType decides how obj is
 * read: 0 as a Configuration, 1 as an Integer, 2 as a MultiWindowModeChangedInfo and any other
 * value as a PictureInPictureModeChangedInfo. Every branch calls nothing further when P() on the
 * manager returns false. Otherwise it forwards the value with a false flag.
 */
package com.alipay.iap.android.loglite.fragmentconfig;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentConfigConsumer implements Consumer {

    public final int actionType;
    public final FragmentManager fragmentManager;

    public FragmentConfigConsumer(FragmentManager fragmentManager, int actionType) {
        this.actionType = actionType;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void accept(Object obj) {
        switch (actionType) {
            case 0:
                // obj must have the type matching actionType, or the cast throws
                // ClassCastException.
                Configuration configuration = (Configuration) obj;
                if (this.fragmentManager.P()) {
                    this.fragmentManager.i(false, configuration);
                }
                break;
            case 1:
                Integer num = (Integer) obj;
                // Only the value 80 is forwarded; any other Integer is dropped even when P()
                // holds, and a null Integer would throw on intValue.
                if (this.fragmentManager.P() && num.intValue() == 80) {
                    this.fragmentManager.m(false);
                }
                break;
            case 2:
                MultiWindowModeChangedInfo info = (MultiWindowModeChangedInfo)obj;
                if (this.fragmentManager.P()) {
                    this.fragmentManager.n(info.a, false);
                }
                break;
            default:
                PictureInPictureModeChangedInfo picInfo = (PictureInPictureModeChangedInfo) obj;
                if (this.fragmentManager.P()) {
                    this.fragmentManager.s(picInfo.a, false);
                }
                break;
        }
    }
}
