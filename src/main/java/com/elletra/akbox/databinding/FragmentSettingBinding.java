/*
 * Holds the fragment_setting layout's root LinearLayout and four SuperTextViews. inflate builds
 * the tree from the layout and hands it to bind. bind resolves the four children in order and
 * either returns a binding with all of them set or throws a NullPointerException naming the first
 * id it could not find.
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
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView cacheView;

  @NonNull
  public final SuperTextView chatCacheView;

  @NonNull
  public final SuperTextView logoutView;

  @NonNull
  public final SuperTextView voiceView;

  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView cacheView,
      @NonNull SuperTextView chatCacheView, @NonNull SuperTextView logoutView,
      @NonNull SuperTextView voiceView) {
    this.rootView = rootView;
    this.cacheView = cacheView;
    this.chatCacheView = chatCacheView;
    this.logoutView = logoutView;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that addView alone decides attachment, and only when attachToParent is
    // true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // If stvCache is found but stvChatCache is not, id still holds R.id.stvChatCache when the
    // block is left, so the error names stvChatCache and stvLogout and stvVoice are never looked
    // up.
    missingId: {
      id = R.id.stvCache;
      SuperTextView cacheView = rootView.findViewById(id);
      if (cacheView == null) {
        break missingId;
      }

      id = R.id.stvChatCache;
      SuperTextView chatCacheView = rootView.findViewById(id);
      if (chatCacheView == null) {
        break missingId;
      }

      id = R.id.stvLogout;
      SuperTextView logoutView = rootView.findViewById(id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.stvVoice;
      SuperTextView voiceView = rootView.findViewById(id);
      if (voiceView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new FragmentSettingBinding((LinearLayout) rootView, cacheView, chatCacheView,
          logoutView, voiceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
