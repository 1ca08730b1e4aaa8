/*
 * Inflates or binds the client card layout and returns one holder for the root card and its five
 * child views, so callers need no lookups of their own. Both inflate overloads end in bind. bind
 * finds each child by id, then either builds the holder through the private constructor or throws
 * with the name of the first id it could not find.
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
 * Typed references to the 5 views of item_client_card, one client of the client list.
 * The root must be a MaterialCardView and all of them must exist under it, or bind throws.
 */
public final class ItemClientCardBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, while the children are public final fields set once
   * in the constructor.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final TextView tvBusiness;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvPhone;

  private ItemClientCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnEdit, @NonNull TextView tvBusiness, @NonNull TextView tvClientName,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.tvBusiness = tvBusiness;
    this.tvClientName = tvClientName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClientCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params that fit it.
   * Attaching is a separate step taken only when attachToParent is true, and that case needs a
   * non-null parent.
   */
  @NonNull
  public static ItemClientCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_client_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in field order, btnDelete first and tvPhone last. If btnDelete is found
   * but btnEdit is not, id still holds R.id.btnEdit when the block is left, so the message names
   * btnEdit even when later views are missing too.
   */
  @NonNull
  public static ItemClientCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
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

      id = R.id.tvBusiness;
      TextView tvBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvBusiness == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The cast throws ClassCastException if
      // the root passed in is not a MaterialCardView.
      return new ItemClientCardBinding((MaterialCardView) rootView, btnDelete, btnEdit, tvBusiness,
          tvClientName, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
