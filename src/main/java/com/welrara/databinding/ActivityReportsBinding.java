/*
 * Binds the reports layout: a LinearLayout root plus sixteen required views. These are an
 * ImageButton, five MaterialButtons, a ScrollView, a ProgressBar, a Spinner and seven TextViews.
 * The two inflate methods and bind form one path: inflate creates the tree from the
 * activity_reports layout and bind resolves every ID. bind then constructs the holder with final
 * fields, or throws a NullPointerException naming the first view it could not find.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityReportsBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout, while contentScroll is a separate ScrollView found below it
   * by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnConsolidatedPdf;

  @NonNull
  public final MaterialButton btnExportCsv;

  @NonNull
  public final MaterialButton btnGenerateReport;

  @NonNull
  public final MaterialButton btnPnL;

  @NonNull
  public final MaterialButton btnRefresh;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spGroupBy;

  @NonNull
  public final TextView tvCollected;

  @NonNull
  public final TextView tvInvoiceCount;

  @NonNull
  public final TextView tvPending;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvRevenue;

  @NonNull
  public final TextView tvSnapshot;

  /**
   * Takes the views in the same order bind finds them. Only bind calls it, so each argument has
   * already passed a null check.
   */
  private ActivityReportsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnConsolidatedPdf, @NonNull MaterialButton btnExportCsv,
      @NonNull MaterialButton btnGenerateReport, @NonNull MaterialButton btnPnL,
      @NonNull MaterialButton btnRefresh, @NonNull ScrollView contentScroll,
      @NonNull ProgressBar progressBar, @NonNull Spinner spGroupBy, @NonNull TextView tvCollected,
      @NonNull TextView tvInvoiceCount, @NonNull TextView tvPending, @NonNull TextView tvPeriod,
      @NonNull TextView tvProfit, @NonNull TextView tvRevenue, @NonNull TextView tvSnapshot) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConsolidatedPdf = btnConsolidatedPdf;
    this.btnExportCsv = btnExportCsv;
    this.btnGenerateReport = btnGenerateReport;
    this.btnPnL = btnPnL;
    this.btnRefresh = btnRefresh;
    this.contentScroll = contentScroll;
    this.progressBar = progressBar;
    this.spGroupBy = spGroupBy;
    this.tvCollected = tvCollected;
    this.tvInvoiceCount = tvInvoiceCount;
    this.tvPending = tvPending;
    this.tvPeriod = tvPeriod;
    this.tvProfit = tvProfit;
    this.tvRevenue = tvRevenue;
    this.tvSnapshot = tvSnapshot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. The root gets no layout parameters from a container and is left
   * detached, for the caller to attach.
   */
  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with false gives the root its layout parameters while the inflater still
   * returns the root itself. addView attaches it afterwards, so a true attachToParent needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sixteen lookups run in declaration order, and the labeled block lets any null jump past the
   * constructor call. Example: if only btnPnL is absent, the four lookups before it succeed and id
   * is R.id.btnPnL at the break. The eleven lookups after it never run.
   */
  @NonNull
  public static ActivityReportsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConsolidatedPdf;
      MaterialButton btnConsolidatedPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnConsolidatedPdf == null) {
        break missingId;
      }

      id = R.id.btnExportCsv;
      MaterialButton btnExportCsv = ViewBindings.findChildViewById(rootView, id);
      if (btnExportCsv == null) {
        break missingId;
      }

      id = R.id.btnGenerateReport;
      MaterialButton btnGenerateReport = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerateReport == null) {
        break missingId;
      }

      id = R.id.btnPnL;
      MaterialButton btnPnL = ViewBindings.findChildViewById(rootView, id);
      if (btnPnL == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      MaterialButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spGroupBy;
      Spinner spGroupBy = ViewBindings.findChildViewById(rootView, id);
      if (spGroupBy == null) {
        break missingId;
      }

      id = R.id.tvCollected;
      TextView tvCollected = ViewBindings.findChildViewById(rootView, id);
      if (tvCollected == null) {
        break missingId;
      }

      id = R.id.tvInvoiceCount;
      TextView tvInvoiceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceCount == null) {
        break missingId;
      }

      id = R.id.tvPending;
      TextView tvPending = ViewBindings.findChildViewById(rootView, id);
      if (tvPending == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }

      id = R.id.tvRevenue;
      TextView tvRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvRevenue == null) {
        break missingId;
      }

      // tvSnapshot is the sixteenth and last lookup, so reaching the constructor means all sixteen
      // were found.
      id = R.id.tvSnapshot;
      TextView tvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (tvSnapshot == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. Because the cast follows the lookups, a
      // wrongly typed root fails here with ClassCastException, not with the missing-view message.
      return new ActivityReportsBinding((LinearLayout) rootView, btnBack, btnConsolidatedPdf,
          btnExportCsv, btnGenerateReport, btnPnL, btnRefresh, contentScroll, progressBar,
          spGroupBy, tvCollected, tvInvoiceCount, tvPending, tvPeriod, tvProfit, tvRevenue,
          tvSnapshot);
    }
    // The message is the prefix followed by the resource's full name, so a missing btnPnL shows
    // its entry name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
