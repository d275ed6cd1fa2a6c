/*
 * Binds the layout_webview_sc layout: a DWebView, frames for web and asynchronous content, an
 * error RelativeLayout and a title text view. inflate inflates the layout, attaches it when asked
 * and then calls bind. bind looks up the five ids in order and returns a binding with every field
 * set. Otherwise it throws a NullPointerException naming the first id not found.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;
import com.zz.app.arvinlib.dsbridge.DWebView;

public final class LayoutWebviewScBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final DWebView dWebView;

  public final FrameLayout flAsyView;

  public final RelativeLayout rlErrorView;

  public final TextView titleText;

  public final FrameLayout webviewFl;

  private LayoutWebviewScBinding(LinearLayout rootView, DWebView dWebView,
      FrameLayout flAsyView, RelativeLayout rlErrorView,
      TextView titleText, FrameLayout webviewFl) {
    this.rootView = rootView;
    this.dWebView = dWebView;
    this.flAsyView = flAsyView;
    this.rlErrorView = rlErrorView;
    this.titleText = titleText;
    this.webviewFl = webviewFl;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutWebviewScBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutWebviewScBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below rather than by the inflater, so the
    // returned root is the inflated layout whether or not it is attached.
    View root = inflater.inflate(R.layout.layout_webview_sc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutWebviewScBinding bind(View rootView) {
    int id;
    missingId: {
      // The DWebView is looked up first, so a layout without it fails before any other view is
      // checked.
      id = R.id.dWebView;
      DWebView dWebView = rootView.findViewById(id);
      if (dWebView == null) {
        break missingId;
      }

      id = R.id.fl_asy_view;
      FrameLayout flAsyView = rootView.findViewById(id);
      if (flAsyView == null) {
        break missingId;
      }

      id = R.id.rl_error_view;
      RelativeLayout rlErrorView = rootView.findViewById(id);
      if (rlErrorView == null) {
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

      return new LayoutWebviewScBinding((LinearLayout) rootView, dWebView, flAsyView, rlErrorView,
          titleText, webviewFl);
    }
    // Built only after a break, with id equal to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
