/*
 * Holds typed references to the four required children of the activity_client_list layout: two
 * image buttons, a search field and a RecyclerView. inflate builds the tree and hands it to bind.
 * bind finds each child by id and either returns a complete binding or throws, naming the first
 * missing id.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;

public final class ActivityClientListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddClient;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvClients;

  private ActivityClientListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAddClient, @NonNull ImageButton btnBack, @NonNull EditText etSearch,
      @NonNull RecyclerView rvClients) {
    this.rootView = rootView;
    this.btnAddClient = btnAddClient;
    this.btnBack = btnBack;
    this.etSearch = etSearch;
    this.rvClients = rvClients;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_client_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order is btnAddClient, btnBack, etSearch, then rvClients. If both etSearch and rvClients
    // are absent, the message names etSearch.
    missingId: {
      id = R.id.btnAddClient;
      ImageButton btnAddClient = ViewBindings.findChildViewById(rootView, id);
      if (btnAddClient == null) {
        break missingId;
      }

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

      id = R.id.rvClients;
      RecyclerView rvClients = ViewBindings.findChildViewById(rootView, id);
      if (rvClients == null) {
        break missingId;
      }

      // The RecyclerView is returned with no adapter or layout manager set by this class. The cast
      // requires the root to be a LinearLayout.
      return new ActivityClientListBinding((LinearLayout) rootView, btnAddClient, btnBack, etSearch,
          rvClients);
    }
    // The message carries the "package:id/name" form, for example "com.welrara:id/rvClients".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
