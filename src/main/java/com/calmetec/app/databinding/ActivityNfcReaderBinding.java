/*
 * Binds the activity_nfc_reader layout to a holder with two required children, the btn_reback_gun
 * Button and the tv_content TextView, under a ConstraintLayout root. inflate builds the tree,
 * attaches it to a parent only on request, and passes the root to bind, which looks up both ids
 * and returns the holder only when neither is missing.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class ActivityNfcReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRebackGun;

  @NonNull
  public final TextView tvContent;

  private ActivityNfcReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRebackGun, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnRebackGun = btnRebackGun;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root. Attaching through addView below
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_nfc_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcReaderBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error message.
    int id;
    // If btn_reback_gun is missing, the block is left before tv_content is checked, so only the
    // first missing id appears in the error.
    missingId: {
      id = R.id.btn_reback_gun;
      Button btnRebackGun = rootView.findViewById(id);
      if (btnRebackGun == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityNfcReaderBinding((ConstraintLayout) rootView, btnRebackGun, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
