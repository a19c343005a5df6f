/*
 * Drives a full-screen dialog where a group owner picks phone numbers to invite into a family
 * group, either by ticking device contacts or by typing a number into a search box. Each newly
 * picked number goes into the account-holder selection list first and is checked through the view
 * model. handleCheckAccountResponse then marks it, and moves it to the second list if the check
 * reports no account. Results are cached in the view model's calledApiContacts, so a number picked
 * again skips the check. Both lists, the cache, the group id and the existing member count survive
 * recreation through the saved-instance bundle, and the selection size is compared with maxMembers
 * throughout.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.showAlignBottom
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.databinding.FragmentAddFamilyMemberBinding
import com.thoughtworks.ezlink.models.family.FamilyFeatureConfigResponse
import com.thoughtworks.ezlink.ui.input.SearchFormInput
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.NetworkUtils
import com.thoughtworks.ezlink.utils.PhoneNumberUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.managemember.AddFamilyMemberViewModelFactory
import com.thoughtworks.ezlink.workflows.family.managemember.AddMemberSharedViewModel
import com.thoughtworks.ezlink.workflows.family.managemember.ManageFamilyMemberViewModel
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.ContactListAdapter
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.SelectedMemberListAdapter
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.SelectedNonUmaMemberListAdapter
import com.thoughtworks.ezlink.workflows.family.managemember.model.Row

/**
 * Receives contact taps and searches from ContactListAdapter and delete taps from both
 * selected-member adapters, and handles all of its own button clicks in onClick.
 */
