/*
 * Implements ViewBinding for a FrameLayout root; returning the private rootLayout field from
 * getRoot is its only behavior.
 */
package com.elletra.akbox.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSimpleGuideBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
