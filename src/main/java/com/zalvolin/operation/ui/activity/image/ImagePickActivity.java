package com.zalvolin.operation.ui.activity.image;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvolin.operation.R;
import com.zalvolin.operation.imageloader.SelectPhotoAdapter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.utils.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 从相册选择图片。extras: "max_photo_size" 最多可选张数（默认9），"from" 为12时（头像）选中的一张先经CropImageActivity裁剪。
 * 结果 "selectPhotos"：SelectPhotoAdapter.SelectPhotoEntity 的 ArrayList；from 为12时是裁剪后文件的路径（String）。
 */
public class ImagePickActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_READ_IMAGES = 120;
    private static final int REQUEST_CROP = 1;
    private static final int FROM_HEAD_IMAGE = 12;

    private TextView tvConfirm;
    private GridView gridView;
    private SelectPhotoAdapter adapter;
    private List<SelectPhotoAdapter.SelectPhotoEntity> photos = new ArrayList<>();
    private int maxCount;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pick);
        setActionBarTitle(R.string.image_pick_title);
        maxCount = getIntent().getIntExtra("max_photo_size", 9);
        from = getIntent().getIntExtra("from", 0);
        tvConfirm = (TextView) findViewById(R.id.tv_image_pick_confirm);
        gridView = (GridView) findViewById(R.id.image_pick_grid);
        findViewById(R.id.iv_back_action_bar).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        adapter = new SelectPhotoAdapter(this, photos, maxCount);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!adapter.toggle(position)) {
                    toast("最多可选择" + maxCount + "张图片");
                }
                showSelectedCount();
            }
        });
        showSelectedCount();

        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionGen.with(this).addRequestCode(REQUEST_READ_IMAGES).permissions(permission).request();
    }

    @PermissionSuccess(requestCode = REQUEST_READ_IMAGES)
    public void readImagesSuccess() {
        loadPhotos();
    }

    @PermissionFail(requestCode = REQUEST_READ_IMAGES)
    public void readImagesFail() {
        PermissionDialog.showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_sd);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 设备上的图片，最新的在前
     */
    private void loadPhotos() {
        photos.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    photos.add(new SelectPhotoAdapter.SelectPhotoEntity(path));
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void showSelectedCount() {
        tvConfirm.setText(getString(R.string.image_pick_confirm_count, adapter.getSelectedPhotos().size(), maxCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_action_bar:
                finish();
                break;
            case R.id.tv_image_pick_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selected = adapter.getSelectedPhotos();
        if (selected.size() == 0) {
            toast("请选择图片");
            return;
        }
        if (from == FROM_HEAD_IMAGE) {
            // The avatar is cropped first; the crop screen answers with the new file's path.
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("selectPhotos", selected.get(0).url);
            startActivityForResultWithAnim(intent, REQUEST_CROP);
            return;
        }
        Intent data = new Intent();
        data.putExtra("selectPhotos", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("selectPhotos", data.getStringExtra("selectPhotos"));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
