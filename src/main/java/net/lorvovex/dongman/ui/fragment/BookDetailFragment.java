/*
 * Shows a book's introduction, author and formatted hot, comment and collection counts, and fills
 * a same-book recommendation list. The host passes data in through setBookDetailInfo. That method
 * stores the data, starts the recommendation request only while the list is still empty, and then
 * redraws the text through updateView. Every view access is null-checked, so a call made before
 * the views are bound leaves the text as it was.
 */
package net.lorvovex.dongman.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFragment;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.ui.view.SameBookView;
import net.lorvovex.dongman.utils.FormatUtils;

/**
 * 书的详情
 */

public class BookDetailFragment extends BaseFragment {
    @BindView(R.id.tv_book_info)
    TextView tvBookInfo;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;
    /**
     * Book id read from the arguments under the "BookId" key in initData; it stays 0 when no
     * arguments were given.
     */
    private int bid = 0;
    private BookDetailInfo bookDetailInfo = null;

    public BookDetailFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_detail;
    }

    @Override
    public void configViews() {
        sameBookView.setTvTitle(mContext.getResources().getString(R.string.text_same_book_title));
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        bid = args != null ? args.getInt("BookId", 0) : 0;
    }

    @Override
    public void bindEvent() {
    }

    /**
     * The count check means a second call, with a list already loaded, only redraws. While
     * sameBookView is unbound, no request is made at all.
     */
    public void setBookDetailInfo(BookDetailInfo value) {
        bookDetailInfo = value;
        //没加载过
        if (sameBookView != null && sameBookView.getSameBookListCount() <= 0)
            getSameBook(value.getBid(), value.getTclassId());
        updateView();
    }

    public void updateView() {
        // An empty introduction or author keeps the previous text, while the three counts are
        // rewritten through FormatUtils.formatCount whenever their views exist.
        if (bookDetailInfo != null) {
            if (!TextUtils.isEmpty(bookDetailInfo.getIntroduction()) && tvBookInfo != null) {
                tvBookInfo.setText(bookDetailInfo.getIntroduction());
            }
            if (!TextUtils.isEmpty(bookDetailInfo.getAuthor()) && tvBookAuthor != null) {
                tvBookAuthor.setText(mContext.getString(R.string.text_book_author, bookDetailInfo.getAuthor()));
            }
            if (tvHot != null) {
                tvHot.setText(mContext.getString(R.string.text_book_hot, FormatUtils.formatCount(bookDetailInfo.getHot())));
            }
            if (tvComment != null) {
                tvComment.setText(mContext.getString(R.string.text_book_comment, FormatUtils.formatCount(bookDetailInfo.getComments())));
            }
            if (tvCollect != null) {
                tvCollect.setText(mContext.getString(R.string.text_book_collect, FormatUtils.formatCount(bookDetailInfo.getColloctions())));
            }
        }
    }

    /**
     * The book and class ids are set on the recommendation view before it is asked to load with
     * the "recommend_detail" key; nothing happens while the view is unbound.
     */
    public void getSameBook(int bid, int classId) {
		if (sameBookView != null ) {
			sameBookView.setBid(bid, classId);
			sameBookView.getRecommend("recommend_detail");
		}
    }

    /**
     * Returns null, not an empty list, while the recommendation view is not bound.
     */
    public List<BookInfo> getSameBookData(){
    	return sameBookView!=null?sameBookView.getSameBookList():null;
	}
}
