package com.zalvolin.operation.failure;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.image.ImagePickActivity;
import com.zalvolin.operation.ui.activity.image.NetImageViewPagerActivity;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.FailureReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: pick work photos, upload them through the Qiniu SDK with the stand-in's token, view them. */
public class PhotoTest extends FailureTestBase {

    private File photo;

    /** One photo in the device's gallery (MediaStore), and the permission to read it. */
    @Before
    public void galleryWithOnePhoto() throws Exception {
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        gallery(photo.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Taps the screen's upload button, picks the first gallery photo and hands it back. */
    private static void pickPhoto(Activity screen, int button) throws Exception {
        click(screen, button);
        Intent pickIntent = nextScreen(screen);
        assertEquals(ImagePickActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity pick = open(pickIntent);
        GridView grid = pick.findViewById(R.id.image_pick_grid);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        assertEquals("确定(1/9)", text(pick, R.id.tv_image_pick_confirm));
        click(pick, R.id.tv_image_pick_confirm);
        deliver(screen, pickIntent, pick);
    }

    @Test
    public void reportPhotoIsUploadedAndSentWithTheDraft() throws Exception {
        signIn("13800000003");
        FailureReportActivity report = Robolectric.buildActivity(FailureReportActivity.class, new Intent()).setup().get();
        pickPhoto(report, R.id.tv_failure_upload_pics);
        GridView grid = report.findViewById(R.id.order_photo_grid_view_small);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("上传成功", toast());
        String url = (String) grid.getAdapter().getItem(0);
        assertTrue(url, url.startsWith(storage.domain() + "/"));
        assertNotNull(storage.file(url));

        type(report, R.id.et_failure_report_title_input, "配电箱冒烟");
        pickType(report, 0, 2);
        click(report, R.id.iv_back_action_bar);
        dialogButton(false);
        waitFor(() -> report.isFinishing());
        assertEquals(url, value(order("o1001"), "photo_urls"));
    }

    @Test
    public void workPhotoIsSavedWithTheResultAndViewedByTheReporter() throws Exception {
        signInHandler();
        FailureOrderActivity foa = foa("o5", 7);
        pickPhoto(foa, R.id.tv_fail_order_upload_pics);
        GridView grid = foa.findViewById(R.id.order_photo_grid_view_small);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        String url = (String) grid.getAdapter().getItem(0);
        click(foa, R.id.img_action_bar_back);
        waitFor(() -> order("o5").getAsJsonArray("photos").size() == 1);
        assertEquals(url, value(order("o5").getAsJsonArray("photos").get(0).getAsJsonObject(), "url"));

        signIn("13800000001");
        FailureOrderActivity reporter = foa("o5", 6);
        GridView shown = reporter.findViewById(R.id.order_photo_grid_view_big);
        shown.performItemClick(null, 0, 0);
        Intent viewIntent = nextScreen(reporter);
        assertEquals(NetImageViewPagerActivity.class.getName(), viewIntent.getComponent().getClassName());
        assertEquals(Arrays.asList(url), viewIntent.getStringArrayListExtra("urls"));
        Activity viewer = open(viewIntent);
        assertEquals("1/1", text(viewer, R.id.txt_action_bar));
    }

    @Test
    public void nineReportPhotosAtMost() throws Exception {
        String[] ten = new String[10];
        Arrays.fill(ten, photo.getPath());
        gallery(ten);
        signIn("13800000003");
        FailureReportActivity report = Robolectric.buildActivity(FailureReportActivity.class, new Intent()).setup().get();
        click(report, R.id.tv_failure_upload_pics);
        Intent pickIntent = nextScreen(report);
        Activity pick = open(pickIntent);
        click(pick, R.id.tv_image_pick_confirm);
        assertEquals("请选择图片", toast());
        GridView grid = pick.findViewById(R.id.image_pick_grid);
        waitFor(() -> grid.getAdapter().getCount() == 10);
        for (int k = 0; k < 10; k++) {
            grid.performItemClick(null, k, k);
        }
        assertEquals("最多可选择9张图片", toast());
        assertEquals("确定(9/9)", text(pick, R.id.tv_image_pick_confirm));
        click(pick, R.id.tv_image_pick_confirm);
        deliver(report, pickIntent, pick);
        GridView photos = report.findViewById(R.id.order_photo_grid_view_small);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 9);
        click(report, R.id.tv_failure_upload_pics);
        assertEquals("最多可上传9张照片", toast());
    }
}
