package com.thoughtworks.ezlink.workflows.alipay.qrcode

import dagger.Module

/** Gives the component the screen. */
@Module
class QrCodeModule {
    lateinit var view: QrCodeContract.View
}
