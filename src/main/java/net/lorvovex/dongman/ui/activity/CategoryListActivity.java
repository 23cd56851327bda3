/*
 * Category list that adds the category id to every page request and shows the results through the
 * shared paging logic.
 */
package net.lorvovex.dongman.ui.activity;

import java.util.Map;

import net.lorvovex.dongman.bean.CategoryData;
import net.lorvovex.dongman.ui.contract.CategoryListContract;
import net.lorvovex.dongman.ui.presenter.CategoryListPresenter;

/**
 * 分类下的漫画列表，按页加载
 */
public class CategoryListActivity extends BookListActivity<CategoryListPresenter> implements CategoryListContract.View {

    private int classId;

    @Override
    public void initData() {
        super.initData();
        // requestPage uses mPresenter, so the presenter must exist before the first page request.
        initPresenter(new CategoryListPresenter(this));
        // A missing extra gives classId 0, and that 0 is still sent.
        classId = getIntent().getIntExtra("category_id", 0);
    }

    @Override
    protected void requestPage(Map<String, String> maps) {
        maps.put("classId", String.valueOf(classId));
        mPresenter.getCategoryList(maps);
    }

    @Override
    public void showCategoryList(CategoryData data) {
        showPage(data);
    }
}
