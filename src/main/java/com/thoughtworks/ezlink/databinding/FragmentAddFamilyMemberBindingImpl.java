/*
 * Builds the add family member binding from one root view and keeps its single expression, the
 * member size note, in step with the view model. mapBindings fills a 39-slot array from the ID
 * table (slots 2 to 38) and from the root and note views (slots 0 and 1), and the constructor
 * casts the slots into superclass fields. Two dirty bits drive rebinding: 0x1 when setViewModel
 * runs and 0x2 when everything is invalidated. executeBindings reads the model and writes the note
 * text.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.CustomLoadingView;
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;
import com.thoughtworks.ezlink.ui.input.SearchFormInput;
import com.thoughtworks.ezlink.workflows.family.managemember.ManageFamilyMemberViewModel;

public class FragmentAddFamilyMemberBindingImpl extends FragmentAddFamilyMemberBinding {
  /**
   * Starts with all bits set, so the binding counts as pending from construction until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    sViewsWithIds.put(R.id.clRootView, 2);
    viewsWithIds.put(R.id.clBackSaveBtn, 3);
    viewsWithIds.put(R.id.btnClose, 4);
    viewsWithIds.put(R.id.btnSave, 5);
    viewsWithIds.put(R.id.clTitle, 6);
    viewsWithIds.put(R.id.addMemberTitle, 7);
    viewsWithIds.put(R.id.ivLoadingAddMem, 8);
    viewsWithIds.put(R.id.viewPaddingTitle, 9);
    viewsWithIds.put(R.id.clSelectedMember, 10);
    viewsWithIds.put(R.id.rvSelectedMems, 11);
    viewsWithIds.put(R.id.rlNotUmaAccNotice, 12);
    viewsWithIds.put(R.id.tvNotUmaAccNotice, 13);
    viewsWithIds.put(R.id.ivNotUmaAccNotice, 14);
    viewsWithIds.put(R.id.rvSelectedMemsNonUma, 15);
    viewsWithIds.put(R.id.clDivider, 16);
    viewsWithIds.put(R.id.dividerLine, 17);
    viewsWithIds.put(R.id.addMemberSubTitle, 18);
    viewsWithIds.put(R.id.addMemberDescription, 19);
    viewsWithIds.put(R.id.formInputSearchBox, 20);
    viewsWithIds.put(R.id.clSuggestAccessContact, 21);
    viewsWithIds.put(R.id.tvGrantAccessContactDes, 22);
    viewsWithIds.put(R.id.ivGrantAccessContactArrow, 23);
    viewsWithIds.put(R.id.clContactLayout, 24);
    viewsWithIds.put(R.id.clSearchResultLabel, 25);
    viewsWithIds.put(R.id.rvListContact, 26);
    viewsWithIds.put(R.id.tvNoResult, 27);
    viewsWithIds.put(R.id.tvNoContactFound, 28);
    viewsWithIds.put(R.id.clMobileNotInContactList, 29);
    viewsWithIds.put(R.id.tvMobileNotInContactList, 30);
    viewsWithIds.put(R.id.btnSelectMobileNotInContact, 31);
    viewsWithIds.put(R.id.btnCancelMobileNotInContact, 32);
    viewsWithIds.put(R.id.sideIndex, 33);
    viewsWithIds.put(R.id.animated_letter, 34);
    viewsWithIds.put(R.id.progress_layout, 35);
    viewsWithIds.put(R.id.progressBar, 36);
    viewsWithIds.put(R.id.clSelectBtnLayout, 37);
    viewsWithIds.put(R.id.btnSelect, 38);
  }

  public FragmentAddFamilyMemberBindingImpl(View root) {
    // 39 slots: the largest table value is 38, plus slot 0 for the root.
    this(root, mapBindings(null, root, 39, null, sViewsWithIds));
  }

  private FragmentAddFamilyMemberBindingImpl(View root, Object[] bindings) {
    // Slot 1 is not in the ID table. It is the member size note view, reached through its binding
    // tag just as the root in slot 0 is.
    super(null, root,
            (AppCompatTextView) bindings[19],
            (AppCompatTextView) bindings[18],
            (AppCompatTextView) bindings[7],
            (AppCompatTextView) bindings[34],
            (MaterialButton) bindings[32],
            (AppCompatImageView) bindings[4],
            (AppCompatTextView) bindings[5],
            (PrimaryLoadingButton) bindings[38],
            (PrimaryLoadingButton) bindings[31],
            (ConstraintLayout) bindings[24],
            (ConstraintLayout) bindings[16],
            (ConstraintLayout) bindings[29],
            (ConstraintLayout) bindings[2],
            (ConstraintLayout) bindings[25],
            (ConstraintLayout) bindings[37],
            (ConstraintLayout) bindings[10],
            (RelativeLayout) bindings[21],
            (View) bindings[17],
            (SearchFormInput) bindings[20],
            (CustomLoadingView) bindings[8],
            (AppCompatImageView) bindings[14],
            (ProgressBar) bindings[36],
            (ConstraintLayout) bindings[35],
            (RelativeLayout) bindings[12],
            (RecyclerView) bindings[26],
            (RecyclerView) bindings[11],
            (RecyclerView) bindings[15],
            (LinearLayout) bindings[33],
            (AppCompatTextView) bindings[1],
            (AppCompatTextView) bindings[28],
            (AppCompatTextView) bindings[27],
            (View) bindings[9]
            );
    // Views without a field of their own are still checked for their type.
    ConstraintLayout backSaveLayout = (ConstraintLayout) bindings[3];
    ConstraintLayout titleLayout = (ConstraintLayout) bindings[6];
    AppCompatImageView grantAccessContactArrow = (AppCompatImageView) bindings[23];
    AppCompatTextView grantAccessContactText = (AppCompatTextView) bindings[22];
    AppCompatTextView mobileNotInContactText = (AppCompatTextView) bindings[30];
    AppCompatTextView notUmaAccNoticeText = (AppCompatTextView) bindings[13];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Clears the binding tag read during mapping, now that the note view is held in a field.
    this.memberSizeNoteText.setTag(null);
    // Lets DataBindingUtil.getBinding find this binding from the root view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so a pending 0x1 is replaced. 0x2 still passes the 0x3 mask in
      // executeBindings, so the note is rebuilt either way.
      this.mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 29 is the id that setViewModel reports through notifyPropertyChanged. Any other id returns
    // false and leaves the binding unchanged.
    if (29 == variableId) {
      setViewModel((ManageFamilyMemberViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(ManageFamilyMemberViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // ORs in 0x1 so that a pending 0x2 from invalidateAll is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(29);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot and clears under the lock, so a setViewModel or invalidateAll arriving
      // during binding sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int maxMemberSize = 0;
    java.lang.String memberSizeNote = null;
    // Either bit means the note must be rebuilt; with neither set, the text view is left alone.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        // A null view model leaves maxMemberSize at 0, so the note is still built, with 0 as the
        // size.
        maxMemberSize = viewModel.maxMemberSize;
      }

      // Passes the size, for example 5, as the only format argument to the
      // member_size_exceeded_note string, using the default locale.
      memberSizeNote = java.lang.String.format(memberSizeNoteText.getResources().getString(R.string.member_size_exceeded_note), maxMemberSize);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Uses the same mask again, so the text is set exactly when it was computed above.
      TextViewBindingAdapter.setText(this.memberSizeNoteText, memberSizeNote);
    }
  }
}
