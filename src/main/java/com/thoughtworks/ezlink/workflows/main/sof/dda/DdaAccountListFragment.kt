/*
 * Lists the bank accounts for DDA setup through a data-bound layout backed by DdaAccountListVm,
 * which is built from the ARGS_CODE argument. onViewCreated wires the toolbar, the terms link and
 * the chooser click. It then subscribes DdaAccountListObserver instances, each built with this
 * fragment and a distinct index, to eight view-model streams, and starts the fetch.
 * updateAccountSpinner draws the selection: the chosen account in chooseMsgText and each other
 * account as a clickable row. A back-press callback shows a quit dialog while this list is the top
 * fragment.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.alipay.iap.android.loglite.ddaclicklisteners.DdaAccountListAction
import com.alipay.iap.android.loglite.ddaclicklisteners.DdaAccountListClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.DdaAccountListFragmentBinding
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccount

class DdaAccountListFragment : Fragment() {

  /**
   * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var bindings: DdaAccountListFragmentBinding

  /**
   * Created lazily on first access, which is in onCreateView after attach, so requireContext does
   * not throw. A missing ARGS_CODE argument gives the factory an empty string.
   */
  val _viewModel by viewModels<DdaAccountListVm> {
    DdaAccountListVmFactory(requireContext(), arguments?.getString("ARGS_CODE") ?: "")
  }
  /**
   * Public read-only alias for the same view-model instance.
   */
  val viewModel: DdaAccountListVm get() = _viewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
    // fragment is destroyed. While the fragment is started, the callback takes back presses ahead
    // of callbacks added earlier.
    activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        val fragments = activity?.supportFragmentManager?.fragments
        val current = fragments?.last()
        // Ask before leaving the setup only when this list is the top fragment
        if (current is DdaAccountListFragment) {
          DdaQuitSetupDialogFragment().apply {
            quitAction = DdaAccountListAction(this@DdaAccountListFragment, 1)
          }.show(childFragmentManager, "DdaQuitSetupDialogFragment")
        } else {
          // Any other top fragment gets a plain back: one entry is popped from the activity's back
          // stack.
          activity?.supportFragmentManager?.popBackStack()
        }
      }
    })
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    bindings = DataBindingUtil.inflate(
      inflater,
      R.layout.dda_account_list_fragment,
      container,
      false
    )
    bindings.setViewModel(_viewModel)
    // Without a lifecycle owner, the binding would not observe the LiveData values used in the
    // layout.
    bindings.lifecycleOwner = this
    return bindings.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindings.apply {
      toolbar.title = getString(R.string.dda_account_application)
      toolbar.setNavigationOnClickListener(
        DdaAccountListClickListener(this@DdaAccountListFragment, 0)
      )
      // The action built with index 0 is attached to the highlighted part of the terms text; the
      // movement method set next lets that link span receive taps.
      dbsAccountText.text = UiUtils.createLinkText(
        getString(R.string.dda_refer_terms),
        getString(R.string.dda_refer_terms_highlight),
        DdaAccountListAction(this@DdaAccountListFragment, 0)
      )
      dbsAccountText.movementMethod = LinkMovementMethod.getInstance()
      chooseMsgText.setOnClickListener(
        DdaAccountListClickListener(this@DdaAccountListFragment, 1)
      )
    }
    // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a rebuilt
    // view does not end up with duplicate subscriptions.
    _viewModel.showOtherPageEvent.observe(viewLifecycleOwner,
      DdaAccountListObserver(this, 1))
    _viewModel.quitEvent.observe(viewLifecycleOwner,
      DdaAccountListObserver(this, 2))
    _viewModel.allFragmentEvent.observe(viewLifecycleOwner,
      DdaAccountListObserver(this, 3))
    _viewModel.chooseEvent.observe(viewLifecycleOwner,
      DdaAccountListObserver(this, 4))
    _viewModel.accountSpinnerData.observe(viewLifecycleOwner,
      DdaAccountListObserver(this, 5))
    _viewModel.buttonLoading.observe(viewLifecycleOwner,
      DdaAccountListObserver(this, 6))
    _viewModel.buttonText.observe(viewLifecycleOwner,
      DdaAccountListObserver(this, 7))
    _viewModel.buttonEnabled.observe(viewLifecycleOwner,
      DdaAccountListObserver(this, 0))
    // Called on every view creation, including when the view is rebuilt after a return from the
    // back stack.
    _viewModel.fetchDdaAccountList()
  }

  fun updateAccountSpinner(index: Int, accountList: List<DdaAccount>) {
    // An empty list or an out-of-range index leaves the label and rows as they were, but the arrow
    // icon below is still updated.
    if (accountList.isNotEmpty() && index in accountList.indices) {
      bindings.chooseMsgText.text = formatAccountLabel(accountList[index])
      // Cleared first so that repeated calls replace the rows instead of appending duplicates.
      bindings.accountListLayout.removeAllViews()
      val size = accountList.size
      // Every account except the selected one gets a row; for example, three accounts with index 1
      // show account 1 as the label and add rows for accounts 0 and 2.
      for (i in 0 until size) {
        if (i == index) continue
        val account = accountList[i]
        // Inflated without a parent, so the item's root layout attributes are ignored and addView
        // applies the container's default params.
        val item = layoutInflater.inflate(R.layout.dda_account_spinner_dropdown_item, null) as TextView
        item.text = formatAccountLabel(account)
        item.setOnClickListener(
          com.alipay.iap.android.loglite.b7.DdaAccountRowClickListener(4, this@DdaAccountListFragment, account)
        )
        bindings.accountListLayout.addView(item)
      }
    }
    // The up/down arrow appears only when there is another account to switch to, which means more
    // than one.
    if (accountList.size > 1) {
      bindings.chooseMsgText.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0, 0, R.drawable.ic_triangle_up_down_selector, 0
      )
    } else {
      bindings.chooseMsgText.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0, 0, 0, 0
      )
    }
  }

  /**
   * Declares no members; the hosting activity implements it as a type marker.
   */
  interface AddDdaResultHandler

  companion object {
    const val DEFAULT_INDEX = 0
    /**
     * Shared by the label and each row; for example, name Savings with masked number ****1234
     * gives "Savings (****1234)".
     */
    fun formatAccountLabel(account: DdaAccount) =
      "${account.accountName} (${account.maskedAccountNo})"
  }
}
