/*
 * Binds the grid item layout item_grid_home_audit to typed fields: a dot view, an image, a message
 * count, a title and the root itself. inflate builds the tree and passes its root to bind. bind
 * looks up c_dot, img, msgNum and title in that order and throws a NullPointerException naming the
 * first one missing. The root is not looked up; bind casts it and stores it twice, once as the
 * private rootView_ that getRoot returns and once as the public rootView.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class ItemGridHomeAuditBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Typed as a plain View, so any view class with id c_dot is accepted.
   */
  @NonNull
  public final View cDot;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView msgNum;

  /**
   * Not found by id: bind casts the root itself into this field, so it and rootView_ are always
   * the same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Private: only bind builds this; the first and fifth arguments are the same root.
   */
  private ItemGridHomeAuditBinding(@NonNull LinearLayout rootView_, @NonNull View cDot,
      @NonNull ImageView img, @NonNull TextView msgNum, @NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.cDot = cDot;
    this.img = img;
    this.msgNum = msgNum;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemGridHomeAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridHomeAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view the new root rather than the parent.
    View root = inflater.inflate(R.layout.item_grid_home_audit, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridHomeAuditBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.c_dot;
      View cDot = rootView.findViewById(id);
      if (cDot == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.msgNum;
      TextView msgNum = rootView.findViewById(id);
      if (msgNum == null) {
        break missingId;
      }

      // This cast runs before the title lookup, so a non-LinearLayout root throws
      // ClassCastException even when title is missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Passes the root twice: the fresh cast becomes rootView_, and the earlier local rootView_
      // becomes the public rootView.
      return new ItemGridHomeAuditBinding((LinearLayout) rootView, cDot, img, msgNum, rootView_,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
