/*
 * Inflates or binds the invoice card layout into one holder for the root card and its five text
 * views. Both inflate overloads finish in bind. bind finds each child by id under the given root,
 * then either calls the private constructor with all of them or throws naming the first id that
 * was not found.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed references to the 5 views of item_invoice_card, one invoice of the invoice lists.
 * The root must be a MaterialCardView and all of them must exist under it, or bind throws.
 */
public final class ItemInvoiceCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInvoiceNumber;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvType;

  private ItemInvoiceCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvDate, @NonNull TextView tvInvoiceNumber,
      @NonNull TextView tvPaymentStatus, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvInvoiceNumber = tvInvoiceNumber;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvoiceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens after inflation and only on request, so the inflater uses the parent just
   * for the root's layout params. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemInvoiceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invoice_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tvAmount, tvDate, tvInvoiceNumber, tvPaymentStatus and tvType in that order. A layout
   * missing only tvPaymentStatus makes it throw with that id after the first three succeed.
   */
  @NonNull
  public static ItemInvoiceCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumber;
      TextView tvInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast is the only check on the root's type, so a root that is not a MaterialCardView
      // throws ClassCastException here.
      return new ItemInvoiceCardBinding((MaterialCardView) rootView, tvAmount, tvDate,
          tvInvoiceNumber, tvPaymentStatus, tvType);
    }
    // Reached only through a break, so id holds the first missing view's id, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
