/*
 * Binds the settings layout: a LinearLayout root and fifteen required views. These are an
 * ImageButton, seven MaterialButtons, two MaterialCardViews, a LinearLayout, a Spinner, a Switch
 * and two TextViews. Either inflate overload produces the tree from the activity_settings layout
 * and calls bind. bind searches for each ID in declaration order and either builds the holder with
 * every field set or throws a NullPointerException naming the first ID it could not find.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. layoutPinOptions is a different LinearLayout found
   * below it, not this one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnDriveBackup;

  @NonNull
  public final MaterialButton btnDriveRestore;

  @NonNull
  public final MaterialButton btnLocalBackup;

  @NonNull
  public final MaterialButton btnLocalRestore;

  @NonNull
  public final MaterialButton btnResetPin;

  @NonNull
  public final MaterialButton btnSecurityQuestions;

  @NonNull
  public final MaterialButton btnSignInGoogle;

  @NonNull
  public final MaterialCardView cardBusinessProfile;

  @NonNull
  public final MaterialCardView cardLogout;

  @NonNull
  public final LinearLayout layoutPinOptions;

  @NonNull
  public final Spinner spinnerInvoiceFormat;

  @NonNull
  public final Switch switchPinLock;

  @NonNull
  public final TextView tvBackupMessage;

  @NonNull
  public final TextView tvGoogleAccount;

  /**
   * Private and reached only through bind, so every field is non-null once an instance exists.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnDriveBackup, @NonNull MaterialButton btnDriveRestore,
      @NonNull MaterialButton btnLocalBackup, @NonNull MaterialButton btnLocalRestore,
      @NonNull MaterialButton btnResetPin, @NonNull MaterialButton btnSecurityQuestions,
      @NonNull MaterialButton btnSignInGoogle, @NonNull MaterialCardView cardBusinessProfile,
      @NonNull MaterialCardView cardLogout, @NonNull LinearLayout layoutPinOptions,
      @NonNull Spinner spinnerInvoiceFormat, @NonNull Switch switchPinLock,
      @NonNull TextView tvBackupMessage, @NonNull TextView tvGoogleAccount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDriveBackup = btnDriveBackup;
    this.btnDriveRestore = btnDriveRestore;
    this.btnLocalBackup = btnLocalBackup;
    this.btnLocalRestore = btnLocalRestore;
    this.btnResetPin = btnResetPin;
    this.btnSecurityQuestions = btnSecurityQuestions;
    this.btnSignInGoogle = btnSignInGoogle;
    this.cardBusinessProfile = cardBusinessProfile;
    this.cardLogout = cardLogout;
    this.layoutPinOptions = layoutPinOptions;
    this.spinnerInvoiceFormat = spinnerInvoiceFormat;
    this.switchPinLock = switchPinLock;
    this.tvBackupMessage = tvBackupMessage;
    this.tvGoogleAccount = tvGoogleAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and takes no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout parameters, with false, so the returned view
   * is the layout root that bind expects. Attaching is done by addView, which needs a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The fifteen lookups run in declaration order. If cardLogout alone is missing, the nine earlier
   * views are found and id is R.id.cardLogout when the break fires. layoutPinOptions through
   * tvGoogleAccount are then never looked up.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDriveBackup;
      MaterialButton btnDriveBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnDriveBackup == null) {
        break missingId;
      }

      id = R.id.btnDriveRestore;
      MaterialButton btnDriveRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnDriveRestore == null) {
        break missingId;
      }

      id = R.id.btnLocalBackup;
      MaterialButton btnLocalBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalBackup == null) {
        break missingId;
      }

      id = R.id.btnLocalRestore;
      MaterialButton btnLocalRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalRestore == null) {
        break missingId;
      }

      id = R.id.btnResetPin;
      MaterialButton btnResetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPin == null) {
        break missingId;
      }

      id = R.id.btnSecurityQuestions;
      MaterialButton btnSecurityQuestions = ViewBindings.findChildViewById(rootView, id);
      if (btnSecurityQuestions == null) {
        break missingId;
      }

      id = R.id.btnSignInGoogle;
      MaterialButton btnSignInGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInGoogle == null) {
        break missingId;
      }

      id = R.id.cardBusinessProfile;
      MaterialCardView cardBusinessProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardBusinessProfile == null) {
        break missingId;
      }

      id = R.id.cardLogout;
      MaterialCardView cardLogout = ViewBindings.findChildViewById(rootView, id);
      if (cardLogout == null) {
        break missingId;
      }

      id = R.id.layoutPinOptions;
      LinearLayout layoutPinOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinOptions == null) {
        break missingId;
      }

      id = R.id.spinnerInvoiceFormat;
      Spinner spinnerInvoiceFormat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInvoiceFormat == null) {
        break missingId;
      }

      id = R.id.switchPinLock;
      // The generic lookup result is cast to Switch when assigned. A view of an unrelated type
      // under this ID throws ClassCastException here instead of the missing-view error.
      Switch switchPinLock = ViewBindings.findChildViewById(rootView, id);
      if (switchPinLock == null) {
        break missingId;
      }

      id = R.id.tvBackupMessage;
      TextView tvBackupMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupMessage == null) {
        break missingId;
      }

      // tvGoogleAccount is the fifteenth and last lookup, so passing this check means every
      // required view exists.
      id = R.id.tvGoogleAccount;
      TextView tvGoogleAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleAccount == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all fifteen lookups succeed. A root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new ActivitySettingsBinding((LinearLayout) rootView, btnBack, btnDriveBackup,
          btnDriveRestore, btnLocalBackup, btnLocalRestore, btnResetPin, btnSecurityQuestions,
          btnSignInGoogle, cardBusinessProfile, cardLogout, layoutPinOptions, spinnerInvoiceFormat,
          switchPinLock, tvBackupMessage, tvGoogleAccount);
    }
    // Reached only through a break. getResourceName converts the ID left in id into its full
    // resource name, so the message names the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
