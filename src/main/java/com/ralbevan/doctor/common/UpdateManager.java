/*
 * Checks a server for a newer app version, asks the user whether to update, downloads the APK in
 * the background with progress notifications, and hands it to the system installer. checkUpdate
 * fetches version data off the main thread and passes it to checkUpdateInfo, which compares
 * versions with isNeedUpdate and shows the dialog built in updateNotify. Accepting starts
 * mdownApkRunnable on a new thread. That runnable calls downloadUpdateFile and then posts message
 * 0 or 1 to mHandler, which installs or reports failure on the thread that built this object.
 * downurl, apkfilename and updateTotalSize carry state between these steps, and the static isLoad
 * blocks a second download while one runs.
 */
package com.ralbevan.doctor.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralbevan.doctor.MainDocActivity;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.api.Api;
import com.ralbevan.doctor.api.ApiServiceModule;
import com.ralbevan.doctor.model.BaseModel;
import com.ralbevan.doctor.model.VersionModel;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.Constants;
import com.ralbevan.doctor.utils.DialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查更新
 *
 */
@SuppressLint("HandlerLeak")
public class UpdateManager {

    /**
     * Passed to checkUpdate: FLAG_TOAST makes an up-to-date result show a toast, while any other
     * value, such as FLAG_NO_TOAST, stays silent.
     */
    public static final int FLAG_TOAST = -10;
    public static final int FLAG_NO_TOAST = 10;
    /**
     * Static, so every UpdateManager shares it; it is set when a download starts and cleared by
     * mHandler when the download ends either way.
     */
    public static boolean isLoad;
    private Activity activity;
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    /**
     * Last path part of downurl including its leading slash; it is appended to getCachePath() to
     * locate both the download target and the file to install.
     */
    private String apkfilename;
    /**
     * Content length reported by the server; downloadUpdateFile sets it, and mdownApkRunnable
     * compares the byte count against it to decide success.
     */
    private int updateTotalSize = 0;
    private PendingIntent updatePendingIntent = null;

    private String downurl;

    public UpdateManager(Activity activity) {
        this.activity = activity;
        updateNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        updateNotification = new Notification();
        // Wraps an empty Intent; every notification from setNotification uses it as its content
        // intent.
        updatePendingIntent = PendingIntent.getActivity(activity, 0, new Intent(), 0);
    }

    /**
     * Created in the constructor with that thread's looper, so results from the download thread
     * are handled there. what 0 means the byte count matched and installs; what 1 means failure
     * and replaces the progress notification with a failure notice.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    isLoad = false;
                    // Removes the progress notification, which always uses id 0, before launching
                    // the installer.
                    updateNotificationManager.cancel(0);
                    installApk();
                    break;
                case 1:
                    isLoad = false;
                    setNotification(activity, activity.getResources().getString(R.string.app_name), "下载失败。", updatePendingIntent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置通知
     */
    private void setNotification(Context mContext, String title, String content, PendingIntent pendingIntent) {
        long when = System.currentTimeMillis();
        Notification notification = new NotificationCompat.Builder(mContext)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(when).build();
        updateNotification.defaults = Notification.DEFAULT_ALL;
        updateNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        // Every call uses id 0, so each progress, failure or error notice replaces the previous
        // one instead of stacking.
        updateNotificationManager.notify(0, notification);
    }

