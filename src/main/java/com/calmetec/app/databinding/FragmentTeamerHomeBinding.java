/*
 * Binds the layout fragment_teamer_home to typed fields: a help frame, five menu frames and a
 * swipe-to-refresh container. The inflate forms build the tree and pass its root to bind. bind
 * looks up each required id in turn and builds the binding only when all seven are found.
 * Otherwise it throws a NullPointerException naming the first id that was missing.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class FragmentTeamerHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id fl_help, checked first in bind, so a layout without it reports fl_help even
   * if other views are also absent.
   */
  @NonNull
  public final FrameLayout flHelp;

  /**
   * flMenu01 to flMenu05 match ids fl_menu_01 to fl_menu_05 with the same numbering.
   */
  @NonNull
  public final FrameLayout flMenu01;

  @NonNull
  public final FrameLayout flMenu02;

  @NonNull
  public final FrameLayout flMenu03;

  @NonNull
  public final FrameLayout flMenu04;

  @NonNull
  public final FrameLayout flMenu05;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private FragmentTeamerHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flHelp,
      @NonNull FrameLayout flMenu01, @NonNull FrameLayout flMenu02, @NonNull FrameLayout flMenu03,
      @NonNull FrameLayout flMenu04, @NonNull FrameLayout flMenu05,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.flHelp = flHelp;
    this.flMenu01 = flMenu01;
    this.flMenu02 = flMenu02;
    this.flMenu03 = flMenu03;
    this.flMenu04 = flMenu04;
    this.flMenu05 = flMenu05;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the return value the new root; true would return the parent and
    // break the later bind.
    View root = inflater.inflate(R.layout.fragment_teamer_home, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the view is attached before bind
      // can throw.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Matches ids anywhere in rootView's subtree, including rootView itself.
   */
  @NonNull
  public static FragmentTeamerHomeBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.fl_help;
      FrameLayout flHelp = rootView.findViewById(id);
      if (flHelp == null) {
        break missingId;
      }

      id = R.id.fl_menu_01;
      FrameLayout flMenu01 = rootView.findViewById(id);
      if (flMenu01 == null) {
        break missingId;
      }

      id = R.id.fl_menu_02;
      FrameLayout flMenu02 = rootView.findViewById(id);
      if (flMenu02 == null) {
        break missingId;
      }

      id = R.id.fl_menu_03;
      FrameLayout flMenu03 = rootView.findViewById(id);
      if (flMenu03 == null) {
        break missingId;
      }

      id = R.id.fl_menu_04;
      FrameLayout flMenu04 = rootView.findViewById(id);
      if (flMenu04 == null) {
        break missingId;
      }

      id = R.id.fl_menu_05;
      FrameLayout flMenu05 = rootView.findViewById(id);
      if (flMenu05 == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting to ConstraintLayout after the lookups means a wrong root type surfaces as
      // ClassCastException, not as a missing id.
      return new FragmentTeamerHomeBinding((ConstraintLayout) rootView, flHelp, flMenu01, flMenu02,
          flMenu03, flMenu04, flMenu05, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
