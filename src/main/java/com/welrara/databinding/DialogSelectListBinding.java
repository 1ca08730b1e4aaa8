/*
 * Binds a Button, a search EditText and a RecyclerView from the dialog_select_list layout, with a
 * LinearLayout root. inflate builds the view tree and passes its root to bind. bind resolves the
 * three IDs in order and constructs the binding only if all of them exist; otherwise it throws
 * with the first missing ID's resource name.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;

public final class DialogSelectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the base Button type, so the lookup in bind accepts any Button subclass with this
   * ID.
   */
  @NonNull
  public final Button btnAddNew;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvList;

  private DialogSelectListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddNew,
      @NonNull EditText etSearch, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnAddNew = btnAddNew;
    this.etSearch = etSearch;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks. The addView call below performs the
    // attach and throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddNew;
      Button btnAddNew = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNew == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root cast throws ClassCastException when
      // bind is given a view that is not a LinearLayout.
      return new DialogSelectListBinding((LinearLayout) rootView, btnAddNew, etSearch, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
