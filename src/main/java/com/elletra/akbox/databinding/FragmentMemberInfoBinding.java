/*
 * Holds the fragment_member_info layout's root LinearLayout plus eight children: a Button, an
 * ImageView, five SuperTextViews and a TextView. Callers reach them through the public final
 * fields after inflate or bind. bind looks up each child in order and throws a
 * NullPointerException naming the first missing id, so none of the fields is ever null.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * The constructor is private, so instances come only from bind, after each view has been found.
 */
public final class FragmentMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final SuperTextView aliasView;

  @NonNull
  public final SuperTextView idView;

  @NonNull
  public final SuperTextView sipView;

  @NonNull
  public final SuperTextView telView;

  @NonNull
  public final SuperTextView typeView;

  @NonNull
  public final TextView nameView;

  private FragmentMemberInfoBinding(@NonNull LinearLayout rootView, @NonNull Button sendButton,
      @NonNull ImageView avatarView, @NonNull SuperTextView aliasView,
      @NonNull SuperTextView idView, @NonNull SuperTextView sipView, @NonNull SuperTextView telView,
      @NonNull SuperTextView typeView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.avatarView = avatarView;
    this.aliasView = aliasView;
    this.idView = idView;
    this.sipView = sipView;
    this.telView = telView;
    this.typeView = typeView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout parameters. addView attaches it
    // afterwards when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is cast to the local's type, so a view with a matching id but another
   * class throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentMemberInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // The lookup order fixes which id is reported: if both btnSend and tvName are absent, the
    // message names btnSend, because the block is left at the first null.
    missingId: {
      id = R.id.btnSend;
      Button sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.stvAlias;
      SuperTextView aliasView = rootView.findViewById(id);
      if (aliasView == null) {
        break missingId;
      }

      id = R.id.stvId;
      SuperTextView idView = rootView.findViewById(id);
      if (idView == null) {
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

      id = R.id.stvType;
      SuperTextView typeView = rootView.findViewById(id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      return new FragmentMemberInfoBinding((LinearLayout) rootView, sendButton, avatarView,
          aliasView, idView, sipView, telView, typeView, nameView);
    }
    // getResourceName expands the numeric id to its full name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
