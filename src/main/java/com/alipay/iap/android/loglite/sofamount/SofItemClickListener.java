/*
 * Click listener for a source-of-funds row that passes the holder's sofEntity to the holder's
 * OnClickSOFListener; both modes behave the same.
 */
package com.alipay.iap.android.loglite.sofamount;

import android.view.View;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFItemViewHolder;

public final class SofItemClickListener implements View.OnClickListener {
    public final int mode;
    public final SOFItemViewHolder holder;

    public SofItemClickListener(SOFItemViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                // The listener and entity are read at click time, so values set on the holder
                // after binding are used. With no listener set, the click is ignored.
                SOFItemViewHolder.OnClickSOFListener onClickSOFListener = holder.clickListener;
                if (onClickSOFListener == null) break;
                onClickSOFListener.onSofClick(holder.sofEntity);
                break;
            }
            case 0: {
                SOFItemViewHolder.OnClickSOFListener onClickSOFListener = holder.clickListener;
                if (onClickSOFListener == null) break;
                onClickSOFListener.onSofClick(holder.sofEntity);
            }
        }
    }
}
