/*
 * Binds the main layout, whose root doubles as the page container, together with its toolbar and
 * version text. inflate passes the new view to bind, which checks the two child ids in order and
 * throws, naming the first id that is missing.
 */
package com.zalroria.examplefordev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroria.examplefordev.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pageRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView versionText;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pageRoot,
      @NonNull Toolbar toolbar, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.pageRoot = pageRoot;
    this.toolbar = toolbar;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is page_root, so it is cast rather than looked up. pageRoot and rootView
      // therefore refer to the same object, and a root that is not a LinearLayout fails here
      // before any id is checked.
      LinearLayout pageRoot = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Both lookups succeeded; two of the four constructor arguments are the same root view.
      return new ActivityMainBinding((LinearLayout) rootView, pageRoot, toolbar, versionText);
    }
    // id holds whichever of toolbar or version_text was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
