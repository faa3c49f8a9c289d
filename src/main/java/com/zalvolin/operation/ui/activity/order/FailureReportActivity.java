/*
 * Collects a failure report (title, device, failure type, priority, contact, address, appointment
 * time, description and up to nine photos) and sends it as a JSON body through
 * FailureReportPresenter. onCreate binds the views with ButterKnife and calls loadOrderData. That
 * method fills the fields from an OrderDetailBean extra when editing, or from stored login values
 * otherwise, and initViews then pushes them into the widgets and wires the listeners. Each picker
 * (map, failure type, device list, image picker, QR scanner) reports back through onActivityResult
 * into the same fields the form submits. Leaving through the back dialog saves the form with
 * status "0" instead of "1".
 */
package com.zalvolin.operation.ui.activity.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.zxing.activity.CaptureActivity;
import com.zalvolin.operation.R;
import com.zalvolin.operation.adapter.OrderDetailImageGridAdapter;
import com.zalvolin.operation.adapter.OrderEditableImageGridAdapter;
import com.zalvolin.operation.imageloader.SelectPhotoAdapter;
import com.zalvolin.operation.map.MapLocationActivity;
import com.zalvolin.operation.model.device.DeviceDetailBean;
import com.zalvolin.operation.model.failure.PriorityBean;
import com.zalvolin.operation.model.order.FailureReportBean;
import com.zalvolin.operation.model.order.OrderDetailBean;
import com.zalvolin.operation.presenter.UploadFilePresenter;
import com.zalvolin.operation.presenter.failure.FailureReportPresenter;
import com.zalvolin.operation.presenter.failure.GetPriorityPresenter;
import com.zalvolin.operation.presenter.login.EquipmentScanPresenter;
import com.zalvolin.operation.ui.activity.BaseActivity;
import com.zalvolin.operation.ui.activity.image.ImagePickActivity;
import com.zalvolin.operation.ui.activity.image.NetImageViewPagerActivity;
import com.zalvolin.operation.upload.QiniuUploadManager;
import com.zalvolin.operation.utils.BitmapUtil;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.KeybordUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.utils.PermissionDialog;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.view.HttpResponseView;
import com.zalvolin.operation.widget.ScrollGridView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Below the view bindings are the form fields. submitReport rereads most of them from the widgets,
 * but ids, coordinates and the appointment timestamp change only through pickers, scans or the
 * incoming order.
 */
