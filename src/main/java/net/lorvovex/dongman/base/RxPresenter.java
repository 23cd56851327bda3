/*
 * Holds a view and collects request subscriptions so that detachView can cancel them together.
 * newMySubscriber wraps a callback: completion and failure both hide the view's loading indicator
 * first, failures are turned into an HttpExceptionEntity, and each item goes straight to onNext.
 */
package net.lorvovex.dongman.base;

import java.io.IOException;

import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.callback.SimpleMyCallBack;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类：持有视图，管理请求订阅
 */
public class RxPresenter<V extends BaseContract.BaseView> {

    protected V mView;

    private CompositeSubscription mCompositeSubscription;

    public RxPresenter(V view) {
        this.mView = view;
    }

    protected void addSubscribe(Subscription subscription) {
        // Created on the first add. After detachView unsubscribes it, RxJava unsubscribes anything
        // added later at once.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 请求结束时关闭加载框，失败交给回调的onError
     */
    protected <T> Subscriber<T> newMySubscriber(final SimpleMyCallBack<T> callBack) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
                mView.hideLoading();
                callBack.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                // Example: an HTTP 500 reply gives code 500 and the server error text with 500 in
                // it; a connection failure or timeout (IOException) gives -1 and the network
                // message; any other error passes on its own message, which may be null.
                HttpExceptionEntity entity;
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).code();
                    entity = new HttpExceptionEntity(code, "服务器错误(" + code + ")");
                } else if (e instanceof IOException) {
                    entity = new HttpExceptionEntity(-1, "网络不给力，请稍后重试");
                } else {
                    entity = new HttpExceptionEntity(-1, e.getMessage());
                }
                callBack.onError(entity);
            }

            @Override
            public void onNext(T t) {
                callBack.onNext(t);
            }
        };
    }
}
