/*
 * Wraps the activity_launcher layout, a different resource from activity_lanucher, whose root is a
 * RelativeLayout and which exposes no child views. getRoot returns that RelativeLayout.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityLauncherBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
      // Casting null succeeds, so this check is what stops a null root from being stored. A
      // non-null root that is not a RelativeLayout fails at the cast below.
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }
      return new ActivityLauncherBinding((RelativeLayout) rootView);
  }
}
