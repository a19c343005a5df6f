/*
 * Shows fare estimates for a trip. A screen built in code takes a pick-up and a drop-off address.
 * Each tap on the button geocodes both addresses off the main thread, puts the coordinates into a
 * RydeEstimateRequest and passes it to the data source. Each price returned becomes one line of
 * text. The work is held in disposables, which onDestroy clears.
 */
package com.thoughtworks.ezlink.workflows.main.ryde

import android.location.Geocoder
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alipay.iap.android.loglite.callbacks2.MultiCallback
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.RydeEstimateRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/** Ryde fare estimate from Discover: pick-up and drop-off addresses, then the fares per car type. */
class RydePriceActivity : BaseActivity() {
    /**
     * Holds each estimate's subscription so that onDestroy can drop results that arrive after the
     * screen is gone.
     */
    private val disposables = CompositeDisposable()
    private lateinit var pickup: EditText
    private lateinit var dropoff: EditText
    private lateinit var prices: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No layout resource is used. The views are stacked in this order: pick-up field, drop-off
        // field, estimate button, then the price list.
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        pickup = EditText(this).apply { setHint(R.string.ryde_pickup) }
        dropoff = EditText(this).apply { setHint(R.string.ryde_dropoff) }
        prices = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(pickup)
        root.addView(dropoff)
        root.addView(Button(this).apply {
            setText(R.string.ryde_estimate)
            setOnClickListener { estimate() }
        })
        root.addView(prices)
        setContentView(root)
    }

    private fun estimate() {
        // The last trip's fares go as soon as a new trip is asked for, so an error leaves none shown.
        prices.removeAllViews()
        // The addresses are read from the fields as they stand at the tap. An empty field gives an
        // empty string, not null, so the later !! cannot fail on these values.
        val request = RydeEstimateRequest().apply {
            pickupAddress = pickup.text.toString()
            dropoffAddress = dropoff.text.toString()
        }
        val geocoder = Geocoder(this)
        val appComponent = (applicationContext as TalriTixApplication).appComponent
        val schedulerProvider = appComponent.schedulerProvider()
        // Geocoding blocks, so subscribeOn(io) runs the callable and the fetch off the main
        // thread, and only the result and error handlers run on the UI thread. When an address
        // matches no place, first() on the empty list throws NoSuchElementException, which shows
        // the address-not-found toast. Any other failure, such as the geocoder or the fetch
        // throwing, goes to ErrorUtils.handleError. A price with no currency shows as carType, a
        // colon, two spaces, then the fare.
        disposables.add(
            Single.fromCallable {
                // The coordinates the fare is priced from: the first place the platform finds for each address.
                val from = geocoder.getFromLocationName(request.pickupAddress!!, 1).orEmpty().first()
                val to = geocoder.getFromLocationName(request.dropoffAddress!!, 1).orEmpty().first()
                // apply returns the request itself, now holding both coordinate pairs, and flatMap
                // sends it on to fetchRydeEstimate.
                request.apply {
                    pickupLatitude = from.latitude
                    pickupLongitude = from.longitude
                    dropoffLatitude = to.latitude
                    dropoffLongitude = to.longitude
                }
            }.flatMap { appComponent.dataSource().fetchRydeEstimate(it) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ list ->
                    list.forEach { price ->
                        prices.addView(TextView(this).apply { text = "${price.carType}: ${price.currency ?: ""} ${price.fare}" })
                    }
                }, { error ->
                    if (error is NoSuchElementException) ErrorUtils.showErrorToast(this, getString(R.string.ryde_address_not_found), 1)
                    else ErrorUtils.handleError(error, MultiCallback(this, 12), true)
                })
        )
    }

    /**
     * Clearing first disposes any estimate still in flight, so its handlers never touch the views
     * of a destroyed activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
