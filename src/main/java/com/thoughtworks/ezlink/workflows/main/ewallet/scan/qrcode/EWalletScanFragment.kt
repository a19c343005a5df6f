/*
 * Runs a continuous QR scanner. A CaptureManager wraps the bound DecoratedBarcodeView, and each
 * non-empty decoded text goes through barcodeResult to EwalletScanViewModel.onScanEventCome. The
 * view model's payResults is observed from onCreateView until onDestroyView removes the observer.
 * onResume checks the camera permission and then resumes the camera, the inactivity timer and the
 * viewfinder. onPause undoes these steps and waits for the camera to close. captureManager exists
 * only between onCreateView and onDestroyView, so the lifecycle methods that force-unwrap it
 * depend on that order.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.zxing.CaptureManager
import com.thoughtworks.ezlink.base.zxing.DecoratedBarcodeView
import com.alipay.iap.android.loglite.result.MultiResultObserver
import com.thoughtworks.ezlink.data.source.Result

class EWalletScanFragment : Fragment(), BarcodeCallback {

    @BindView(R.id.scan_box_view)
    lateinit var barcodeScannerView: DecoratedBarcodeView
    private var captureManager: CaptureManager? = null
    private var unbinder: Unbinder? = null

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.light_label)
    lateinit var lightLabel: ImageView

    /**
     * Built in onCreate, so it outlives view recreation, while its observer is attached again with
     * each new view.
     */
    lateinit var viewModel: EwalletScanViewModel
    /**
     * Replaced in every onCreateView. observeForever ignores the lifecycle, so onDestroyView must
     * remove this exact instance, or results keep reaching a fragment whose view is gone.
     */
    private lateinit var resultListener: Observer<EwalletPayResult>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(
                this,
                EWalletScanViewModelFactory(requireContext())
            )[EwalletScanViewModel::class.java]
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.ewallet_scan_help, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ewallet_scan, container, false)
        unbinder = ButterKnife.bind(this, view)

        captureManager = CaptureManager(requireActivity(), barcodeScannerView)
        barcodeScannerView.decodeContinuous(captureManager!!.callback)
        if (::barcodeScannerView.isInitialized) {
            // Registers this fragment so that decoded results reach barcodeResult.
            barcodeScannerView.decodeContinuous(this)
        }

        // Turns on the help menu inflated in onCreateOptionsMenu. The casts below need the host
        // activity to be an EWalletScanActivity.
        setHasOptionsMenu(true)
        (activity as EWalletScanActivity).setSupportActionBar(toolbar)
        (activity as EWalletScanActivity).getSupportActionBar()!!.setTitle("")
        view.findViewById<TextView>(R.id.title).setText(R.string.scan_to_pay)
        toolbar.setNavigationIcon(R.drawable.nav_icon_left_back_white)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // Each result goes first to MultiResultObserver, then a non-null errorMsg is shown as a
        // short toast.
        resultListener = Observer { result ->
            // A code the server knows opens its merchant's payment screen.
            MultiResultObserver(this, 2).onChanged(result)
            result.errorMsg?.let { errorMsg ->
                Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.payResults.observeForever(resultListener)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Marks the manager destroyed, stops its timer and drops pending handler messages before
        // releasing it, so nothing queued runs against the torn-down view.
        val manager = captureManager!!
        manager.destroyed = true
        manager.inactivityTimer.cancel()
        manager.handler.removeCallbacksAndMessages(null)
        captureManager = null
        // After unbinding, the @BindView fields must not be used until the next onCreateView binds
        // them again.
        unbinder!!.unbind()
        viewModel.payResults.removeObserver(resultListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Help passes isScanPage as true, which makes startAboutPage always open the page.
        if (item.itemId == R.id.scan_help && activity != null) {
            EWalletScanAboutActivity.startAboutPage(
                requireContext(),
                null,
                true
            )
        }
        // Every item is reported as handled, including items other than help.
        return true
    }

    override fun onPause() {
        super.onPause()
        val manager = captureManager!!
        manager.inactivityTimer.cancel()
        // The camera instance is read before pause so the loop below can watch it close.
        val barcodeView = manager.barcodeView.barcodeView
        val cameraInstance = barcodeView.cameraInstance
        barcodeView.pause()
        val startTime = System.nanoTime()
        // Wait up to two seconds for the camera to be closed
        while (cameraInstance != null && !cameraInstance.isCameraClosed && System.nanoTime() - startTime <= 2000000000L) {
            try {
                Thread.sleep(1L)
            } catch (e: InterruptedException) {
                break
            }
        }
        barcodeScannerView.viewFinder.isScanning = false
    }

    override fun onResume() {
        super.onResume()
        // If the fragment's context lacks the camera permission, the request goes out with code
        // 1002 and nothing is resumed on this pass.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST_CODE
            )
        } else {
            // Any exception in this block, such as a null captureManager, is swallowed, and the
            // timer and viewfinder are then not started.
            try {
                val manager = captureManager!!
                val captureActivity = manager.activity
                // askedPermission keeps the request with code 250 from being repeated on later
                // resumes.
                if (ContextCompat.checkSelfPermission(captureActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    manager.barcodeView.barcodeView.resume()
                } else if (!manager.askedPermission) {
                    ActivityCompat.requestPermissions(
                        captureActivity,
                        arrayOf(Manifest.permission.CAMERA),
                        CAPTURE_PERMISSION_REQUEST_CODE
                    )
                    manager.askedPermission = true
                }
                manager.inactivityTimer.start()
                barcodeScannerView.viewFinder.isScanning = true
            } catch (ignored: Exception) {
                // No op
            }
        }
    }

    override fun barcodeResult(result: BarcodeResult) {
        // Results that arrive while the fragment is detached are dropped.
        if (activity != null) {
            val text = result.text
            // TextUtils.isEmpty is also true for null, so only real text reaches the view model.
            if (!TextUtils.isEmpty(text)) {
                viewModel.onScanEventCome(text)
            }
        }
    }

    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
    }

    companion object {
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1002
        private const val CAPTURE_PERMISSION_REQUEST_CODE = 250
        const val defaultFlag = 0
    }
}
