/*
 * Exercises the full-screen preview opened from a detail's images. detail builds
 * PortraitDetailActivity or PictureDetailActivity from a DataInfo holding only an id and a
 * classifyId, then waits for its image grid; tapImage clicks one cell and builds the
 * PreviewImgListActivity it started. The preview's mock-up icon opens a popup list, which choices
 * reads and choose clicks. The rows offered and the layers shown depend on whether the detail is a
 * portrait or a picture. tap idles the main looper before each click because the preview takes one
 * tap per frame.
 */
package com.example.wygxw.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.AppTestBase;
import com.example.wygxw.R;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.ui.detail.PictureDetailActivity;
import com.example.wygxw.ui.detail.PortraitDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PreviewImgListActivityTest extends AppTestBase {

    /** Opens a detail the way its feed does and waits until its images are shown. */
    private static <T extends Activity> T detail(Class<T> cls, int id, int classifyId) {
        // Only id and classifyId are set; the detail loads its images from the server.
        DataInfo row = new DataInfo();
        row.setId(id);
        row.setClassifyId(classifyId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("dataInfo", row);
        intent.putExtra("position", 0);
        T detail = Robolectric.buildActivity(cls, intent).setup().get();
        RecyclerView images = detail.findViewById(R.id.grid_view);
        // Waiting for a holder at position 1 means at least two images are laid out, which the
        // swipe test needs.
        waitFor(() -> images.getAdapter() != null && images.findViewHolderForAdapterPosition(1) != null);
        return detail;
    }

    /** Taps an image of the detail and opens the preview it starts. */
    private static PreviewImgListActivity tapImage(Activity detail, int index) {
        RecyclerView images = detail.findViewById(R.id.grid_view);
        // The tapped index becomes the preview's starting page.
        images.findViewHolderForAdapterPosition(index).itemView.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewImgListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PreviewImgListActivity.class, next).setup().get();
    }

    private static String pageNum(PreviewImgListActivity preview) {
        return ((TextView) preview.findViewById(R.id.page_num_tv)).getText().toString();
    }

    /** The rows of the bottom sheet the preview icon opens, and a tap on one of them. */
    private static List<String> choices() {
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) sheet.getContentView().findViewById(R.id.recycler_view)).getAdapter();
        List<String> out = new ArrayList<>();
        // The rows are plain strings, so they compare directly with the expected labels.
        for (Object row : rows.getData()) out.add((String) row);
        return out;
    }

    private static void choose(int index) {
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = sheet.getContentView().findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand, 480 wide and at most 800 high, so that view
        // holders exist for findViewHolderForAdapterPosition.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** A user's tap: the preview's buttons take one tap a frame. */
    private static void tap(Activity screen, int id) {
        // Idling first lets the previous tap's frame pass, so this click counts as a new tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    @Test
    public void previewOpensOnTheTappedImageSwipesAndCloses() {
        PortraitDetailActivity portrait = detail(PortraitDetailActivity.class, 1001, 25);
        // Index 1 of two images opens on page 1, shown as "2/2": the counter is the index plus one
        // over the count.
        PreviewImgListActivity preview = tapImage(portrait, 1);
        ViewPager pager = preview.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", pageNum(preview));

        pager.setCurrentItem(0);
        // Moving the pager to index 0 updates the counter to "1/2".
        assertEquals("1/2", pageNum(preview));

        // A tap on the image closes the preview.
        View page = pager.getChildAt(0).findViewById(R.id.img_url);
        page.performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void mockUpsFollowTheKindOfContent() {
        PreviewImgListActivity avatar = tapImage(detail(PortraitDetailActivity.class, 1001, 25), 0);
        tap(avatar, R.id.preview_img);
        // A portrait offers QQ and WeChat avatar mock-ups.
        assertEquals(List.of("QQ头像预览", "微信头像预览"), choices());
        choose(0);
        assertEquals(View.VISIBLE, avatar.findViewById(R.id.qq_preview).getVisibility());
        // Tapping the QQ mock-up while it is shown hides it again.
        tap(avatar, R.id.qq_preview);
        assertEquals(View.GONE, avatar.findViewById(R.id.qq_preview).getVisibility());
        tap(avatar, R.id.preview_img);
        choose(1);
        assertEquals(View.VISIBLE, avatar.findViewById(R.id.wx_preview).getVisibility());
        // Choosing WeChat shows its mock-up while QQ stays hidden.
        assertEquals(View.GONE, avatar.findViewById(R.id.qq_preview).getVisibility());

        PreviewImgListActivity picture = tapImage(detail(PictureDetailActivity.class, 3001, 86), 0);
        tap(picture, R.id.preview_img);
        // A picture detail offers background mock-ups instead, and choosing WeChat shows only that
        // layer.
        assertEquals(List.of("QQ背景", "微信背景"), choices());
        choose(1);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.wx_background).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.qq_background).getVisibility());
    }

    @Test
    public void commentIconClosesThePreviewAndOpensTheDetailsComments() {
        PortraitDetailActivity portrait = detail(PortraitDetailActivity.class, 1001, 25);
        PreviewImgListActivity preview = tapImage(portrait, 0);
        tap(preview, R.id.item_comment);
        // The comment icon finishes the preview and opens the detail's comment popup, which loads
        // the two comments of item 1001.
        assertTrue(preview.isFinishing());

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        BaseQuickAdapter<?, ?> comments = (BaseQuickAdapter<?, ?>) ((RecyclerView) pop.getContentView().findViewById(R.id.comment_rv)).getAdapter();
        waitFor(() -> comments.getData().size() == 2);
    }
}
