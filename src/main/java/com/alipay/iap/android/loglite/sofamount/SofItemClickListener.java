package com.alipay.iap.android.loglite.sofamount;

import android.view.View;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFItemViewHolder;

/**
 * Forwards a row click to the holder's clickListener with the holder's sofEntity. Both mode
 * branches behave the same. Both fields are read at click time, and a null listener makes the
 * click a no-op.
 */
public final class SofItemClickListener implements View.OnClickListener {
    public final int mode;
    public final SOFItemViewHolder holder;

    public SofItemClickListener(SOFItemViewHolder sOFItemViewHolder, int n) {
        this.mode = n;
        this.holder = sOFItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        SOFItemViewHolder sOFItemViewHolder = this.holder;
        switch (n) {
            default: {
                SOFItemViewHolder.OnClickSOFListener onClickSOFListener = sOFItemViewHolder.clickListener;
                if (onClickSOFListener == null) break;
                onClickSOFListener.onSofClick(sOFItemViewHolder.sofEntity);
                break;
            }
            case 0: {
                SOFItemViewHolder.OnClickSOFListener onClickSOFListener = sOFItemViewHolder.clickListener;
                if (onClickSOFListener == null) break;
                onClickSOFListener.onSofClick(sOFItemViewHolder.sofEntity);
            }
        }
    }
}
