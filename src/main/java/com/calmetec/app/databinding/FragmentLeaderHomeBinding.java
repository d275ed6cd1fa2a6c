/*
 * Binds the fragment_leader_home layout to typed fields: eight menu frames and a swipe refresh
 * layout under a ConstraintLayout root. It reads the same fl_menu_01 to fl_menu_08 and
 * swipeRefreshLayout IDs that the home binding reads, each resolved only inside this layout's own
 * tree. inflate builds the tree and defers to bind, which checks the nine children in field order,
 * throws a NullPointerException naming the first absent ID, and otherwise returns an instance
 * whose final fields are all non-null.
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

public final class FragmentLeaderHomeBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final FrameLayout flMenu06;

  @NonNull
  public final FrameLayout flMenu07;

  @NonNull
  public final FrameLayout flMenu08;

  /**
   * A descendant of the root, since the root is cast to ConstraintLayout and cannot itself be this
   * type.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so only bind creates instances, after every argument passed its null check.
   */
  private FragmentLeaderHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMenu01, @NonNull FrameLayout flMenu02, @NonNull FrameLayout flMenu03,
      @NonNull FrameLayout flMenu04, @NonNull FrameLayout flMenu05, @NonNull FrameLayout flMenu06,
      @NonNull FrameLayout flMenu07, @NonNull FrameLayout flMenu08,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.flMenu01 = flMenu01;
    this.flMenu02 = flMenu02;
    this.flMenu03 = flMenu03;
    this.flMenu04 = flMenu04;
    this.flMenu05 = flMenu05;
    this.flMenu06 = flMenu06;
    this.flMenu07 = flMenu07;
    this.flMenu08 = flMenu08;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_leader_home, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderHomeBinding bind(@NonNull View rootView) {
    // Holds the most recent ID looked up, which is the missing one whenever the block is left by
    // break.
    int id;
    // Any failed check breaks out here; only nine successful lookups reach the return.
    missingId: {
      id = R.id.fl_menu_01;
      // findViewById matches rootView or any descendant, returning null when nothing has the ID.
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

      id = R.id.fl_menu_06;
      FrameLayout flMenu06 = rootView.findViewById(id);
      if (flMenu06 == null) {
        break missingId;
      }

      id = R.id.fl_menu_07;
      FrameLayout flMenu07 = rootView.findViewById(id);
      if (flMenu07 == null) {
        break missingId;
      }

      id = R.id.fl_menu_08;
      FrameLayout flMenu08 = rootView.findViewById(id);
      if (flMenu08 == null) {
        break missingId;
      }

      // Example: if only this view were missing, the eight menu lookups pass, id becomes
      // R.id.swipeRefreshLayout, and the message names that entry.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentLeaderHomeBinding((ConstraintLayout) rootView, flMenu01, flMenu02,
          flMenu03, flMenu04, flMenu05, flMenu06, flMenu07, flMenu08, swipeRefreshLayout);
    }
    // getResourceName converts the numeric ID into its package:type/entry name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
