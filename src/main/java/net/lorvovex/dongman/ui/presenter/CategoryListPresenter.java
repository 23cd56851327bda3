/*
 * Loads the books of one category for a view. getCategoryList shows loading, sends the query map
 * through BookApi on an I/O thread, and delivers results on the main thread. A success flag in the
 * response decides whether the data goes to the view or the server message is toasted. Error and
 * completion both end with the view's onCompleted, and the subscription is registered with the
 * base presenter.
 */
package net.lorvovex.dongman.ui.presenter;

import java.util.Map;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.RxPresenter;
import net.lorvovex.dongman.bean.CategoryDataEntity;
import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;
import net.lorvovex.dongman.ui.contract.CategoryListContract;
import net.lorvovex.dongman.utils.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分类下书籍
 */
public class CategoryListPresenter extends RxPresenter<CategoryListContract.View> implements CategoryListContract.Presenter {

    public CategoryListPresenter(CategoryListContract.View view) {
        super(view);
    }

    @Override
    public void getCategoryList(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getCategoryList(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CategoryDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // The base callback's error handling runs first, then the view gets the
                        // same end call as on normal completion.
                        super.onError(mHttpExceptionEntity);
                        mView.onCompleted();
                    }

                    @Override
                    public void onNext(CategoryDataEntity entry) {
                        // A response can arrive and still report failure; then only its message is
                        // toasted and the view gets no data.
                        if (entry.isSuccess()) {
                            mView.showCategoryList(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.onCompleted();
                    }

                }));

        // Handed to the base presenter's addSubscribe instead of being kept here.
        addSubscribe(rxSubscription);
    }
}
