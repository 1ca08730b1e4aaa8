/*
 * Binds the views of the activity_signup layout into one object of final, typed fields, so callers
 * reach the signup form's buttons, cards, text inputs, step layouts, progress views, radio
 * buttons, spinners and step label without repeated lookups. Both inflate methods build the view
 * tree from R.layout.activity_signup and hand its root to bind. bind looks up each of the 24 child
 * views by ID in a fixed order and then calls the private constructor. A binding is returned only
 * with every field filled; if any view is absent, bind throws instead.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Root of the inflated tree, held privately and handed out only through getRoot. bind casts it
   * to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialCardView cardCompany;

  @NonNull
  public final MaterialCardView cardIndividual;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etBusinessName;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etGstin;

  @NonNull
  public final TextInputEditText etOwnerName;

  @NonNull
  public final TextInputEditText etPan;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPincode;

  @NonNull
  public final LinearLayout layoutStep1;

  @NonNull
  public final LinearLayout layoutStep2;

  @NonNull
  public final LinearLayout layoutStep3;

  /**
   * The three progress fields are typed as plain View, so any view class with these IDs passes
   * bind without a cast failure.
   */
  @NonNull
  public final View progress1;

  @NonNull
  public final View progress2;

  @NonNull
  public final View progress3;

  @NonNull
  public final RadioButton rbCompany;

  @NonNull
  public final RadioButton rbIndividual;

  @NonNull
  public final Spinner spCompanyType;

  @NonNull
  public final Spinner spState;

  @NonNull
  public final TextView tvStepIndicator;

  private ActivitySignupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnNext, @NonNull MaterialCardView cardCompany,
      @NonNull MaterialCardView cardIndividual, @NonNull TextInputEditText etAddress,
      @NonNull TextInputEditText etBusinessName, @NonNull TextInputEditText etCity,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etGstin,
      @NonNull TextInputEditText etOwnerName, @NonNull TextInputEditText etPan,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etPincode,
      @NonNull LinearLayout layoutStep1, @NonNull LinearLayout layoutStep2,
      @NonNull LinearLayout layoutStep3, @NonNull View progress1, @NonNull View progress2,
      @NonNull View progress3, @NonNull RadioButton rbCompany, @NonNull RadioButton rbIndividual,
      @NonNull Spinner spCompanyType, @NonNull Spinner spState, @NonNull TextView tvStepIndicator) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.cardCompany = cardCompany;
    this.cardIndividual = cardIndividual;
    this.etAddress = etAddress;
    this.etBusinessName = etBusinessName;
    this.etCity = etCity;
    this.etEmail = etEmail;
    this.etGstin = etGstin;
    this.etOwnerName = etOwnerName;
    this.etPan = etPan;
    this.etPhone = etPhone;
    this.etPincode = etPincode;
    this.layoutStep1 = layoutStep1;
    this.layoutStep2 = layoutStep2;
    this.layoutStep3 = layoutStep3;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.rbCompany = rbCompany;
    this.rbIndividual = rbIndividual;
    this.spCompanyType = spCompanyType;
    this.spState = spState;
    this.tvStepIndicator = tvStepIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach. With a null parent the inflater
   * has no parent to build layout params from, so the root's XML layout attributes are not turned
   * into params at inflation.
   */
  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. Passing parent still lets the root get layout params matching that parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // lookup that failed, which the error message below reports.
    int id;
    missingId: {
      // Each step sets id before its lookup, so when several views are missing only the first in
      // this order is reported. Example: if btnBack is found but btnNext is absent, id is
      // R.id.btnNext when the break fires.
      id = R.id.btnBack;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this ID but of another class throws ClassCastException before the
      // null check is reached.
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cardCompany;
      MaterialCardView cardCompany = ViewBindings.findChildViewById(rootView, id);
      if (cardCompany == null) {
        break missingId;
      }

      id = R.id.cardIndividual;
      MaterialCardView cardIndividual = ViewBindings.findChildViewById(rootView, id);
      if (cardIndividual == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etBusinessName;
      TextInputEditText etBusinessName = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessName == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etGstin;
      TextInputEditText etGstin = ViewBindings.findChildViewById(rootView, id);
      if (etGstin == null) {
        break missingId;
      }

      id = R.id.etOwnerName;
      TextInputEditText etOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerName == null) {
        break missingId;
      }

      id = R.id.etPan;
      TextInputEditText etPan = ViewBindings.findChildViewById(rootView, id);
      if (etPan == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPincode;
      TextInputEditText etPincode = ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.layoutStep1;
      LinearLayout layoutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep1 == null) {
        break missingId;
      }

      id = R.id.layoutStep2;
      LinearLayout layoutStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep2 == null) {
        break missingId;
      }

      id = R.id.layoutStep3;
      LinearLayout layoutStep3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep3 == null) {
        break missingId;
      }

      id = R.id.progress1;
      View progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress2;
      View progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress3;
      View progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.rbCompany;
      RadioButton rbCompany = ViewBindings.findChildViewById(rootView, id);
      if (rbCompany == null) {
        break missingId;
      }

      id = R.id.rbIndividual;
      RadioButton rbIndividual = ViewBindings.findChildViewById(rootView, id);
      if (rbIndividual == null) {
        break missingId;
      }

      id = R.id.spCompanyType;
      Spinner spCompanyType = ViewBindings.findChildViewById(rootView, id);
      if (spCompanyType == null) {
        break missingId;
      }

      id = R.id.spState;
      Spinner spState = ViewBindings.findChildViewById(rootView, id);
      if (spState == null) {
        break missingId;
      }

      id = R.id.tvStepIndicator;
      TextView tvStepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvStepIndicator == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeed. The cast throws ClassCastException if bind was
      // given a root that is not a LinearLayout.
      return new ActivitySignupBinding((LinearLayout) rootView, btnBack, btnNext, cardCompany,
          cardIndividual, etAddress, etBusinessName, etCity, etEmail, etGstin, etOwnerName, etPan,
          etPhone, etPincode, layoutStep1, layoutStep2, layoutStep3, progress1, progress2,
          progress3, rbCompany, rbIndividual, spCompanyType, spState, tvStepIndicator);
    }
    // The local String may share the label's name because Java keeps labels in a separate
    // namespace. getResourceName turns the int ID into a readable name of the form
    // package:id/entry, such as one ending in id/etEmail, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is thrown instead of returning null, so callers never receive a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
