/*
 * Backs the reader screen with five server calls through BookApi: cartoon details, chapter
 * contents (either to read on or to jump), pushing read history, and fetching recommendations.
 * Each call builds an RxJava chain that requests on the IO scheduler and handles the result on the
 * Android main thread. On success each passes the result to its own view method, otherwise it
 * toasts the server message, and then it registers the subscription with addSubscribe. The three
 * content calls show the loading state first, while pushReadHistory and getRecommend do not.
 */
package net.lorvovex.dongman.ui.presenter;

import android.content.Context;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.BookDetailEntity;
import net.lorvovex.dongman.bean.ChaptersEntity;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.bean.OtherRecommendEntity;
import net.lorvovex.dongman.bean.base.BaseEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.BookReadContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阅读器
 */
public class BookReadPresenter extends RxPresenter<BookReadContract.View> implements BookReadContract.Presenter {
    private Context mContext;


    public BookReadPresenter(Context mContext, BookReadContract.View view) {
        super(view);
        this.mContext = mContext;
    }

    @Override
    public void getCartoonInfo(Map<String, String> map) {
        mView.showLoading();
        // Same request and handling as BookDetailPresenter.getCartoonInfo, but feeding the reader
        // view's showCartoonInfo.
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
                        // When isSuccess is false, the view is not called; the server message is
                        // only toasted.
                        if (entry.isSuccess()) {
                            mView.showCartoonInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        addSubscribe(rxSubscription);
    }

    @Override
    public void chapterContents(Map<String, String> map, boolean isLoadMore) {
        mView.showLoading();
        // Sends the same BookApi.chapterContents request as jumpToChapterContents; only the view
        // method that receives the result differs.
        Subscription rxSubscription = BookApi.getInstance().chapterContents(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(ChaptersEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showChapterContents(entry.getData(), isLoadMore);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        addSubscribe(rxSubscription);
    }

    @Override
    public void jumpToChapterContents(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().chapterContents(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(ChaptersEntity entry) {
                        if (entry.isSuccess()) {
                            // Results go to showJumpToChapterContents instead of
                            // showChapterContents, which keeps them apart from results requested
                            // through chapterContents.
                            mView.showJumpToChapterContents(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        addSubscribe(rxSubscription);
    }

    @Override
    public void pushReadHistory(Map<String, String> map) {
        // No showLoading here, so this request runs without the loading state; on success the view
        // is only notified through showPushReadHistory, with no data.
        Subscription rxSubscription = BookApi.getInstance().pushReadHistory(map)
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
                            mView.showPushReadHistory();
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        addSubscribe(rxSubscription);
    }

    @Override
    public void getRecommend(String type, Map<String, String> map) {
        // Recommendations from getDetailRecommend go to showRecommend; like pushReadHistory, this
        // call shows no loading state.
        Subscription rxSubscription = BookApi.getInstance().getDetailRecommend(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<OtherRecommendEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(OtherRecommendEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showRecommend(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        addSubscribe(rxSubscription);
    }
}
