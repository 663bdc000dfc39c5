/*
 * Holds the fragment_group_info layout's root LinearLayout plus six children: one GroupMemberView
 * and five SuperTextViews. inflate builds the tree and delegates to bind. bind looks up the
 * children in a fixed order and stops at the first absent one with a NullPointerException naming
 * its id, so every public field is non-null.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.elletra.akbox.widget.GroupMemberView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentGroupInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupMemberView groupMemberView;

  @NonNull
  public final SuperTextView disbandView;

  @NonNull
  public final SuperTextView idView;

  @NonNull
  public final SuperTextView nameView;

  @NonNull
  public final SuperTextView ownerView;

  @NonNull
  public final SuperTextView quitView;

  private FragmentGroupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull GroupMemberView groupMemberView, @NonNull SuperTextView disbandView,
      @NonNull SuperTextView idView, @NonNull SuperTextView nameView,
      @NonNull SuperTextView ownerView, @NonNull SuperTextView quitView) {
    this.rootView = rootView;
    this.groupMemberView = groupMemberView;
    this.disbandView = disbandView;
    this.idView = idView;
    this.nameView = nameView;
    this.ownerView = ownerView;
    this.quitView = quitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the root take layout parameters from parent
    // without being added to it. If attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // The lookup order only decides which id is reported when several are missing; once one lookup
    // fails, no later id is checked.
    missingId: {
      id = R.id.groupMemberView;
      GroupMemberView groupMemberView = rootView.findViewById(id);
      if (groupMemberView == null) {
        break missingId;
      }

      id = R.id.stvDisband;
      SuperTextView disbandView = rootView.findViewById(id);
      if (disbandView == null) {
        break missingId;
      }

      // stvId is also looked up by the member-info and user-info bindings, but the search is
      // scoped to this rootView, so only this layout's view is found.
      id = R.id.stvId;
      SuperTextView idView = rootView.findViewById(id);
      if (idView == null) {
        break missingId;
      }

      id = R.id.stvName;
      SuperTextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.stvOwner;
      SuperTextView ownerView = rootView.findViewById(id);
      if (ownerView == null) {
        break missingId;
      }

      id = R.id.stvQuit;
      SuperTextView quitView = rootView.findViewById(id);
      if (quitView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root view is a LinearLayout.
      return new FragmentGroupInfoBinding((LinearLayout) rootView, groupMemberView, disbandView,
          idView, nameView, ownerView, quitView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
