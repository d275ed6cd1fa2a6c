/*
 * Binds the activity_login layout to a holder exposing eighteen required child views: five
 * RelativeLayouts, two FrameLayouts, four ClearableEditText inputs, one Button, one CheckBox and
 * five TextViews. inflate builds the tree and passes its root to bind, which looks each child up
 * by id in field order and returns a holder only when all are present. The first absent view stops
 * the search, and its resource name goes into a NullPointerException, so a layout edit that drops
 * or renames any of these ids fails at bind time rather than later when a field is used.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;
import com.zz.app.arvinlib.view.ClearableEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout accountContainer;

  @NonNull
  public final RelativeLayout accountInputContainer;

  @NonNull
  public final Button btnLogin;

  /**
   * Despite its name this is a RelativeLayout container, not a TextView, so text cannot be set on
   * it directly.
   */
  @NonNull
  public final RelativeLayout displayText;

  @NonNull
  public final TextView errorMsg;

  /**
   * etAccount and etAccountAccount are separate views with separate ids, et_account and
   * et_account_account. Code that reads one does not see text typed into the other.
   */
  @NonNull
  public final ClearableEditText etAccount;

  @NonNull
  public final ClearableEditText etAccountAccount;

  @NonNull
  public final ClearableEditText etMessageAuth;

  @NonNull
  public final ClearableEditText etPassword;

  @NonNull
  public final TextView hello;

  @NonNull
  public final TextView loginByAccount;

  @NonNull
  public final TextView loginByPhone;

  @NonNull
  public final FrameLayout passwordInputContainer;

  @NonNull
  public final RelativeLayout phoneContainer;

  @NonNull
  public final RelativeLayout phoneInputContainer;

  /**
   * Typed as CheckBox, so its checked state is read through the standard CompoundButton methods.
   */
  @NonNull
  public final CheckBox protocolCb;

  @NonNull
  public final TextView tvVerifycode;

  @NonNull
  public final FrameLayout verifyInputContainer;

  /**
   * Private, so instances come only from bind, which passes only views it found. That is why the
   * constructor stores them without checks.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout accountContainer,
      @NonNull RelativeLayout accountInputContainer, @NonNull Button btnLogin,
      @NonNull RelativeLayout displayText, @NonNull TextView errorMsg,
      @NonNull ClearableEditText etAccount, @NonNull ClearableEditText etAccountAccount,
      @NonNull ClearableEditText etMessageAuth, @NonNull ClearableEditText etPassword,
      @NonNull TextView hello, @NonNull TextView loginByAccount, @NonNull TextView loginByPhone,
      @NonNull FrameLayout passwordInputContainer, @NonNull RelativeLayout phoneContainer,
      @NonNull RelativeLayout phoneInputContainer, @NonNull CheckBox protocolCb,
      @NonNull TextView tvVerifycode, @NonNull FrameLayout verifyInputContainer) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.accountInputContainer = accountInputContainer;
    this.btnLogin = btnLogin;
    this.displayText = displayText;
    this.errorMsg = errorMsg;
    this.etAccount = etAccount;
    this.etAccountAccount = etAccountAccount;
    this.etMessageAuth = etMessageAuth;
    this.etPassword = etPassword;
    this.hello = hello;
    this.loginByAccount = loginByAccount;
    this.loginByPhone = loginByPhone;
    this.passwordInputContainer = passwordInputContainer;
    this.phoneContainer = phoneContainer;
    this.phoneInputContainer = phoneInputContainer;
    this.protocolCb = protocolCb;
    this.tvVerifycode = tvVerifycode;
    this.verifyInputContainer = verifyInputContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout parameters and stays detached until
   * a caller adds it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given so that inflate returns the layout root that
    // bind searches. The parent is still used for layout parameters and, if requested, receives
    // the root through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id equal to the missing one. For
    // example, if et_password is absent, the eight views before it were found and the message
    // names et_password.
    missingId: {
      id = R.id.accountContainer;
      RelativeLayout accountContainer = rootView.findViewById(id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.accountInputContainer;
      RelativeLayout accountInputContainer = rootView.findViewById(id);
      if (accountInputContainer == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.display_text;
      RelativeLayout displayText = rootView.findViewById(id);
      if (displayText == null) {
        break missingId;
      }

      id = R.id.errorMsg;
      TextView errorMsg = rootView.findViewById(id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.et_account;
      ClearableEditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_account_account;
      ClearableEditText etAccountAccount = rootView.findViewById(id);
      if (etAccountAccount == null) {
        break missingId;
      }

      id = R.id.et_message_auth;
      ClearableEditText etMessageAuth = rootView.findViewById(id);
      if (etMessageAuth == null) {
        break missingId;
      }

      id = R.id.et_password;
      ClearableEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.hello;
      TextView hello = rootView.findViewById(id);
      if (hello == null) {
        break missingId;
      }

      id = R.id.loginByAccount;
      TextView loginByAccount = rootView.findViewById(id);
      if (loginByAccount == null) {
        break missingId;
      }

      id = R.id.loginByPhone;
      TextView loginByPhone = rootView.findViewById(id);
      if (loginByPhone == null) {
        break missingId;
      }

      id = R.id.passwordInputContainer;
      FrameLayout passwordInputContainer = rootView.findViewById(id);
      if (passwordInputContainer == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      RelativeLayout phoneContainer = rootView.findViewById(id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phoneInputContainer;
      RelativeLayout phoneInputContainer = rootView.findViewById(id);
      if (phoneInputContainer == null) {
        break missingId;
      }

      id = R.id.protocol_cb;
      CheckBox protocolCb = rootView.findViewById(id);
      if (protocolCb == null) {
        break missingId;
      }

      id = R.id.tv_verifycode;
      TextView tvVerifycode = rootView.findViewById(id);
      if (tvVerifycode == null) {
        break missingId;
      }

      id = R.id.verifyInputContainer;
      FrameLayout verifyInputContainer = rootView.findViewById(id);
      if (verifyInputContainer == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type, so swapping two would still compile but wire fields to the wrong views. The cast
      // requires a ConstraintLayout root.
      return new ActivityLoginBinding((ConstraintLayout) rootView, accountContainer,
          accountInputContainer, btnLogin, displayText, errorMsg, etAccount, etAccountAccount,
          etMessageAuth, etPassword, hello, loginByAccount, loginByPhone, passwordInputContainer,
          phoneContainer, phoneInputContainer, protocolCb, tvVerifycode, verifyInputContainer);
    }
    // Converts the numeric id into its full resource name so the exception identifies the layout
    // id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
