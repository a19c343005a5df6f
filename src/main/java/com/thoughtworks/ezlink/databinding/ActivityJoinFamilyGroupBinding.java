/*
 * Declares typed references to the views of a family group screen. These include action buttons,
 * avatar, camera and remove icons, an agreement checkbox, three ConstraintLayout sections with
 * matching Groups, member and invite lists, a group name input with error, count and hint texts,
 * dividers and a toolbar. A subclass locates the views in the inflated tree and passes them to the
 * constructor, and the static inflate builds the layout from scratch. No variables or observed
 * fields are declared, so callers drive the views directly through these fields.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityJoinFamilyGroupBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final MaterialCheckBox agreeCheckBox;

  @NonNull
  public final ConstraintLayout familyLayout;

  @NonNull
  public final ConstraintLayout memberLayout;

  @NonNull
  public final ConstraintLayout inviteLayout;

  @NonNull
  public final TextView titleText;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so setting
   * visibility on one of these fields changes a whole set of views together.
   */
  @NonNull
  public final Group familyGroup;

  @NonNull
  public final Group memberGroup;

  @NonNull
  public final Group inviteGroup;

  /**
   * Image view from the Fresco library, which loads and shows an image itself once given a URI.
   */
  @NonNull
  public final SimpleDraweeView groupAvatar;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  /**
   * A RecyclerView shows no items until calling code sets a layout manager and an adapter on it.
   */
  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final RecyclerView invitesList;

  @NonNull
  public final TextInputEditText groupNameInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View spacer;

  static {
    NONE = 0;
  }

  /**
   * Arguments are positional, and many share a type (Button, ImageView, ConstraintLayout, Group,
   * View, TextView). A mix-up in the caller still compiles but points a field at the wrong view.
   */
  public ActivityJoinFamilyGroupBinding(Object _bindingComponent, View _root,
      AppCompatButton primaryButton, Button secondaryButton,
      ImageView avatarIcon, ImageView cameraIcon, ImageView removeIcon, Button addButton,
      Button cancelButton, MaterialCheckBox agreeCheckBox, ConstraintLayout familyLayout,
      ConstraintLayout memberLayout, ConstraintLayout inviteLayout, TextView titleText,
      Group familyGroup, Group memberGroup, Group inviteGroup, SimpleDraweeView groupAvatar,
      View leftDivider, View rightDivider, RecyclerView membersList, RecyclerView invitesList,
      TextInputEditText groupNameInput, TextView errorText, TextView countText, TextView hintText,
      Toolbar toolbar, AppCompatTextView descriptionText, TextView statusText, View topDivider,
      View spacer) {
    // 0 observable slots, consistent with the binding declaring no variables.
    super(_bindingComponent, _root, 0);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.avatarIcon = avatarIcon;
    this.cameraIcon = cameraIcon;
    this.removeIcon = removeIcon;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.agreeCheckBox = agreeCheckBox;
    this.familyLayout = familyLayout;
    this.memberLayout = memberLayout;
    this.inviteLayout = inviteLayout;
    this.titleText = titleText;
    this.familyGroup = familyGroup;
    this.memberGroup = memberGroup;
    this.inviteGroup = inviteGroup;
    this.groupAvatar = groupAvatar;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.membersList = membersList;
    this.invitesList = invitesList;
    this.groupNameInput = groupNameInput;
    this.errorText = errorText;
    this.countText = countText;
    this.hintText = hintText;
    this.toolbar = toolbar;
    this.descriptionText = descriptionText;
    this.statusText = statusText;
    this.topDivider = topDivider;
    this.spacer = spacer;
  }

    public static ActivityJoinFamilyGroupBinding inflate(LayoutInflater inflater) {
        // Inflates activity_join_family_group with no parent and unattached, passing the default
        // binding component. The caller must add the returned binding's root to a window or view.
        return ViewDataBinding.<ActivityJoinFamilyGroupBinding>inflateInternal(inflater, R.layout.activity_join_family_group, null, false, DataBindingUtil.getDefaultComponent());
    }
}
