/*
 * Declares the search-result contract: getSearch delivers SearchResult to showSearchResult, and
 * getSearchNone delivers OtherRecommendData to showSearchNone; the view also gets onCompleted.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.OtherRecommendData;
import net.lorvovex.dongman.bean.SearchResult;

public interface SearchResultContract {
    interface View extends BaseContract.BaseView {

        void showSearchResult(SearchResult data);

        void showSearchNone(OtherRecommendData data);

        void onCompleted();

    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 搜索关键词
         *
         * @param map
         */
        void getSearch(Map<String, String> map);

        /**
         * This request has its own view callback, showSearchNone, which receives recommendation
         * data rather than a SearchResult.
         */
        void getSearchNone(Map<String, String> map);

    }
}
