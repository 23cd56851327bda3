/*
 * Feeds chapter pages to the reader list, using each item's state as its view type. States 1 and 9
 * get a ReaderFinishView built in code, and every other state inflates the page layout. A page row
 * first shows its page number in a view sized from the item's width and height. Glide callbacks
 * then hide that number on success, or swap in the no-network layout on failure. Tapping the error
 * text rebinds the row, which starts the load again. Images taller than 4096 are requested at
 * height 4096, with the width scaled by a ratio rounded to two decimals.
 */
package net.lorvovex.dongman.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.math.BigDecimal;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.bean.ChapterContents;
import net.lorvovex.dongman.ui.view.ReaderFinishView;
import net.lorvovex.dongman.utils.AppUtils;
import net.lorvovex.dongman.utils.ScreenUtils;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseViewHolder;

/**
 * 阅读器页面adapter
 */

public class ReaderAdapter extends BaseRecylerAdapter<ChapterContents> {

    private Activity context;

    public ReaderAdapter(Activity context) {
        super(context, R.layout.item_reader_list);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list reports type 2, which onCreateViewHolder treats as a page row.
        return mList != null && mList.size() > 0 ? mList.get(position).getState() : 2;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // states 1 and 9 are shown with the chapter finish view
        if (viewType == 1 || viewType == 9) {
            // The finish view is created in code rather than inflated, and convert sets it up
            // again on each bind.
            view = new ReaderFinishView(context);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_reader_list, parent, false);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(final BaseViewHolder holder, final int position) {
        int type = getItemViewType(position);
        final ChapterContents item = mList.get(position);
        if (item != null) {
            if (type == 1 || type == 9) {
                ReaderFinishView view = (ReaderFinishView) holder.getItemView();
                // configViews, initData and bindEvent run on every bind, before setState passes in
                // the type and the item.
                view.configViews();
                view.initData();
                view.bindEvent();
                view.setState(type, item);
            } else {
                final ImageView readIv = (ImageView) holder.getView(R.id.reader_iv);
                final TextView pageIndexTv = (TextView) holder.getView(R.id.page_index_tv);
                final LinearLayout noNetLl = (LinearLayout) holder.getView(R.id.no_net_ll);
                final TextView errorTv = (TextView) holder.getView(R.id.errorView_tv);
                // The listener is replaced on each bind. notifyItemChanged reruns convert, which
                // issues a new Glide request for the same row.
                errorTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemChanged(position);
                    }
                });

                // Visibility is reset here because a recycled holder may still be showing the
                // error layout from an earlier failure.
                readIv.setVisibility(View.VISIBLE);

                pageIndexTv.setVisibility(View.VISIBLE);
                // Sizing the page-number view from the item's dimensions gives the row a height
                // before the image arrives.
                ScreenUtils.setViewLayoutParams(pageIndexTv, item.getWidth(), item.getHeight());

                noNetLl.setVisibility(View.GONE);
                pageIndexTv.setText(String.valueOf(item.getOrder()));

                double imageHeight = item.getHeight();
                double imageWidth = item.getWidth();
                // Aspect ratio as width over height. It is used only when the height exceeds 4096,
                // so the division never sees a zero height there.
                double scale = imageWidth / imageHeight;
                //如果图片高度大于4096调整图片显示大小
                if (imageHeight > 4096) {

                    imageHeight = 4096;
                    //保留两位小数
                    scale = new BigDecimal(scale).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // For a 1000x4500 page, the scale 0.2222 rounds to 0.22. The override becomes
                    // 901x4096, compared with 910 if the ratio were not rounded.
                    Glide.with(AppUtils.getAppContext())
                            .load(item.getImg())
                            .override((int) (imageHeight * scale), (int) imageHeight)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // On failure, the page number and the image are hidden and the
                                    // no-network layout takes the item's size. Returning false
                                    // lets Glide continue its own error handling.
                                    pageIndexTv.setVisibility(View.GONE);
                                    noNetLl.setVisibility(View.VISIBLE);
                                    ScreenUtils.setViewLayoutParams(noNetLl, item.getWidth(), item.getHeight());
                                    readIv.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Returning false lets Glide put the drawable into readIv. The
                                    // page number is hidden because the image now fills the row.
                                    pageIndexTv.setVisibility(View.GONE);
                                    noNetLl.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .fitCenter()
                            .into(readIv);
                } else {
                    //正常显示
                    Glide.with(AppUtils.getAppContext()).load(item.getImg())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // This branch has the same failure handling as the oversized
                                    // one. It differs only in requesting the image without an
                                    // override size.
                                    pageIndexTv.setVisibility(View.GONE);
                                    noNetLl.setVisibility(View.VISIBLE);
                                    ScreenUtils.setViewLayoutParams(noNetLl, item.getWidth(), item.getHeight());
                                    readIv.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    pageIndexTv.setVisibility(View.GONE);
                                    noNetLl.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .fitCenter()
                            .into(readIv);
                }
            }
        }
    }
}
