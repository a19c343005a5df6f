package com.thoughtworks.ezlink.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputLayout
import com.thoughtworks.ezlink.R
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

    /**
     * By default the dialog shows getLayoutId() (its views bound) under the title; confirm runs
     * checkData and leaves closing to it, and init runs once the dialog is shown.
     */
    open fun getCustomDialog(): Dialog {
        val view = layoutInflater.inflate(getLayoutId(), null)
        ButterKnife.bind(this, view)
        val dialog = AlertDialog.Builder(requireContext()).setTitle(getTitleResId()).setView(view)
            .setPositiveButton(R.string.confirm, null).setNegativeButton(R.string.cancel, null).create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { checkData() }
            onInputsReady()
            init()
        }
        configureDialog(dialog)
        return dialog
    }

    abstract fun getTitleResId(): Int

    open fun onInputsReady() {}

    open fun submitData() {}

    open fun setConfirmEnabled(enabled: Boolean) {}

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    /** Each input with the layout that shows its error. */
    val inputLayouts = HashMap<android.widget.EditText?, TextInputLayout?>()

    val disposables: CompositeDisposable get() = compositeDisposable

    open fun getLayoutId(): Int = 0

    open fun init() {}

    open fun configureDialog(dialog: Dialog) {}

    open fun checkData() {}

    fun setConfirmButtonEnabled(enabled: Boolean) {
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
    }

    companion object {
        const val CLINIT_TRIGGER = 0
    }

    /** Clears the errors shown on the inputs, before the request is sent again. */
    fun resetRequest() = inputLayouts.values.forEach { it?.error = null }

    /** Checks the inputs, which sends the request when they pass. */
    fun sendRequest() = checkData()

    /** Sends the request without the checks. */
    fun onActionClick() = submitData()
}
