/*
 * Binds the information layout's toolbar and five text views to typed fields. inflate builds the
 * view tree and calls bind. bind resolves each id in turn, returns a fully populated binding, or
 * throws NullPointerException carrying the name of the first missing id. The fields are final, so
 * a binding keeps the same views for its whole life.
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

public final class ActivityInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView informationBuildDate;

  @NonNull
  public final TextView informationDeveloper;

  /**
   * Typed as the appcompat Toolbar, so the layout's view with this id must be that class or a
   * subclass for the binding to hold it.
   */
  @NonNull
  public final Toolbar informationToolbar;

  @NonNull
  public final TextView informationUpdate;

  @NonNull
  public final TextView informationVersion;

  @NonNull
  public final TextView informationWebsite;

  /**
   * Only bind calls this, after each view has been found, so no field here is ever null.
   */
  private ActivityInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView informationBuildDate, @NonNull TextView informationDeveloper,
      @NonNull Toolbar informationToolbar, @NonNull TextView informationUpdate,
      @NonNull TextView informationVersion, @NonNull TextView informationWebsite) {
    this.rootView = rootView;
    this.informationBuildDate = informationBuildDate;
    this.informationDeveloper = informationDeveloper;
    this.informationToolbar = informationToolbar;
    this.informationUpdate = informationUpdate;
    this.informationVersion = informationVersion;
    this.informationWebsite = informationWebsite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false here; attaching, if asked for, is done with addView on the next
    // lines, and a null parent then fails with NullPointerException.
    View root = inflater.inflate(R.layout.activity_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, and the first failure breaks out with id left on that view.
    // If information_toolbar is missing, the two text views before it have been found, the three
    // after it are skipped, and the message names information_toolbar.
    missingId: {
      id = R.id.information_build_date;
      TextView informationBuildDate = ViewBindings.findChildViewById(rootView, id);
      if (informationBuildDate == null) {
        break missingId;
      }

      id = R.id.information_developer;
      TextView informationDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (informationDeveloper == null) {
        break missingId;
      }

      id = R.id.information_toolbar;
      Toolbar informationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (informationToolbar == null) {
        break missingId;
      }

      id = R.id.information_update;
      TextView informationUpdate = ViewBindings.findChildViewById(rootView, id);
      if (informationUpdate == null) {
        break missingId;
      }

      id = R.id.information_version;
      TextView informationVersion = ViewBindings.findChildViewById(rootView, id);
      if (informationVersion == null) {
        break missingId;
      }

      id = R.id.information_website;
      TextView informationWebsite = ViewBindings.findChildViewById(rootView, id);
      if (informationWebsite == null) {
        break missingId;
      }

      // All six children were found; the root is cast to LinearLayout, and any other root type
      // throws ClassCastException here.
      return new ActivityInformationBinding((LinearLayout) rootView, informationBuildDate,
          informationDeveloper, informationToolbar, informationUpdate, informationVersion,
          informationWebsite);
    }
    // Only reached through a break, so id is the view that failed its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
