/*
 * Declares the category-list contract: getCategoryList takes a parameter map, and the view gets
 * CategoryData through showCategoryList plus a separate onCompleted call.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.CategoryData;

public interface CategoryListContract {
    interface View extends BaseContract.BaseView {

        void showCategoryList(CategoryData data);

        void onCompleted();

    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 分类下数据
         */
        void getCategoryList(Map<String, String> map);

    }
}
