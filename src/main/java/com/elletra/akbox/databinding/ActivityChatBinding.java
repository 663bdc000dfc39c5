package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;

/**
 * Binding for activity_chat. The LinearLayout root is also exposed as contentLayout (the title
 * bar goes in first); the layout's flParent holds the chat fragment.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // The activity sets the root as its content view, so there is no parent here.
    return bind(inflater.inflate(R.layout.activity_chat, null, false));
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      // contentLayout is rootView itself, so it needs no lookup.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // flParent must be present: ChatActivity adds the chat fragment into it by id.
      id = R.id.flParent;
      FrameLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      return new ActivityChatBinding((LinearLayout) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
