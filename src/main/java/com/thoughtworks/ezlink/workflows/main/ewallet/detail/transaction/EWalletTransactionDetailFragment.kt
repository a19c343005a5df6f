/*
 * Shows the details of one e-wallet transaction, passed in as a parcelable argument, through a
 * data-bound layout backed by a view model. onCreateView fills the view model's LiveData fields
 * from the transaction: amount, date, time, foreign and base amounts, fee, posted date and status.
 * It observes each of those fields so any change forces a full rebind. It then builds spannable
 * text: two tappable regions in the FAQ text, one opening a web FAQ page and one saving a bundled
 * PDF to Downloads, and an info icon in the processing fee label that shows a tooltip balloon. The
 * Done button and the toolbar's up arrow both finish the activity, and a touch listener on the
 * transaction id calls back to copy it to the clipboard.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.alipay.iap.android.loglite.callbacks2.DrawableTouchListener
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.databinding.FragmentEwalletTransactionDetailBinding
import com.thoughtworks.ezlink.models.ewallet.EWalletTransaction
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.DisplayUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity
import java.io.File
import java.io.FileOutputStream

class EWalletTransactionDetailFragment : Fragment(), OnBackPressedListener {

    /**
     * Created lazily on first access, which is the binding assignment in onCreateView; the factory
     * needs the transaction stored under EWALLET_TRANSACTION in the arguments, and the !! throws
     * if that argument is missing.
     */
    private val viewModel by viewModels<EWalletDetailTransactionDetailViewModel> {
        val transaction =
            arguments?.getParcelable<EWalletTransaction>("EWALLET_TRANSACTION")
        EWalletTransactionDetailViewModelFactory(transaction!!)
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEwalletTransactionDetailBinding

    /**
     * When H() on the child manager is 1 or less, returns false so the press is not handled here.
     * Otherwise U() is called on it and the press counts as handled.
     */
    override fun onBackPressed(): Boolean {
        // Nothing is popped while the child back stack has one entry or none, so the last child
        // entry stays and the caller decides what back does; with two or more entries, the top one
        // is popped synchronously before returning true.
        return if (childFragmentManager.backStackEntryCount <= 1) {
            false
        } else {
            childFragmentManager.popBackStackImmediate()
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment gets no onPrepareOptionsMenu call, and the help item below
        // would not be hidden by it.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Assumes the menu built by the host contains menu_help; findItem returns null otherwise,
        // and setting visibility on it would then throw.
        menu.findItem(R.id.menu_help).isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_ewallet_transaction_detail,
                container,
                false
            )
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // The cast assumes the host is an AppCompatActivity; the line above made the toolbar its
        // action bar, so the up arrow shows on that toolbar.
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Up navigation ends the whole activity instead of popping a fragment, the same as the
        // Done button below.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        binding.viewModel = viewModel
        // Needed so LiveData expressions in the layout update; the explicit observers below
        // additionally call invalidateAll so every binding expression is re-evaluated on any
        // change.
        binding.lifecycleOwner = this

        // Keeps the text after the first dollar sign, so the amount text must contain one:
        // "S$12.50" splits into "S" and "12.50" and gives "12.50".
        viewModel.amount.setValue(viewModel.transaction.displayTxnAmt.split("$")[1])
        viewModel.amount.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        // isMasterCard is read once here, so the view model must already hold it; a null value
        // takes the else branch. Every path leaves transactionDate set, empty when no authDate is
        // available.
        if (viewModel.isMasterCard.value == true) {
            viewModel.transaction.mastercardData?.let { mcData ->
                if (mcData.authDate != null) {
                    // authDate is parsed as a yyyyMMddHHmmss timestamp and reformatted as day,
                    // short month name and year.
                    viewModel.transactionDate.setValue(DateFormatUtils.formatDate("dd MMM yyyy", DateFormatUtils.parseDate(mcData.authDate!!, "yyyyMMddHHmmss")))
                } else {
                    viewModel.transactionDate.setValue("")
                }
            } ?: run {
                viewModel.transactionDate.setValue("")
            }
        } else {
            // Only the first space-separated token of displayTxnDateTime is used, read as
            // dd/MM/yyyy; the time tokens are handled in the next block.
            viewModel.transactionDate.setValue(DateFormatUtils.formatDate("dd MMM yyyy", DateFormatUtils.parseDate(viewModel.transaction.displayTxnDateTime.split(" ")[0], "dd/MM/yyyy")))
        }
        viewModel.transactionDate.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        if (viewModel.isMasterCard.value == true) {
            viewModel.transaction.mastercardData?.let { mcData ->
                if (mcData.authDate != null) {
                    // The same timestamp rendered as 12-hour time; an authDate ending in 143005
                    // shows "2:30 PM".
                    viewModel.transactionTime.setValue(DateFormatUtils.formatDate("h:mm a", DateFormatUtils.parseDate(mcData.authDate!!, "yyyyMMddHHmmss")))
                } else {
                    viewModel.transactionTime.setValue("")
                }
            } ?: run {
                viewModel.transactionTime.setValue("")
            }
        } else {
            // displayTxnDateTime needs at least three space-separated tokens (date, clock time and
            // AM/PM marker); indexes 1 and 2 throw otherwise.
            val datePart = viewModel.transaction.displayTxnDateTime.split(" ")[1]
            val amPm = viewModel.transaction.displayTxnDateTime.split(" ")[2]
            // Strips one leading zero to match the "h:mm a" style of the other branch: "09:15"
            // with "PM" becomes "9:15 PM".
            val finalDatePart = if (datePart.startsWith("0")) datePart.drop(1) else datePart
            viewModel.transactionTime.setValue("$finalDatePart $amPm")
        }
        viewModel.transactionTime.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        // Only the foreign amount that is present gets observed
        val foreignAmount: MutableLiveData<String>
        // The Alipay amount wins when both are non-empty; with neither, a fresh LiveData that
        // nothing sets is observed, so that observer never fires.
        when {
            !TextUtils.isEmpty(viewModel.transaction.getAlipayForeignAmount()) -> {
                foreignAmount = viewModel.alipayForeignAmount
                foreignAmount.setValue(viewModel.transaction.getAlipayForeignAmount())
            }

            !TextUtils.isEmpty(viewModel.transaction.getMasterCardForeignAmount()) -> {
                foreignAmount = viewModel.masterCardForeignAmount
                foreignAmount.setValue(viewModel.transaction.getMasterCardForeignAmount())
            }

            else -> {
                foreignAmount = MutableLiveData<String>()
            }
        }
        foreignAmount.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        // transactionTitle is not set here, only observed, so whatever value the view model gives
        // it triggers a rebind.
        viewModel.transactionTitle.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        // Only non-empty values are pushed, so an empty base amount leaves the view model's
        // existing value in place.
        if (!TextUtils.isEmpty(viewModel.transaction.getMasterCardBaseAmount())) {
            viewModel.masterCardBaseAmount.setValue(viewModel.transaction.getMasterCardBaseAmount())
        }
        viewModel.masterCardBaseAmount.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        if (!TextUtils.isEmpty(viewModel.transaction.getMasterCardProcessingFee())) {
            // This must run before the fee label is built further down, which reads
            // masterCardProcessingFee.value once to choose its visibility and text.
            viewModel.masterCardProcessingFee.setValue(viewModel.transaction.getMasterCardProcessingFee())
        }
        viewModel.masterCardProcessingFee.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        viewModel.isMasterCard.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        val postedDate: MutableLiveData<String>
        // The posted date depends on mastercardData being present, not on isMasterCard;
        // tempTxnDateTime is preferred, txnDateTime is the fallback when it is null or empty, and
        // both are parsed as yyyyMMddHHmmss.
        if (viewModel.transaction.mastercardData != null) {
            var dateString = viewModel.transaction.tempTxnDateTime
            if (dateString.isNullOrEmpty()) {
                dateString = viewModel.transaction.txnDateTime
            }
            postedDate = viewModel.postedDate
            postedDate.setValue(
                DateFormatUtils.formatDate(
                    "dd MMM yyyy",
                    DateFormatUtils.parseDate(dateString, "yyyyMMddHHmmss")
                )
            )
        } else {
            postedDate = MutableLiveData<String>()
        }

        postedDate.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        // Pending outranks credit and debit; when isCredit has no value, the status also falls
        // back to "pending".
        if (viewModel.transaction.isPendingTransaction()) {
            viewModel.transactionStatus.setValue("pending")
        } else if (viewModel.isCredit.value == true) {
            viewModel.transactionStatus.setValue("credit")
        } else if (viewModel.isCredit.value == false) {
            viewModel.transactionStatus.setValue("debit")
        } else {
            viewModel.transactionStatus.setValue("pending")
        }

        viewModel.transactionStatus.observe(viewLifecycleOwner) {
            binding.invalidateAll()
        }

        // Two links inside the FAQ text: the FAQ page and the dispute form download
        val ss = SpannableStringBuilder(getString(R.string.ewallet_transaction_detail_faq))
        // Offsets 41 to 45 and 65 to 69 are fixed positions in the FAQ string resource, so every
        // translation must place its two links at exactly these characters, or the colour and taps
        // land on other text. EXCLUSIVE_INCLUSIVE lets text inserted at a span's end join that
        // span.
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.ewallet_blue_link)),
            41,
            45,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The click span covers the same range as the colour span, so the coloured text is exactly
        // the tappable text; underlining is switched off so only the colour marks it.
        ss.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    openPayByWalletFaq()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            41,
            45,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        ss.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.ewallet_blue_link)),
            65,
            69,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ss.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {

                    // On Android 10 and later the PDF is saved through MediaStore; older versions
                    // write the file directly and need the storage permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val fileName = "PbW_DisputeAndChargebackResolutionForm"
                        val publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                        val file = File("$publicDirectory/$fileName.pdf")
                        // A file with that name already in the public Downloads folder counts as
                        // downloaded, so the success message is shown and nothing is written.
                        if (file.exists()) {
                            CustomSnackbar.showMessage(
                                requireActivity().window.decorView.findViewById(android.R.id.content),
                                R.layout.snackbar_success,
                                getString(R.string.file_download_successfully)
                            )
                        } else {
                            try {
                                resources.openRawResource(R.raw.pba_dispute).use { inputStream ->
                                    val contentValues = ContentValues()
                                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                                    // IS_PENDING set to 1 keeps the new Downloads entry hidden
                                    // from other apps until the bytes are written and the flag is
                                    // cleared below.
                                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
                                    val resolver = requireContext().contentResolver

                                    // Saved through MediaStore so no storage permission is needed
                                    val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                                    val item = resolver.insert(collection, contentValues)

                                    if (item != null) {
                                        // The whole raw PDF is read into memory and written in one
                                        // call through a stream over the descriptor opened for
                                        // writing.
                                        resolver.openFileDescriptor(item, "w").use { pfd ->
                                            ParcelFileDescriptor.AutoCloseOutputStream(pfd).write(
                                                inputStream.readBytes()
                                            )
                                        }

                                        // Clearing the values and then setting IS_PENDING to 0
                                        // publishes the entry, and only that one column is
                                        // updated.
                                        contentValues.clear()
                                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                        resolver.update(item, contentValues, null, null)
                                    }

                                    CustomSnackbar.showMessage(
                                        requireActivity().window.decorView.findViewById(android.R.id.content),
                                        R.layout.snackbar_success,
                                        getString(R.string.file_download_successfully)
                                    )
                                }
                            } catch (e: Exception) {
                                // Any exception while reading the raw resource or writing through
                                // the resolver ends here, and the failure snackbar is shown
                                // instead.
                                CustomSnackbar.showMessage(
                                    requireActivity().window.decorView.findViewById(android.R.id.content),
                                    R.layout.snackbar_fail,
                                    getString(R.string.file_download_error)
                                )
                            }
                        }
                    } else {
                        // Below Android 10, writing to the public Downloads path needs
                        // WRITE_EXTERNAL_STORAGE granted at runtime.
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            try {
                                resources.openRawResource(R.raw.pba_dispute).use { inputStream ->

                                    val downloadsDirPath =
                                        Environment
                                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                            .absolutePath
                                    val downloadDir = File("${Environment.getExternalStorageDirectory().absolutePath}/download")
                                    if (!downloadDir.exists()) {
                                        downloadDir.mkdirs()
                                    }
                                    // Unlike the MediaStore path, an existing file with this name
                                    // is truncated and rewritten rather than reported as already
                                    // downloaded.
                                    val outputStream = FileOutputStream(File("$downloadsDirPath/PbW_DisputeAndChargebackResolutionForm.pdf"))
                                    outputStream.use { fileOutputStream ->
                                        val buffer = ByteArray(1024)
                                        var length: Int
                                        // read returns the number of bytes placed in the 1024-byte
                                        // buffer, or -1 at end of stream; also stores that count
                                        // in length before the comparison, so only the bytes
                                        // actually read are written.
                                        while (inputStream.read(buffer, 0, buffer.size).also { length = it } != -1) {
                                            fileOutputStream.write(buffer, 0, length)
                                        }

                                        CustomSnackbar.showMessage(
                                            requireActivity().window.decorView.findViewById(android.R.id.content),
                                            R.layout.snackbar_success,
                                            getString(R.string.file_download_successfully)
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                CustomSnackbar.showMessage(
                                    requireActivity().window.decorView.findViewById(android.R.id.content),
                                    R.layout.snackbar_fail,
                                    getString(R.string.file_download_error)
                                )
                            }
                        } else {
                            // The result callback is empty, so after granting the permission the
                            // user has to tap the link again to start the download.
                            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            65,
            69,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // The hint text becomes the balloon's content; it is built once here and reused by every
        // tap on the info icon.
        val fpHint = getString(R.string.ewallet_transaction_detail_processing_fee_alert)
        val fSss = SpannableStringBuilder(fpHint)
        // Characters 108–112 of the fee alert are only coloured. Tapping them does nothing by
        // itself; the balloon click listener opens the FAQ.
        fSss.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.ewallet_blue_link)),
            108,
            112,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // Setting LinkMovementMethod on the next line is what routes taps on the text view to the
        // ClickableSpans; without it the two links would only be coloured.
        binding.ewalletTxnDetailFaq.setText(ss)
        binding.ewalletTxnDetailFaq.movementMethod = LinkMovementMethod.getInstance()

        val fpLabel = getString(R.string.ewallet_transaction_detail_processing_fee_label)

        // Info icon after the label opens a tooltip with the processing fee hint
        val ssBuilder = SpannableStringBuilder(fpLabel)
        // sp_18 converted to whole pixels serves as both width and height; the drawable needs
        // bounds because ImageSpan sizes itself from them.
        val size = resources.getDimension(R.dimen.sp_18).toInt()
        val d = ResourcesCompat.getDrawable(resources, R.drawable.nav_icon_info, null)
        d?.setBounds(0, 0, size, size)
        // The info icon is drawn over the single character at index 14 of the processing fee
        // label, so that string needs a placeholder character there. The click span below covers
        // the same range; neither grows over the fee appended after the label.
        ssBuilder.setSpan(ImageSpan(d!!, DynamicDrawableSpan.ALIGN_BOTTOM), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A new Balloon is built on every tap: 80% of the screen width, arrow on top placed at 90%
        // of its width, and it fades out when clicked or after 6000 ms.
        ssBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    val builder = Balloon.Builder(requireActivity())
                    builder.setHeight(BalloonSizeSpec.WRAP)
                    builder.setWidthRatio(0.8f)
                    builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    builder.setArrowOrientation(ArrowOrientation.TOP)
                    builder.setArrowPosition(0.9f)
                    builder.setIsVisibleArrow(true)
                    builder.setPadding(8)
                    builder.setArrowColorMatchBalloon(true)
                    builder.setCornerRadius(12f)
                    builder.setAlpha(1.0f)
                    builder.setText(fSss)
                    builder.setTextGravity(Gravity.START)
                    builder.setBackgroundColorResource(R.color.palette_secondary_dark)
                    builder.setTextTypeface(0)
                    builder.setOnBalloonClickListener { openPayByWalletFaq() }
                    builder.setTextSize(14f)
                    builder.setDismissWhenClicked(true)
                    builder.setBalloonAnimation(BalloonAnimation.FADE)
                    builder.setAutoDismissDuration(6000L)
                    val balloon = builder.build()
                    // Anchored under the fee label with no offset, so the top arrow points back up
                    // at the label.
                    balloon.showAlignBottom(binding.ewalletTxnDetailProcessingFeeLabel, 0, 0)
                }
            },
            14,
            15,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The fee row is a MasterCard payment's: its value goes under the label, and without a fee
        // there is no row.
        val fee = viewModel.masterCardProcessingFee.value
        // fee is read once, so later changes to masterCardProcessingFee do not update this label's
        // text or visibility; an empty or null fee hides the row.
        binding.ewalletTxnDetailProcessingFeeLabel.visibility = if (fee.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.ewalletTxnDetailProcessingFeeLabel.setText(ssBuilder.append("\n").append(fee ?: ""))
        // Needed so taps on the info icon reach its ClickableSpan.
        binding.ewalletTxnDetailProcessingFeeLabel.movementMethod = LinkMovementMethod.getInstance()
        binding.ewalletTxnDetailDone.setOnClickListener {
            requireActivity().finish()
        }
        // Copies the transaction id's current text as plain text under the clip label "text"; the
        // clipboard manager is fetched on first use.
        val clickListener = {
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    "text",
                    binding.ewalletTxnDetailTransactionId.text
                )
            )
        }
        // The listener gets a width of 72dp converted to pixels and the id view itself; the copy
        // happens only when it invokes the lambda.
        binding.ewalletTxnDetailTransactionId.setOnTouchListener(
            DrawableTouchListener(
                DisplayUtils.dpToPx(requireContext(), 72).toInt(),
                binding.ewalletTxnDetailTransactionId
            ) { clickListener() }
        )

        return binding.root
    }

    /**
     * Shared by the FAQ link in the help text and by clicks on the fee balloon; the title and
     * address are passed to WebViewActivity as the args_title and args_url extras.
     */
    private fun openPayByWalletFaq() {
        Intent(requireActivity(), WebViewActivity::class.java).apply {
            putExtra("args_title", "Pay by Wallet FAQs")
            putExtra(
                "args_url",
                "https://www.cardfaq.example/faqs/wallet/pay-by-wallet/"
            )
            startActivity(this)
        }
    }

    /**
     * Resolved lazily, so it needs an attached activity at first use, which is a copy action on
     * the transaction id.
     */
    val clipboardManager by lazy {
        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    /**
     * Registered as a field initializer, so it runs during construction, before the fragment is
     * created, as registerForActivityResult requires; the granted or denied result is ignored.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }
}
