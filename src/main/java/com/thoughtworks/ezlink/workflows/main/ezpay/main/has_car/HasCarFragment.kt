/*
 * Shows the registered vehicles in a pull-to-refresh list and opens EZPaySetupActivity from its
 * add button. onCreate gets a presenter from a Dagger component built with this fragment as the
 * view. onCreateView binds the views, sets up the list and adapter, then starts observing cars
 * through the presenter. onDestroyView undoes this in turn: it disposes adapter work, unsubscribes
 * the presenter, then releases the bindings.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.dialog2.IndexedAction
import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.DisplayUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.EZPaySetupActivity
import kotlin.jvm.JvmField

class HasCarFragment : Fragment(), HasCarContract.View {

    @BindView(R.id.recycler_view)
    @JvmField var recyclerView: RecyclerView? = null

    @BindView(R.id.swipe_refresh_layout)
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null

    @BindView(R.id.add_car)
    @JvmField var btnAddCar: Button? = null

    var presenter: HasCarContract.Presenter? = null
    var unbinder: Unbinder? = null
    var carAdapter: CarRecyclerViewAdapter? = null

    @OnClick(R.id.add_car)
    fun addCar() {
        // Throws unless the fragment is attached to an EZPayMainActivity.
        val parentActivity = (activity as EZPayMainActivity?)!!
        val intent = Intent(parentActivity, EZPaySetupActivity::class.java)
        parentActivity.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs a context whose application is TalriTixApplication; HasCarModule(this) gives the
        // component this fragment as its view.
        val application = context!!.applicationContext as TalriTixApplication
        val presenter = DaggerHasCarComponent.builder()
            .appComponent(application.appComponent)
            .hasCarModule(HasCarModule(this))
            .build()
            .presenter()
        this.presenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.fragment_ezpay_has_car, container, false)
        unbinder = ButterKnife.bind(this, view)
        recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // With the animator removed, updates dispatched to the adapter appear without change
        // animations.
        recyclerView!!.setItemAnimator(null)
        // Sixteen dp converted to whole pixels sets the size passed to the spacing decoration.
        val radius = DisplayUtils.dpToPx(context, 16).toInt()
        val spaceItemDecoration = SpaceItemDecoration(radius)
        recyclerView!!.addItemDecoration(spaceItemDecoration)
        // The adapter reads the application component in its constructor, so context must be
        // non-null here.
        carAdapter = CarRecyclerViewAdapter(context, IndexedAction(this, 11))
        val itemAnimator = recyclerView!!.itemAnimator
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0L
        }
        recyclerView!!.adapter = carAdapter
        swipeRefreshLayout!!.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.talritix_blue))
        // Pull-to-refresh is routed through a CallbackDispatcher that holds this fragment.
        swipeRefreshLayout!!.setOnRefreshListener(CallbackDispatcher(this, 28))
        (presenter!! as HasCarPresenter).observeCars()
        return view
    }

    override fun onDestroyView() {
        // Pending adapter work is stopped and the presenter unsubscribed while the views are still
        // bound; unbind runs last and needs onCreateView to have bound them.
        if (carAdapter != null && carAdapter!!.pendingObserver != null) {
            carAdapter!!.pendingObserver!!.dispose()
        }
        (presenter!! as HasCarPresenter).unsubscribe()
        super.onDestroyView()
        unbinder!!.unbind()
    }

    companion object {
        const val defaultCount: Int = 0
    }
}
