/*
 * Gives typed access to the views of the main content layout, starting from a root that the caller
 * has already inflated, since bind is the only factory here. bind finds six child views by ID in a
 * fixed order, and the first missing one ends it with a NullPointerException naming that ID. The
 * root itself is cast to LinearLayout and serves both as the value getRoot returns and as the
 * contentLayout field.
 */
package com.elletra.akbox.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.xuexiang.xui.widget.popupwindow.status.StatusView;

public final class MainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final TextView headerGroupText;

  @NonNull
  public final TextView headerInviteText;

  @NonNull
  public final TextView headerMemberText;

  private MainContentBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout parentLayout,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout headerLayout,
      @NonNull StatusView statusView, @NonNull TextView headerGroupText,
      @NonNull TextView headerInviteText, @NonNull TextView headerMemberText) {
    this.rootLayout = rootLayout;
    this.parentLayout = parentLayout;
    this.contentLayout = contentLayout;
    this.statusView = statusView;
    this.headerGroupText = headerGroupText;
    this.headerInviteText = headerInviteText;
    this.headerMemberText = headerMemberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    // A break jumps past the return to the error code below, with id left at the ID that failed;
    // flParent is checked before the root cast, so a missing flParent is reported even when the
    // root is not a LinearLayout.
    missingId: {
      id = R.id.flParent;
      FrameLayout parentLayout = (FrameLayout) rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      // No lookup is done here: the content layout is the root view itself, so this cast throws
      // ClassCastException if the root is another type.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // llHeader must be present for bind to succeed, just like every other looked-up view.
      id = R.id.llHeader;
      LinearLayout headerLayout = (LinearLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusView statusView = (StatusView) rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvHeaderGroup;
      TextView headerGroupText = (TextView) rootView.findViewById(id);
      if (headerGroupText == null) {
        break missingId;
      }

      id = R.id.tvHeaderInvite;
      TextView headerInviteText = (TextView) rootView.findViewById(id);
      if (headerInviteText == null) {
        break missingId;
      }

      id = R.id.tvHeaderMember;
      TextView headerMemberText = (TextView) rootView.findViewById(id);
      if (headerMemberText == null) {
        break missingId;
      }

      return new MainContentBinding(contentLayout, parentLayout, contentLayout, headerLayout,
          statusView, headerGroupText, headerInviteText, headerMemberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
