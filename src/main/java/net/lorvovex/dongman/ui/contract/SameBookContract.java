package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.OtherRecommendData;

/**
 * Recommendation-only screen whose signature matches the recommend pair in BookReadContract.
 */
public interface SameBookContract {

    interface View extends BaseContract.BaseView {

        /**
         * 展示精彩推荐信息
         *
         * @param data
         */
        void showRecommend(OtherRecommendData data);
    }

    /**
     * The recommend type is passed separately from the parameter map.
     */
    interface Presenter extends BaseContract.BasePresenter {

        /**
         * 精彩推荐
         *
         * @param map
         */
        void getRecommend(String type, Map<String, String> map);

    }
}
