/*
 * Declares the recommend home contract: getIndex takes a parameter map, and the view gets
 * RecommendData through showIndex plus a separate onCompleted call.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.RecommendData;

public interface RecommendContract {
    interface View extends BaseContract.BaseView {

        void showIndex(RecommendData data);

        void onCompleted();

    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 动漫推荐首页
         */
        void getIndex(Map<String, String> map);

    }
}
