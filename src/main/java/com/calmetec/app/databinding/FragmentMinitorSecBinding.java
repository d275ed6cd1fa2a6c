/*
 * Wraps the fragment_minitor_sec layout, whose root is a FrameLayout, and exposes no child views.
 * The inflate methods build the tree and delegate to bind, which only null-checks and casts the
 * root.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class FragmentMinitorSecBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMinitorSecBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinitorSecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinitorSecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root comes back; it is attached by hand only when asked, and
    // a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_minitor_sec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinitorSecBinding bind(@NonNull View rootView) {
    // Explicit guard because the @NonNull annotation is not checked at run time; the message is
    // only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a FrameLayout.
    return new FragmentMinitorSecBinding((FrameLayout) rootView);
  }
}
