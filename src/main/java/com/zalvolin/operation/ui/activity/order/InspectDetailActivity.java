/*
 * Hosts one page of an inspection order at a time, swapping an InspectDetailFragment into the
 * content frame as the user steps through pages, and offers a completion dialog on the last page
 * or from the action-bar popup. Order data is read from the static
 * InspectOrderActivity.inspectDetail, and per-item results live in detailFragment.kpis, indexed by
 * selectedItemIndex. openImagePicker and openLocationPicker record that index and start a picker.
 * onActivityResult then stores a location in that item or uploads the chosen photos and adds each
 * returned URL to it. pendingUploadCount ties the upload callbacks together so the progress dialog
 * closes after the last one reports.
 */
package com.zalvolin.operation.ui.activity.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.PopupMoreAdapter;
import com.zalvolin.operation.imageloader.SelectPhotoAdapter;
import com.zalvolin.operation.map.MapLocationActivity;
import com.zalvolin.operation.model.inspect.InspectTypesBean;
import com.zalvolin.operation.presenter.UploadFilePresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.image.ImagePickActivity;
import com.zalvolin.operation.ui.fragment.myorder.InspectDetailFragment;
import com.zalvolin.operation.upload.QiniuUploadManager;
import com.zalvolin.operation.utils.BitmapUtil;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpResponseView;
import com.zalvolin.operation.widget.NetworkLoadingLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Implements NetworkLoadingLayout.OnRetryClickListner so initData can register the activity
 * itself; the retry handler at the end has an empty body.
 */
public class InspectDetailActivity extends BaseActivity implements NetworkLoadingLayout.OnRetryClickListner{

