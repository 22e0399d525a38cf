/*
 * Binds the search_activity layout, giving typed access to two TextViews, an ImageView, an
 * EditText, a LinearLayout and a ViewPager2 under a ConstraintLayout root. With no parent,
 * inflate(inflater) yields a detached tree whose root getRoot returns. Every inflate path ends in
 * bind. bind resolves the six children by ID in declaration order and fails fast with a
 * NullPointerException that names the first absent child.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.wygxw.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView classify;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private SearchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView classify, @NonNull ImageView delete, @NonNull EditText keyword,
      @NonNull LinearLayout titleLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.classify = classify;
    this.delete = delete;
    this.keyword = keyword;
    this.titleLayout = titleLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout parameters and is not attached; passing
    // false keeps the overload below from calling addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at this call, so the inflater returns the layout root, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    // When this is true, parent must be non-null, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing; it is reported after the block.
    int id;
    missingId: {
      // The order of lookups fixes which ID is reported when several are missing; cancel is
      // checked first.
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.classify;
      TextView classify = rootView.findViewById(id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.keyword;
      // keyword is assigned as an EditText, so a view of a different class under this ID fails
      // with ClassCastException here rather than through the missing-ID report.
      EditText keyword = rootView.findViewById(id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      // viewPager2 is the AndroidX ViewPager2 widget, so the layout must use that class for
      // view_pager2.
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed once all six children are
      // found.
      return new SearchActivityBinding((ConstraintLayout) rootView, cancel, classify, delete,
          keyword, titleLayout, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
