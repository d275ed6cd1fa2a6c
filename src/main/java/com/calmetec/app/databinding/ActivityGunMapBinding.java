/*
 * Binds the activity_gun_map layout to a holder with seven required child views under a
 * ConstraintLayout root. inflate builds the view tree, attaches it to a parent only on request,
 * and hands the root to bind. bind looks up each child by id, and only when all seven are found
 * does it build the holder, whose public final fields expose those views.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.MapView;
import com.calmetec.app.R;

public final class ActivityGunMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final FrameLayout flCloseStatusView;

  @NonNull
  public final FrameLayout flOpenStatusView;

  @NonNull
  public final LinearLayout llBackView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvCloseName;

  @NonNull
  public final TextView tvReason;

  private ActivityGunMapBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull FrameLayout flCloseStatusView, @NonNull FrameLayout flOpenStatusView,
      @NonNull LinearLayout llBackView, @NonNull MapView mapView, @NonNull TextView tvCloseName,
      @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.flCloseStatusView = flCloseStatusView;
    this.flOpenStatusView = flOpenStatusView;
    this.llBackView = llBackView;
    this.mapView = mapView;
    this.tvCloseName = tvCloseName;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and stays
   * detached until a caller adds it.
   */
  @NonNull
  public static ActivityGunMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGunMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters suit it, but attach stays false so
    // inflate returns the layout root rather than the parent. That root is what bind needs.
    View root = inflater.inflate(R.layout.activity_gun_map, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGunMapBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error message.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming exactly the view that
    // was missing. For example, if map_view is absent, the four earlier views were found and the
    // error names map_view.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.fl_close_status_view;
      FrameLayout flCloseStatusView = rootView.findViewById(id);
      if (flCloseStatusView == null) {
        break missingId;
      }

      id = R.id.fl_open_status_view;
      FrameLayout flOpenStatusView = rootView.findViewById(id);
      if (flOpenStatusView == null) {
        break missingId;
      }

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

      id = R.id.tv_close_name;
      TextView tvCloseName = rootView.findViewById(id);
      if (tvCloseName == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the root itself to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new ActivityGunMapBinding((ConstraintLayout) rootView, btnClose, flCloseStatusView,
          flOpenStatusView, llBackView, mapView, tvCloseName, tvReason);
    }
    // Turns the numeric id into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
