/*
 * Loads popular search keywords. getSearchKeywords marks the view as loading, calls
 * BookApi.getSearchKeywords with the caller's map on an I/O thread, and observes on the main
 * thread. A successful response's data goes to showSearchKeywords, and otherwise the server
 * message is toasted. Errors get only the base callback's handling.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.bean.SearchKeywordsEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.SearchContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 热门搜索关键词
 */
public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter {

    public SearchPresenter(SearchContract.View view) {
        super(view);
    }

    @Override
    public void getSearchKeywords(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getSearchKeywords(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchKeywordsEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(SearchKeywordsEntity entry) {
                        // isSuccess reflects the response body; network failures come through
                        // onError instead.
                        if (entry.isSuccess()) {
                            mView.showSearchKeywords(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        // Registered with the base presenter's addSubscribe.
        addSubscribe(rxSubscription);
    }
}
