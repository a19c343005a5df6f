/*
 * Runs a three-step flow for joining a family group: entering a name, choosing cards, then
 * accepting the terms. All step state lives in the view model's joinAttributeLiveData. Each input
 * copies the current value with one field changed, and the single observer set up in onCreate
 * redraws the stepper, the visible sections and the add button from it. Owned cards are loaded
 * through getOwnCards, filtered into two lists and handed to two adapters, and selection changes
 * return through onCardSelected, which keeps selectedCount within maxCards. The add button sends
 * the CANs of checked ABT cards and pendingCount to acceptRejectInvitation; on success it logs an
 * event, posts a JoinGroupEvent on the app event bus and finishes.
 */
package com.thoughtworks.ezlink.workflows.family.joingroup

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.eventbus.JoinGroupEvent
import com.thoughtworks.ezlink.databinding.ActivityJoinFamilyGroupBinding
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationResponse
import com.thoughtworks.ezlink.models.family.FamilyFeatureConfigResponse
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.joingroup.adapter.AbtCardAdapter
import com.thoughtworks.ezlink.workflows.family.joingroup.adapter.CbtCardAdapter
import java.util.Collections

/**
 * Acts as the selection listener for the ABT card adapter and as the click listener for addButton,
 * which submits the join request.
 */
