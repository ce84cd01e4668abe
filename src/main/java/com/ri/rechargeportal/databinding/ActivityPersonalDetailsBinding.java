/*
 * Holds typed references to the views of the personal-details screen layout, so callers can reach
 * those views without doing their own id lookups. Callers get an instance from an inflate
 * overload, which builds the view tree and passes its root to bind, or by calling bind directly on
 * a tree that already exists. bind finds each required view under the root in a fixed order and
 * wraps the header sub-tree in its own HeaderLayoutBinding. It then hands everything to the
 * private constructor. A single missing view stops the lookup and throws, so an instance exists
 * only when every referenced view was found.
 */
package com.ri.rechargeportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ri.rechargeportal.R;

/**
 * Every field is final and set once in the private constructor, so the references never change
 * after binding.
 */
public final class ActivityPersonalDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as the public field main,
   * because bind fills both from the one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialCardView cvCameraBtn;

  @NonNull
  public final CardView cvUserProfile;

  @NonNull
  public final TextInputEditText etBirthDate;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPersonalName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etWhatsAppNo;

  /**
   * The guidelines are looked up and required like any other view, so removing one from the layout
   * makes bind throw even if no code reads the field.
   */
  @NonNull
  public final Guideline guildLineBottom;

  @NonNull
  public final Guideline guildLineLeft;

  @NonNull
  public final Guideline guildLineRight;

  @NonNull
  public final Guideline guildLineTop;

  /**
   * A nested binding rather than a raw view: its own fields reach the views inside the included
   * header layout.
   */
  @NonNull
  public final HeaderLayoutBinding header;

  @NonNull
  public final AppCompatImageView ivUserProfile;

  /**
   * Not looked up by id; bind casts the root view itself into this field, so main and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextInputLayout textInputLayoutBirthDate;

  @NonNull
  public final TextInputLayout textInputLayoutEmail;

  @NonNull
  public final TextInputLayout textInputLayoutPersonalName;

  @NonNull
  public final TextInputLayout textInputLayoutPhone;

  @NonNull
  public final TextInputLayout textInputLayoutWhatsAppNo;

  @NonNull
  public final AppCompatTextView tvPersonalDetailsText;

  /**
   * Private, so the only path to an instance is bind, which has already checked each argument for
   * null.
   */
  private ActivityPersonalDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull MaterialCardView cvCameraBtn,
      @NonNull CardView cvUserProfile, @NonNull TextInputEditText etBirthDate,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPersonalName,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etWhatsAppNo,
      @NonNull Guideline guildLineBottom, @NonNull Guideline guildLineLeft,
      @NonNull Guideline guildLineRight, @NonNull Guideline guildLineTop,
      @NonNull HeaderLayoutBinding header, @NonNull AppCompatImageView ivUserProfile,
      @NonNull ConstraintLayout main, @NonNull TextInputLayout textInputLayoutBirthDate,
      @NonNull TextInputLayout textInputLayoutEmail,
      @NonNull TextInputLayout textInputLayoutPersonalName,
      @NonNull TextInputLayout textInputLayoutPhone,
      @NonNull TextInputLayout textInputLayoutWhatsAppNo,
      @NonNull AppCompatTextView tvPersonalDetailsText) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cvCameraBtn = cvCameraBtn;
    this.cvUserProfile = cvUserProfile;
    this.etBirthDate = etBirthDate;
    this.etEmail = etEmail;
    this.etPersonalName = etPersonalName;
    this.etPhone = etPhone;
    this.etWhatsAppNo = etWhatsAppNo;
    this.guildLineBottom = guildLineBottom;
    this.guildLineLeft = guildLineLeft;
    this.guildLineRight = guildLineRight;
    this.guildLineTop = guildLineTop;
    this.header = header;
    this.ivUserProfile = ivUserProfile;
    this.main = main;
    this.textInputLayoutBirthDate = textInputLayoutBirthDate;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textInputLayoutPersonalName = textInputLayoutPersonalName;
    this.textInputLayoutPhone = textInputLayoutPhone;
    this.textInputLayoutWhatsAppNo = textInputLayoutWhatsAppNo;
    this.tvPersonalDetailsText = tvPersonalDetailsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the inflated root gets
    // no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. With true, the
    // inflater would return parent instead of the layout root, and bind would then search and cast
    // the wrong view. Passing parent still lets the inflater build layout parameters for that
    // container.
    View root = inflater.inflate(R.layout.activity_personal_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // bind can still throw if the layout lacks a required view, and by then the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and throws rather than returning a partial
   * binding; rootView must be a ConstraintLayout, since it is cast to that type further down.
   */
  @NonNull
  public static ActivityPersonalDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id it is about to look up before looking it up. A break therefore
    // leaves id naming the first view that was not found, and control falls through to the throw
    // after the block.
    missingId: {
      id = R.id.btnNext;
      // findChildViewById takes its return type from this assignment, so a view with this id but
      // of an incompatible class fails here with a ClassCastException rather than a null.
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cvCameraBtn;
      MaterialCardView cvCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvCameraBtn == null) {
        break missingId;
      }

      id = R.id.cvUserProfile;
      CardView cvUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (cvUserProfile == null) {
        break missingId;
      }

      id = R.id.etBirthDate;
      TextInputEditText etBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (etBirthDate == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPersonalName;
      TextInputEditText etPersonalName = ViewBindings.findChildViewById(rootView, id);
      if (etPersonalName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etWhatsAppNo;
      TextInputEditText etWhatsAppNo = ViewBindings.findChildViewById(rootView, id);
      if (etWhatsAppNo == null) {
        break missingId;
      }

      id = R.id.guildLineBottom;
      Guideline guildLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guildLineBottom == null) {
        break missingId;
      }

      id = R.id.guildLineLeft;
      Guideline guildLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guildLineLeft == null) {
        break missingId;
      }

      id = R.id.guildLineRight;
      Guideline guildLineRight = ViewBindings.findChildViewById(rootView, id);
      if (guildLineRight == null) {
        break missingId;
      }

      id = R.id.guildLineTop;
      Guideline guildLineTop = ViewBindings.findChildViewById(rootView, id);
      if (guildLineTop == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View because the included header is bound separately just below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Delegates to HeaderLayoutBinding.bind for the header's own views; any exception from that
      // call propagates from here, not from the missing-id throw at the end of this method.
      HeaderLayoutBinding binding_header = HeaderLayoutBinding.bind(header);

      id = R.id.ivUserProfile;
      AppCompatImageView ivUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is the main view, and a root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textInputLayoutBirthDate;
      TextInputLayout textInputLayoutBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutBirthDate == null) {
        break missingId;
      }

      id = R.id.textInputLayoutEmail;
      TextInputLayout textInputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPersonalName;
      TextInputLayout textInputLayoutPersonalName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPersonalName == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPhone;
      TextInputLayout textInputLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPhone == null) {
        break missingId;
      }

      id = R.id.textInputLayoutWhatsAppNo;
      TextInputLayout textInputLayoutWhatsAppNo = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutWhatsAppNo == null) {
        break missingId;
      }

      id = R.id.tvPersonalDetailsText;
      AppCompatTextView tvPersonalDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalDetailsText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is passed twice, as
      // rootView and as main.
      return new ActivityPersonalDetailsBinding((ConstraintLayout) rootView, btnNext, cvCameraBtn,
          cvUserProfile, etBirthDate, etEmail, etPersonalName, etPhone, etWhatsAppNo,
          guildLineBottom, guildLineLeft, guildLineRight, guildLineTop, binding_header, ivUserProfile,
          main, textInputLayoutBirthDate, textInputLayoutEmail, textInputLayoutPersonalName,
          textInputLayoutPhone, textInputLayoutWhatsAppNo, tvPersonalDetailsText);
    }
    // Example: if the layout had no etEmail, the lookups through etBirthDate succeed and id is
    // left as R.id.etEmail. getResourceName then turns it into a full name of the form
    // package:id/etEmail for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the view's name, so the error points at the layout rather than at a
    // later null dereference of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
