/*
 * Declares the comic server's GET endpoints as a Retrofit interface and keeps one shared
 * implementation, built from the server address stored in preferences. Each method sends its map
 * as query parameters and returns an RxJava Observable of a response class parsed by Gson; the
 * request runs when the Observable is subscribed. getInstance builds the implementation on first
 * use, and setInstanceUrl replaces it after the stored address changes. Both methods lock on the
 * class, so a rebuild and a first build cannot interleave.
 */
package net.lorvovex.dongman.api;

import java.util.Map;

import net.lorvovex.dongman.bean.BookDetailEntity;
import net.lorvovex.dongman.bean.CatalogDataEntity;
import net.lorvovex.dongman.bean.CategoryDataEntity;
import net.lorvovex.dongman.bean.CategoryEntity;
import net.lorvovex.dongman.bean.ChaptersEntity;
import net.lorvovex.dongman.bean.CollectBookEntity;
import net.lorvovex.dongman.bean.OtherRecommendEntity;
import net.lorvovex.dongman.bean.RecommendDataEntity;
import net.lorvovex.dongman.bean.SearchKeywordsEntity;
import net.lorvovex.dongman.bean.SearchResultEntity;
import net.lorvovex.dongman.bean.VersionInfoEntity;
import net.lorvovex.dongman.bean.base.BaseEntity;
import net.lorvovex.dongman.utils.SharedPreferencesUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 漫画接口，服务器地址取自设置项 {@link #API_BASE_URL}
 */
public class BookApi {
    /**
     * 保存服务器地址的设置项
     */
    public static final String API_BASE_URL = "api_base_url";

    /**
     * Shared implementation; code that holds an older reference keeps calling the address it was
     * built with.
     */
    private static Service instance;

    /**
     * Gson fills response classes by field name, so JSON keys must match the fields of those
     * classes.
     */
    public interface Service {
        @GET("api/index")
        Observable<RecommendDataEntity> getIndex(@QueryMap Map<String, String> map);

        @GET("api/category")
        Observable<CategoryEntity> getCategory(@QueryMap Map<String, String> map);

        @GET("api/category/list")
        Observable<CategoryDataEntity> getCategoryList(@QueryMap Map<String, String> map);

        @GET("api/category/more")
        Observable<CategoryDataEntity> getCategoryMoreList(@QueryMap Map<String, String> map);

        @GET("api/search")
        Observable<SearchResultEntity> getSearch(@QueryMap Map<String, String> map);

        @GET("api/search/none")
        Observable<OtherRecommendEntity> getSearchNone(@QueryMap Map<String, String> map);

        @GET("api/search/keywords")
        Observable<SearchKeywordsEntity> getSearchKeywords(@QueryMap Map<String, String> map);

        @GET("api/book/info")
        Observable<BookDetailEntity> cartoonInfo(@QueryMap Map<String, String> map);

        @GET("api/book/chapters")
        Observable<CatalogDataEntity> getChapters(@QueryMap Map<String, String> map);

        @GET("api/book/chapter")
        Observable<ChaptersEntity> chapterContents(@QueryMap Map<String, String> map);

        @GET("api/book/recommend")
        Observable<OtherRecommendEntity> getDetailRecommend(@QueryMap Map<String, String> map);

        @GET("api/history/list")
        Observable<CollectBookEntity> getHistoryList(@QueryMap Map<String, String> map);

        @GET("api/history/push")
        Observable<BaseEntity> pushReadHistory(@QueryMap Map<String, String> map);

        @GET("api/history/edit")
        Observable<BaseEntity> editHistory(@QueryMap Map<String, String> map);

        @GET("api/version")
        Observable<VersionInfoEntity> checkVersion(@QueryMap Map<String, String> map);
    }

    public static synchronized Service getInstance() {
        if (instance == null) {
            setInstanceUrl();
        }
        return instance;
    }

    /**
     * 按设置中的服务器地址重建接口
     */
    public static synchronized void setInstanceUrl() {
        // Reads the preference on every rebuild. Retrofit rejects a base address whose path does
        // not end in a slash, so a stored value must keep one. Relative paths such as api/index
        // are resolved against it.
        instance = new Retrofit.Builder()
                .baseUrl(SharedPreferencesUtil.getInstance().getString(API_BASE_URL, "http://client.app.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Service.class);
    }
}
