/*
 * Declares the category-discovery contract: getCategory takes a parameter map, and the view gets a
 * list of CategoryInfo through showCategory plus a separate onCompleted call.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.List;
import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.CategoryInfo;

public interface FindCartoonContract {
    interface View extends BaseContract.BaseView {

        void showCategory(List<CategoryInfo> categoryList);

        void onCompleted();

    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 分类
         *
         * @param map
         */
        void getCategory(Map<String, String> map);

    }
}
