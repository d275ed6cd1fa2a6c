/*
 * Binds the fragment_mine layout, rooted in a ConstraintLayout, to twelve typed fields: six
 * TextViews, one ImageView and five LinearLayouts. The inflate methods build the tree and pass it
 * to bind, which can also wrap a tree inflated elsewhere. bind resolves each ID in field order and
 * throws a NullPointerException naming the first one it cannot find, so a constructed instance
 * never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView department;

  @NonNull
  public final TextView idCard;

  @NonNull
  public final ImageView ivHeadView;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llPrivate;

  @NonNull
  public final LinearLayout llRole;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * Bound as a LinearLayout, so a view of another type under this ID fails with ClassCastException
   * in bind.
   */
  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances only come from bind once all twelve lookups have succeeded.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView department,
      @NonNull TextView idCard, @NonNull ImageView ivHeadView, @NonNull LinearLayout llAgreement,
      @NonNull LinearLayout llPrivate, @NonNull LinearLayout llRole,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout nameContainer, @NonNull TextView phone,
      @NonNull TextView tvOrgName, @NonNull TextView tvTeamName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.department = department;
    this.idCard = idCard;
    this.ivHeadView = ivHeadView;
    this.llAgreement = llAgreement;
    this.llPrivate = llPrivate;
    this.llRole = llRole;
    this.llSetting = llSetting;
    this.nameContainer = nameContainer;
    this.phone = phone;
    this.tvOrgName = tvOrgName;
    this.tvTeamName = tvTeamName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the layout root is returned; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attaching requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    // A missing view breaks out of this block; the return inside runs only when every lookup
    // succeeded.
    missingId: {
      id = R.id.department;
      // findViewById searches rootView and its descendants and yields null when the ID is absent.
      TextView department = rootView.findViewById(id);
      if (department == null) {
        break missingId;
      }

      id = R.id.id_card;
      TextView idCard = rootView.findViewById(id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.iv_head_view;
      ImageView ivHeadView = rootView.findViewById(id);
      if (ivHeadView == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = rootView.findViewById(id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_private;
      LinearLayout llPrivate = rootView.findViewById(id);
      if (llPrivate == null) {
        break missingId;
      }

      id = R.id.ll_role;
      LinearLayout llRole = rootView.findViewById(id);
      if (llRole == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      // Example: if both nameContainer and tv_user_name were missing, the block breaks here first
      // and the error names nameContainer, since lookups follow field order.
      id = R.id.nameContainer;
      LinearLayout nameContainer = rootView.findViewById(id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.tv_org_name;
      TextView tvOrgName = rootView.findViewById(id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = rootView.findViewById(id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, department, idCard, ivHeadView,
          llAgreement, llPrivate, llRole, llSetting, nameContainer, phone, tvOrgName, tvTeamName,
          tvUserName);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the ID
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
