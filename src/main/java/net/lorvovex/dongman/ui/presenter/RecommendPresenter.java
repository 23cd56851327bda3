/*
 * Loads the home page recommendation data. getIndex shows the view's loading state, fetches
 * BookApi.getIndex with the caller's parameters on an I/O scheduler, and moves callbacks to the
 * main thread, where the view may be touched. A response flagged as successful passes its data to
 * showIndex, and any other shows its message in a toast. The error and completion paths both end
 * by calling mView.onCompleted.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.bean.RecommendDataEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.RecommendContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页推荐
 */
public class RecommendPresenter extends RxPresenter<RecommendContract.View> implements RecommendContract.Presenter {

    public RecommendPresenter(RecommendContract.View view) {
        super(view);
    }

    @Override
    public void getIndex(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getIndex(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RecommendDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // The base callback handles the error itself; this override only adds the
                        // view's end call.
                        super.onError(mHttpExceptionEntity);
                        mView.onCompleted();
                    }

                    @Override
                    public void onNext(RecommendDataEntity entry) {
                        // Only successful responses reach the view; unsuccessful ones surface as a
                        // toast.
                        if (entry.isSuccess()) {
                            mView.showIndex(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }

                }));

        // Registered through the base presenter's addSubscribe.
        addSubscribe(rxSubscription);
    }
}
