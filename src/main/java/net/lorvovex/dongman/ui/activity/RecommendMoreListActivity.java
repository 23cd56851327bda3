/*
 * Column "more" list that tags every page request with a type string from the intent and sends the
 * results through the shared paging logic.
 */
package net.lorvovex.dongman.ui.activity;

import java.util.Map;

import net.lorvovex.dongman.bean.CategoryData;
import net.lorvovex.dongman.ui.contract.RecommendMoreListContract;
import net.lorvovex.dongman.ui.presenter.RecommendMoreListPresenter;

/**
 * 栏目的更多漫画（新更上线、完结佳作或首页栏目），按页加载
 */
public class RecommendMoreListActivity extends BookListActivity<RecommendMoreListPresenter> implements RecommendMoreListContract.View {

    private String type;

    @Override
    public void initData() {
        super.initData();
        initPresenter(new RecommendMoreListPresenter(this));
        // A missing extra leaves type null, and that null is put into the parameter map as is.
        type = getIntent().getStringExtra("category_type");
    }

    @Override
    protected void requestPage(Map<String, String> maps) {
        maps.put("type", type);
        // Like the category list, this relies on the presenter already set in initData.
        mPresenter.getCategoryMoreList(maps);
    }

    @Override
    public void showCategoryMoreList(CategoryData data) {
        showPage(data);
    }
}
