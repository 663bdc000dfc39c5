/*
 * Wraps the view tree of the fragment_cert_info layout and exposes its root plus ten child views
 * as public final fields, so callers do not repeat their own lookups. inflate builds the tree and
 * hands it to bind, and bind can also be called on a tree the caller already holds. bind resolves
 * each child in a fixed order and throws a NullPointerException naming the first id it cannot
 * find, so an instance never holds a null field.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Instances are immutable, because every field is final and set once by the private constructor,
 * which only bind calls after checking each view.
 */
public final class FragmentCertInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView endView;

  @NonNull
  public final SuperTextView issuerDnOrgView;

  @NonNull
  public final SuperTextView issuerDnOuView;

  @NonNull
  public final SuperTextView orgView;

  @NonNull
  public final SuperTextView ouView;

  @NonNull
  public final SuperTextView serialNumberView;

  @NonNull
  public final SuperTextView sigAlgNameView;

  @NonNull
  public final SuperTextView startView;

  @NonNull
  public final SuperTextView versionView;

  @NonNull
  public final TextView pubView;

  private FragmentCertInfoBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView endView,
      @NonNull SuperTextView issuerDnOrgView, @NonNull SuperTextView issuerDnOuView,
      @NonNull SuperTextView orgView, @NonNull SuperTextView ouView,
      @NonNull SuperTextView serialNumberView, @NonNull SuperTextView sigAlgNameView,
      @NonNull SuperTextView startView, @NonNull SuperTextView versionView,
      @NonNull TextView pubView) {
    this.rootView = rootView;
    this.endView = endView;
    this.issuerDnOrgView = issuerDnOrgView;
    this.issuerDnOuView = issuerDnOuView;
    this.orgView = orgView;
    this.ouView = ouView;
    this.serialNumberView = serialNumberView;
    this.sigAlgNameView = sigAlgNameView;
    this.startView = startView;
    this.versionView = versionView;
    this.pubView = pubView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated against parent with attach set to false, so the root gets layout
   * parameters suited to parent without being added. Attaching happens through addView only when
   * attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static FragmentCertInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cert_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. Its result is cast to each local's type,
   * so a view with a matching id but a different class fails with ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public static FragmentCertInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // id always holds the id just tried, so after a break it names the first missing view; the
    // views after it are never looked up.
    missingId: {
      id = R.id.stvEnd;
      SuperTextView endView = rootView.findViewById(id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.stvIssuerDNOrg;
      SuperTextView issuerDnOrgView = rootView.findViewById(id);
      if (issuerDnOrgView == null) {
        break missingId;
      }

      id = R.id.stvIssuerDNOu;
      SuperTextView issuerDnOuView = rootView.findViewById(id);
      if (issuerDnOuView == null) {
        break missingId;
      }

      id = R.id.stvOrg;
      SuperTextView orgView = rootView.findViewById(id);
      if (orgView == null) {
        break missingId;
      }

      id = R.id.stvOu;
      SuperTextView ouView = rootView.findViewById(id);
      if (ouView == null) {
        break missingId;
      }

      id = R.id.stvSerialNumber;
      SuperTextView serialNumberView = rootView.findViewById(id);
      if (serialNumberView == null) {
        break missingId;
      }

      id = R.id.stvSigAlgName;
      SuperTextView sigAlgNameView = rootView.findViewById(id);
      if (sigAlgNameView == null) {
        break missingId;
      }

      id = R.id.stvStart;
      SuperTextView startView = rootView.findViewById(id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.stvVersion;
      SuperTextView versionView = rootView.findViewById(id);
      if (versionView == null) {
        break missingId;
      }

      id = R.id.tvPub;
      TextView pubView = rootView.findViewById(id);
      if (pubView == null) {
        break missingId;
      }

      return new FragmentCertInfoBinding((LinearLayout) rootView, endView, issuerDnOrgView,
          issuerDnOuView, orgView, ouView, serialNumberView, sigAlgNameView, startView, versionView,
          pubView);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, for
    // example package:id/stvEnd when stvEnd is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
