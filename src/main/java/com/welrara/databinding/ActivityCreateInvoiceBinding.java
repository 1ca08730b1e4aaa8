/*
 * Gives typed access to the twenty-one required views of the activity_create_invoice layout:
 * buttons, cards, chips and their group, three EditText inputs, a nested layout, a RecyclerView
 * and text views. inflate creates the tree and passes it to bind, which checks each id in
 * declaration order and builds the binding only after every view is found, so no field is ever
 * null. The first absent id stops the search and is reported in a NullPointerException. Nothing
 * here reads or writes view state.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Each bind call returns a new binding. Two bindings made over the same tree hold the very same
 * view objects, so state set through one shows in the other.
 */
public final class ActivityCreateInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddItem;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnCustomItem;

  @NonNull
  public final MaterialButton btnDownloadPdf;

  @NonNull
  public final MaterialButton btnSaveInvoice;

  @NonNull
  public final MaterialButton btnScanBarcode;

  @NonNull
  public final MaterialCardView cardClientSelect;

  @NonNull
  public final MaterialCardView cardInvoiceDate;

  @NonNull
  public final Chip chipEstimate;

  /**
   * The group and the three chips are bound separately. bind only checks that each id exists
   * somewhere under the root, not that the chips sit inside this group.
   */
  @NonNull
  public final ChipGroup chipInvoiceType;

  @NonNull
  public final Chip chipProforma;

  @NonNull
  public final Chip chipTaxInvoice;

  /**
   * Declared as plain EditText; this class neither constrains nor parses their text.
   */
  @NonNull
  public final EditText etDiscountAmount;

  @NonNull
  public final EditText etDiscountPercent;

  @NonNull
  public final EditText etShipping;

  /**
   * A nested LinearLayout, distinct from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final RecyclerView rvCartItems;

  @NonNull
  public final TextView tvClientDetails;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvGrandTotal;

  @NonNull
  public final TextView tvInvoiceDate;

  /**
   * Arguments must follow the order of the call at the end of bind. Five are MaterialButton, three
   * are Chip, three are EditText and four are TextView, so swapping two of the same type compiles
   * and binds the wrong view to a field.
   */
  private ActivityCreateInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddItem, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnCustomItem, @NonNull MaterialButton btnDownloadPdf,
      @NonNull MaterialButton btnSaveInvoice, @NonNull MaterialButton btnScanBarcode,
      @NonNull MaterialCardView cardClientSelect, @NonNull MaterialCardView cardInvoiceDate,
      @NonNull Chip chipEstimate, @NonNull ChipGroup chipInvoiceType, @NonNull Chip chipProforma,
      @NonNull Chip chipTaxInvoice, @NonNull EditText etDiscountAmount,
      @NonNull EditText etDiscountPercent, @NonNull EditText etShipping,
      @NonNull LinearLayout layoutBottomBar, @NonNull RecyclerView rvCartItems,
      @NonNull TextView tvClientDetails, @NonNull TextView tvClientName,
      @NonNull TextView tvGrandTotal, @NonNull TextView tvInvoiceDate) {
    this.rootView = rootView;
    this.btnAddItem = btnAddItem;
    this.btnBack = btnBack;
    this.btnCustomItem = btnCustomItem;
    this.btnDownloadPdf = btnDownloadPdf;
    this.btnSaveInvoice = btnSaveInvoice;
    this.btnScanBarcode = btnScanBarcode;
    this.cardClientSelect = cardClientSelect;
    this.cardInvoiceDate = cardInvoiceDate;
    this.chipEstimate = chipEstimate;
    this.chipInvoiceType = chipInvoiceType;
    this.chipProforma = chipProforma;
    this.chipTaxInvoice = chipTaxInvoice;
    this.etDiscountAmount = etDiscountAmount;
    this.etDiscountPercent = etDiscountPercent;
    this.etShipping = etShipping;
    this.layoutBottomBar = layoutBottomBar;
    this.rvCartItems = rvCartItems;
    this.tvClientDetails = tvClientDetails;
    this.tvClientName = tvClientName;
    this.tvGrandTotal = tvGrandTotal;
    this.tvInvoiceDate = tvInvoiceDate;
  }

  /**
   * Returns the view given to bind, typed as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. The parent, when given, only shapes the root's layout
    // params, so root stays the inflated view.
    View root = inflater.inflate(R.layout.activity_create_invoice, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Runs after any attach, so a failed bind leaves the root already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateInvoiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow field order. With chipProforma and tvGrandTotal both absent, the break
    // happens at chipProforma, and tvGrandTotal is never searched.
    missingId: {
      id = R.id.btnAddItem;
      MaterialButton btnAddItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddItem == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCustomItem;
      MaterialButton btnCustomItem = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomItem == null) {
        break missingId;
      }

      id = R.id.btnDownloadPdf;
      MaterialButton btnDownloadPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadPdf == null) {
        break missingId;
      }

      id = R.id.btnSaveInvoice;
      MaterialButton btnSaveInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveInvoice == null) {
        break missingId;
      }

      id = R.id.btnScanBarcode;
      MaterialButton btnScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnScanBarcode == null) {
        break missingId;
      }

      id = R.id.cardClientSelect;
      MaterialCardView cardClientSelect = ViewBindings.findChildViewById(rootView, id);
      if (cardClientSelect == null) {
        break missingId;
      }

      id = R.id.cardInvoiceDate;
      MaterialCardView cardInvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (cardInvoiceDate == null) {
        break missingId;
      }

      id = R.id.chipEstimate;
      Chip chipEstimate = ViewBindings.findChildViewById(rootView, id);
      if (chipEstimate == null) {
        break missingId;
      }

      id = R.id.chipInvoiceType;
      // A view of another class under this id would throw ClassCastException at the assignment,
      // not break with the missing-view message.
      ChipGroup chipInvoiceType = ViewBindings.findChildViewById(rootView, id);
      if (chipInvoiceType == null) {
        break missingId;
      }

      id = R.id.chipProforma;
      Chip chipProforma = ViewBindings.findChildViewById(rootView, id);
      if (chipProforma == null) {
        break missingId;
      }

      id = R.id.chipTaxInvoice;
      Chip chipTaxInvoice = ViewBindings.findChildViewById(rootView, id);
      if (chipTaxInvoice == null) {
        break missingId;
      }

      id = R.id.etDiscountAmount;
      EditText etDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (etDiscountAmount == null) {
        break missingId;
      }

      id = R.id.etDiscountPercent;
      EditText etDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (etDiscountPercent == null) {
        break missingId;
      }

      id = R.id.etShipping;
      EditText etShipping = ViewBindings.findChildViewById(rootView, id);
      if (etShipping == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.rvCartItems;
      // No adapter or layout manager is attached here; the cart list stays empty until the holder
      // sets one.
      RecyclerView rvCartItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCartItems == null) {
        break missingId;
      }

      id = R.id.tvClientDetails;
      TextView tvClientDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvClientDetails == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tvGrandTotal;
      TextView tvGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotal == null) {
        break missingId;
      }

      id = R.id.tvInvoiceDate;
      TextView tvInvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceDate == null) {
        break missingId;
      }

      // Reached only when all 21 views are found. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityCreateInvoiceBinding((LinearLayout) rootView, btnAddItem, btnBack,
          btnCustomItem, btnDownloadPdf, btnSaveInvoice, btnScanBarcode, cardClientSelect,
          cardInvoiceDate, chipEstimate, chipInvoiceType, chipProforma, chipTaxInvoice,
          etDiscountAmount, etDiscountPercent, etShipping, layoutBottomBar, rvCartItems,
          tvClientDetails, tvClientName, tvGrandTotal, tvInvoiceDate);
    }
    // The resource name has the "package:type/entry" form, for example
    // "com.welrara:id/tvGrandTotal".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is returned, so a caller never receives a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
