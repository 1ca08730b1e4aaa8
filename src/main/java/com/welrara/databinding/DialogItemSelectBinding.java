/*
 * Binds a ChipGroup, an EditText and a RecyclerView from the dialog_item_select layout under a
 * LinearLayout root. inflate creates the tree and delegates to bind. bind looks up the three IDs
 * in turn and either builds the binding or throws a NullPointerException naming the first ID not
 * found.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.chip.ChipGroup;

public final class DialogItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipCategories;

  /**
   * Typed as the base EditText, so bind accepts any EditText subclass with this ID.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvItems;

  private DialogItemSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup chipCategories, @NonNull EditText etSearch,
      @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.chipCategories = chipCategories;
    this.etSearch = etSearch;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root comes back. Attaching, when requested, is
    // done by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new DialogItemSelectBinding((LinearLayout) rootView, chipCategories, etSearch,
          rvItems);
    }
    // id still holds the last ID tried, the one whose lookup returned null. For instance, a
    // missing RecyclerView reports the name of R.id.rvItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
