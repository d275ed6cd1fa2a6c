/*
 * Wraps the fragment_mine_sec layout, whose root is a FrameLayout, without exposing any child
 * views. inflate builds the tree and delegates to bind, which null-checks and casts the root.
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

public final class FragmentMineSecBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMineSecBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineSecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineSecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by hand when asked; attaching with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.fragment_mine_sec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineSecBinding bind(@NonNull View rootView) {
    // Checked explicitly because @NonNull is not enforced at run time; the message is only the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new FragmentMineSecBinding((FrameLayout) rootView);
  }
}
