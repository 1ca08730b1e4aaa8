/*
 * Holds typed references to the invoice list layout's views: a back ImageButton, a search
 * EditText, a RecyclerView and a filter Spinner, all under a LinearLayout root. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * ID and builds the instance only when all four are found. Otherwise it throws a
 * NullPointerException naming the missing view's resource.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;

public final class ActivityInvoiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvInvoices;

  @NonNull
  public final Spinner spinnerFilter;

  private ActivityInvoiceListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull EditText etSearch,
      @NonNull RecyclerView rvInvoices, @NonNull Spinner spinnerFilter) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etSearch = etSearch;
    this.rvInvoices = rvInvoices;
    this.spinnerFilter = spinnerFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout parameters from it. Attaching
   * happens afterwards through addView, so the view handed to bind is the inflated root and not
   * the parent. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invoice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: btnBack, etSearch, rvInvoices, spinnerFilter. If etSearch and
   * spinnerFilter are both absent, id still holds R.id.etSearch at the break, so only that view is
   * named.
   */
  @NonNull
  public static ActivityInvoiceListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvInvoices;
      RecyclerView rvInvoices = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoices == null) {
        break missingId;
      }

      id = R.id.spinnerFilter;
      Spinner spinnerFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFilter == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, and it runs only after every
      // lookup has succeeded.
      return new ActivityInvoiceListBinding((LinearLayout) rootView, btnBack, etSearch, rvInvoices,
          spinnerFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
