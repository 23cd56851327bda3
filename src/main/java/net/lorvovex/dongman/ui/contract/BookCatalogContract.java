/*
 * Declares the catalog screen's contract: the presenter's getChapters takes a string parameter
 * map, and the view receives the resulting CatalogData through showChapters.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.CatalogData;

public interface BookCatalogContract {

    interface View extends BaseContract.BaseView {
        /**
         * 展示动漫目录信息
         *
         * @param data
         */
        void showChapters(CatalogData data);
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 动漫目录信息
         */
        void getChapters(Map<String, String> map);

    }
}
