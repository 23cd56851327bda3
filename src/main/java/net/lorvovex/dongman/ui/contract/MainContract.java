package net.lorvovex.dongman.ui.contract;

import net.lorvovex.dongman.base.BaseContract;

/**
 * Both callbacks take no arguments and signal completion only.
 */
public interface MainContract {
    interface View extends BaseContract.BaseView {

        void loginSuccess();

        void syncBookShelfCompleted();

    }

    /**
     * login takes verifyCode as a third argument alongside mobile and password.
     */
    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 登录
         *
         * @param mobile
         * @param password
         */
        void login(String mobile, String password, String verifyCode);

        /**
         * 同步本地书架
         */
        void syncBookShelf();

    }
}
