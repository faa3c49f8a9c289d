/*
 * Shows the user's head image, phone number and department taken from the launching intent. It
 * opens screens to pick a new head image, rebind the phone number or change the password. A picked
 * image is compressed when possible and uploaded, and the resulting address is sent to the server
 * through ChangeUserInfoPresenter. The progress dialog opened for the upload is dismissed by
 * whichever callback ends that chain. Request codes 210 and 211 link the picker and rebind screens
 * to onActivityResult, and RESULT_OK is set when the head image or number changes so the caller
 * can refresh.
 */
package com.zalvolin.operation.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.operation.R;
import com.zalvolin.operation.imageloader.ImageLoaderUtil;
import com.zalvolin.operation.model.login.UserUpdateBean;
import com.zalvolin.operation.presenter.login.ChangeUserInfoPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.image.ImagePickActivity;
import com.zalvolin.operation.upload.QiniuUploadManager;
import com.zalvolin.operation.utils.BitmapUtil;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.view.HttpResponseView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MyInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.my_info_photo)
    ImageView myInfoPhoto;
    @BindView(R.id.my_info_photo_layout)
    LinearLayout myInfoPhotoLayout;
    @BindView(R.id.my_info_number)
    TextView myInfoNumber;
    @BindView(R.id.my_info_number_change)
    TextView myInfoNumberChange;
    @BindView(R.id.my_info_number_layout)
    LinearLayout myInfoNumberLayout;
    @BindView(R.id.my_info_depart_name)
    TextView myInfoDepartName;
    @BindView(R.id.my_info_depart_layout)
    LinearLayout myInfoDepartLayout;
    @BindView(R.id.my_info_pwd_change)
    TextView myInfoPwdChange;
    @BindView(R.id.my_info_pwd_layout)
    LinearLayout myInfoPwdLayout;
    private String phoneNum;
    private String department;
    /**
     * Package-visible so HeadUrlResponseView can store a new address here before calling
     * updateHeadImage, which reads it.
     */
    String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        loadUserInfo();
    }

    private void loadUserInfo() {
        setActionBarTitle(R.string.user_info);
        headUrl = getIntent().getStringExtra("head_url");
        phoneNum = getIntent().getStringExtra("phone_num");
        department = getIntent().getStringExtra("department");

        ImageLoaderUtil.loadLogoImage(this, myInfoPhoto, headUrl);
        myInfoNumber.setText(phoneNum);
        myInfoDepartName.setText(department);
    }

    @OnClick({R.id.iv_back_action_bar, R.id.my_info_photo_layout, R.id.my_info_number_layout, R.id.my_info_pwd_layout})
    public void onViewClicked(View view) {
        // The id of the tapped view selects the action; the department row is not in the OnClick
        // set, so it is display only.
        switch (view.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.my_info_photo_layout:
                openImagePicker();
                break;
            case R.id.my_info_number_layout:
                openRebindMobile();
                break;
            case R.id.my_info_pwd_layout:
                openChangePwd();
                break;
        }
    }

    private void uploadHeadImage(String headUri) {
        // If compression returns no path, the original picked path is uploaded unchanged.
        if (headUri != null) {
            String path = BitmapUtil.compressImage(headUri, 60, 60);
            if (path != null) {
                headUri = path;
            }
        }
        // Upload success goes straight to updateHeadImage without dismissing the dialog. The
        // dialog stays up until the profile update reports back.
        QiniuUploadManager.getInstance().uploadPics(this, new QiniuUploadManager.UploadPicCompletionListener() {
            @Override
            public void onUploadSuccess(String filePath) {
                headUrl = filePath;
                updateHeadImage();
            }

            @Override
            public void onUploadFail(String errorMsg) {
                dimissProgressDialog();
                toast(errorMsg);
            }
        }, headUri);
        showProgressDialog("正在上传头像...", false);
    }

    private void openImagePicker() {
        Intent intent = new Intent(this, ImagePickActivity.class);
        // The picker allows at most one photo. The 210 request code must match the case in
        // onActivityResult.
        intent.putExtra("max_photo_size", 1);
        intent.putExtra("from", 12);
        startActivityForResultWithAnim(intent, 210);
    }

    private void openRebindMobile() {
        Intent intent = new Intent(this, MyRebindMobileActivity.class);
        startActivityForResultWithAnim(intent, 211);
    }

    private void openChangePwd() {
        Intent intent = new Intent(this, MyChangePwdActivity.class);
        // Started without a result, so a password change never reaches onActivityResult.
        startActivity(intent);
    }

    /**
     * Sends the current headUrl to the server as the new head image. The image view is reloaded
     * only after the server accepts it, so a failed update leaves the old picture shown.
     */
    final void updateHeadImage() {
        UserUpdateBean bean = new UserUpdateBean();
        bean.setHead_img(headUrl);
        RequestBody requestBody = RequestUtil.toRequestBody(bean);
        ChangeUserInfoPresenter presenter = new ChangeUserInfoPresenter(this);
        presenter.init();
        presenter.attachView(new HttpResponseView() {
            public void handleResponse(ResponseBody response) {
                dimissProgressDialog();
                ImageLoaderUtil.loadLogoImage(MyInfoActivity.this, myInfoPhoto, headUrl);
                setResult(RESULT_OK);
                toast("头像修改成功");
            }

            @Override
            public void onError(String message) {
                dimissProgressDialog();
                toast(message);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((ResponseBody) o);
            }
        });
        presenter.changeUserInfo(requestBody);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 210:
                if (resultCode == RESULT_OK) {
                    // This local shadows the field: it holds the picked file path from the picker,
                    // not the uploaded address. An empty value skips the upload.
                    String headUrl = data.getStringExtra("selectPhotos");
                    if (!TextUtils.isEmpty(headUrl)) {
                        uploadHeadImage(headUrl);
                    }
                }
                break;
            case 211:
                if (resultCode == RESULT_OK) {
                    // The new number comes back from the rebind screen, and RESULT_OK tells this
                    // screen's caller that the profile changed.
                    String number = data.getStringExtra("phone_num");
                    myInfoNumber.setText(number);
                    setResult(RESULT_OK);
                }
                break;
        }
    }
}
