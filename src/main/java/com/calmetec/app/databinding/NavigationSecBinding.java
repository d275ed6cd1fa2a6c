/*
 * Binds the navigation_sec layout: a back button, cancel and right-hand text views, a title and a
 * title RelativeLayout. inflate builds the views and calls bind, which looks up each id in order
 * and throws on the first one missing. The LinearLayout root fills two fields, the private one
 * behind getRoot and the public rootView, and both hold the same object.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class NavigationSecBinding implements ViewBinding {
  private final LinearLayout rootView_;

  public final ImageView backBtn;

  public final TextView cancel;

  public final TextView rightText;

  public final LinearLayout rootView;

  public final TextView titleText;

  public final RelativeLayout viewTitle;

  private NavigationSecBinding(LinearLayout rootView_, ImageView backBtn,
      TextView cancel, TextView rightText, LinearLayout rootView,
      TextView titleText, RelativeLayout viewTitle) {
    this.rootView_ = rootView_;
    this.backBtn = backBtn;
    this.cancel = cancel;
    this.rightText = rightText;
    this.rootView = rootView;
    this.titleText = titleText;
    this.viewTitle = viewTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  public static NavigationSecBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavigationSecBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout parameters; addView attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_sec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavigationSecBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      // The public rootView field is the root itself, so it is cast rather than looked up, and
      // this step can never break to the missing-id path. A root that is not a LinearLayout throws
      // ClassCastException here, after back_btn, cancel and right_text have been found.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      RelativeLayout viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      return new NavigationSecBinding((LinearLayout) rootView, backBtn, cancel, rightText, rootView_,
          titleText, viewTitle);
    }
    // id names the first missing view among back_btn, cancel, right_text, title_text and
    // viewTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
