/*
 * Wraps the layout_map_pop_gun_info layout and exposes its detail and status text views. inflate
 * inflates the layout without attaching it, adds it to the parent when asked, then calls bind.
 * bind looks up each required view by id in a fixed order and throws on the first one missing.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class LayoutMapPopGunInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvDetailView;

  public final TextView tvStatus;

  private LayoutMapPopGunInfoBinding(LinearLayout rootView,
      TextView tvDetailView, TextView tvStatus) {
    this.rootView = rootView;
    this.tvDetailView = tvDetailView;
    this.tvStatus = tvStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutMapPopGunInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMapPopGunInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_map_pop_gun_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere; the root must be a LinearLayout, or the cast on
   * return fails after both lookups have passed.
   */
  public static LayoutMapPopGunInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_detail_view;
      TextView tvDetailView = rootView.findViewById(id);
      if (tvDetailView == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new LayoutMapPopGunInfoBinding((LinearLayout) rootView, tvDetailView, tvStatus);
    }
    // Reached only through a break. For example, if the detail view exists but the status view
    // does not, id still holds R.id.tv_status, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
