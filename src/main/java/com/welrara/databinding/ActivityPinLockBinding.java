/*
 * Collects the thirteen required views of the PIN lock layout under its ScrollView root: three
 * MaterialButtons, four EditTexts, one LinearLayout and five TextViews. inflate builds the tree
 * from the activity_pin_lock layout and defers to bind. bind resolves each ID in turn and builds
 * the binding only if none is missing. Callers reach the widgets through the public final fields
 * and the root through getRoot.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityPinLockBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a ScrollView rather than a
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSecondary;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final EditText etConfirmPin;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final EditText etSecurityA1;

  @NonNull
  public final EditText etSecurityA2;

  @NonNull
  public final LinearLayout layoutSecurity;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSecurityQ1;

  @NonNull
  public final TextView tvSecurityQ2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityPinLockBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSecondary, @NonNull MaterialButton btnSkip,
      @NonNull MaterialButton btnSubmit, @NonNull EditText etConfirmPin, @NonNull EditText etPin,
      @NonNull EditText etSecurityA1, @NonNull EditText etSecurityA2,
      @NonNull LinearLayout layoutSecurity, @NonNull TextView tvError, @NonNull TextView tvMessage,
      @NonNull TextView tvSecurityQ1, @NonNull TextView tvSecurityQ2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSecondary = btnSecondary;
    this.btnSkip = btnSkip;
    this.btnSubmit = btnSubmit;
    this.etConfirmPin = etConfirmPin;
    this.etPin = etPin;
    this.etSecurityA1 = etSecurityA1;
    this.etSecurityA2 = etSecurityA2;
    this.layoutSecurity = layoutSecurity;
    this.tvError = tvError;
    this.tvMessage = tvMessage;
    this.tvSecurityQ1 = tvSecurityQ1;
    this.tvSecurityQ2 = tvSecurityQ2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout parameters and false for attaching. This keeps
   * the returned view the layout root, which bind needs. attachToParent true then adds it manually
   * and needs a non-null parent.
   */
  @NonNull
  public static ActivityPinLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pin_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The thirteen lookups run in the order the fields are declared, and the first null stops the
   * chain. If etPin and tvTitle were both absent, the break happens with id set to R.id.etPin. The
   * message then names that view alone, and tvTitle is never searched for.
   */
  @NonNull
  public static ActivityPinLockBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnSecondary;
      MaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etConfirmPin;
      EditText etConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPin == null) {
        break missingId;
      }

      id = R.id.etPin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.etSecurityA1;
      EditText etSecurityA1 = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityA1 == null) {
        break missingId;
      }

      id = R.id.etSecurityA2;
      EditText etSecurityA2 = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityA2 == null) {
        break missingId;
      }

      id = R.id.layoutSecurity;
      LinearLayout layoutSecurity = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurity == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSecurityQ1;
      TextView tvSecurityQ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityQ1 == null) {
        break missingId;
      }

      id = R.id.tvSecurityQ2;
      TextView tvSecurityQ2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityQ2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // tvTitle is checked last, so the error names it only when all twelve earlier views were
      // found.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all lookups pass. A root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new ActivityPinLockBinding((ScrollView) rootView, btnSecondary, btnSkip, btnSubmit,
          etConfirmPin, etPin, etSecurityA1, etSecurityA2, layoutSecurity, tvError, tvMessage,
          tvSecurityQ1, tvSecurityQ2, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
