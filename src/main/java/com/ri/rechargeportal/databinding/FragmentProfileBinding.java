/*
 * Holds typed references to the views of the profile screen layout, whose root is a
 * NestedScrollView. Instances come from bind, called either directly on an existing view tree or
 * through the inflate overloads, which inflate the layout and then call bind on its root. bind
 * looks up each required view under the root one at a time, in the same order as the constructor
 * parameters, and stops at the first one that is absent. It turns that view's id into a resource
 * name for the exception message. The public fields are final and set once, so they keep pointing
 * at the views found at bind time.
 */
package com.ri.rechargeportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ri.rechargeportal.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds no nested binding: every field is a view found by id under the root, and the root itself
 * is exposed only through getRoot.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so the layout root must be one; the cast in bind throws
   * ClassCastException otherwise.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Its name matches the resource id R.id.DownloadCertificateBottomLine exactly, capital D
   * included. Like the other line fields, it is typed only as View, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View DownloadCertificateBottomLine;

  @NonNull
  public final MaterialButton btnEditProfile;

  @NonNull
  public final View changePasswordBottomLine;

  @NonNull
  public final View changePasswordTopLine;

  /**
   * A ConstraintLayout found by id below the root, separate from the root view itself.
   */
  @NonNull
  public final ConstraintLayout clBio;

  @NonNull
  public final MaterialCardView cvVerifyBtn;

  /**
   * The guidelines are required like every other view here, so removing one from the layout makes
   * bind throw even if no code reads the field.
   */
  @NonNull
  public final Guideline guildLineBottom;

  @NonNull
  public final Guideline guildLineLeft;

  /**
   * Holds the view found under R.id.guildLineLeft_; the field name replaces the trailing
   * underscore with a 1, so searching for the field name will not find the id.
   */
  @NonNull
  public final Guideline guildLineLeft1;

  @NonNull
  public final Guideline guildLineRight;

  /**
   * Holds the view found under R.id.guildLineRight_, with the same underscore-to-1 difference
   * between id and field name.
   */
  @NonNull
  public final Guideline guildLineRight1;

  @NonNull
  public final Guideline guildLineTop;

  @NonNull
  public final AppCompatImageView ivBiometric;

  @NonNull
  public final AppCompatImageView ivChangePassword;

  @NonNull
  public final AppCompatImageView ivChangeTPin;

  @NonNull
  public final AppCompatImageView ivDownloadCertificate;

  @NonNull
  public final AppCompatImageView ivLogout;

  /**
   * Typed as CircleImageView from the de.hdodenhof library rather than an AppCompat image view, so
   * the layout must declare that class under this id for the lookup's cast to succeed.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivUnVerify;

  @NonNull
  public final AppCompatImageView ivVerify;

  @NonNull
  public final AppCompatImageView iveKYCIcon;

  @NonNull
  public final AppCompatImageView iveKYCVerifyIcon;

  @NonNull
  public final View logoutBottomLine;

  @NonNull
  public final View logoutTopLine;

  @NonNull
  public final View setEKYCBottomLine;

  @NonNull
  public final View setPinBottomLine;

  @NonNull
  public final MaterialSwitch switchBiometric;

  @NonNull
  public final AppCompatTextView tvBiometric;

  @NonNull
  public final AppCompatTextView tvChangePassword;

  @NonNull
  public final AppCompatTextView tvChangeTPin;

  @NonNull
  public final AppCompatTextView tvDownloadCertificate;

  @NonNull
  public final AppCompatTextView tvLogoutBtn;

  @NonNull
  public final AppCompatTextView tvUserDesignation;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final AppCompatTextView tveKYC;

  /**
   * Private; the only caller is bind, after each argument has passed its null check, so no field
   * of an instance is ever null.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull View DownloadCertificateBottomLine, @NonNull MaterialButton btnEditProfile,
      @NonNull View changePasswordBottomLine, @NonNull View changePasswordTopLine,
      @NonNull ConstraintLayout clBio, @NonNull MaterialCardView cvVerifyBtn,
      @NonNull Guideline guildLineBottom, @NonNull Guideline guildLineLeft,
      @NonNull Guideline guildLineLeft1, @NonNull Guideline guildLineRight,
      @NonNull Guideline guildLineRight1, @NonNull Guideline guildLineTop,
      @NonNull AppCompatImageView ivBiometric, @NonNull AppCompatImageView ivChangePassword,
      @NonNull AppCompatImageView ivChangeTPin,
      @NonNull AppCompatImageView ivDownloadCertificate, @NonNull AppCompatImageView ivLogout,
      @NonNull CircleImageView ivProfile, @NonNull AppCompatImageView ivUnVerify,
      @NonNull AppCompatImageView ivVerify, @NonNull AppCompatImageView iveKYCIcon,
      @NonNull AppCompatImageView iveKYCVerifyIcon, @NonNull View logoutBottomLine,
      @NonNull View logoutTopLine, @NonNull View setEKYCBottomLine,
      @NonNull View setPinBottomLine, @NonNull MaterialSwitch switchBiometric,
      @NonNull AppCompatTextView tvBiometric, @NonNull AppCompatTextView tvChangePassword,
      @NonNull AppCompatTextView tvChangeTPin,
      @NonNull AppCompatTextView tvDownloadCertificate, @NonNull AppCompatTextView tvLogoutBtn,
      @NonNull AppCompatTextView tvUserDesignation, @NonNull AppCompatTextView tvUsername,
      @NonNull AppCompatTextView tveKYC) {
    this.rootView = rootView;
    this.DownloadCertificateBottomLine = DownloadCertificateBottomLine;
    this.btnEditProfile = btnEditProfile;
    this.changePasswordBottomLine = changePasswordBottomLine;
    this.changePasswordTopLine = changePasswordTopLine;
    this.clBio = clBio;
    this.cvVerifyBtn = cvVerifyBtn;
    this.guildLineBottom = guildLineBottom;
    this.guildLineLeft = guildLineLeft;
    this.guildLineLeft1 = guildLineLeft1;
    this.guildLineRight = guildLineRight;
    this.guildLineRight1 = guildLineRight1;
    this.guildLineTop = guildLineTop;
    this.ivBiometric = ivBiometric;
    this.ivChangePassword = ivChangePassword;
    this.ivChangeTPin = ivChangeTPin;
    this.ivDownloadCertificate = ivDownloadCertificate;
    this.ivLogout = ivLogout;
    this.ivProfile = ivProfile;
    this.ivUnVerify = ivUnVerify;
    this.ivVerify = ivVerify;
    this.iveKYCIcon = iveKYCIcon;
    this.iveKYCVerifyIcon = iveKYCVerifyIcon;
    this.logoutBottomLine = logoutBottomLine;
    this.logoutTopLine = logoutTopLine;
    this.setEKYCBottomLine = setEKYCBottomLine;
    this.setPinBottomLine = setPinBottomLine;
    this.switchBiometric = switchBiometric;
    this.tvBiometric = tvBiometric;
    this.tvChangePassword = tvChangePassword;
    this.tvChangeTPin = tvChangeTPin;
    this.tvDownloadCertificate = tvDownloadCertificate;
    this.tvLogoutBtn = tvLogoutBtn;
    this.tvUserDesignation = tvUserDesignation;
    this.tvUsername = tvUsername;
    this.tveKYC = tveKYC;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root, which is the view that inflate adds to parent when asked
    // to attach.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the inflated root gets
    // no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case. With true, the inflater would return parent
    // instead of the layout root, and bind would search and cast the wrong view. Passing parent
    // still lets layout parameters be built for it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Only for attachToParent true, which needs a non-null parent. The view is attached before
      // bind runs, so a bind failure leaves it inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required view exists under rootView; otherwise it throws a
   * NullPointerException naming the missing id.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return straight to the error code, with id
    // still holding the id that failed. Lookup order decides which missing view is reported when
    // several are absent.
    missingId: {
      id = R.id.DownloadCertificateBottomLine;
      // The generic lookup takes its return type from this declaration, so a view with this id of
      // an incompatible class throws ClassCastException here, not the missing-id exception.
      View DownloadCertificateBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (DownloadCertificateBottomLine == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      MaterialButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.changePasswordBottomLine;
      View changePasswordBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordBottomLine == null) {
        break missingId;
      }

      id = R.id.changePasswordTopLine;
      View changePasswordTopLine = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTopLine == null) {
        break missingId;
      }

      id = R.id.clBio;
      ConstraintLayout clBio = ViewBindings.findChildViewById(rootView, id);
      if (clBio == null) {
        break missingId;
      }

      id = R.id.cvVerifyBtn;
      MaterialCardView cvVerifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvVerifyBtn == null) {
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

      // The resource id ends in an underscore, while the local variable and the field end in 1.
      id = R.id.guildLineLeft_;
      Guideline guildLineLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (guildLineLeft1 == null) {
        break missingId;
      }

      id = R.id.guildLineRight;
      Guideline guildLineRight = ViewBindings.findChildViewById(rootView, id);
      if (guildLineRight == null) {
        break missingId;
      }

      id = R.id.guildLineRight_;
      Guideline guildLineRight1 = ViewBindings.findChildViewById(rootView, id);
      if (guildLineRight1 == null) {
        break missingId;
      }

      id = R.id.guildLineTop;
      Guideline guildLineTop = ViewBindings.findChildViewById(rootView, id);
      if (guildLineTop == null) {
        break missingId;
      }

      id = R.id.ivBiometric;
      AppCompatImageView ivBiometric = ViewBindings.findChildViewById(rootView, id);
      if (ivBiometric == null) {
        break missingId;
      }

      id = R.id.ivChangePassword;
      AppCompatImageView ivChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivChangePassword == null) {
        break missingId;
      }

      id = R.id.ivChangeTPin;
      AppCompatImageView ivChangeTPin = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeTPin == null) {
        break missingId;
      }

      id = R.id.ivDownloadCertificate;
      AppCompatImageView ivDownloadCertificate = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadCertificate == null) {
        break missingId;
      }

      id = R.id.ivLogout;
      AppCompatImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivUnVerify;
      AppCompatImageView ivUnVerify = ViewBindings.findChildViewById(rootView, id);
      if (ivUnVerify == null) {
        break missingId;
      }

      id = R.id.ivVerify;
      AppCompatImageView ivVerify = ViewBindings.findChildViewById(rootView, id);
      if (ivVerify == null) {
        break missingId;
      }

      id = R.id.iveKYCIcon;
      AppCompatImageView iveKYCIcon = ViewBindings.findChildViewById(rootView, id);
      if (iveKYCIcon == null) {
        break missingId;
      }

      id = R.id.iveKYCVerifyIcon;
      AppCompatImageView iveKYCVerifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (iveKYCVerifyIcon == null) {
        break missingId;
      }

      id = R.id.logoutBottomLine;
      View logoutBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (logoutBottomLine == null) {
        break missingId;
      }

      id = R.id.logoutTopLine;
      View logoutTopLine = ViewBindings.findChildViewById(rootView, id);
      if (logoutTopLine == null) {
        break missingId;
      }

      id = R.id.setEKYCBottomLine;
      View setEKYCBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (setEKYCBottomLine == null) {
        break missingId;
      }

      id = R.id.setPinBottomLine;
      View setPinBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (setPinBottomLine == null) {
        break missingId;
      }

      id = R.id.switchBiometric;
      MaterialSwitch switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.tvBiometric;
      AppCompatTextView tvBiometric = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometric == null) {
        break missingId;
      }

      id = R.id.tvChangePassword;
      AppCompatTextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tvChangeTPin;
      AppCompatTextView tvChangeTPin = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTPin == null) {
        break missingId;
      }

      id = R.id.tvDownloadCertificate;
      AppCompatTextView tvDownloadCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCertificate == null) {
        break missingId;
      }

      id = R.id.tvLogoutBtn;
      AppCompatTextView tvLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutBtn == null) {
        break missingId;
      }

      id = R.id.tvUserDesignation;
      AppCompatTextView tvUserDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDesignation == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tveKYC;
      AppCompatTextView tveKYC = ViewBindings.findChildViewById(rootView, id);
      if (tveKYC == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root is cast to NestedScrollView here, the
      // only place its type is checked, so a root of another type throws ClassCastException after
      // all the child lookups have run.
      return new FragmentProfileBinding((NestedScrollView) rootView, DownloadCertificateBottomLine,
          btnEditProfile, changePasswordBottomLine, changePasswordTopLine, clBio, cvVerifyBtn,
          guildLineBottom, guildLineLeft, guildLineLeft1, guildLineRight, guildLineRight1,
          guildLineTop, ivBiometric, ivChangePassword, ivChangeTPin, ivDownloadCertificate, ivLogout,
          ivProfile, ivUnVerify, ivVerify, iveKYCIcon, iveKYCVerifyIcon, logoutBottomLine,
          logoutTopLine, setEKYCBottomLine, setPinBottomLine, switchBiometric, tvBiometric,
          tvChangePassword, tvChangeTPin, tvDownloadCertificate, tvLogoutBtn, tvUserDesignation,
          tvUsername, tveKYC);
    }
    // Example: if the layout has no switchBiometric, each lookup up to setPinBottomLine succeeds
    // and the break leaves id equal to R.id.switchBiometric. The message then ends with the full
    // resource name, in the form package:id/switchBiometric.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named; after adding it to the layout, binding again may
    // report the next missing one in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
