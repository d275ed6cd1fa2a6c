/*
 * Binds the activity_map layout to a holder exposing the ll_back_view LinearLayout, a MapView and
 * the tv_num TextView under a ConstraintLayout root. inflate builds the tree and hands its root to
 * bind, which checks ll_back_view, map_view and tv_num in that order and fails on the first absent
 * one with its resource name.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.MapView;
import com.calmetec.app.R;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBackView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvNum;

  private ActivityMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBackView, @NonNull MapView mapView, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.llBackView = llBackView;
    this.mapView = mapView;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout parameters. Attaching is left to the next lines, so the returned
    // view is always the layout root that bind searches.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_back_view;
      LinearLayout llBackView = rootView.findViewById(id);
      if (llBackView == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // The ConstraintLayout cast means a layout with any other root type fails here with a
      // ClassCastException, even when all three children were found.
      return new ActivityMapBinding((ConstraintLayout) rootView, llBackView, mapView, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
