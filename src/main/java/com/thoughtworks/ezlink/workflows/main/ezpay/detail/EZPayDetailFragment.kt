/*
 * Shows one EZPay entity with its transactions in a RecyclerView, plus a toolbar menu for
 * terminating it. onCreate restores the entity with Icepick, falling back to the arguments. It
 * then builds the presenter through a Dagger component whose module carries this fragment and that
 * entity. onCreateView wires the views and adapter before starting the presenter, and
 * onDestroyView stops the presenter before unbinding. The presenter drives the screen back through
 * showTransactions, setLoading, setRefreshing and showMessage. Calls into the presenter cast it to
 * EZPayDetailPresenter, so the component must supply that class.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.models.payment.EZPayTransactionEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.DisplayUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model.PinItemDecoration
import com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car.SpaceItemDecoration
import icepick.Icepick
import icepick.State
import kotlin.jvm.JvmField

class EZPayDetailFragment : Fragment(), OnBackPressedListener, EZPayDetailContract.View {

    /**
     * Assigned in onCreate. Every later use casts it to EZPayDetailPresenter and asserts it is
     * non-null.
     */
    var presenter: EZPayDetailContract.Presenter? = null

    /**
     * Saved and restored by Icepick, so a restored value takes priority over the arguments.
     */
    @JvmField @State var ezPayEntity: EZPayEntity? = null
    @JvmField @BindView(R.id.toolbar) var toolbar: Toolbar? = null
    @JvmField @BindView(R.id.recycler_list) var recyclerView: RecyclerView? = null
    @JvmField @BindView(R.id.swipe_refresh_layout) var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var unbinder: Unbinder? = null
    var terminateMenuItem: MenuItem? = null
    var transactionAdapter: EZPayDetailAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * requestCode and resultCode are not checked: any result with data re-binds the entity read
     * under KEY.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            val entity = data.getParcelableExtra<EZPayEntity>(KEY)
            (presenter!! as EZPayDetailPresenter).bindEntity(entity, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore state
        Icepick.restoreInstanceState(this, savedInstanceState)

        // The arguments are read only when no saved state provided an entity.
        if (ezPayEntity == null) {
            ezPayEntity = requireArguments().getParcelable(KEY)
        }

        // Asserts a non-null context and requires the application to be TalriTixApplication.
        val talriTixApp = context!!.applicationContext as TalriTixApplication
        val appComponent = talriTixApp.appComponent

        presenter = DaggerEZPayDetailComponent.builder()
                .appComponent(appComponent)
                .ezPayDetailModule(EZPayDetailModule(this, ezPayEntity)).build()
                .presenter()
    }

    /**
     * Terminate is shown only when the status equals "Active" exactly, so "Terminated" hides it.
     * It is also hidden when there is no entity.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_terminate, menu)
        terminateMenuItem = menu.findItem(R.id.menu_terminate)

        if (ezPayEntity != null) {
            if (terminateMenuItem != null) {
                terminateMenuItem!!.isVisible = "Active" == ezPayEntity!!.status
            }
        } else if (terminateMenuItem != null) {
            terminateMenuItem!!.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_ezpay_detail, container, false)
        unbinder = ButterKnife.bind(this, view)

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // Without this call onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true)
        swipeRefreshLayout!!.setOnRefreshListener { (presenter!! as EZPayDetailPresenter).refresh() }
        swipeRefreshLayout!!.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.talritix_blue))
        transactionAdapter = EZPayDetailAdapter(context,
                com.alipay.iap.android.loglite.w6.a(this, 0),
                com.alipay.iap.android.loglite.w6.a(this, 1))
        layoutManager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = transactionAdapter
        // A null item animator means diff updates from the adapter apply without change
        // animations.
        recyclerView!!.itemAnimator = null
        // Adds 16dp spacing between rows.
        recyclerView!!.addItemDecoration(SpaceItemDecoration(DisplayUtils.dpToPx(context, 16).toInt()))
        recyclerView!!.addItemDecoration(PinItemDecoration(requireContext(), com.alipay.iap.android.loglite.m7.c(12)))
        // disable swipe refresh
        swipeRefreshLayout!!.isEnabled = false
        (presenter!! as EZPayDetailPresenter).start()
        return view
    }

    override fun onDestroyView() {
        (presenter!! as EZPayDetailPresenter).onDestroy()
        super.onDestroyView()
        unbinder!!.unbind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        // The terminate item opens a confirmation dialog and consumes the event. Other items go to
        // the superclass.
        if (item.itemId == R.id.menu_terminate) {
            showTerminateDialog()
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Always declines, so EZPayDetailActivity applies its own back-stack handling.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * messageType is ignored: the message always uses the error layout with zero offset. It is
     * shown only while the view exists and a context is attached.
     */
    fun showMessage(messageType: Int, message: String) {
        view?.let { view ->
            val context = context
            if (context != null) {
                NotificationBarsView.showMessagesWithDismiss(view as ViewGroup, arrayOf(message),
                        NotificationBarsView.errorLayoutRes, DisplayUtils.dpToPx(context, 0).toInt())
            }
        }
    }

    fun setRefreshing(isRefreshing: Boolean) {
        swipeRefreshLayout!!.isRefreshing = isRefreshing
    }

    /**
     * Turning loading on stops any swipe spinner, so only the activity's progress indicator shows.
     * Turning it off leaves the swipe state alone.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            swipeRefreshLayout!!.isRefreshing = false
        }
        UiUtils.setProgressVisible(activity, isLoading)
    }

    fun showTerminateDialog() {
        val context = requireContext()
        // The dialog cannot be cancelled by tapping outside. Only the positive button calls
        // terminateEZPay.
        CustomDialog.Builder(context, 0).apply {
                title = getString(R.string.wanna_terminate_ez_pay)
                message = getString(R.string.terminate_ezpay_alert)
                positiveText = getString(R.string.terminate_capwords)
                positiveListener = DialogInterface.OnClickListener { dialog, which -> (presenter!! as EZPayDetailPresenter).terminateEZPay() }
                negativeText = getString(R.string.cancel)
                negativeListener = null
                cancelable = false }.build().show()
    }

    /**
     * isEmptyState is false here, so an empty list produces the plain empty row, not the retry
     * row.
     */
    fun showTransactions(ezPayTransactionEntities: List<EZPayTransactionEntity>) {
        recyclerView!!.visibility = View.VISIBLE
        transactionAdapter!!.setTransactions(ezPayTransactionEntities, false)
        recyclerView!!.post(com.alipay.iap.android.loglite.r.a(24, this, ezPayTransactionEntities))
    }

    companion object {
        /**
         * The activity uses TAG to find an already-added instance. KEY is the shared extra name
         * for the arguments, the launching intent and result data.
         */
        const val TAG = "EZPayDetailFragment"
        const val KEY = "arg_ezpay_entity"
        const val defaultIndex = 0

        /**
         * The entity may be null. It is stored under KEY, where onCreate reads it.
         */
        fun newInstance(entity: EZPayEntity?): EZPayDetailFragment {
            val args = Bundle()
            args.putParcelable(KEY, entity)
            val fragment = EZPayDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
