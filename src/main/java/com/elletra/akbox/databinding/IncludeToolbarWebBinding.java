/*
 * Exposes a Toolbar as the root view through the ViewBinding getRoot method, returning whatever
 * the private field holds.
 */
package com.elletra.akbox.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class IncludeToolbarWebBinding implements ViewBinding {
  @NonNull
  private Toolbar rootToolbar;

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootToolbar;
  }
}
