/*
 * View binding for the vip_footer layout, with no data variables. inflate inflates the layout and
 * hands the root to bind, which looks up each required child by ID and wraps them all in a new
 * instance. The lookups run in a fixed order inside a labeled block, and the first one that
 * returns null breaks out. The ID held at that moment is turned into its resource name for the
 * thrown NullPointerException. The instance only stores references, so callers update views
 * through the public fields.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.example.wygxw.R;

public final class VipFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final TextView explainTv;

  @NonNull
  public final TextView helpAndInstructionsTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView payWayList;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LottieAnimationView rightNowOpen;

  @NonNull
  public final TextView tv1;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private VipFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreementTv,
      @NonNull TextView explainTv, @NonNull TextView helpAndInstructionsTv,
      @NonNull View lineView, @NonNull RecyclerView payWayList, @NonNull TextView priceTv,
      @NonNull RecyclerView recyclerView, @NonNull LottieAnimationView rightNowOpen,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.explainTv = explainTv;
    this.helpAndInstructionsTv = helpAndInstructionsTv;
    this.lineView = lineView;
    this.payWayList = payWayList;
    this.priceTv = priceTv;
    this.recyclerView = recyclerView;
    this.rightNowOpen = rightNowOpen;
    this.tv1 = tv1;
  }

  /**
   * Returns the ConstraintLayout that bind received as rootView, ready to be added to a parent or
   * passed to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the root's XML layout parameters. The view
    // takes those of whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters. Attaching is done separately with
    // addView, so bind always receives the inflated layout root rather than the parent. With
    // attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.vip_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipFooterBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break id names the view that was missing.
    int id;
    missingId: {
      id = R.id.agreement_tv;
      // findViewById searches rootView and its descendants. A view of the wrong type passes the
      // null check but fails this cast with ClassCastException.
      TextView agreementTv = (TextView) rootView.findViewById(id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.explain_tv;
      TextView explainTv = (TextView) rootView.findViewById(id);
      if (explainTv == null) {
        break missingId;
      }

      id = R.id.help_and_instructions_tv;
      TextView helpAndInstructionsTv = (TextView) rootView.findViewById(id);
      if (helpAndInstructionsTv == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.pay_way_list;
      RecyclerView payWayList = (RecyclerView) rootView.findViewById(id);
      if (payWayList == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = (TextView) rootView.findViewById(id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_now_open;
      LottieAnimationView rightNowOpen = (LottieAnimationView) rootView.findViewById(id);
      if (rightNowOpen == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; binding some other view throws
      // ClassCastException here.
      return new VipFooterBinding((ConstraintLayout) rootView, agreementTv, explainTv,
          helpAndInstructionsTv, lineView, payWayList, priceTv, recyclerView, rightNowOpen, tv1);
    }
    // Reached only after a break. For example, if price_tv is absent, the message ends with the
    // full resource name of R.id.price_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
