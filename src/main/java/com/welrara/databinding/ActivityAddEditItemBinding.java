/*
 * Wraps an inflated activity_add_edit_item layout. The inflate overloads build the view tree and
 * pass its root to bind, which resolves each id in declaration order and stops at the first absent
 * view. Only a complete set of lookups reaches the private constructor, so the public fields are
 * final and never null after construction; the class keeps no other state.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed references to the 12 views of activity_add_edit_item, the add/edit item screen.
 * The root must be a LinearLayout and all of them must exist under it, or bind throws.
 */
public final class ActivityAddEditItemBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot, as the same LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etGstRate;

  @NonNull
  public final TextInputEditText etHsnCode;

  /**
   * etLowStockAlert is only looked up here; this class neither reads nor checks its text.
   */
  @NonNull
  public final TextInputEditText etLowStockAlert;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etPurchasePrice;

  @NonNull
  public final TextInputEditText etStockQty;

  @NonNull
  public final TextInputEditText etUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after all twelve lookups returned non-null views.
   */
  private ActivityAddEditItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etDescription,
      @NonNull TextInputEditText etGstRate, @NonNull TextInputEditText etHsnCode,
      @NonNull TextInputEditText etLowStockAlert, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPrice, @NonNull TextInputEditText etPurchasePrice,
      @NonNull TextInputEditText etStockQty, @NonNull TextInputEditText etUnit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.etDescription = etDescription;
    this.etGstRate = etGstRate;
    this.etHsnCode = etHsnCode;
    this.etLowStockAlert = etLowStockAlert;
    this.etName = etName;
    this.etPrice = etPrice;
    this.etPurchasePrice = etPurchasePrice;
    this.etStockQty = etStockQty;
    this.etUnit = etUnit;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns LinearLayout instead of ViewBinding's View, so callers can use the root directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root is left detached for the caller to place.
   */
  @NonNull
  public static ActivityAddEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; with true, inflate would return
    // the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_add_edit_item, parent, false);
    // addView here needs a non-null parent; a true flag with null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error code below it.
    missingId: {
      // Each id is stored before its lookup, so the error names the view that failed; the twelve
      // checks run top to bottom and stop at the first miss.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      // These fields are typed as TextInputEditText, so a view of a different class under one of
      // these ids fails with ClassCastException, not with the missing-view message.
      id = R.id.etGstRate;
      TextInputEditText etGstRate = ViewBindings.findChildViewById(rootView, id);
      if (etGstRate == null) {
        break missingId;
      }

      id = R.id.etHsnCode;
      TextInputEditText etHsnCode = ViewBindings.findChildViewById(rootView, id);
      if (etHsnCode == null) {
        break missingId;
      }

      id = R.id.etLowStockAlert;
      TextInputEditText etLowStockAlert = ViewBindings.findChildViewById(rootView, id);
      if (etLowStockAlert == null) {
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

      id = R.id.etPurchasePrice;
      TextInputEditText etPurchasePrice = ViewBindings.findChildViewById(rootView, id);
      if (etPurchasePrice == null) {
        break missingId;
      }

      id = R.id.etStockQty;
      TextInputEditText etStockQty = ViewBindings.findChildViewById(rootView, id);
      if (etStockQty == null) {
        break missingId;
      }

      id = R.id.etUnit;
      TextInputEditText etUnit = ViewBindings.findChildViewById(rootView, id);
      if (etUnit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when no break ran, that is, after all twelve views resolved.
      return new ActivityAddEditItemBinding((LinearLayout) rootView, btnBack, btnSave,
          etDescription, etGstRate, etHsnCode, etLowStockAlert, etName, etPrice, etPurchasePrice,
          etStockQty, etUnit, tvTitle);
    }
    // Turns the last stored id into a readable resource name, for example one ending in id/etUnit,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
