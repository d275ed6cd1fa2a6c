/*
 * Binds the layout_map_pop_info layout, giving typed access to a detail RelativeLayout, a speed
 * LinearLayout and six text views. inflate produces the view tree and passes it to bind. bind
 * resolves all eight ids against the root and its descendants, in the order the fields are
 * declared. The binding object is built only when every lookup succeeds; otherwise a
 * NullPointerException names the id that was missing.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class LayoutMapPopInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout rlDetail;

  public final LinearLayout speedFrame;

  public final TextView tvCarNumber;

  public final TextView tvDetailView;

  public final TextView tvOrgName;

  public final TextView tvPeopleNum;

  public final TextView tvSpeedNum;

  public final TextView tvStatus;

  private LayoutMapPopInfoBinding(LinearLayout rootView,
      RelativeLayout rlDetail, LinearLayout speedFrame,
      TextView tvCarNumber, TextView tvDetailView, TextView tvOrgName,
      TextView tvPeopleNum, TextView tvSpeedNum, TextView tvStatus) {
    this.rootView = rootView;
    this.rlDetail = rlDetail;
    this.speedFrame = speedFrame;
    this.tvCarNumber = tvCarNumber;
    this.tvDetailView = tvDetailView;
    this.tvOrgName = tvOrgName;
    this.tvPeopleNum = tvPeopleNum;
    this.tvSpeedNum = tvSpeedNum;
    this.tvStatus = tvStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutMapPopInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMapPopInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView afterwards gives the same result as
    // attaching in the inflater, and the returned root is always the inflated layout itself.
    View root = inflater.inflate(R.layout.layout_map_pop_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMapPopInfoBinding bind(View rootView) {
    int id;
    // Each step stores the id first and breaks out of this block on a null result, which skips the
    // remaining lookups. With eight views, a missing tv_people_num means rl_detail through
    // tv_org_name were found, and the last two views are never searched.
    missingId: {
      id = R.id.rl_detail;
      RelativeLayout rlDetail = rootView.findViewById(id);
      if (rlDetail == null) {
        break missingId;
      }

      id = R.id.speed_frame;
      LinearLayout speedFrame = rootView.findViewById(id);
      if (speedFrame == null) {
        break missingId;
      }

      id = R.id.tv_car_number;
      TextView tvCarNumber = rootView.findViewById(id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tv_detail_view;
      TextView tvDetailView = rootView.findViewById(id);
      if (tvDetailView == null) {
        break missingId;
      }

      id = R.id.tv_org_name;
      TextView tvOrgName = rootView.findViewById(id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = rootView.findViewById(id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      id = R.id.tv_speed_num;
      TextView tvSpeedNum = rootView.findViewById(id);
      if (tvSpeedNum == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // here, after all eight lookups have passed.
      return new LayoutMapPopInfoBinding((LinearLayout) rootView, rlDetail, speedFrame, tvCarNumber,
          tvDetailView, tvOrgName, tvPeopleNum, tvSpeedNum, tvStatus);
    }
    // getResourceName turns the numeric id into its full resource name so the failure message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
