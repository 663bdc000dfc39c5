/*
 * Holds the fragment_user_info layout's root LinearLayout with one RadiusImageView and five
 * SuperTextViews. inflate builds the tree and delegates to bind. bind checks the children in order
 * and throws a NullPointerException naming the first missing id, so the public fields are never
 * null once an instance exists.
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
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusImageView headPicView;

  @NonNull
  public final SuperTextView avatarView;

  @NonNull
  public final SuperTextView idView;

  @NonNull
  public final SuperTextView nameView;

  @NonNull
  public final SuperTextView sipView;

  @NonNull
  public final SuperTextView telView;

  private FragmentUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RadiusImageView headPicView, @NonNull SuperTextView avatarView,
      @NonNull SuperTextView idView, @NonNull SuperTextView nameView,
      @NonNull SuperTextView sipView, @NonNull SuperTextView telView) {
    this.rootView = rootView;
    this.headPicView = headPicView;
    this.avatarView = avatarView;
    this.idView = idView;
    this.nameView = nameView;
    this.sipView = sipView;
    this.telView = telView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters. addView attaches the root when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // The field avatarView is the SuperTextView found under stvAvatar, while the image view is
    // headPicView, found under riv_head_pic.
    missingId: {
      id = R.id.riv_head_pic;
      RadiusImageView headPicView = rootView.findViewById(id);
      if (headPicView == null) {
        break missingId;
      }

      id = R.id.stvAvatar;
      SuperTextView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      // Other bindings also use the id stvId, but this lookup only searches this rootView's tree.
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

      id = R.id.stvSip;
      SuperTextView sipView = rootView.findViewById(id);
      if (sipView == null) {
        break missingId;
      }

      id = R.id.stvTel;
      SuperTextView telView = rootView.findViewById(id);
      if (telView == null) {
        break missingId;
      }

      return new FragmentUserInfoBinding((LinearLayout) rootView, headPicView, avatarView, idView,
          nameView, sipView, telView);
    }
    // The message names the first missing view by its full resource name, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
