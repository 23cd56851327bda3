/*
 * Declares the version-check contract: checkVersion takes a string parameter map, and the view
 * receives a VersionInfoEntity through onSuccess.
 */
package net.lorvovex.dongman.ui.contract;

import java.util.Map;

import net.lorvovex.dongman.base.BaseContract;
import net.lorvovex.dongman.bean.VersionInfoEntity;

public interface VersionContract {
    interface View extends BaseContract.BaseView {

        void onSuccess(VersionInfoEntity data);

    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 版本更新
         *
         * @param map
         */
        void checkVersion(Map<String, String> map);

    }
}
