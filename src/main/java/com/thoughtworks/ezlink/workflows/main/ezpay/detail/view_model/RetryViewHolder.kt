/*
 * Holds a retry row whose layout id the caller supplies, and exposes only the view with id retry
 * as a nullable ButterKnife field.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailAdapter

import kotlin.jvm.JvmField

import org.jetbrains.annotations.Nullable

class RetryViewHolder(layoutId: Int, inflater: LayoutInflater, container: ViewGroup?) :
    EZPayDetailAdapter.BaseViewHolder(layoutId, inflater, container) {
    @JvmField
    @BindView(R.id.retry)
    @Nullable
    var retry: View? = null
}
