/*
 * Gives typed access to the release_img_activity layout, whose ConstraintLayout root holds two
 * FlowLayout containers, a TextView, an EditText, a LinearLayout, a RecyclerView and an included
 * title layout. bind finds each child by id in field order and stops at the first absent one. The
 * included layout is wrapped in its own TitleBinding, so this class keeps that nested binding
 * rather than a raw view.
 */
package com.example.wygxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.wygxw.R;
import com.example.wygxw.ui.widget.FlowLayout;

public final class ReleaseImgActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlowLayout choseClassify;

  @NonNull
  public final FlowLayout choseLabel;

  @NonNull
  public final TextView classifyTitle;

  @NonNull
  public final EditText contentTitle;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding built by TitleBinding.bind from the view carrying the title_include id.
   */
  @NonNull
  public final TitleBinding titleInclude;

  private ReleaseImgActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowLayout choseClassify, @NonNull FlowLayout choseLabel,
      @NonNull TextView classifyTitle, @NonNull EditText contentTitle,
      @NonNull LinearLayout labelLayout, @NonNull RecyclerView recyclerView,
      @NonNull TitleBinding titleInclude) {
    this.rootView = rootView;
    this.choseClassify = choseClassify;
    this.choseLabel = choseLabel;
    this.classifyTitle = classifyTitle;
    this.contentTitle = contentTitle;
    this.labelLayout = labelLayout;
    this.recyclerView = recyclerView;
    this.titleInclude = titleInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseImgActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseImgActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's own root as the returned view for
    // bind, while a given parent still supplies layout params. attachToParent set to true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.release_img_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseImgActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break out of this block skips construction and leaves id holding the first view not found,
    // which the code after the block reports.
    missingId: {
      id = R.id.chose_classify;
      FlowLayout choseClassify = rootView.findViewById(id);
      if (choseClassify == null) {
        break missingId;
      }

      id = R.id.chose_label;
      FlowLayout choseLabel = rootView.findViewById(id);
      if (choseLabel == null) {
        break missingId;
      }

      id = R.id.classify_title;
      TextView classifyTitle = rootView.findViewById(id);
      if (classifyTitle == null) {
        break missingId;
      }

      id = R.id.content_title;
      EditText contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_include;
      // Found as a plain View because only its presence is checked here; TitleBinding.bind then
      // builds the nested binding from it.
      View titleInclude = rootView.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      TitleBinding binding_titleInclude = TitleBinding.bind(titleInclude);

      return new ReleaseImgActivityBinding((ConstraintLayout) rootView, choseClassify, choseLabel,
          classifyTitle, contentTitle, labelLayout, recyclerView, binding_titleInclude);
    }
    // If recycler_view were absent, for example, every earlier lookup would pass and the message
    // would name recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
