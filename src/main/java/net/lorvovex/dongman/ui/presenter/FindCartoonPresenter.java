/*
 * Fetches the category list for the category screen. getCategory turns on the view's loading
 * state, requests BookApi.getCategory with the given parameters on an I/O thread and switches to
 * the main thread for callbacks. Successful responses go to showCategory, and any other response
 * has its message toasted. Errors, after the base callback's handling, and normal completion both
 * call the view's onCompleted.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.CategoryEntity;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.FindCartoonContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分类
 */
public class FindCartoonPresenter extends RxPresenter<FindCartoonContract.View> implements FindCartoonContract.Presenter {

    public FindCartoonPresenter(FindCartoonContract.View view) {
        super(view);
    }

    @Override
    public void getCategory(Map<String, String> map) {
        // Runs on the caller's thread before the request is subscribed.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getCategory(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CategoryEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        mView.onCompleted();
                    }

                    @Override
                    public void onNext(CategoryEntity entry) {
                        // isSuccess is the response's own flag, separate from transport errors,
                        // which arrive in onError instead.
                        if (entry.isSuccess()) {
                            mView.showCategory(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }

                }));

        // The subscription is passed to the base presenter's addSubscribe.
        addSubscribe(rxSubscription);
    }
}
