/*
 * Drives a history list screen through two BookApi calls: loading the history list and editing it.
 * Both show the loading state, request on the IO scheduler, handle the result on the Android main
 * thread and hand the subscription to addSubscribe. Successful results go to the single view
 * method onSuccess with a different int for each call: 2 for the list and 3 for the edit. A failed
 * response shows its server message as a toast instead.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.CollectBookEntity;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.bean.base.BaseEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.CartoonShelfContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏 Presenter
 */
public class CartoonShelfPresenter extends RxPresenter<CartoonShelfContract.View> implements CartoonShelfContract.Presenter {

    public CartoonShelfPresenter(CartoonShelfContract.View view) {
        super(view);
    }

    @Override
    public void getHistoryList(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getHistoryList(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CollectBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(CollectBookEntity entry) {
                        if (entry.isSuccess()) {
                            // Passes the data part of the response with 2, whereas editHistory
                            // passes the whole entry with 3.
                            mView.onSuccess(entry.getData(), 2);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void editHistory(Map<String, String> map) {
        mView.showLoading();
        // The map alone determines what the server edits; this method only forwards it and reports
        // the outcome.
        Subscription rxSubscription = BookApi.getInstance().editHistory(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {
                        if (entry.isSuccess()) {
                            // The whole BaseEntity is passed rather than a data field.
                            mView.onSuccess(entry, 3);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        addSubscribe(rxSubscription);
    }

}
