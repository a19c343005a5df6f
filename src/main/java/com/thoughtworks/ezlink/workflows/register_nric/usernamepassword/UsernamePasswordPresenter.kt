/*
 * Holds the form's validation state and decides when Next is enabled, working directly on the
 * fragment's views through a cast of the view. It shares the sign-up entity with the fragment.
 * fillFields must turn null values into empty strings before validateNric matches the NRIC,
 * because Pattern.matcher throws on null.
 */
package com.thoughtworks.ezlink.workflows.register_nric.usernamepassword

import android.text.TextUtils

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider

import io.reactivex.disposables.CompositeDisposable

import java.util.regex.Pattern

class UsernamePasswordPresenter(val view: UsernamePasswordContract.View,
                                val dataSource: DataSource,
                                val schedulerProvider: BaseSchedulerProvider,
                                val userEntity: UserEntity?) : UsernamePasswordContract.Presenter {
    /**
     * The observer's onSubscribe fills this, and unsubscribe clears it when the view is destroyed.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Whole-string match: one of S, T, F, G or M, then seven digits, then a capital letter. For
     * example, S0000000A passes, while s0000000a and S000000A fail.
     */
    private val nricPattern: Pattern = Pattern.compile("[STFGM]\\d{7}[A-Z]")
    var isNricValid: Boolean = false
    var isPasswordValid: Boolean = false

    override fun unsubscribe() {
        disposables.clear()
    }

    fun fillFields() {
        val signUpInfo = userEntity!!

        // A stored value is copied into the field, and a missing one becomes an empty string, so
        // later reads never see null.
        signUpInfo.nricOrFin?.apply {
            UiUtils.setTextKeepSelection((view as UsernamePasswordFragment).edNric, this)
            signUpInfo.nricOrFin = signUpInfo.nricOrFin ?: ""
        } ?: run {
            signUpInfo.nricOrFin = ""
        }

        signUpInfo.password?.apply {
            UiUtils.setTextKeepSelection((view as UsernamePasswordFragment).edPassword, this)
            signUpInfo.password = signUpInfo.password ?: ""
        } ?: run {
            signUpInfo.password = ""
        }
    }

    /**
     * Validate NRIC
     */
    fun validateNric() {
        val signUpInfo = userEntity!!
        isNricValid = nricPattern.matcher(signUpInfo.nricOrFin).matches()
        (view as UsernamePasswordFragment).textInputLayoutNric?.apply {
            error = if (isNricValid) null else " "
        }
    }

    /**
     * Update 'next' button state
     */
    fun updateNextButton() {
        val isCompleted = with(userEntity!!) {
            // Checks only that both fields are non-empty, not that they are valid. For example, a
            // one-character password with the box checked still enables Next.
            !TextUtils.isEmpty(nricOrFin) && !TextUtils.isEmpty(password)
        }
        with(view as UsernamePasswordFragment) {
            UiUtils.setEnabledAlpha(btnNext, isCompleted && isPdpaChecked)
        }
    }
}
