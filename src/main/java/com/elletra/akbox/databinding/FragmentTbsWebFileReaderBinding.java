/*
 * Holds the fragment_tbs_web_file_reader layout's root LinearLayout and its one FileReaderView
 * child, which bind resolves under the id file_reader_view. A missing child ends in a
 * NullPointerException that names that id.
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
import com.elletra.akbox.webview.FileReaderView;

public final class FragmentTbsWebFileReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileReaderView fileReaderView;

  private FragmentTbsWebFileReaderBinding(@NonNull LinearLayout rootView,
      @NonNull FileReaderView fileReaderView) {
    this.rootView = rootView;
    this.fileReaderView = fileReaderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTbsWebFileReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent but is attached only through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tbs_web_file_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTbsWebFileReaderBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.file_reader_view;
      FileReaderView fileReaderView = rootView.findViewById(id);
      if (fileReaderView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FragmentTbsWebFileReaderBinding((LinearLayout) rootView, fileReaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
