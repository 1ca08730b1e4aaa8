package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Typed references to the view of activity_barcode_scanner, the barcode scanner screen.
 * The root must be a FrameLayout and the view must exist under it, or bind throws.
 */
public final class ActivityBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  private ActivityBarcodeScannerBinding(@NonNull FrameLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.barcodeScanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      return new ActivityBarcodeScannerBinding((FrameLayout) rootView, barcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
