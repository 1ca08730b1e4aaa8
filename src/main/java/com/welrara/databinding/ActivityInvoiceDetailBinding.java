/*
 * Binds the invoice detail layout: a LinearLayout root plus eighteen required children, among them
 * a RecyclerView of items and text views for client, dates, status and totals. Several btn fields
 * are typed LinearLayout rather than as buttons, matching the views the layout holds at those IDs.
 * Inflation always ends in bind, which searches each ID in turn, aborts at the first missing one,
 * and otherwise passes all eighteen views to the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityInvoiceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed LinearLayout, so only View and LinearLayout methods are available on it, not button
   * ones. The same holds for the other LinearLayout btn fields.
   */
  @NonNull
  public final LinearLayout btnDownload;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final LinearLayout btnSendEmail;

  @NonNull
  public final LinearLayout btnSendWhatsApp;

  @NonNull
  public final LinearLayout btnShare;

  /**
   * Unlike the neighbouring btn fields, this one is a MaterialButton.
   */
  @NonNull
  public final MaterialButton btnUpdateStatus;

  @NonNull
  public final LinearLayout btnView;

  @NonNull
  public final RecyclerView rvDetailItems;

  @NonNull
  public final TextView tvClientAddress;

  @NonNull
  public final TextView tvClientNameDetail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetailGrandTotal;

  @NonNull
  public final TextView tvInvoiceNumber;

  @NonNull
  public final TextView tvInvoiceType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTotalTax;

  /**
   * Private constructor called once from bind after all eighteen lookups succeed, so every field
   * it sets is non-null.
   */
  private ActivityInvoiceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout btnDownload,
      @NonNull LinearLayout btnEdit, @NonNull LinearLayout btnSendEmail,
      @NonNull LinearLayout btnSendWhatsApp, @NonNull LinearLayout btnShare,
      @NonNull MaterialButton btnUpdateStatus, @NonNull LinearLayout btnView,
      @NonNull RecyclerView rvDetailItems, @NonNull TextView tvClientAddress,
      @NonNull TextView tvClientNameDetail, @NonNull TextView tvDate,
      @NonNull TextView tvDetailGrandTotal, @NonNull TextView tvInvoiceNumber,
      @NonNull TextView tvInvoiceType, @NonNull TextView tvStatus, @NonNull TextView tvSubtotal,
      @NonNull TextView tvTotalTax) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDownload = btnDownload;
    this.btnEdit = btnEdit;
    this.btnSendEmail = btnSendEmail;
    this.btnSendWhatsApp = btnSendWhatsApp;
    this.btnShare = btnShare;
    this.btnUpdateStatus = btnUpdateStatus;
    this.btnView = btnView;
    this.rvDetailItems = rvDetailItems;
    this.tvClientAddress = tvClientAddress;
    this.tvClientNameDetail = tvClientNameDetail;
    this.tvDate = tvDate;
    this.tvDetailGrandTotal = tvDetailGrandTotal;
    this.tvInvoiceNumber = tvInvoiceNumber;
    this.tvInvoiceType = tvInvoiceType;
    this.tvStatus = tvStatus;
    this.tvSubtotal = tvSubtotal;
    this.tvTotalTax = tvTotalTax;
  }

  /**
   * Returns the LinearLayout root that bind cast, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, with no layout params built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back. attachToParent set to true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_invoice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoiceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Block exits by break at the first missing view. For example, if btnBack through btnShare are
    // found but btnUpdateStatus is not, id holds R.id.btnUpdateStatus and the remaining eleven IDs
    // are never searched.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The found view is checked against the declared type on assignment. A view at this ID that
      // is not a LinearLayout throws ClassCastException, rather than taking the missing-view path.
      id = R.id.btnDownload;
      LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSendEmail;
      LinearLayout btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.btnSendWhatsApp;
      LinearLayout btnSendWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendWhatsApp == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnUpdateStatus;
      MaterialButton btnUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateStatus == null) {
        break missingId;
      }

      id = R.id.btnView;
      LinearLayout btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.rvDetailItems;
      RecyclerView rvDetailItems = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailItems == null) {
        break missingId;
      }

      id = R.id.tvClientAddress;
      TextView tvClientAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvClientAddress == null) {
        break missingId;
      }

      id = R.id.tvClientNameDetail;
      TextView tvClientNameDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvClientNameDetail == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDetailGrandTotal;
      TextView tvDetailGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailGrandTotal == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumber;
      TextView tvInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.tvInvoiceType;
      TextView tvInvoiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceType == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tvTotalTax;
      TextView tvTotalTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTax == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout. It runs
      // only after every child was found.
      return new ActivityInvoiceDetailBinding((LinearLayout) rootView, btnBack, btnDownload,
          btnEdit, btnSendEmail, btnSendWhatsApp, btnShare, btnUpdateStatus, btnView, rvDetailItems,
          tvClientAddress, tvClientNameDetail, tvDate, tvDetailGrandTotal, tvInvoiceNumber,
          tvInvoiceType, tvStatus, tvSubtotal, tvTotalTax);
    }
    // Reached only after a break. getResourceName turns the ID into its full resource name, and
    // the exception message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
