/*
 * Shows the user's saved payment methods in a pull-to-refresh list and sends taps on entries and
 * on the add button to the matching screens. The presenter comes from the Dagger component built
 * in onCreate. It loads the list and calls back into showRefreshing, showSOFList and
 * showRetryLayout, and each side casts the other to its concrete class. A load starts when the
 * view is created, on swipe, and whenever a screen started through resultLauncher returns.
 * Requests still running are cancelled when the view is destroyed. With the DDA feature toggle on,
 * adding goes through a dialog that offers a DDA or a card, and each choice is checked against a
 * limit first.
 */
package com.thoughtworks.ezlink.workflows.main.sof.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.button.MaterialButton
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.amount.AddDdaOptionDialog
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity
import com.thoughtworks.ezlink.workflows.main.sof.SOFItemDecorator
import com.thoughtworks.ezlink.workflows.main.sof.dda.detail.SofDdaDetailActivity
import com.thoughtworks.ezlink.workflows.main.sof.details.SOFDetailsActivity

class SOFListFragment : Fragment(), SOFListContract.View {
    /**
     * Set in onCreate and null before that, so every use goes through a safe call.
     */
    var presenter: SOFListContract.Presenter? = null
    var firebaseHelper: FirebaseHelper? = null

    // Reloads the list when a started details or add screen returns
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter?.subscribe()
    }

    @BindView(R.id.addPayment)
    @JvmField
    var addPayment: MaterialButton? = null

    @BindView(R.id.bottomLayout)
    @JvmField
    var bottomLayout: LinearLayout? = null

    @BindView(R.id.retry)
    @JvmField
    var retryLayout: ViewGroup? = null

    @BindView(R.id.sof_list)
    @JvmField
    var sofRecyclerView: RecyclerView? = null

    /**
     * Unlike the other bound views this one is lateinit, so it may only be touched after
     * ButterKnife.bind in onCreateView; calling showRefreshing earlier throws.
     */
    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @OnClick(R.id.addPayment)
    fun addCard() {
        firebaseHelper?.logBankCardAddClick("Bank card list page")
        // With the toggle off, the card flow starts at once with no count check here, because the
        // presenter already disables this button at six entries.
        if (FeatureToggleUtils.isDdaEnabled()) {
            val addDdaOptionDialog = AddDdaOptionDialog(requireActivity(), object : AddDdaOptionDialog.Callback {
                override fun onAddNewDda() {
                    // The presenter's checkDdaLimitation decides between the add-DDA screen and a
                    // limit dialog.
                    presenter?.let { (it as SOFListPresenter).checkDdaLimitation() }
                }

                override fun onAddNewCard() {
                    val currentPresenter = presenter ?: return
                    val sofEntities = (currentPresenter as SOFListPresenter).sofEntities
                    // At most 6 payment methods can be added
                    if ((sofEntities?.size ?: 0) >= 6) {
                        val builder = CustomDialog.Builder(requireContext(), 0)
                        builder.title = getString(R.string.oops)
                        builder.message = getString(R.string.sof_with_bankcard_count_limitation)
                        builder.positiveText = getString(R.string.ok)
                        builder.positiveClickListener = null
                        builder.cancelable = false
                        builder.build().show()
                    } else {
                        SwitchToSPLActivity.launch(requireContext(), "ADD_BANK_CARD")
                    }
                }

            })

            addDdaOptionDialog.show()
        } else {
            SwitchToSPLActivity.launch(requireContext(), "ADD_BANK_CARD")
        }
    }

    @OnClick(R.id.retry)
    fun clickRetry() {
        // Runs the same load as a pull-to-refresh; on success, showSOFList hides this retry layout
        // again.
        presenter?.let { (it as SOFListPresenter).loadSOFList() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper and the presenter's component both come from the application's appComponent,
        // so the application object must be a TalriTixApplication.
        firebaseHelper = (requireContext().applicationContext as TalriTixApplication).appComponent.getFirebaseHelper()
        // Hands this fragment to SOFListModule; the built component supplies the presenter.
        DaggerSOFListComponent.builder()
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .sOFListModule(SOFListModule(this))
            .build()
            .also { presenter = it.presenter }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sof, container, false)
        ButterKnife.bind(this, view)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar?.navigationIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.icon_navigational_back)

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.talritix_blue))
        swipeRefreshLayout.setOnRefreshListener { presenter?.subscribe() }
        sofRecyclerView?.let {
            // With no item animator, swapping in a new adapter on each reload runs no item
            // animations.
            it.setItemAnimator(null)
            if (it.layoutManager is LinearLayoutManager) {
                it.addItemDecoration(SOFItemDecorator(it.context))
            }
        }

        // Runs each time the view is created, which includes coming back from the back stack.
        presenter?.let { (it as SOFListPresenter).loadSOFList() }
        return view
    }

    fun showRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.isRefreshing = refreshing
    }

    fun showRetryLayout() {
        bottomLayout?.visibility = View.GONE
        retryLayout?.visibility = View.VISIBLE
    }

    fun showSOFList(sofEntities: MutableList<SOFEntity>) {
        // Each load builds a new adapter that replaces the old one; the lambda runs when an item
        // is tapped.
        val sofAdapter = SOFRecyclerViewAdapter(requireActivity(), sofEntities) {
            val sofType = it.getSofType()
            // Bank cards open through resultLauncher, so the list reloads on return. DDA entries
            // use startActivity, so returning from them does not reload, and the two screens read
            // different extra keys. Entries of any other type ignore the tap.
            if (sofType == SofType.BANK_CARD.getValue()) {
                val intent = Intent(activity, SOFDetailsActivity::class.java)
                intent.putExtra("arg_sof_entity", it)
                resultLauncher.launch(intent)
            } else if (sofType == SofType.DDA.getValue()) {
                val intent = Intent(activity, SofDdaDetailActivity::class.java)
                intent.putExtra("sof_entity", it)
                startActivity(intent)
            }
        }

        sofRecyclerView?.adapter = sofAdapter
        retryLayout?.visibility = View.GONE
        // Brings back the bottom bar that showRetryLayout hid.
        if (bottomLayout?.visibility == View.GONE) {
            bottomLayout?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Clears the presenter's subscriptions so no callback reaches the fragment after its views
        // are gone.
        presenter?.let { (it as SOFListPresenter).unsubscribe() }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the list appears.
        firebaseHelper?.logScreenView("Bank_Card_List_Page", null)
        firebaseHelper?.logSimpleEvent("bank_card_list_page_view")
    }
    companion object {
        const val initialValue = 0
    }
}
