/*
 * Checks for an app update. checkVersion shows loading, sends the map through BookApi.checkVersion
 * on an I/O thread and handles the result on the main thread. A successful response is passed
 * whole to the view's onSuccess, and any other has its message toasted. Errors are handled only by
 * the base callback.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.bean.VersionInfoEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.VersionContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 版本更新
 */
public class VersionPresenter extends RxPresenter<VersionContract.View> implements VersionContract.Presenter {

    public VersionPresenter(VersionContract.View view) {
        super(view);
    }

    @Override
    public void checkVersion(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().checkVersion(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<VersionInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(VersionInfoEntity entry) {
                        if (entry.isSuccess()) {
                            // The full entity goes to the view, not just a data field, so the view
                            // reads the version fields it needs.
                            mView.onSuccess(entry);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        // Registered with the base presenter's addSubscribe.
        addSubscribe(rxSubscription);
    }
}
