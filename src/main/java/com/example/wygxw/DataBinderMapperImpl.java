/*
 * Turns a layout id and an inflated root view into the generated binding for one of four layouts,
 * and answers the reverse lookups a mapper must serve. Two static tables, filled once in the
 * static block, drive it: one maps an R.layout id to a small local constant, and the other maps a
 * root tag string back to the R.layout id. getDataBinder checks the root's tag against the
 * expected string before it builds the binding, so a view inflated from another layout throws
 * instead of binding the wrong fields. Layouts it does not know get null from getDataBinder and 0
 * from getLayoutId.
 */
package com.example.wygxw;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.wygxw.databinding.MineFragmentBindingImpl;
import com.example.wygxw.databinding.ReleaseClassifyActivityBindingImpl;
import com.example.wygxw.databinding.UserPageActivityBindingImpl;
import com.example.wygxw.databinding.VipHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's four data-binding layouts (mine_fragment, release_classify_activity,
 * user_page_activity, vip_header) to their *BindingImpl classes. A layout's root carries the tag
 * "layout/&lt;name&gt;_0", which is checked before the binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_MINEFRAGMENT = 1;

  private static final int LAYOUT_RELEASECLASSIFYACTIVITY = 2;

  private static final int LAYOUT_USERPAGEACTIVITY = 3;

  private static final int LAYOUT_VIPHEADER = 4;

  // R.layout id -> one of the constants above; 0 for layouts this mapper does not know.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  // Root tag -> R.layout id, for getLayoutId.
  private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>(4);

  static {
    // Both tables must list the same four layouts: a layout put in only the first can never be
    // found by tag, and one put in only the second never gets a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.release_classify_activity,
        LAYOUT_RELEASECLASSIFYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_page_activity, LAYOUT_USERPAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_header, LAYOUT_VIPHEADER);
    LAYOUT_TAGS.put("layout/mine_fragment_0", R.layout.mine_fragment);
    LAYOUT_TAGS.put("layout/release_classify_activity_0", R.layout.release_classify_activity);
    LAYOUT_TAGS.put("layout/user_page_activity_0", R.layout.user_page_activity);
    LAYOUT_TAGS.put("layout/vip_header_0", R.layout.vip_header);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any layout id not in the table this is 0, for example a layout without data binding, and
    // the method skips to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // A root without a tag can't be checked against its layout, so this throws rather than
      // returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_MINEFRAGMENT:
          // Calling equals on the constant also copes with a tag that is not a String: such a tag
          // fails the match and reaches the exception instead of throwing a cast error.
          if ("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for mine_fragment is invalid. Received: " + tag);
        case LAYOUT_RELEASECLASSIFYACTIVITY:
          if ("layout/release_classify_activity_0".equals(tag)) {
            return new ReleaseClassifyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for release_classify_activity is invalid. Received: " + tag);
        case LAYOUT_USERPAGEACTIVITY:
          if ("layout/user_page_activity_0".equals(tag)) {
            return new UserPageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for user_page_activity is invalid. Received: " + tag);
        case LAYOUT_VIPHEADER:
          if ("layout/vip_header_0".equals(tag)) {
            return new VipHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for vip_header is invalid. Received: " + tag);
        default:
          break;
      }
    }
    // Reached only for layout ids that are not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // None of the four layouts has a <merge> root, so there is never more than one root view.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, which is never a real resource id.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LAYOUT_TAGS.get(tag);
    // The null check guards the unboxing, which would throw for a tag missing from the map.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR ids: 0 is "_all", 1 is the one variable the four layouts declare.
    switch (localId) {
      case 0:
        return "_all";
      case 1:
        return "userInfo";
      // Any other id gives null.
      default:
        return null;
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No dependency mappers; a new empty list is returned on each call.
    return new ArrayList<>(0);
  }
}
