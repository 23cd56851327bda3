/*
 * Loads cartoon details for BookDetailContract.View through BookApi.cartoonInfo. It first shows
 * the loading state, then requests on the IO scheduler and handles the result on the main thread.
 * On success it calls showCartoonInfo, and otherwise it toasts the server message.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.BookDetailEntity;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.BookDetailContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书籍详情
 */
public class BookDetailPresenter extends RxPresenter<BookDetailContract.View> implements BookDetailContract.Presenter {
    public BookDetailPresenter(BookDetailContract.View view) {
        super(view);
    }

    @Override
    public void getCartoonInfo(Map<String, String> map) {
        // Loading is shown before the request starts; this class never calls hideLoading itself.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().cartoonInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BookDetailEntity entry) {
                        if (entry.isSuccess()) {
                            // Only the data part of the response reaches the view; the success
                            // flag and message are handled here.
                            mView.showCartoonInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        addSubscribe(rxSubscription);
    }
}
