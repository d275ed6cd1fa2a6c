/*
 * Binds the fragment_msg layout, rooted in a ConstraintLayout, to its one required child, the
 * llAsyView LinearLayout. inflate builds the tree and calls bind, which throws a
 * NullPointerException naming that ID if the child is absent.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAsyView;

  private FragmentMsgBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llAsyView) {
    this.rootView = rootView;
    this.llAsyView = llAsyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; attaching with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path can read it; with a single lookup it
    // can only hold R.id.ll_asy_view there.
    int id;
    missingId: {
      id = R.id.ll_asy_view;
      LinearLayout llAsyView = rootView.findViewById(id);
      if (llAsyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMsgBinding((ConstraintLayout) rootView, llAsyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
