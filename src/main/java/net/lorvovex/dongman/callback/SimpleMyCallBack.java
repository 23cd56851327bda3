/*
 * Request callback in which subclasses must handle the result in onNext. By default an error
 * toasts its message and completion does nothing.
 */
package net.lorvovex.dongman.callback;

import net.lorvovex.dongman.bean.HttpExceptionEntity;
import net.lorvovex.dongman.utils.ToastUtils;

/**
 * 请求回调
 */
public abstract class SimpleMyCallBack<T> {

    public abstract void onNext(T t);

    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
        ToastUtils.showSingleToast(mHttpExceptionEntity.getMessage());
    }

    public void onCompleted() {
    }
}
