/*
 * Binds the layout_msg_item layout, exposing an image, a task-check LinearLayout and three text
 * views. inflate inflates the layout, optionally attaches it and then calls bind. bind checks the
 * five ids in sequence and stops at the first absent one. A successful bind yields a binding whose
 * fields are all non-null.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class LayoutMsgItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView img;

  public final LinearLayout llTaskCheck;

  public final TextView tvContent;

  public final TextView tvItemNum;

  public final TextView tvTitle;

  private LayoutMsgItemBinding(LinearLayout rootView, ImageView img,
      LinearLayout llTaskCheck, TextView tvContent, TextView tvItemNum,
      TextView tvTitle) {
    this.rootView = rootView;
    this.img = img;
    this.llTaskCheck = llTaskCheck;
    this.tvContent = tvContent;
    this.tvItemNum = tvItemNum;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutMsgItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMsgItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMsgItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      // The generic findViewById is cast by this assignment, so a view with this id that is not an
      // ImageView throws ClassCastException instead of taking the missing-id path.
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ll_task_check;
      LinearLayout llTaskCheck = rootView.findViewById(id);
      if (llTaskCheck == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_item_num;
      TextView tvItemNum = rootView.findViewById(id);
      if (tvItemNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; only its descendants are checked by id.
      return new LayoutMsgItemBinding((LinearLayout) rootView, img, llTaskCheck, tvContent,
          tvItemNum, tvTitle);
    }
    // The exception names the first missing view by resource name rather than reporting a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
