/*
 * Gives typed access to the views of the main menu layout: an avatar image, two TextViews and six
 * SuperTextView items. bind, the only factory here, takes an already inflated root, looks up nine
 * children by ID in a fixed order, and throws a NullPointerException naming the first ID it cannot
 * find. On success the private constructor stores the views in final fields, and getRoot returns
 * the root cast to LinearLayout.
 */
package com.elletra.akbox.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class MainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RadiusImageView avatarImage;

  @NonNull
  public final SuperTextView aboutItem;

  @NonNull
  public final SuperTextView certItem;

  @NonNull
  public final SuperTextView exitItem;

  @NonNull
  public final SuperTextView fileManagerItem;

  @NonNull
  public final SuperTextView settingItem;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView telText;

  private MainMenuBinding(@NonNull LinearLayout rootLayout, @NonNull RadiusImageView avatarImage,
      @NonNull SuperTextView aboutItem, @NonNull SuperTextView certItem,
      @NonNull SuperTextView exitItem, @NonNull SuperTextView fileManagerItem,
      @NonNull SuperTextView fileTransportItem, @NonNull SuperTextView settingItem,
      @NonNull TextView nameText, @NonNull TextView telText) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.aboutItem = aboutItem;
    this.certItem = certItem;
    this.exitItem = exitItem;
    this.fileManagerItem = fileManagerItem;
    this.settingItem = settingItem;
    this.nameText = nameText;
    this.telText = telText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the error.
    int id;
    // Lookups run in the order ivHead, the six stv items, tvName, tvTel; a break skips the return,
    // so if a layout lacked both stvExit and tvTel, the error would name stvExit, the earlier one.
    missingId: {
      id = R.id.ivHead;
      RadiusImageView avatarImage = (RadiusImageView) rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.stvAbout;
      SuperTextView aboutItem = (SuperTextView) rootView.findViewById(id);
      if (aboutItem == null) {
        break missingId;
      }

      id = R.id.stvCert;
      SuperTextView certItem = (SuperTextView) rootView.findViewById(id);
      if (certItem == null) {
        break missingId;
      }

      id = R.id.stvExit;
      SuperTextView exitItem = (SuperTextView) rootView.findViewById(id);
      if (exitItem == null) {
        break missingId;
      }

      id = R.id.stvFileManager;
      SuperTextView fileManagerItem = (SuperTextView) rootView.findViewById(id);
      if (fileManagerItem == null) {
        break missingId;
      }

      // stvFileTransport is required like the other items, so without it bind fails even when
      // every other view is present.
      id = R.id.stvFileTransport;
      SuperTextView fileTransportItem = (SuperTextView) rootView.findViewById(id);
      if (fileTransportItem == null) {
        break missingId;
      }

      id = R.id.stvSetting;
      SuperTextView settingItem = (SuperTextView) rootView.findViewById(id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvTel;
      TextView telText = (TextView) rootView.findViewById(id);
      if (telText == null) {
        break missingId;
      }

      // This line is reached only after all nine lookups return views; the root must be a
      // LinearLayout or this cast throws ClassCastException.
      return new MainMenuBinding((LinearLayout) rootView, avatarImage, aboutItem, certItem,
          exitItem, fileManagerItem, fileTransportItem, settingItem, nameText, telText);
    }
    // getResourceName maps the failing ID to a name such as "com.elletra.akbox:id/tvTel" for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so callers that want to catch a missing-view
    // failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
