/*
 * Binds the six text inputs of the dialog_custom_item layout (etGst, etHsn, etName, etPrice,
 * etQuantity, etUnit) to final fields under a LinearLayout root. inflate builds the tree and
 * passes its root to bind. bind checks the six IDs in field order and either calls the private
 * constructor with all of them or throws an exception naming the first one missing.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogCustomItemBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout, which matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etGst;

  @NonNull
  public final TextInputEditText etHsn;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etQuantity;

  @NonNull
  public final TextInputEditText etUnit;

  private DialogCustomItemBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etGst,
      @NonNull TextInputEditText etHsn, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPrice, @NonNull TextInputEditText etQuantity,
      @NonNull TextInputEditText etUnit) {
    this.rootView = rootView;
    this.etGst = etGst;
    this.etHsn = etHsn;
    this.etName = etName;
    this.etPrice = etPrice;
    this.etQuantity = etQuantity;
    this.etUnit = etUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root and not parent. A
    // requested attach happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before testing for null, so a break leaves id naming the
    // absent view. For example, id is R.id.etPrice when the first three views are found and
    // etPrice is not.
    missingId: {
      id = R.id.etGst;
      TextInputEditText etGst = ViewBindings.findChildViewById(rootView, id);
      if (etGst == null) {
        break missingId;
      }

      id = R.id.etHsn;
      TextInputEditText etHsn = ViewBindings.findChildViewById(rootView, id);
      if (etHsn == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      TextInputEditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.etUnit;
      TextInputEditText etUnit = ViewBindings.findChildViewById(rootView, id);
      if (etUnit == null) {
        break missingId;
      }

      // Reached only when all six views are found. A root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new DialogCustomItemBinding((LinearLayout) rootView, etGst, etHsn, etName, etPrice,
          etQuantity, etUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
