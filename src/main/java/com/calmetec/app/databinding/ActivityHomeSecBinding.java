/*
 * Binds the activity_home_sec layout to a holder exposing a DWebView and the id_content
 * FrameLayout under a ConstraintLayout root. inflate builds the tree and passes its root to bind,
 * which looks up dWebView first and then id_content. A holder exists only when both are found, so
 * neither field is null.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;
import com.zz.app.arvinlib.dsbridge.DWebView;

public final class ActivityHomeSecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DWebView dWebView;

  @NonNull
  public final FrameLayout idContent;

  private ActivityHomeSecBinding(@NonNull ConstraintLayout rootView, @NonNull DWebView dWebView,
      @NonNull FrameLayout idContent) {
    this.rootView = rootView;
    this.dWebView = dWebView;
    this.idContent = idContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than the parent. Attaching
    // happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_sec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSecBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error message.
    int id;
    // Lookups run in field order, so when both children are absent the error names dWebView, the
    // first one checked.
    missingId: {
      id = R.id.dWebView;
      DWebView dWebView = rootView.findViewById(id);
      if (dWebView == null) {
        break missingId;
      }

      id = R.id.id_content;
      FrameLayout idContent = rootView.findViewById(id);
      if (idContent == null) {
        break missingId;
      }

      return new ActivityHomeSecBinding((ConstraintLayout) rootView, dWebView, idContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