public class FailureReportActivity extends BaseActivity {
    @BindView(R.id.tv_failure_upload_pics)
    TextView tvFailureUploadPics;
    @BindView(R.id.iv_back_action_bar)
    ImageView ivBackActionBar;
    @BindView(R.id.txt_action_bar)
    TextView txtActionBar;
    @BindView(R.id.tv_failure_report_title)
    TextView tvFailureReportTitle;
    @BindView(R.id.et_failure_report_title_input)
    EditText etFailureReportTitleInput;
    @BindView(R.id.tv_failure_report_device)
    TextView tvFailureReportDevice;
    @BindView(R.id.tv_failure_report_device_select)
    TextView tvFailureReportDeviceSelect;
    @BindView(R.id.failure_report_scan)
    ImageView failureReportScan;
    @BindView(R.id.tv_failure_report_type)
    TextView tvFailureReportType;
    @BindView(R.id.tv_failure_report_type_select)
    TextView tvFailureReportTypeSelect;
    @BindView(R.id.tv_failure_report_importance)
    TextView tvFailureReportImportance;
    @BindView(R.id.failure_report_rb_normal)
    RadioButton failureReportRbNormal;
    @BindView(R.id.failure_report_rb_urgent)
    RadioButton failureReportRbUrgent;
    @BindView(R.id.failure_report_rb_important)
    RadioButton failureReportRbImportant;
    @BindView(R.id.failure_report_rb_unurgent)
    RadioButton failureReportRbUnurgent;
    @BindView(R.id.failure_report_radiogroup)
    RadioGroup failureReportRadiogroup;
    @BindView(R.id.tv_failure_report_contact)
    TextView tvFailureReportContact;
    @BindView(R.id.et_failure_report_contact_input)
    EditText etFailureReportContactInput;
    @BindView(R.id.tv_failure_report_contact_type)
    TextView tvFailureReportContactType;
    @BindView(R.id.et_failure_report_contact_type_input)
    EditText etFailureReportContactTypeInput;
    @BindView(R.id.tv_failure_report_address)
    TextView tvFailureReportAddress;
    @BindView(R.id.et_failure_report_address_input)
    EditText etFailureReportAddressInput;
    @BindView(R.id.failure_report_location)
    ImageView failureReportLocation;
    @BindView(R.id.tv_failure_report_time)
    TextView tvFailureReportTime;
    @BindView(R.id.tv_failure_report_time_select)
    TextView tvFailureReportTimeSelect;
    @BindView(R.id.tv_failure_description)
    TextView tvFailureDescription;
    @BindView(R.id.tv_failure_pics)
    TextView tvFailurePics;
    @BindView(R.id.et_tv_failure_description)
    EditText etTvFailureDescription;
    @BindView(R.id.tv_description_count)
    TextView tvDescriptionCount;
    @BindView(R.id.btn_failure_report_commit)
    Button btnFailureReportCommit;
    @BindView(R.id.order_photo_grid_view_big)
    ScrollGridView orderPhotoGridViewBig;
    @BindView(R.id.order_photo_grid_view_small)
    ScrollGridView orderPhotoGridViewSmall;
    /**
     * Non-null only when an existing order was passed in as the "order_detail" extra; it decides
     * whether fields come from the order or from stored login values.
     */
    private OrderDetailBean orderDetail;
    private String deviceName;
    private String deviceId;
    private String contactName;
    private String contactPhone;
    private String failureTypeId;
    private String failureTypeName;
    /**
     * Defaults match the "normal" radio; selectPriorityRadio and the radio group listener always
     * set priorityId and priorityDesc together.
     */
    private String priorityId = "3";
    private String priorityDesc = "一般";
    private String address;
    private String longitude;
    private String latitude;
    /**
     * Epoch milliseconds as a string, set by the time picker or taken from the order, and parsed
     * with Long.parseLong in initViews.
     */
    private String appointmentTimestamp;
    private String description;
    private int equipmentType;
    private String orderId;
    /**
     * Taken from the "from" extra; value 5 means the caller supplied the device, which then locks
     * device selection once a name is present.
     */
    private int source;
    private boolean hasContent;
    /**
     * Created in initViews, so pickPhotos, uploadPictures and submitReport rely on initViews
     * having run; refreshPhotoViews replaces it with a filtered copy.
     */
    private ArrayList<String> uploadedPhotos;
    private UploadFilePresenter uploadPresenter;
    /**
     * Comma-joined photo URLs: read from the order, split into uploadedPhotos in initViews, and
     * rebuilt from that list in submitReport.
     */
    private String photoUrls;
    /**
     * Set to the size of each upload batch and decremented once per success or failure callback;
     * the progress dialog closes when it reaches zero or below.
     */
    private int pendingUploadCount;
    private String failureTitle;
    private String appointmentTimeText;

    /**
     * Order matters here: order fields are loaded first, the source-5 extras then override the
     * device fields, and only then does initViews copy everything into the widgets.
     */
    private void loadOrderData() {
        // Default type 1, replaced by the order's type or by the "equ_type" extra when source is
        // 5.
        equipmentType = 1;
        source = getIntent().getIntExtra("from", 0);
        orderDetail = (OrderDetailBean) getIntent().getSerializableExtra("order_detail");
        if (orderDetail != null) {
            orderId = orderDetail.getId();
            equipmentType = orderDetail.getEqu_type();
            contactPhone = orderDetail.getLink_phone();
            contactName = orderDetail.getLink_man();
            failureTitle = orderDetail.getFailure_title();
            description = orderDetail.getSimple_desc();
            deviceName = orderDetail.getDevice_name();
            deviceId = orderDetail.getDevice_id();
            failureTypeName = orderDetail.getFailure_type_name();
            failureTypeId = orderDetail.getFailure_type_id();
            // An order without a priority makes this null; selectPriorityRadio then leaves the
            // radios as they are and priorityId stays null until the user taps a radio.
            priorityId = orderDetail.getPriority_id();
            photoUrls = orderDetail.getPhoto_urls();
            address = orderDetail.getLocation();
            longitude = orderDetail.getLocation_x();
            latitude = orderDetail.getLocation_y();
            appointmentTimestamp = orderDetail.getAppointment_time();
        } else {
            //if this is not editing order
            contactPhone = (String) SPUtil.get("mobile_number", "");
            contactName = (String) SPUtil.get("login_name", "");
        }
        // With source 5 the device always comes from the extras, even when an order was loaded.
        // The scan icon stays visible only when no device name was passed, so the user can still
        // scan one.
        if (source == 5) {
            deviceId = getIntent().getStringExtra("equipment_id");
            deviceName = getIntent().getStringExtra("equipment_name");
            equipmentType = getIntent().getIntExtra("equ_type", 1);
            // Uses the overridden setText, which ignores empty text and so keeps the layout's
            // placeholder.
            setText(tvFailureReportDeviceSelect, deviceName);
            if (TextUtils.isEmpty(deviceName)) {
                failureReportScan.setVisibility(View.VISIBLE);
            } else {
                failureReportScan.setVisibility(View.GONE);
            }
        }
        initViews();
    }

