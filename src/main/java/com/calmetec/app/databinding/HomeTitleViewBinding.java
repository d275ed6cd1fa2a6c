/*
 * Binds the layout home_title_view, a LinearLayout holding a title text view and a
 * HomeDataGridView, to typed fields. inflate builds the tree and passes its root to bind. bind
 * looks up contentGv first and titleTv second, and throws a NullPointerException naming the first
 * one missing. When both are found, the constructor stores them with the root.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;
import com.calmetec.app.activity.ui.HomeDataGridView;

public final class HomeTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The grid under id contentGv; its type is HomeDataGridView, so a plain grid carrying that id
   * fails the lookup cast.
   */
  @NonNull
  public final HomeDataGridView contentGv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private: only bind builds this, after both lookups succeed.
   */
  private HomeTitleViewBinding(@NonNull LinearLayout rootView, @NonNull HomeDataGridView contentGv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentGv = contentGv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the new root, which bind needs; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.home_title_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTitleViewBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.contentGv;
      HomeDataGridView contentGv = rootView.findViewById(id);
      if (contentGv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both views were
      // found.
      return new HomeTitleViewBinding((LinearLayout) rootView, contentGv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
