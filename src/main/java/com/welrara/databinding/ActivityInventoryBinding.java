/*
 * Holds the inventory screen's views: a LinearLayout root and seven required children, among them
 * a search field, a chip group and a RecyclerView. Callers create it through either inflate
 * overload or by calling bind on an existing root. bind finds each child under the root, and a
 * single missing child aborts construction with an exception naming it. Fields are final and set
 * once, so an instance always refers to the same views.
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
import com.google.android.material.chip.ChipGroup;

public final class ActivityInventoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddItem;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnPrintTags;

  @NonNull
  public final ChipGroup chipCategories;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvLowStockAlert;

  /**
   * Reached only from bind, after every view has been found non-null.
   */
  private ActivityInventoryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAddItem,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnPrintTags,
      @NonNull ChipGroup chipCategories, @NonNull EditText etSearch, @NonNull RecyclerView rvItems,
      @NonNull TextView tvLowStockAlert) {
    this.rootView = rootView;
    this.btnAddItem = btnAddItem;
    this.btnBack = btnBack;
    this.btnPrintTags = btnPrintTags;
    this.chipCategories = chipCategories;
    this.etSearch = etSearch;
    this.rvItems = rvItems;
    this.tvLowStockAlert = tvLowStockAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflater builds no layout params for the root from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so root is the layout root itself. attachToParent set to
    // true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still on that view. For
    // example, if chipCategories is missing, etSearch and the later views are never searched and
    // the message names chipCategories.
    missingId: {
      id = R.id.btnAddItem;
      ImageButton btnAddItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddItem == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPrintTags;
      ImageButton btnPrintTags = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTags == null) {
        break missingId;
      }

      id = R.id.chipCategories;
      ChipGroup chipCategories = ViewBindings.findChildViewById(rootView, id);
      if (chipCategories == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvLowStockAlert;
      TextView tvLowStockAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvLowStockAlert == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is another
      // type. This cast is reached only once all seven views exist.
      return new ActivityInventoryBinding((LinearLayout) rootView, btnAddItem, btnBack,
          btnPrintTags, chipCategories, etSearch, rvItems, tvLowStockAlert);
    }
    // Runs only after a break; the exception carries the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
