/*
 * Binds the no_network layout, whose LinearLayout root doubles as the noNetwork field, along with
 * a retry TextView found below it. Other bindings here, such as NicknameFragmentBinding and the
 * notice activity bindings, pass the view they find under their no_network id to this bind. That
 * view must therefore be a LinearLayout containing a no_network_retry child.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class NoNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final LinearLayout noNetwork;

  @NonNull
  public final TextView noNetworkRetry;

  private NoNetworkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noNetwork,
      @NonNull TextView noNetworkRetry) {
    this.rootView = rootView;
    this.noNetwork = noNetwork;
    this.noNetworkRetry = noNetworkRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // The root is taken as it is and needs no lookup. Only the retry view can be missing, so id
      // is assigned only at the lookup below.
      LinearLayout noNetwork = (LinearLayout) rootView;

      id = R.id.no_network_retry;
      TextView noNetworkRetry = rootView.findViewById(id);
      if (noNetworkRetry == null) {
        break missingId;
      }

      return new NoNetworkBinding((LinearLayout) rootView, noNetwork, noNetworkRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
