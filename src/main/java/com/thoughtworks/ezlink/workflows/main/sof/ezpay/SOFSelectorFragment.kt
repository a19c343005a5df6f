/*
 * Bottom sheet that lists the SOFs given in its arguments, checks the preselected one, and lets
 * the user pick another or start adding one. onCreate stores the target fragment as the Callback.
 * onCreateDialog binds the views, reads arg_sof_list, arg_selected_position and arg_from_type,
 * sizes the list and the sheet, and hands row building to SOFLayoutHolder. A row tap goes through
 * selectSof into the host's presenter. Both a pick and the add button close the sheet.
 */
package com.thoughtworks.ezlink.workflows.main.sof.ezpay

import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.app.Dialog

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.ui.options.SingleChoiceView
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option.PaymentOptionFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option.PaymentOptionPresenter

/**
 * Bottom sheet listing the user's SOFs. Tapping an entry makes it the payment option's choice, and
 * the add button reports to Callback.onAddSOF.
 */
open class SOFSelectorFragment : BottomSheetDialogFragment() {

    @BindView(R.id.add_new_sof_text)
    lateinit var addNewSofText: TextView
    @BindView(R.id.add_new_sof)
    lateinit var addNewSofTv: TextView
    @BindView(R.id.sof_list)
    lateinit var sofListLayout: SingleChoiceView
    @BindView(R.id.add_sof_btn)
    lateinit var addSofBtn: View
    @BindView(R.id.card_notice)
    lateinit var sofCardNotice: TextView
    @BindView(R.id.sof_list_wrapper)
    lateinit var sofListWrapper: View

    /**
     * Set from targetFragment in onCreate. onClick needs it to be non-null, and selectSof needs it
     * to be a PaymentOptionFragment.
     */
    var callback: Callback? = null
    /**
     * Index of the checked row. It is read from the arguments in onCreateDialog and overwritten by
     * selectSof on every tap.
     */
    var selectedPosition = 0
    val layoutHolder = SOFLayoutHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A target that does not implement Callback makes this cast throw; with no target,
        // callback stays null.
        callback = targetFragment as Callback?
    }

    @OnClick(R.id.add_sof_btn)
    fun onClick() {
        // The host is told before the sheet is dismissed.
        callback!!.onAddSOF()
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), this.theme)
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_ezpay_sof_selector, null)
        // Binding must come before any use of the lateinit @BindView fields below.
        ButterKnife.bind(this, view)

        // The list argument is required; if arg_selected_position is missing, Bundle.getInt
        // returns 0.
        val sofList = arguments!!.getParcelableArrayList<SOFEntity>("arg_sof_list")!!
        selectedPosition = arguments!!.getInt("arg_selected_position")
        val fromType = arguments!!.getString("arg_from_type")
        val sofNum = sofList.size
        val spacingItemHeight = resources.getDimensionPixelOffset(R.dimen.dp_62)
        val spacingListItem = resources.getDimensionPixelOffset(R.dimen.spacing_s)
        val params = sofListWrapper.layoutParams
        if (sofNum > 3) { //limit the list height when there are more than three items
            // The height is two item heights plus four list spacings. For example, 100 px items
            // with 8 px spacing give 232 px; three or fewer rows just wrap their content.
            val height =
                spacingItemHeight * 2 + spacingListItem * 4
            params?.height = height
        } else {
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        sofListWrapper.layoutParams = params
        // The preselected index is handed to the view before bindData adds the rows.
        sofListLayout.setDefaultCheckPosition(selectedPosition)

        val onClickSOFListener = object : SOFLayoutHolder.OnClickSOFListener {
            override fun onClickSOF(sofEntity: SOFEntity, position: Int) {
                selectSof(this@SOFSelectorFragment, sofEntity, position)
            }
        }
        // A null arg_from_type is passed as "", which matches none of the entry-point checks.
        layoutHolder.bindData(sofListLayout, selectedPosition, fromType ?: "", onClickSOFListener, sofList)


        //check the add new SOF btn
        val sofSize = sofList.size
        addSofBtn.visibility = View.VISIBLE
        // Adding stays enabled for up to six SOFs; from seven on, the button is disabled and its
        // text dimmed.
        if (sofSize <= 6) {
            addNewSofTv.setTextColor(resources.getColor(R.color.palette_primary_dark_blue))
            addSofBtn.isEnabled = true
        } else {
            addNewSofTv.setTextColor(resources.getColor(R.color.palette_secondary_light))
            addSofBtn.isEnabled = false
        }

        //show the card type notice when opened from cbt atu
        if ("from_type_cbt_atu" == fromType) {
            // Any SOF with a non-empty bankCardType turns the notice on, and the loop stops at the
            // first one found.
            var hasCreditCard = false
            for (sofInfo in sofList) {
                if (!TextUtils.isEmpty(sofInfo.bankCardType)) {
                    hasCreditCard = true
                    break
                }
            }
            if(hasCreditCard){
                sofCardNotice.visibility = View.VISIBLE
                sofCardNotice.setText(R.string.only_credit_cards_prepaid)
            }else{
                sofCardNotice.visibility = View.GONE
            }

        } else { //no need to hint
            sofCardNotice.visibility = View.GONE
        }

        // The content is measured with free width and a height capped at the available height,
        // then fixed to that measured height before it becomes the dialog content.
        val maxHeight = UiUtils.getAvailableHeight(requireActivity())
        val FILL = ViewGroup.LayoutParams.MATCH_PARENT
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        )
        val measuredHeight = view.measuredHeight
        view.layoutParams = FrameLayout.LayoutParams(FILL, measuredHeight)
        dialog.setContentView(view)

        // view.parent is the sheet container only after setContentView, so this lookup has to come
        // after it.
        val behavior = BottomSheetBehavior.from(view.parent as View)
        val act = activity
        val displayMetrics = DisplayMetrics()
        act!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The collapsed height is 43% of the display height; for example, 2000 px gives 860 px.
        behavior.peekHeight = (displayMetrics.heightPixels * 0.43).toInt()
        val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Whenever a drag starts, the state is set back to collapsed at the peek height.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
        // replaces all existing callbacks with this one
        behavior.setBottomSheetCallback(sheetCallback)
        return dialog
    }


    interface Callback {

        fun onAddSOF()
    }

    companion object {
        @JvmStatic
        fun selectSof(fragment: SOFSelectorFragment, sofEntity: SOFEntity, position: Int) {
            // The index is recorded at once, before the posted work runs.
            fragment.selectedPosition = position
            // The host keeps the choice for the registration request and shows it; the sheet closes.
            fragment.sofListLayout.post {
                // Both casts throw if the callback is not a PaymentOptionFragment with a
                // PaymentOptionPresenter, and registerRequest must be non-null here.
                val host = fragment.callback as PaymentOptionFragment
                val presenter = host.presenter as PaymentOptionPresenter
                presenter.selectedSof = sofEntity
                host.showSelectedSof(sofEntity)
                presenter.registerRequest!!.sofId = sofEntity.sofId
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
