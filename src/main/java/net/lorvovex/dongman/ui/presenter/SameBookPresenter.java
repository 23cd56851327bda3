/*
 * Fetches same-category recommendations for a book. getRecommend requests
 * BookApi.getDetailRecommend with the given map on an I/O thread and handles callbacks on the main
 * thread. A successful response's data goes to showRecommend, and otherwise its message is
 * toasted. Unlike the list presenters, it shows no loading state and makes no completion call to
 * the view.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.bean.OtherRecommendEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.SameBookContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 同类推荐
 */
public class SameBookPresenter extends RxPresenter<SameBookContract.View> implements SameBookContract.Presenter {

    public SameBookPresenter(SameBookContract.View view) {
        super(view);
    }

    @Override
    public void getRecommend(String type, Map<String, String> map) {
        Subscription rxSubscription = BookApi.getInstance().getDetailRecommend(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<OtherRecommendEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Errors are left entirely to the base callback; the view is not told.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(OtherRecommendEntity entry) {
                        // A failure in the response body yields a toast and no call to the view.
                        if (entry.isSuccess()) {
                            mView.showRecommend(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                }));

        // Passed to addSubscribe in the base presenter.
        addSubscribe(rxSubscription);
    }
}
