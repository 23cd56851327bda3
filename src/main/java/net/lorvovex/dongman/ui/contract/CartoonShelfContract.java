/*
 * Declares the shelf history contract: two presenter requests, one to list history and one to edit
 * it, and a single generic view callback that pairs the data with an int type.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;

public interface CartoonShelfContract {
    interface View extends BaseContract.BaseView {

        <T> void onSuccess(T data, int type);

    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 获取历史记录
         *
         * @param map
         */
        void getHistoryList(Map<String, String> map);

        /**
         * 编辑历史记录
         *
         * @param map
         */
        void editHistory(Map<String, String> map);
    }
}
