/*
 * Binds the layout fragment_work_sec, whose root is a LinearLayout, to three HomeTitleView
 * sections and a HomeScrollView. inflate creates the tree and hands its root to bind. bind checks
 * daywork, manage, monitor and scrollView in that order and throws a NullPointerException for the
 * first one not found. A binding is built only when all four are present.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;
import com.calmetec.app.activity.ui.HomeScrollView;
import com.calmetec.app.activity.ui.HomeTitleView;

public final class FragmentWorkSecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * daywork, manage and monitor are three HomeTitleView views, found under ids of the same names.
   */
  @NonNull
  public final HomeTitleView daywork;

  @NonNull
  public final HomeTitleView manage;

  @NonNull
  public final HomeTitleView monitor;

  @NonNull
  public final HomeScrollView scrollView;

  /**
   * Private: bind is the only creator, so no field is ever null.
   */
  private FragmentWorkSecBinding(@NonNull LinearLayout rootView, @NonNull HomeTitleView daywork,
      @NonNull HomeTitleView manage, @NonNull HomeTitleView monitor,
      @NonNull HomeScrollView scrollView) {
    this.rootView = rootView;
    this.daywork = daywork;
    this.manage = manage;
    this.monitor = monitor;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkSecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkSecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the new root, not the parent.
    View root = inflater.inflate(R.layout.fragment_work_sec, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkSecBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.daywork;
      // findViewById is generic, so if the id exists but belongs to a view of another type, the
      // hidden cast throws ClassCastException here instead of reporting a missing id.
      HomeTitleView daywork = rootView.findViewById(id);
      if (daywork == null) {
        break missingId;
      }

      id = R.id.manage;
      HomeTitleView manage = rootView.findViewById(id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.monitor;
      HomeTitleView monitor = rootView.findViewById(id);
      if (monitor == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HomeScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all four lookups succeed.
      return new FragmentWorkSecBinding((LinearLayout) rootView, daywork, manage, monitor,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
