/*
 * Binds the dialog_privacy_show layout: a LinearLayout root with five required text views, two of
 * them used as confirm and return buttons. inflate creates the view tree, and bind looks up each
 * view by ID and throws naming the first one absent. On success bind returns a holder whose final
 * fields keep the found views.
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

public final class DialogPrivacyShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView butOk;

  @NonNull
  public final TextView butReturn;

  @NonNull
  public final TextView text;

  /**
   * Field names keep the capitalised form of their IDs, while the constructor parameters use
   * lower-case yinSi and yongHu.
   */
  @NonNull
  public final TextView YinSi;

  @NonNull
  public final TextView YongHu;

  private DialogPrivacyShowBinding(@NonNull LinearLayout rootView, @NonNull TextView butOk,
      @NonNull TextView butReturn, @NonNull TextView text, @NonNull TextView yinSi,
      @NonNull TextView yongHu) {
    this.rootView = rootView;
    this.butOk = butOk;
    this.butReturn = butReturn;
    this.text = text;
    this.YinSi = yinSi;
    this.YongHu = yongHu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root rather than the parent; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_privacy_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyShowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run YinSi, YongHu, but_ok, but_return, text, which differs from the field order. If
    // both but_ok and YinSi are absent, the message names YinSi.
    missingId: {
      id = R.id.YinSi;
      TextView yinSi = rootView.findViewById(R.id.YinSi);
      if (yinSi == null) {
        break missingId;
      }

      id = R.id.YongHu;
      TextView yongHu = rootView.findViewById(R.id.YongHu);
      if (yongHu == null) {
        break missingId;
      }

      id = R.id.but_ok;
      TextView butOk = rootView.findViewById(R.id.but_ok);
      if (butOk == null) {
        break missingId;
      }

      id = R.id.but_return;
      TextView butReturn = rootView.findViewById(R.id.but_return);
      if (butReturn == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      // Arguments are matched by name, not by lookup order, so yinSi and yongHu go in the last two
      // positions.
      return new DialogPrivacyShowBinding((LinearLayout) rootView, butOk, butReturn, text, yinSi,
          yongHu);
    }
    // Yields the full resource name, such as com.calmetec.app:id/but_return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