    @BindView(R.id.img_action_bar_back)
    ImageView imgActionBarBack;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.img_action_bar_more)
    ImageView imgActionBarMore;
    @BindView(R.id.inspect_detail_content)
    FrameLayout inspectDetailContent;
    @BindView(R.id.inspect_pre_btn)
    Button inspectPreBtn;
    @BindView(R.id.inspect_next_btn)
    Button inspectNextBtn;
    @BindView(R.id.view_divider_btn)
    View inspectBtnDivider;
    @BindView(R.id.networkloadinglayout)
    NetworkLoadingLayout networkLoadingLayout;

    /**
     * Rebuilt on every tap of the more icon and set back to null by dismissPopup once it is
     * closed.
     */
    private PopupWindow popupWindow;
    private ListView popupListView;
    /**
     * Filled with two entries on first use; onPopupItemSelected switches on these exact strings,
     * so the list text and the case labels must stay identical.
     */
    private List<String> popupItems;

    /**
     * Always the page currently on screen, replaced on every page change, so every kpis read or
     * write reaches only the visible page.
     */
    private InspectDetailFragment detailFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private String loginId = "";
    private String acceptStaffId;
    /**
     * One-based page number; initData adds one to the zero-based intent extra.
     */
    private int currentPage;
    private int totalPage;
    private int parentPosition;
    private String orderId;
    //image upload
    private UploadFilePresenter uploadFilePresenter;
    private ProgressDialog progressDialog;
    /**
     * Number of upload callbacks still expected; uploadPhotos sets it to the photo count and each
     * success or failure lowers it by one.
     */
    private int pendingUploadCount;
    /**
     * Index into detailFragment.kpis of the item a picker was opened for; every result callback
     * reads it when it fires, so if it changes during an upload, later URLs land on the newly
     * chosen item.
     */
    int selectedItemIndex;
    /**
     * Receives results from UploadFilePresenter, attached in initData, and counts down
     * pendingUploadCount in the same way as the listener in uploadPhotoFiles.
     */
    private HttpResponseView<ResponseBody> uploadCallback = new HttpResponseView<ResponseBody>() {
        @Override
        public void onError(String msg) {
            pendingUploadCount--;
            // Only the last callback closes the dialog and shows the toast; on failure the list is
            // refreshed only when the item is already checked, for example after an earlier
            // success in the same batch.
            if(pendingUploadCount <= 0) {
                progressDialog.dismiss();
                Toast.makeText(InspectDetailActivity.this, "上传失败：" + msg, Toast.LENGTH_LONG).show();
                //if selected photo, refresh list
                if(detailFragment.kpis.get(selectedItemIndex).isChecked()) {
                    detailFragment.refreshKpis();
                }
            }
        }

        @Override
        public void onSuccess(ResponseBody response) {
            handleResponse(response);
        }

        private void handleResponse(ResponseBody response) {
            try {
                // Reading the body can throw IOException; that case goes to onError so the counter
                // still drops and the dialog can close.
                String result = response.string();
                addPhotoResult(selectedItemIndex, result);
                LogUtil.logInfo(result);
                pendingUploadCount--;
                if (pendingUploadCount <= 0) {
                    progressDialog.dismiss();
                    Toast.makeText(InspectDetailActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                    detailFragment.refreshKpis();
                }
            } catch (IOException e) {
                e.printStackTrace();
                onError(e.getMessage());
            }
        }
    };

    /**
     * Appends the URL to the item's result list, creating the list when it is absent, and marks
     * the item checked. Example: results [a, b] plus c gives [a, b, c].
     */
    private void addPhotoResult(int index, String photoUrl) {
        if(detailFragment.kpis.get(index).getResult() == null) {
            List<String> results = new ArrayList<String>();
            results.add(photoUrl);
            detailFragment.kpis.get(index).setResult(results);
        } else {
            detailFragment.kpis.get(index).getResult().add(photoUrl);
        }
        detailFragment.kpis.get(index).setChecked(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Defaults to an empty string, so the equality checks against acceptStaffId never run on a
        // null loginId.
        loginId = (String) SPUtil.getAppSpValue("login_id","");
        // Concatenating with an empty string turns the staff id into text so it can be compared
        // with loginId.
        acceptStaffId = InspectOrderActivity.inspectDetail.getAccept_staff_id() + "";
        networkLoadingLayout.setOnRetryClickListner(this);
        networkLoadingLayout.setStatus(0);
        // The extra is zero-based; adding one gives the displayed page, so extra 2 with totalpage
        // 5 shows page 3 of 5.
        currentPage = getIntent().getIntExtra("currentpage", 0) + 1;
        totalPage = getIntent().getIntExtra("totalpage", 1);
        parentPosition = getIntent().getIntExtra("position", 0);
        orderId = getIntent().getStringExtra("order_id");

        // Order matters: navigation needs currentPage and totalPage already read, and the fragment
        // must be created before any kpis access.
        updateMoreButtonVisibility();
        updateNavigation();
        replaceDetailFragment();

        // The presenter is set up and given uploadCallback before any upload can start.
        uploadFilePresenter = new UploadFilePresenter(this);
        uploadFilePresenter.init();
        uploadFilePresenter.attachView(uploadCallback);
        // Created once here and reused by every later upload batch.
        progressDialog = new ProgressDialog(this);
        LogUtil.logInfo("curPage:"+currentPage+" totalPage:"+totalPage+ " parentposition:"+ parentPosition);
    }

    /**
     * The more icon shows only when the signed-in user is the accepting staff or the order's from
     * value is 9, and the status is "6" or "14"; updateNavigation uses the same test for the
     * last-page button. INVISIBLE keeps the icon's space in the bar.
     */
    private void updateMoreButtonVisibility() {
        if ((loginId.equals(acceptStaffId) || InspectOrderActivity.inspectDetail.getFrom() == 9)
                && (InspectOrderActivity.inspectDetail.getStatus().equals("6") || InspectOrderActivity.inspectDetail.getStatus().equals("14")))
            imgActionBarMore.setVisibility(View.VISIBLE);
        else
            imgActionBarMore.setVisibility(View.INVISIBLE);
    }

    /**
     * Used for the first page only; unlike page changes it also passes parentPosition, and it tags
     * the fragment with the page number.
     */
    private void replaceDetailFragment() {
        detailFragment = InspectDetailFragment.newInstance(currentPage, parentPosition);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.inspect_detail_content, detailFragment, currentPage + "");
        fragmentTransaction.commit();
    }

    /**
     * The two branches differ only in the title; in both, confirming sets RESULT_OK and finishes
     * the activity, and cancelling only closes the dialog.
     */
    private void showCompleteDialog() {
        String title;
        MyDialog2.ButtonClickListener listener;
        if(isAllItemsChecked()) {
            title = "提交后将无法修改，确认\n完成巡检？";
            listener = new MyDialog2.ButtonClickListener() {
                @Override
                public void onPositive() {
                    DialogUtil.dismissDialog();
                    InspectDetailActivity.this.setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onNegative() {
                    DialogUtil.dismissDialog();
                }
            };
        } else {
            title = "有巡检项未执行，确认\n完成巡检？";
            listener = new MyDialog2.ButtonClickListener() {
            @Override
            public void onPositive() {
                DialogUtil.dismissDialog();
                InspectDetailActivity.this.setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onNegative() {
                DialogUtil.dismissDialog();
            }
        };
        }

        DialogUtil.showDialog(this, title, "确定", "取消", listener);
    }

    /**
     * detailFragment.saveChecked() is called before the scan of every item in every type of
     * InspectOrderActivity.inspectDetail. The result is false at the first unchecked item and true
     * when every item passes, including when no types exist.
     */
    private boolean isAllItemsChecked() {
        detailFragment.saveChecked();
        List<InspectTypesBean> types = InspectOrderActivity.inspectDetail.getTypes();
        for(InspectTypesBean typesBean : types) {
            for(int i = 0; i < typesBean.getItems().size(); i++)
                if(!typesBean.getItems().get(i).isChecked()) {
                    return false;
                }
        }
        return true;
    }

    /**
     * Example: page 1 of 3 hides the previous button and labels next with the next-page string;
     * page 3 of 3 shows the completion label in orange only under the same user and status test as
     * the more icon, and otherwise hides next.
     */
    private void updateNavigation() {
        setActionBarTitle("巡检(" + currentPage + "/" + totalPage + ")");
        if (currentPage == 1) {
            inspectPreBtn.setVisibility(View.GONE);
            inspectBtnDivider.setVisibility(View.GONE);
        } else {
            inspectPreBtn.setVisibility(View.VISIBLE);
            inspectBtnDivider.setVisibility(View.VISIBLE);
            inspectPreBtn.setText("上一页");
            inspectPreBtn.setEnabled(true);
        }
        // The divider is set in both blocks and the later one wins. On page 1 of 1 it stays hidden
        // without permission and becomes visible with it.
        if (currentPage == totalPage) {
            if ((loginId.equals(acceptStaffId) || InspectOrderActivity.inspectDetail.getFrom() == 9)
                    && (InspectOrderActivity.inspectDetail.getStatus().equals("6") || InspectOrderActivity.inspectDetail.getStatus().equals("14"))) {
                inspectNextBtn.setVisibility(View.VISIBLE);
                inspectBtnDivider.setVisibility(View.VISIBLE);
                inspectNextBtn.setEnabled(true);
                inspectNextBtn.setText(R.string.inspecting_complete);
                inspectNextBtn.setTextColor(getResources().getColor(R.color.my_orange_bg));
            } else {
                inspectNextBtn.setVisibility(View.GONE);
                inspectBtnDivider.setVisibility(View.GONE);
                inspectNextBtn.setEnabled(false);
                inspectNextBtn.setText("");
                inspectNextBtn.setTextColor(getResources().getColor(R.color.login_btn));
            }
        } else {
            inspectNextBtn.setVisibility(View.VISIBLE);
            inspectBtnDivider.setVisibility(View.VISIBLE);
            inspectNextBtn.setEnabled(true);
            inspectNextBtn.setText(R.string.inspecting_next);
            inspectNextBtn.setTextColor(getResources().getColor(R.color.main_txt_color));
        }
    }

    /**
     * Receives the four clicks wired up in InspectDetailActivity_ViewBinding.
     */
    @OnClick({R.id.img_action_bar_back, R.id.img_action_bar_more, R.id.inspect_pre_btn, R.id.inspect_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_action_bar_back:
                finish();
                break;
            case R.id.img_action_bar_more:
                showMorePopup(imgActionBarMore);
                break;
            case R.id.inspect_pre_btn:
                previousPage();
                break;
            case R.id.inspect_next_btn:
                nextPage();
                break;
            default:
                break;
        }
    }

    /**
     * A new PopupWindow and adapter are built on each call, while popupItems keeps its two entries
     * after the first fill.
     */
    private void showMorePopup(View anchor) {
        if(popupItems == null || popupItems.size() == 0) {
            popupItems = new ArrayList<>();
            popupItems.add("故障申报");
            popupItems.add("完成巡检");
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
        popupListView = (ListView) popupView.findViewById(R.id.popup_list);
        popupListView.setAdapter(new PopupMoreAdapter(this, popupItems));
        // Focusable, with outside touches allowed and a transparent background, so a tap elsewhere
        // closes the popup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor);

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before acting, so it is already gone when the dialog or the
                // next activity appears.
                dismissPopup();
                onPopupItemSelected(popupItems.get(position));
            }
        });
    }

    private void onPopupItemSelected(String item) {
        switch (item) {
            case "完成巡检":
                showCompleteDialog();
                break;
            case "故障申报":
                TCAgent.onEvent(InspectDetailActivity.this,"故障申报");
                Intent intent = new Intent(InspectDetailActivity.this, FailureReportActivity.class);
                // The target screen is launched with from set to 5 and request code 204.
                intent.putExtra("from", 5);
                // Device id and name are added only when they are non-empty; equ_type is always
                // sent.
                String equipId = detailFragment.getDeviceId();
                if (!TextUtils.isEmpty(equipId)){
                    intent.putExtra("equipment_id", equipId);
                }
                String equipName = detailFragment.getItemName();
                if (!TextUtils.isEmpty(equipName)){
                    intent.putExtra("equipment_name", equipName);
                }
                intent.putExtra("equ_type", detailFragment.getEquType());
                startActivityForResultWithAnim(intent, 204);
                break;
        }
    }

    private void dismissPopup() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * On the last page this shows the completion dialog and returns false. Otherwise it advances
     * one page and slides the new fragment in from the right. Unlike the first page, newInstance
     * gets only the page number.
     */
    protected boolean nextPage() {
        if (currentPage >= totalPage) {
            showCompleteDialog();
            return false;
        }

        if (currentPage < totalPage) {
            currentPage++;
        }
        detailFragment = InspectDetailFragment.newInstance(currentPage);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        fragmentTransaction.replace(R.id.inspect_detail_content, detailFragment, "" + currentPage);
        fragmentTransaction.commit();
        updateNavigation();
        return true;
    }

    /**
     * Moves back one page and slides the new fragment in from the left; updateNavigation hides the
     * previous button on page 1.
     */
    protected boolean previousPage() {
        currentPage--;
        if (currentPage < 1) {
            return false;
        }
        detailFragment = InspectDetailFragment.newInstance(currentPage);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.inspect_detail_content, detailFragment, "" + currentPage);
        fragmentTransaction.commit();
        updateNavigation();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 201:// 选择位置
                if (resultCode == RESULT_OK) {
                    String newAddress = data.getStringExtra("location");
                    // setPhotoResult keeps the location in the first result slot and checks the
                    // item, or unchecks it when the string is empty.
                    setPhotoResult(selectedItemIndex, newAddress);
                    detailFragment.refreshKpis();
                }
                break;

            case 206:// 选择图片
                if (resultCode == RESULT_OK) {
                    // Only the url of each entry is kept; an empty or missing selection uploads
                    // nothing and shows no dialog.
                    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectPhotoEntities = (ArrayList<SelectPhotoAdapter.SelectPhotoEntity>) data.getSerializableExtra("selectPhotos");
                    ArrayList<String> photoUrls = new ArrayList<>();
                    if(selectPhotoEntities != null && selectPhotoEntities.size() > 0) {
                        for(SelectPhotoAdapter.SelectPhotoEntity selectPhotoEntity : selectPhotoEntities) {
                            photoUrls.add(selectPhotoEntity.url);
                        }
                        uploadPhotos(photoUrls);
                    }
                }
                break;
        }
    }

    /**
     * The item's existing results plus the new photos may total at most nine. Example: 6 existing
     * + 4 new = 10 is refused with a toast, while 6 + 3 = 9 is uploaded.
     */
    private void uploadPhotos(List<String> photoList) {
        if(photoList == null)
            return;
        List<String> existing = detailFragment.kpis.get(selectedItemIndex).getResult();
        int existingCount = existing == null ? 0 : existing.size();
        if(existingCount + photoList.size() > 9) {
            Toast.makeText(InspectDetailActivity.this, "最多可上传9张照片", Toast.LENGTH_LONG).show();
            return;
        }
        // Set before any upload starts, so the counter is in place before the first callback
        // arrives.
        pendingUploadCount = photoList.size();
        progressDialog.setMessage("图片上传中...");
        progressDialog.show();
        uploadPhotoFiles(photoList);
    }


    /**
     * Stops before opening the picker when the item already holds nine results; the total
     * including the new selection is checked again in uploadPhotos.
     */
    public void openImagePicker(int index) {
        selectedItemIndex = index;
        //最多上传9张图片
        List<String> pics = detailFragment.kpis.get(selectedItemIndex).getResult();
        if(pics != null && pics.size() >= 9) {
            Toast.makeText(InspectDetailActivity.this, "最多可上传9张照片", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, ImagePickActivity.class);
        startActivityForResult(intent, 206);
    }

    public void openLocationPicker(int index) {
        selectedItemIndex = index;
        Intent intentPresentActivity = new Intent(this, MapLocationActivity.class);
        startActivityForResult(intentPresentActivity, 201);
    }

    /**
     * Keeps a single value at index 0: it creates the list, adds to an empty one, or overwrites
     * slot 0 and leaves later entries as they are. An empty string unchecks the item; any other
     * value checks it.
     */
    private void setPhotoResult(int index, String photoUrl) {
        if(detailFragment.kpis.get(index).getResult() == null) {
            List<String> results = new ArrayList<String>();
            results.add(photoUrl);
            detailFragment.kpis.get(index).setResult(results);
        } else {
            if(detailFragment.kpis.get(index).getResult().size() == 0)
                detailFragment.kpis.get(index).getResult().add(photoUrl);
            else
                detailFragment.kpis.get(index).getResult().set(0, photoUrl);
        }
        if(photoUrl.equals(""))
            detailFragment.kpis.get(index).setChecked(false);
        else
            detailFragment.kpis.get(index).setChecked(true);
    }

    /**
     * Each path is replaced by BitmapUtil.compressImage's result, or kept as it is when that
     * returns null; files keeps the order of photoList.
     */
    private void uploadPhotoFiles(List<String> photoList) {
        if(photoList != null && photoList.size() > 0) {
            String[] files = new String[photoList.size()];
            for(int i = 0; i < photoList.size();i++) {
                String filePath = BitmapUtil.compressImage(photoList.get(i));
                if (filePath != null)
                    files[i] = filePath;
                else
                    files[i] = photoList.get(i);
            }
            // Every upload reports through this listener, and result URLs are appended to the
            // selected item in the order the callbacks arrive.
            QiniuUploadManager.getInstance().uploadPics(this, new QiniuUploadManager.UploadPicCompletionListener() {
                @Override
                public void onUploadSuccess(String result) {
                    addPhotoResult(selectedItemIndex, result);
                    LogUtil.logInfo(result);
                    pendingUploadCount--;
                    if(pendingUploadCount <= 0) {
                        progressDialog.dismiss();
                        Toast.makeText(InspectDetailActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                        detailFragment.refreshKpis();
                    }
                }

                @Override
                public void onUploadFail(String result) {
                    // A failure also lowers the counter, so a batch with some failures still
                    // closes the dialog.
                    pendingUploadCount--;
                    if(pendingUploadCount <= 0) {
                        progressDialog.dismiss();
                        Toast.makeText(InspectDetailActivity.this, "上传失败：" + result, Toast.LENGTH_LONG).show();
                        //if selected photo, refresh list
                        if(detailFragment.kpis.get(selectedItemIndex).isChecked()) {
                            detailFragment.refreshKpis();
                        }
                    }
                }
            }, files);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter that initData attached to uploadCallback.
        uploadFilePresenter.onDestroy();
    }

    @Override
    public void onRetryClick() {
    }
}
