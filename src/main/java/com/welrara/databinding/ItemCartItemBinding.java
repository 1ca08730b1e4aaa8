/*
 * Binds one row of the item_cart_item layout: a MaterialCardView root holding four image buttons
 * and six text views. inflate creates the card and hands it to bind. bind resolves the ten IDs in
 * a fixed order, buttons first and then text views, and either returns a binding whose fields are
 * all non-null or throws a NullPointerException naming the first absent view. getRoot returns the
 * card itself, typed as MaterialCardView.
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

public final class ItemCartItemBinding implements ViewBinding {
  /**
   * The layout's top element must be a MaterialCardView, because bind casts the given root to that
   * type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDiscount;

  @NonNull
  public final ImageButton btnMinus;

  @NonNull
  public final ImageButton btnPlus;

  @NonNull
  public final ImageButton btnRemove;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvGst;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvItemTotal;

  @NonNull
  public final TextView tvQuantity;

  private ItemCartItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDiscount, @NonNull ImageButton btnMinus,
      @NonNull ImageButton btnPlus, @NonNull ImageButton btnRemove,
      @NonNull TextView tvDiscount, @NonNull TextView tvGst, @NonNull TextView tvItemName,
      @NonNull TextView tvItemPrice, @NonNull TextView tvItemTotal,
      @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.btnDiscount = btnDiscount;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.btnRemove = btnRemove;
    this.tvDiscount = tvDiscount;
    this.tvGst = tvGst;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvItemTotal = tvItemTotal;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A passed parent only shapes the root's layout params during inflation, since attachToRoot
    // stays false. The card is added to parent only by the addView call below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ten checks run in this order and stop at the first null. So if both btnPlus and tvGst
      // are missing, only btnPlus is reported.
      id = R.id.btnDiscount;
      // The generic lookup's result is cast to ImageButton at this assignment. A view with this ID
      // but of another class throws ClassCastException before the null check.
      ImageButton btnDiscount = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscount == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      ImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      ImageButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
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

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvItemTotal;
      TextView tvItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTotal == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      return new ItemCartItemBinding((MaterialCardView) rootView, btnDiscount, btnMinus, btnPlus,
          btnRemove, tvDiscount, tvGst, tvItemName, tvItemPrice, tvItemTotal, tvQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
