/*
 * Requests a book's chapter list for BookCatalogContract.View. getChapters shows the loading
 * state, runs BookApi.getChapters on the IO scheduler and handles the result on the Android main
 * thread. A successful response goes to showChapters, and any other response shows its server
 * message in a toast. The subscription is then handed to addSubscribe.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.CatalogDataEntity;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.BookCatalogContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 目录 Presenter
 */

public class BookCatalogPresenter extends RxPresenter<BookCatalogContract.View> implements BookCatalogContract.Presenter {

    public BookCatalogPresenter(BookCatalogContract.View view) {
        super(view);
    }

    @Override
    public void getChapters(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getChapters(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CatalogDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Error handling is left entirely to SimpleMyCallBack.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(CatalogDataEntity entry) {
                        // When isSuccess is false, showChapters is not called; only the toast is
                        // shown.
                        if (entry.isSuccess()) {
                            mView.showChapters(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        addSubscribe(rxSubscription);
    }
}
