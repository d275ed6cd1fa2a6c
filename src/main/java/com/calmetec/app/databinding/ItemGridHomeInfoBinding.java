/*
 * Binds the grid item layout item_grid_home_info to date, description, red-dot and title text
 * views plus the root itself. inflate builds the tree and passes its root to bind. bind looks up
 * date, description, reddot and title in that order and throws a NullPointerException naming the
 * first one missing. The root is cast, not looked up, and stored as both the private rootView_
 * that getRoot returns and the public rootView.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class ItemGridHomeInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as the public rootView.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  /**
   * The red-dot indicator is typed as a TextView, so the view with id reddot must be one.
   */
  @NonNull
  public final TextView reddot;

  /**
   * Filled by casting the root, not by an id lookup, so it always equals rootView_.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Private: only bind creates instances, after all four text views are found.
   */
  private ItemGridHomeInfoBinding(@NonNull LinearLayout rootView_, @NonNull TextView date,
      @NonNull TextView description, @NonNull TextView reddot, @NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.date = date;
    this.description = description;
    this.reddot = reddot;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemGridHomeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root for bind; true would return the parent.
    View root = inflater.inflate(R.layout.item_grid_home_info, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the root stays attached even if bind then
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridHomeInfoBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that was not found.
    int id;
    // A layout missing both reddot and title reports only reddot, because reddot is checked first.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.reddot;
      TextView reddot = rootView.findViewById(id);
      if (reddot == null) {
        break missingId;
      }

      // This cast comes before the title lookup, so a wrong root type throws ClassCastException
      // before a missing title could be reported.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as rootView_ and as the public rootView.
      return new ItemGridHomeInfoBinding((LinearLayout) rootView, date, description, reddot,
          rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
