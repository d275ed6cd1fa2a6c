/*
 * Binds the dialog_close_gun layout: a LinearLayout root with a title, a ClearableEditText for a
 * reason and two text views used as close and confirm buttons. inflate builds the view tree and
 * hands it to bind. bind checks the four IDs in order and throws on the first absent one;
 * otherwise it returns a holder whose final fields keep those views.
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
import com.zz.app.arvinlib.view.ClearableEditText;

public final class DialogCloseGunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final ClearableEditText etReason;

  @NonNull
  public final TextView tvTitle;

  private DialogCloseGunBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnSure, @NonNull ClearableEditText etReason, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSure = btnSure;
    this.etReason = etReason;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseGunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseGunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the result the layout's own root; attaching by hand then requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_close_gun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseGunBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the break carries the ID that failed; the order btn_close,
    // btn_sure, et_reason, tv_title decides which one is reported when several are absent.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = rootView.findViewById(R.id.btn_sure);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_reason;
      // findViewById infers the ClearableEditText type here, so a view of another class under
      // et_reason throws ClassCastException rather than being treated as missing.
      ClearableEditText etReason = rootView.findViewById(R.id.et_reason);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCloseGunBinding((LinearLayout) rootView, btnClose, btnSure, etReason,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
