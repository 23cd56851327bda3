/*
 * Declares the "more list" contract: getCategoryMoreList takes a parameter map, and the view gets
 * CategoryData through showCategoryMoreList plus onCompleted.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.CategoryData;

public interface RecommendMoreListContract {
    interface View extends BaseContract.BaseView {

        void showCategoryMoreList(CategoryData data);

        void onCompleted();

    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 分类下数据
         */
        void getCategoryMoreList(Map<String, String> map);

    }
}
