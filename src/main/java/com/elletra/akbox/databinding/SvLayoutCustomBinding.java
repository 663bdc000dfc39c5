/*
 * Provides ViewBinding access to a LinearLayout root, which getRoot returns directly from the
 * private rootLayout field.
 */
package com.elletra.akbox.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SvLayoutCustomBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
