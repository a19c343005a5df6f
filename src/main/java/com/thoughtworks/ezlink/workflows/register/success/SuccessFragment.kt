/*
 * Shows the registration success page for the user passed in the arguments, offers a marketing
 * opt-in checkbox, and on done saves the profile and returns the user as the activity result.
 * userEntity is the user being edited and is handed to the presenter through SuccessModule, while
 * previousUserEntity is a separate copy taken from the arguments and used as the fallback result
 * when the save fails. Both fields survive recreation through Icepick, and the Dagger component is
 * rebuilt in every onCreate. finishWithResult, reached from DoneObserver or from the back press,
 * shows a follow-up fragment and closes the activity after a delay.
 */
package com.thoughtworks.ezlink.workflows.register.success

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.OnTouch
import butterknife.Unbinder
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.DataUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register.RegisterActivity
import icepick.Icepick
import icepick.State

class SuccessFragment : Fragment(), SuccessContract.View, OnBackPressedListener {

    lateinit var presenter: SuccessContract.Presenter

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(R.id.text_description)
    @JvmField
    var tvDescription: TextView? = null

    @BindView(R.id.ck_talritix)
    @JvmField
    var ckTalriTix: CheckBox? = null

    @BindView(R.id.btn_done)
    @JvmField
    var btnDone: Button? = null

    private var unbinder: Unbinder? = null

    @State
    @JvmField
    var userEntity: UserEntity? = null

    @State
    @JvmField
    var previousUserEntity: UserEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)

        // Restored state takes priority over the arguments, so a recreated fragment keeps its
        // edited user instead of re-reading the original.
        if (userEntity == null) {
            userEntity = requireArguments().getParcelable("args_user_info")
        }

        // The copy is taken from the arguments rather than from userEntity, and onClickDone passes
        // it to done as the failure fallback.
        if (previousUserEntity == null) {
            previousUserEntity = DataUtils.deepCopy(requireArguments().getParcelable<UserEntity>(
                "args_user_info")) as UserEntity?
        }

        // Because it is built on every onCreate, the presenter is new after recreation and
        // receives the restored userEntity.
        DaggerSuccessComponent.builder().run {
            appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            successModule(SuccessModule(this@SuccessFragment, userEntity))
            build()
        }.also {
            presenter = it.getPresenter()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        UiUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.talritix_blue))
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_register_success,
            container, false)

        unbinder = ButterKnife.bind(this, view)

        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        // The toolbar becomes the activity's action bar, with no navigation icon and a title of a
        // single space.
        toolbar?.apply {
            navigationIcon = null
        }
        toolbar?.title = " "

        // start must follow binding because it writes tvDescription; the marketing flag is then
        // seeded from the checkbox's initial state, since OnCheckedChanged fires only on changes.
        presenter.start()
        (presenter as SuccessPresenter).userEntity!!.isMarketingFlag = ckTalriTix!!.isChecked
        return view
    }

    override fun onDestroyView() {
        // Clearing the presenter's subscriptions here cancels a pending profile save once the view
        // goes away.
        presenter.dispose()
        super.onDestroyView()
        unbinder!!.unbind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Returning true consumes every touch on the main layout after the keyboard is hidden.
     */
    @OnTouch(R.id.main_layout)
    fun onTouchMainLayout(view: View?): Boolean {
        UiUtils.hideSoftInput(requireContext(), view)
        return true
    }

    /**
     * Back skips the save and finishes with the presenter's user as it stands, including any
     * change to the marketing flag.
     */
    override fun onBackPressed(): Boolean {
        val presenter: SuccessPresenter = this.presenter as SuccessPresenter
        val fragment: SuccessFragment = presenter.view as SuccessFragment
        fragment.finishWithResult(presenter.userEntity)
        return true
    }

    @OnCheckedChanged(R.id.ck_talritix)
    fun onTalriTixCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        (presenter as SuccessPresenter).userEntity!!.isMarketingFlag = isChecked
    }

    /**
     * Passes the pre-edit copy so that DoneObserver can return it if the save fails.
     */
    @OnClick(R.id.btn_done)
    fun onClickDone(view: View?) {
        (presenter as SuccessPresenter).done(previousUserEntity)
    }

    /**
     * Does nothing when detached; otherwise the result intent is set before the delayed finish, so
     * the caller receives the user under result_authorise_response.
     */
    fun finishWithResult(userEntity: UserEntity?) {
        if (isAdded) {
            val activity: RegisterActivity = requireActivity() as RegisterActivity
            val fragment = SuccessAfterFragment()
            UiUtils.replaceFragmentWithAnimation(
                activity.supportFragmentManager,
                fragment,
                "SuccessAfterFragment",
                R.animator.slide_in_from_right_in_400_milliseconds,
                R.animator.slide_out_to_left_in_400_milliseconds,
                0,
                0
            )

            val intent = Intent().apply {
                putExtra("result_authorise_response", userEntity)
            }
            activity.setResult(Activity.RESULT_OK, intent)

            // Stored on the activity, then posted to the main thread to close it 1500 ms later.
            activity.progressDialog = Runnable { activity.finish() }
            UiUtils.postMainThreadDelayed(activity.progressDialog, 1500L)
        }
    }
}
