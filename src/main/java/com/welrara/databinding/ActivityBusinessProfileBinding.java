/*
 * Binds the views of the activity_business_profile layout to typed final fields, so callers reach
 * them without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which pass the new tree to bind, or hand an existing tree straight to bind. bind
 * looks up each required child by id in a fixed order. It builds the binding only when every
 * lookup succeeds, so an instance never holds a null view. A missing child stops the search at
 * once and raises a NullPointerException naming that id, and the root itself must be a
 * LinearLayout.
 */
package com.welrara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrara.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Instances are immutable holders. Nothing in this class adds listeners, sets adapters or reads
 * input, so all screen behaviour belongs to whoever holds the binding.
 */
public final class ActivityBusinessProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the private constructor. Only bind calls that
   * constructor, after all its lookups succeed, so none of these fields is ever null.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnPickLogo;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etBankAccount;

  @NonNull
  public final TextInputEditText etBankName;

  @NonNull
  public final TextInputEditText etBusinessName;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etGstin;

  @NonNull
  public final TextInputEditText etIfsc;

  @NonNull
  public final TextInputEditText etInvoicePrefix;

  @NonNull
  public final TextInputEditText etOwnerName;

  @NonNull
  public final TextInputEditText etPan;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPincode;

  @NonNull
  public final TextInputEditText etStartNumber;

  @NonNull
  public final TextInputEditText etTerms;

  @NonNull
  public final TextInputEditText etWhatsapp;

  @NonNull
  public final LinearLayout layoutOnboardingIntro;

  /**
   * No adapter or entries are set on the spinner here, so it must be filled after binding.
   */
  @NonNull
  public final Spinner spState;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance. Arguments must follow the order of the
   * call at the end of bind. Sixteen of them are TextInputEditText, so a swapped pair would still
   * compile and bind the wrong field.
   */
  private ActivityBusinessProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnPickLogo,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etAddress,
      @NonNull TextInputEditText etBankAccount, @NonNull TextInputEditText etBankName,
      @NonNull TextInputEditText etBusinessName, @NonNull TextInputEditText etCity,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etGstin,
      @NonNull TextInputEditText etIfsc, @NonNull TextInputEditText etInvoicePrefix,
      @NonNull TextInputEditText etOwnerName, @NonNull TextInputEditText etPan,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etPincode,
      @NonNull TextInputEditText etStartNumber, @NonNull TextInputEditText etTerms,
      @NonNull TextInputEditText etWhatsapp, @NonNull LinearLayout layoutOnboardingIntro,
      @NonNull Spinner spState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPickLogo = btnPickLogo;
    this.btnSave = btnSave;
    this.etAddress = etAddress;
    this.etBankAccount = etBankAccount;
    this.etBankName = etBankName;
    this.etBusinessName = etBusinessName;
    this.etCity = etCity;
    this.etEmail = etEmail;
    this.etGstin = etGstin;
    this.etIfsc = etIfsc;
    this.etInvoicePrefix = etInvoicePrefix;
    this.etOwnerName = etOwnerName;
    this.etPan = etPan;
    this.etPhone = etPhone;
    this.etPincode = etPincode;
    this.etStartNumber = etStartNumber;
    this.etTerms = etTerms;
    this.etWhatsapp = etWhatsapp;
    this.layoutOnboardingIntro = layoutOnboardingIntro;
    this.spState = spState;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view object that was passed to bind; after inflate, that is the freshly
   * inflated root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to resolve against. The caller must
   * attach the returned root itself.
   */
  @NonNull
  public static ActivityBusinessProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout params
    // for the root, and adding it by hand keeps root as the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.activity_business_profile, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, and returns a fresh binding on each
   * call.
   */
  @NonNull
  public static ActivityBusinessProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, and the first miss decides the message. If btnBack is found but
    // btnPickLogo is not, id still holds R.id.btnPickLogo at the break, and the later views are
    // never searched.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null on no match. Its generic return assigns straight to the declared
      // type; a view of another class under this id would throw ClassCastException here instead of
      // breaking.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPickLogo;
      MaterialButton btnPickLogo = ViewBindings.findChildViewById(rootView, id);
      if (btnPickLogo == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etBankAccount;
      TextInputEditText etBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (etBankAccount == null) {
        break missingId;
      }

      id = R.id.etBankName;
      TextInputEditText etBankName = ViewBindings.findChildViewById(rootView, id);
      if (etBankName == null) {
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

      id = R.id.etIfsc;
      TextInputEditText etIfsc = ViewBindings.findChildViewById(rootView, id);
      if (etIfsc == null) {
        break missingId;
      }

      id = R.id.etInvoicePrefix;
      TextInputEditText etInvoicePrefix = ViewBindings.findChildViewById(rootView, id);
      if (etInvoicePrefix == null) {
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

      id = R.id.etStartNumber;
      TextInputEditText etStartNumber = ViewBindings.findChildViewById(rootView, id);
      if (etStartNumber == null) {
        break missingId;
      }

      id = R.id.etTerms;
      TextInputEditText etTerms = ViewBindings.findChildViewById(rootView, id);
      if (etTerms == null) {
        break missingId;
      }

      id = R.id.etWhatsapp;
      TextInputEditText etWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (etWhatsapp == null) {
        break missingId;
      }

      // This nested LinearLayout is required like every other view, so a tree without it fails
      // bind even if the screen never shows it.
      id = R.id.layoutOnboardingIntro;
      LinearLayout layoutOnboardingIntro = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnboardingIntro == null) {
        break missingId;
      }

      id = R.id.spState;
      Spinner spState = ViewBindings.findChildViewById(rootView, id);
      if (spState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityBusinessProfileBinding((LinearLayout) rootView, btnBack, btnPickLogo,
          btnSave, etAddress, etBankAccount, etBankName, etBusinessName, etCity, etEmail, etGstin,
          etIfsc, etInvoicePrefix, etOwnerName, etPan, etPhone, etPincode, etStartNumber, etTerms,
          etWhatsapp, layoutOnboardingIntro, spState, tvTitle);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.welrara:id/spState", so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. A layout mismatch surfaces at bind
    // time, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
