/*
 * Lists the reading history and lets the user open a book or select and delete records. Locally
 * stored records are packed into one request string and sent to CartoonShelfPresenter, whose reply
 * arrives in onSuccess and fills HistoryAdapter. Manage mode, entered by openManage and left by
 * closeManage, shows a bottom bar with select-all and delete. Whether that bar is visible decides
 * what onItemClick does: toggle a selection or open ReadActivity. After every selection change,
 * the select label and the delete icon, text colour and enabled state are set to match the
 * adapter's selection.
 */
package net.lorvovex.dongman.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;
import java.util.Map;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFragment;
import net.lorvovex.dongman.bean.CollectBook;
import net.lorvovex.dongman.bean.HistoryBookEntity;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.manager.CollectionsManager;
import net.lorvovex.dongman.manager.DialogManager;
import net.lorvovex.dongman.ui.activity.ReadActivity;
import net.lorvovex.dongman.ui.adapter.HistoryAdapter;
import net.lorvovex.dongman.ui.contract.CartoonShelfContract;
import net.lorvovex.dongman.ui.listener.OnDialogButtonClickListener;
import net.lorvovex.dongman.ui.presenter.CartoonShelfPresenter;
import net.lorvovex.dongman.utils.ToastUtils;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.decoration.DividerDecoration;

public class HistoryFragment extends BaseFragment<CartoonShelfPresenter> implements CartoonShelfContract.View, OnRefreshListener, BaseRecylerAdapter.OnItemClickLitener, View.OnClickListener {

    /**
     * Created in configViews; getData calls clearItems on it when the history is empty, so it must
     * exist before initData runs.
     */
    public HistoryAdapter historyAdapter;
    /**
     * Set by binding in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.select_tv)
    TextView selectTv;
    @BindView(R.id.select_ll)
    LinearLayout selectLl;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    @BindView(R.id.swipe_target)
    MyRecyclerview collectBookRv;
    LinearLayoutManager layoutManager;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Parameters of the last history request; replaced on every getData call that finds stored
     * records.
     */
    private Map<String, String> map;

