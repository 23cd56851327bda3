/*
 * Push message screen: the base fragment inflates fragment_push_message and Butter Knife binds the
 * two fields, while the three setup hooks are empty, so nothing is loaded or wired.
 */
package net.lorvovex.dongman.ui.fragment;

import android.view.View;

import butterknife.BindView;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFragment;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;

/**
 * 推送消息
 */
public class PushMessageFragment extends BaseFragment {

    /**
     * Both ids must exist in that layout for binding to succeed.
     */
    @BindView(R.id.push_msg_rv)
    MyRecyclerview pushMsgRv;
    @BindView(R.id.empty_view)
    View emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_push_message;
    }

    @Override
    public void configViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
}
