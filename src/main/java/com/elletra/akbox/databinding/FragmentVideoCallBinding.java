/*
 * Holds typed references to the views of the video call fragment layout. inflate builds the layout
 * from R.layout.fragment_video_call, optionally adds it to a parent, and passes the new root to
 * bind. bind looks up seven required children by ID in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names it. Once every view is found, the
 * private constructor stores each one in a final field, and getRoot returns the root cast to
 * ConstraintLayout.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.elletra.akbox.widget.PqTextureView;
import com.elletra.akbox.widget.call.CallMenuView;

public final class FragmentVideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout localParent;

  @NonNull
  public final ImageButton switchButton;

  @NonNull
  public final PqTextureView localTexture;

  @NonNull
  public final PqTextureView remoteTexture;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final CallMenuView videoMenu;

  /**
   * Only bind calls this constructor, and only after each lookup has returned a view, so it is
   * never handed a null view.
   */
  private FragmentVideoCallBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout localParent, @NonNull ImageButton switchButton,
      @NonNull PqTextureView localTexture, @NonNull PqTextureView remoteTexture,
      @NonNull TextView nameText, @NonNull TextView timerText, @NonNull CallMenuView videoMenu) {
    this.rootLayout = rootLayout;
    this.localParent = localParent;
    this.switchButton = switchButton;
    this.localTexture = localTexture;
    this.remoteTexture = remoteTexture;
    this.nameText = nameText;
    this.timerText = timerText;
    this.videoMenu = videoMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters, and it
    // returns the layout's own root rather than parent, which is what bind needs; when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCallBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    // Any break leaves this labeled block and skips the return, so the code after the block runs
    // only on failure, with id still holding the lookup that found nothing; for example, a layout
    // without tvTimer fails on the sixth lookup and the error names tvTimer.
    missingId: {
      id = R.id.flLocalParent;
      FrameLayout localParent = (FrameLayout) rootView.findViewById(id);
      if (localParent == null) {
        break missingId;
      }

      id = R.id.ibSwitch;
      ImageButton switchButton = (ImageButton) rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.localTexture;
      PqTextureView localTexture = (PqTextureView) rootView.findViewById(id);
      if (localTexture == null) {
        break missingId;
      }

      id = R.id.remote_texture;
      PqTextureView remoteTexture = (PqTextureView) rootView.findViewById(id);
      if (remoteTexture == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView timerText = (TextView) rootView.findViewById(id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.videoMenu;
      CallMenuView videoMenu = (CallMenuView) rootView.findViewById(id);
      if (videoMenu == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type makes bind
      // throw ClassCastException here, after all seven lookups have succeeded.
      return new FragmentVideoCallBinding((ConstraintLayout) rootView, localParent, switchButton,
          localTexture, remoteTexture, nameText, timerText, videoMenu);
    }
    // getResourceName turns the numeric ID into a name such as "com.elletra.akbox:id/tvTimer", which
    // makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
