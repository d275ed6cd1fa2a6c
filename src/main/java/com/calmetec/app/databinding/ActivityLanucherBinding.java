/*
 * Binds the activity_lanucher layout, which has no id-referenced child views, so the holder
 * carries only its ConstraintLayout root. inflate builds the tree and bind wraps the root.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class ActivityLanucherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityLanucherBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lanucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanucherBinding bind(@NonNull View rootView) {
      // With no child lookups to dereference rootView, this explicit check is what rejects a null
      // root. Without it, the cast would let null through and getRoot would later return null.
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }
      return new ActivityLanucherBinding((ConstraintLayout) rootView);
  }
}
