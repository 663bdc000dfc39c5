package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mivavio.libcontacts.ContactView;
import com.elletra.akbox.R;

/**
 * Binding for fragment_member_invite. The ContactView is its only required child.
 */
public final class FragmentMemberInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactView contactView;

  private FragmentMemberInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ContactView contactView) {
    this.rootView = rootView;
    this.contactView = contactView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only on request. A null parent with
    // attachToParent set to true throws here.
    View root = inflater.inflate(R.layout.fragment_member_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberInviteBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.contactView;
      // The lookup is limited to this root, so the same contactView id in fragment_member_choose
      // does not interfere.
      ContactView contactView = rootView.findViewById(id);
      if (contactView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMemberInviteBinding((LinearLayout) rootView, contactView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
