/*
 * Inflates or binds the invoice detail row layout into one holder for its root LinearLayout and
 * four text views. Both inflate overloads end in bind. bind resolves each child by id, then either
 * passes all of them to the private constructor or throws naming the first missing id.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;

/**
 * Typed references to the 4 views of item_invoice_detail_row, one line item of the invoice detail.
 * The root must be a LinearLayout and all of them must exist under it, or bind throws.
 */
public final class ItemInvoiceDetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvSerial;

  private ItemInvoiceDetailRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvItemName, @NonNull TextView tvQty, @NonNull TextView tvSerial) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvItemName = tvItemName;
    this.tvQty = tvQty;
    this.tvSerial = tvSerial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvoiceDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. Adding the root to it is a
   * separate step taken when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ItemInvoiceDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invoice_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves tvAmount, tvItemName, tvQty and tvSerial in order and stops at the first null. With
   * tvQty missing, tvSerial is never searched and the error names tvQty.
   */
  @NonNull
  public static ItemInvoiceDetailRowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvSerial;
      TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvSerial == null) {
        break missingId;
      }

      // Casting the root is the only type check on it, so a root other than a LinearLayout throws
      // ClassCastException.
      return new ItemInvoiceDetailRowBinding((LinearLayout) rootView, tvAmount, tvItemName, tvQty,
          tvSerial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
