/*
 * Wraps the root LinearLayout of the change_txt_pop_list_footer_view layout behind the ViewBinding
 * interface. Both inflate overloads end in bind, which also accepts an already inflated view. No
 * child views are looked up, so an instance holds only the root.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;

public final class ChangeTxtPopListFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChangeTxtPopListFooterViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeTxtPopListFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeTxtPopListFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only supplies layout params; attaching happens below, and a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.change_txt_pop_list_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeTxtPopListFooterViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChangeTxtPopListFooterViewBinding((LinearLayout) rootView);
  }
}
