/*
 * Declares the search-keyword contract: getSearchKeywords takes a string parameter map, and the
 * view receives SearchKeywords through showSearchKeywords.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.SearchKeywords;

public interface SearchContract {
    interface View extends BaseContract.BaseView {

        void showSearchKeywords(SearchKeywords data);

    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 搜索关键词
         *
         * @param map
         */
        void getSearchKeywords(Map<String, String> map);

    }
}
