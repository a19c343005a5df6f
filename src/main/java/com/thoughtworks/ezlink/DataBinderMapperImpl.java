/*
 * Maps each layout resource to the data-binding class for it. A static table turns layout resource
 * ids into internal ids 1 to 90; getDataBinder looks the id up, requires a tag on the root view,
 * and sends ids 1 to 50 to createDataBinding and 51 to 90 to its own switch. Each case checks that
 * the tag names the expected layout and returns a binding object; several cases instead gather
 * views with mapBindings, pass them to the binding's constructor, clear plain view tags, store the
 * binding on the root and call invalidateAll. The View[] overload accepts only one layout, and
 * collectDependencies lists three other mappers for layouts the table does not hold.
 */
package com.thoughtworks.ezlink;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.thoughtworks.ezlink.base.views.EventsLinearLayout;
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout;
import com.thoughtworks.ezlink.base.views.TextInputEditTextEx;
import com.thoughtworks.ezlink.base.views.TextViewVectorCompat;
import com.thoughtworks.ezlink.databinding.AbtBlockByBankActivityBindingImpl;
import com.thoughtworks.ezlink.databinding.AbtCardBlockingItemCardBindingImpl;
import com.thoughtworks.ezlink.databinding.AbtTransactionFoldItemCardViewBindingImpl;
import com.thoughtworks.ezlink.databinding.AbtTransactionSingleItemCardViewBindingImpl;
import com.thoughtworks.ezlink.databinding.AbtTransactionTripItemViewBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityAbtBlockBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityAbtBlockResultBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityBiometricLoginBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityCbtCcAtuResultBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityDeclarationBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityInboxMsgDetailBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityInputConcessionCanBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityIntroTutorialBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityJoinFamilyGroupBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityNominateAbtBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityRedemptionCodeBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivitySimplyGoPromptBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivitySofDdaDetailBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivitySwitchToSplBindingImpl;
import com.thoughtworks.ezlink.databinding.ActivityWalletPaymentResultBindingImpl;
import com.thoughtworks.ezlink.databinding.BiometricLoginFragmentBindingImpl;
import com.thoughtworks.ezlink.databinding.BiometricValidateFragmentBindingImpl;
import com.thoughtworks.ezlink.databinding.BlockingNominateFragBindingImpl;
import com.thoughtworks.ezlink.databinding.CampaignActivityBindingImpl;
import com.thoughtworks.ezlink.databinding.CardBlockingProgressActivityBindingImpl;
import com.thoughtworks.ezlink.databinding.CardTalritixSmallBindingImpl;
import com.thoughtworks.ezlink.databinding.CoErrorViewBinding;
import com.thoughtworks.ezlink.databinding.CoErrorViewBindingImpl;
import com.thoughtworks.ezlink.databinding.CoLoadingErrorViewBindingImpl;
import com.thoughtworks.ezlink.databinding.CoLoadingFullViewBindingImpl;
import com.thoughtworks.ezlink.databinding.CoLoadingViewBinding;
import com.thoughtworks.ezlink.databinding.CoLoadingViewBindingImpl;
import com.thoughtworks.ezlink.databinding.ContactUsActivityBindingImpl;
import com.thoughtworks.ezlink.databinding.DdaAccountListFragmentBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyAbtCardBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyAbtCcCardBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyAddManageCardButtonBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyCreateGroupButtonBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyFamilyGroupBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyFamilyGroupFooterBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyFamilyGroupHeaderBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyFamilyIntroBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyFamilyMemTransItemBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyGroupInfoGroupImageBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyGroupInfoGroupNameBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyGroupInfoHofHeaderBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyGroupInfoMemberBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyGroupInfoMemberHeaderBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyGroupInvitationBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyHideInvitationBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyInvitationSummaryBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyMemberBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyMemberHeaderBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyMemberNotificationBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyNoCardBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxyNoMemberBindingImpl;
import com.thoughtworks.ezlink.databinding.EpoxySeparatorBindingImpl;
import com.thoughtworks.ezlink.databinding.ExpandableSelectViewBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentAbtIntroductionBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentAddFamilyMemberBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentCcAtuActivatedBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentEditNameBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentEwalletDetailBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentEwalletTransactionDetailBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentTalritixAbtCardDetailBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentTalritixCbtCardDetailBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentTalritixParentBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentForgetPasswordOtpBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentKycIntroV2BindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentMemberDetailBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentMemberManageCardsBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentMobileAuthenticationBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentPbaBaseResultBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentRegistrationInfoBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentSimplyGoAddBindingImpl;
import com.thoughtworks.ezlink.databinding.FragmentWebviewBindingImpl;
import com.thoughtworks.ezlink.databinding.HomeBannerItemBindingImpl;
import com.thoughtworks.ezlink.databinding.InboxListFragBindingImpl;
import com.thoughtworks.ezlink.databinding.InboxListItemBindingImpl;
import com.thoughtworks.ezlink.databinding.IncludeToolbarSingleBindingImpl;
import com.thoughtworks.ezlink.databinding.ItemBankAccountBindingImpl;
import com.thoughtworks.ezlink.databinding.ItemCreditOrDebitCardBindingImpl;
import com.thoughtworks.ezlink.databinding.ItemRebrandingDimensionBindingImpl;
import com.thoughtworks.ezlink.databinding.JoinFamilyAbtCardItemBindingImpl;
import com.thoughtworks.ezlink.databinding.RegisterV2PwdAuthenticationFragmentBindingImpl;
import com.thoughtworks.ezlink.databinding.RegisterV2SuccessFragmentBindingImpl;
import com.thoughtworks.ezlink.databinding.SnackbarListLayoutBindingImpl;
import com.thoughtworks.ezlink.databinding.SofChooseSelectorFragmentBindingImpl;
import com.thoughtworks.ezlink.databinding.SofChooseViewBindingImpl;
import com.thoughtworks.ezlink.databinding.TermsConditionViewBindingImpl;
import com.thoughtworks.ezlink.databinding.TopupSofItemViewBindingImpl;
import com.thoughtworks.ezlink.databinding.WalletPayMerchantFragmentBindingImpl;
import com.thoughtworks.ezlink.ui.notification.InstructionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the static table, filled once when the class loads, so every instance and
 * every call reads the same mapping.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the internal binding ids 1..90 used by the switches below.
    public static final SparseIntArray layoutIds;
    static {
        // index holds the last odd id assigned; each pair of puts writes index and index + 1, then
        // the next pair sets index two higher. Example: put 1, put 2, then index = 1 + 1 + 1 = 3,
        // put 3, put 4, and so on up to 89 and 90.
        int index;
        // 90 is the capacity hint, matching the 90 puts below; SparseIntArray still grows if more
        // are added.
        SparseIntArray sparseIntArray = new SparseIntArray(90);
        // The field is assigned before any put, and the later puts go through the field name; the
        // local and the field refer to the same array.
        layoutIds = sparseIntArray;
        // The order of these puts fixes each layout's id, and the case numbers in both switches
        // depend on it: inserting a layout in the middle shifts every later id, so every later
        // case number must shift with it.
        sparseIntArray.put(R.layout.abt_block_by_bank_activity, index = 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.abt_card_blocking_item_card, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.abt_transaction_fold_item_card_view, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.abt_transaction_single_item_card_view, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.abt_transaction_trip_item_view, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_abt_block, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_abt_block_result, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_biometric_login, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_cbt_cc_atu_result, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_declaration, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_inbox_msg_detail, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_input_concession_can, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_intro_tutorial, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_join_family_group, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_nominate_abt, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_redemption_code, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_simply_go_prompt, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_sof_dda_detail, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_switch_to_spl, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.activity_wallet_payment_result, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.biometric_login_fragment, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.biometric_validate_fragment, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.blocking_nominate_frag, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.campaign_activity, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.card_blocking_progress_activity, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.card_talritix_small, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.co_error_view, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.co_loading_error_view, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.co_loading_full_view, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.co_loading_view, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.contact_us_activity, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.dda_account_list_fragment, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_abt_card, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_abt_cc_card, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_add_manage_card_button, index = index + 1 + 1);
        // epoxy_create_group_button gets 36 here, because the line above set index to 35; case 36
        // builds EpoxyCreateGroupButtonBindingImpl.
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_create_group_button, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_family_group, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_family_group_footer, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_family_group_header, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_family_intro, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_family_mem_trans_item, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_group_info_group_image, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_group_info_group_name, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_group_info_hof_header, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_group_info_member, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_group_info_member_header, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_group_invitation, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_hide_invitation, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_invitation_summary, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_member, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_member_header, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_member_notification, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_no_card, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_no_member, index + 1);
        // epoxy_separator gets 55, the last of the epoxy_ layouts that fill ids 33 to 55.
        DataBinderMapperImpl.layoutIds.put(R.layout.epoxy_separator, index = index + 1 + 1);
        // expandable_select_view gets 56, the one id that both getDataBinder overloads handle.
        DataBinderMapperImpl.layoutIds.put(R.layout.expandable_select_view, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_abt_introduction, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_add_family_member, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_cc_atu_activated, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_edit_name, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_ewallet_detail, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_ewallet_transaction_detail, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_talritix_abt_card_detail, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_talritix_cbt_card_detail, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_talritix_parent, index = index + 1 + 1);
        // fragment_forget_password_otp gets 66 because fragment_talritix_parent took 65 on the
        // line above; the case numbers follow this order, not the order of the names.
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_forget_password_otp, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_kyc_intro_v2, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_member_detail, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_member_manage_cards, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_mobile_authentication, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_pba_base_result, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_registration_info, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_simply_go_add, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_webview, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.home_banner_item, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.inbox_list_frag, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.inbox_list_item, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.include_toolbar_single, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.item_bank_account, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.item_credit_or_debit_card, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.item_rebranding_dimension, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.join_family_abt_card_item, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.register_v2_pwd_authentication_fragment, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.register_v2_success_fragment, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.snackbar_list_layout, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.sof_choose_selector_fragment, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.sof_choose_view, index = index + 1 + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.terms_condition_view, index + 1);
        DataBinderMapperImpl.layoutIds.put(R.layout.topup_sof_item_view, index = index + 1 + 1);
        // The last put assigns 90, the highest id; the second switch in getDataBinder ends with
        // that case.
        DataBinderMapperImpl.layoutIds.put(R.layout.wallet_pay_merchant_fragment, index + 1);
    }

    // Creates the bindings for the first group of internal ids (1..50).
    public static ViewDataBinding createDataBinding(View root, int localizedLayoutId, Object tag) {
        // Any id outside 1 to 50 falls to default and gives null. A null tag reaching this method
        // fails the equals test below and throws IllegalArgumentException with "Received: null";
        // getDataBinder throws earlier for that case.
        switch (localizedLayoutId) {
            case 1:
                // The comparison is written as constant.equals(tag), so a tag that is not a
                // String, or any other text, fails the check and throws, and the message shows the
                // value the view carried.
                if (!"layout/abt_block_by_bank_activity_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for abt_block_by_bank_activity is invalid. Received: " + tag);
                }
                // The binding's constructor receives only root; anything else it needs is set up
                // inside that class.
                return new AbtBlockByBankActivityBindingImpl(root);
            case 2:
                if (!"layout/abt_card_blocking_item_card_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for abt_card_blocking_item_card is invalid. Received: " + tag);
                }
                // Id 2 is index + 1 with index still 1, the second entry of the first pair in the
                // table.
                return new AbtCardBlockingItemCardBindingImpl(root);
            case 3:
                if (!"layout/abt_transaction_fold_item_card_view_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for abt_transaction_fold_item_card_view is invalid. Received: " + tag);
                }
                // Id 3 comes from index = 1 + 1 + 1, the first odd id after the opening pair.
                return new AbtTransactionFoldItemCardViewBindingImpl(root);
            case 4:
                if (!"layout/abt_transaction_single_item_card_view_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for abt_transaction_single_item_card_view is invalid. Received: " + tag);
                }
                return new AbtTransactionSingleItemCardViewBindingImpl(root);
            case 5:
                if (!"layout/abt_transaction_trip_item_view_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for abt_transaction_trip_item_view is invalid. Received: " + tag);
                }
                // Id 5 is the third odd index in the table; the tag for it must end in _0 exactly,
                // so any other suffix throws.
                return new AbtTransactionTripItemViewBindingImpl(root);
            case 6:
                if (!"layout/activity_abt_block_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_abt_block is invalid. Received: " + tag);
                }
                return new ActivityAbtBlockBindingImpl(root);
            case 7:
                if (!"layout/activity_abt_block_result_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_abt_block_result is invalid. Received: " + tag);
                }
                return new ActivityAbtBlockResultBindingImpl(root);
            case 8:
                if (!"layout/activity_biometric_login_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_biometric_login is invalid. Received: " + tag);
                }
                // Id 8 is index + 1 with index at 7, so activity_biometric_login pairs with
                // activity_abt_block_result.
                return new ActivityBiometricLoginBindingImpl(root);
            case 9:
                if (!"layout/activity_cbt_cc_atu_result_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_cbt_cc_atu_result is invalid. Received: " + tag);
                }
                return new ActivityCbtCcAtuResultBindingImpl(root);
            case 10:
                if (!"layout/activity_declaration_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_declaration is invalid. Received: " + tag);
                }
                return new ActivityDeclarationBindingImpl(root);
            case 11:
                if (!"layout/activity_inbox_msg_detail_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_inbox_msg_detail is invalid. Received: " + tag);
                }
                return new ActivityInboxMsgDetailBindingImpl(root);
            case 12:
                if (!"layout/activity_input_concession_can_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_input_concession_can is invalid. Received: " + tag);
                }
                // Id 12 is index + 1 after index reached 11 at activity_inbox_msg_detail.
                return new ActivityInputConcessionCanBindingImpl(root);
            case 13:
                if (!"layout/activity_intro_tutorial_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_intro_tutorial is invalid. Received: " + tag);
                }
                return new ActivityIntroTutorialBindingImpl(root);
            // The braces give this case its own scope, so locals such as bindings and impl can
            // reuse names declared in other cases.
            case 14: {
                if (!"layout/activity_join_family_group_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_join_family_group is invalid. Received: " + tag);
                }
                Object viewsWithIds = ActivityJoinFamilyGroupBindingImpl.joinFamilyGroupViewIdMap;
                // The count 42 is one more than the highest slot read below, 41; reading a slot at
                // or above the count would fail with an ArrayIndexOutOfBoundsException.
                Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 42, null, ActivityJoinFamilyGroupBindingImpl.joinFamilyGroupViewIdMap);
                // Each cast checks the view type stored at its slot; if the layout puts another
                // kind of view there, a ClassCastException is thrown before the binding is
                // created.
                Barrier barrier32 = (Barrier) bindings[32];
                Barrier barrier13 = (Barrier) bindings[13];
                AppCompatButton button29 = (AppCompatButton) bindings[29];
                Button button12 = (Button) bindings[12];
                ImageView image17 = (ImageView) bindings[17];
                ImageView image36 = (ImageView) bindings[36];
                ImageView image7 = (ImageView) bindings[7];
                Button button41 = (Button) bindings[41];
                Button button31 = (Button) bindings[31];
                MaterialCheckBox checkBox39 = (MaterialCheckBox) bindings[39];
                ConstraintLayout layout23 = (ConstraintLayout) bindings[23];
                ConstraintLayout layout27 = (ConstraintLayout) bindings[27];
                ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                ConstraintLayout layout21 = (ConstraintLayout) bindings[21];
                TextView text3 = (TextView) bindings[3];
                TextView text4 = (TextView) bindings[4];
                Group group18 = (Group) bindings[18];
                Group group35 = (Group) bindings[35];
                Group group16 = (Group) bindings[16];
                ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                SimpleDraweeView drawee5 = (SimpleDraweeView) bindings[5];
                AppCompatImageView image24 = (AppCompatImageView) bindings[24];
                View view34 = (View) bindings[34];
                View view15 = (View) bindings[15];
                RelativeLayout layout38 = (RelativeLayout) bindings[38];
                RecyclerView recycler30 = (RecyclerView) bindings[30];
                RecyclerView recycler22 = (RecyclerView) bindings[22];
                ConstraintLayout layout6 = (ConstraintLayout) bindings[6];
                TextInputEditText editText11 = (TextInputEditText) bindings[11];
                TextView text19 = (TextView) bindings[19];
                TextView text20 = (TextView) bindings[20];
                TextView text37 = (TextView) bindings[37];
                Toolbar toolbar1 = (Toolbar) bindings[1];
                TextInputLayout inputLayout10 = (TextInputLayout) bindings[10];
                AppCompatTextView text26 = (AppCompatTextView) bindings[26];
                AppCompatTextView text25 = (AppCompatTextView) bindings[25];
                AppCompatTextView text28 = (AppCompatTextView) bindings[28];
                AppCompatTextView text40 = (AppCompatTextView) bindings[40];
                TextView text9 = (TextView) bindings[9];
                TextView text8 = (TextView) bindings[8];
                View view33 = (View) bindings[33];
                View view14 = (View) bindings[14];
                // Arguments are positional: the component slot (null here), root, then 29 views in
                // a fixed order, so swapping two views of the same type still compiles and binds
                // data to the wrong view.
                ActivityJoinFamilyGroupBindingImpl impl = new ActivityJoinFamilyGroupBindingImpl(null, root, button29,
                        button12, image17, image36, image7, button41, button31, checkBox39, layout23, layout27, layout0,
                        text4, group18, group35, group16, drawee5, view34, view15, recycler30, recycler22, editText11,
                        text19, text20, text37, toolbar1, text40, text8, view33, view14);
                // -1L sets all 64 bits of the dirty mask, so every flag bit the binding checks
                // reads as dirty.
                impl.dirtyFlags = -1L;
                // Clears the plain tag on inviteLayout, so a later getTag() on that view returns
                // null.
                impl.inviteLayout.setTag(null);
                // Stores the binding on root under the data-binding library's key, so it can be
                // read back from the view.
                root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                // invalidateAll is called only after the binding is fully built and stored on
                // root.
                impl.invalidateAll();
                return impl;
            }
            case 15:
                if (!"layout/activity_nominate_abt_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_nominate_abt is invalid. Received: " + tag);
                }
                return new ActivityNominateAbtBindingImpl(root);
            case 16:
                if (!"layout/activity_redemption_code_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_redemption_code is invalid. Received: " + tag);
                }
                return new ActivityRedemptionCodeBindingImpl(root);
            // Same steps as id 14: check the tag, read 19 slots, build the binding, set the dirty
            // mask, clear one tag, store on root and invalidate.
            case 17: {
                if (!"layout/activity_simply_go_prompt_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_simply_go_prompt is invalid. Received: " + tag);
                }
                Object viewsWithIds = ActivitySimplyGoPromptBindingImpl.simplyGoPromptViewIdMap;
                // The count 19 is one more than the highest slot read below, 18.
                Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 19, null, ActivitySimplyGoPromptBindingImpl.simplyGoPromptViewIdMap);
                MaterialButton button14 = (MaterialButton) bindings[14];
                ConstraintLayout layout9 = (ConstraintLayout) bindings[9];
                Group group16 = (Group) bindings[16];
                ImageView image3 = (ImageView) bindings[3];
                ImageView image1 = (ImageView) bindings[1];
                ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                TextView text11 = (TextView) bindings[11];
                TextView text10 = (TextView) bindings[10];
                TextView text12 = (TextView) bindings[12];
                TextView text17 = (TextView) bindings[17];
                TextView text4 = (TextView) bindings[4];
                TextView text5 = (TextView) bindings[5];
                TextView text15 = (TextView) bindings[15];
                TextView text18 = (TextView) bindings[18];
                LinearLayout layout8 = (LinearLayout) bindings[8];
                TextView text7 = (TextView) bindings[7];
                TextView text13 = (TextView) bindings[13];
                TextView text2 = (TextView) bindings[2];
                View view6 = (View) bindings[6];
                // The constructor takes root and then 12 views in a fixed order; the remaining
                // cast views are read only for their type check.
                ActivitySimplyGoPromptBindingImpl impl = new ActivitySimplyGoPromptBindingImpl(null, root, button14,
                        layout9, group16, layout0, text4, text5, text15, text18, layout8, text7, text2, view6);
                impl.dirtyFlags = -1L;
                // Clears the plain tag on one bound view of the new binding, read through its
                // field.
                impl.huaweiFooter.setTag(null);
                root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                impl.invalidateAll();
                return impl;
            }
            case 18:
                if (!"layout/activity_sof_dda_detail_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_sof_dda_detail is invalid. Received: " + tag);
                }
                // Id 18 is index + 1 after index reached 17 at activity_simply_go_prompt.
                return new ActivitySofDdaDetailBindingImpl(root);
            case 19: {
                if (!"layout/activity_switch_to_spl_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_switch_to_spl is invalid. Received: " + tag);
                }
                Object viewsWithIds = ActivitySwitchToSplBindingImpl.sViewsWithIds;
                // 15 slots, 0 to 14, matching the highest index read below.
                Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 15, null, ActivitySwitchToSplBindingImpl.sViewsWithIds);
                MaterialButton button14 = (MaterialButton) bindings[14];
                CardView card11 = (CardView) bindings[11];
                CardView card5 = (CardView) bindings[5];
                ImageView image2 = (ImageView) bindings[2];
                ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                TextView text12 = (TextView) bindings[12];
                TextView text4 = (TextView) bindings[4];
                TextView text8 = (TextView) bindings[8];
                TextView text7 = (TextView) bindings[7];
                TextView text9 = (TextView) bindings[9];
                TextView text13 = (TextView) bindings[13];
                Toolbar toolbar1 = (Toolbar) bindings[1];
                TextView text6 = (TextView) bindings[6];
                TextView text3 = (TextView) bindings[3];
                TextView text10 = (TextView) bindings[10];
                // Root plus 8 views in a fixed order; the constructor's parameter order must match
                // the binding class exactly.
                ActivitySwitchToSplBindingImpl impl = new ActivitySwitchToSplBindingImpl(null, root, button14, card11,
                        card5, layout0, text4, toolbar1, text3, text10);
                // This binding's dirty field is named mDirtyFlags while others here use
                // dirtyFlags; a case copied from another layout must use the target class's own
                // field name.
                impl.mDirtyFlags = -1L;
                impl.contentLayout.setTag(null);
                root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                impl.invalidateAll();
                return impl;
            }
            case 20:
                if (!"layout/activity_wallet_payment_result_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for activity_wallet_payment_result is invalid. Received: " + tag);
                }
                return new ActivityWalletPaymentResultBindingImpl(root);
            case 21: {
                if (!"layout/biometric_login_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for biometric_login_fragment is invalid. Received: " + tag);
                }
                Object viewsWithIds = BiometricLoginFragmentBindingImpl.sViewsWithIds;
                // 6 slots, 0 to 5; every slot read is a view this small layout binds.
                Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 6, null, BiometricLoginFragmentBindingImpl.sViewsWithIds);
                ImageView image4 = (ImageView) bindings[4];
                TextView text5 = (TextView) bindings[5];
                LinearLayout layout0 = (LinearLayout) bindings[0];
                FrameLayout layout2 = (FrameLayout) bindings[2];
                TextView text3 = (TextView) bindings[3];
                Toolbar toolbar1 = (Toolbar) bindings[1];
                // All six views read above reach the constructor, in the order the binding class
                // declares.
                BiometricLoginFragmentBindingImpl impl = new BiometricLoginFragmentBindingImpl(null, root, image4,
                        text5, layout0, layout2, text3, toolbar1);
                impl.mDirtyFlags = -1L;
                impl.titleLayout.setTag(null);
                root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                impl.invalidateAll();
                return impl;
            }
            case 22:
                if (!"layout/biometric_validate_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for biometric_validate_fragment is invalid. Received: " + tag);
                }
                return new BiometricValidateFragmentBindingImpl(root);
            case 23:
                if (!"layout/blocking_nominate_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for blocking_nominate_frag is invalid. Received: " + tag);
                }
                // Id 23 is index + 1 after index reached 22 at biometric_validate_fragment.
                return new BlockingNominateFragBindingImpl(root);
            case 24:
                if (!"layout/campaign_activity_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for campaign_activity is invalid. Received: " + tag);
                }
                return new CampaignActivityBindingImpl(root);
            case 25:
                if (!"layout/card_blocking_progress_activity_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for card_blocking_progress_activity is invalid. Received: " + tag);
                }
                return new CardBlockingProgressActivityBindingImpl(root);
            case 26: {
                if (!"layout/card_talritix_small_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for card_talritix_small is invalid. Received: " + tag);
                }
                Object viewsWithIds = CardTalritixSmallBindingImpl.sViewsWithIds;
                // 8 slots, 0 to 7, and each one is passed on to the constructor below.
                Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 8, null, CardTalritixSmallBindingImpl.sViewsWithIds);
                TextView text7 = (TextView) bindings[7];
                TextView text6 = (TextView) bindings[6];
                TextView text5 = (TextView) bindings[5];
                TextView text4 = (TextView) bindings[4];
                ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
                CardView card0 = (CardView) bindings[0];
                TextView text3 = (TextView) bindings[3];
                TextView text2 = (TextView) bindings[2];
                CardTalritixSmallBindingImpl impl = new CardTalritixSmallBindingImpl(null, root, text7, text6, text5,
                        text4, layout1, card0, text3, text2);
                impl.mDirtyFlags = -1L;
                // Clears the plain tag of cardView before the binding is stored on root.
                impl.cardView.setTag(null);
                root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                impl.invalidateAll();
                return impl;
            }
            case 27: {
                if (!"layout/co_error_view_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for co_error_view is invalid. Received: " + tag);
                }
                Object viewsWithIds = CoErrorViewBindingImpl.sViewsWithIds;
                // 4 slots: the three views and the layout at slot 0 all reach the constructor.
                Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 4, null, CoErrorViewBindingImpl.sViewsWithIds);
                ImageView image3 = (ImageView) bindings[3];
                RelativeLayout layout0 = (RelativeLayout) bindings[0];
                TextView text1 = (TextView) bindings[1];
                Button button2 = (Button) bindings[2];
                CoErrorViewBindingImpl impl = new CoErrorViewBindingImpl(null, root, image3, layout0, text1, button2);
                impl.dirtyFlags = -1L;
                impl.contentLayout.setTag(null);
                root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                impl.invalidateAll();
                return impl;
            }
            case 28: {
                if (!"layout/co_loading_error_view_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for co_loading_error_view is invalid. Received: " + tag);
                }
                Object includes = CoLoadingErrorViewBindingImpl.sIncludes;
                // The includes map goes in the third argument and no view-id map in the fourth, so
                // slot 1 holds the included layout's binding object rather than a plain view.
                Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 2, CoLoadingErrorViewBindingImpl.sIncludes, null);
                FrameLayout layout0 = (FrameLayout) bindings[0];
                // The cast is to the included binding's type, not to a view type; a layout that
                // put a plain view at slot 1 would fail here with a ClassCastException.
                CoErrorViewBinding errorViewBinding = (CoErrorViewBinding) bindings[1];
                CoLoadingErrorViewBindingImpl impl = new CoLoadingErrorViewBindingImpl(null, root, layout0,
                        errorViewBinding);
                impl.dirtyFlags = -1L;
                impl.container.setTag(null);
                // the included layout's binding reports to this binding
                ViewDataBinding includedBinding = impl.errorView;
                // Skipped when slot 1 came back empty, so the outer binding is still built and
                // returned without a linked inner binding.
                if (includedBinding != null) {
                    androidx.databinding.DataBinderMapperImpl.setContainedBinding(impl, includedBinding);
                }
                root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                impl.invalidateAll();
                return impl;
            }
            case 29: {
                if (!"layout/co_loading_full_view_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for co_loading_full_view is invalid. Received: " + tag);
                }
                Object includes = CoLoadingFullViewBindingImpl.sIncludes;
                // Same shape as id 28, but slot 1 holds the loading view's binding rather than the
                // error view's.
                Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 2, CoLoadingFullViewBindingImpl.sIncludes, null);
                FrameLayout layout0 = (FrameLayout) bindings[0];
                CoLoadingViewBinding loadingViewBinding = (CoLoadingViewBinding) bindings[1];
                CoLoadingFullViewBindingImpl impl = new CoLoadingFullViewBindingImpl(null, root, layout0,
                        loadingViewBinding);
                impl.dirtyFlags = -1L;
                impl.container.setTag(null);
                // the included layout's binding reports to this binding
                ViewDataBinding includedBinding = impl.loadingView;
                if (includedBinding != null) {
                    androidx.databinding.DataBinderMapperImpl.setContainedBinding(impl, includedBinding);
                }
                root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                impl.invalidateAll();
                return impl;
            }
            case 30: {
                if (!"layout/co_loading_view_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for co_loading_view is invalid. Received: " + tag);
                }
                // One slot, index 0, and no include or view-id map, because this layout binds just
                // its container.
                FrameLayout layout0 = (FrameLayout) androidx.databinding.DataBinderMapperImpl.mapBindings(root, 1, null, null)[0];
                CoLoadingViewBindingImpl impl = new CoLoadingViewBindingImpl(null, root, layout0);
                impl.dirtyFlags = -1L;
                impl.container.setTag(null);
                root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                impl.invalidateAll();
                return impl;
            }
            case 31:
                if (!"layout/contact_us_activity_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for contact_us_activity is invalid. Received: " + tag);
                }
                // Id 31 is the odd index that follows co_loading_view at 30.
                return new ContactUsActivityBindingImpl(root);
            case 32:
                if (!"layout/dda_account_list_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for dda_account_list_fragment is invalid. Received: " + tag);
                }
                return new DdaAccountListFragmentBindingImpl(root);
            case 33:
                if (!"layout/epoxy_abt_card_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_abt_card is invalid. Received: " + tag);
                }
                // Ids 33 to 55 cover the epoxy_ layouts in table order; each of these cases only
                // checks the tag and passes root.
                return new EpoxyAbtCardBindingImpl(root);
            case 34:
                if (!"layout/epoxy_abt_cc_card_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_abt_cc_card is invalid. Received: " + tag);
                }
                return new EpoxyAbtCcCardBindingImpl(root);
            case 35:
                if (!"layout/epoxy_add_manage_card_button_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_add_manage_card_button is invalid. Received: " + tag);
                }
                return new EpoxyAddManageCardButtonBindingImpl(root);
            case 36:
                if (!"layout/epoxy_create_group_button_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_create_group_button is invalid. Received: " + tag);
                }
                // Reached for the layout that CreateGroupButtonBindingModel_ returns as its
                // default, so Epoxy rows of that model get their binding here.
                return new EpoxyCreateGroupButtonBindingImpl(root);
            case 37:
                if (!"layout/epoxy_family_group_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_family_group is invalid. Received: " + tag);
                }
                return new EpoxyFamilyGroupBindingImpl(root);
            case 38:
                if (!"layout/epoxy_family_group_footer_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_family_group_footer is invalid. Received: " + tag);
                }
                return new EpoxyFamilyGroupFooterBindingImpl(root);
            case 39:
                if (!"layout/epoxy_family_group_header_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_family_group_header is invalid. Received: " + tag);
                }
                return new EpoxyFamilyGroupHeaderBindingImpl(root);
            case 40:
                if (!"layout/epoxy_family_intro_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_family_intro is invalid. Received: " + tag);
                }
                return new EpoxyFamilyIntroBindingImpl(root);
            case 41:
                if (!"layout/epoxy_family_mem_trans_item_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_family_mem_trans_item is invalid. Received: " + tag);
                }
                // Id 41 is odd, so it was written as index = index + 1 + 1 in the table.
                return new EpoxyFamilyMemTransItemBindingImpl(root);
            case 42:
                if (!"layout/epoxy_group_info_group_image_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_group_info_group_image is invalid. Received: " + tag);
                }
                return new EpoxyGroupInfoGroupImageBindingImpl(root);
            case 43:
                if (!"layout/epoxy_group_info_group_name_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_group_info_group_name is invalid. Received: " + tag);
                }
                return new EpoxyGroupInfoGroupNameBindingImpl(root);
            case 44:
                if (!"layout/epoxy_group_info_hof_header_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_group_info_hof_header is invalid. Received: " + tag);
                }
                return new EpoxyGroupInfoHofHeaderBindingImpl(root);
            case 45:
                if (!"layout/epoxy_group_info_member_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_group_info_member is invalid. Received: " + tag);
                }
                // Id 45 is epoxy_group_info_member, written with index at 45 before the member
                // header took 46.
                return new EpoxyGroupInfoMemberBindingImpl(root);
            case 46:
                if (!"layout/epoxy_group_info_member_header_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_group_info_member_header is invalid. Received: " + tag);
                }
                return new EpoxyGroupInfoMemberHeaderBindingImpl(root);
            case 47:
                if (!"layout/epoxy_group_invitation_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_group_invitation is invalid. Received: " + tag);
                }
                return new EpoxyGroupInvitationBindingImpl(root);
            case 48:
                if (!"layout/epoxy_hide_invitation_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_hide_invitation is invalid. Received: " + tag);
                }
                return new EpoxyHideInvitationBindingImpl(root);
            case 49:
                if (!"layout/epoxy_invitation_summary_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_invitation_summary is invalid. Received: " + tag);
                }
                return new EpoxyInvitationSummaryBindingImpl(root);
            case 50:
                if (!"layout/epoxy_member_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for epoxy_member is invalid. Received: " + tag);
                }
                // Id 50 is the last id this method handles; (50 - 1) / 50 = 0 still sends it here
                // from getDataBinder.
                return new EpoxyMemberBindingImpl(root);
            default:
                // Also the result for any id the switch does not list, such as 0 or anything above
                // 50.
                return null;
        }
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A new list of three fixed mappers on every call, in this order: the library base
        // adapters, Epoxy's data binding module, then the com.thoughtworks.ezlink.ui mapper.
        ArrayList<DataBinderMapper> mappers = new ArrayList(3);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
        mappers.add(new com.thoughtworks.ezlink.ui.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so a layout resource not in the table
        // gives 0 and the method returns null without touching the view.
        int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
        // result stays null unless a case in the second switch sets it.
        ViewDataBinding result = null;
        if (localizedLayoutId > 0) {
            Object tag = root.getTag();
            // A null tag throws RuntimeException here for every mapped layout; a wrong but
            // non-null tag throws IllegalArgumentException later, in that layout's case.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // internal ids are handled in groups of 50
            int group = (localizedLayoutId - 1) / 50;
            // Example: id 50 gives (50 - 1) / 50 = 0 and goes to createDataBinding; id 51 gives 50
            // / 50 = 1 and stays here; id 90 gives 89 / 50 = 1.
            if (group == 0) {
                // Returned as is, so createDataBinding's null for an unmatched id reaches the
                // caller unchanged.
                return createDataBinding(root, localizedLayoutId, tag);
            }
            if (group == 1) {
                switch (localizedLayoutId) {
                    case 51:
                        if (!"layout/epoxy_member_header_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for epoxy_member_header is invalid. Received: " + tag);
                        }
                        // Id 51 is the first id handled in this switch, epoxy_member_header, at
                        // index + 1 after 50.
                        result = new EpoxyMemberHeaderBindingImpl(root);
                        break;
                    case 52:
                        if (!"layout/epoxy_member_notification_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for epoxy_member_notification is invalid. Received: " + tag);
                        }
                        result = new EpoxyMemberNotificationBindingImpl(root);
                        break;
                    case 53:
                        if (!"layout/epoxy_no_card_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for epoxy_no_card is invalid. Received: " + tag);
                        }
                        // Id 53 is epoxy_no_card, the odd index following
                        // epoxy_member_notification at 52.
                        result = new EpoxyNoCardBindingImpl(root);
                        break;
                    case 54:
                        if (!"layout/epoxy_no_member_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for epoxy_no_member is invalid. Received: " + tag);
                        }
                        result = new EpoxyNoMemberBindingImpl(root);
                        break;
                    case 55:
                        if (!"layout/epoxy_separator_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for epoxy_separator is invalid. Received: " + tag);
                        }
                        result = new EpoxySeparatorBindingImpl(root);
                        break;
                    case 56: {
                        if (!"layout/expandable_select_view_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for expandable_select_view is invalid. Received: " + tag);
                        }
                        // Wraps root in a one-element array and uses the array constructor, the
                        // same one the View[] overload calls, so both paths build this binding the
                        // same way.
                        Object viewIdIndexMap = ExpandableSelectViewBindingImpl.sViewsWithIds;
                        View[] views = {root};
                        result = new ExpandableSelectViewBindingImpl(views);
                        break;
                    }
                    case 57:
                        if (!"layout/fragment_abt_introduction_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_abt_introduction is invalid. Received: " + tag);
                        }
                        result = new FragmentAbtIntroductionBindingImpl(root);
                        break;
                    case 58:
                        if (!"layout/fragment_add_family_member_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_add_family_member is invalid. Received: " + tag);
                        }
                        result = new FragmentAddFamilyMemberBindingImpl(root);
                        break;
                    case 59:
                        if (!"layout/fragment_cc_atu_activated_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_cc_atu_activated is invalid. Received: " + tag);
                        }
                        result = new FragmentCcAtuActivatedBindingImpl(root);
                        break;
                    case 60: {
                        if (!"layout/fragment_edit_name_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_edit_name is invalid. Received: " + tag);
                        }
                        Object viewsWithIds = FragmentEditNameBindingImpl.sViewsWithIds;
                        // 6 slots, 0 to 5; only layout0 and editText5 are passed on, the rest are
                        // read for their type check.
                        Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 6, null, FragmentEditNameBindingImpl.sViewsWithIds);
                        ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                        TextInputEditText editText5 = (TextInputEditText) bindings[5];
                        TextView text4 = (TextView) bindings[4];
                        TextView text3 = (TextView) bindings[3];
                        TextView text2 = (TextView) bindings[2];
                        Toolbar toolbar1 = (Toolbar) bindings[1];
                        FragmentEditNameBindingImpl impl = new FragmentEditNameBindingImpl(null, root, layout0, editText5);
                        // result is set before the tag and invalidate calls, and root stores
                        // result, which is the same object as impl.
                        result = impl;
                        impl.mDirtyFlags = -1L;
                        // Clears the plain tag of constraintLayout before the binding is stored on
                        // root.
                        impl.constraintLayout.setTag(null);
                        root.setTag(androidx.databinding.library.R.id.dataBinding, result);
                        impl.invalidateAll();
                        break;
                    }
                    case 61:
                        if (!"layout/fragment_ewallet_detail_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_ewallet_detail is invalid. Received: " + tag);
                        }
                        // Id 61 is fragment_ewallet_detail, the odd index after fragment_edit_name
                        // at 60.
                        result = new FragmentEwalletDetailBindingImpl(root);
                        break;
                    case 62: {
                        if (!"layout/fragment_ewallet_transaction_detail_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_ewallet_transaction_detail is invalid. Received: " + tag);
                        }
                        Object sparseIndices = FragmentEwalletTransactionDetailBindingImpl.sViewsWithIds;
                        // The count 37 is one more than the highest index read (36). Both
                        // Guidelines at 25 and 26 are cast but not passed to the constructor.
                        Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 37, null,
                                FragmentEwalletTransactionDetailBindingImpl.sViewsWithIds);
                        TextView text10 = (TextView) bindings[10];
                        Guideline guideline26 = (Guideline) bindings[26];
                        TextView text23 = (TextView) bindings[23];
                        TextView text28 = (TextView) bindings[28];
                        TextView text24 = (TextView) bindings[24];
                        TextView text2 = (TextView) bindings[2];
                        TextView text1 = (TextView) bindings[1];
                        View view27 = (View) bindings[27];
                        TextView text20 = (TextView) bindings[20];
                        ImageView image31 = (ImageView) bindings[31];
                        TextView text30 = (TextView) bindings[30];
                        LinearLayout layout21 = (LinearLayout) bindings[21];
                        TextView text12 = (TextView) bindings[12];
                        ImageView image13 = (ImageView) bindings[13];
                        TextView text11 = (TextView) bindings[11];
                        TextView text3 = (TextView) bindings[3];
                        TextView text4 = (TextView) bindings[4];
                        TextView text19 = (TextView) bindings[19];
                        TextView text18 = (TextView) bindings[18];
                        TextView text9 = (TextView) bindings[9];
                        TextView text8 = (TextView) bindings[8];
                        ScrollView scroll0 = (ScrollView) bindings[0];
                        TextView text15 = (TextView) bindings[15];
                        TextView text14 = (TextView) bindings[14];
                        TextView text5 = (TextView) bindings[5];
                        Guideline guideline25 = (Guideline) bindings[25];
                        TextView text17 = (TextView) bindings[17];
                        TextView text16 = (TextView) bindings[16];
                        TextView text29 = (TextView) bindings[29];
                        TextView text7 = (TextView) bindings[7];
                        TextView text6 = (TextView) bindings[6];
                        Toolbar toolbar22 = (Toolbar) bindings[22];
                        // The constructor takes 33 views after root, mostly TextViews in a fixed
                        // order. A misplaced argument still compiles and binds text to the wrong
                        // view.
                        FragmentEwalletTransactionDetailBindingImpl impl = new FragmentEwalletTransactionDetailBindingImpl(null,
                                root, text10, text28, text24, text2, text1, view27, text20, image31, layout21, text12,
                                image13, text11, text3, text4, text19, text18, text9, text8, scroll0, text15,
                                text14, text5, text17, text16, text29, text7, text6, toolbar22,
                                (TextView) bindings[32], (TextView) bindings[33], (TextView) bindings[34],
                                (TextView) bindings[35], (android.widget.Button) bindings[36]);
                        // result and impl are the same object; the tag clears below go through
                        // impl because they need the concrete class's fields.
                        result = impl;
                        impl.mDirtyFlags = -1L;
                        // Plain tags are cleared on 22 views here, each reached through a field of
                        // the binding.
                        impl.ewalletTxnDetailRoot.setTag(null);
                        impl.ewalletTxnDetailDisplayAmount.setTag(null);
                        impl.ewalletTxnDetailCardToButtom.setTag(null);
                        impl.ewalletTxnDetailTitleLabel.setTag(null);
                        impl.ewalletTxnDetailTopUpReferenceLabel.setTag(null);
                        impl.ewalletTxnDetailCardToLeft.setTag(null);
                        impl.ewalletTxnDetailTopUpInfo.setTag(null);
                        impl.ewalletTxnDetailCardToTop.setTag(null);
                        impl.ewalletTxnDetailTopUpReference.setTag(null);
                        impl.ewalletTxnDetailTopUpMethodLabel.setTag(null);
                        impl.ewalletTxnDetailCurrency.setTag(null);
                        impl.ewalletTxnDetailInfoLabel.setTag(null);
                        impl.ewalletTxnDetailInfoText.setTag(null);
                        impl.ewalletTxnDetailInfoIcon.setTag(null);
                        impl.ewalletTxnDetailDisplayTitleLabel.setTag(null);
                        impl.ewalletTxnDetailDisplayTitle.setTag(null);
                        impl.ewalletTxnDetailDescriptionLabel.setTag(null);
                        impl.ewalletTxnDetailDisplayDescription.setTag(null);
                        impl.ewalletTxnDetailTopUpMethodTitle.setTag(null);
                        impl.ewalletTxnDetailTopUpMethod.setTag(null);
                        impl.ewalletTxnDetailStatusLabel.setTag(null);
                        impl.ewalletTxnDetailStatusContainer.setTag(null);
                        // Stored on root only after all 22 tags are cleared, so the stored binding
                        // is complete when it becomes reachable from root.
                        root.setTag(androidx.databinding.library.R.id.dataBinding, result);
                        impl.invalidateAll();
                        break;
                    }
                    case 63: {
                        if (!"layout/fragment_talritix_abt_card_detail_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_talritix_abt_card_detail is invalid. Received: " + tag);
                        }
                        Object viewsWithIds = FragmentTalritixAbtCardDetailBindingImpl.sViewsWithIds;
                        // 58 slots, 0 to 57; the largest array any case in this class requests.
                        Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 58, null,
                                FragmentTalritixAbtCardDetailBindingImpl.sViewsWithIds);
                        Group group28 = (Group) bindings[28];
                        ConstraintLayout layout23 = (ConstraintLayout) bindings[23];
                        // Custom view types such as InstructionView and EventsLinearLayout are
                        // cast like framework ones, so the layout must declare exactly these
                        // classes at these slots.
                        InstructionView instruction46 = (InstructionView) bindings[46];
                        EventsLinearLayout layout40 = (EventsLinearLayout) bindings[40];
                        ImageView image41 = (ImageView) bindings[41];
                        TextView text42 = (TextView) bindings[42];
                        AppBarLayout appBar1 = (AppBarLayout) bindings[1];
                        ImageView image34 = (ImageView) bindings[34];
                        ImageView image36 = (ImageView) bindings[36];
                        TextView text35 = (TextView) bindings[35];
                        RelativeLayout layout32 = (RelativeLayout) bindings[32];
                        FrameLayout layout33 = (FrameLayout) bindings[33];
                        TextView text10 = (TextView) bindings[10];
                        TextViewVectorCompat text52 = (TextViewVectorCompat) bindings[52];
                        TextView text21 = (TextView) bindings[21];
                        TextView text43 = (TextView) bindings[43];
                        InstructionView instruction49 = (InstructionView) bindings[49];
                        TextView text17 = (TextView) bindings[17];
                        TextView text18 = (TextView) bindings[18];
                        ImageView image6 = (ImageView) bindings[6];
                        ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
                        CollapsingToolbarLayout collapsing2 = (CollapsingToolbarLayout) bindings[2];
                        InstructionView instruction48 = (InstructionView) bindings[48];
                        TextView text57 = (TextView) bindings[57];
                        TextView text16 = (TextView) bindings[16];
                        TextView text11 = (TextView) bindings[11];
                        TextView text20 = (TextView) bindings[20];
                        TextView text19 = (TextView) bindings[19];
                        View view27 = (View) bindings[27];
                        ImageView image9 = (ImageView) bindings[9];
                        TextView text8 = (TextView) bindings[8];
                        ImageView image22 = (ImageView) bindings[22];
                        CardView card3 = (CardView) bindings[3];
                        CoordinatorLayout layout0 = (CoordinatorLayout) bindings[0];
                        TextView text5 = (TextView) bindings[5];
                        ViewPager2 pager25 = (ViewPager2) bindings[25];
                        EventsLinearLayout layout37 = (EventsLinearLayout) bindings[37];
                        ImageView image38 = (ImageView) bindings[38];
                        TextView text39 = (TextView) bindings[39];
                        ImageView image13 = (ImageView) bindings[13];
                        ImageView image14 = (ImageView) bindings[14];
                        ImageView image15 = (ImageView) bindings[15];
                        Group group24 = (Group) bindings[24];
                        SpringDotsIndicator indicator26 = (SpringDotsIndicator) bindings[26];
                        SwipeRefreshLayout refresh53 = (SwipeRefreshLayout) bindings[53];
                        TextView text7 = (TextView) bindings[7];
                        Toolbar toolbar51 = (Toolbar) bindings[51];
                        EventsLinearLayout layout29 = (EventsLinearLayout) bindings[29];
                        ImageView image30 = (ImageView) bindings[30];
                        TextView text31 = (TextView) bindings[31];
                        LinearLayout layout55 = (LinearLayout) bindings[55];
                        ImageView image56 = (ImageView) bindings[56];
                        RecyclerView recycler54 = (RecyclerView) bindings[54];
                        InstructionView instruction50 = (InstructionView) bindings[50];
                        ImageView image44 = (ImageView) bindings[44];
                        ImageView image45 = (ImageView) bindings[45];
                        ImageView image47 = (ImageView) bindings[47];
                        ImageView image12 = (ImageView) bindings[12];
                        // Root plus 47 views in a fixed order, the longest argument list in this
                        // class; a misplaced view of the same type still compiles and binds to the
                        // wrong widget.
                        FragmentTalritixAbtCardDetailBindingImpl impl = new FragmentTalritixAbtCardDetailBindingImpl(null,
                                root, group28, layout23, instruction46, layout40, image41, appBar1, image36, layout32,
                                layout33, text10, text52, text21, text43, instruction49, text17, text18, image6,
                                layout4, collapsing2, instruction48, text16, text11, text20, text19, view27, image9,
                                text8, image22, layout0, text5, pager25, layout37, image13, image14, image15, group24,
                                indicator26, refresh53, text7, toolbar51, layout55, recycler54, instruction50,
                                image44, image45, image47, image12);
                        result = impl;
                        // This binding uses dirtyFlags, not mDirtyFlags; the value -1L is the same
                        // all-bits-set mask.
                        impl.dirtyFlags = -1L;
                        // Clears the plain tag on the coordinator layout field before the binding
                        // is stored on root.
                        impl.talritixAbtCardDetailCoordinatorLayout.setTag(null);
                        root.setTag(androidx.databinding.library.R.id.dataBinding, result);
                        impl.invalidateAll();
                        break;
                    }
                    case 64:
                        if (!"layout/fragment_talritix_cbt_card_detail_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_talritix_cbt_card_detail is invalid. Received: " + tag);
                        }
                        // Id 64 is index + 1 after index reached 63 at
                        // fragment_talritix_abt_card_detail.
                        result = new FragmentTalritixCbtCardDetailBindingImpl(root);
                        break;
                    case 65:
                        if (!"layout/fragment_talritix_parent_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_talritix_parent is invalid. Received: " + tag);
                        }
                        result = new FragmentTalritixParentBindingImpl(root);
                        break;
                    case 66: {
                        if (!"layout/fragment_forget_password_otp_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_forget_password_otp is invalid. Received: " + tag);
                        }
                        Object viewsWithIds = FragmentForgetPasswordOtpBindingImpl.sViewsWithIds;
                        // 13 slots, 0 to 12; only layout0 is passed on to the constructor.
                        Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 13, null,
                                FragmentForgetPasswordOtpBindingImpl.sViewsWithIds);
                        Button button12 = (Button) bindings[12];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                        CardView card10 = (CardView) bindings[10];
                        TextInputEditTextEx editText9 = (TextInputEditTextEx) bindings[9];
                        TextInputEditTextEx editText6 = (TextInputEditTextEx) bindings[6];
                        TextView text7 = (TextView) bindings[7];
                        TextView text4 = (TextView) bindings[4];
                        RoundCornerTextInputLayout inputLayout8 = (RoundCornerTextInputLayout) bindings[8];
                        RoundCornerTextInputLayout inputLayout5 = (RoundCornerTextInputLayout) bindings[5];
                        ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
                        ScrollView scroll1 = (ScrollView) bindings[1];
                        TextView text3 = (TextView) bindings[3];
                        TextView text11 = (TextView) bindings[11];
                        // The constructor takes just the component slot, root and one layout; the
                        // other views read above only have their types checked.
                        FragmentForgetPasswordOtpBindingImpl impl = new FragmentForgetPasswordOtpBindingImpl(null,
                                root, layout0);
                        // Here invalidateAll runs before result is assigned, but result is set
                        // before the break, so the returned value is the same as in the other
                        // cases.
                        impl.mDirtyFlags = -1L;
                        impl.rootLayout.setTag(null);
                        root.setTag(androidx.databinding.library.R.id.dataBinding, impl);
                        impl.invalidateAll();
                        result = impl;
                        break;
                    }
                    case 67:
                        if (!"layout/fragment_kyc_intro_v2_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_kyc_intro_v2 is invalid. Received: " + tag);
                        }
                        // Id 67 is fragment_kyc_intro_v2, the odd index after
                        // fragment_forget_password_otp at 66.
                        result = new FragmentKycIntroV2BindingImpl(root);
                        break;
                    case 68: {
                        if (!"layout/fragment_member_detail_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_member_detail is invalid. Received: " + tag);
                        }
                        Object viewsWithIds = FragmentMemberDetailBindingImpl.sViewsWithIds;
                        // 33 slots, 0 to 32; the highest slot read below is 32.
                        Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 33, null,
                                FragmentMemberDetailBindingImpl.sViewsWithIds);
                        AppBarLayout appBar1 = (AppBarLayout) bindings[1];
                        ConstraintLayout layout19 = (ConstraintLayout) bindings[19];
                        RelativeLayout layout4 = (RelativeLayout) bindings[4];
                        ConstraintLayout layout15 = (ConstraintLayout) bindings[15];
                        RelativeLayout layout7 = (RelativeLayout) bindings[7];
                        ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
                        ConstraintLayout layout8 = (ConstraintLayout) bindings[8];
                        CollapsingToolbarLayout collapsing2 = (CollapsingToolbarLayout) bindings[2];
                        TextView text32 = (TextView) bindings[32];
                        AppCompatImageView image12 = (AppCompatImageView) bindings[12];
                        AppCompatImageView image16 = (AppCompatImageView) bindings[16];
                        CoordinatorLayout layout0 = (CoordinatorLayout) bindings[0];
                        RecyclerView recycler21 = (RecyclerView) bindings[21];
                        RecyclerView recycler29 = (RecyclerView) bindings[29];
                        SwipeRefreshLayout refresh26 = (SwipeRefreshLayout) bindings[26];
                        Toolbar toolbar25 = (Toolbar) bindings[25];
                        EventsLinearLayout layout22 = (EventsLinearLayout) bindings[22];
                        ImageView image23 = (ImageView) bindings[23];
                        TextView text24 = (TextView) bindings[24];
                        LinearLayout layout30 = (LinearLayout) bindings[30];
                        ImageView image31 = (ImageView) bindings[31];
                        AppCompatTextView text10 = (AppCompatTextView) bindings[10];
                        AppCompatTextView text28 = (AppCompatTextView) bindings[28];
                        AppCompatTextView text6 = (AppCompatTextView) bindings[6];
                        AppCompatTextView text5 = (AppCompatTextView) bindings[5];
                        AppCompatTextView text17 = (AppCompatTextView) bindings[17];
                        AppCompatTextView text18 = (AppCompatTextView) bindings[18];
                        AppCompatTextView text13 = (AppCompatTextView) bindings[13];
                        AppCompatTextView text14 = (AppCompatTextView) bindings[14];
                        AppCompatTextView text20 = (AppCompatTextView) bindings[20];
                        AppCompatTextView text9 = (AppCompatTextView) bindings[9];
                        AppCompatTextView text11 = (AppCompatTextView) bindings[11];
                        AppCompatTextView text27 = (AppCompatTextView) bindings[27];
                        // Root plus 21 views in a fixed order; several AppCompatTextView arguments
                        // sit side by side, so their order decides which text each one shows.
                        FragmentMemberDetailBindingImpl impl = new FragmentMemberDetailBindingImpl(null, root,
                                appBar1, layout19, layout15, layout7, collapsing2, layout0, recycler21, recycler29,
                                refresh26, toolbar25, layout22, image23, text24, layout30, text10, text28, text6,
                                text5, text20, text9, text11);
                        result = impl;
                        impl.mDirtyFlags = -1L;
                        // Clears the plain tag on coordinatorLayout before the binding is stored
                        // on root.
                        impl.coordinatorLayout.setTag(null);
                        root.setTag(androidx.databinding.library.R.id.dataBinding, result);
                        impl.invalidateAll();
                        break;
                    }
                    case 69: {
                        if (!"layout/fragment_member_manage_cards_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_member_manage_cards is invalid. Received: " + tag);
                        }
                        Object viewIds = FragmentMemberManageCardsBindingImpl.sViewsWithIds;
                        // 19 slots, 0 to 18; the highest slot read below is 18.
                        Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(root, 19, null, FragmentMemberManageCardsBindingImpl.sViewsWithIds);
                        AppCompatButton button18 = (AppCompatButton) bindings[18];
                        AppCompatTextView text3 = (AppCompatTextView) bindings[3];
                        AppCompatButton button15 = (AppCompatButton) bindings[15];
                        ConstraintLayout layout9 = (ConstraintLayout) bindings[9];
                        ConstraintLayout layout13 = (ConstraintLayout) bindings[13];
                        RelativeLayout layout0 = (RelativeLayout) bindings[0];
                        RelativeLayout layout7 = (RelativeLayout) bindings[7];
                        AppCompatImageView image2 = (AppCompatImageView) bindings[2];
                        AppCompatImageView image10 = (AppCompatImageView) bindings[10];
                        LinearLayoutCompat layout17 = (LinearLayoutCompat) bindings[17];
                        LinearLayoutCompat layout4 = (LinearLayoutCompat) bindings[4];
                        NestedScrollView scroll6 = (NestedScrollView) bindings[6];
                        RecyclerView recycler16 = (RecyclerView) bindings[16];
                        RecyclerView recycler8 = (RecyclerView) bindings[8];
                        AppCompatTextView text5 = (AppCompatTextView) bindings[5];
                        RelativeLayout layout1 = (RelativeLayout) bindings[1];
                        AppCompatTextView text12 = (AppCompatTextView) bindings[12];
                        AppCompatTextView text11 = (AppCompatTextView) bindings[11];
                        AppCompatTextView text14 = (AppCompatTextView) bindings[14];
                        // Root plus 12 views; the two RecyclerViews sit next to each other in the
                        // argument list, so their order decides which list is bound where.
                        FragmentMemberManageCardsBindingImpl impl = new FragmentMemberManageCardsBindingImpl(null,
                                root, button18, text3, button15, layout9, layout13, layout0, image2, layout17, scroll6,
                                recycler16, recycler8, text5);
                        result = impl;
                        impl.mDirtyFlags = -1L;
                        // The only plain tag cleared in this case is the one on
                        // clRootView.
                        impl.clRootView.setTag(null);
                        root.setTag(androidx.databinding.library.R.id.dataBinding, result);
                        impl.invalidateAll();
                        break;
                    }
                    case 70:
                        if (!"layout/fragment_mobile_authentication_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_mobile_authentication is invalid. Received: " + tag);
                        }
                        // Id 70 is fragment_mobile_authentication, index + 1 after index reached
                        // 69.
                        result = new FragmentMobileAuthenticationBindingImpl(root);
                        break;
                    case 71:
                        if (!"layout/fragment_pba_base_result_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_pba_base_result is invalid. Received: " + tag);
                        }
                        result = new FragmentPbaBaseResultBindingImpl(root);
                        break;
                    case 72:
                        if (!"layout/fragment_registration_info_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_registration_info is invalid. Received: " + tag);
                        }
                        result = new FragmentRegistrationInfoBindingImpl(root);
                        break;
                    case 73:
                        if (!"layout/fragment_simply_go_add_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_simply_go_add is invalid. Received: " + tag);
                        }
                        result = new FragmentSimplyGoAddBindingImpl(root);
                        break;
                    case 74:
                        if (!"layout/fragment_webview_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for fragment_webview is invalid. Received: " + tag);
                        }
                        // Id 74 is fragment_webview, the last entry of the pair started by
                        // fragment_simply_go_add at 73.
                        result = new FragmentWebviewBindingImpl(root);
                        break;
                    case 75:
                        if (!"layout/home_banner_item_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for home_banner_item is invalid. Received: " + tag);
                        }
                        result = new HomeBannerItemBindingImpl(root);
                        break;
                    case 76:
                        if (!"layout/inbox_list_frag_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for inbox_list_frag is invalid. Received: " + tag);
                        }
                        result = new InboxListFragBindingImpl(root);
                        break;
                    case 77:
                        if (!"layout/inbox_list_item_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for inbox_list_item is invalid. Received: " + tag);
                        }
                        result = new InboxListItemBindingImpl(root);
                        break;
                    case 78: {
                        if (!"layout/include_toolbar_single_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for include_toolbar_single is invalid. Received: " + tag);
                        }
                        // One slot, index 0: the toolbar is the only view this layout binds, so no
                        // id map is needed.
                        Toolbar toolbar0 = (Toolbar) androidx.databinding.DataBinderMapperImpl.mapBindings(root, 1, null, null)[0];
                        IncludeToolbarSingleBindingImpl impl = new IncludeToolbarSingleBindingImpl(null, root,
                                toolbar0);
                        result = impl;
                        impl.mDirtyFlags = -1L;
                        // Clears the plain tag on the toolbar before the binding is stored on
                        // root.
                        impl.toolbar.setTag(null);
                        root.setTag(androidx.databinding.library.R.id.dataBinding, result);
                        impl.invalidateAll();
                        break;
                    }
                    case 79:
                        if (!"layout/item_bank_account_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for item_bank_account is invalid. Received: " + tag);
                        }
                        // Id 79 is item_bank_account, the odd index after include_toolbar_single
                        // at 78.
                        result = new ItemBankAccountBindingImpl(root);
                        break;
                    case 80:
                        if (!"layout/item_credit_or_debit_card_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for item_credit_or_debit_card is invalid. Received: " + tag);
                        }
                        result = new ItemCreditOrDebitCardBindingImpl(root);
                        break;
                    case 81:
                        if (!"layout/item_rebranding_dimension_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for item_rebranding_dimension is invalid. Received: " + tag);
                        }
                        result = new ItemRebrandingDimensionBindingImpl(root);
                        break;
                    case 82:
                        if (!"layout/join_family_abt_card_item_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for join_family_abt_card_item is invalid. Received: " + tag);
                        }
                        // Id 82 is join_family_abt_card_item, index + 1 after
                        // item_rebranding_dimension at 81.
                        result = new JoinFamilyAbtCardItemBindingImpl(root);
                        break;
                    case 83:
                        if (!"layout/register_v2_pwd_authentication_fragment_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for register_v2_pwd_authentication_fragment is invalid. Received: " + tag);
                        }
                        result = new RegisterV2PwdAuthenticationFragmentBindingImpl(root);
                        break;
                    case 84:
                        if (!"layout/register_v2_success_fragment_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for register_v2_success_fragment is invalid. Received: " + tag);
                        }
                        result = new RegisterV2SuccessFragmentBindingImpl(root);
                        break;
                    case 85:
                        if (!"layout/snackbar_list_layout_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for snackbar_list_layout is invalid. Received: " + tag);
                        }
                        // Id 85 is snackbar_list_layout, set by index = index + 1 + 1 after 83 and
                        // 84.
                        result = new SnackbarListLayoutBindingImpl(root);
                        break;
                    case 86:
                        if (!"layout/sof_choose_selector_fragment_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for sof_choose_selector_fragment is invalid. Received: " + tag);
                        }
                        result = new SofChooseSelectorFragmentBindingImpl(root);
                        break;
                    case 87:
                        if (!"layout/sof_choose_view_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for sof_choose_view is invalid. Received: " + tag);
                        }
                        result = new SofChooseViewBindingImpl(root);
                        break;
                    case 88:
                        if (!"layout/terms_condition_view_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for terms_condition_view is invalid. Received: " + tag);
                        }
                        // Id 88 is terms_condition_view, index + 1 after sof_choose_view at 87.
                        result = new TermsConditionViewBindingImpl(root);
                        break;
                    case 89:
                        if (!"layout/topup_sof_item_view_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for topup_sof_item_view is invalid. Received: " + tag);
                        }
                        result = new TopupSofItemViewBindingImpl(root);
                        break;
                    case 90:
                        if (!"layout/wallet_pay_merchant_fragment_0".equals(tag)) {
                            throw new IllegalArgumentException(
                                    "The tag for wallet_pay_merchant_fragment is invalid. Received: " + tag);
                        }
                        // Id 90, the last value the table assigns.
                        result = new WalletPayMerchantFragmentBindingImpl(root);
                        break;
                    default:
                        // An id in 51 to 90 with no case leaves result null, and that null is
                        // returned below.
                        break;
                }
                return result;
            }
        }
        // Reached for unmapped layouts, whose id is 0, and for any id of 101 or more, which the
        // table never assigns.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is never read out of
        // range.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; the whole array goes to the binding's
            // constructor unchanged.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Id 56 is the only layout accepted in array form; any other mapped layout returns
            // null here, even one the single-view method would build.
            if (localizedLayoutId == 56) {
                if (!"layout/expandable_select_view_0".equals(tag)) {
                    throw new IllegalArgumentException(
                            "The tag for expandable_select_view is invalid. Received: " + tag);
                }
                return new ExpandableSelectViewBindingImpl(views);
            }
        }
        return null;
    }

    // Layout names and BR names are not kept: no caller binds a view by its tag name alone.
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every id, known or not, gives null.
        return null;
    }
}