class AddFamilyMemberFragment : DialogFragment(), View.OnClickListener,
    ContactListAdapter.OnContactSelectedListener,
    SelectedMemberListAdapter.OnDeleteSelectedMemberListener,
    SelectedNonUmaMemberListAdapter.OnDeleteSelectedMemberListener,
    ContactListAdapter.OnContactSearchedListener {

    companion object {

        /**
         * Lives in the companion, so every instance shares it. Each onCreate overwrites it from
         * the stored family feature config, and the title uses it as the group size shown to the
         * user.
         */
        var groupMaxMembers = 6

        // Handles the result of the account check for a selected contact
        @JvmStatic
        fun handleCheckAccountResponse(fragment: AddFamilyMemberFragment, cell: ContactListAdapter.Cell) {
            // Runs for each checkAccountResponse emission. It first hides the loading view shown
            // by addContactToSelection. It then caches the cell so that findCalledApiContact can
            // answer for the same number later without another call.
            fragment.viewDataBinding.loadingView.visibility = View.GONE
            fragment.manageFamilyMemberViewModel.calledApiContacts?.add(cell)
            // A hit means addContactToSelection already put this number in the first list while
            // the check ran. A miss means the number has to be added now, to whichever list
            // matches the result.
            val index = fragment.findIndexInUmaList(cell)
            if (index != -1) {
                fragment.selectedMemberAdapter?.members?.get(index)?.isCalledApi = true
                fragment.selectedMemberAdapter?.notifyItemChanged(index)
                // A cell reported as having no account moves from the first list to the end of the
                // second. A remove notification and an insert notification keep both adapters in
                // step with their lists. A null isUmaAccount leaves the cell where it is.
                if (cell.isUmaAccount == false) {
                    fragment.umaSelectedList?.removeAt(index)
                    fragment.selectedMemberAdapter?.notifyItemRemoved(index)
                    fragment.nonUmaSelectedList?.add(cell)
                    fragment.nonUmaSelectedList?.let {
                        fragment.selectedNonUmaAdapter?.notifyItemInserted(it.size - 1)
                    }
                }
            } else if (cell.isUmaAccount == true) {
                fragment.umaSelectedList?.let { umaSelectedList ->
                    umaSelectedList.add(cell)
                    fragment.viewDataBinding.selectedMembersView.adapter?.notifyItemInserted(umaSelectedList.size - 1)
                }
            } else {
                fragment.nonUmaSelectedList?.add(cell)
                fragment.nonUmaSelectedList?.let {
                    fragment.selectedNonUmaAdapter?.notifyItemInserted(it.size - 1)
                }
            }
            // The notice is only turned on here. onDeleteSelectedMember and addContactToSelection
            // hide it again when the second list empties.
            if (fragment.nonUmaSelectedList?.isNotEmpty() == true) {
                fragment.viewDataBinding.notUmaAccNoticeLayout.visibility = View.VISIBLE
            }
            // The count stays null unless both lists exist, and while it is null nothing below
            // changes the limit state or the Save button.
            val numberOfMember = fragment.nonUmaSelectedList?.size?.let { size ->
                fragment.umaSelectedList?.size?.plus(size)
            }
            fragment.updateTitleAndDivider()
            if (numberOfMember != null && numberOfMember > 0) {
                // Only an exact match switches to the full-selection layout. For example, with
                // maxMembers 5, the fifth resolved member hides the search views.
                if (numberOfMember == fragment.maxMembers) {
                    fragment.updateSelectLimitState()
                }
                fragment.setConfirmButtonEnabled(true)
            }
        }
    }

    /**
     * Assigned in onCreateView. Any method that reads it before then, including the companion
     * handler, would hit an uninitialized lateinit.
     */
    lateinit var viewDataBinding: FragmentAddFamilyMemberBinding

    /**
     * Scoped to this fragment, so its calledApiContacts cache lives only as long as the fragment.
     * After recreation, onCreate refills the cache from the saved bundle.
     */
    val manageFamilyMemberViewModel: ManageFamilyMemberViewModel by viewModels {
        AddFamilyMemberViewModelFactory(
            requireContext()
        )
    }

    val addMemberSharedViewModel: AddMemberSharedViewModel by activityViewModels()

    /**
     * Upper limit on how many numbers may be selected in this dialog. onCreate sets it equal to
     * groupMaxMembers.
     */
    var maxMembers = 6

    var contactListAdapter: ContactListAdapter? = null

    var selectedMemberAdapter: SelectedMemberListAdapter? = null

    var selectedNonUmaAdapter: SelectedNonUmaMemberListAdapter? = null

    /**
     * Holds numbers whose account check reported an account, and numbers still waiting for their
     * check. Null until onCreate restores it or onViewCreated creates it. The adapter wraps this
     * same list instance, so it must be changed in place and followed by a notify call.
     */
    var umaSelectedList: MutableList<ContactListAdapter.Cell>? = null

    /**
     * Holds numbers whose account check reported no account. The same null and sharing rules apply
     * as for umaSelectedList.
     */
    var nonUmaSelectedList: MutableList<ContactListAdapter.Cell>? = null

    /**
     * Added to the selection size in the title, so the count includes members already in the
     * group.
     */
    var existingMemberCount = 0

    /**
     * Read from the arguments. It chooses between the contact list flow (validateMobile and the
     * not-in-contacts buttons) and the typed-number flow (validateInputMobile and the select
     * button).
     */
    var allowReadContact = false

    private var groupId: String? = null

    lateinit var ownerMobile: String

    /**
     * Built on first use and reused for later back or close presses.
     */
    var leaveDialog: AlertDialog? = null

    var sideIndexSize = 0

    var createGroupSnackbar = false

    var sideIndexTouchY = 0f

    lateinit var firebaseHelper: FirebaseHelper

    private lateinit var userProfileDataSource: UserProfileDataSource

    /**
     * Kept so that onDestroyView can detach the keyboard listener registered in onViewCreated.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Works with getTheme to give the dialog its full-screen style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)

        // This is the saved instance state, not the arguments. A fresh fragment starts with
        // zero existing members and no groupId until onViewCreated reads the arguments.
        existingMemberCount = savedInstanceState?.getInt("EXISTING_MEMBER") ?: 0

        // Every typed or picked number is compared with the owner's own number, so the owner
        // cannot select themselves.
        ownerMobile =
            (requireContext().applicationContext as TalriTixApplication).appComponent.accountUtil().mobileNumber

        userProfileDataSource =
            (requireContext().applicationContext as TalriTixApplication).appComponent.userProfileDataSource

        val gson = Gson()

        // Gson returns null for a null or empty JSON string, so the stored family feature config
        // must be present for the next line to read the member limit.
        val familyFeatureConfigResponse = gson.fromJson(
            userProfileDataSource.getFamilyFeatureConfig(),
            FamilyFeatureConfigResponse::class.java
        )

        // One is subtracted from the configured group size. For example, a configured size of 6
        // gives a limit of 5 selectable numbers.
        groupMaxMembers = familyFeatureConfigResponse.groupMaxNoOfMember.toInt() - 1

        maxMembers = groupMaxMembers

        // The keys read here match those written in onSaveInstanceState. Each list is replaced
        // only when the bundle holds it, so a fresh start leaves the lists null for onViewCreated
        // to create.
        groupId = savedInstanceState?.getString("GROUP_ID")

        val nonUmaSelected =
            savedInstanceState?.getParcelableArrayList<ContactListAdapter.Cell>("LIST_NON_UMA_SELECTED")
        if (nonUmaSelected != null) {
            nonUmaSelectedList = nonUmaSelected
        }

        val umaSelected = savedInstanceState?.getParcelableArrayList<ContactListAdapter.Cell>("LIST_UMA_SELECTED")
        if (umaSelected != null) {
            umaSelectedList = umaSelected
        }

        val listApiCalled = savedInstanceState?.getParcelableArrayList<ContactListAdapter.Cell>("LIST_API_CALLED")

        // Restores the account-check cache into the new view model, so numbers checked before
        // recreation are not checked again.
        if (listApiCalled != null) {
            manageFamilyMemberViewModel.calledApiContacts = listApiCalled
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        firebaseHelper =
            (requireContext().applicationContext as TalriTixApplication).appComponent.firebaseHelper
        // The binding gets this fragment's view model and view lifecycle owner, so layout
        // expressions can observe its LiveData.
        val binding = FragmentAddFamilyMemberBinding.inflate(inflater, container, false).apply {
            viewModel = manageFamilyMemberViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        viewDataBinding = binding
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.myFullscreenAlertDialogStyle
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the keyboard listener registered in onViewCreated and drops the reference, so
        // the listener no longer holds on to the destroyed view.
        val root = this.activity?.findViewById<View>(android.R.id.content)
        root?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        globalLayoutListener = null
    }

    override fun onResume() {
        super.onResume()

        // Back is handled on key-up and consumed. It goes through the same leave confirmation as
        // the close button instead of dismissing the dialog straight away.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                showLeaveConfirmDialog()
                true
            } else {
                false
            }
        }

        val numberOfMember = nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) }
        // Once the selection is full, resume returns here. It skips the member refresh and the
        // input revalidation below.
        if (numberOfMember != null && numberOfMember >= maxMembers) return
        // Reloads the group's current members on every resume, so duplicate checks against
        // existing members use fresh data.
        groupId?.let {
            manageFamilyMemberViewModel.fetchFamilyMembers(it)
        }

        // The search text is checked again because members and selections may have changed while
        // paused. An entry that was valid before can now be a duplicate, or the reverse.
        val inputMobile = viewDataBinding.searchBox.getText()

        if (allowReadContact) {
            validateMobile(inputMobile)

            // Reset the state to UNFOCUSED when the input is empty or has no error
            if (inputMobile.isEmpty() ||
                !(
                    isMobileSelected(inputMobile) || PhoneNumberUtils.mobilePattern
                        .let { PhoneNumberUtils.isSameNumber(ownerMobile, inputMobile) } ||
                        manageFamilyMemberViewModel.isExistingMember(inputMobile)
                    )
            ) {
                viewDataBinding.searchBox.setState(SearchFormInput.State.UNFOCUSED)
            }
        } else {
            // Without contact permission, an entry must also pass the mobile format check before
            // it can return to the unfocused state.
            validateInputMobile(inputMobile)

            // Reset the state to UNFOCUSED when the input is empty or has no error
            if (inputMobile.isEmpty() ||
                (
                    PhoneNumberUtils.isMobileNumber(inputMobile) &&
                        !(
                            isMobileSelected(inputMobile) || PhoneNumberUtils.mobilePattern
                                .let { PhoneNumberUtils.isSameNumber(ownerMobile, inputMobile) } ||
                                manageFamilyMemberViewModel.isExistingMember(inputMobile)
                            )
                    )
            ) {
                viewDataBinding.searchBox.setState(SearchFormInput.State.UNFOCUSED)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each list is copied into an ArrayList because the bundle stores parcelable array lists.
        // The keys must stay the same as those read in onCreate.
        outState.apply {
            putInt("EXISTING_MEMBER", existingMemberCount)
            putString("GROUP_ID", groupId)
            nonUmaSelectedList?.let {
                putParcelableArrayList("LIST_NON_UMA_SELECTED", ArrayList(it))
            }
            umaSelectedList?.let {
                putParcelableArrayList("LIST_UMA_SELECTED", ArrayList(it))
            }
            manageFamilyMemberViewModel.calledApiContacts?.let {
                putParcelableArrayList("LIST_API_CALLED", ArrayList(it))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cursor appears on focus; updateSelectionViews hides it again when the keyboard
        // closes.
        viewDataBinding.searchBox.setOnCustomFocusChangedListener { hasFocus ->
            if (hasFocus) {
                viewDataBinding.searchBox.editText.isCursorVisible = true
            }
        }

        // The Done action only closes the keyboard and does not select the typed number.
        viewDataBinding.searchBox.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideSoftInput(requireContext(), viewDataBinding.searchBox.editText)
                true
            } else {
                false
            }
        }

        // The listener is registered on the first child of the activity content view, whose root
        // window insets show whether the keyboard is visible. Each layout pass without the
        // keyboard runs updateSelectionViews.
        val root = requireActivity().window?.decorView?.findViewById<View>(android.R.id.content) as ViewGroup
        val childOfContent = root.getChildAt(0)
        // Refresh the selection views once the keyboard is hidden
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val isKeyboardVisible = ViewCompat.getRootWindowInsets(childOfContent)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
            if (!isKeyboardVisible) {
                updateSelectionViews()
            }
        }
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        context?.let {
            viewDataBinding.progressBar.indeterminateDrawable.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    ContextCompat.getColor(it, R.color.ewallet_blue_link),
                    BlendModeCompat.SRC_ATOP
                )
        }
        // The progress overlay starts visible and stays so until isLoading emits a value that is
        // not true.
        viewDataBinding.progressLayout.visibility = View.VISIBLE
        manageFamilyMemberViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            viewDataBinding.progressLayout.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
        // When the arguments are non-empty, they must hold a String under GROUP_ID, because the
        // cast throws on a missing value. These arguments replace any group id restored from the
        // saved bundle.
        if (arguments?.isEmpty == false) {
            allowReadContact = arguments?.getBoolean("IS_ALLOW_READ_CONTACT") ?: false
            createGroupSnackbar = arguments?.getBoolean("snow_create_group_snackbar") ?: false
            groupId = arguments?.get("GROUP_ID") as String
        }
        // Each contacts emission reattaches the adapter to the list view.
        manageFamilyMemberViewModel.contacts.observe(viewLifecycleOwner) {
            viewDataBinding.contactListView.adapter = contactListAdapter
        }
        // Starts the title at zero selected. updateTitleAndDivider below replaces it with the real
        // count.
        viewDataBinding.addMemberTitle.text =
            getString(R.string.family_add_member_title, 0, groupMaxMembers)

        viewDataBinding.closeButton.setOnClickListener(this)
        // Touching the contact-access suggestion hides the keyboard. Returning false lets the
        // touch reach the view as normal.
        viewDataBinding.suggestAccessContactLayout.setOnTouchListener { _, _ ->
            UiUtils.hideSoftInput(context, viewDataBinding.searchBox.editText)
            false
        }
        viewDataBinding.selectButton.setOnClickListener(this)
        viewDataBinding.selectMobileNotInContactButton.setOnClickListener(this)
        viewDataBinding.cancelMobileNotInContactButton.setOnClickListener(this)
        viewDataBinding.saveButton.setOnClickListener(this)
        viewDataBinding.notUmaAccNoticeIcon.setOnClickListener(this)
        viewDataBinding.contactListView.layoutManager = LinearLayoutManager(context)
        contactListAdapter = ContactListAdapter().apply {
            this.onContactSelectedListener = this@AddFamilyMemberFragment
        }
        contactListAdapter?.onContactSearchedListener = this@AddFamilyMemberFragment
        // Every edit revalidates the text through the flow for the current permission mode.
        // Without permission, the select button row shows only while something is typed.
        viewDataBinding.searchBox.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val inputMobile = s?.toString() ?: ""
                if (allowReadContact) {
                    validateMobile(inputMobile)
                } else {
                    validateInputMobile(inputMobile)
                    viewDataBinding.selectBtnLayout.visibility =
                        if (inputMobile.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        })
        viewDataBinding.searchBox.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        val rootLayout = viewDataBinding.rootLayout

        // Runs after the views are bound, so every ConstraintLayout and NestedScrollView in the
        // layout closes the keyboard when touched.
        setTouchListenerRecursively(rootLayout)
        manageFamilyMemberViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            showErrorMessage(0, message)
        }

        // The lists are created only if onCreate did not restore them. Restored selections keep
        // their content, and the adapters below wrap those same instances.
        if (umaSelectedList == null) {
            umaSelectedList = ArrayList()
        }

        if (nonUmaSelectedList == null) {
            nonUmaSelectedList = ArrayList()
        }

        if (manageFamilyMemberViewModel.calledApiContacts == null) {
            manageFamilyMemberViewModel.calledApiContacts = ArrayList()
        }

        // Two separate flexbox managers are needed because a layout manager can serve only one
        // RecyclerView.
        val umaLayoutManager = FlexboxLayoutManager(context)
        val nonUmaLayoutManager = FlexboxLayoutManager(context)

        viewDataBinding.selectedMembersView.layoutManager = umaLayoutManager
        viewDataBinding.selectedMembersNonUmaView.layoutManager = nonUmaLayoutManager

        umaSelectedList?.let { selectedMemberList ->
            selectedMemberAdapter = SelectedMemberListAdapter(
                requireContext(),
                selectedMemberList,
                this@AddFamilyMemberFragment
            )
        }

        nonUmaSelectedList?.let { selectedMemberList ->
            selectedNonUmaAdapter = SelectedNonUmaMemberListAdapter(
                requireContext(),
                selectedMemberList,
                this
            )
        }

        viewDataBinding.selectedMembersView.adapter = selectedMemberAdapter
        viewDataBinding.selectedMembersNonUmaView.adapter = selectedNonUmaAdapter
        viewDataBinding.selectedMembersView.visibility = View.VISIBLE
        viewDataBinding.selectedMembersNonUmaView.visibility = View.VISIBLE

        // Called after the adapters are attached, so restored selections show in the title and
        // divider.
        updateTitleAndDivider()

        // Both action controls start disabled; validation and selection changes enable them later.
        viewDataBinding.selectButton.isEnabled = false
        viewDataBinding.selectBtnLayout.visibility = View.GONE
        setConfirmButtonEnabled(false)

        // Account-check results go to the companion handler, which updates the lists and the
        // views.
        manageFamilyMemberViewModel.checkAccountResponse.observe(viewLifecycleOwner) { cell ->
            handleCheckAccountResponse(this, cell)
        }

        // A completed invitation request closes the dialog.
        manageFamilyMemberViewModel.sendInvitationResponse.observe(viewLifecycleOwner) {
            dialog?.dismiss()
        }
    }

    // Recursively set the touch listener on every ConstraintLayout and NestedScrollView in the view tree
    private fun setTouchListenerRecursively(view: View) {
        // The listener returns false and does not consume the touch, so scrolling and child clicks
        // still work while the keyboard closes.
        if (view is ConstraintLayout ||
            view is NestedScrollView
        ) {
            view.setOnTouchListener { _, _ ->
                UiUtils.hideSoftInput(context, viewDataBinding.searchBox.editText)
                false
            }
        }

        // Recurses into every child, so nested containers of these types also get the listener.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                setTouchListenerRecursively(child)
            }
        }
    }

    /**
     * Dispatches by view id. Views with other ids, and a null view, do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnClose -> {
                showLeaveConfirmDialog()
            }
            R.id.btnSelect -> {
                val inputMobile = viewDataBinding.searchBox.getText()
                // The checks run in order and each later hit replaces the message. So the
                // owner's-number message beats the selected-duplicate message, which beats the
                // existing-member message.
                var errorMessage =
                    if (manageFamilyMemberViewModel.familyMembers?.isNotEmpty() == true &&
                        manageFamilyMemberViewModel.familyMembers?.any { member ->
                            PhoneNumberUtils.normalizeNumber(member.mobileNo) ==
                                PhoneNumberUtils.normalizeNumber(inputMobile)
                        } == true
                    ) {
                        getString(R.string.family_add_member_warning_duplicate_phone_number)
                    } else {
                        ""
                    }
                if (isMobileSelected(inputMobile)) {
                    errorMessage = getString(R.string.family_add_member_warning_duplicate_phone_number)
                }
                if (PhoneNumberUtils.isSameNumber(ownerMobile, inputMobile)) {
                    errorMessage = getString(R.string.warning_select_owner_phone_number)
                }
                if (errorMessage.isNotEmpty()) {
                    viewDataBinding.selectButton.isEnabled = false
                    viewDataBinding.searchBox.subInfo = errorMessage
                    viewDataBinding.searchBox.setState(SearchFormInput.State.ERROR)
                } else {
                    // A typed number becomes a cell that is checked, enabled, not yet
                    // account-checked and not marked as having an account. If a cached result for
                    // the same number exists, that result is used instead.
                    val cell = ContactListAdapter.Cell(null, null, inputMobile, true, true, false, false)
                    val existRow = manageFamilyMemberViewModel.findCalledApiContact(cell)
                    if (existRow == null) {
                        addContactToSelection(cell)
                    } else {
                        addContactToSelection(existRow)
                    }
                }
                // The search box is cleared after both outcomes, so an error state set above stays
                // on an empty field.
                viewDataBinding.searchBox.setText("")
            }

            R.id.btnSave -> {
                firebaseHelper.logSimpleEvent("family_group_hof_add_member")

                // Account holders are added first, then the others. Each phone number is
                // normalized and parsed to Int, so a normalized value that is not a valid Int
                // string throws NumberFormatException. Rows without a number are skipped.
                val rowsList = mutableListOf<Row>()

                // Add non-null lists to rowsList
                umaSelectedList?.let { rowsList.addAll(it) }
                nonUmaSelectedList?.let { rowsList.addAll(it) }

                val mobileNumbers = rowsList.mapNotNull { row ->
                    row.phoneNumber?.let { PhoneNumberUtils.normalizeNumber(it).toInt() }
                }

                // Nothing is sent when there is no group id.
                groupId?.let {
                    manageFamilyMemberViewModel.sendInvitation(it, mobileNumbers)
                }
            }

            R.id.btnCancelMobileNotInContact -> {
                resetSearchInput()
            }

            // Builds the same cell shape as the select button, from the current search text.
            R.id.btnSelectMobileNotInContact -> {
                val cell = ContactListAdapter.Cell(
                    null,
                    null,
                    viewDataBinding.searchBox.getText(),
                    true,
                    true,
                    false,
                    false
                )
                // The owner check returns before the search is reset, so the typed number and the
                // error stay visible.
                if (isOwnerMobile(cell)) {
                    viewDataBinding.selectMobileNotInContactButton.isEnabled = false
                    viewDataBinding.searchBox.subInfo = getString(R.string.error_select_owner_number_mess)
                    viewDataBinding.searchBox.setState(SearchFormInput.State.ERROR)
                    return
                }
                val existRow = manageFamilyMemberViewModel.findCalledApiContact(cell)
                if (existRow == null) {
                    addContactToSelection(cell)
                } else {
                    addContactToSelection(existRow)
                }
                resetSearchInput()
            }
            // Builds a two-colour tooltip shown below the notice icon.
            R.id.ivNotUmaAccNotice -> {
                // Create a SpannableString for the first part
                val message1 = getString(R.string.not_uma_acc_notice)
                val spannable1 = SpannableString(message1).apply {
                    setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.light)),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }

                // Create a SpannableString for the second part
                val message2 = getString(R.string.share_invite_to_download)
                val spannable2 = SpannableString(message2).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.ewallet_blue_link
                            )
                        ),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }

                // Combine both parts into a single SpannableStringBuilder
                val combinedMessage = SpannableStringBuilder(spannable1)
                    .append(" ")
                    .append(spannable2)

                val typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.montserrat_regular)

                // The width ratio is a fraction of the screen width, and a tap on the balloon
                // dismisses it. The font resource must load, because the typeface is
                // force-unwrapped.
                val balloon = Balloon.Builder(view!!.context).run {
                    setArrowOrientation(ArrowOrientation.TOP)
                    setWidthRatio(0.8f)
                    setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    setIsVisibleArrow(true)
                    setPadding(8)
                    setTextSize(14f)
                    setAlpha(1.0f)
                    setTextGravity(Gravity.CENTER)
                    setMarginLeft(55)
                    setMarginRight(39)
                    setText(combinedMessage)
                    setDismissWhenClicked(true)
                    setTextTypeface(
                        typeface!!
                    )
                    setBalloonAnimation(BalloonAnimation.FADE)
                    setAutoDismissDuration(6000L) // automatically dismiss after 6 seconds.
                    build()
                }

                view.showAlignBottom(balloon)
                balloon.setOnBalloonClickListener { }
            }
            else -> {}
        }
    }

    /**
     * A selected item matches when both ids are equal and non-null, or when both normalized phone
     * numbers are equal. A row with no phone number can only match by id. The first match wins,
     * and -1 means no match or no list.
     */
    fun findIndexInUmaList(row: Row): Int {
        umaSelectedList?.let { umaList ->
            umaList.forEachIndexed { index, selected ->
                val isIdEqual = row.id != null && selected.id == row.id
                val isPhoneNumberEqual = row.phoneNumber?.let { phoneNumber ->
                    PhoneNumberUtils.normalizeNumber(phoneNumber) ==
                        selected.phoneNumber?.let { selectedPhone ->
                            PhoneNumberUtils.normalizeNumber(selectedPhone)
                        }
                } ?: false

                if (isIdEqual || isPhoneNumberEqual) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Uses the same matching rules as findIndexInUmaList, applied to the second list.
     */
    fun findIndexInNonUmaList(row: Row): Int {
        nonUmaSelectedList?.let { nonUmaList ->
            nonUmaList.forEachIndexed { index, selected ->
                val isIdEqual = row.id != null && selected.id == row.id
                val isPhoneNumberEqual = row.phoneNumber?.let { phoneNumber ->
                    PhoneNumberUtils.normalizeNumber(phoneNumber) ==
                        selected.phoneNumber?.let { selectedPhone ->
                            PhoneNumberUtils.normalizeNumber(selectedPhone)
                        }
                } ?: false

                if (isIdEqual || isPhoneNumberEqual) {
                    return index
                }
            }
        }

        return -1
    }

    /**
     * Shows the message as a snackbar on the root layout, then hides the keyboard so it does not
     * cover the message.
     */
    fun showSnackbar(message: String) {
        NotificationBarsView.showMessagesWithCallback(
            viewDataBinding.rootLayout,
            arrayOf(message),
            NotificationBarsView.snackbarLayoutRes,
            NotificationBarsView.smallOffset
        )
        // Hide Soft Input after showing snackbar
        UiUtils.hideSoftInput(requireContext(), viewDataBinding.searchBox.editText)
    }

    /**
     * Asks for confirmation only when something is selected. Stay closes the alert, and Leave
     * closes this whole dialog. With nothing selected, or a list still null, the dialog closes at
     * once.
     */
    fun showLeaveConfirmDialog() {
        val numberOfMember = nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) }
        if (numberOfMember != null && numberOfMember > 0) {
            if (leaveDialog == null) {
                leaveDialog = UiUtils.createAlertDialog(
                    context,
                    getString(R.string.dialog_confirm_leave_page_title),
                    getString(R.string.dialog_confirm_leave_page_content),
                    R.string.dialog_stay,
                    R.string.dialog_leave,

                    DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() },
                    DialogInterface.OnClickListener { _, _ -> dialog?.dismiss() }
                )

                // Change the color of the negative button
                context?.let { context ->
                    leaveDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                        ?.setTextColor(ContextCompat.getColor(context, R.color.dialog_leave_text_color))
                }
            }

            leaveDialog?.show()
        } else {
            dialog?.dismiss()
        }
    }

    /**
     * Returns the search area to the contact list view and clears the typed text.
     */
    private fun resetSearchInput() {
        viewDataBinding.contactLayout.visibility = View.VISIBLE
        viewDataBinding.contactListView.visibility = View.VISIBLE
        viewDataBinding.searchResultLabelLayout.visibility = View.VISIBLE
        viewDataBinding.sideIndex.visibility = View.GONE
        viewDataBinding.mobileNotInContactLayout.visibility = View.GONE
        viewDataBinding.searchBox.setText("")
        viewDataBinding.searchBox.setState(SearchFormInput.State.UNFOCUSED)
    }

    /**
     * Unchecks the contact by phone number, but only when a contact with the same id is in the
     * adapter, which requires contact permission.
     */
    fun removeFromContactList(row: Row) {
        val index = findContactIndexInAdapter(row)
        if (index != -1) {
            contactListAdapter?.setCheckedByPhoneNumber(row.phoneNumber, false)
        }
    }

    /**
     * Scans allRows by id only, so rows or contacts without an id never match. Returns -1 when
     * permission is off or the list is empty.
     */
    private fun findContactIndexInAdapter(contact: Row): Int {
        if (allowReadContact && contactListAdapter != null &&
            (contactListAdapter?.allRows as MutableList<Row>).isNotEmpty()
        ) {
            repeat((contactListAdapter?.allRows as MutableList<Row>).size) {
                val rowId = contactListAdapter?.let { adapter ->
                    (adapter.allRows as MutableList<Row>)[it].id
                }
                if (rowId != null && rowId == contact.id) {
                    return it
                }
            }
        }
        return -1
    }

    /**
     * Does not remove the cell from either list. It unchecks the contact and refreshes the title,
     * divider, notice and Save button from the lists as they are when called.
     */
    fun onDeleteSelectedMember(cell: ContactListAdapter.Cell) {
        removeFromContactList(cell)
        val numberOfMember = nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) }
        updateTitleAndDivider()
        if (umaSelectedList?.size == 0 && nonUmaSelectedList?.size == 0) {
            viewDataBinding.dividerLayout.visibility = View.GONE
        }
        if (nonUmaSelectedList?.isEmpty() == true) {
            viewDataBinding.notUmaAccNoticeLayout.visibility = View.GONE
        }
        setConfirmButtonEnabled(numberOfMember != null && numberOfMember > 0)
    }

    /**
     * Called for both contact taps and typed numbers. A checked contact is added, and checked
     * through the view model if its number is unknown. An unchecked contact is removed from
     * whichever list holds it.
     */
    fun addContactToSelection(contact: Row) {
        var errorMessage = ""
        val phoneNumber = contact.phoneNumber
        if (allowReadContact) {
            // With permission, a disabled contact is refused with a snackbar. When both apply, the
            // existing-member message replaces the owner message.
            if (!contact.isEnabled) {
                if (isOwnerMobile(contact)) {
                    errorMessage = getString(R.string.error_select_owner_number_mess)
                }
                // check is existing contact
                if (manageFamilyMemberViewModel.isExistingMember(phoneNumber)) {
                    errorMessage = getString(R.string.family_add_member_warning_contact_added)
                }
                showSnackbar(errorMessage)
                return
            } else {
                // A checked contact that is already selected, or whose number is not a valid
                // mobile, is refused and unchecked. For the format case, validateRowPhone first
                // shows its own snackbar and does its own unchecking.
                if (contact.isChecked) {
                    errorMessage = if (phoneNumber != null && isMobileSelected(phoneNumber)) {
                        getString(R.string.family_add_member_warning_duplicate_phone_number)
                    } else {
                        ""
                    }
                    if (validateRowPhone(contact).isEmpty()) {
                        errorMessage =
                            getString(R.string.error_select_oversea_no_non_mobile_no)
                    }
                    if (errorMessage.isNotEmpty()) {
                        showSnackbar(errorMessage)
                        removeFromContactList(contact)
                        return
                    }
                }
            }
        }

        if (contact.isChecked) {
            val numberOfMember = nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) }
            if (numberOfMember != null) {
                // At the limit, the tap is undone and the full-selection layout applied. For
                // example, with maxMembers 5 and five selected, a sixth tick is reverted.
                if (numberOfMember >= maxMembers) {
                    removeFromContactList(contact) // Uncheck the contact in the adapter
                    updateSelectLimitState()
                    return
                }

                // Show error status for overseas contacts
                val row = validateRowPhone(contact)
                // An empty result means the number failed the mobile check, which validateRowPhone
                // has already reported and unchecked.
                if (row.isEmpty()) {
                    return
                }
            }
            if (nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) } == maxMembers) {
                updateSelectLimitState()
            }
            viewDataBinding.dividerLayout.visibility = View.VISIBLE
            // Builds a new cell from the row. A null phone number becomes an empty string, and a
            // null isUmaAccount becomes false.
            val cellItem = ContactListAdapter.Cell(
                contact.id,
                contact.displayName,
                phoneNumber ?: "",
                contact.isChecked,
                contact.isEnabled,
                contact.isCalledApi,
                contact.isUmaAccount ?: false
            )

            val exists = manageFamilyMemberViewModel.findCalledApiContact(cellItem)

            // An unknown number goes into the first list at once while its check runs, with Save
            // disabled and the loading view shown. handleCheckAccountResponse later finds this
            // entry by id or phone, marks it, and moves it if needed.
            if (exists == null) {
                viewDataBinding.loadingView.visibility = View.VISIBLE
                setConfirmButtonEnabled(false)
                umaSelectedList?.let { umaSelectedList ->
                    umaSelectedList.add(
                        cellItem
                    )
                    viewDataBinding.selectedMembersView.adapter?.notifyItemInserted(umaSelectedList.size - 1)
                }
                // The normalized number is force-unwrapped here, so it must not be null.
                manageFamilyMemberViewModel.checkAccount(
                    PhoneNumberUtils.normalizeNumber(
                        phoneNumber ?: ""
                    )!!
                )
            } else {
                // A cached result puts the number straight into the matching list without a call.
                // A null flag adds it to neither list.
                when (exists.isUmaAccount) {
                    true -> {
                        umaSelectedList?.let { umaSelectedList ->
                            umaSelectedList.add(
                                exists
                            )
                            viewDataBinding.selectedMembersView.adapter?.notifyItemInserted(
                                umaSelectedList.size - 1
                            )
                        }
                    }

                    false -> {
                        nonUmaSelectedList?.let { nonUmaSelectedList ->
                            nonUmaSelectedList.add(
                                exists
                            )
                            viewDataBinding.selectedMembersNonUmaView.adapter?.notifyItemInserted(
                                nonUmaSelectedList.size - 1
                            )
                        }
                        if (nonUmaSelectedList?.isNotEmpty() == true) {
                            viewDataBinding.notUmaAccNoticeLayout.visibility = View.VISIBLE
                        }
                    }

                    else -> Unit
                }

                if (nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) } == maxMembers) {
                    updateSelectLimitState()
                }
                setConfirmButtonEnabled(true)
            }
        } else {
            // Unticking removes the first matching item, looking in the first list before the
            // second, and then refreshes the whole adapter.
            updateSelectLimitState()
            if (findIndexInUmaList(contact) != -1) {
                val index = findIndexInUmaList(contact)
                umaSelectedList?.removeAt(index)
                selectedMemberAdapter?.notifyDataSetChanged()
            } else if (findIndexInNonUmaList(contact) != -1) {
                val index = findIndexInNonUmaList(contact)
                nonUmaSelectedList?.removeAt(index)
                selectedNonUmaAdapter?.notifyDataSetChanged()
            }

            // Update View to not display divider when there is no selected members.
            if (nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) } == 0) {
                viewDataBinding.dividerLayout.visibility = View.GONE
                setConfirmButtonEnabled(false)
            }
        }

        // Every path that reaches here refreshes the notice and title, so they match the current
        // lists.
        if (nonUmaSelectedList?.isEmpty() == true) {
            viewDataBinding.notUmaAccNoticeLayout.visibility = View.GONE
        }
        updateTitleAndDivider()
    }

    /**
     * A row without a phone number is never treated as the owner's.
     */
    private fun isOwnerMobile(row: Row): Boolean {
        return row.phoneNumber?.let { phoneNumber ->
            PhoneNumberUtils.mobilePattern
                .let { sameNumber ->
                    PhoneNumberUtils.isSameNumber(ownerMobile, phoneNumber)
                }
        } ?: false
    }

    /**
     * Returns the normalized number when it passes the mobile check. Otherwise it shows a format
     * snackbar, unticks the contact in allRows and the first item with the same id in items, hides
     * the divider and loading view, and returns an empty string. A null phone number also returns
     * empty, without a snackbar.
     */
    fun validateRowPhone(contact: Row): String {
        contact.phoneNumber?.let {
            if (!PhoneNumberUtils.mobilePattern.let { pattern ->
                    PhoneNumberUtils.isMobileNumber(
                        PhoneNumberUtils.normalizeNumber(it)
                    )
                }
            ) {
                // Inform user for overseas contacts
                showSnackbar(
                    getString(R.string.wrong_phone_number_format)
                )
                val contactIndex = findContactIndexInAdapter(contact)
                if (contactIndex != -1) {
                    contactListAdapter?.allRows?.get(contactIndex)?.isChecked = false
                    val selected = contactListAdapter?.allRows?.get(contactIndex)
                    // allRows and items are separate collections, so the matching item in items is
                    // found by id and redrawn with notifyItemChanged.
                    contactListAdapter?.let { adapter ->
                        val firstOccurrenceIndex = selected?.let { selectedRow ->
                            var foundIndex = -1
                            if (adapter.items?.isNotEmpty() == true) {
                                val size = adapter.items?.size!!
                                for (index in 0 until size) {
                                    if (adapter.items?.get(index)?.id != null &&
                                        adapter.items?.get(index)?.id == selectedRow.id
                                    ) {
                                        foundIndex = index
                                        break
                                    }
                                }
                            }
                            foundIndex
                        }
                        if (firstOccurrenceIndex != -1 && firstOccurrenceIndex != null) {
                            adapter.items?.get(firstOccurrenceIndex)
                                ?.isChecked = false
                            adapter.notifyItemChanged(firstOccurrenceIndex)
                        }
                    }
                    viewDataBinding.dividerLayout.visibility = View.GONE
                    viewDataBinding.loadingView.visibility = View.GONE
                }
            } else return PhoneNumberUtils.normalizeNumber(it)
        }
        return ""
    }

    /**
     * Example: with 2 existing members, 3 selected and groupMaxMembers 5, the title is formatted
     * with 5 and 5. Nothing changes while either list is null.
     */
    fun updateTitleAndDivider() {
        val numberOfMember = nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) }
        if (numberOfMember != null) {
            viewDataBinding.addMemberTitle.text =
                getString(
                    R.string.family_add_member_title,
                    existingMemberCount + numberOfMember,
                    groupMaxMembers
                )
            viewDataBinding.dividerLayout.visibility = if (numberOfMember == 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Runs when the keyboard is hidden. The member layout is shown, while the subtitle,
     * description and padding appear only below the limit.
     */
    fun updateSelectionViews() {
        viewDataBinding.searchBox.editText.isCursorVisible = false
        val numberOfMember = nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) }
        numberOfMember?.let {
            viewDataBinding.selectedMemberLayout.visibility = View.VISIBLE
            if (it < maxMembers) {
                viewDataBinding.addMemberSubTitle.visibility = View.VISIBLE
                viewDataBinding.addMemberDescription.visibility = View.VISIBLE
                viewDataBinding.viewPaddingTitle.visibility = View.VISIBLE
            } else {
                viewDataBinding.addMemberSubTitle.visibility = View.GONE
                viewDataBinding.addMemberDescription.visibility = View.GONE
                viewDataBinding.viewPaddingTitle.visibility = View.GONE
            }
        }
    }

    /**
     * Used in the typed-number flow. Messages are written in the order duplicate, format, owner,
     * and the last one that applies stays. So a badly formatted duplicate shows the format
     * message, and the owner's number shows the owner message.
     */
    fun validateInputMobile(inputMobile: CharSequence) {
        var shouldShowWarning = false
        if (inputMobile.isNotEmpty()) {
            val isValidMobile = PhoneNumberUtils.mobilePattern.let { pattern ->
                PhoneNumberUtils.isMobileNumber(inputMobile.toString())
            }
            if (!isValidMobile || isMobileSelected(inputMobile.toString()) || PhoneNumberUtils.mobilePattern
                .let { sameNumber ->
                    PhoneNumberUtils.isSameNumber(ownerMobile, inputMobile.toString())
                } || manageFamilyMemberViewModel.isExistingMember(inputMobile.toString())
            ) {
                if (isMobileSelected(inputMobile.toString()) ||
                    manageFamilyMemberViewModel.isExistingMember(inputMobile.toString())
                ) {
                    viewDataBinding.searchBox.subInfo = getString(R.string.family_add_member_warning_duplicate_phone_number)
                }
                if (!isValidMobile) {
                    viewDataBinding.searchBox.subInfo = getString(R.string.wrong_phone_number_format)
                }
                if (PhoneNumberUtils.mobilePattern
                    .let { PhoneNumberUtils.isSameNumber(ownerMobile, inputMobile.toString()) }
                ) {
                    viewDataBinding.searchBox.subInfo = getString(R.string.error_select_owner_number_mess)
                }
                shouldShowWarning = true
                viewDataBinding.searchBox.setState(SearchFormInput.State.ERROR)
            }
        }

        // Empty text, or text that passes every check, leaves the box focused with no error.
        if (!shouldShowWarning) {
            viewDataBinding.searchBox.setState(SearchFormInput.State.FOCUSED)
        }

        // The select button is enabled only when the text is a mobile number, not already
        // selected, not the owner's number and not an existing member.
        viewDataBinding.selectButton.isEnabled =
            PhoneNumberUtils.mobilePattern
                .let { sameNumber ->
                    PhoneNumberUtils.isMobileNumber(inputMobile.toString())
                } &&
                !isMobileSelected(inputMobile.toString()) &&
                PhoneNumberUtils.mobilePattern.let { PhoneNumberUtils.isSameNumber(ownerMobile, inputMobile.toString()) }.not() &&
                manageFamilyMemberViewModel.isExistingMember(inputMobile.toString()).not()
    }

    /**
     * Used in the contact-permission flow. Unlike validateInputMobile, it has no format check, so
     * only duplicates and the owner's number raise an error, and the owner message wins. The
     * result enables or disables the not-in-contacts select button.
     */
    fun validateMobile(mobile: String) {
        var shouldShowWarning = false
        val enableSelect: Boolean
        if (mobile.isNotEmpty()) {
            var errorMessage: String
            if (isMobileSelected(mobile) || PhoneNumberUtils.mobilePattern.let {
                    PhoneNumberUtils.isSameNumber(ownerMobile, mobile)
                } || manageFamilyMemberViewModel.isExistingMember(mobile)
            ) {
                if (isMobileSelected(mobile) ||
                    manageFamilyMemberViewModel.isExistingMember(mobile)
                ) {
                    errorMessage = getString(R.string.family_add_member_warning_duplicate_phone_number)
                    shouldShowWarning = true
                    viewDataBinding.searchBox.subInfo = errorMessage
                }

                if (PhoneNumberUtils.mobilePattern.let {
                        PhoneNumberUtils.isSameNumber(ownerMobile, mobile)
                    }
                ) {
                    errorMessage = getString(R.string.error_select_owner_number_mess)
                    shouldShowWarning = true
                    viewDataBinding.searchBox.subInfo = errorMessage
                }
                viewDataBinding.searchBox.setState(SearchFormInput.State.ERROR)
            }
        }

        if (!shouldShowWarning) {
            viewDataBinding.searchBox.setState(SearchFormInput.State.FOCUSED)
        }
        enableSelect = !isMobileSelected(mobile) &&
            PhoneNumberUtils.mobilePattern.let {
                PhoneNumberUtils.isSameNumber(
                    ownerMobile,
                    mobile
                )
            }.not() &&
            manageFamilyMemberViewModel.isExistingMember(mobile).not()
        viewDataBinding.selectMobileNotInContactButton.isEnabled = enableSelect
    }

    /**
     * True when either selected list holds a number that matchesNumber treats as mobile.
     */
    private fun isMobileSelected(mobile: String): Boolean {
        // Checks the first list and returns at the first hit before looking at the second list.
        umaSelectedList?.let {
            if (it.isNotEmpty()) {
                val foundInUma = it.any { existingItem ->
                    PhoneNumberUtils.mobilePattern.let { phoneNumber ->
                        PhoneNumberUtils.matchesNumber(existingItem.phoneNumber, mobile)
                    }
                }
                if (foundInUma) return true
            }
        }

        nonUmaSelectedList?.let {
            if (it.isNotEmpty()) {
                val foundInNonUma = it.any { existingItem ->
                    PhoneNumberUtils.mobilePattern.let { phoneNumber ->
                        PhoneNumberUtils.matchesNumber(existingItem.phoneNumber, mobile)
                    }
                }
                if (foundInNonUma) return true
            }
        }
        return false
    }

    /**
     * The text colour follows the enabled state. Without an attached context, only the enabled
     * flag changes.
     */
    fun setConfirmButtonEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            viewDataBinding.saveButton.isEnabled = true
            context?.let {
                viewDataBinding.saveButton.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.ewallet_blue_link
                    )
                )
            }
        } else {
            viewDataBinding.saveButton.isEnabled = false
            context?.let {
                viewDataBinding.saveButton.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.nav_icon_grey
                    )
                )
            }
        }
    }

    /**
     * Nothing changes while either list is null. At or above the limit, the search area is hidden
     * and the size note shown. Without permission, the suggestion and select button are hidden as
     * well.
     */
    fun updateSelectLimitState() {
        val numberOfMember = nonUmaSelectedList?.size?.let { size -> umaSelectedList?.size?.plus(size) }
        if (numberOfMember != null) {
            // Below the limit: show the search views and, without contact permission,
            // the contact access suggestion and the select button
            if (numberOfMember < maxMembers) {
                viewDataBinding.memberSizeNoteText.visibility = View.GONE

                if (!allowReadContact) {
                    viewDataBinding.suggestAccessContactLayout.visibility = View.VISIBLE
                    viewDataBinding.selectBtnLayout.visibility =
                        if (viewDataBinding.searchBox.getText().isEmpty()) View.GONE else View.VISIBLE
                }
                toggleSearchViews(false)
            } else {
                toggleSearchViews(true)
                viewDataBinding.memberSizeNoteText.visibility = View.VISIBLE
                if (!allowReadContact) {
                    viewDataBinding.suggestAccessContactLayout.visibility = View.GONE
                    viewDataBinding.selectBtnLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * True hides the subtitle, description, search box and contact list and closes the keyboard.
     * False shows them, with the contact list shown only when permission is granted.
     */
    private fun toggleSearchViews(isVisible: Boolean) {
        if (isVisible) {
            viewDataBinding.addMemberSubTitle.visibility = View.GONE
            viewDataBinding.addMemberDescription.visibility = View.GONE
            viewDataBinding.searchBox.visibility = View.GONE
            viewDataBinding.contactLayout.visibility = View.GONE
            if (context != null) {
                UiUtils.hideSoftInput(context, viewDataBinding.searchBox.editText)
            }
        } else {
            viewDataBinding.addMemberSubTitle.visibility = View.VISIBLE
            viewDataBinding.addMemberDescription.visibility = View.VISIBLE
            viewDataBinding.searchBox.visibility = View.VISIBLE
            if (allowReadContact) {
                viewDataBinding.contactLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The error code has no effect, since the when has only an else branch. When the device is
     * offline, the given message is replaced by a connectivity message before it is shown.
     */
    fun showErrorMessage(errorCode: Int, msg: String) {
        var message = msg
        when (errorCode) {
            else -> {
                if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                    message = getString(R.string.internet_connectivity_unstable)
                }
                val messages = arrayOf(message)
                NotificationBarsView.showMessagesWithCallback(viewDataBinding.rootLayout, messages, NotificationBarsView.errorLayoutRes, NotificationBarsView.smallOffset)
            }
        }
    }
}
