package com.zalvolin.operation.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;

import com.zalvolin.operation.MainActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.image.CropImageActivity;
import com.zalvolin.operation.ui.activity.image.ImagePickActivity;
import com.zalvolin.operation.ui.activity.login.LoginActivity;
import com.zalvolin.operation.ui.activity.my.MyChangePwdActivity;
import com.zalvolin.operation.ui.activity.my.MyInfoActivity;
import com.zalvolin.operation.ui.activity.my.MyRebindMobileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 52 (avatar), 53 (password) and 54 (bound mobile) through the user row of the third tab. */
public class MyInfoTest extends ProfileBase {

    private MyInfoActivity openMyInfo(String mobile) throws Exception {
        return open(openMyTab(mobile), R.id.my_user_layout, MyInfoActivity.class);
    }

    @Test
    public void pickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        gallery(file.getAbsolutePath());

        MainActivity main = openMyTab("13800000003");
        main.findViewById(R.id.my_user_layout).performClick();
        Intent infoIntent = nextScreen(main);
        MyInfoActivity info = start(infoIntent, MyInfoActivity.class);
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        info.findViewById(R.id.my_info_photo_layout).performClick();
        Intent pickIntent = nextScreen(info);
        ImagePickActivity pick = start(pickIntent, ImagePickActivity.class);
        GridView grid = pick.findViewById(R.id.image_pick_grid);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        pick.findViewById(R.id.tv_image_pick_confirm).performClick();
        Intent cropIntent = nextScreen(pick);
        CropImageActivity crop = start(cropIntent, CropImageActivity.class);
        crop.findViewById(R.id.tv_confirm).performClick();
        shadowOf(pick).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(pick.isFinishing());
        shadowOf(info).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String head = server.state().get("staff", "s3").get("head_img").getAsString();
        assertNotNull(storage.file(head));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void newPasswordLogsIn() throws Exception {
        MyChangePwdActivity change = open(openMyInfo("13800000003"), R.id.my_info_pwd_layout, MyChangePwdActivity.class);
        EditText oldPwd = change.findViewById(R.id.my_info_old_pwd);
        EditText newPwd = change.findViewById(R.id.my_info_new_pwd);
        assertFalse(change.findViewById(R.id.btn_change_pwd).isEnabled());
        oldPwd.setText("654321");
        newPwd.setText("abc12345");
        change.findViewById(R.id.btn_change_pwd).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        idle();
        oldPwd.setText("123456");
        change.findViewById(R.id.btn_change_pwd).performClick();
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_login)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_pwd_login)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
    }

    @Test
    public void mobileIsReboundWithTheSmsCode() throws Exception {
        MyInfoActivity info = openMyInfo("13800000003");
        assertEquals("13800000003", text(info, R.id.my_info_number));
        info.findViewById(R.id.my_info_number_layout).performClick();
        Intent rebindIntent = nextScreen(info);
        MyRebindMobileActivity rebind = start(rebindIntent, MyRebindMobileActivity.class);
        ((EditText) rebind.findViewById(R.id.user_info_new_mobile)).setText("1390000000");
        assertFalse(rebind.findViewById(R.id.btn_change_pwd_very).isEnabled());
        ((EditText) rebind.findViewById(R.id.user_info_new_mobile)).setText("13900000009");
        rebind.findViewById(R.id.btn_change_pwd_very).performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.state().smsCode("13900000009");
        ((EditText) rebind.findViewById(R.id.user_info_input_pwd)).setText("123456");
        EditText verify = rebind.findViewById(R.id.user_change_pwd_verify);
        verify.setText(code.equals("000000") ? "111111" : "000000");
        rebind.findViewById(R.id.btn_rebind_mobile).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        ShadowToast.reset();
        rebind.findViewById(R.id.btn_rebind_mobile).performClick(); // again unchanged: the same password goes out
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        idle();
        verify.setText(code);
        rebind.findViewById(R.id.btn_rebind_mobile).performClick();
        waitFor(rebind::isFinishing);
        assertEquals("重新绑定成功", ShadowToast.getTextOfLatestToast());
        shadowOf(info).receiveResult(rebindIntent, shadowOf(rebind).getResultCode(), shadowOf(rebind).getResultIntent());
        assertEquals("13900000009", text(info, R.id.my_info_number));
        List<JsonObject> accounts = held("accounts");
        assertEquals("13900000009", accounts.get(2).get("phone").getAsString());
    }
}
