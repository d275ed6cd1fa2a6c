/*
 * Gives typed, non-null access to the views of the fragment_home layout: twelve menu frames, a
 * swipe refresh layout and three text views under a ConstraintLayout root. Either inflate method
 * builds the view tree and hands it to bind, and bind can also wrap a tree inflated elsewhere.
 * bind looks up every required child by ID in field order and throws a NullPointerException naming
 * the first one it cannot find. All references are final and set once, in the private constructor
 * that only bind calls.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each flMenuNN field holds the view with the matching fl_menu_NN ID; bind only builds an
   * instance when all twelve were found.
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
  public final FrameLayout flMenu06;

  @NonNull
  public final FrameLayout flMenu07;

  @NonNull
  public final FrameLayout flMenu08;

  @NonNull
  public final FrameLayout flMenu09;

  @NonNull
  public final FrameLayout flMenu10;

  @NonNull
  public final FrameLayout flMenu11;

  @NonNull
  public final FrameLayout flMenu12;

  /**
   * Must be a descendant of the root, because the root is cast to ConstraintLayout and so cannot
   * itself be a SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvCarsNum;

  @NonNull
  public final TextView tvEmployeeNum;

  @NonNull
  public final TextView tvWarningMessages;

  /**
   * Private, so every instance comes from bind after each argument has passed its null check.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMenu01,
      @NonNull FrameLayout flMenu02, @NonNull FrameLayout flMenu03,
      @NonNull FrameLayout flMenu04, @NonNull FrameLayout flMenu05,
      @NonNull FrameLayout flMenu06, @NonNull FrameLayout flMenu07,
      @NonNull FrameLayout flMenu08, @NonNull FrameLayout flMenu09,
      @NonNull FrameLayout flMenu10, @NonNull FrameLayout flMenu11,
      @NonNull FrameLayout flMenu12, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvCarsNum, @NonNull TextView tvEmployeeNum,
      @NonNull TextView tvWarningMessages) {
    this.rootView = rootView;
    this.flMenu01 = flMenu01;
    this.flMenu02 = flMenu02;
    this.flMenu03 = flMenu03;
    this.flMenu04 = flMenu04;
    this.flMenu05 = flMenu05;
    this.flMenu06 = flMenu06;
    this.flMenu07 = flMenu07;
    this.flMenu08 = flMenu08;
    this.flMenu09 = flMenu09;
    this.flMenu10 = flMenu10;
    this.flMenu11 = flMenu11;
    this.flMenu12 = flMenu12;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCarsNum = tvCarsNum;
    this.tvEmployeeNum = tvEmployeeNum;
    this.tvWarningMessages = tvWarningMessages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout params are not derived from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the inflater returns the layout's own root
    // rather than the parent; the parent is still passed so the root's layout params are generated
    // from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag with a null parent reaches parent.addView and throws, so callers that ask to
    // attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and updated before every lookup, so after a break it
    // still holds the ID that came back null and can be named in the error.
    int id;
    // Each check breaks out of this block on a missing view; the return inside it runs only when
    // all sixteen lookups succeed.
    missingId: {
      id = R.id.fl_menu_01;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the ID.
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

      id = R.id.fl_menu_09;
      FrameLayout flMenu09 = rootView.findViewById(id);
      if (flMenu09 == null) {
        break missingId;
      }

      id = R.id.fl_menu_10;
      FrameLayout flMenu10 = rootView.findViewById(id);
      if (flMenu10 == null) {
        break missingId;
      }

      id = R.id.fl_menu_11;
      FrameLayout flMenu11 = rootView.findViewById(id);
      if (flMenu11 == null) {
        break missingId;
      }

      id = R.id.fl_menu_12;
      FrameLayout flMenu12 = rootView.findViewById(id);
      if (flMenu12 == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Example: if only tv_carsNum were absent, the thirteen lookups before it pass, id becomes
      // R.id.tv_carsNum, the check breaks, and the exception below names that entry.
      id = R.id.tv_carsNum;
      TextView tvCarsNum = rootView.findViewById(id);
      if (tvCarsNum == null) {
        break missingId;
      }

      id = R.id.tv_employeeNum;
      TextView tvEmployeeNum = rootView.findViewById(id);
      if (tvEmployeeNum == null) {
        break missingId;
      }

      id = R.id.tv_warningMessages;
      TextView tvWarningMessages = rootView.findViewById(id);
      if (tvWarningMessages == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, flMenu01, flMenu02, flMenu03,
          flMenu04, flMenu05, flMenu06, flMenu07, flMenu08, flMenu09, flMenu10, flMenu11, flMenu12,
          swipeRefreshLayout, tvCarsNum, tvEmployeeNum, tvWarningMessages);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
