/*
 * Binds the fragment_home_sec layout, whose root is a SwipeRefreshLayout, to typed fields for five
 * HomeTitleView headers, a LinearLayout bar and a HomeScrollView. The inflate methods build the
 * tree and pass it to bind, which checks the seven children in declaration order and throws a
 * NullPointerException naming the first missing ID. The swipeRefreshLayout field is never looked
 * up by ID; it and the private root refer to the same object.
 */
package com.calmetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.calmetec.app.R;
import com.calmetec.app.activity.ui.HomeScrollView;
import com.calmetec.app.activity.ui.HomeTitleView;

public final class FragmentHomeSecBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final HomeTitleView auditHtv;

  @NonNull
  public final HomeTitleView buttonHtv;

  @NonNull
  public final HomeTitleView dataHtv;

  @NonNull
  public final HomeTitleView infoHtv;

  @NonNull
  public final LinearLayout navgationBar;

  @NonNull
  public final HomeScrollView scrollView;

  @NonNull
  public final HomeTitleView shortHtv;

  /**
   * Same object as rootView, so getRoot and this field can be used interchangeably.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Takes the root and swipeRefreshLayout as separate parameters even though bind passes the same
   * view for both.
   */
  private FragmentHomeSecBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull HomeTitleView auditHtv, @NonNull HomeTitleView buttonHtv,
      @NonNull HomeTitleView dataHtv, @NonNull HomeTitleView infoHtv,
      @NonNull LinearLayout navgationBar, @NonNull HomeScrollView scrollView,
      @NonNull HomeTitleView shortHtv, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.auditHtv = auditHtv;
    this.buttonHtv = buttonHtv;
    this.dataHtv = dataHtv;
    this.infoHtv = infoHtv;
    this.navgationBar = navgationBar;
    this.scrollView = scrollView;
    this.shortHtv = shortHtv;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root is returned, using the parent only for layout
    // params, then attaches by hand if asked.
    View root = inflater.inflate(R.layout.fragment_home_sec, parent, false);
    // Attaching with a null parent throws from addView, so a parent is required whenever the flag
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSecBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path below can name the ID that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest,
      // for example auditHtv before shortHtv.
      id = R.id.auditHtv;
      HomeTitleView auditHtv = rootView.findViewById(id);
      if (auditHtv == null) {
        break missingId;
      }

      id = R.id.buttonHtv;
      HomeTitleView buttonHtv = rootView.findViewById(id);
      if (buttonHtv == null) {
        break missingId;
      }

      id = R.id.dataHtv;
      HomeTitleView dataHtv = rootView.findViewById(id);
      if (dataHtv == null) {
        break missingId;
      }

      id = R.id.infoHtv;
      HomeTitleView infoHtv = rootView.findViewById(id);
      if (infoHtv == null) {
        break missingId;
      }

      id = R.id.navgationBar;
      LinearLayout navgationBar = rootView.findViewById(id);
      if (navgationBar == null) {
        break missingId;
      }

      // Typed as HomeScrollView, so a view of another class under this ID fails with
      // ClassCastException on assignment rather than with the missing-view error.
      id = R.id.scrollView;
      HomeScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shortHtv;
      HomeTitleView shortHtv = rootView.findViewById(id);
      if (shortHtv == null) {
        break missingId;
      }

      // The root itself is the swipe refresh layout
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // The first and last arguments are the same view; its cast already ran when
      // swipeRefreshLayout was assigned, so a root of another type fails there with
      // ClassCastException.
      return new FragmentHomeSecBinding((SwipeRefreshLayout) rootView, auditHtv, buttonHtv,
          dataHtv, infoHtv, navgationBar, scrollView, shortHtv, swipeRefreshLayout);
    }
    // Reached only via break, after id was left pointing at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
