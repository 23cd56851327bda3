/*
 * Runs two independent search requests of the same shape for the results screen. getSearch fetches
 * matches and reports them with showSearchResult, while getSearchNone fetches recommendations and
 * reports them with showSearchNone. Each shows loading, requests on an I/O thread, handles
 * callbacks on the main thread, toasts the message of an unsuccessful response and registers its
 * subscription with the base presenter. Only getSearch calls the view's onCompleted, after either
 * an error or normal completion.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.bean.OtherRecommendEntity;
import net.lorvovex.dongman.bean.SearchResultEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.SearchResultContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索结果
 */
public class SearchResultPresenter extends RxPresenter<SearchResultContract.View> implements SearchResultContract.Presenter {

    public SearchResultPresenter(SearchResultContract.View view) {
        super(view);
    }

    @Override
    public void getSearch(Map<String, String> map) {
        // Loading is shown before the search request is built.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getSearch(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchResultEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // After the base error handling, the view gets the same end call as on the
                        // normal completion path below.
                        super.onError(mHttpExceptionEntity);
                        mView.onCompleted();
                    }

                    @Override
                    public void onNext(SearchResultEntity entry) {
                        // A delivered but unsuccessful response gives the view no data and only
                        // toasts.
                        if (entry.isSuccess()) {
                            mView.showSearchResult(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }

                }));

        addSubscribe(rxSubscription);
    }

    @Override
    public void getSearchNone(Map<String, String> map) {
        // Same flow as getSearch, but against getSearchNone and with a different response type.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getSearchNone(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<OtherRecommendEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Only the base callback handles the error here.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(OtherRecommendEntity entry) {
                        // Successful data goes to showSearchNone, not showSearchResult.
                        if (entry.isSuccess()) {
                            mView.showSearchNone(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        addSubscribe(rxSubscription);
    }
}