    public HistoryFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_history;
    }

    @Override
    public void configViews() {
        // getData skips the request while mPresenter is null, so the presenter has to exist before
        // initData calls it.
        initPresenter(new CartoonShelfPresenter(this));
        historyAdapter = new HistoryAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        collectBookRv.setLayoutManager(layoutManager);
        historyAdapter.setOnItemClickLitener(this);
        collectBookRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.common_divider_narrow), 1, 0, 0));
        collectBookRv.setHasFixedSize(true);
        //添加默认无数据的footView
        View footView = inflater.inflate(R.layout.view_nomore_layout, collectBookRv, false);
        historyAdapter.addFootView(footView);
        collectBookRv.setAdapter(historyAdapter);
        // The list receives the refresh layout and error view here, and the empty view later in
        // getData and onSuccess.
        collectBookRv.setSwipeToLoadLayout(swipeToLoadLayout);
        collectBookRv.setErrorView(errorView);
        // Delete stays disabled until at least one record is selected.
        deleteLl.setEnabled(false);

        TextView textView = errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * 获取历史记录数据
     */
    private void getData() {
        // Records stored under "read_record_list"; the delete confirmation removes records under
        // the same key.
        List<CollectBook> bookInfos = CollectionsManager.getInstance().getCollectionList("read_record_list");
        if (bookInfos != null && !bookInfos.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            for (CollectBook book : bookInfos) {
                // Each record becomes bid;cid;readTime followed by a comma, and the last comma is
                // cut off below. For example, records (5, 7, 100) and (6, 8, 200) give
                // "5;7;100,6;8;200".
                sb.append(book.getBid()).append(";").append(book.getCid()).append(";").append(book.getReadTime()).append(",");
            }
            sb.replace(sb.length() - 1, sb.length(), "");

            // The packed string goes under "requests" in a new parameter map; the reply comes back
            // through onSuccess.
            map = AbsHashParams.getMap();
            map.put("requests", sb.toString());
            if (mPresenter != null) {
                mPresenter.getHistoryList(map);
            }
        } else {
            // With no stored history no request is sent; the list is cleared and the empty view is
            // set directly.
            historyAdapter.clearItems();
            collectBookRv.setEmptyView(emptyView);
        }
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        deleteLl.setOnClickListener(this);
        selectLl.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_ll:
                // Select-all works as a toggle. When every item is already selected, it clears the
                // selection and resets the bottom bar; otherwise it selects all and enables
                // delete.
                if (historyAdapter.getCount() == historyAdapter.getSelectedPositions().size()) {
                    historyAdapter.clearSelectedState();
                    deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                    deleteLl.setEnabled(false);

                    selectTv.setText(R.string.selected_all);
                } else {
                    historyAdapter.selectAllItems();
                    //设置底部选中状态
                    deleteIv.setBackgroundResource(R.mipmap.sc_bj_xz_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_ec6941));
                    deleteLl.setEnabled(true);
                    selectTv.setText(R.string.cancel_selected_all);
                }
                break;
            case R.id.delete_ll:
                // Deletion waits for confirmation; cancelling does nothing.
                DialogManager.getInstance().initDialog(getActivity(), getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        // Each selected record is removed from both the adapter and the local
                        // store. Then exitHistoryEdit is called on the shared BookCaseFragment.
                        List<CollectBook> selectList = historyAdapter.getSelectedBooks();
                        for (CollectBook book : selectList) {
                            historyAdapter.removeItem(book);
                            CollectionsManager.getInstance().remove(book.getBid(), "read_record_list");
                        }
                        ToastUtils.showToast(R.string.text_delete_success_record);
                        BookCaseFragment.newInstance().exitHistoryEdit();
                    }

                }).show();

                break;
        }
    }

    /**
     * 开启管理
     */
    public void openManage() {
        // The adapter is switched to the "manage" type and redrawn. Pull-to-refresh stays off
        // until closeManage, so the list cannot reload while items are selected.
        historyAdapter.setType("manage");
        //设置下拉不可用
        swipeToLoadLayout.setRefreshEnabled(false);
        bottomLayout.setVisibility(View.VISIBLE);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭管理
     */
    public void closeManage() {
        // The bottom bar is reset to its no-selection state before it is hidden, so the next
        // openManage starts with nothing highlighted.
        deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
        deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
        deleteLl.setEnabled(false);
        selectTv.setText(R.string.selected_all);
        historyAdapter.setType("");
        bottomLayout.setVisibility(View.GONE);
        swipeToLoadLayout.setRefreshEnabled(true);
        //取消选中
        historyAdapter.clearState();
    }

    /**
     * 点击条目
     */
    @Override
    public void onItemClick(View view, int position) {
        // A visible bottom bar means manage mode is on.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            //编辑状态下
            historyAdapter.switchSelectedState(position);
            //设置底部选中状态
            if (historyAdapter.getSelectedPositions().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.sc_bj_xz_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_ec6941));
                deleteLl.setEnabled(true);
                // The label reads cancel-all only when every item is selected: at 3 of 3 it does,
                // at 2 of 3 it reads select-all.
                if (historyAdapter.getCount() == historyAdapter.getSelectedPositions().size()) {
                    selectTv.setText(R.string.cancel_selected_all);
                } else {
                    selectTv.setText(R.string.selected_all);
                }

            } else {
                selectTv.setText(R.string.selected_all);
                deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                deleteLl.setEnabled(false);
            }
        } else {
            //跳转到阅读页
            CollectBook bookInfo = historyAdapter.getItem(position);
            if (bookInfo != null) {
                Bundle bundle = new Bundle();
                // Bid and cid are stored as strings and parsed to ints before they go to
                // ReadActivity.
                bundle.putInt("BookId", Integer.parseInt(bookInfo.getBid()));
                bundle.putInt("BookCid", Integer.parseInt(bookInfo.getCid()));
                mContext.baseStartActivity(ReadActivity.class, bundle);
            }
        }
    }


    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }


    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type) {
            // Type 2 carries a HistoryBookEntity whose items replace the list. The empty view is
            // then handed to the list and the spinner stopped before switchPage is called.
            case 2:
                HistoryBookEntity bookEntity = (HistoryBookEntity) t;
                historyAdapter.setListItem(bookEntity.getItems());
                collectBookRv.setEmptyView(emptyView);


				swipeToLoadLayout.setRefreshing(false);
                BookCaseFragment.newInstance().switchPage();
                break;
            // Type 3 removes the selected books from the adapter only, without touching local
            // storage. It then leaves edit mode and shows the success message.
            case 3:
                List<CollectBook> selectList = historyAdapter.getSelectedBooks();
                for (CollectBook book : selectList) {
                    historyAdapter.removeItem(book);
                }
                BookCaseFragment.newInstance().exitHistoryEdit();
                ToastUtils.showToast(R.string.text_delete_success_record);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clears the refresh indicator on pause so it does not keep spinning after the user
        // returns.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; any access to them after this point
        // finds null.
        unbinder.unbind();
    }
}
