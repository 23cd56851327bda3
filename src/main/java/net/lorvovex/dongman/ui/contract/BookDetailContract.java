/*
 * Declares the book-detail screen's contract: the presenter's getCartoonInfo takes a string
 * parameter map, and the view receives the resulting BookDetailInfo through showCartoonInfo.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.BookDetailInfo;

public interface BookDetailContract {

    interface View extends BaseContract.BaseView {
        /**
         * 展示动漫详情信息
         *
         * @param data
         */
        void showCartoonInfo(BookDetailInfo data);
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 动漫详情信息
         */
        void getCartoonInfo(Map<String, String> map);

    }
}
