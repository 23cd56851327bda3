package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.Chapters;
import net.lorvovex.dongman.bean.OtherRecommendData;

public interface BookReadContract {

    /**
     * chapterContents and showChapterContents both carry an isAppend flag, so keep the two matched
     * when changing either. showBuyChapterContents also takes an int id alongside the chapters.
     */
    interface View extends BaseContract.BaseView {
        /**
         * 展示动漫详情信息
         *
         * @param data
         */
        void showCartoonInfo(BookDetailInfo data);

        /**
         * 展示精彩推荐信息
         *
         * @param data
         */
        void showRecommend(OtherRecommendData data);

        /**
         * 展示加载章节详情内容
         *
         * @param data
         */
        void showChapterContents(Chapters data, boolean isAppend);

        /**
         * 展示加载章节详情内容
         *
         * @param data
         */
        void showBuyChapterContents(Chapters data, int id);

        /**
         * 展示加载章节详情内容
         *
         * @param data
         */
        void showJumpToChapterContents(Chapters data);

        /**
         * Takes no data, only a signal with no payload.
         */
        void showPushReadHistory();
    }

    /**
     * getRecommend takes the recommend type separately from the parameter map, as
     * SameBookContract's does.
     * Every other request takes only the map.
     */
    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 动漫详情信息
         *
         * @param map
         */
        void getCartoonInfo(Map<String, String> map);

        /**
         * 精彩推荐
         *
         * @param map
         */
        void getRecommend(String type, Map<String, String> map);

        /**
         * 章节详情
         *
         * @param map
         */
        void chapterContents(Map<String, String> map, boolean isAppend);

        /**
         * 跳转到章节详情
         *
         * @param map
         */
        void jumpToChapterContents(Map<String, String> map);

        /**
         * 书架 上推历史记录
         *
         * @param map
         */
        void pushReadHistory(Map<String, String> map);
    }
}
