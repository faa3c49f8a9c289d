/*
 * Hosts the app's three bottom tabs as fragments in one container, switching them by hide and show
 * and saving the chosen tab in app preferences. onCreate relinks restored fragments, restores the
 * tab, then calls init. While the App's isDebugMode flag is false, init registers a GPS-change
 * receiver, requests location and storage permissions, checks for an update and loads priorities.
 * PermissionGen routes permission results to the request-code-102 callbacks, which start a
 * one-shot AMap fix whose coordinates go to preferences. A push bundle in the launch intent opens
 * a message or order screen, and JPush tags and alias are registered.
 */
package com.zalvolin.operation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tendcloud.tenddata.TCAgent;
import com.zalvolin.operation.common.OrderStatus;
import com.zalvolin.operation.jpush.TagAliasOperatorHelper;
import com.zalvolin.operation.map.MapUtil;
import com.zalvolin.operation.model.failure.PriorityBean;
import com.zalvolin.operation.model.update.UpdateApk;
import com.zalvolin.operation.presenter.failure.GetPriorityPresenter;
import com.zalvolin.operation.presenter.update.UpdateApkPresenter;
import com.zalvolin.operation.presenter.update.UpdateService;
import com.zalvolin.operation.ui.activity.msg.MsgDetailActivity;
import com.zalvolin.operation.ui.activity.msg.MsgManager;
import com.zalvolin.operation.ui.activity.order.FailureOrderActivity;
import com.zalvolin.operation.ui.activity.order.InspectOrderActivity;
import com.zalvolin.operation.ui.fragment.main.MainFragment;
import com.zalvolin.operation.ui.fragment.main.MyFragment;
import com.zalvolin.operation.ui.fragment.main.MyOrderFragment;
import com.zalvolin.operation.utils.AppUtil;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.utils.NumberUtil;
import com.zalvolin.operation.utils.PermissionDialog;
import com.zalvolin.operation.utils.RequestUtil;
import com.zalvolin.operation.utils.SPUtil;
import com.zalvolin.operation.utils.Utils;
import com.zalvolin.operation.view.HttpResponseView;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the bottom RadioGroup's listener, but only after restoreSelectedPage has set the
 * initial check.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.content_main)
    FrameLayout contentMain;
    @BindView(R.id.rb_get_order_main)
    RadioButton rbGetOrderMain;
    @BindView(R.id.rb_my_order_main)
    RadioButton rbMyOrderMain;
    @BindView(R.id.rb_my_main)
    RadioButton rbMyMain;
    @BindView(R.id.radio_group_main)
    RadioGroup radioGroupMain;
    private MainFragment mainFragment;
    private MyOrderFragment myOrderFragment;
    private MyFragment myFragment;
    /**
     * The fragment now shown, or null before the first show call; each show method compares
     * against it to skip redundant transactions.
     */
    protected Fragment currentFragment;
    /**
     * Package size in KB from the last update reply, shared by applyUpdate and its dialog click
     * listeners. It keeps its previous value (0 at first) when the reply has no size.
     */
    long apkSize = 0;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * The "jpush" bundle extra from the launch intent, or null when the activity was not opened
     * from a notification.
     */
    private Bundle pushBundle;

    private void init() {
        // This block runs only while the App flag is false and sets it to true at the end. Later
        // creations of this activity skip it while the flag stays true, so the receiver,
        // permission request, update check and priority load are not repeated. restoreSelectedPage
        // reads the same flag before this point.
        if (!App.getInstance().isDebugMode()) {
            gpsReceiver = new GpsReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(gpsAction);
            registerReceiver(gpsReceiver, filter);
            // Request code 102 ties this request to the @PermissionSuccess and @PermissionFail
            // methods below. The results arrive there only because onRequestPermissionsResult
            // forwards them to PermissionGen.
            requestPermissions(102, "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
            App.getInstance().setDebugMode(true);
            checkUpdate();
            loadPriority();
        }
        // Push registration and bundle handling run on every creation, outside the flag check
        // above.
        registerPush();
        pushBundle = getIntent().getBundleExtra("jpush");
        if (pushBundle != null) {
            handlePushMessage(pushBundle);
        }
    }

    private void requestPermissions(int requestCode, String... permissions) {
        // PermissionGen asks only for what is not yet granted and reports the outcome through the
        // annotated callbacks that share this request code.
        PermissionGen.with(this).addRequestCode(requestCode).permissions(permissions).request();
    }

    private void handlePushMessage(Bundle bundle) {
        try {
            // Runs before any parsing, so messages are marked changed even when the payload is
            // later rejected.
            MsgManager.getInstance().notifyMessageChanged(true);
            // JSONObject.get throws JSONException for a missing key. The catch at the end swallows
            // it, so a payload lacking any key read here opens no screen.
            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            String type = (String) json.get("_type");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            // Type "1" is a plain message: it opens the detail screen with the payload URL and
            // stops before any order fields are read.
            if (type.equals("1")) {
                String url = (String) json.get("_url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(MainActivity.this, MsgDetailActivity.class);
                if (json.get("_id") != null) {
                    intent.putExtra("msg_id", (String) json.get("_id"));
                }
                intent.putExtra("msg_url", url);
                MainActivity.this.startActivity(intent);
                return;
            }
            String orderType = (String) json.get("order_type");
            String orderId = (String) json.get("order_id");
            String page = (String) json.get("page");
            // The payload's page string picks the "from" code passed to the order screen. For
            // example, page "2" gives 7, and any value other than "1" or "2" gives 6.
            int from;
            if (page.equals("1")) {
                from = 9;
            } else if (page.equals("2")) {
                from = 7;
            } else {
                from = 6;
            }
            // This check comes after the page lookup, so a missing page key has already thrown
            // before empty order fields are tested.
            if (TextUtils.isEmpty(orderType) || TextUtils.isEmpty(orderId)) {
                return;
            }
            // Order type "1" opens the failure order screen; every other non-empty type opens the
            // inspection screen.
            if (orderType.equals("1")) {
                Intent intent = new Intent(MainActivity.this, FailureOrderActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("from", from);
                intent.putExtra("msg_id", (String) json.get("_id"));
                MainActivity.this.startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, InspectOrderActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("from", from);
                intent.putExtra("msg_id", (String) json.get("_id"));
                MainActivity.this.startActivity(intent);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides only fragments that exist and are not hidden. The caller adds show() after this, so the
     * target fragment ends up shown even if this hid it.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mainFragment != null && !mainFragment.isHidden()) {
            fragmentTransaction.hide(mainFragment);
        }
        if (myOrderFragment != null && !myOrderFragment.isHidden()) {
            fragmentTransaction.hide(myOrderFragment);
        }
        if (myFragment != null && !myFragment.isHidden()) {
            fragmentTransaction.hide(myFragment);
        }
    }


    /**
     * The view is attached before loadPriorities is called, so the reply always has a callback to
     * reach. On success the list is stored in OrderStatus for later use, and errors are only
     * logged.
     */
    private void loadPriority() {
        GetPriorityPresenter presenter = new GetPriorityPresenter(this);
        presenter.initialize();
        presenter.attachView(new HttpResponseView() {
            @Override
            public void onSuccess(Object o) {
                List<PriorityBean> list = (List<PriorityBean>) o;
                savePriorities(list);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.logError(errorMsg);
            }

            public void savePriorities(List<PriorityBean> list) {
                OrderStatus.setPriorityList(list);
                RequestUtil.toJson(list);
            }
        });
        presenter.loadPriorities();
    }

    private void checkUpdate() {
        UpdateApkPresenter presenter = new UpdateApkPresenter(this);
        presenter.initialize();
        // Captured as final so the callback can compare the server's code with the installed one.
        final int curVersionCode = Utils.getVersionCode(this);
        presenter.attachView(new HttpResponseView() {
            @Override
            public void onSuccess(Object o) {
                UpdateApk updateApk = (UpdateApk) o;
                applyUpdate(updateApk);
            }

            // Shows the update dialog only when the server's version code is higher than the
            // installed one, and either the update is forced or no dialog has been shown today.
            public void applyUpdate(UpdateApk updateApk) {
                final String vcode = updateApk.getVersion_code();
                // Concatenating with an empty string turns the flag into text, so the checks below
                // compare it with "1" whatever type the getter returns.
                final String isforce = "" + updateApk.getIs_force();
                final String updateDate = DateUtil.getToday();
                final String lastUpdateDate = (String) SPUtil.getAppSpValue("update_date", "");
                LogUtil.logInfo("vcode " + vcode + " updateDate:" + updateDate);
                if (TextUtils.isEmpty(vcode)) {
                    return;
                }
                // Stays -1 when the code is not numeric. That is never above a real version code,
                // so the dialog is skipped.
                int sversionCode = -1;
                try {
                    sversionCode = Integer.parseInt(vcode);
                } catch (Exception e) {
                    LogUtil.logError("update versioncode error:" + e.toString());
                }
                if (sversionCode > curVersionCode) {
                    if (isforce.equals("1") || !updateDate.equals(lastUpdateDate)) {
                        // The date is saved before the dialog is built. A non-forced prompt
                        // therefore appears at most once per day even if the user dismisses it.
                        SPUtil.putAppSpValue("update_date", updateDate);
                        String msg = updateApk.getVersion_note().replaceAll("\\\\n", "\n");
                        String vname = updateApk.getVersion_name();
                        String apksize = updateApk.getPkg_size();
                        LogUtil.logInfo("update apksize:" + apksize);
                        msg = "更新内容：\n" + msg + "\n版本号：" + vname;
                        if (!TextUtils.isEmpty(apksize)) {
                            // The size is treated as KB and any fraction after the last dot is
                            // dropped before parsing. For example, "2560.7" becomes 2560, and
                            // since that is at least 1024 it shows as 2560/1024 = "2.5MB", while
                            // "512" shows as "512KB".
                            if (apksize.contains("."))
                                apksize = apksize.substring(0, apksize.lastIndexOf("."));
                            apkSize = Long.parseLong(apksize);
                            if (apkSize >= 1024) {
                                DecimalFormat df = new DecimalFormat("#.0");
                                String keepdigit = df.format(apkSize / 1024.0);
                                msg += "\n安装包大小：" + keepdigit + "MB";
                            } else {
                                msg += "\n安装包大小：" + apksize + "KB";
                            }
                        }
                        final String url = updateApk.getDownload_path();
                        // Takes the text after the last slash as the file name, so "a/b/app.apk"
                        // gives "app.apk". With no slash the index is -1 and the whole string is
                        // used.
                        int index = url.lastIndexOf("/");
                        final String fileName = url.substring(index + 1, url.length());
                        LogUtil.logInfo("update msg:" + msg);
                        LogUtil.logInfo("sversionCode: " + sversionCode + "curVersionCode:" + curVersionCode);
                        AlertDialog alertDialog;
                        // A forced update builds a dialog that cannot be cancelled and has only
                        // the update button, so the user cannot dismiss it from the dialog.
                        if (isforce.equals("1")) {
                            alertDialog = new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("应用更新")
                                    .setMessage(msg)
                                    .setCancelable(false)
                                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(MainActivity.this, UpdateService.class);
                                            intent.putExtra("url", url);
                                            intent.putExtra("fileName", fileName);
                                            // Converts the KB size to bytes for the download
                                            // service. For example, 2560 KB is sent as 2621440.
                                            intent.putExtra("size", apkSize * 1024);
                                            startService(intent);
                                            LogUtil.logInfo("url:" + url + " fileName:" + fileName);
                                            TCAgent.onEvent(MainActivity.this, "在线升级");
                                        }
                                    })
                                    .create();
                        } else {
                            alertDialog = new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("应用更新")
                                    .setMessage(msg)
                                    .setCancelable(true)
                                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(MainActivity.this, UpdateService.class);
                                            intent.putExtra("url", url);
                                            intent.putExtra("fileName", fileName);
                                            intent.putExtra("size", apkSize * 1024);
                                            startService(intent);
                                            LogUtil.logInfo("url:" + url + " fileName:" + fileName);
                                            TCAgent.onEvent(MainActivity.this, "在线升级");
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            TCAgent.onEvent(MainActivity.this, "取消在线升级");
                                        }
                                    })
                                    .create();
                        }
                        alertDialog.show();
                    }
                }
                RequestUtil.toJson(updateApk);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.logInfo(errorMsg);
            }
        });
        // The installed version code is sent as a string along with two fixed arguments.
        presenter.checkUpdate(String.valueOf(curVersionCode), "1", "1");
    }

    /**
     * On the first pass the App flag is still false, because init runs after this, so the main tab
     * is shown without touching the radio group. Otherwise the saved index is used: 0 is the main
     * tab, 1 is my orders, and any other value is the my tab.
     */
    private void restoreSelectedPage() {
        if (!App.getInstance().isDebugMode()) {
            showMainFragment();
        } else {
            int pid = (Integer) SPUtil.getAppSpValue("fragment_page", 0);
            if (pid == 0) {
                showMainFragment();
                // The radio button is checked before the listener is attached below, so this check
                // does not trigger onCheckedChanged and a second show call.
                radioGroupMain.check(R.id.rb_get_order_main);
            } else if (pid == 1) {
                showMyOrderFragment();
                radioGroupMain.check(R.id.rb_my_order_main);
            } else {
                showMyFragment();
                radioGroupMain.check(R.id.rb_my_main);
            }
        }
        radioGroupMain.setOnCheckedChangeListener(this);
    }

    private void showMainFragment() {
        // Reselecting the current tab returns at once, so nothing is added, saved or logged again.
        if (currentFragment != null && currentFragment == mainFragment) {
            return;
        }
        // The tab index is saved before the transaction so restoreSelectedPage can reopen this tab
        // later.
        SPUtil.putAppSpValue("fragment_page", 0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added lazily on first use. Later calls only hide and show, which keeps
        // each tab's fragment and its state alive.
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            transaction.add(R.id.content_main, mainFragment);
        }
        hideFragments(transaction);
        transaction.show(mainFragment);
        transaction.commit();
        currentFragment = mainFragment;
        TCAgent.onEvent(this, "切换首页");
    }

    private void showMyOrderFragment() {
        if (currentFragment != null && currentFragment == myOrderFragment) {
            return;
        }
        // Index 1 matches the my-orders branch in restoreSelectedPage.
        SPUtil.putAppSpValue("fragment_page", 1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (myOrderFragment == null) {
            myOrderFragment = new MyOrderFragment();
            transaction.add(R.id.content_main, myOrderFragment);
        }
        hideFragments(transaction);
        transaction.show(myOrderFragment);
        transaction.commit();
        currentFragment = myOrderFragment;
        TCAgent.onEvent(this, "切换我的工单页面");
    }

    private void showMyFragment() {
        if (currentFragment != null && currentFragment == myFragment) {
            return;
        }
        // Index 2 falls into the final branch of restoreSelectedPage.
        SPUtil.putAppSpValue("fragment_page", 2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (myFragment == null) {
            myFragment = new MyFragment();
            transaction.add(R.id.content_main, myFragment);
        }
        hideFragments(transaction);
        transaction.show(myFragment);
        transaction.commit();
        currentFragment = myFragment;
        TCAgent.onEvent(this, "切换我的页面");
    }

    private void registerPush() {
        // Push is resumed only if it was stopped and the message setting allows it; the setting
        // defaults to true when it was never saved.
        if (JPushInterface.isPushStopped(App.getContext()) && (boolean) SPUtil.getAppSpValue(SPUtil.msgEnabledKey, true)) {
            JPushInterface.resumePush(App.getContext());
        }
        // cache the push registration id
        if (SPUtil.getAppSpValue("registration_id", null) == null) {
            String rid = JPushInterface.getRegistrationID(getApplicationContext());
            if (!TextUtils.isEmpty(rid)) {
                SPUtil.putAppSpValue("registration_id", rid);
                LogUtil.logInfo("registration id " + rid);
            }
        }
        //set jtag
        if (SPUtil.getAppSpValue("jtag", null) == null) {
            String enterpriseId = getIntent().getStringExtra("enterprise_id");
            String staffId = getIntent().getStringExtra("staff_id");
            String accountId = getIntent().getStringExtra("account_id");
            Set<String> set = new HashSet<>();
            set.add("Android");
            if (enterpriseId != null) {
                set.add(enterpriseId.replaceAll("-", ""));
            }
            if (staffId != null) {
                set.add(staffId.replaceAll("-", ""));
            }
            if (accountId != null) {
                set.add(accountId.replaceAll("-", ""));
            }
            set.add(AppUtil.isDebug() ? "debug" : "release");
            set.add("com.zalvolin.operation");
            set.add("1.0.12");
            set.add("12");
            set.add("osm");
            // Tags use sequence 1 and the alias uses sequence 2, so the two asynchronous JPush
            // results can be told apart.
            int sequence = 1;
            TagAliasOperatorHelper.getInstance().setTags(sequence, JPushInterface.filterValidTags(set));
        }
        //set jalias
        if (SPUtil.getAppSpValue("jalias", null) == null) {
            // The alias is the stored mobile number, or an empty string when none is saved, and it
            // is set only while messages are enabled.
            if ((boolean) SPUtil.getAppSpValue(SPUtil.msgEnabledKey, true)) {
                String alias = (String) SPUtil.getAppSpValue("mobile_number", "");
                int sequence = 2;
                TagAliasOperatorHelper.getInstance().setAlias(sequence, alias);
            }
        }
    }

    /**
     * Created and registered only inside init's flag-guarded block, so onDestroy unregisters it
     * only when it is non-null.
     */
    private GpsReceiver gpsReceiver;
    private String gpsAction = "android.location.PROVIDERS_CHANGED";

    class GpsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a location provider change leaves GPS on, the existing client is restarted, or
            // a new client is created if none exists yet.
            if (intent.getAction().equals(gpsAction)) {
                if (MapUtil.isGpsOpen(getApplicationContext())) {
                    if (locationClient != null) {
                        locationClient.startLocation();
                    } else {
                        startLocation();
                    }
                }
            }
        }
    }

    private void startLocation() {
        // Each call builds a new client with the shared listener. The options ask for a single
        // high-accuracy fix that includes an address.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // AMap reports success as error code 0.
                if (location.getErrorCode() == 0) {
                    location.getLocationType();

                    // Coordinates are scaled by one million and stored as longs. For example,
                    // latitude 31.230416 is saved as 31230416.
                    long currentLat = NumberUtil.toLong(location.getLatitude() * 1000000);
                    long currentLon = NumberUtil.toLong(location.getLongitude() * 1000000);
                    String cityString = location.getCity();
                    SPUtil.putAppSpValue("latitude", currentLat);
                    SPUtil.putAppSpValue("longitude", currentLon);
                    SPUtil.putAppSpValue("city", cityString);
                    LogUtil.logInfo("currentLat : " + currentLat + " currentLon : " + currentLon);
                    // Distances are refreshed only when the main tab is current, since only
                    // mainFragment is refreshed here.
                    if (currentFragment == mainFragment) {
                        mainFragment.refreshDistances();
                    }
                } else {
                    LogUtil.logError("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    // When the fix fails and GPS is off, the App push-ready flag is set if it was
                    // not already.
                    if (!MapUtil.isGpsOpen(getApplicationContext())) {
                        if (!App.getInstance().isPushReady()) {
                            App.getInstance().setPushReady(true);
                        }
                    }
                    Toast.makeText(MainActivity.this, "定位失败，请检查GPS是否开启", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Called when any of the three requested permissions is denied. Both explanation dialogs are
     * requested, and location still starts if fine location itself was granted, for example when
     * only storage was denied.
     */
    @PermissionFail(requestCode = 102)
    public void locationFail() {
        PermissionDialog.showPermissionDialog(this, "android.permission.ACCESS_FINE_LOCATION", R.string.permission_location);
        PermissionDialog.showPermissionDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", R.string.permission_sd);
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            startLocation();
            // The "gps_noticed" flag is stored after the first prompt, so the GPS dialog appears
            // at most once across launches.
            if (!MapUtil.isGpsOpen(getApplicationContext()) && !(boolean) SPUtil.getAppSpValue("gps_noticed", false)) {
                PermissionDialog.showGpsDialog(this);
                SPUtil.putAppSpValue("gps_noticed", true);
            }
        }
    }

    /**
     * Starts a fix once fine location is granted and, the first time only, prompts the user to
     * turn on GPS if it is off.
     */
    @PermissionSuccess(requestCode = 102)
    public void locationSuccess() {
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            startLocation();
            if (!MapUtil.isGpsOpen(getApplicationContext()) && !(boolean) SPUtil.getAppSpValue("gps_noticed", false)) {
                PermissionDialog.showGpsDialog(this);
                SPUtil.putAppSpValue("gps_noticed", true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so this activity and its tab
        // fragments stay alive.
        this.moveTaskToBack(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_get_order_main:
                showMainFragment();
                break;
            case R.id.rb_my_order_main:
                showMyOrderFragment();
                break;
            case R.id.rb_my_main:
                showMyFragment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After recreation the FragmentManager brings back the earlier fragments. Linking the
        // fields to those instances keeps the show methods from adding duplicates into the
        // container.
        List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
        if (savedInstanceState != null && restoredFragments != null) {
            for (Fragment fragment : restoredFragments) {
                if (fragment instanceof MainFragment) {
                    mainFragment = (MainFragment) fragment;
                } else if (fragment instanceof MyOrderFragment) {
                    myOrderFragment = (MyOrderFragment) fragment;
                } else if (fragment instanceof MyFragment) {
                    myFragment = (MyFragment) fragment;
                }
            }
        }
        // This runs after ButterKnife.bind because radioGroupMain must be bound, and before init
        // because init sets the flag this method reads.
        restoreSelectedPage();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client exists only if a fix was ever started.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (gpsReceiver != null) {
            unregisterReceiver(gpsReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, using the same page name.
        TCAgent.onPageEnd(this, Utils.getPageName(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, Utils.getPageName(this));
    }

    @Override
    public void startActivity(Intent intent) {
        // Every screen opened through this activity, including those opened from push messages,
        // slides in from the right.
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
