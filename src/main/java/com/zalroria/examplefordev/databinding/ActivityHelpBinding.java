/*
 * Wraps the help layout so its six buttons and toolbar can be reached as typed, non-null fields.
 * Both inflate overloads inflate the layout and pass the result to bind. bind looks up every
 * required child in a fixed order and either builds the instance or throws, naming the first id it
 * could not find.
 */
package com.zalroria.examplefordev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroria.examplefordev.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button helpEmail;

  @NonNull
  public final Button helpFacebookGroup;

  @NonNull
  public final Button helpFollowPage;

  @NonNull
  public final Button helpMessenger;

  @NonNull
  public final Button helpReddit;

  @NonNull
  public final Button helpTelegram;

  @NonNull
  public final Toolbar helpToolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull Button helpEmail,
      @NonNull Button helpFacebookGroup, @NonNull Button helpFollowPage,
      @NonNull Button helpMessenger, @NonNull Button helpReddit, @NonNull Button helpTelegram,
      @NonNull Toolbar helpToolbar) {
    this.rootView = rootView;
    this.helpEmail = helpEmail;
    this.helpFacebookGroup = helpFacebookGroup;
    this.helpFollowPage = helpFollowPage;
    this.helpMessenger = helpMessenger;
    this.helpReddit = helpReddit;
    this.helpTelegram = helpTelegram;
    this.helpToolbar = helpToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. The parent is
    // still passed so the root's layout params are built for it. When attachToParent is true, the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the id that was
    // not found. For example, if help_email is found but help_facebook_group is not, the message
    // names help_facebook_group and the later ids are never checked.
    missingId: {
      id = R.id.help_email;
      Button helpEmail = ViewBindings.findChildViewById(rootView, id);
      if (helpEmail == null) {
        break missingId;
      }

      id = R.id.help_facebook_group;
      Button helpFacebookGroup = ViewBindings.findChildViewById(rootView, id);
      if (helpFacebookGroup == null) {
        break missingId;
      }

      id = R.id.help_follow_page;
      Button helpFollowPage = ViewBindings.findChildViewById(rootView, id);
      if (helpFollowPage == null) {
        break missingId;
      }

      id = R.id.help_messenger;
      Button helpMessenger = ViewBindings.findChildViewById(rootView, id);
      if (helpMessenger == null) {
        break missingId;
      }

      id = R.id.help_reddit;
      Button helpReddit = ViewBindings.findChildViewById(rootView, id);
      if (helpReddit == null) {
        break missingId;
      }

      id = R.id.help_telegram;
      Button helpTelegram = ViewBindings.findChildViewById(rootView, id);
      if (helpTelegram == null) {
        break missingId;
      }

      id = R.id.help_toolbar;
      Toolbar helpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (helpToolbar == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new ActivityHelpBinding((LinearLayout) rootView, helpEmail, helpFacebookGroup,
          helpFollowPage, helpMessenger, helpReddit, helpTelegram, helpToolbar);
    }
    // Converts the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
