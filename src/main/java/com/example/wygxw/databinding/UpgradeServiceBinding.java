/*
 * Binds the two views of the upgrade_service layout, a progress bar and a text view under a
 * LinearLayout root, to final fields. bind looks up pbDownload then tvProcess and throws naming
 * the first missing id. It casts the root to LinearLayout only after both are found.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class UpgradeServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvProcess;

  private UpgradeServiceBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbDownload,
      @NonNull TextView tvProcess) {
    this.rootView = rootView;
    this.pbDownload = pbDownload;
    this.tvProcess = tvProcess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout itself; addView below attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.upgrade_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeServiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.pbDownload;
      ProgressBar pbDownload = (ProgressBar) rootView.findViewById(id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvProcess;
      TextView tvProcess = (TextView) rootView.findViewById(id);
      if (tvProcess == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both lookups.
      return new UpgradeServiceBinding((LinearLayout) rootView, pbDownload, tvProcess);
    }
    // Reached only through a break; id is R.id.pbDownload or R.id.tvProcess, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
