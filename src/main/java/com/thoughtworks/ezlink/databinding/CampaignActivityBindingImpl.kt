/*
 * Binds a campaign screen's views to a CampaignViewModel, a CampaignActivity and a
 * TermsConditionView, and turns clicks on the close icon and the action text into activity calls.
 * Each setter, and each change to the view model's campaignData LiveData, sets a bit in
 * _dirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under a lock
 * and updates only the view groups whose bits were set. The included terms_condition_view layout
 * has its own binding. This class feeds it the terms text and the TermsConditionView, keeps it in
 * step on invalidation and lifecycle, and executes it last. A click on the action text opens
 * either a game screen or a web screen for the campaign, chosen by its URL.
 */
package com.thoughtworks.ezlink.databinding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.facebook.drawee.view.SimpleDraweeView
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.generated.callback.OnClickListener
import com.thoughtworks.ezlink.utils.imagehelper.FrescoImageHelper
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.Campaign
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.setVisibleIfNotEmpty
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignViewModel
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.setVisibleIfNotEmpty
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.view.TermsConditionView
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web.CampaignGameActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web.CampaignWebActivity

class CampaignActivityBindingImpl private constructor(root: View, `bindings`: Array<Any?>) :
    CampaignActivityBinding(
        null, root, bindings[4] as SimpleDraweeView, bindings[8] as ImageView, bindings[5] as TextView,
        bindings[7] as TextView, bindings[6] as TextView, bindings[3] as TextView, bindings[1] as TextView
    ), OnClickListener.Listener {
    /**
     * Bit meanings as used below: 0x1 campaignData value changed, 0x2 activity, 0x4 view model,
     * 0x8 TermsConditionView, 0x10 full invalidation. Starting at -1 sets every bit, so the first
     * executeBindings updates everything.
     */
    private var _dirtyFlags: Long = -0x1L

    private val termsConditionViewBinding: TermsConditionViewBinding

    /**
     * mCallback30 reports id 1 and is set on the action text; mCallback29 reports id 2 and is set
     * on the close icon. onItemClick branches on these ids.
     */
    private val mCallback30: OnClickListener

    private val mCallback29: OnClickListener

    init {
        thumbnailImage.setTag(null)
        closeIcon.setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        (bindings[2] as ConstraintLayout).setTag(null)
        // Slot 9 holds the included terms layout's binding, as laid out by sIncludes. Registering
        // it as a contained binding routes its rebind requests through this binding.
        termsConditionViewBinding = bindings[9] as TermsConditionViewBinding
        setContainedBinding(termsConditionViewBinding)
        descriptionText.setTag(null)
        footerText.setTag(null)
        actionText.setTag(null)
        // Tagging the root lets data binding find this instance again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        mCallback30 = OnClickListener(this, 1)
        mCallback29 = OnClickListener(this, 2)
        invalidateAll()
    }

    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 10, sIncludes, null))

    /**
     * Sets only the 0x10 bit, which every update block in executeBindings checks. It also
     * invalidates the included binding, so both redo all their work on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
                _dirtyFlags = 0x10L
        }
        termsConditionViewBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Reports true if either this binding or the included terms binding has unprocessed changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        if (termsConditionViewBinding.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Routes a variable to its setter by id (3, 27 or 24). Returning false tells the caller this
     * layout does not declare that id.
     */
    public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (3 == variableId) {
            setActivity(variable as CampaignActivity?)
        }
        else if (27 == variableId) {
            setViewModel(variable as CampaignViewModel?)
        }
        else if (24 == variableId) {
            setTermsConditionView(variable as TermsConditionView?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Each setter stores its value, marks its own bit and requests a rebind; the views change only
     * when executeBindings runs.
     */
    override fun setActivity(activity: CampaignActivity?) {
        this.mActivity = activity
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x2L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }
    override fun setViewModel(viewModel: CampaignViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x4L
        }
        notifyPropertyChanged(27)
        super.requestRebind()
    }
    override fun setTermsConditionView(termsConditionView: TermsConditionView?) {
        this.mTermsConditionView = termsConditionView
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x8L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    /**
     * Local field 0 is the campaignData LiveData registered in executeBindings; returning true
     * asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return onChangeViewModelCampaignData(`object` as MutableLiveData<Campaign>?, fieldId)
            }
        }
        return false
    }
    /**
     * Only fieldId 0 marks the 0x1 bit; any other field id is ignored and returns false.
     */
    private fun onChangeViewModelCampaignData(viewModelCampaignData: MutableLiveData<Campaign>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                    _dirtyFlags = _dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    /**
     * Passing the owner on lets the included binding's LiveData observations follow the same
     * lifecycle as this binding's.
     */
    public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        termsConditionViewBinding.setLifecycleOwner(lifecycleOwner)
    }


    /**
     * Copying and zeroing the flags inside the lock means a setter called during this pass sets
     * fresh bits and triggers another pass, instead of being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0
        }
        val viewModel = mViewModel
        val termsConditionView = mTermsConditionView
        var viewModelCampaignName: String? = null
        var viewModelCampaignFull_desc: String? = null
        var termsConditionViewTermsCondition: String? = null
        var viewModelCampaignImage: String? = null
        var viewModelCampaignIsActive: Boolean = false
        var viewModelCampaignShort_desc: String? = null
        var viewModelCampaignReward: String? = null
        var descriptionTextShortDesc: String? = null
        var subtitleTextFullDesc: String? = null
        // Bits 0x1 (campaign data) and 0x4 (view model) drive the campaign content.
        val dirtyFlags2 = dirtyFlags and 0x15L
        // The 0x15 mask also holds 0x10, so a full invalidation re-reads the campaign too.
        if (dirtyFlags2 != 0L) {
            val viewModelCampaignData = viewModel?.campaignData
            // Re-registering on every pass moves the observer to the current view model's
            // LiveData, so replacing the view model stops updates from the old one.
            updateLiveDataRegistration(0, viewModelCampaignData)
            val viewModelCampaign: Campaign? = viewModelCampaignData?.value
            // With no campaign value, every field stays null and isActive stays false, so the
            // views are cleared and the action text is disabled.
            if (viewModelCampaign != null) {
                viewModelCampaignShort_desc = viewModelCampaign.shortDescription
                termsConditionViewTermsCondition = viewModelCampaign.termsAndConditions
                viewModelCampaignIsActive = viewModelCampaign.isActive
                viewModelCampaignImage = viewModelCampaign.imageUrl
                viewModelCampaignName = viewModelCampaign.name
                viewModelCampaignFull_desc = viewModelCampaign.fullDescription
                viewModelCampaignReward = viewModelCampaign.rewardDescription
            }
            descriptionTextShortDesc = descriptionText.resources.getString(R.string.partnership_campaign_short_desc, viewModelCampaignShort_desc)
            subtitleTextFullDesc = subtitleText.resources.getString(R.string.partnership_campaign_full_desc, viewModelCampaignFull_desc)
        }
        if (dirtyFlags2 != 0L) {
            val imageView = this.thumbnailImage
            val context = imageView.context
            // The image helper comes from the application's component, so the application context
            // must be of that application class or this cast fails.
            val imageHelper = (context.applicationContext as TalriTixApplication).appComponent.imageHelper()
            (imageHelper as FrescoImageHelper).loadImage(imageView, viewModelCampaignImage ?: "", R.color.talritix_grey_background)
            TextViewBindingAdapter.setText(this.titleText, viewModelCampaignReward)
            setVisibleIfNotEmpty(this.titleText, viewModelCampaignReward)
            setVisibleIfNotEmpty(this.subtitleText, viewModelCampaignFull_desc)
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextFullDesc)
            this.termsConditionViewBinding.setConditionText(termsConditionViewTermsCondition)
            setVisibleIfNotEmpty(this.descriptionText, viewModelCampaignShort_desc)
            TextViewBindingAdapter.setText(this.descriptionText, descriptionTextShortDesc)
            TextViewBindingAdapter.setText(this.footerText, viewModelCampaignName)
            this.actionText.isEnabled = viewModelCampaignIsActive
        }
        // Listeners are attached only on full invalidation, which includes the initial -1 flags,
        // because they do not depend on bound data.
        if ((dirtyFlags and 0x10L) != 0L) {
                this.closeIcon.setOnClickListener(mCallback29)
                this.actionText.setOnClickListener(mCallback30)
        }
        // 0x18 covers a new TermsConditionView or a full invalidation.
        if ((dirtyFlags and 0x18L) != 0L) {
            this.termsConditionViewBinding.setTermsConditionView(termsConditionView)
        }
        // The included binding runs only after this one has pushed the terms text and view into
        // it.
        executeBindingsOn(termsConditionViewBinding)
    }

    companion object {
        /**
         * There are ten binding slots: the included terms_condition_view layout sits inside the
         * view in slot 2, and its binding takes slot 9.
         */
        private val sIncludes: IncludedLayouts = IncludedLayouts(10)

        init {
            sIncludes.setIncludes(2, arrayOf("terms_condition_view"), intArrayOf(9), intArrayOf(R.layout.terms_condition_view))
        }
    }

    /**
     * Both branches do nothing while the activity is unset, and the action branch also needs a
     * view model.
     */
    override fun onItemClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val activity1 = mActivity
                val viewModel0 = mViewModel
                if ((activity1) != null && (viewModel0) != null) {
                    val data = viewModel0.campaignData
                    if ((data) != null) {
                        var dataValue = data.value
                        // The cast requires campaignData to hold a Campaign at the moment the
                        // action text is clicked.
                        val campaign = dataValue as Campaign
                        // A case-sensitive match on the games host picks the screen. URLs
                        // containing it open CampaignGameActivity after logging an analytics
                        // event; all others open CampaignWebActivity. Both get the same title, URL
                        // and campaign extras and use request code 1, so the result cannot tell
                        // them apart by code.
                        if (!campaign.campaignUrl.contains("games.farecard.example", false)) {
                            val intent = Intent(activity1, CampaignWebActivity::class.java)
                            intent.putExtra("args_title", campaign.name)
                            intent.putExtra("args_url", campaign.campaignUrl)
                            val bundle = Bundle()
                            bundle.putParcelable("args_campaign", campaign)
                            intent.putExtras(bundle)
                            activity1.startActivityForResult(intent, 1)
                        } else {
                            activity1.firebaseHelper.logSimpleEvent("game_proceed_clicked")

                            val intent = Intent(activity1, CampaignGameActivity::class.java)
                            intent.putExtra("args_title", campaign.name)
                            intent.putExtra("args_url", campaign.campaignUrl)
                            val bundle = Bundle()
                            bundle.putParcelable("args_campaign", campaign)
                            intent.putExtras(bundle)
                            activity1.startActivityForResult(intent, 1)
                        }
                    }
                }
            }
            2 -> {
                val activity0 = mActivity
                if ((activity0) != null) {
                    // Closing the screen is the close icon's only effect.
                    activity0.finish()
                }
            }
        }
    }
}