    // "1" submits the report, "0" saves it when leaving the page
    private void submitReport(final String type) {
        // Any type other than "0" counts as a submit. On submit, each empty required field shows a
        // toast and stops. On save, an empty title or failure type closes the page without
        // sending, while other empty fields are sent as empty strings.
        final boolean isSubmit = !type.equals("0");
        failureTitle = etFailureReportTitleInput.getText().toString();
        if (TextUtils.isEmpty(failureTitle)) {
            if (isSubmit) {
                toast("故障标题不能为空");
                return;
            } else {
                finish();
                return;
            }
        }
        // Reaching this point means the title is non-empty, which alone marks the form as having
        // content.
        hasContent = true;
        // Device is optional. When the condition holds, deviceName is blanked so the placeholder
        // text is not sent; deviceId is left as it was.
        deviceName = tvFailureReportDeviceSelect.getText().toString();
        if (TextUtils.isEmpty(failureTypeName) || deviceName.equals("请选择")) {
            deviceName = "";
        } else {
            hasContent = true;
        }
        // The type label shows "请选择" until a type is picked, so both empty text and that
        // placeholder count as missing; failureTypeId itself comes from the type picker or the
        // order.
        failureTypeName = tvFailureReportTypeSelect.getText().toString();
        if (TextUtils.isEmpty(failureTypeName) || failureTypeName.equals("请选择")) {
            if (isSubmit) {
                toast("故障类型不能为空");
                return;
            } else {
                finish();
                return;
            }
        } else {
            hasContent = true;
        }
        contactName = etFailureReportContactInput.getText().toString();
        if (TextUtils.isEmpty(contactName)) {
            if (isSubmit) {
                toast("联系人不能为空");
                return;
            }
        } else {
            hasContent = true;
        }
        contactPhone = etFailureReportContactTypeInput.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            if (isSubmit) {
                toast("联系方式不能为空");
                return;
            }
        } else {
            hasContent = true;
        }
        // Typing an address by hand replaces the text only; longitude and latitude keep the last
        // map pick or the order's values.
        address = etFailureReportAddressInput.getText().toString();
        if (TextUtils.isEmpty(address)) {
            if (isSubmit) {
                toast("地址不能为空");
                return;
            }
        } else {
            hasContent = true;
        }
        // The appointment time is optional; only appointmentTimestamp is sent, and this text
        // serves just for the placeholder check.
        appointmentTimeText = tvFailureReportTimeSelect.getText().toString();
        if (TextUtils.isEmpty(appointmentTimeText) || appointmentTimeText.equals("请选择")) {
            appointmentTimeText = "";
        } else {
            hasContent = true;
        }
        description = etTvFailureDescription.getText().toString();
        if (TextUtils.isEmpty(description)) {
            if (isSubmit) {
                toast("情况描述不能为空");
                return;
            }
        } else {
            hasContent = true;
        }
        // Joins the URLs with commas, e.g. ["a","b","c"] becomes "a,b,c". With no photos,
        // photoUrls keeps its earlier value, which is the order's value or null.
        if (uploadedPhotos.size() > 0) {
            StringBuffer sbf = new StringBuffer();
            for (int i = 0; i < uploadedPhotos.size(); i++) {
                sbf.append(uploadedPhotos.get(i));
                if (i < uploadedPhotos.size() - 1) {
                    sbf.append(",");
                }
            }
            photoUrls = sbf.toString();
            hasContent = true;
        }
        if (!hasContent) {
            return;
        }
        // The id is set only when editing an existing order; every other field is copied from the
        // validated state above.
        FailureReportBean report = new FailureReportBean();
        if (orderId != null) {
            report.setId(orderId);
        }
        report.setEqu_type(equipmentType);
        report.setDevice_id(deviceId);
        report.setDevice_name(deviceName);
        report.setFailure_title(failureTitle);
        report.setAppointment_time(appointmentTimestamp);
        report.setLink_man(contactName);
        report.setLink_phone(contactPhone);
        report.setFailure_type_id(failureTypeId);
        report.setLocation(address);
        report.setLocation_x(longitude);
        report.setLocation_y(latitude);
        report.setPriority_id(priorityId);
        report.setPriority_desc(priorityDesc);
        report.setSimple_desc(description);
        report.setPhoto_urls(photoUrls);
        // Status carries the type argument: "1" for submit, "0" for a save on exit.
        report.setStatus(type);
        RequestBody body = RequestUtil.createJsonBody(report);
        FailureReportPresenter presenter = new FailureReportPresenter(this);
        presenter.initialize();
        // On success the dialog closes, RESULT_OK is returned to the caller, a submit or save
        // toast is shown and the page finishes. On error the message is shown and the page stays
        // open for another try.
        presenter.attachView(new HttpResponseView<ResponseBody>() {

            public void handleResponse(ResponseBody response) {

                dimissProgressDialog();
                setResult(RESULT_OK);
                if (isSubmit) {
                    toast("申报成功");
                } else {
                    toast("已保存数据");
                }
                finish();
            }

            @Override
            public void onSuccess(ResponseBody response) {
                handleResponse(response);
            }

            @Override
            public void onError(String message) {
                dimissProgressDialog();
                toast(message);
            }
        });
        presenter.submitReport(body);
        // The dialog text follows the mode: submitting or saving.
        showProgressDialog(isSubmit ? "正在提交数据..." : "正在保存数据...");
    }

    /**
     * PermissionGen delivers the outcome to the methods annotated with the same request code
     * (cameraSuccess or cameraFail), relying on onRequestPermissionsResult forwarding to it.
     */
    private void requestPermission(int requestCode, String permission) {
        PermissionGen.with(this).addRequestCode(requestCode)
                        .permissions(permission).request();
    }

    /**
     * Leaves the field's existing text or hint in place when the value is null or empty.
     */
    private void setTextIfNotEmpty(EditText textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Each date part is formatted on its own and parsed as a number; Double.parseDouble ignores
     * the trailing space in each pattern, so "05 " becomes 5.
     */
    private void showTimePicker(TextView enteringView) {
        //时间选择器
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy ");
        int year = (int) Double.parseDouble(formatYear.format(date));
        SimpleDateFormat formatMonth = new SimpleDateFormat("MM ");
        int month = (int) Double.parseDouble(formatMonth.format(date));
        SimpleDateFormat formatDay = new SimpleDateFormat("dd ");
        int day = (int) Double.parseDouble(formatDay.format(date));
        SimpleDateFormat formatHour = new SimpleDateFormat("HH ");
        int hour = (int) Double.parseDouble(formatHour.format(date));
        SimpleDateFormat formatMinute = new SimpleDateFormat("mm ");
        int minute = (int) Double.parseDouble(formatMinute.format(date));
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1. Calendar is lenient by default, so on
        // the 1st, day - 1 rolls back into the last day of the previous month.
        startDate.set(year, month - 1, day - 1, hour, minute);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month - 1, day + 9);
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A choice must be strictly after the current time and no more than 10 days ahead,
                // as measured by DateUtil; otherwise a toast is shown and the previous choice is
                // kept.
                Date currentDate = new Date();
                if (DateUtil.millisBetweenDates(currentDate, date) <= 0) {
                    Toast.makeText(FailureReportActivity.this, "选择时间必须大于当前时间", Toast.LENGTH_LONG).show();
                    return;
                }
                if (DateUtil.daysBetweenDates(currentDate, date) > 10) {
                    Toast.makeText(FailureReportActivity.this, "选择时间必须在10天以内", Toast.LENGTH_LONG).show();
                    return;
                }
                enteringView.setText(formatDateTime(date));
                // The label shows "yyyy-MM-dd HH:mm", while the submitted value is the selected
                // instant in milliseconds.
                appointmentTimestamp = String.valueOf(date.getTime());
            }
        })
                        .a(new boolean[]{true, true, true, true, true, false})//分别对应年月日时分秒
                        .a("年", "月", "日", "时", "分", "")
                        .a(false)
                        .a("选择时间")
                        .c(getResources().getColor(R.color.main_txt_color))
                        .a(getResources().getColor(R.color.my_orange_bg))
                        .b(getResources().getColor(R.color.my_orange_bg))
                        .e(getResources().getColor(R.color.my_orange_bg))
                        .f(getResources().getColor(R.color.my_orange_bg))
                        .g(getResources().getColor(R.color.sub_txt_color))
                        .d(21)
                        .a(selectedDate)
                        .a(1.2f)
                        .a(-10, 0, 10, 0, 0, 0)
                        .a(startDate, null)
                        .a((ViewGroup) null)
                        .a();
        Calendar calendar = Calendar.getInstance();
        pvTime.a(calendar);
        pvTime.c();

    }

    /**
     * Maps "1" to "4" onto a radio and its description; any other id changes nothing. It is only
     * called with priorityId, so the null guard keeps the String switch from throwing
     * NullPointerException. It runs before initViews attaches the radio listener, so it must set
     * priorityDesc itself.
     */
    private void selectPriorityRadio(String id) {
        if (priorityId == null) {
            return;
        }
        switch (id) {
            case "1":
                failureReportRadiogroup.check(R.id.failure_report_rb_important);
                priorityDesc = "重要紧急";
                break;
            case "2":
                failureReportRadiogroup.check(R.id.failure_report_rb_urgent);
                priorityDesc = "紧急";
                break;
            case "3":
                failureReportRadiogroup.check(R.id.failure_report_rb_normal);
                priorityDesc = "一般";
                break;
            case "4":
                failureReportRadiogroup.check(R.id.failure_report_rb_unurgent);
                priorityDesc = "不急";
                break;
        }
    }

    /**
     * Enforces nine photos in total across existing and new ones. For example, 7 existing plus 3
     * selected makes 10, so the whole batch is rejected and nothing uploads. The counter is set
     * before uploading starts so the callbacks count down from the batch size.
     */
    private void uploadPictures(List<String> selectedPhotos) {
        if (selectedPhotos != null) {
            int hasCount = uploadedPhotos.size();
            int addCount = selectedPhotos.size();
            if ((hasCount + addCount) <= 9) {
                pendingUploadCount = addCount;
                showProgressDialog("图片上传中...");
                uploadImages(selectedPhotos);
            } else {
                toast("最多可上传9张照片");
            }
        }
    }

    /**
     * ButterKnife routes these clicks here. Each request code must match a case in
     * onActivityResult: 201 map, 215 failure type, 216 device, 206 photos, and 100 scanner
     * (started from openScanner).
     */
    @OnClick({R.id.iv_back_action_bar, R.id.btn_failure_report_commit, R.id.tv_failure_upload_pics, R.id.failure_report_scan,
                      R.id.tv_failure_report_type_select, R.id.tv_failure_report_time_select, R.id.failure_report_location,
                      R.id.tv_failure_report_device_select})
    public void onViewClicked(View view) {
        Intent intent;
        int requestCode = -1;
        switch (view.getId()) {

            // Goes through the confirmation dialog in onBackPressed instead of closing directly.
            case R.id.iv_back_action_bar:
                KeybordUtil.hideKeyboard(this);
                onBackPressed();
                break;
            case R.id.tv_failure_upload_pics:
                pickPhotos();
                break;
            // The scanner opens only after the camera permission is granted, via cameraSuccess.
            case R.id.failure_report_scan:
                requestPermission(103, Manifest.permission.CAMERA);
                break;
            case R.id.tv_failure_report_time_select:
                showTimePicker(tvFailureReportTimeSelect);
                break;
            case R.id.btn_failure_report_commit:
                submitReport("1");
                break;
            case R.id.failure_report_location:
                intent = new Intent(this, MapLocationActivity.class);
                startActivityForResultWithAnim(intent, 201);
                break;
            case R.id.tv_failure_report_type_select:
                intent = new Intent(this, FailureTypesActivity.class);
                startActivityForResult(intent, 215);
                break;
            case R.id.tv_failure_report_device_select:
                // A device preset by the caller (source 5 with a name) cannot be changed here.
                if (source == 5 && !TextUtils.isEmpty(deviceName)) {
                    return;
                }
                intent = new Intent(this, DeviceListActivity.class);
                requestCode = 216;
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    /**
     * Sends the scanned text as the "url" field. On success the device id and a name are taken
     * from the response and shown; on error only a toast appears and the form is unchanged.
     */
    private void loadDeviceFromScan(String qrcode) {
        EquipmentScanPresenter equipmentScanPresenter = new EquipmentScanPresenter(this);
        equipmentScanPresenter.init();
        equipmentScanPresenter.attachView(new HttpResponseView<DeviceDetailBean>() {

            public void handleDevice(DeviceDetailBean deviceBean) {
                // The shown name comes from the equipment type name of the response; equipmentType
                // itself is not updated here.
                deviceName = deviceBean.getEqu_type_name();
                deviceId = deviceBean.getId();
                tvFailureReportDeviceSelect.setText(deviceName);
            }

            @Override
            public void onSuccess(DeviceDetailBean response) {
                handleDevice(response);
            }

            @Override
            public void onError(String message) {

                toast(message);
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("url", qrcode);
        equipmentScanPresenter.scanEquipment(RequestUtil.createMapBody(param));
    }

    /**
     * Refuses to open the picker when nine photos are already present; the picker may still return
     * more, and uploadPictures checks the combined total again.
     */
    public void pickPhotos() {
        //图库选择照片
        int hasCount = uploadedPhotos.size();
        if (hasCount >= 9) {
            toast("最多可上传9张照片");
            return;
        }
        Intent intent = new Intent(this, ImagePickActivity.class);
        startActivityForResult(intent, 206);
    }

    /**
     * The scanner returns its text in the "result" extra under request code 100.
     */
    private void openScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Runs when the camera permission is refused, and shows PermissionDialog with the camera
     * explanation string.
     */
    @PermissionFail(requestCode = 103)
    public void cameraFail() {
        PermissionDialog.show(this, Manifest.permission.CAMERA, R.string.permission_camera);
    }

    @PermissionSuccess(requestCode = 103)
    public void cameraSuccess() {
        // Checks the permission again before opening the scanner, and opens it only when granted.
        int hasRequest = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasRequest == PackageManager.PERMISSION_GRANTED) {
            openScanner();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                //扫描二维码
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String qrcode = bundle.getString("result");
                    loadDeviceFromScan(qrcode);
                    LogUtil.log(qrcode);
                } else {
                    Toast.makeText(this, "扫描失败", Toast.LENGTH_LONG).show();
                }
                break;
            case 201:
                if (resultCode == RESULT_OK) {
                    // The map screen returns the address text plus longitude and latitude strings,
                    // which are stored for submission.
                    address = data.getStringExtra("location");
                    longitude = data.getStringExtra("location_lon");
                    latitude = data.getStringExtra("location_lat");
                    etFailureReportAddressInput.setText(address);
                }
                break;
            case 215:
                if (resultCode == RESULT_OK) {
                    failureTypeName = data.getStringExtra("failure_type_name");
                    failureTypeId = data.getStringExtra("failure_type_id");
                    tvFailureReportTypeSelect.setText(failureTypeName);
                }
                break;
            case 216:
                if (resultCode == RESULT_OK) {
                    deviceName = data.getStringExtra("equipment_name");
                    deviceId = data.getStringExtra("equipment_id");
                    tvFailureReportDeviceSelect.setText(deviceName);
                }
                break;
            case 206:
                if (resultCode == RESULT_OK) {
                    // Only the url of each selected entity is used, and only a non-empty selection
                    // starts an upload.
                    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectPhotos = (ArrayList<SelectPhotoAdapter.SelectPhotoEntity>) data.getSerializableExtra("selectPhotos");
                    List<String> uris = new ArrayList<>();
                    if (selectPhotos != null && selectPhotos.size() > 0) {
                        for (SelectPhotoAdapter.SelectPhotoEntity selectPhoto : selectPhotos) {
                            uris.add(selectPhoto.url);
                        }
                        uploadPictures(uris);
                    }
                }
                break;
        }
    }

    /**
     * Formats in the default locale and time zone, producing the same "yyyy-MM-dd HH:mm" form the
     * picker shows.
     */
    private String formatDateTime(Date appointmentTime) {
        String formatPattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(formatPattern);
        return format.format(appointmentTime);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone never closes the page. "继续编辑" just
        // closes the dialog. "退出" runs submitReport("0"), which either finishes at once (empty
        // title or type) or saves and finishes when the save succeeds.
        DialogUtil.showDialog(this, "退出故障申报？", "继续编辑", "退出", new MyDialog2.ButtonClickListener() {
            @Override
            public void onPositive() {
                DialogUtil.dismissDialog();
            }

            @Override
            public void onNegative() {
                DialogUtil.dismissDialog();
                submitReport("0");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failure_report);
        // Views must be bound before loadOrderData, because it writes to them.
        ButterKnife.bind(this);
        loadOrderData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only the upload presenter; the other presenters are created per request in local
        // variables.
        stopPresenter(uploadPresenter);
    }

    /**
     * Fetches the priority list and hands it to RequestUtil.setPriorities; errors are ignored, and
     * the radios here do not depend on the result.
     */
    private void loadPriorities() {
        GetPriorityPresenter presenter = new GetPriorityPresenter(this);
        presenter.initialize();
        presenter.attachView(new HttpResponseView<List<PriorityBean>>() {

            @Override
            public void onSuccess(List<PriorityBean> response) {
                handlePriorities(response);
            }

            public void handlePriorities(List<PriorityBean> priorities) {
                RequestUtil.setPriorities(priorities);
            }

            @Override
            public void onError(String message) {
            }
        });
        presenter.loadPriorities();
    }

    private void initViews() {
        loadPriorities();
        // The list must exist before the order's photos are added and before any upload callback
        // or submit reads it.
        uploadedPhotos = new ArrayList<>();
        setActionBarTitle(R.string.failure_report);
        setTextIfNotEmpty(etFailureReportTitleInput, failureTitle);
        setText(tvFailureReportDeviceSelect, deviceName);
        setText(tvFailureReportTypeSelect, failureTypeName);
        selectPriorityRadio(priorityId);
        setTextIfNotEmpty(etFailureReportContactInput, contactName);
        setTextIfNotEmpty(etFailureReportContactTypeInput, contactPhone);
        setTextIfNotEmpty(etFailureReportAddressInput, address);
        if (!TextUtils.isEmpty(appointmentTimestamp)) {
            // The stored value must be numeric milliseconds; anything else makes Long.parseLong
            // throw NumberFormatException.
            long timestamp = Long.parseLong(appointmentTimestamp);
            appointmentTimeText = DateUtil.formatDateTime(timestamp);
            setText(tvFailureReportTimeSelect, appointmentTimeText);
        }
        setTextIfNotEmpty(etTvFailureDescription, description);
        if (!TextUtils.isEmpty(photoUrls)) {
            // For example, "a,b" yields two entries; refreshPhotoViews later drops any empty
            // entries that splitting leaves behind.
            String[] photoUrlArray = photoUrls.split(",");
            uploadedPhotos.addAll(Arrays.asList(photoUrlArray));
            if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
                refreshPhotoViews();
            }
        }
        uploadPresenter = new UploadFilePresenter(this);
        uploadPresenter.init();
        // These callbacks follow the same counting as the listener in uploadImages: each result
        // decrements pendingUploadCount, and the last one closes the dialog and refreshes the
        // grid.
        uploadPresenter.attachView(new HttpResponseView<ResponseBody>() {
            public void handleUploadResponse(ResponseBody body) {
                String newImagePath = null;
                try {
                    // Reading the body returns the uploaded file's path. On IOException the stack
                    // trace is printed and neither the list nor the counter changes.
                    newImagePath = body.string();
                    uploadedPhotos.add(newImagePath);
                    LogUtil.log(newImagePath);
                    pendingUploadCount--;
                    if (pendingUploadCount <= 0) {
                        dimissProgressDialog();
                        toast("上传成功");
                        refreshPhotoViews();
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                pendingUploadCount--;
                if (pendingUploadCount <= 0) {
                    dimissProgressDialog();
                    toast("上传失败：" + message);
                    refreshPhotoViews();
                }
            }

            @Override
            public void onSuccess(ResponseBody response) {
                handleUploadResponse(response);
            }
        });
        etTvFailureDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currentLength = etTvFailureDescription.getText().length();
                // Shows the current length against 500, for example "120/500"; this code only
                // displays the count and enforces no limit.
                tvDescriptionCount.setText(currentLength + "/500");
            }
        });
        failureReportRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Keeps priorityId and priorityDesc in step with the checked radio, using the same
                // id mapping as selectPriorityRadio.
                switch (checkedId) {
                    case R.id.failure_report_rb_normal:
                        priorityId = "3";
                        priorityDesc = "一般";
                        break;
                    case R.id.failure_report_rb_urgent:
                        priorityId = "2";
                        priorityDesc = "紧急";
                        break;
                    case R.id.failure_report_rb_important:
                        priorityId = "1";
                        priorityDesc = "重要紧急";
                        break;
                    case R.id.failure_report_rb_unurgent:
                        priorityId = "4";
                        priorityDesc = "不急";
                        break;
                }
            }
        });
    }

    @Override
    protected void setText(TextView v, String text) {
        // Ignores null or empty text so placeholders such as "请选择" stay visible.
        if (!TextUtils.isEmpty(text)) {
            v.setText(text);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is required for PermissionGen to call the @PermissionSuccess and
        // @PermissionFail methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it drops empty entries, stores the filtered
     * list back, and shows any non-empty result in the small editable grid while hiding the large
     * one.
     */
    private void refreshPhotoViews() {
        if (uploadedPhotos == null) {
            return;
        } else if (uploadedPhotos.size() == 0) {
            return;
        }
        List<String> validPhotoList = new ArrayList<>();
        for (String photo : uploadedPhotos) {
            if (!TextUtils.isEmpty(photo)) {
                validPhotoList.add(photo);
            }
        }
        if (validPhotoList == null) {
            return;
        } else if (validPhotoList.size() == 0) {
            return;
        }
        // The filtered list is a new ArrayList, so the cast holds, and later adds go to this new
        // list.
        uploadedPhotos = (ArrayList<String>) validPhotoList;
        if (uploadedPhotos.size() >= 1) {
            orderPhotoGridViewBig.setVisibility(View.GONE);
            orderPhotoGridViewSmall.setVisibility(View.VISIBLE);
            orderPhotoGridViewSmall.setAdapter(new OrderEditableImageGridAdapter(this, uploadedPhotos, new OrderEditableImageGridAdapter.OnImageDeleteListener() {
                @Override
                public void onImageDeleted(int position) {
                }
            }));
        } else if (uploadedPhotos.size() == 1 && !uploadedPhotos.get(0).isEmpty()) {
            orderPhotoGridViewSmall.setVisibility(View.GONE);
            orderPhotoGridViewBig.setVisibility(View.VISIBLE);
            orderPhotoGridViewBig.setAdapter(new OrderDetailImageGridAdapter(this, uploadedPhotos));
            orderPhotoGridViewBig.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(FailureReportActivity.this, NetImageViewPagerActivity.class);
                    intent.putStringArrayListExtra("urls", uploadedPhotos);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Compresses each image and falls back to the original path when BitmapUtil returns null,
     * keeping the same order in the array. Every path goes to the upload manager in a single call.
     */
    private void uploadImages(List<String> imagePaths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            String[] photoArray = new String[imagePaths.size()];
            for (int i = 0; i < imagePaths.size(); i++) {
                String compressedPath = BitmapUtil.compressImage(imagePaths.get(i));
                if (compressedPath != null) {
                    photoArray[i] = compressedPath;
                } else {
                    photoArray[i] = imagePaths.get(i);
                }
            }
            QiniuUploadManager.getInstance().uploadPics(this, new QiniuUploadManager.UploadPicCompletionListener() {
                @Override
                public void onUploadSuccess(String picUrl) {
                    // Each success adds one URL and decrements the counter. For a batch of 3 it
                    // goes 3, 2, 1, 0, and only at 0 does the dialog close and the grid refresh.
                    uploadedPhotos.add(picUrl);
                    LogUtil.log(picUrl);
                    pendingUploadCount--;
                    if (pendingUploadCount <= 0) {
                        dimissProgressDialog();
                        toast("上传成功");
                        refreshPhotoViews();
                    }
                }

                @Override
                public void onUploadFail(String message) {
                    // A failure also decrements the counter, so a partly failed batch still closes
                    // the dialog, shows the last message and refreshes with whatever succeeded.
                    pendingUploadCount--;
                    if (pendingUploadCount <= 0) {
                        dimissProgressDialog();
                        toast("上传失败：" + message);
                        refreshPhotoViews();
                    }
                }
            }, photoArray);
        }
    }

}
