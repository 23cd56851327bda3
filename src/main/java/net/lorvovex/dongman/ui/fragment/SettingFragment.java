/*
 * Settings screen that shows the app's cache size with a clear action, and checks the server for a
 * newer app version with an offer to download it in the background. The cache size is read and
 * cleared on worker threads. Those threads report back through the handler field with what=2 (the
 * size string) or what=1 (cleared), so only the handler touches the TextView. The version check
 * goes through VersionPresenter, and onSuccess stores the returned entity, which the update row's
 * click branch reads later. A SharedPreferences flag, DOWNLOAD_STATUS, stops a repeated confirm
 * from starting another UpdateDataTask while the flag is set.
 */
package net.lorvovex.dongman.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Map;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFragment;
import net.lorvovex.dongman.bean.VersionInfoEntity;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.manager.ApkManager;
import net.lorvovex.dongman.manager.DataCleanManager;
import net.lorvovex.dongman.manager.DialogManager;
import net.lorvovex.dongman.service.UpdateDataTask;
import net.lorvovex.dongman.ui.contract.VersionContract;
import net.lorvovex.dongman.ui.listener.OnDialogButtonClickListener;
import net.lorvovex.dongman.ui.presenter.VersionPresenter;
import net.lorvovex.dongman.utils.SharedPreferencesUtil;
import net.lorvovex.dongman.utils.ToastUtils;

/**
 * 更多
 */

public class SettingFragment extends BaseFragment<VersionPresenter> implements View.OnClickListener, VersionContract.View {

    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearCacheRl;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.old_version_tv)
    TextView oldVersionTv;
    @BindView(R.id.last_version_tv)
    TextView lastVersionTv;
    @BindView(R.id.new_version_tv)
    TextView newVersionTv;
    @BindView(R.id.update_version_ll)
    LinearLayout updateVersionLl;
    @BindView(R.id.update_version_rl)
    RelativeLayout updateVersionRl;

    /**
     * Request parameters from AbsHashParams.getMap(), built in initData and passed straight to
     * checkVersion.
     */
    private Map<String, String> map;
    /**
     * Assigned only in onSuccess; the update-row branch of onClick dereferences it, so that branch
     * expects the version check to have answered first.
     */
    private VersionInfoEntity entity;//版本信息

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void configViews() {
        setStatusBarHeight();
        initPresenter(new VersionPresenter(this));
        // Starts the background size read; the result arrives later as a what=2 message to the
        // handler.
        getCacheSize();
    }

    @Override
    public void initData() {
        // Shows the installed version name after a colon, e.g. a version name of 1.2.0 is
        // displayed as :1.2.0.
        oldVersionTv.setText(":" + ApkManager.getInstance().getVersionName(getActivity()));
        map = AbsHashParams.getMap();
        // The answer comes back through onSuccess, which stores entity and switches between the
        // up-to-date label and the new-version row.
        mPresenter.checkVersion(map);
    }

    @Override
    public void bindEvent() {
        clearCacheRl.setOnClickListener(this);
        updateVersionRl.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind fills the @BindView fields from the view returned by the superclass
        // before that view is handed back.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache_rl:
                // Clearing starts only from the confirm button; the cancel callback is left empty,
                // so dismissing the dialog changes nothing.
                Dialog dialog = DialogManager.getInstance().initDialog(getActivity(), getString(R.string.text_is_clear_cache), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        clearCache();
                    }
                });
                dialog.show();
                break;
            case R.id.update_version_rl:
                //是否有更新
                if (ApkManager.getInstance().compareVersion(entity.getVersion(), ApkManager.getInstance().getVersionName(getActivity())) > 0) {
                    if (entity.getData() != null) {
                        final String link = entity.getData().getDownloadLink();
                        // No dialog is shown when the response has no data or the download link is
                        // null or empty.
                        if (!TextUtils.isEmpty(link)) {
                            Dialog versionDialog = DialogManager.getInstance().initDialog(getActivity(), "更新到" + entity.getVersion() + "版本", new OnDialogButtonClickListener() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    // DOWNLOAD_STATUS is an in-progress flag. When it is false or
                                    // absent, a download may start. It is set to true before the
                                    // task runs, so a second confirm only shows the toast.
                                    boolean canDownload = !SharedPreferencesUtil.getInstance().getBoolean("DOWNLOAD_STATUS", false);
                                    if (canDownload) {
                                        SharedPreferencesUtil.getInstance().putBoolean("DOWNLOAD_STATUS", true);
                                        ToastUtils.showToast("正在后台下载中...");
                                        // Takes the text after the last slash as the file name,
                                        // e.g. a/b/app.apk gives app.apk; with no slash,
                                        // lastIndexOf returns -1, so the whole link is used.
                                        String fileName = link.substring(link.lastIndexOf("/") + 1);
                                        UpdateDataTask updateDataTask = new UpdateDataTask(getActivity(), fileName);
                                        updateDataTask.execute(link);
                                    } else {
                                        ToastUtils.showToast("亲，正在后台下载中...");
                                    }
                                }
                            });
                            versionDialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onSuccess(VersionInfoEntity entity) {
        this.entity = entity;
        // A result above zero shows the new-version row labelled with the server version; zero or
        // below shows the up-to-date label instead.
        if (ApkManager.getInstance().compareVersion(entity.getVersion(), ApkManager.getInstance().getVersionName(getActivity())) > 0) {
            // INVISIBLE rather than GONE keeps both rows' space in the layout, so switching
            // between them does not move the surrounding views.
            lastVersionTv.setVisibility(View.INVISIBLE);
            updateVersionLl.setVisibility(View.VISIBLE);
            newVersionTv.setText(getString(R.string.text_update_version) + entity.getVersion());
        } else {
            lastVersionTv.setVisibility(View.VISIBLE);
            updateVersionLl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs cleanAppData off the main thread, then sends what=1 so the handler shows the toast and
     * resets the label.
     */
    private void clearCache() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.cleanAppData(getActivity());
                handler.sendEmptyMessage(1);
            }
        });
        thread.start();
    }

    /**
     * Computes the size string on a worker thread and sends it as msg.obj with what=2, because the
     * TextView must not be set from this thread.
     */
    private void getCacheSize() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String cacheSize = DataCleanManager.getCacheSize(getActivity());
                Message msg = new Message();
                msg.what = 2;
                msg.obj = cacheSize;
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Built with the default constructor, so messages are handled on the looper of the thread that
     * creates the fragment; both worker threads post here instead of updating views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cache thread may answer after the view is gone.
            if (!isAdded() || cacheSizeTv == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), R.string.text_clear_cache_success, Toast.LENGTH_SHORT).show();
                    // After clearing, the label is set to a fixed zero value rather than being
                    // measured again.
                    cacheSizeTv.setText(getString(R.string.text_cache_size) + " (0.00K)");
                    break;
                case 2:
                    String cacheSize = (String) msg.obj;
                    // Example: a size string of 12K gives the cache-size label followed by (12K).
                    cacheSizeTv.setText(mContext.getResources().getString(R.string.text_cache_size) + " (" + cacheSize + ")");
                    break;
                default:
                    break;
            }
        }
    };
}
