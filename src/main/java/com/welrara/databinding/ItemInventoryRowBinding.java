/*
 * Inflates or binds the inventory row layout into one holder for the root card and its seven
 * children, three image buttons and four text views. Both inflate overloads hand their new root to
 * bind. bind resolves every child by id, then either builds the holder through the private
 * constructor or throws with the name of the first id it failed to find. The fields are final, so
 * a holder keeps pointing at the views of the root it was bound to.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed references to the 7 views of item_inventory_row, one item of the inventory list.
 * The root must be a MaterialCardView and all of them must exist under it, or bind throws.
 */
public final class ItemInventoryRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnBarcode;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final TextView tvGst;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStock;

  private ItemInventoryRowBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnBarcode, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnEdit, @NonNull TextView tvGst, @NonNull TextView tvItemName,
      @NonNull TextView tvPrice, @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.btnBarcode = btnBarcode;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.tvGst = tvGst;
    this.tvItemName = tvItemName;
    this.tvPrice = tvPrice;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInventoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used during inflation only to give the root matching layout params. The root is
   * added to it afterwards, and only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static ItemInventoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inventory_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in field order, btnBarcode through tvStock, and stops at the first miss.
   * With tvGst absent, the throw names tvGst and the last three ids are never looked up.
   */
  @NonNull
  public static ItemInventoryRowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnBarcode;
      ImageButton btnBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcode == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvGst;
      TextView tvGst = ViewBindings.findChildViewById(rootView, id);
      if (tvGst == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point. The root itself is only cast, so a root of
      // another type fails with ClassCastException instead of the missing-view error.
      return new ItemInventoryRowBinding((MaterialCardView) rootView, btnBarcode, btnDelete,
          btnEdit, tvGst, tvItemName, tvPrice, tvStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
