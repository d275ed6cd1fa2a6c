/*
 * Holds typed references to the views of the bottom_bar_sec layout: a RelativeLayout root with
 * five tab containers, icons for tabs 1 and 3 only, labels for tabs 1 to 3, and a message-count
 * text view. Callers either inflate the layout through the inflate overloads or pass an existing
 * tree to bind. bind checks each required ID in a fixed order and throws on the first absent one.
 * Otherwise it builds an instance whose fields are fixed for its lifetime.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class BottomBarSecBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idTab1;

  @NonNull
  public final LinearLayout idTab2;

  @NonNull
  public final LinearLayout idTab3;

  @NonNull
  public final LinearLayout idTab4;

  @NonNull
  public final LinearLayout idTab5;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab3;

  /**
   * Refers to the root view itself rather than to a looked-up child, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout lyMainTabBottom;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final TextView tvTab3;

  private BottomBarSecBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout idTab1,
      @NonNull LinearLayout idTab2, @NonNull LinearLayout idTab3, @NonNull LinearLayout idTab4,
      @NonNull LinearLayout idTab5, @NonNull ImageView ivTab1, @NonNull ImageView ivTab3,
      @NonNull RelativeLayout lyMainTabBottom, @NonNull TextView tvMsgNum,
      @NonNull TextView tvTab1, @NonNull TextView tvTab2, @NonNull TextView tvTab3) {
    this.rootView = rootView;
    this.idTab1 = idTab1;
    this.idTab2 = idTab2;
    this.idTab3 = idTab3;
    this.idTab4 = idTab4;
    this.idTab5 = idTab5;
    this.ivTab1 = ivTab1;
    this.ivTab3 = ivTab3;
    this.lyMainTabBottom = lyMainTabBottom;
    this.tvMsgNum = tvMsgNum;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarSecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBarSecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view equal to the layout's root; the parent only supplies
    // layout parameters. The manual addView afterwards needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_bar_sec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarSecBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block early, carrying the last assigned id to the throw below.
    // Only the views listed here are required: a layout lacking iv_tab_2 still binds, but one
    // lacking id_tab_5 fails, and with several absent the earliest in this order (the five
    // containers first) is the one reported.
    missingId: {
      id = R.id.id_tab_1;
      LinearLayout idTab1 = rootView.findViewById(R.id.id_tab_1);
      if (idTab1 == null) {
        break missingId;
      }

      id = R.id.id_tab_2;
      LinearLayout idTab2 = rootView.findViewById(R.id.id_tab_2);
      if (idTab2 == null) {
        break missingId;
      }

      id = R.id.id_tab_3;
      LinearLayout idTab3 = rootView.findViewById(R.id.id_tab_3);
      if (idTab3 == null) {
        break missingId;
      }

      id = R.id.id_tab_4;
      LinearLayout idTab4 = rootView.findViewById(R.id.id_tab_4);
      if (idTab4 == null) {
        break missingId;
      }

      id = R.id.id_tab_5;
      LinearLayout idTab5 = rootView.findViewById(R.id.id_tab_5);
      if (idTab5 == null) {
        break missingId;
      }

      id = R.id.iv_tab_1;
      ImageView ivTab1 = rootView.findViewById(R.id.iv_tab_1);
      if (ivTab1 == null) {
        break missingId;
      }

      id = R.id.iv_tab_3;
      ImageView ivTab3 = rootView.findViewById(R.id.iv_tab_3);
      if (ivTab3 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException before the
      // remaining lookups run.
      RelativeLayout lyMainTabBottom = (RelativeLayout) rootView;

      id = R.id.tv_msg_num;
      TextView tvMsgNum = rootView.findViewById(R.id.tv_msg_num);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_tab_1;
      TextView tvTab1 = rootView.findViewById(R.id.tv_tab_1);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tv_tab_2;
      TextView tvTab2 = rootView.findViewById(R.id.tv_tab_2);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.tv_tab_3;
      TextView tvTab3 = rootView.findViewById(R.id.tv_tab_3);
      if (tvTab3 == null) {
        break missingId;
      }

      return new BottomBarSecBinding((RelativeLayout) rootView, idTab1, idTab2, idTab3, idTab4,
          idTab5, ivTab1, ivTab3, lyMainTabBottom, tvMsgNum, tvTab1, tvTab2, tvTab3);
    }
    // Builds the message from the resource's full name, for example com.calmetec.app:id/id_tab_4
    // when the fourth container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
