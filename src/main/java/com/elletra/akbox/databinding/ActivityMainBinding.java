package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;

/**
 * Binding for activity_main: a DrawerLayout root holding the included main content (includeMain)
 * and the side menu (includeMenu), each bound through its own binding class.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MainContentBinding includeMain;

  @NonNull
  public final MainMenuBinding includeMenu;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull MainContentBinding includeMain, @NonNull MainMenuBinding includeMenu) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.includeMain = includeMain;
    this.includeMenu = includeMenu;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The activity sets the root as its content view, so there is no parent here.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      // The root itself is the drawer, so it needs no lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.includeMain;
      View includeMain = rootView.findViewById(id);
      if (includeMain == null) {
        break missingId;
      }
      MainContentBinding binding_includeMain = MainContentBinding.bind(includeMain);

      id = R.id.includeMenu;
      View includeMenu = rootView.findViewById(id);
      if (includeMenu == null) {
        break missingId;
      }
      MainMenuBinding binding_includeMenu = MainMenuBinding.bind(includeMenu);

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, binding_includeMain,
          binding_includeMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
