/*
 * Binds the custom_download_view layout, a LinearLayout root holding a progress bar and a text
 * view for a task name. inflate creates the tree and bind locates both children by ID, throwing on
 * the first one it cannot find, then wraps them in an immutable holder.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class CustomDownloadViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView taskNameTextView;

  private CustomDownloadViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView taskNameTextView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.taskNameTextView = taskNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDownloadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDownloadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_download_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDownloadViewBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked before the text view, so if both are absent the error names
    // progressBar. id holds the ID being searched at each break.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.taskNameTextView;
      TextView taskNameTextView = rootView.findViewById(R.id.taskNameTextView);
      if (taskNameTextView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new CustomDownloadViewBinding((LinearLayout) rootView, progressBar, taskNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
