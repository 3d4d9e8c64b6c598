/*
 * Static bridge between the native game layer and Android: init stores the activity, and most
 * other methods use it to check and request permissions, report the network type, copy images and
 * get them scanned, share, log in, show ads, open web views, store pages and settings, and launch
 * text input. Results come back to the native side through the native methods at the end. init
 * must run before anything that dereferences the activity, and isInited lets callers test that.
 * Work that touches UI or the file copy for saving and sharing is posted with runOnUiThread, so
 * those methods return before it finishes.
 */
package com.game.SuperMii;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class UtilityHelper {

    /**
     * Set only in init from the debuggable flag; while false, Log writes nothing, so no logging
     * happens before init or in release builds.
     */
    private static boolean sIsLogable = false;

    /**
     * Shared by nearly every method and null until init, so earlier calls that dereference it
     * throw NullPointerException.
     */
    private static SuperMii actInstance;

    public static boolean isInited()
    {
        return actInstance != null;
    }

    public static void init(SuperMii activity)
    {
        // Stored before the ad manager init below, which receives this same field.
        actInstance = activity;

        //仅可调试包输出日志
        try {
            // Masking the flags with FLAG_DEBUGGABLE is nonzero only for debuggable builds; any
            // exception leaves logging off.
            sIsLogable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            sIsLogable = false;
        }

        //初始化本地通讯录数据
        AndroidPersonList.Init(activity);
        // The return value is unused; the call runs getInstance with this activity ahead of the
        // login and share paths that fetch it the same way.
        FacebookLoginShareManager.getInstance(activity);
        //广告初始化
        BDAdManager.getInstance().init(actInstance, sIsLogable);

        UmengManager.init(activity);
    }

    /**
     * Typed as Object, so callers must cast to use the activity.
     */
    public static Object getActivity(){
        return actInstance;
    }

    public static String GetMac()
    {
        return MobileInfoUtil.getMac(actInstance);
    }
    /**
     * 判断是否有某项权限
     * @param string_permission 权限
     * @return
     */
    public static boolean isHavePermission(String string_permission)
    {
        // True only when the permission is currently granted; a denied or never-requested
        // permission gives false.
        return ContextCompat.checkSelfPermission(actInstance, string_permission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * 判断是否有写存储权限
     * @return
     */
    public static boolean isHavePermissionWriteExtStorage()
    {
        return isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    /**
     * 判断是否有读通讯录权限
     * @return
     */
    public static boolean isHavePermissionReadContacts()
    {
        return isHavePermission(Manifest.permission.READ_CONTACTS);
    }
    /**
     * 判断是否有写通讯录权限
     * @return
     */
    public static boolean isHavePermissionWriteContacts()
    {
        return isHavePermission(Manifest.permission.WRITE_CONTACTS);
    }
    /**
     * 申请写存储权限
     */
    public static void requestPermissionWriteExtStorage() {
        // The codes 10001 to 10003 tell the activity's permission callback which request is
        // answering; the result does not come back through this class.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10003);
    }
    /**
     * 申请读取通讯录权限
     */
    public static void requestPermissionReadContacts() {
        requestPermission(Manifest.permission.READ_CONTACTS, 10001);
    }
    /**
     * 申请写通讯录权限
     */
    public static void requestPermissionWriteContacts() {
        requestPermission(Manifest.permission.WRITE_CONTACTS, 10002);
    }

    /**
     * The request is asynchronous, so callers such as SaveImageToPhoto return at once without
     * waiting for the user.
     */
    public static void requestPermission(String permission, int REQUEST_CODE)
    {
        ActivityCompat.requestPermissions(actInstance, new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Returns the ConnectivityManager type constant of the active network (for example 0 for
     * mobile, 1 for Wi-Fi), or -1 when there is no service, no active or available network, or an
     * exception.
     */
    public static int getConnectedType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) actInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null){
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()){
                    return activeNetworkInfo.getType();
                }
            }
        }catch (Exception ignored){}
        return -1;
    }
    /**
     * 根据路径名获取文件类型
     */
    private static String getFileType(String path) {
        // Returns the extension with its dot, e.g. "/a/b/pic.png" gives ".png"; a name with no dot
        // makes lastIndexOf return -1 and substring throw.
        String name = new File(path).getName();
        return name.substring(name.lastIndexOf('.'), name.length());
    }
    /**
     * 保存源文件到存储目录
     */
    public static boolean SaveImageToPhoto(final String path){
        if (!isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10003);
            return false;
        }
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String targetPath;
                try{
                    File file = new File(path);
                    if (!file.exists()){
                        ShowToastTip(path+"文件不存在！");
                        return;
                    }
                    String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/SuperMii/";
                    // Target name is the millisecond clock plus the source extension, e.g.
                    // "<millis>.png" under the SuperMii folder of external storage.
                    targetPath = dirPath+System.currentTimeMillis()+getFileType(path);
                    // CopyFile catches its own errors, so the scan below is still broadcast even
                    // when nothing was written.
                    CopyFile(path, targetPath);
                }catch (Exception e){
                    // Any failure here, such as a source name without an extension, ends quietly
                    // with no toast.
                    return;
                }
                // Asks the media scanner to index the new file so it shows in galleries.
                actInstance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetPath)));
            }
        });
        return true;
    }
    /***************************************************************
     * 展示WebView
     */
    public static void displayWebView(String url, int left, int top, int width, int height, boolean videoJavascriptCloseWebView) {
        // Coordinates and the flag pass unchanged to the activity's web view helper.
        actInstance.webView_Operate.displayWebView(url, left, top, width, height, videoJavascriptCloseWebView);
    }
    /**
     * 关闭WebView
     */
    public static void closeWebView(){
        actInstance.webView_Operate.closeWebView();
    }
    /**
     * Toast提示
     */
    public static void ShowToastTip(final String message)
    {
        // Empty messages are skipped; the toast is posted to the UI thread so this can be called
        // from any thread.
        if (message.length() > 0){
            actInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Cocos2dxActivity.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * 第三方登录
     * 平台ID：3、facebook
     */
    public static void thirdLogin(final int platform){
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only platform 3 starts a login; other values do nothing and report no result.
                if (platform == 3){
                    FacebookLoginShareManager.getInstance(actInstance).login();
                }
            }
        });
    }
    /**
     * 第三方登录结果
     * @param resultJson
     */
    public static void thirdLoginResult(int platform, Map<String, String> resultJson){
        // The map becomes a JSON object string, e.g. {"token":"abc"}, sent to native code as UTF-8
        // bytes.
        nativeThirdLoginResult(platform, new JSONObject(resultJson).toString().getBytes(StandardCharsets.UTF_8));
    }
    /**
     * 分享图片：11为系统分享，9为facebook
     */
    public static void shareMsg(String type, final String path, final int platform){
        // Same permission gate as SaveImageToPhoto; when it is missing nothing is shared and no
        // share result is reported.
        if (!isHavePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10003);
            return;
        }
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String targetPath;
                // Platform 11 shares through the system chooser via MediaStore; every other
                // platform first copies the file into the SuperMii folder.
                if (platform == 11){
                    try {
                        String imagePath = "";
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        try {
                            // Dividing the millisecond clock by 100000 changes the value only
                            // every 100 seconds, e.g. 1700000123456 gives 17000001, so the title
                            // is "supermii_share_17000001.png".
                            String title = "supermii_share_"+System.currentTimeMillis()/100000+getFileType(path);
                            // insertImage copies the file into the media store and returns a
                            // content URI string used as the stream; an unreadable path ends the
                            // share.
                            imagePath = MediaStore.Images.Media.insertImage(actInstance.getContentResolver(), path, title, "");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
                        actInstance.startActivity(Intent.createChooser(shareIntent, "SuperMii Share To"));
                    }catch (Exception e){
                        // Other failures, such as a missing extension or no chooser, are only
                        // logged.
                        Log.e("share_system", e.toString());
                    }
                }else{
                    try{
                        File file = new File(path);
                        if (!file.exists()){
                            ShowToastTip(path+"文件不存在！");
                            return;
                        }
                        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/SuperMii/";
                        // Uses the same 100-second bucket, so two shares of the same type within
                        // one bucket write to the same file name and the later copy overwrites it.
                        targetPath = dirPath+"share_"+System.currentTimeMillis()/100000+getFileType(path);
                        CopyFile(path, targetPath);
                    }catch (Exception e){
                        return;
                    }
                    // Values 1 to 7 only show an unsupported toast, 9 goes to Facebook, and
                    // anything else (e.g. 8 or 10) copies the file and stops.
                    switch (platform){
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            ShowToastTip("平台暂不支持！");
                            break;
                        case 9:
                            FacebookLoginShareManager.getInstance(actInstance).share(targetPath);
                            break;
                    }
                }
            }
        });
    }
    /**
     * 分享结果
     */
    public static void shareMsgResult(int platform, Map<String, String> result){
        try {
            // Encodes with the "UTF8" charset name, which needs the checked exception handled,
            // unlike the StandardCharsets form used for login results.
            nativeShareResult(platform, new JSONObject(result).toString().getBytes("UTF8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除文件
     * @param filePath
     */
    public static void DeleteFile(String filePath)
    {
        // A missing file is a no-op, and the result of delete is ignored.
        File del = new File(filePath);
        if (del.exists())
            del.delete();
    }
    /**
     * 复制文件
     * @param oldPath
     * @param newPath
     */
    public static void CopyFile(String oldPath, String newPath) {
        // Copies in 1 KB chunks and does nothing when the source is missing; failures only reach
        // Log, so the caller cannot tell the copy failed.
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                // Creates the target's missing parent folders before the output stream opens,
                // since FileOutputStream does not create them.
                new File(newPath).getParentFile().mkdirs(); //目标目录不存在时创建
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                while ( (byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        }
        catch (Exception e) {
            Log(e.getMessage());
        }
    }
    /**
     * 获取通讯录列表
     * @return
     */
    public static String GetPersonList(int baseZone, int length)
    {
        // Pages through the contacts; baseZone and length pass through unchanged.
        return AndroidPersonList.GetPersonList(baseZone, length);
    }
    /**
     * 获取通讯录数量
     * @return
     */
    public static int GetPersonCount()
    {
        return AndroidPersonList.GetPersonCount();
    }
    /**
     * 搜索通讯录信息
     * @param json
     * @param mode
     * @return
     */
    public static boolean setAddressBook(String json, int mode)
    {
        // The delegate takes mode first and json second, the reverse of this method's order.
        return AndroidPersonList.setAddressBook(mode, json);
    }
    /**
     * 获取联系人头像
     */
    public static void getPersonPhoto(int person_id) {
        AndroidPersonList.getPersonPhoto(person_id);
    }
    /**
     * 获取META_DATA
     */
    public static String getMetaData(String name)
    {
        String data=null;
        try {
            // A missing key makes getString return null, turned into "" below; only
            // NameNotFoundException is caught here.
            data=actInstance.getPackageManager()
                    .getApplicationInfo(actInstance.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(name);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return data!=null ? data : "";
    }
    /**
     * 获取资源string
     */
    public static String getResourcesString(String name)
    {
        // getIdentifier returns 0 when no string resource has that name, and getString(0) then
        // throws Resources.NotFoundException to the caller.
        int id = actInstance.getResources().getIdentifier(name, "string", actInstance.getPackageName());
        String data = actInstance.getResources().getString(id);
        return data != null ? data : "";
    }
    /**
     * 跳转应用商店
     */
    public static void RateApp(final String packName)
    {
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String pName = packName;
                // The "google" channel opens the Play Store details page for the given package, or
                // this app's own package when empty; any other channel opens a fixed website.
                if (GetChannelId().equals("google")){
                    if (pName.isEmpty()){
                        pName = actInstance.getPackageName();
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id="+pName));
                    try {
                        actInstance.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.studio.example"));
                    try {
                        actInstance.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 打开浏览器
     */
    public static void OpenUrlWithBrowser(String url) {
        // Runs on the calling thread, unlike RateApp; a URL no app can handle only prints a stack
        // trace.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            actInstance.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取渠道ID
     */
    public static String GetChannelId() {
        return AnalyticsConfig.getChannel(actInstance);
    }

    public static boolean isChinaChannel()
    {
        // Returns true whatever the channel.
        return true;
    }
    /**
     * 判断是否支持Google支付
     */
    public static boolean IsSupportPay(){
        // True only when the manifest meta-data value is exactly "yes"; a missing entry becomes ""
        // and gives false.
        return getMetaData("SUPPORT_GOOGLE_PAY").equals("yes");
    }
    /**
     * 支付结果
     * @param message
     */
    public static void googlePayResult(int code, String message, String orderId, String purchaseToken){
        // Codes without a case keep "error", e.g. code 2 sends "error" with the same message,
        // order id and token.
        String result = "error";
        switch (code){
            case 0:
                result = "receiveproduce";
                break;
            case 1:
                result = "cancel";
                break;
            case 3:
                result = "ok";
                break;
            case 4:
                result = "checkorder";
                break;
        }
        UtilityHelper.nativeSetGooglePayResult(result, message, orderId, purchaseToken);
    }
    /**
     * 启动输入框
     */
    public static void ShowTextView(String initText, String tipText, int mode, boolean autoLine)
    {
        Intent intent = new Intent(actInstance, EditTextActivity.class);
        actInstance.startActivity(intent);
        // startActivity returns at once, so this static call runs before the new input activity is
        // created.
        EditTextActivity.initText(initText, tipText, mode, autoLine);
    }
    /**
     * 关闭输入框
     */
    public static void HideTextView(){
        // getInstance can be null when no input activity is open, in which case nothing happens.
        EditTextActivity editTextActivity = EditTextActivity.getInstance();
        if (editTextActivity != null) {
            editTextActivity.closeEditTextActivity();
        }
    }
    /**
     * 展示Native广告
     */
    public static void showThirdAd(int platform, int event) {
        // Only platform 1 goes to the ad manager; other platforms are ignored, as in hide and
        // preload below.
        if (platform == 1){
            BDAdManager.getInstance().showAd(event);
        }
    }
    /**
     * 隐藏Native广告
     */
    public static void hideThirdAd(int platform, int event) {
        if (platform == 1){
            BDAdManager.getInstance().hideAd(event);
        }
    }
    /**
     * 提前预加载广告
     */
    public static void preloadThirdAd(int platform, int event) {
        if (platform == 1){
            BDAdManager.getInstance().preloadAd(event);
        }
    }
    /**
     * 获取广告banner的高度
     */
    public static int getAdBannerHeight(int platform){
        // The platform argument is ignored; the height always comes from the same ad manager.
        return BDAdManager.getInstance().getAdBannerHeight();
    }
    public static native float nativeGetScreenScale();
    /**
     * 获取应用版本号
     */
    public static String GetAppVersion()
    {
        // Kept as the result when the package lookup fails.
        String versionName = "1.0.0";
        try {
            PackageInfo packageInfo = actInstance.getPackageManager().getPackageInfo(actInstance.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /*************************************
     * 打印日志日志
     * @param message
     */
    public static void Log(String message){
        if (sIsLogable){
            // Logs under the "supermii-cpp" tag only when init found a debuggable build.
            Log.i("supermii-cpp", message);
        }
    }

    public static boolean areNotificationsEnabled() {
        try {
            // Any exception is treated as enabled, so callers then see true.
            return NotificationManagerCompat.from(actInstance).areNotificationsEnabled();
        }
        catch (Exception ex) {
            return true;
        }
    }

    public static void openNotificationsSettings() {
        try {
            // Opens this app's notification settings page; if starting it throws, the catch block
            // opens the app details settings page instead.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, actInstance.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, actInstance.getApplicationInfo().uid);
            intent.putExtra("app_package", actInstance.getPackageName());
            intent.putExtra("app_uid", actInstance.getApplicationInfo().uid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Started from the Application context, which needs the FLAG_ACTIVITY_NEW_TASK flag
            // set above.
            actInstance.getApplication().startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", actInstance.getPackageName(), null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // The fallback start is not guarded, so an exception here reaches the caller.
            actInstance.getApplication().startActivity(intent);
        }
    }

    /**
     * Implemented in the native library; Java code calls these to pass ad, text, photo, login,
     * share, lifecycle, payment and review events to the game.
     */
    public static native void nativeThirdAdClose(int type, int adId);
    public static native void nativeThirdAdShow(int type, int adId);
    public static native void nativeThirdAdStartLoad(int type, int adId);
    public static native void nativeThirdAdReceived(int type, int adId);
    public static native void nativeOnTextViewChange(byte[] text, boolean endEdit);//文字编辑框的回调
    public static native void nativeGetPhotoResult(byte[] image);
    public static native void nativeThirdLoginResult(int type, byte[] stringValue);
    public static native void nativeShareResult(int type, byte[] result);
    public static native void nativeAppEnterBackground();
    public static native void nativeAppEnterForeground();
    public static native void nativeSetGooglePayResult(String result, String message, String orderId, String purchaseToken);
    public static native void nativeThirdAdReward(int type, int adId, String reward);
    public static native void nativePollfishUserNotEligible();
    public static native void nativeInAppReviewResult(int result);
    /**
     * Empty bodies: calling these three methods does nothing.
     */
    public static void UmengFeedback(){}
    public static void inAppReview() {}
    public static void GooglePay(String str) {}
}
