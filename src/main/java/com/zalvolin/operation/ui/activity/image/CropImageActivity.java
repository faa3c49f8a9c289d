/*
 * Lets the user cut a square region from the image whose path arrives in the "selectPhotos" extra.
 * On confirm it saves the crop and returns the new path under the same key with RESULT_OK; back
 * returns RESULT_CANCELED. ButterKnife injects the views in onCreate, before setupCropImage uses
 * them.
 */
package com.zalvolin.operation.ui.activity.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edmodo.cropper.CropImageView;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.BitmapUtil;

/**
 * 图片裁剪
 */
public class CropImageActivity extends BaseActivity {
    @BindView(R.id.img_action_bar_back)
    ImageView imgActionBarBack;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.include)
    LinearLayout include;
    @BindView(R.id.crop_image_view)
    CropImageView cropImageView;
    @BindView(R.id.scrollview)
    LinearLayout scrollview;
    private String photoPath;

    /**
     * 初始化控件
     */
    private void setupCropImage() {
        setActionBarTitle("图片裁剪");
        photoPath = getIntent().getStringExtra("selectPhotos");
        cropImageView.setImageBitmap(BitmapUtil.loadBitmap(photoPath));
        cropImageView.setGuidelines(1);
        cropImageView.setFixedAspectRatio(true);
        // A fixed 10:10 ratio keeps the crop frame square whatever size the user drags it to.
        cropImageView.setAspectRatio(10, 10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // Binding must follow setContentView, because fields are looked up in that layout, and
        // precede setupCropImage, which reads them.
        ButterKnife.bind(this);
        setupCropImage();
    }

    @OnClick({R.id.img_action_bar_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_bar_back:
                // No data intent is set, so the caller receives RESULT_CANCELED with null data.
                setResult(Activity.RESULT_CANCELED);
                break;
            case R.id.tv_confirm:
                Bitmap bitmap = cropImageView.getCroppedImage();
                String newImagePath = BitmapUtil.saveBitmap(bitmap);
                Intent data = new Intent();
                // The result reuses the request's key, so the caller reads the cropped file path
                // from "selectPhotos" just as it sent the original.
                data.putExtra("selectPhotos", newImagePath);
                setResult(Activity.RESULT_OK, data);
                break;
            default:
                // Unknown ids return without finishing; both handled cases reach finish(), which
                // plays the slide-back animation from BaseActivity.
                return;
        }
        finish();
    }
}
