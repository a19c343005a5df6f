/*
 * Hosts the password step before fingerprint login set-up. It binds the layout to a
 * BiometricLoginViewModel built from app-component sources. It then hands each of the view model's
 * four LiveData outputs to its own BiometricLoginObserver, told apart by the number passed with
 * the activity.
 */
package com.thoughtworks.ezlink.workflows.main.biometric

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alipay.iap.android.loglite.biometric3.BiometricLoginObserver
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.databinding.ActivityBiometricLoginBinding

/** Fingerprint login set-up, step one: the user confirms the password (BiometricLoginObserver moves on). */
class BiometricLoginActivity : AppCompatActivity() {
    lateinit var binding: ActivityBiometricLoginBinding
    lateinit var viewModel: BiometricLoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_biometric_login)
        val appComponent = (applicationContext as TalriTixApplication).appComponent
        // The factory runs only when this activity has no stored view model yet, so a rotated
        // activity keeps the same view model and any request in flight.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BiometricLoginViewModel(
                appComponent.dataSource(), appComponent.userProfileDataSource(), appComponent.schedulerProvider()) as T
        }).get(BiometricLoginViewModel::class.java)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this
        // The toolbar's back arrow ends the activity without submitting anything.
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.submitButton.isEnabled = false
        viewModel.refused.observe(this, BiometricLoginObserver(this, 0))
        viewModel.account.observe(this, BiometricLoginObserver(this, 1))
        viewModel.error.observe(this, BiometricLoginObserver(this, 2))
        viewModel.password.observe(this, BiometricLoginObserver(this, 3))
    }
}
