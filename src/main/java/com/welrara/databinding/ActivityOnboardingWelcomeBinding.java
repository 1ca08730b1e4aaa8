/*
 * Binds the onboarding welcome layout, whose ScrollView root holds one required MaterialButton.
 * inflate creates the view tree and hands it to bind. bind either returns a binding holding both
 * views or throws a NullPointerException naming the button's resource.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityOnboardingWelcomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnGetStarted;

  private ActivityOnboardingWelcomeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnGetStarted) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with false, so the root takes its layout parameters without
   * the inflater returning the parent. addView then attaches it, so a true attachToParent needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnGetStarted;
      // A null result means no view under rootView has this ID, and the labeled break jumps
      // straight to the throw below, skipping the constructor call.
      MaterialButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      return new ActivityOnboardingWelcomeBinding((ScrollView) rootView, btnGetStarted);
    }
    // This point is reached only through the break, with id still holding the button's ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
