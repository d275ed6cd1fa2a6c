/*
 * Binds the grid item layout item_grid_home_short to an image, a title text view and the root
 * itself. inflate builds the tree and passes its root to bind. bind looks up img then title and
 * throws a NullPointerException naming the first one missing. The root is cast rather than looked
 * up, and it fills both the private rootView_ that getRoot returns and the public rootView, so the
 * two are the same object.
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

public final class ItemGridHomeShortBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object as rootView.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView img;

  /**
   * The root itself, taken by a cast in bind, not found by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Private: instances come only from bind, after img and title are found.
   */
  private ItemGridHomeShortBinding(@NonNull LinearLayout rootView_, @NonNull ImageView img,
      @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.img = img;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemGridHomeShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridHomeShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the result the new root; true would return the parent and break
    // bind.
    View root = inflater.inflate(R.layout.item_grid_home_short, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the view is attached before bind can
      // throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridHomeShortBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // Cast before the title lookup: a non-LinearLayout root throws ClassCastException even if
      // title is missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root appears twice, as rootView_ and as the local rootView_ that becomes the public
      // rootView.
      return new ItemGridHomeShortBinding((LinearLayout) rootView, img, rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
