/*
 * Wraps the item_grid_work_short layout so callers get typed references to its image and title
 * views. inflate builds the view tree and hands it to bind, which looks up each required view and
 * checks that it exists before the binding object is made. The root LinearLayout is stored twice,
 * as the private field behind getRoot and as the public rootView field, and both refer to the same
 * object.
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

public final class ItemGridWorkShortBinding implements ViewBinding {
  private final LinearLayout rootView_;

  public final ImageView img;

  public final LinearLayout rootView;

  public final TextView title;

  private ItemGridWorkShortBinding(LinearLayout rootView_, ImageView img,
      LinearLayout rootView, TextView title) {
    this.rootView_ = rootView_;
    this.img = img;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  public static ItemGridWorkShortBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGridWorkShortBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to the new root; attaching is done
    // by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_grid_work_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGridWorkShortBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first required id that was not
    // found, and the message below names that view.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemGridWorkShortBinding((LinearLayout) rootView, img, rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
