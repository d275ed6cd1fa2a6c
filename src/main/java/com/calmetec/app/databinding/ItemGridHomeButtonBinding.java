/*
 * Binds the grid item layout item_grid_home_button, a LinearLayout root with one text view under
 * id button. inflate builds the tree and passes its root to bind. bind builds the binding if that
 * text view exists, and otherwise throws a NullPointerException naming the id.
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

public final class ItemGridHomeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view with id button must be a TextView or one of its subclasses.
   */
  @NonNull
  public final TextView button;

  /**
   * Private: bind is the only creator, so button is never null.
   */
  private ItemGridHomeButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridHomeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridHomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the new root that bind needs.
    View root = inflater.inflate(R.layout.item_grid_home_button, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the root is attached before bind can throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridHomeButtonBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after button was found.
      return new ItemGridHomeButtonBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
