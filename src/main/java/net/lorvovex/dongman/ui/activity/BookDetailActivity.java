/*
 * Shows a comic's detail screen. It has a blurred cover header, a tag list, the title, a hot
 * count, the collect state, and a two-page pager holding a detail fragment and a catalog fragment
 * switched by a MagicIndicator tab strip. The book and chapter ids come from the launching intent.
 * getCartoonInfo asks the presenter for the book, and showCartoonInfo stores the result, settles
 * the chapter to resume from and pushes it into both fragments through updateView. EventBus
 * messages keep the collect state, reading position and login-dependent data current between
 * registration in configViews and unregistration in onDestroy.
 */
package net.lorvovex.dongman.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lorvovex.dongman.CartoonApplication;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseActivity;
import net.lorvovex.dongman.base.MessageEvent;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.bean.CollectBook;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.manager.CollectionsManager;
import net.lorvovex.dongman.ui.adapter.BookCaseFragmentAdapter;
import net.lorvovex.dongman.ui.contract.BookDetailContract;
import net.lorvovex.dongman.ui.fragment.BookCatalogFragment;
import net.lorvovex.dongman.ui.fragment.BookDetailFragment;
import net.lorvovex.dongman.ui.presenter.BookDetailPresenter;
import net.lorvovex.dongman.utils.FormatUtils;
import net.lorvovex.dongman.utils.NetworkUtils;
import net.lorvovex.dongman.utils.ScreenUtils;
import net.lorvovex.dongman.utils.UIHelper;
import net.lorvovex.dongman.view.ColorFlipPagerTitleView;
import net.lorvovex.dongman.view.tagview.TagListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View {
    /**
     * Tab titles in the same order as the fragments added in configViews: details at index 0,
     * catalog at index 1.
     */
    private static final String[] CHANNELS = new String[]{"详情", "选集"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    BookCatalogFragment bookCatalogFragment;

    BookDetailFragment bookDetailFragment;

    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.book_cover)
    ImageView bookCover;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.btn_collect)
    View btnCollect;
    @BindView(R.id.btn_recharge)
    View btnRecharge;
    @BindView(R.id.btn_reader)
    TextView btnReader;
    @BindView(R.id.tabLayout)
    MagicIndicator magicIndicator;
    @BindView(R.id.error_view)
    View errorView;

    @BindView(R.id.iv_icon)
    ImageView ivBookIcon;
    @BindView(R.id.tv_title)
    TextView tvBookTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.ivBookSrc)
    ImageView ivBookSrc;

    @BindView(R.id.text_collect)
    TextView textCollect;//收藏

    //toolbar
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tag_list_view)
    TagListView tagListView;
    @BindView(R.id.text_title)
    TextView textTitle;
    /**
     * 折叠比率达到此值后显示标题
     */
    private final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.4f;

    /**
     * viewPager
     */
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * A value of 0 means no book: getCartoonInfo sends no request and the reader button does
     * nothing.
     */
    private int bid = 0;
    /**
     * Chapter to open in the reader. It stays 0 until set by the intent, showCartoonInfo or a
     * ReaderRecord event, and 0 blocks the reader button.
     */
    private int cid = 0;

    /**
     * Null until showCartoonInfo receives data. updateCollectView dereferences it without a check,
     * so callers test it first.
     */
    private BookDetailInfo bookDetailInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // Registers this screen with a live ReadActivity, whose finishAllActivity the reader
        // button calls later.
        if(ReadActivity.getInstance() != null){
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void configViews() {
        // Missing extras leave bid and cid at 0.
        if (this.getIntent().hasExtra("BookId"))
            this.bid = getIntent().getIntExtra("BookId", 0);
        if (this.getIntent().hasExtra("BookCid"))
            this.cid = getIntent().getIntExtra("BookCid", 0);

        //注册事件
        initPresenter(new BookDetailPresenter(this));
        EventBus.getDefault().register(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        tagListView.setTagLayoutId(R.layout.tag_layout);
        tagListView.setFontColorId(R.color.white);
        tagListView.setTagBgId(R.drawable.tag_btn_trans_selector);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        // Both fragments receive the same book id plus a label string under "text".
        Bundle detailBundle = new Bundle();
        detailBundle.putString("text", getResources().getString(R.string.text_book_detail));
        detailBundle.putInt("BookId", bid);
        bookDetailFragment = new BookDetailFragment();
        bookDetailFragment.setArguments(detailBundle);
        fragments.add(bookDetailFragment);

        Bundle catalogBundle = new Bundle();
        catalogBundle.putString("text", getResources().getString(R.string.text_book_anthology));
        catalogBundle.putInt("BookId", bid);
        bookCatalogFragment = new BookCatalogFragment();
        bookCatalogFragment.setArguments(catalogBundle);
        fragments.add(bookCatalogFragment);

        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));

        // With only two pages, a limit of 2 keeps both fragments alive, so the direct calls on
        // bookDetailFragment and bookCatalogFragment reach existing instances.
        viewPager.setOffscreenPageLimit(2);

        magicIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }
            
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // index is final so each title's click handler switches to its own page.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_9999999));
                simplePagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.font_qian_black));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 45));
                indicator.setRoundRadius(UIUtil.dip2px(context, 4));
                indicator.setColors(mContext.getResources().getColor(R.color.color_fde23d));
                return indicator;
            }
        });
        // Adjust mode spreads the two titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {
        getCartoonInfo();
        // Only when both width and height are non-positive is the overload without them used; if
        // just one is non-positive, the sized overload still gets both values.
        int width = CartoonApplication.getInstance().getWidth();
        int height = CartoonApplication.getInstance().getHeight();
        if (width <= 0 && height <= 0) {
            ScreenUtils.setViewLayoutParams(cardView, 3, UIHelper.dip2px(mContext, 20), 15, 12);
        } else {
            ScreenUtils.setViewLayoutParams(cardView, 3, UIHelper.dip2px(mContext, 20), width, height, 15, 12);
        }
        //显示错误页面
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        //滚动事件监听优化
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //折叠比率 0..1
                int maxScroll = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 when expanded to -maxScroll when collapsed. For
                // example, with maxScroll 300 and offset -150, percentage is 0.5.
                float percentage = ((float) Math.abs(verticalOffset)) / ((float) maxScroll);
                //信息透明变化
                if(tagListView != null) {
                    // This value is overwritten in the else branch below the threshold. Net
                    // effect: at 0.3 the alpha is 1-0.3 = 0.7, at 0.5 it is 1-0.9 = 0.1.
                    tagListView.setAlpha(1 - (percentage + 0.4f));
                }
                if(tvTitle != null) {
                    tvTitle.setAlpha(1 - (percentage + 0.4f));
                }
                //折叠后显示标题，否则隐藏
                if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
                    if(tvBookTitle != null) {
                        tvBookTitle.setAlpha(percentage);
                    }
                    if(ivBookSrc != null) {
                        ivBookSrc.setAlpha(percentage);
                    }
                } else {
                    if(tagListView != null) {
                        tagListView.setAlpha(1 - percentage);
                    }
                    if(tvTitle != null) {
                        tvTitle.setAlpha(1 - percentage);
                    }
                    if(tvBookTitle != null) {
                        tvBookTitle.setAlpha(percentage - 1);
                    }
                    if(ivBookSrc != null) {
                        ivBookSrc.setAlpha(percentage - 1);
                    }
                }
            }
        });

        // Tapping the error text retries both the book info and the chapter list.
        TextView textView = errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCartoonInfo();
                if(bookCatalogFragment != null){
                   bookCatalogFragment.getChapters();
                }
            }
        });

        btnBack.setOnClickListener(onClickListener);
        ivMore.setOnClickListener(onClickListener);
        btnCollect.setOnClickListener(onClickListener);
        btnRecharge.setOnClickListener(onClickListener);
        btnReader.setOnClickListener(onClickListener);
    }

    /**
     * 解绑事件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in configViews so no further events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * POSTING delivers on the thread that posted the event, so the view updates here run on that
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {

        if (messageEvent.getMessage().equals("BookShelf")) {
            if (messageEvent.getObject() != null && messageEvent.getState() != null) {
                // Object and state are cast to int, so they must be boxed Integers. Any other type
                // throws ClassCastException.
                int bid = (int) messageEvent.getObject();
                int state = (int) messageEvent.getState();

                // Collect-state changes are applied only when the loaded book has the same id.
                if (bookDetailInfo != null && bookDetailInfo.getBid() == bid) {
                    //书更新了
                    bookDetailInfo.setColloctioned(state);
                    updateCollectView();
                }
            }
        } else if (messageEvent.getMessage().equals("ReaderRecord")) {
            if (messageEvent.getObject() != null) {
                int bid = (int) messageEvent.getObject();
                // A reading position reported for this book becomes the new cid. The catalog
                // highlight and the reader button label then follow it through updateView.
                if (this.bid == bid && messageEvent.getState() != null) {
                    //书更新了State
                    this.cid = (int) messageEvent.getState();
                    if(bookCatalogFragment != null) {
                        bookCatalogFragment.setCatalogAdapterCid(cid);
                    }
                    if (bookDetailInfo != null) {
                        bookDetailInfo.setCid(cid);
                    }
                    updateView();
                }
            }
        } else if (messageEvent.getMessage().equals("LoginRefresh")
                || messageEvent.getMessage().equals("RefreshComment")) {
            getCartoonInfo();
        }
    }

    public void getCartoonInfo() {
        // Without a book id there is nothing to request.
        if (this.bid == 0) {
            return;
        }
        Map<String, String> maps = AbsHashParams.getMap();
        // Adds the book id to the parameter map from AbsHashParams.getMap.
        maps.put("bid", String.valueOf(bid));
        mPresenter.getCartoonInfo(maps);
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
    public void showCartoonInfo(BookDetailInfo data) {
        // A null result is ignored, leaving any previous data and the error view as they were.
        if (data != null) {
            bookDetailInfo = data;
            //如果CID<=0则，查询阅读记录获取
            cid = bookDetailInfo.getCid();
            if(cid <= 0){
                CollectBook collectBook = CollectionsManager.getInstance().getCollectBook(String.valueOf(bookDetailInfo.getBid()),"read_record_list");
                if(collectBook != null){
                    cid = Integer.parseInt(collectBook.getCid());
                    bookDetailInfo.setCid(cid);
                }else {
                    cid = bookDetailInfo.getFirstCid();
                }
            }
            //更新目录信息
            if (bookCatalogFragment != null) {
                bookCatalogFragment.setCatalogAdapterCid(cid);
            }
            updateView();
            // A successful load hides the error view even if the network check in initData showed
            // it.
            errorView.setVisibility(View.GONE);
        }
    }

    public void updateView() {
        if (bookDetailInfo != null) {

            if (!TextUtils.isEmpty(bookDetailInfo.getCover())) {
                // The cover is loaded three times: plain into the icon, then blurred at radius 75
                // and center-cropped into the header with the large placeholder, and again into
                // the strip with no placeholder.
                Glide.with(mContext).load(bookDetailInfo.getCover())
                        .placeholder(R.mipmap.zwt_sma_icon)
                        .error(R.mipmap.zwt_sma_icon)
                        .into(ivBookIcon);

                Glide.with(mContext).load(bookDetailInfo.getCover())
                        .bitmapTransform
                                (
                                        new BlurTransformation(this, 75)
                                        , new CenterCrop(this)
                                )
                        .placeholder(R.mipmap.zwt_big_icon)
                        .error(R.mipmap.zwt_big_icon)
                        .into(bookCover);

                Glide.with(mContext).load(bookDetailInfo.getCover())
                        .bitmapTransform
                                (
                                        new BlurTransformation(this, 75)
                                        , new CenterCrop(this)
                                ).into(ivBookSrc);
            }

            // Books without keywords get the single tag "其他".
            if (TextUtils.isEmpty(bookDetailInfo.getKeywords())) {
                bookDetailInfo.setKeywords("其他");
            }

            if (!TextUtils.isEmpty(bookDetailInfo.getKeywords())) {
                // updateView runs on every load and reading-record event, so old tags are cleared
                // before re-adding.
                if(tagListView.getChildCount() > 0){
                    tagListView.removeAllTags();
                    tagListView.removeAllViews();
                }
                // Tags split on commas; blank entries are skipped but still consume an index, so
                // "a,,b" adds tags 0 and 2, untrimmed.
                String[] tags = bookDetailInfo.getKeywords().split(",");
                for (int i = 0; i < tags.length; i++) {
                    if (!TextUtils.isEmpty(tags[i].trim())) {
                        tagListView.addTag(i, tags[i]);
                    }
                }
            }

            if (tvHot != null) {
                tvHot.setText(mContext.getString(R.string.text_book_hot2, FormatUtils.formatCount(bookDetailInfo.getHot())));
            }
            // The toolbar title falls back to the app name, while the body title falls back to
            // empty; the compact title copies the body title trimmed.
            textTitle.setText(TextUtils.isEmpty(bookDetailInfo.getBookTitle()) ? mContext.getResources().getString(R.string.app_name) : bookDetailInfo.getBookTitle());
            tvTitle.setText(TextUtils.isEmpty(bookDetailInfo.getBookTitle()) ? "" : bookDetailInfo.getBookTitle());
            tvBookTitle.setText(tvTitle.getText().toString().trim());


            // Both fragments get the same object, so later cid changes made here are seen by them.
            bookDetailFragment.setBookDetailInfo(bookDetailInfo);//记录对象
            bookCatalogFragment.setBookDetailInfo(bookDetailInfo);//记录对象
            bookCatalogFragment.setTvBookState(bookDetailInfo.getState());
            updateCollectView();
            //阅读状态显示
            btnReader.setText(getResources().
                    getString(bookDetailInfo.getCid() > 0 ? R.string.text_btn_reader_continue : R.string.text_btn_reader));

        }
    }

    public void updateCollectView() {
        // A collected value of 1 selects the filled icon and dark text; any other value shows the
        // outline icon in gray.
        Drawable collectIcon = mContext.getResources().getDrawable(bookDetailInfo.getColloctioned() == 1 ? R.mipmap.sc_gjl_mhxq_icon : R.mipmap.wsc_gjl_mhxq_icon);
        // setCompoundDrawables uses the drawable's bounds as given, so they must be set first or
        // the icon will not appear at its size.
        collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
        textCollect.setCompoundDrawables(collectIcon, null, null, null);//只放左边
        textCollect.setTextColor(mContext.getResources().getColor(bookDetailInfo.getColloctioned() == 1 ? R.color.font_qian_black : R.color.color_9999999));
    }

    /**
     * Shared by all five buttons, but only back and reader are handled; the other clicks do
     * nothing here.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_reader:
                    // Both a book and a chapter are needed to open the reader.
                    if (bid == 0 || cid == 0) {
                        return;
                    }
                    //记录同类书列表，并跳转阅读
                    if(bookDetailFragment != null) {
                        // The detail fragment's similar-book list is stored statically on
                        // ReadActivity for the reader to use.
                        List<BookInfo> list = bookDetailFragment.getSameBookData();
                        if(list != null) {
                            ReadActivity.setSameBookList(list);
                        }
                    }
                    // A running reader is given this book with the current cid and then has
                    // finishAllActivity called. If bookDetailInfo is still null, nothing happens.
                    // With no reader running, a new one is started with the ids.
                    if (ReadActivity.getInstance() != null) {
                        if(bookDetailInfo != null) {
                            bookDetailInfo.setCid(cid);
                            ReadActivity.getInstance().setBookDetailInfo(bookDetailInfo);
                            ReadActivity.getInstance().finishAllActivity();
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("BookId", bid);
                        bundle.putInt("BookCid", cid);
                        baseStartActivity(ReadActivity.class, bundle);
                    }

                    break;

            }
        }
    };

}
