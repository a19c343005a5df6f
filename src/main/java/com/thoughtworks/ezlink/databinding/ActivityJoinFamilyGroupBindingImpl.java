/*
 * Binds the join-family-group layout as pure bookkeeping. invalidateAll() marks the binding dirty
 * and asks for a rebind. executeBindings() only clears that mark, and hasPendingBindings() reports
 * whether the mark is still there. setVariable() takes two variable ids and refuses all others,
 * and onFieldChange() declines every change. A static map pairs 41 layout view ids with slot
 * indexes, and the constructor passes each view straight to the base binding.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.thoughtworks.ezlink.workflows.family.joingroup.JoinFamilyGroupViewModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupCell;

/**
 * Binding for the join-family-group screen. No expression reads a variable or an observed field,
 * so the only state it keeps is the dirty bit that invalidateAll() sets.
 */
public class ActivityJoinFamilyGroupBindingImpl extends ActivityJoinFamilyGroupBinding{
    /**
     * Maps each layout view id to a distinct slot index from 1 to 41 and is filled once in the
     * static block. For example, toolbar gets 1 and button_confirm_join_group gets 41.
     */
    public static final SparseIntArray joinFamilyGroupViewIdMap;
    /**
     * Zero means nothing is pending. invalidateAll() sets 4 and executeBindings() clears it back to zero.
     */
    public long dirtyFlags;

    /**
     * Clears every flag under the lock and touches no view. Once it returns, hasPendingBindings()
     * answers false until the next invalidateAll().
     */
    @Override
    public final void executeBindings() {
        // Locks on this binding, the same monitor that hasPendingBindings() and invalidateAll()
        // use, so a reset cannot interleave with another thread writing the flags.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * Reports true while any flag is set, that is from invalidateAll() until the next executeBindings().
     */
    @Override
    public final boolean hasPendingBindings() {
        // The flag is read under the same lock the writers take. The result is fixed inside the
        // block, so returning true after the lock is released changes nothing.
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the single bit 4 before calling requestRebind(), replacing any earlier flags rather than adding to
     * them.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // Runs after the lock is released, by which point the new flag value has already been
        // written under the lock.
        requestRebind();
    }

    /**
     * No observable field is registered by this class, so every notification is declined whatever
     * local id or field id arrives.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object fieldObj, int variableId) {
        return false;
    }

    /**
     * Returns true for ids 5 and 29 after casting the value to the expected type. A value of the
     * wrong type for either id throws ClassCastException, while null passes the cast. Any other id
     * returns false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Both variables are accepted but not bound to any view
        switch (variableId) {
            // Id 5 expects a FamilyGroupCell.
            case 5:
                FamilyGroupCell familyGroupCell = (FamilyGroupCell) variable;
                break;
            // Id 29 expects a JoinFamilyGroupViewModel.
            case 29:
                JoinFamilyGroupViewModel joinFamilyGroupViewModel = (JoinFamilyGroupViewModel) variable;
                break;
            // Unknown ids leave here and never reach the final return true.
            default:
                return false;
        }
        return true;
    }

    static {
        // Built once when the class loads, before any instance exists, so every instance shares
        // one map.
        joinFamilyGroupViewIdMap = new SparseIntArray();
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.toolbar, 1);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.header, 2);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.create, 3);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.family_group, 4);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.image_view_group, 5);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.sheet, 6);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.bullet_your_name, 7);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.tv_your_name_label, 8);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.tvYourNameDesc, 9);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.tvInputLayoutYourName, 10);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.textInputYourName, 11);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.btnYourName, 12);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.barrier_your_name, 13);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.view_dummy_your_name, 14);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.line_your_name, 15);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.group_your_name, 16);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.bullet_select_card, 17);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.group_select_card, 18);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.text_select_card, 19);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.text_select_card_desc, 20);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.clSelectCardLayout, 21);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.rvSimplyGoCards, 22);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.clNoApplicableCard, 23);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.ivNoApplicableCard, 24);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.tvNoApplicableCardTitle, 25);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.tvNoApplicableCardDescription, 26);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.clNotSimplyGoCard, 27);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.tvNotSimplyGoDesc, 28);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.btnShowMeHow, 29);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.rvNotSimplyGoCards, 30);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.button_select_card, 31);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.barrier_select_card, 32);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.view_dummy_select_card, 33);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.line_tc, 34);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.group_tc, 35);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.bullet_tc, 36);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.text_tc, 37);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.rlTc, 38);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.checkbox_tc, 39);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.tvTC, 40);
        joinFamilyGroupViewIdMap.put(com.thoughtworks.ezlink.R.id.button_confirm_join_group, 41);
    }

    /**
     * Takes views that were already resolved and forwards them unchanged to the base binding. It
     * sets no tags, listeners or flags itself, so dirtyFlags keeps its default of zero until
     * invalidateAll() is called.
     */
    public ActivityJoinFamilyGroupBindingImpl(Object bindingComponent, View root, AppCompatButton buttonConfirmJoinGroup, Button cancel, ImageView circleImageView, ImageView ivCamera, ImageView ivRemoveGroupImage, Button addButton,
                                          Button showMeHowButton,
                                          MaterialCheckBox checkBox,
                                          ConstraintLayout clNoApplicableCard,
                                          ConstraintLayout orLayout, ConstraintLayout clNotSimplyGoCard, TextView createTV,
                                          Group openGroup,
                                          Group openGroupJoinCode, Group openJoiningGroup,
                                          SimpleDraweeView groupImageView, View bulletYourName, View bulletSelectCard,
                                          RecyclerView rvSimplyGoCards,
                                          RecyclerView rvNotSimplyGoCards,
                                          TextInputEditText textInputEditText, TextView tvYourNameDesc,
                                          TextView tvNoApplicableCardTitle,
                                          TextView tvNotSimplyGoDesc,
                                          Toolbar toolbar, AppCompatTextView selectTextView, TextView textView, View lineTc, View viewDummySelectYourName) {
        // Arguments must follow the base constructor's parameter order exactly. Many parameters
        // share a type (Button, ImageView, ConstraintLayout, Group, TextView, View), so a swapped
        // pair would still compile.
        super(bindingComponent, root, buttonConfirmJoinGroup, cancel, circleImageView, ivCamera, ivRemoveGroupImage, addButton, showMeHowButton, checkBox, clNoApplicableCard, orLayout, clNotSimplyGoCard, createTV, openGroup, openGroupJoinCode, openJoiningGroup, groupImageView, bulletYourName, bulletSelectCard, rvSimplyGoCards, rvNotSimplyGoCards, textInputEditText, tvYourNameDesc, tvNoApplicableCardTitle, tvNotSimplyGoDesc, toolbar, selectTextView, textView, lineTc, viewDummySelectYourName);
    }
}
