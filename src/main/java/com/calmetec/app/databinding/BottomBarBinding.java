/*
 * Holds typed references to the views of the bottom_bar layout: a RelativeLayout root with three
 * tab containers, each paired with an icon and a label, plus a message-count text view. The
 * inflate overloads build the view tree and pass it to bind. bind looks up every required child by
 * ID, stops at the first one that is absent and throws with its name; when all are found it
 * returns an instance whose final fields keep pointing at those views.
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

public final class BottomBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idTab1;

  @NonNull
  public final LinearLayout idTab2;

  @NonNull
  public final LinearLayout idTab3;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab2;

  @NonNull
  public final ImageView ivTab3;

  /**
   * Not looked up by ID: bind casts the root itself, so this field and getRoot() return the same
   * RelativeLayout.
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

  private BottomBarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout idTab1,
      @NonNull LinearLayout idTab2, @NonNull LinearLayout idTab3, @NonNull ImageView ivTab1,
      @NonNull ImageView ivTab2, @NonNull ImageView ivTab3,
      @NonNull RelativeLayout lyMainTabBottom, @NonNull TextView tvMsgNum, @NonNull TextView tvTab1,
      @NonNull TextView tvTab2, @NonNull TextView tvTab3) {
    this.rootView = rootView;
    this.idTab1 = idTab1;
    this.idTab2 = idTab2;
    this.idTab3 = idTab3;
    this.ivTab1 = ivTab1;
    this.ivTab2 = ivTab2;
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
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // bind needs in order to cast it, while the parent is still used to build the root's layout
    // parameters. Attaching is then done by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. id is reassigned
    // before each lookup, so it always names the view being searched when the break happens.
    // Because lookups run in this fixed order, if both id_tab_2 and tv_tab_3 are absent, only
    // id_tab_2 is reported.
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

      id = R.id.iv_tab_1;
      ImageView ivTab1 = rootView.findViewById(R.id.iv_tab_1);
      if (ivTab1 == null) {
        break missingId;
      }

      id = R.id.iv_tab_2;
      ImageView ivTab2 = rootView.findViewById(R.id.iv_tab_2);
      if (ivTab2 == null) {
        break missingId;
      }

      id = R.id.iv_tab_3;
      ImageView ivTab3 = rootView.findViewById(R.id.iv_tab_3);
      if (ivTab3 == null) {
        break missingId;
      }

      // Assumes the bound view is a RelativeLayout; any other root type fails here with
      // ClassCastException instead of the missing-view message.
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

      return new BottomBarBinding((RelativeLayout) rootView, idTab1, idTab2, idTab3, ivTab1, ivTab2,
          ivTab3, lyMainTabBottom, tvMsgNum, tvTab1, tvTab2, tvTab3);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_msg_num produces a
    // message ending in com.calmetec.app:id/tv_msg_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
