/*
 * Routes an emitted request to one DataSource call chosen by mode. It returns whatever that call
 * returns, so the result can be chained in a stream.
 */
package com.alipay.iap.android.loglite.abtreload;

import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.atu.AtuSOFRequest;
import com.thoughtworks.ezlink.models.notification.NotificationServiceRegisterRequest;

import io.reactivex.functions.Function;

public final class DataSourceRequestMapper implements Function {
    public final int mode;
    public final DataSource dataSource;

    public DataSourceRequestMapper(DataSource dataSource, int mode) {
        this.mode = mode;
        this.dataSource = dataSource;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                // Modes 0 and 2 make the same call. The emitted object must match the cast for its
                // mode, or a ClassCastException ends this stream step.
                return dataSource.applyEZReloadWithoutKyc((ApplyEZReloadRequest) obj);
            case 1:
                return dataSource.applyAbtAtuUpdate((ApplyEZReloadRequest) obj);
            case 2:
                return dataSource.applyEZReloadWithoutKyc((ApplyEZReloadRequest) obj);
            case 3:
                return dataSource.atuSOF2((AtuSOFRequest) obj);
            default:
                // Any mode above 3 lands here and registers for notifications.
                return dataSource.registerNotificationService((NotificationServiceRegisterRequest) obj);
        }
    }
}
