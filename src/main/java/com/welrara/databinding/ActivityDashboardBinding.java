/*
 * Wraps the dashboard layout's view tree in one object whose public final fields hold each
 * required child view, so callers do not look views up again. Both inflate overloads end in bind,
 * which looks up every child by ID in a fixed order. It stops at the first one not found and
 * throws with that view's resource name. Otherwise it passes all views to the private constructor.
 * The root must be a DrawerLayout, and it is exposed twice: through getRoot and through the
 * drawerLayout field.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Root of the inflated tree that getRoot returns. It is the same object as drawerLayout, because
   * bind casts the same rootView for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton btnExit;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final MaterialCardView cardClients;

  @NonNull
  public final MaterialCardView cardCreateInvoice;

  @NonNull
  public final MaterialCardView cardInventory;

  @NonNull
  public final LinearLayout dashboardBottomNav;

  @NonNull
  public final LinearLayout dashboardContent;

  @NonNull
  public final LinearLayout dashboardHeader;

  /**
   * Not looked up by ID: bind assigns the cast root view here, so changing the root type in the
   * layout changes this field too.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout navClientsBottom;

  @NonNull
  public final LinearLayout navInventoryBottom;

  @NonNull
  public final LinearLayout navInvoicesBottom;

  @NonNull
  public final LinearLayout navMoreBottom;

  @NonNull
  public final LinearLayout navReportsBottom;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RecyclerView rvRecentInvoices;

  @NonNull
  public final TextView tvBusinessName;

  @NonNull
  public final TextView tvInvoiceCount;

  @NonNull
  public final TextView tvPendingAmount;

  @NonNull
  public final TextView tvTotalRevenue;

  /**
   * Private, so bind is the only way to build an instance. Each argument has already been checked
   * non-null there, which is what backs the NonNull marks on the fields.
   */
  private ActivityDashboardBinding(@NonNull DrawerLayout rootView, @NonNull ImageButton btnExit,
      @NonNull ImageButton btnMenu, @NonNull MaterialCardView cardClients,
      @NonNull MaterialCardView cardCreateInvoice, @NonNull MaterialCardView cardInventory,
      @NonNull LinearLayout dashboardBottomNav, @NonNull LinearLayout dashboardContent,
      @NonNull LinearLayout dashboardHeader, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout navClientsBottom, @NonNull LinearLayout navInventoryBottom,
      @NonNull LinearLayout navInvoicesBottom, @NonNull LinearLayout navMoreBottom,
      @NonNull LinearLayout navReportsBottom, @NonNull NavigationView navigationView,
      @NonNull RecyclerView rvRecentInvoices, @NonNull TextView tvBusinessName,
      @NonNull TextView tvInvoiceCount, @NonNull TextView tvPendingAmount,
      @NonNull TextView tvTotalRevenue) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnMenu = btnMenu;
    this.cardClients = cardClients;
    this.cardCreateInvoice = cardCreateInvoice;
    this.cardInventory = cardInventory;
    this.dashboardBottomNav = dashboardBottomNav;
    this.dashboardContent = dashboardContent;
    this.dashboardHeader = dashboardHeader;
    this.drawerLayout = drawerLayout;
    this.navClientsBottom = navClientsBottom;
    this.navInventoryBottom = navInventoryBottom;
    this.navInvoicesBottom = navInvoicesBottom;
    this.navMoreBottom = navMoreBottom;
    this.navReportsBottom = navReportsBottom;
    this.navigationView = navigationView;
    this.rvRecentInvoices = rvRecentInvoices;
    this.tvBusinessName = tvBusinessName;
    this.tvInvoiceCount = tvInvoiceCount;
    this.tvPendingAmount = tvPendingAmount;
    this.tvTotalRevenue = tvTotalRevenue;
  }

  /**
   * Declared with the narrower DrawerLayout type rather than View, so callers get drawer methods
   * without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflater builds no parent-specific layout params for the root,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to the inflater only so the root's layout params are built for it;
   * attaching is done separately. attachToParent may be true only when parent is non-null, since
   * addView is then called on it.
   */
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root rather
    // than the parent, which bind needs to cast and search.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout root, and the view is added as
      // the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by ID, in field order. The first lookup that
   * returns null ends the labeled block, and the ID still held in id names the failing view in the
   * exception. For example, if btnExit is found but btnMenu is not, id equals R.id.btnMenu at the
   * break and the message carries btnMenu's resource name.
   */
  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit for every missing view. Control leaves it only through a
    // break, because the success path returns inside.
    missingId: {
      // id is set before each lookup, not after, so that at a break it still identifies the view
      // just searched for.
      id = R.id.btnExit;
      ImageButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.cardClients;
      MaterialCardView cardClients = ViewBindings.findChildViewById(rootView, id);
      if (cardClients == null) {
        break missingId;
      }

      id = R.id.cardCreateInvoice;
      MaterialCardView cardCreateInvoice = ViewBindings.findChildViewById(rootView, id);
      if (cardCreateInvoice == null) {
        break missingId;
      }

      id = R.id.cardInventory;
      MaterialCardView cardInventory = ViewBindings.findChildViewById(rootView, id);
      if (cardInventory == null) {
        break missingId;
      }

      id = R.id.dashboardBottomNav;
      LinearLayout dashboardBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBottomNav == null) {
        break missingId;
      }

      id = R.id.dashboardContent;
      LinearLayout dashboardContent = ViewBindings.findChildViewById(rootView, id);
      if (dashboardContent == null) {
        break missingId;
      }

      id = R.id.dashboardHeader;
      LinearLayout dashboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (dashboardHeader == null) {
        break missingId;
      }

      // The root view itself is the drawer layout
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      // The cast above runs before the bottom-nav lookups. If the layout root is not a
      // DrawerLayout, it throws ClassCastException instead of the missing-view exception.
      id = R.id.nav_clients_bottom;
      LinearLayout navClientsBottom = ViewBindings.findChildViewById(rootView, id);
      if (navClientsBottom == null) {
        break missingId;
      }

      id = R.id.nav_inventory_bottom;
      LinearLayout navInventoryBottom = ViewBindings.findChildViewById(rootView, id);
      if (navInventoryBottom == null) {
        break missingId;
      }

      id = R.id.nav_invoices_bottom;
      LinearLayout navInvoicesBottom = ViewBindings.findChildViewById(rootView, id);
      if (navInvoicesBottom == null) {
        break missingId;
      }

      id = R.id.nav_more_bottom;
      LinearLayout navMoreBottom = ViewBindings.findChildViewById(rootView, id);
      if (navMoreBottom == null) {
        break missingId;
      }

      id = R.id.nav_reports_bottom;
      LinearLayout navReportsBottom = ViewBindings.findChildViewById(rootView, id);
      if (navReportsBottom == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.rvRecentInvoices;
      RecyclerView rvRecentInvoices = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentInvoices == null) {
        break missingId;
      }

      id = R.id.tvBusinessName;
      TextView tvBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessName == null) {
        break missingId;
      }

      id = R.id.tvInvoiceCount;
      TextView tvInvoiceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceCount == null) {
        break missingId;
      }

      id = R.id.tvPendingAmount;
      TextView tvPendingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalRevenue;
      TextView tvTotalRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRevenue == null) {
        break missingId;
      }

      // rootView is cast again here, but it has already passed the same cast above, so this one
      // cannot fail.
      return new ActivityDashboardBinding((DrawerLayout) rootView, btnExit, btnMenu, cardClients,
          cardCreateInvoice, cardInventory, dashboardBottomNav, dashboardContent, dashboardHeader,
          drawerLayout, navClientsBottom, navInventoryBottom, navInvoicesBottom, navMoreBottom,
          navReportsBottom, navigationView, rvRecentInvoices, tvBusinessName, tvInvoiceCount,
          tvPendingAmount, tvTotalRevenue);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full package,
    // type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at bind time, rather than later when a null
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
