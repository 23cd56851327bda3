/*
 * Defines the minimal view and presenter contracts that the base activity, fragment and layout
 * rely on.
 */
package net.lorvovex.dongman.base;

/**
 * 视图与Presenter的基础接口
 */
public interface BaseContract {

    interface BaseView {

        void showLoading();

        void hideLoading();
    }

    interface BasePresenter {

        /**
         * 视图销毁时取消所有请求
         */
        void detachView();
    }
}