    /**
     * 查询更新信息
     */
    public void checkUpdate(final int flag) {

        // Runs the request on the io scheduler and delivers results on the main thread, since
        // checkUpdateInfo shows dialogs and toasts. onError is empty, so a failed request shows
        // nothing.
        ApiServiceModule.getmInstance().getApi(Api.class).getUpdate("2", CommonUtils.getChannel(activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel<VersionModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseModel<VersionModel> versionModelResult) {
                // Only an OK status with non-null data goes on; any other response is dropped
                // silently.
                if ("OK".equals(versionModelResult.getResp_status())) {
                    VersionModel resp_data = versionModelResult.getResp_data();
                    if (resp_data != null) {
                        checkUpdateInfo(resp_data, flag);
                    }
                }
            }
        });

    }

    /**
     * Any exception here is caught below and leads to MainDocActivity after 3 seconds. Examples
     * are a non-numeric force value, a null download URL, or a version string that isNeedUpdate
     * cannot parse.
     */
    private void checkUpdateInfo(VersionModel resp_data, final int flag) {

        try {
            int isforce = Integer.parseInt(resp_data.getForce());
            String info = resp_data.getInfo();
            String version = resp_data.getVersion();
            this.downurl = resp_data.getDownload();
            int index = downurl.lastIndexOf("/");
            try {
                // For .../files/app.apk the name becomes /app.apk. If the URL has no slash,
                // substring(-1) throws, the error is only logged, and apkfilename keeps its
                // earlier value.
                this.apkfilename = downurl.substring(index);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isNeedUpdate(activity, version)) {
                updateNotify(isforce, info);
            } else {
                noVerSion(flag);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // new Handler() here uses the calling thread's looper, the main thread when reached
            // from checkUpdate, so startActivity and finish run there 3 seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent it = new Intent(activity, MainDocActivity.class);
                    activity.startActivity(it);
                    activity.finish();
                }
            }, 3000);

        }
    }


    private void noVerSion(int flag) {
        if (flag == FLAG_TOAST) {
            Toast.makeText(activity, "已经是最新版本!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 消息提示框更新
     */

    private void updateNotify(final int isforce, final String info) {
        String title = "";
        String okText = "点击下载", cancelText = "";
        // force 0 makes the update optional and 1 makes it mandatory. Any other value leaves the
        // title and cancel text empty, but the dialog still shows and never closes the activity.
        switch (isforce) {
            case 0:
                title = "有最新版本可用";
                cancelText = "暂不更新";
                break;

            case 1:
                title = "该版本需强制升级";
                cancelText = "退出";
                break;
        }

        if (!TextUtils.isEmpty(info)) {
            // The server's change notes follow the title on a new line.
            title += "，优化功能：\n" + info;
        }

        Dialog dialog = DialogUtil.MsgBoxTwoNoShow(activity, title, okText, cancelText, new OKCallBack() {
            @Override
            public void ok(String text) {
                // isLoad is static, so a tap while any instance is downloading only shows a toast
                // instead of starting a second thread.
                if (isLoad) {
                    Toast.makeText(activity, "正在下载中...", Toast.LENGTH_SHORT).show();
                } else {
                    sendNotify();
                    isLoad = true;
                }
                // For a forced update the activity closes whether or not a download was started;
                // the download thread is not tied to it and continues.
                if (1 == isforce) {
                    activity.finish();
                }

            }

            @Override
            public void cancel() {
                if (1 == isforce) {
                    activity.finish();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
                // Only the first back event counts (repeat count 0). Returning false lets the
                // dialog handle the key normally after a forced update has closed the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (1 == isforce) {
                        activity.finish();
                    }
                }
                return false;
            }
        });
        // Touches outside cannot dismiss the dialog, so the user must pick a button or press back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private void sendNotify() {
        // Shows 0% first, then downloads on a new thread so the network work stays off the calling
        // thread.
        setNotification(activity, "下载进度", "0%", updatePendingIntent);
        new Thread(mdownApkRunnable).start();
    }

    /**
     * 下载APK
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            // One message is obtained up front, and its what field is set to 0 for success or 1
            // for failure, whichever path ends the run.
            Message message = mHandler.obtainMessage();
            try {
                File dir = new File(getCachePath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File updateApkFile = new File(getCachePath() + apkfilename);
                // downloadUpdateFile opens the file with append false, so the download always
                // starts from an empty file whichever branch runs here.
                if (!updateApkFile.exists()) {
                    updateApkFile.createNewFile();
                } else {
                    updateApkFile.delete();
                }
                // Success means the bytes read equal the server's content length. When the length
                // was missing (-1), the returned 0 never matches and message 1 is sent.
                int downloadedSize = downloadUpdateFile(downurl, updateApkFile);
                // 下载完成，开始安装或者错误提示
                if (downloadedSize == updateTotalSize) {
                    message.what = 0;
                    mHandler.sendMessage(message);
                } else {
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }
    };

    /**
     * 下载更新文件，返回已下载的字节数
     */
    private int downloadUpdateFile(String down_url, File file) {
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection con = null;
        int downloadCount = 0;
        // currentSize and totalSize both sum the bytes read: currentSize becomes the return value,
        // and totalSize, a long, drives the percentage.
        int currentSize = 0;
        long totalSize = 0;
        int updateCount = 0;
        try {
            URL url = new URL(down_url);
            con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(15 * 1000);
            con.setReadTimeout(15 * 1000);
            con.connect();
            updateTotalSize = con.getContentLength();
            // Zero or -1 (unknown length) aborts before any reading, since the percentage below
            // divides by this value.
            if (updateTotalSize <= 0) {
                setNotification(activity, "获取文件失败,请重新下载!", "0%", updatePendingIntent);
                return downloadCount;
            }
            is = con.getInputStream();
            fos = new FileOutputStream(file, false);
            byte buffer[] = new byte[1024];
            int readsize = 0;
            // read returns -1 at end of stream and may fill the 1 KB buffer only partly, so
            // exactly readsize bytes are written each time.
            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // Throttles notifications: the first chunk always posts, then a post happens only
                // when the percentage minus 1 exceeds the number of posts so far. With 100000
                // bytes, reading 1000 gives 1% and post 1; the next post needs 3%, then 4%, and so
                // on, about one per percent.
                if (updateCount == 0 || (totalSize * 100 / updateTotalSize - 1) > updateCount) {
                    updateCount++;
                    setNotification(activity, "正在下载", totalSize * 100 / updateTotalSize + "%", updatePendingIntent);
                }
                currentSize += readsize;
            }
            downloadCount = currentSize;
        } catch (Exception e) {
            // Returns the partial count, which falls short of the content length when reading
            // broke off, so the caller reports failure.
            downloadCount = currentSize;
            float percent = 0.0F;
            // updateTotalSize can still be 0 here when connecting failed before it was set, and
            // long division by zero throws, so percent falls back to 0.
            try {
                percent = totalSize * 100 / updateTotalSize;
            } catch (Exception ignored) {
            }
            setNotification(activity, "下载失败", percent + "%", updatePendingIntent);
        } finally {
            // Cleanup runs on every path, including the early return for a missing content length.
            if (con != null) {
                con.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return downloadCount;
    }


    /**
     * 安装APK
     */
    private void installApk() {
        // Same path the download wrote to; if it is absent, nothing happens and no notice is
        // shown.
        File file = new File(getCachePath() + apkfilename);
        if (!file.exists()) {
            return;
        }
        // Only an APK whose signatures equal the installed app's is offered to the installer.
        // Otherwise the file is deleted and the failure notice replaces the progress one.
        if (!isSignedLikeInstalled(file)) {
            file.delete();
            setNotification(activity, activity.getResources().getString(R.string.app_name), "下载失败。", updatePendingIntent);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + file.toString()),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Reads signatures from the archive and from this installed package. An unparsable or unsigned
     * archive, or a missing installed package, yields false. Arrays.equals compares element by
     * element in order, so both must list the same signatures in the same order.
     */
    private boolean isSignedLikeInstalled(File apk) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            Signature[] installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return installed != null && Arrays.equals(archive.signatures, installed);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getCachePath() {
        // Subfolder of the cache path from Constants; both the download and the install build the
        // APK path from it.
        return Constants.getCachePath() + "update/";
    }

    /**
     * 判断SDCard是否存在
     */
    public static boolean isExistSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断是否需要更新
     */
    public static boolean isNeedUpdate(Context context, String version_new) {
        // Splits on literal dots. Non-numeric segments make parseInt throw NumberFormatException,
        // which this method does not catch, so it reaches the catch in checkUpdateInfo.
        String[] versionnew = version_new.split("\\.");
        PackageManager manager = context.getPackageManager();
        boolean flag = false;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // 本地版本号
            String version_pac = info.versionName;
            String[] versionpac = version_pac.split("\\.");
            // 逐段比较，缺少的段按 0 计：2.7.1 > 2.7，2.6.1 < 2.7
            for (int i = 0; i < Math.max(versionnew.length, versionpac.length); i++) {
                int partNew = i < versionnew.length ? Integer.parseInt(versionnew[i]) : 0;
                int partPac = i < versionpac.length ? Integer.parseInt(versionpac[i]) : 0;
                // The first differing segment decides. Equal versions, such as 2.7 against 2.7.0,
                // never set flag and return false.
                if (partNew != partPac) {
                    flag = partNew > partPac;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, flag stays false and no update is offered.
            e.printStackTrace();
        }

        return flag;
    }

}
