/*
 * Wraps the fragment_message_sec layout, whose root is a FrameLayout, and exposes no child views.
 * The inflate methods build the tree and delegate to bind, which only checks for null and casts
 * the root.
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

public final class FragmentMessageSecBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMessageSecBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageSecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageSecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand when asked; asking to attach with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.fragment_message_sec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageSecBinding bind(@NonNull View rootView) {
    // Explicit guard because the @NonNull annotation is not enforced at run time; the message is
    // only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new FragmentMessageSecBinding((FrameLayout) rootView);
  }
}
