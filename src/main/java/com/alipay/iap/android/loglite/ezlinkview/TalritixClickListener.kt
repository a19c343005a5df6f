/*
 * Routes clicks from several unrelated screens through one listener, with action selecting the
 * handler and targetObj and dataObj cast to the types that handler expects. The casts are
 * unchecked, so a mismatched pair throws ClassCastException at click time, and any action outside
 * 0 to 5 falls into the email-resend branch, which needs a String.
 */
package com.alipay.iap.android.loglite.ezlinkview

import android.view.View
import com.thoughtworks.ezlink.FamilyGroupBindingModel_
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.ActivitySimplyGoPromptBinding
import com.thoughtworks.ezlink.models.homeBanner.HomeBannerData
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.utils.openTransitLinkApp
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.MyTalritixParentFragment
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.EpoxyFamilyController
import com.thoughtworks.ezlink.workflows.main.simplygo.SimplyGoPromptActivity
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofItemsView
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAccountListFragment
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccount
import com.thoughtworks.ezlink.workflows.main.sof.list.SOFRecyclerViewAdapter
import com.thoughtworks.ezlink.workflows.tfa.email.EmailVerificationFragment
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class TalritixClickListener(val action:Int,val targetObj:Any?,val dataObj:Any?): View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0->{
                val fragment=(targetObj as MyTalritixParentFragment)
                val data=(dataObj as HomeBannerData)
                // The event is logged before WebViewActivity.start opens the banner's link.
                fragment.firebaseHelper.logSimpleEvent(
                    "banners_hero_cta_button"
                )
                WebViewActivity.start(
                    fragment.activity,
                    "",
                    data.link
                )
            }
            1->{
                val controller=(targetObj as EpoxyFamilyController)
                val model=(dataObj as FamilyGroupBindingModel_)
                // The single clicked model is wrapped in a one-element list, and the controller is
                // passed both as receiver and as an argument.
                controller.onFamilyGroupListManageCardsClick(listOf(model), model.data(), controller)
            }
            2->{
                var binding=(targetObj as ActivitySimplyGoPromptBinding);
                var activity=(dataObj as SimplyGoPromptActivity);
                // The button text decides the outcome: when it equals the download_simplygo_app
                // string, the click opens the TransitLink app if installed or otherwise starts its
                // download; any other label simply finishes the activity.
                if (binding.btnDownload.text == activity.getString(R.string.download_simplygo_app)) {
                    when {
                        AppUtils.isTransitLinkAppInstalled(activity) -> openTransitLinkApp(activity)
                        else -> AppUtils.downloadTransitLinkApp(activity)
                    }
                } else {
                    activity.finish()
                }
            }
            3->{
                var view=(targetObj as SofItemsView);
                var model=(dataObj as SofModel);
                // The safe call skips the click when onSofItemClick is null.
                view.onSofItemClick?.apply(model)
            }
            4->{
                var fragment=targetObj as DdaAccountListFragment;
                var model=dataObj as DdaAccount;
                // Only writes the clicked account into the view model's selectedAccount; nothing
                // else happens here.
                fragment.viewModel.selectedAccount.value = model
            }
            5->{
                var adapter=targetObj as SOFRecyclerViewAdapter;
                var data=dataObj as SOFEntity;
                adapter.onSofClick.invoke(data)
            }
            else->{
                // Reached by every action outside 0 to 5; dataObj must be the email String to
                // resend to.
                var fragment=targetObj as EmailVerificationFragment;
                var email=dataObj as  String
                fragment.onResendClicked(email)
            }
        }
    }

}
