package com.thoughtworks.ezlink.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * A dialog whose confirm sends a request: the subclass gives the dialog (getCustomDialog), fills
 * its inputs once they exist (onInputsReady) and sends on confirm (submitData). Requests run on the
 * graph's data source and schedulers; those still running end with the dialog.
 */
abstract class NetworkRequestDialogFragment : DialogFragment() {
    lateinit var dataSource: DataSource
    lateinit var schedulerProvider: BaseSchedulerProvider
    val compositeDisposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = (context.applicationContext as TalriTixApplication).appComponent
        dataSource = appComponent.dataSource()
        schedulerProvider = appComponent.schedulerProvider()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = getCustomDialog()

    abstract fun getCustomDialog(): Dialog

    abstract fun getTitleResId(): Int

    open fun onInputsReady() {}

    open fun submitData() {}

    open fun setConfirmEnabled(enabled: Boolean) {}

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    companion object {
        const val CLINIT_TRIGGER = 0
    }
}
