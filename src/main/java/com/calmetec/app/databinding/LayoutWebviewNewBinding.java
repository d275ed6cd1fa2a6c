/*
 * Binds the layout_webview_new layout, which combines a SecNavigationBar, a DWebView inside a
 * SwipeRefreshLayout setup, frames for asynchronous and video content, an error view, a title and
 * an anchor view. inflate creates the tree and calls bind. bind resolves the nine ids in declared
 * order and returns a binding only when all are present. The web view and navigation bar types
 * come from other packages, so their lookups also depend on the inflated views having those
 * classes.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;
import com.calmetec.app.activity.ui.SecNavigationBar;
import com.zz.app.arvinlib.dsbridge.DWebView;

public final class LayoutWebviewNewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View anchor;

  public final DWebView dWebView;

  public final FrameLayout flAsyView;

  public final FrameLayout flVideo;

  public final SecNavigationBar navigation;

  public final RelativeLayout rlErrorView;

  public final SwipeRefreshLayout swipeContainer;

  public final TextView titleText;

  public final FrameLayout webviewFl;

  private LayoutWebviewNewBinding(LinearLayout rootView, View anchor,
      DWebView dWebView, FrameLayout flAsyView, FrameLayout flVideo,
      SecNavigationBar navigation, RelativeLayout rlErrorView,
      SwipeRefreshLayout swipeContainer, TextView titleText,
      FrameLayout webviewFl) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.dWebView = dWebView;
    this.flAsyView = flAsyView;
    this.flVideo = flVideo;
    this.navigation = navigation;
    this.rlErrorView = rlErrorView;
    this.swipeContainer = swipeContainer;
    this.titleText = titleText;
    this.webviewFl = webviewFl;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutWebviewNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutWebviewNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; if attachToParent is true,
    // it must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_webview_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutWebviewNewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.anchor;
      // A plain View, so a view of any type with this id passes.
      View anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.dWebView;
      // The implicit cast means the view with this id must be a DWebView or a subclass; any other
      // type throws ClassCastException rather than a missing-id error.
      DWebView dWebView = rootView.findViewById(id);
      if (dWebView == null) {
        break missingId;
      }

      id = R.id.fl_asy_view;
      FrameLayout flAsyView = rootView.findViewById(id);
      if (flAsyView == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.navigation;
      // Same rule as the web view: the view with this id must be a SecNavigationBar, or the
      // assignment cast fails.
      SecNavigationBar navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.rl_error_view;
      RelativeLayout rlErrorView = rootView.findViewById(id);
      if (rlErrorView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webviewFl;
      FrameLayout webviewFl = rootView.findViewById(id);
      if (webviewFl == null) {
        break missingId;
      }

      // When this line is reached, all nine views have been found; only the cast of the root can
      // still fail.
      return new LayoutWebviewNewBinding((LinearLayout) rootView, anchor, dWebView, flAsyView,
          flVideo, navigation, rlErrorView, swipeContainer, titleText, webviewFl);
    }
    // id holds the step that broke, so for instance a missing fl_video reports that name even
    // though anchor through fl_asy_view were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
