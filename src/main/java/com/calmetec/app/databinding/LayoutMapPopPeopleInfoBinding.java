/*
 * Binds the layout_map_pop_people_info layout: a detail RelativeLayout and four text views under a
 * LinearLayout root. inflate creates the views and delegates to bind. bind searches for each id in
 * turn and either returns a binding that holds all five views or throws, naming the first id it
 * could not find.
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

public final class LayoutMapPopPeopleInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout rlDetail;

  public final TextView tvDetailView;

  public final TextView tvName;

  public final TextView tvOrg;

  public final TextView tvStatus;

  private LayoutMapPopPeopleInfoBinding(LinearLayout rootView,
      RelativeLayout rlDetail, TextView tvDetailView, TextView tvName,
      TextView tvOrg, TextView tvStatus) {
    this.rootView = rootView;
    this.rlDetail = rlDetail;
    this.tvDetailView = tvDetailView;
    this.tvName = tvName;
    this.tvOrg = tvOrg;
    this.tvStatus = tvStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutMapPopPeopleInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMapPopPeopleInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens through addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_map_pop_people_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMapPopPeopleInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rl_detail;
      RelativeLayout rlDetail = rootView.findViewById(id);
      if (rlDetail == null) {
        break missingId;
      }

      id = R.id.tv_detail_view;
      TextView tvDetailView = rootView.findViewById(id);
      if (tvDetailView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_org;
      TextView tvOrg = rootView.findViewById(id);
      if (tvOrg == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Every field is known to be non-null at this point, because each lookup above would have
      // broken out on null.
      return new LayoutMapPopPeopleInfoBinding((LinearLayout) rootView, rlDetail, tvDetailView,
          tvName, tvOrg, tvStatus);
    }
    // The id variable keeps the value of the failed step, for example R.id.tv_org when the name
    // view was found but the org view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
