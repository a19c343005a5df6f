/*
 * Declares the binding for the add family member screen: final references to thirty-two views, a
 * public view model field and an abstract setter for it. A concrete subclass casts the mapped
 * views into the long constructor once. It then uses the view model only to build the member size
 * note text, and every other view is exposed only through its field. The constructor takes its
 * views grouped roughly by type, so its parameter order differs from both the field order and the
 * slot order that the subclass maps.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.base.views.CustomLoadingView;
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;
import com.thoughtworks.ezlink.ui.input.SearchFormInput;
import com.thoughtworks.ezlink.workflows.family.managemember.ManageFamilyMemberViewModel;

public abstract class FragmentAddFamilyMemberBinding extends ViewDataBinding {
  public static final int NONE;

  public final AppCompatTextView addMemberDescription;

  public final AppCompatTextView addMemberSubTitle;

  public final AppCompatTextView addMemberTitle;

  public final AppCompatTextView animatedLetter;

  public final MaterialButton cancelMobileNotInContactButton;

  public final AppCompatImageView closeButton;

  public final ConstraintLayout contactLayout;

  public final RecyclerView contactListView;

  public final ConstraintLayout dividerLayout;

  public final View dividerLine;

  /**
   * Filled from the view with ID ivLoadingAddMem, which is slot 8 in the subclass table.
   */
  public final CustomLoadingView loadingView;

  /**
   * The only view the subclass sets by expression. Its text is the member size note, with the view
   * model's maximum member size filled in.
   */
  public final AppCompatTextView memberSizeNoteText;

  public final ConstraintLayout mobileNotInContactLayout;

  public final AppCompatImageView notUmaAccNoticeIcon;

  public final RelativeLayout notUmaAccNoticeLayout;

  public final AppCompatTextView noContactFoundText;

  public final AppCompatTextView noResultText;

  public final ProgressBar progressBar;

  public final ConstraintLayout progressLayout;

  /**
   * Filled from clRootView, which is slot 2. The layout's outermost view sits in slot 0 and has no
   * field.
   */
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView saveButton;

  public final SearchFormInput searchBox;

  public final ConstraintLayout searchResultLabelLayout;

  public final PrimaryLoadingButton selectButton;

  public final ConstraintLayout selectBtnLayout;

  public final RecyclerView selectedMembersNonUmaView;

  public final ConstraintLayout selectedMemberLayout;

  public final RecyclerView selectedMembersView;

  public final PrimaryLoadingButton selectMobileNotInContactButton;

  public final LinearLayout sideIndex;

  public final RelativeLayout suggestAccessContactLayout;

  public final View viewPaddingTitle;

  static {
    NONE = 0;
  }

  public FragmentAddFamilyMemberBinding(Object _bindingComponent, View _root,
      AppCompatTextView addMemberDescription, AppCompatTextView addMemberSubTitle,
      AppCompatTextView addMemberTitle, AppCompatTextView animatedLetter,
      MaterialButton cancelMobileNotInContactButton, AppCompatImageView closeButton,
      AppCompatTextView saveButton, PrimaryLoadingButton selectButton,
      PrimaryLoadingButton selectMobileNotInContactButton, ConstraintLayout contactLayout,
      ConstraintLayout dividerLayout, ConstraintLayout mobileNotInContactLayout,
      ConstraintLayout rootLayout, ConstraintLayout searchResultLabelLayout,
      ConstraintLayout selectBtnLayout, ConstraintLayout selectedMemberLayout,
      RelativeLayout suggestAccessContactLayout, View dividerLine, SearchFormInput searchBox,
      CustomLoadingView loadingView, AppCompatImageView notUmaAccNoticeIcon, ProgressBar progressBar,
      ConstraintLayout progressLayout, RelativeLayout notUmaAccNoticeLayout,
      RecyclerView contactListView, RecyclerView selectedMembersView,
      RecyclerView selectedMembersNonUmaView, LinearLayout sideIndex,
      AppCompatTextView memberSizeNoteText, AppCompatTextView noContactFoundText,
      AppCompatTextView noResultText, View viewPaddingTitle) {
    // Zero observable-field slots: the view model is read as a plain object. Changes inside it are
    // not observed, and only setViewModel triggers a rebind.
    super(_bindingComponent, _root, 0);
    this.addMemberDescription = addMemberDescription;
    this.addMemberSubTitle = addMemberSubTitle;
    this.addMemberTitle = addMemberTitle;
    this.animatedLetter = animatedLetter;
    this.cancelMobileNotInContactButton = cancelMobileNotInContactButton;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.selectButton = selectButton;
    this.selectMobileNotInContactButton = selectMobileNotInContactButton;
    this.contactLayout = contactLayout;
    this.dividerLayout = dividerLayout;
    this.mobileNotInContactLayout = mobileNotInContactLayout;
    this.rootLayout = rootLayout;
    this.searchResultLabelLayout = searchResultLabelLayout;
    this.selectBtnLayout = selectBtnLayout;
    this.selectedMemberLayout = selectedMemberLayout;
    this.suggestAccessContactLayout = suggestAccessContactLayout;
    this.dividerLine = dividerLine;
    this.searchBox = searchBox;
    this.loadingView = loadingView;
    this.notUmaAccNoticeIcon = notUmaAccNoticeIcon;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.notUmaAccNoticeLayout = notUmaAccNoticeLayout;
    this.contactListView = contactListView;
    this.selectedMembersView = selectedMembersView;
    this.selectedMembersNonUmaView = selectedMembersNonUmaView;
    this.sideIndex = sideIndex;
    this.memberSizeNoteText = memberSizeNoteText;
    this.noContactFoundText = noContactFoundText;
    this.noResultText = noResultText;
    this.viewPaddingTitle = viewPaddingTitle;
  }
  /**
   * The subclass stores the model, marks dirty bit 0x1 and requests a rebind. The note text
   * changes on the next executeBindings, not at once.
   */
  public abstract void setViewModel(ManageFamilyMemberViewModel viewModel);

  /**
   * Set this through setViewModel, because a direct assignment does not mark the binding dirty and
   * executeBindings would not rebuild the note from it. It may be null, in which case the note
   * shows 0.
   */
  public ManageFamilyMemberViewModel viewModel;

    public static FragmentAddFamilyMemberBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed straight through. With false, the returned root is not added to
        // root, though root may still supply layout params.
        return ViewDataBinding.<FragmentAddFamilyMemberBinding>inflateInternal(inflater, R.layout.fragment_add_family_member, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
