package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.elletra.akbox.widget.call.CallBarView;

/**
 * Binding for activity_incoming_call. The ConstraintLayout root (clParent) is also exposed as
 * parentLayout: the ringing views are its children, and the answered call fragment replaces them.
 */
public final class ActivityIncomingCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final CallBarView callBarView;

  private ActivityIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentLayout, @NonNull TextView nameText,
      @NonNull TextView typeText, @NonNull CallBarView callBarView) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.nameText = nameText;
    this.typeText = typeText;
    this.callBarView = callBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // The activity sets the root as its content view, so there is no parent here.
    return bind(inflater.inflate(R.layout.activity_incoming_call, null, false));
  }

  @NonNull
  public static ActivityIncomingCallBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      // parentLayout is rootView itself (id clParent), so it needs no lookup.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.callBarView;
      CallBarView callBarView = rootView.findViewById(id);
      if (callBarView == null) {
        break missingId;
      }

      return new ActivityIncomingCallBinding((ConstraintLayout) rootView, parentLayout, nameText,
          typeText, callBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
