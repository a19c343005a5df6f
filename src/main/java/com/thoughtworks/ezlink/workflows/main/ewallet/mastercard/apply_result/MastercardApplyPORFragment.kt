/*
 * Lets a user photograph, pick or browse for a proof-of-residence file, shows it on screen, and
 * uploads it as a multipart part to complete or resubmit a Mastercard application. Camera (102),
 * gallery (103) and document-picker results all go through getFilePathFromUri and
 * handleSelectedFile. handleSelectedFile may compress a large image before showSelectedFile checks
 * the 5 MB limit and redraws the screen. The companion fields hold the chosen file, its content
 * URI, the camera output path and the hasPorFile flag, so they outlive any one fragment instance,
 * and every text getter reads them. onPrimaryAction opens the pick sheet when no file is held,
 * uploads the held file when one is, and restarts the status screen when the check_status argument
 * is true.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope

import com.alipay.iap.android.loglite.mastercard.PorBottomSheetClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.MyLineHeightSpan
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.PermissionsUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.getDisplayName
import com.thoughtworks.ezlink.utils.getDisplayNameOrUuid
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MastercardManager
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PBAStatus

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

class MastercardApplyPORFragment : BasePBAResultFragment() {

    /**
     * These fields are shared by all instances. hasPorFile selects the texts and actions. porFile
     * and porUri hold the chosen file; porUri is set only when the pick was a "document" id with
     * no readable path. currentFilePath holds the camera output path until its result arrives.
     */
    companion object {
        /**
         * Reassigned on every handleSelectedFile call; being lateinit, it throws if read before
         * the first assignment.
         */
        lateinit var porFile: File
        lateinit var currentFilePath: String
        var porUri: Uri? = null
        var hasPorFile = false
        private val mastercardManager = MastercardManager
    }

    /**
     * Declared as a property initializer so it is registered before the fragment starts, as
     * registerForActivityResult requires. A cancelled pick gives a null uri and is ignored.
     * Otherwise the uri is resolved to a path, or kept in porUri, and handled like a camera or
     * gallery result.
     */
    val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) {
                val filePath = getFilePathFromUri(uri)
                handleSelectedFile(filePath)
            }
        }

    /**
     * Reads the _data column, a filesystem path, from the first row for this uri. Any failure is
     * caught and turned into an empty string: a null cursor, a missing column, no rows or a null
     * value. handleSelectedFile later treats that empty string as no file.
     */
    private fun getDataColumn(context: Context, uri: Uri): String {
        var cursor: Cursor? = null
        return try {
            var column = "_data"
            val projection = arrayOf(column)
            cursor = context.contentResolver.query(uri, projection, null, null, null)
            val column_index = cursor!!.getColumnIndexOrThrow(column)
            cursor.moveToFirst()
            cursor.getString(column_index)!!
        } catch (e: Exception) {
            ""
        } finally {
            // Closing in finally releases the cursor on the error path too.
            cursor?.close()
        }
    }

    /**
     * The camera returns no path of its own, so createImageFile records the target file's path in
     * currentFilePath, and the 102 result reads it back from there.
     */
    fun takePhoto() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Create the File where the photo should go
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
            // Error occurred while creating the File
            Toast.makeText(context, "Error while saving picture.", Toast.LENGTH_LONG).show()
        }

        // Continue only if the File was successfully created
        photoFile?.also {
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws. The content URI lets the camera app write into a file it cannot reach by
            // path.
            val photoURI: Uri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.fileprovider",
                it
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // 102: camera capture
            startActivityForResult(takePictureIntent, 102)
        }
    }

    private fun showNotification(text: String) {
        val parentLayout: ViewGroup =
            requireActivity().window.decorView.findViewById(android.R.id.content)
        NotificationBarsView.showMessagesWithDismiss(
            parentLayout,
            arrayOf(text),
            NotificationBarsView.errorLayoutRes
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, so the shown file and hasPorFile stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            // 103: gallery pick, 102: camera capture
            val filePath = when (requestCode) {
                103 -> {
                    if (data != null) {
                        // A null data.data becomes an empty path in getFilePathFromUri.
                        getFilePathFromUri(data.data)
                    } else ""
                }
                102 -> {
                    currentFilePath
                }
                else -> ""
            }
            // An empty path makes handleSelectedFile return early unless porUri is set.
            handleSelectedFile(filePath)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 101: camera permission
        if (requestCode != 101) return
        // Runs for every result of request 101, whether granted or not; the decision and the
        // takePhoto call are left to PermissionsUtils.
        PermissionsUtils.requestCameraPermission(
            requireActivity(),
            childFragmentManager,
            { takePhoto() },
            getString(R.string.camera_access),
            getString(R.string.go_to_setting_to_enable_access_to_camera)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This flag is local to this view and captured by the click lambda, so the list starts
        // collapsed again each time the view is recreated.
        var showAll = false
        val showAllButton = requireView().findViewById<Button>(R.id.show_all_button)
        updateDocumentDescription(showAll)
        showAllButton?.setOnClickListener {
            showAll = !showAll
            updateDocumentDescription(showAll)
        }

        // Set the onBackPressed logic
        val onBackPressCallback = object : OnBackPressedCallback(
            true // default to enabled
        ) {
            // Leaving while a file is held clears hasPorFile and reopens the status screen at POR,
            // which discards the pick. Without a file, back opens the e-wallet detail screen
            // instead. onSecondaryAction behaves the same way.
            override fun handleOnBackPressed() {
                if (hasPorFile) {
                    hasPorFile = false
                    activity?.finish()
                    MastercardApplyStatusActivity.startResult(
                        requireContext(),
                        PBAStatus.POR,
                        isFromChecking = false,
                        backToWallet = false
                    )
                } else {
                    activity?.finish()
                    val intent = Intent(requireContext(), EWalletDetailActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed
        // rather than stacking up on each recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, // LifecycleOwner
            onBackPressCallback
        )
    }

    /**
     * Rebuilds the accepted-documents text from string resources on every call. The collapsed text
     * is the intro plus three document kinds; the expanded text adds two letter kinds. The button
     * label and its end-side arrow follow the same flag, showing the up arrow when expanded.
     */
    fun updateDocumentDescription(isShowAll: Boolean) {
        val showAllButton = requireView().findViewById<Button>(R.id.show_all_button)
        val description = requireView().findViewById<TextView>(R.id.submit_por_description)

        val bankStatement = SpannableString(getString(R.string.local_bank_statement))
        // Each item's span covers only its last character, which requires a non-empty string; an
        // empty one would give a start of -1, and setSpan would throw.
        val bankStatementLineSpan = MyLineHeightSpan()
        bankStatement.setSpan(
            bankStatementLineSpan,
            bankStatement.length - 1,
            bankStatement.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val utilityBill = SpannableString(getString(R.string.local_utility_bill))
        val utilityBillLineSpan = MyLineHeightSpan()
        utilityBill.setSpan(
            utilityBillLineSpan,
            utilityBill.length - 1,
            utilityBill.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val telcoBill = SpannableString(getString(R.string.local_telco_bill))
        val telcoBillLineSpan = MyLineHeightSpan()
        telcoBill.setSpan(
            telcoBillLineSpan,
            telcoBill.length - 1,
            telcoBill.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val content = SpannableStringBuilder()
            .append(getString(R.string.master_card_por_content))
            .append(bankStatement)
            .append(utilityBill)
            .append(telcoBill)
        val issue1 = SpannableString(getString(R.string.letter_issue_gov))
        val issue1Span = MyLineHeightSpan()

        // This span runs from character 49 to the end, so every translation of letter_issue_gov
        // needs at least 49 characters, or setSpan throws.
        issue1.setSpan(
            issue1Span,
            49,
            issue1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val fullContent = SpannableStringBuilder()
            .append(content)
            .append(issue1)
            .append(getString(R.string.letter_issue_financial))

        showAllButton?.text = getString(
            if (isShowAll) R.string.master_card_show_less
            else R.string.master_card_show_all_accepted_documents
        )
        val upIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_keyboard_arrow_up)
        val downIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_keyboard_arrow_down)
        showAllButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            if (isShowAll) {
                upIcon
            } else {
                downIcon
            },
            null
        )
        description?.text = if (isShowAll) fullContent else content
    }

    /**
     * Three states, checked in priority order: check_status true (resubmission), then a held file,
     * then no file yet. headline and actionText use the same order, so a file held in check_status
     * mode still shows the resubmit texts.
     */
    override val message: Spanned get() {
        return if (arguments?.getBoolean("check_status") == true) {
            SpannableString(getString(R.string.application_for_mastercard_unsuccessful))
        } else if (hasPorFile) {
            SpannableString(getString(R.string.submit_to_complete_apply_mastercard))
        } else {
            SpannableString(getString(R.string.need_pof_to_complete_apply_mastercard))
        }
    }

    override val statusIcon: Int get() {
        return if (arguments?.getBoolean("check_status") == true) {
            R.drawable.atu_status_terminated_small
        } else {
            R.drawable.atu_status_pending_small
        }
    }

    fun getProgressStep(): Int {
        return if (arguments?.getBoolean("check_status") == true) 4 else 2
    }

    override val headline: String get() {
        return if (arguments?.getBoolean("check_status") == true) {
            getString(R.string.resubmit_proof_of_residence)
        } else if (hasPorFile) {
            getString(R.string.pending_submission)
        } else {
            getString(R.string.proof_of_residence_required)
        }
    }

    override val titleText: String get() {
        return if (arguments?.getBoolean("check_status") == true) {
            getString(R.string.application_status)
        } else {
            ""
        }
    }

    override val actionText: String get() {
        return if (arguments?.getBoolean("check_status") == true) {
            getString(R.string.resubmit_proof_of_residence)
        } else if (hasPorFile) {
            getString(R.string.submit_for_review)
        } else {
            getString(R.string.upload)
        }
    }

    /**
     * Returns null in check_status mode. Otherwise the layout is inflated without a parent, so its
     * root layout params are dropped and showSelectedFile supplies MATCH_PARENT ones. When a file
     * is held, the document list and its toggle are hidden and the checkbox shows the activated
     * icon.
     */
    override fun getExtraView(): View? {
        // Inflate the custom layout
        return if (arguments?.getBoolean("check_status") == true) null else {
            val customView = layoutInflater.inflate(R.layout.view_master_card_por_content, null)
            if (hasPorFile) {
                val description = customView.findViewById<TextView>(R.id.submit_por_description)
                val showAllButton = customView.findViewById<Button>(R.id.show_all_button)
                val checkImage = customView.findViewById<AppCompatImageView>(R.id.upload_por_checkbox)
                showAllButton.visibility = View.GONE
                description.visibility = View.GONE
                checkImage.setImageResource(R.drawable.atu_status_activated_small)
            }
            customView
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onPrimaryAction() {
        // Resubmission drops any held file, reopens the status screen at POR, and returns without
        // uploading.
        if (arguments?.getBoolean("check_status") == true) {
            hasPorFile = false
            activity?.finish()
            MastercardApplyStatusActivity.startResult(
                requireContext(),
                PBAStatus.POR,
                isFromChecking = false,
                backToWallet = false
            )
            return
        }
        // A press after a file has been chosen builds the multipart part and uploads it.
        if (hasPorFile) {
            // call API to submit the review
            UiUtils.setProgressVisible(requireActivity(), true)

            // A file on disk is typed by its lowercase extension: "Bill.JPG" gives "image/jpg" and
            // "scan.pdf" gives "application/pdf". Any other extension falls back to
            // multipart/form-data.
            val body = if (porFile.exists()) {
                when (porFile.extension.lowercase()) {
                    "jpg",
                    "png",
                    "jpeg" -> ("image/" + porFile.extension.lowercase()).toMediaTypeOrNull()
                    "pdf" -> "application/pdf".toMediaTypeOrNull()
                    else -> "multipart/form-data".toMediaTypeOrNull()
                }.let { porFile.asRequestBody(it) }
            } else {
                // No file on disk means the pick was kept as porUri. Its bytes are copied into
                // cacheDir under the name from cacheFileName, or a random UUID, and always sent as
                // application/pdf. The copy is made here, before the upload coroutine starts.
                val uri = porUri!!
                val type = "application/pdf".toMediaTypeOrNull()
                val context = requireContext()
                val inputStream = context.contentResolver.openInputStream(uri)
                val fileName = cacheFileName(getDisplayName(context, uri)) ?: UUID.randomUUID().toString()
                val tempFile = if (inputStream != null) {
                    File(context.cacheDir, fileName).apply {
                        outputStream().use { output ->
                            inputStream.use { it.copyTo(output) }
                        }
                    }
                } else {
                    null
                }

                tempFile!!.asRequestBody(type)
            }
            // The form field is always named "file". The filename is the disk file's name, or, for
            // porUri, whatever getDisplayNameOrUuid returns.
            val part = if (porFile.exists()) {
                MultipartBody.Part.createFormData(
                    "file",
                    File(porFile.path).name,
                    body,
                )
            } else {
                MultipartBody.Part.createFormData("file", getDisplayNameOrUuid(requireContext(), porUri!!), body)
            }

            // Launched on Main so the UI calls after the upload run on the main thread; only
            // uploadPORFile is moved to IO.
            lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                try {
                    withContext(kotlinx.coroutines.Dispatchers.IO) {
                        mastercardManager.uploadPORFile(part)
                    }
                    UiUtils.setProgressVisible(requireActivity(), false)
                    UiUtils.setProgressVisible(activity, true)
                    // On success the activity is replaced by the status screen at PENDING_REVIEW
                    // and hasPorFile is cleared, so a later visit starts without a file.
                    activity?.finish()
                    MastercardApplyStatusActivity.startResult(
                        requireContext(),
                        status = PBAStatus.PENDING_REVIEW,
                        isFromChecking = false,
                        backToWallet = false
                    )
                    hasPorFile = false
                } catch (e: Exception) {
                    // Every failure branch keeps hasPorFile true, so the same file stays shown and
                    // the next press retries the upload.
                    UiUtils.setProgressVisible(requireActivity(), false)
                    when (e) {
                        is SocketTimeoutException -> {
                            // Handle timeout exception
                            // Show warning messages
                            showNotification(getString(R.string.network_timeout_error))
                            hasPorFile = true
                        }

                        is ConnectException -> {
                            // Handle connection timeout exception
                            // Show warning messages
                            showNotification(getString(R.string.internet_connectivity_unstable))
                            hasPorFile = true
                        }

                        is RemoteException -> {
                            showNotification(getString(R.string.system_error))
                            hasPorFile = true
                        }

                        else -> {
                            // Exceptions not matched above go to ErrorUtils together with a
                            // PbaResultActionHandler built from this fragment and 2.
                            ErrorUtils.handleError(
                                e,
                                PbaResultActionHandler(this@MastercardApplyPORFragment, 2)::apply
                            )
                            hasPorFile = true
                        }
                    }
                }
            }
        } else {
            // No file yet: the sheet offers camera, gallery and document picks, and each result
            // ends in handleSelectedFile.
            val dialog = BottomSheetDialog(requireContext())
            dialog.setContentView(R.layout.bottomsheet_upload_por)
            dialog.show()
            val takePhotoTextView = dialog.findViewById<TextView>(R.id.take_photo)
            // Without camera access it is asked for (101); onRequestPermissionsResult then takes
            // the photo, or offers the settings once access is refused for good.
            takePhotoTextView?.setOnClickListener(PorBottomSheetClickListener(this, dialog, 0))
            val chooseFrGalleryTextView = dialog.findViewById<TextView>(R.id.choose_from_gallery)
            // The picked image comes back in onActivityResult, which resolves data.data to a path.
            chooseFrGalleryTextView?.setOnClickListener {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                // 103: gallery pick
                startActivityForResult(
                    intent,
                    103
                )
                dialog.dismiss()
            }
            val uploadDocTextView = dialog.findViewById<TextView>(R.id.upload_doc)
            uploadDocTextView?.setOnClickListener {
                // Opens the Storage Access Framework picker for images, videos and PDFs; its
                // result goes to pickMediaLauncher.
                pickMediaLauncher.launch(arrayOf("image/*", "video/*", "application/pdf"))
                dialog.dismiss()
            }
        }
    }

    /**
     * Same as the back handler. With a file held, the file is discarded and the POR status screen
     * reopens; otherwise the e-wallet detail screen opens.
     */
    override fun onSecondaryAction() {
        if (hasPorFile) {
            hasPorFile = false
            activity?.finish()
            MastercardApplyStatusActivity.startResult(
                requireContext(),
                PBAStatus.POR,
                isFromChecking = false,
                backToWallet = false
            )
        } else {
            activity?.finish()
            val intent = Intent(requireContext(), EWalletDetailActivity::class.java)
            startActivity(intent)
        }
    }


    /**
     * Sets porFile from the path, using an empty path for null, and stops if there is neither a
     * file nor porUri. Only decodable images over 5 MB are compressed before the pick is shown.
     * For example, a 6,291,456-byte JPEG is 6,291,456 / 1,048,576 = 6.0 MB, above 5, so it is
     * compressed first; a 2 MB PDF is shown directly.
     */
    fun handleSelectedFile(filePath: String?) {
        porFile = File(filePath ?: "")
        if (!porFile.exists() && porUri == null) {
            return
        }
        val fileSize = porFile.length() / (1024.0 * 1024.0)
        val bmpFactoryOptions = BitmapFactory.Options()
        bmpFactoryOptions.inJustDecodeBounds = true
        // Decodes only the image bounds. outWidth and outHeight stay -1 when the path is not a
        // decodable image, which includes the empty path used for porUri picks.
        BitmapFactory.decodeFile(filePath ?: "", bmpFactoryOptions)
        if (bmpFactoryOptions.outWidth != -1 && bmpFactoryOptions.outHeight != -1 && fileSize > 5) {
            // Compress large images in a coroutine
            lifecycleScope.launch {
                // Compression runs in a coroutine, so showSelectedFile runs after it finishes and
                // porFile is then the compressed result. A PNG is re-encoded as JPEG; other images
                // get the quality and size constraints shown.
                porFile = try {
                    if (porFile.extension.lowercase() == "png") {
                        Compressor.compress(requireContext(), porFile, Dispatchers.IO) {
                            format(Bitmap.CompressFormat.JPEG)
                        }
                    } else {
                        Compressor.compress(requireContext(), porFile, Dispatchers.IO) {
                            quality(50)
                            size(10)
                        }
                    }
                } catch (e: Exception) {
                    // If compression fails, the original file is kept, and showSelectedFile may
                    // still reject it as too large.
                    porFile
                }
                showSelectedFile()
            }
        } else {
            showSelectedFile()
        }
    }

    /**
     * Files over 5 MB are rejected with a snackbar, and hasPorFile is left unchanged. A porUri
     * pick has an empty porFile with length 0, so it always passes this check.
     */
    private fun showSelectedFile() {
        // Reject files larger than 5 MB
        if (porFile.length() / (1024.0 * 1024.0) > 5) {
            val parentLayout: ViewGroup =
                requireActivity().window.decorView.findViewById(android.R.id.content)
            NotificationBarsView.showMessagesWithDismiss(
                parentLayout,
                arrayOf(getString(R.string.file_size_exceed)),
                NotificationBarsView.snackbarLayoutRes
            )
            return
        }
        // Must be set before the calls below, because getExtraView, message, actionText and
        // headline all read it.
        hasPorFile = true
        // Show the custom view for the selected file
        binding.frameLayout.removeAllViews()
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Replaces the frame content with the chosen-file version of the extra view.
        binding.frameLayout.addView(getExtraView(), layoutParams)
        binding.textTitle.text = message
        binding.button.text = actionText
        binding.textMessage.text = headline
    }

    /**
     * Keeps only the last path segment and rejects empty, "." and ".." names. For example, a
     * provider name like "../../bill.pdf" becomes "bill.pdf", so the target stays directly under
     * cacheDir. Returns null for a null or rejected name.
     */
    private fun cacheFileName(name: String?): String? {
        return name?.let { File(it).name }
            ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
    }

    /**
     * Creates an empty .jpg file in the app-specific Pictures directory, named from the current
     * time plus createTempFile's unique suffix, and records its absolute path in currentFilePath
     * for the 102 result. If that directory is null, createTempFile uses the default temporary
     * directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentFilePath = absolutePath
        }
    }

    /**
     * Turns a content URI into a readable file path, or an empty string when it cannot. porUri is
     * cleared first, so it is set only when this call meets a "document" id. Such picks return ""
     * and are uploaded from the URI later.
     */
    fun getFilePathFromUri(contentUri: Uri?): String {
        var filePath = ""
        porUri = null
        if (contentUri == null) return ""
        if ("com.android.externalstorage.documents" == contentUri.authority ||
            "com.android.providers.media.documents" == contentUri.authority
        ) {
            // Document ids here take the form "primary:Download/bill.pdf": a kind before the colon
            // and the rest after it.
            val wholeID: String = DocumentsContract.getDocumentId(contentUri)
            // Split at colon, use second item in the array
            val ids = wholeID.split(Regex(":")).toTypedArray()
            if ("primary".equals(ids[0], ignoreCase = true)) {
                // For example, "primary:Download/bill.pdf" becomes the external storage root plus
                // "/Download/bill.pdf".
                filePath =
                    Environment.getExternalStorageDirectory().toString() + "/" + ids[1]
            } else if ("document".equals(ids[0], ignoreCase = true)) {
                porUri = contentUri
            } else if ("image".equals(ids[0], ignoreCase = true)) {
                // Builds the Images content URI for that media id and reads its _data path. Any
                // other kind leaves the path empty.
                val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + ids[1]
                filePath = getDataColumn(requireContext(), Uri.parse(contentUri))
            }
        } else if ("com.android.providers.downloads.documents" == contentUri.authority) {
            val id = DocumentsContract.getDocumentId(contentUri)
            // "msf:" ids have no numeric download id, so the content is copied into cacheDir and
            // the path of the copy is returned.
            if (id.startsWith("msf:")) {
                var fileName = cacheFileName(DocumentFile.fromSingleUri(requireContext(), contentUri)!!.name)
                val cacheDir = requireContext().cacheDir
                if (fileName == null) {
                    // if the name is not available, create a temporary file with the correct extension
                    val type = requireContext().contentResolver.getType(contentUri)
                    Objects.requireNonNull(type)
                    // Without a display name, the MIME subtype becomes the extension:
                    // "application/pdf" gives "TEMP_FILE.pdf". Another pick of the same type
                    // overwrites that file.
                    fileName = "TEMP_FILE." + type!!.split("/")[1]
                }
                val targetFile = File(cacheDir, fileName)

                try {
                    requireContext().contentResolver.openInputStream(contentUri).use { inputStream ->
                        FileOutputStream(targetFile).use { outputStream ->
                            val buffer = ByteArray(4096)
                            // Copies in 4096-byte chunks until read returns -1 at end of stream.
                            while (true) {
                                val bytesRead = inputStream?.read(buffer)!!
                                if (bytesRead == -1) break
                                outputStream.write(buffer, 0, bytesRead)
                            }
                            outputStream.flush()
                        }
                    }
                    return targetFile.path
                } catch (e: IOException) {
                    // On a copy error the user sees a system error, and the empty filePath is
                    // returned.
                    showNotification(getString(R.string.system_error))
                }
            } else {
                try {
                    // Numeric ids are appended to the public downloads URI and looked up by _data.
                    // A non-numeric id makes valueOf throw, and "" is returned.
                    val contentUri1 = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(id)
                    )
                    filePath = getDataColumn(requireContext(), contentUri1)
                } catch (e: NumberFormatException) {
                    return ""
                }
            }
        } else {
            // Any other authority, such as the media URI from a gallery pick, is queried directly
            // for _data.
            filePath = getDataColumn(requireContext(), contentUri)
        }
        return filePath
    }
}
