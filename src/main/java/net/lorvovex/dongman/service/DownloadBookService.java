/*
 * An Android Service whose onBind returns null, plus a static canceled flag that cancel() sets and
 * that this class never clears.
 */
package net.lorvovex.dongman.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownloadBookService extends Service {

    public static boolean canceled = false;//是否取消下载

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void cancel(){
        canceled = true;
    }

}