class JoinFamilyGroupActivity : BaseActivity(), AbtCardAdapter.OnCardSelectedListener,
    View.OnClickListener {

    /**
     * Assigned in onCreate from the application component and used only when the join succeeds.
     */
    lateinit var firebaseHelper: FirebaseHelper
    lateinit var viewDataBinding: ActivityJoinFamilyGroupBinding
    /**
     * Gives the property getter its own JVM name, because its default name, getViewModel, would
     * clash with the private getViewModel() function below.
     */
    @get:JvmName("viewModelLazy")
    val viewModel by viewModels<JoinFamilyGroupViewModel> { JoinFamilyMemberGroupViewModelFactory(this) }

    /**
     * Filled by initListCards with active, unexpired ABT cards; onClick reads the isChecked flag
     * of these entries to decide which CANs to submit.
     */
    private val abtCards: MutableList<CardEntity> = mutableListOf()
    private val cbtCards: MutableList<CardEntity> = mutableListOf()
    /**
     * Stays NoCard until initListCards runs, and chooses which lists and button label the card
     * step shows.
     */
    private var cardState: CardState = CardState.NoCard
    /**
     * Set to true by the cancel button and never reset, so once the card step has been passed this
     * way its icon shows a check whenever that step is not active.
     */
    var skipped = false
    lateinit var userProfileDataSource: UserProfileDataSource
    /**
     * The default of 3 applies only until onCreate replaces it with the configured limit.
     */
    private var maxCards = 3
    /**
     * Counts checked ABT cards as reported through onCardSelected, and drives both the Skip/Next
     * label and the back-press check.
     */
    var selectedCount = 0
    private var abtCardAdapter: AbtCardAdapter? = null
    private var cbtCardAdapter: CbtCardAdapter? = null

    companion object {
        /**
         * Kept in the companion so the nested error-callback objects can switch the spinner for a
         * given activity; it reads viewDataBinding, so the binding must already be inflated.
         */
        fun setLoadingState(activity: JoinFamilyGroupActivity, isLoading: Boolean) = UiUtils.toggleProgressLayout(
                activity,
                activity.viewDataBinding.inviteLayout,
                isLoading
            )
    }

    /**
     * Runs after the adapter has already flipped card.isChecked. Example with maxCards 3: checking
     * a fourth card while selectedCount is 3 leaves the count at 3, shows the snackbar and
     * unchecks that card again; unchecking any card lowers the count by one.
     */
    override fun onCardSelected(card: CardEntity) {
        if (card.isChecked) {
            if (selectedCount < maxCards) {
                selectedCount += 1
            }
            else {
                CustomSnackbar.showMessage(
                    window.decorView.findViewById<ViewGroup>(android.R.id.content),
                    R.layout.snackbar_common, getString(R.string.exceeded_num_of_cards)
                )
                // Finds the card by cardName, so when two cards share a name only the first is
                // reverted; -1 means no match and nothing is changed.
                val index: Int =
                    abtCardAdapter?.cards?.indexOfFirst { it.cardName == card.cardName } ?: -1
                if (index != -1) {
                    abtCardAdapter?.cards?.get(index)?.isChecked = false
                    // Redraws only the reverted row so its checkbox matches the model again.
                    abtCardAdapter?.notifyItemChanged(index)
                }
            }
        }
        else {
            selectedCount -= 1
        }

        // Every change in the count updates the label: Skip at zero and Next otherwise.
        when (selectedCount) {
            0 -> viewDataBinding.cancelButton.text = getString(R.string.skip)
            else -> viewDataBinding.cancelButton.text = getString(R.string.next)
        }
    }

    /**
     * Shows the limit-exceeded error bar on top of inviteLayout whenever the adapter reports that
     * the selection was cleared.
     */
    override fun onSelectionCleared() {
        NotificationBarsView.showMessages(
            viewDataBinding.inviteLayout,
            arrayOf(getString(R.string.maximum_card_exceeded)),
                              NotificationBarsView.errorLayoutRes,
                              NotificationBarsView.smallOffset)
    }

    override fun onBackPressed() {
        // Leaves at once only when nothing has been entered. That means no cards selected, a name
        // that is blank or null (a null text fails the check), and terms not accepted. Otherwise
        // it asks for confirmation first.
        if (selectedCount == 0 && (viewDataBinding.groupNameInput.text?.isNotBlank() != true) && !viewDataBinding.agreeCheckBox.isChecked) {
            super.onBackPressed()
        }
        else {
            showLeaveDialog()
        }
    }

    /**
     * The first listener only dismisses the dialog, so the user stays; the second finishes the
     * activity, dropping everything entered.
     */
    fun showLeaveDialog() {
        val dialog = UiUtils.createAlertDialog(this,
                                               getString(R.string.dialog_confirm_leave_page_title),
                                               getString(R.string.dialog_confirm_leave_join_group_content),
                                               R.string.dialog_stay,
                                               R.string.dialog_leave,
                                               { dialogInterface, _ -> dialogInterface.dismiss() },
                                               { _, _ -> finish() })
        // Recolors the negative button text before the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,
                                                                                             R.color.dialog_leave_text_color))
        dialog.show()
    }

    override fun onClick(v: View?) {
        // Only checked cards are sent, and cards with a null CAN are dropped by mapNotNull.
        val abtCanCards = abtCards.filter { it.isChecked }.mapNotNull { it.can }
        // Each click starts a new request and attaches a new observer for its result.
        getViewModel().acceptRejectInvitation(abtCanCards, getViewModel().pendingCount)
            .observe(this, Observer { result ->
                if (result is Result.Loading) showLoading()
                // The success path finishes the activity, so the spinner is not turned off here.
                if (result is Result.Success) notifyProcessSuccess(result.data)
                // The error callback shows a toast and hides the spinner so the user can retry.
                if (result is Result.Error) ErrorUtils.handleError(result.exception,
                                                                   { errCode, errMessage -> OnClickCallbacks.showError(this, errCode, errMessage) },
                                                                   true)
            })
    }

    /**
     * Logs the analytics event, then publishes the group name on the shared event bus so
     * subscribers outside this screen can react, and closes the screen.
     */
    private fun notifyProcessSuccess(response: AcceptRejectInvitationResponse) {
        firebaseHelper.logSimpleEvent("family_group_member_joined_group")

        val bus = (applicationContext as TalriTixApplication).appComponent.eventBus
        bus.subject.onNext(JoinGroupEvent(getViewModel().groupName))
        finish()
    }

    private fun showLoading() {
        setLoadingState(this, true)
    }

    private fun getViewModel() = viewModel

    // Moves the stepper to the given step (1 = your name, 2 = select cards, 3 = terms)
    private fun setActiveInput(activeInput: Int) {
        // Copies the current state with only activeInput changed, so name and terms flags survive
        // step changes; if the value is null it stays null.
        getViewModel().joinAttributeLiveData.value =
            getViewModel().joinAttributeLiveData.value?.copy(activeInput = activeInput)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything that touches viewDataBinding, including setLoadingState and the
        // observers below.
        viewDataBinding = ActivityJoinFamilyGroupBinding.inflate(layoutInflater)
        // Reading the property here makes the lazy viewModels delegate create the view model
        // before the rest of setup.
        getViewModel()
        setContentView(viewDataBinding.root)

        firebaseHelper = (applicationContext as TalriTixApplication).appComponent.firebaseHelper
        userProfileDataSource = (applicationContext as TalriTixApplication).appComponent.userProfileDataSource

        // Reads the stored family feature config JSON and takes cardsMaxNoOfAbtCan as an Int; this
        // must happen before the count text and the ABT adapter use maxCards.
        maxCards = Gson().fromJson(userProfileDataSource.getFamilyFeatureConfig(), FamilyFeatureConfigResponse::class.java).cardsMaxNoOfAbtCan.toInt()
        viewDataBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
        viewDataBinding.addButton.setOnClickListener(this)
        // Puts the limit into the description text, for example "3" with the default.
        viewDataBinding.countText.text = getString(R.string.select_card_desc, maxCards)

        // Missing extras fall back to an empty string, or to 0 for the count.
        getViewModel().groupId = intent.extras?.getString("groupId") ?: ""
        getViewModel().groupName = intent.extras?.getString("groupName") ?: ""
        getViewModel().groupImage = intent.extras?.getString("groupImage") ?: ""
        // pendingCount is read from the extra with the key "mobileNo" and is later passed
        // unchanged to acceptRejectInvitation.
        getViewModel().pendingCount = intent.extras?.getInt("mobileNo") ?: 0

        viewDataBinding.titleText.text = getViewModel().groupName
        viewDataBinding.groupAvatar.setImageURI(getViewModel().groupImage)

        getViewModel().joinAttributeLiveData.observe(this@JoinFamilyGroupActivity, Observer {
            // Hides all three step sections first, so exactly one (or none for step 0) is visible
            // after the branch below.
            viewDataBinding.inviteGroup.isVisible = false
            viewDataBinding.familyGroup.isVisible = false
            viewDataBinding.memberGroup.isVisible = false

            // 0 is the starting state, 1 the name step, 2 the card step, and any other value the
            // terms step.
            when (it.activeInput) {
                // initial state, no step active
                0 -> {
                    UiUtils.hideSoftInput(this@JoinFamilyGroupActivity, viewDataBinding.groupNameInput)
                    viewDataBinding.memberGroup.isVisible = false
                    viewDataBinding.inviteGroup.isVisible = false
                    viewDataBinding.familyGroup.isVisible = false

                    viewDataBinding.hintText.setTextColor(ContextCompat.getColor(this, R.color.light))
                    viewDataBinding.statusText.setTextColor(ContextCompat.getColor(this, R.color.light))
                    viewDataBinding.errorText.setTextColor(ContextCompat.getColor(this, R.color.light))
                }
                // your name step
                1 -> {
                    viewDataBinding.inviteGroup.isVisible = true
                    viewDataBinding.removeIcon.setBackgroundResource(R.drawable.bg_circle_dark_blue)
                    UiUtils.showSoftInputDelayed(this@JoinFamilyGroupActivity, viewDataBinding.groupNameInput)
                    viewDataBinding.groupNameInput.requestFocus()
                    viewDataBinding.statusText.isSelected = true
                    viewDataBinding.errorText.isSelected = false
                    viewDataBinding.hintText.isSelected = false
                    viewDataBinding.hintText.setTextColor(ContextCompat.getColor(this, R.color.light))
                    viewDataBinding.errorText.setTextColor(ContextCompat.getColor(this, R.color.light))
                    viewDataBinding.statusText.setTextColor(ContextCompat.getColor(this, R.color.black))

                }
                // select cards step
                2 -> {
                    UiUtils.hideSoftInput(this@JoinFamilyGroupActivity, viewDataBinding.groupNameInput)
                    viewDataBinding.familyGroup.isVisible = true

                    // The card step shows familyLayout with an "add later" label when no eligible
                    // card exists; otherwise it shows the ABT list, the CBT list or both, with
                    // Skip or Next depending on selectedCount.
                    when (cardState) {
                        CardState.NoCard -> {
                            viewDataBinding.memberLayout.isVisible = false
                            viewDataBinding.invitesList.isVisible = false
                            viewDataBinding.familyLayout.isVisible = true
                            viewDataBinding.cancelButton.text = getString(R.string.add_later)
                        }
                        CardState.OnlyAbt -> {
                            viewDataBinding.memberLayout.isVisible = false
                            viewDataBinding.invitesList.isVisible = true
                            viewDataBinding.familyLayout.isVisible = false

                            when (selectedCount) {
                                0 -> viewDataBinding.cancelButton.text = getString(R.string.skip)
                                else -> viewDataBinding.cancelButton.text = getString(R.string.next)
                            }
                        }
                        CardState.OnlyCbt -> {
                            when (selectedCount) {
                                0 -> viewDataBinding.cancelButton.text = getString(R.string.skip)
                                else -> viewDataBinding.cancelButton.text = getString(R.string.next)
                            }

                            viewDataBinding.memberLayout.isVisible = true
                            viewDataBinding.invitesList.isVisible = false
                            viewDataBinding.familyLayout.isVisible = false
                        }
                        CardState.BothCard -> {
                            viewDataBinding.memberLayout.isVisible = true
                            viewDataBinding.invitesList.isVisible = true
                            viewDataBinding.familyLayout.isVisible = false
                            when (selectedCount) {
                                0 -> viewDataBinding.cancelButton.text = getString(R.string.skip)
                                else -> viewDataBinding.cancelButton.text = getString(R.string.next)
                            }
                        }

                    }

                    viewDataBinding.avatarIcon.setBackgroundResource(R.drawable.bg_circle_dark_blue)
                    // The selected state of the three step labels marks which one is current; here
                    // the card-step label is selected.
                    viewDataBinding.statusText.isSelected = false
                    viewDataBinding.errorText.isSelected = true
                    viewDataBinding.hintText.isSelected = false
                    viewDataBinding.hintText.setTextColor(ContextCompat.getColor(this, R.color.light))
                    viewDataBinding.statusText.setTextColor(ContextCompat.getColor(this, R.color.light))
                    viewDataBinding.errorText.setTextColor(ContextCompat.getColor(this, R.color.black))


                }
                // terms and conditions step
                else -> {
                    UiUtils.hideSoftInput(this@JoinFamilyGroupActivity, viewDataBinding.groupNameInput)
                    viewDataBinding.memberGroup.isVisible = true
                    viewDataBinding.cameraIcon.setBackgroundResource(R.drawable.bg_circle_dark_blue)
                    viewDataBinding.statusText.isSelected = false
                    viewDataBinding.errorText.isSelected = false
                    viewDataBinding.hintText.isSelected = true
                    viewDataBinding.errorText.setTextColor(ContextCompat.getColor(this, R.color.light))
                    viewDataBinding.statusText.setTextColor(ContextCompat.getColor(this, R.color.light))
                    viewDataBinding.hintText.setTextColor(ContextCompat.getColor(this, R.color.black))

                }
            }

            when {
                // The first matching branch wins. Example: activeInput 3 with a valid name gives a
                // check, activeInput 1 always gives the filled circle, and an invalid name
                // off-step gives the donut.
                it.isYourNameValid && it.activeInput != 1 -> viewDataBinding.removeIcon.setBackgroundResource(
                                                                                            R.drawable.ic_family_check)
                it.activeInput == 1 -> viewDataBinding.removeIcon.setBackgroundResource(R.drawable.bg_circle_dark_blue)
                it.activeInput != 1 -> viewDataBinding.removeIcon.setBackgroundResource(R.drawable.bg_circle_dark_blue_donut)
            }

            when {
                // The active step takes priority; otherwise a skip or at least one selected card
                // shows a check, and anything else shows the donut.
                it.activeInput == 2 -> viewDataBinding.avatarIcon.setBackgroundResource(R.drawable.bg_circle_dark_blue)
                skipped || selectedCount > 0 -> viewDataBinding.avatarIcon.setBackgroundResource(R.drawable.ic_family_check)
                !skipped -> viewDataBinding.avatarIcon.setBackgroundResource(R.drawable.bg_circle_dark_blue_donut)
            }

            when {
                // The terms icon follows the same pattern as the name icon, using isTcValid and
                // step 3.
                it.isTcValid && it.activeInput != 3 -> viewDataBinding.cameraIcon.setBackgroundResource(R.drawable.ic_family_check)
                it.activeInput == 3 -> viewDataBinding.cameraIcon.setBackgroundResource(R.drawable.bg_circle_dark_blue)
                it.activeInput != 3 -> viewDataBinding.cameraIcon.setBackgroundResource(R.drawable.bg_circle_dark_blue_donut)
            }

            // Joining needs only a valid name and accepted terms; selecting cards is optional.
            viewDataBinding.addButton.isEnabled =  it.isYourNameValid && it.isTcValid
        })

        viewDataBinding.groupNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke stores the trimmed name and its validity, which makes the observer
            // redraw.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getViewModel().joinAttributeLiveData.value = getViewModel().joinAttributeLiveData.value?.copy(
                        isYourNameValid = s?.isNotBlank() == true,
                        yourName = "$s".trim())
                // The button that moves on to the card step is enabled under the same non-blank
                // rule.
                viewDataBinding.secondaryButton.isEnabled = s?.isNotBlank() == true
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The spinner shown while loading is hidden by initListCards on success or by the error
        // callback on failure.
        getViewModel().getOwnCards().observe(this, Observer { result ->
            if (result is Result.Loading) showLoading()
            if (result is Result.Success) initListCards(result.data)
            if (result is Result.Error) ErrorUtils.handleError(result.exception,
                                                               { errCode, errMessage -> InitListCardCallbacks.showError(this, errCode, errMessage) },
                                                               true)
        })

        viewDataBinding.secondaryButton.setOnClickListener { setActiveInput(2) }
        // The Skip, Next and "add later" labels all belong to this one button, and each of them
        // marks the card step as done and moves to the terms step.
        viewDataBinding.cancelButton.setOnClickListener {
            skipped = true
            setActiveInput(3)
        }

        val tcLink: String = getString(R.string.term_condition_family_group)
        val highlightColor =
            resources.getColor(R.color.palette_primary_dark_blue)
        // Tapping a link in the terms text toggles the checkbox, which in turn fires the listener
        // below.
        UiUtils.setHtmlTextWithLinks(
            viewDataBinding.descriptionText,
            tcLink,
            highlightColor,
            { viewDataBinding.agreeCheckBox.toggle() },
            false
        )

        // Checking or unchecking the box updates isTcValid, which enables or disables the add
        // button through the observer.
        viewDataBinding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            getViewModel().joinAttributeLiveData.value =
                getViewModel().joinAttributeLiveData.value?.copy(isTcValid = isChecked)
        }

        // Tapping a step label jumps straight to that step, whatever the state of the other steps.
        viewDataBinding.statusText.setOnClickListener { setActiveInput(1) }
        viewDataBinding.errorText.setOnClickListener { setActiveInput(2) }
        viewDataBinding.hintText.setOnClickListener { setActiveInput(3) }
        viewDataBinding.primaryButton.setOnClickListener { setActiveInput(1) }

    }

    private fun initListCards(uiState: List<CardEntity>) {
        // ABT cards count only when normal and not expired. CBT cards count when they are CBT,
        // have a CAN that CanUtils does not report as co-brand, and have a profileType other than
        // "Motoring".
        val abtCardSize = uiState.filter { it.isAbtCard }
                .filter {
                    it.isNormal
                }.filter {
                    !it.isExpired
                }.size
        val cbtCardSize = uiState.filter { !CanUtils.isCoBrandCardNumber(it.can) }
                .filter { it.profileType != "Motoring" }
                .filter {
                    it.isCbtCard && !CanUtils.isCoBrandCardNumber(
                    it.can)
                }.size

        // Example: 2 eligible ABT cards and 0 CBT cards give OnlyAbt, while 0 of both gives
        // NoCard.
        cardState = when {
            abtCardSize != 0 && cbtCardSize != 0 -> CardState.BothCard
            abtCardSize == 0 && cbtCardSize != 0 -> CardState.OnlyCbt
            abtCardSize != 0 && cbtCardSize == 0 -> CardState.OnlyAbt
            else -> CardState.NoCard
        }

        // Applies the same filters again, this time to fill the lists that back the two adapters.
        abtCards.addAll(uiState.filter { it.isAbtCard }
                    .filter {
                        it.isNormal
                    }.filter { !it.isExpired })
        cbtCards.addAll(uiState.filter { !CanUtils.isCoBrandCardNumber(it.can) }
                    .filter { it.profileType != "Motoring" }
                    .filter { it.isCbtCard && !CanUtils.isCoBrandCardNumber(it.can)  })

        // Only the ABT list is sorted by CardComparator; the CBT list keeps the order it arrived
        // in.
        Collections.sort(abtCards, CardComparator())


        // Passes this activity as the selection listener together with the card limit, so
        // selections come back to onCardSelected.
        abtCardAdapter = AbtCardAdapter(this, maxCards).apply {
            cards = abtCards
        }

        viewDataBinding.invitesList.layoutManager = LinearLayoutManager(this)
        viewDataBinding.invitesList.addItemDecoration(VerticalSpaceItemDecoration())
        viewDataBinding.invitesList.adapter = abtCardAdapter

        cbtCardAdapter = CbtCardAdapter().apply {
            cards = cbtCards
        }

        viewDataBinding.membersList.layoutManager = LinearLayoutManager(this)
        viewDataBinding.membersList.addItemDecoration(VerticalSpaceItemDecoration())
        viewDataBinding.membersList.adapter = cbtCardAdapter

        // Hides the loading spinner once both lists are bound.
        setLoadingState(this, false)

    }

    /**
     * Handles errors from loading the cards: shows the error toast and hides the loading spinner.
     */
    object InitListCardCallbacks {
        fun showError(
            activity: JoinFamilyGroupActivity,
            errCode: Int,
            errMessage: String?
        ) {
            ErrorUtils.showErrorToast(activity, errMessage, errCode)
            setLoadingState(activity, false)
        }
    }


    /**
     * Handles errors from the join request in the same way, so the add button can be pressed
     * again.
     */
    object OnClickCallbacks {
        fun showError(
            activity: JoinFamilyGroupActivity,
            errCode: Int,
            errMessage: String?
        ) {
            ErrorUtils.showErrorToast(activity, errMessage, errCode)
            setLoadingState(activity, false)
        }
    }
}
