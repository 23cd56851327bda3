/*
 * Downloads a URL in the background into the file from FileUtils.createApkFile and mirrors the
 * progress in a single notification. onPreExecute builds mBuilder, which onProgressUpdate and
 * onPostExecute both reuse, so it must run first; AsyncTask runs it on the UI thread before
 * doInBackground. When a progress of 100 arrives, the notification is marked finished,
 * DOWNLOAD_STATUS is cleared, and the file is opened as an APK install intent. A false result
 * turns the notification into a failure state and also clears DOWNLOAD_STATUS.
 */
package net.lorvovex.dongman.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.utils.FileUtils;
import net.lorvovex.dongman.utils.SharedPreferencesUtil;

public class UpdateDataTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * 文件名
     */
    private String mFileName;

    private NotificationManager manager = null;

    private Notification notification = null;

    private Context context;
    /**
     * 消息通知栏
     */
    private static final int NOTIFICATION_ID = 0x012;
    /**
     * Last percentage shown. It is reset to 0 once 100 has been handled.
     */
    private int progress = 0;

    private String downloadFilePath  ;

    public UpdateDataTask(Context cxt,String fileName) {
        this.context = cxt;
        mFileName = fileName;

        progress = 0;
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    private NotificationCompat.Builder mBuilder;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("正在下载");
        mBuilder.setSmallIcon(R.mipmap.icon);
        mBuilder.setAutoCancel(true);
        mBuilder.setProgress(100, 0, false);
        notification = mBuilder.build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        File file = FileUtils.createApkFile(mFileName);
        // Set on the background thread and read later in onProgressUpdate on the UI thread to
        // build the install intent.
        downloadFilePath = file.getAbsolutePath();
        //创建下载链接
        URL durl;
        try {
            durl = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) durl.openConnection();
            //设置超时时间为20秒
            conn.setConnectTimeout(20 * 1000);
            conn.setDoInput(true);
            conn.connect();
            //获取返回码
            int responseCode = conn.getResponseCode();
            // A non-200 response skips the copy and falls through to return false, which shows the
            // failure notification.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //文件总大小
                int fsize = conn.getContentLength();
                try (InputStream input = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    //存储下载的数据
                    byte[] b = new byte[1024 * 2];
                    //已下载文件进度
                    int index = 0;
                    //当前进度
                    int pg = 0;
                    publishProgress(pg);
                    int j;
                    while ((j = input.read(b)) != -1) {
                        index = index + j;
                        fos.write(b, 0, j);
                        //大小未知(-1)时进度留在0
                        int percent = fsize > 0 ? (int) ((float) index / fsize * 100) : 0;
                        if(pg != percent){
                            pg = percent;
                            publishProgress(pg);
                        }
                    }
                    fos.flush();
                    //大小未知时读完才算完成
                    if (pg != 100) {
                        publishProgress(100);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progress = values[0];
        mBuilder.setProgress(100, progress, false);
        // Completion handling runs only on exactly 100, and it runs on the UI thread.
        if(progress == 100){
            progress = 0;
            mBuilder.setContentTitle("下载完成");
            SharedPreferencesUtil.getInstance().putBoolean("DOWNLOAD_STATUS",false);
            //点击启动
            if(!TextUtils.isEmpty(downloadFilePath)){
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The URI comes from FileUtils.getUriForFile and the read-permission flag lets
                    // the installer open it. The installer is started right away, and the same
                    // intent also becomes the notification's click action.
                    i.setDataAndType(FileUtils.getUriForFile(context, new File(downloadFilePath)), "application/vnd.android.package-archive");
                    context.startActivity(i);
                    // FLAG_UPDATE_CURRENT with request code NOTIFICATION_ID makes a later download
                    // reuse and refresh this PendingIntent.
                    PendingIntent pendingIntent=PendingIntent.getActivity(context, NOTIFICATION_ID, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(pendingIntent);
                }catch (Exception ex){

                }
            }
        }
        manager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Success needs nothing here because the 100 update already finalized the notification.
        if (!result) {
            mBuilder.setContentTitle("下载失败");
            // Zero max and progress remove the progress bar from the notification.
            mBuilder.setProgress(0, 0, false);
            SharedPreferencesUtil.getInstance().putBoolean("DOWNLOAD_STATUS", false);
            manager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }

}
