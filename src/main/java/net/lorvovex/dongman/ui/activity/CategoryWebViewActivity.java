/*
 * Shows a web page under a title taken from the intent. configViews enables JavaScript and keeps
 * navigation inside the view, and initData sets the title and loads the address.
 */
package net.lorvovex.dongman.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseActivity;
import net.lorvovex.dongman.base.BaseContract;

/**
 * 排行网页：标题取自 category，地址取自 category_url
 */
public class CategoryWebViewActivity extends BaseActivity<BaseContract.BasePresenter> {

    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_web_view);
    }

    @Override
    public void configViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        tvTitle.setText(getIntent().getStringExtra("category"));
        // The address is loaded as given, with no check on its form.
        webView.loadUrl(getIntent().getStringExtra("category_url"));
    }

    @Override
    public void bindEvent() {
        // The back button just closes this screen.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
