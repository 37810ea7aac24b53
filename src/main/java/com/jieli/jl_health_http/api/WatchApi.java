package com.jieli.jl_health_http.api;

import com.jieli.jl_health_http.model.param.WatchFileListParam;
import com.jieli.jl_health_http.model.response.ALiPayMsgResponse;
import com.jieli.jl_health_http.model.response.BooleanResponse;
import com.jieli.jl_health_http.model.response.DialPayRecordListResponse;
import com.jieli.jl_health_http.model.response.OtaFileMsgResponse;
import com.jieli.jl_health_http.model.response.WatchFileListResponse;
import com.jieli.jl_health_http.model.response.WatchFileResponse;
import com.jieli.jl_health_http.model.response.WatchProductResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @ClassName: WatchApi
 * @Description: 表盘API
 */
public interface WatchApi {

    /**
     * 获取OTA升级固件
     *
     * @param pid 产品PID
     * @param vid 产品VID
     */
    @POST("/health/v1/api/watch/ota/version/newbypidvid")
    Call<OtaFileMsgResponse> queryOtaMsg(@Query("pid") int pid, @Query("vid") int vid);

    /**
     * 查询表盘信息
     *
     * @param uuid     文件uuid
     * @param vid      产品vid
     * @param pid      产品pid
     */
    @POST("/health/v1/api/watch/dial/version/onebyuuid")
    Call<WatchFileResponse> queryWatchFileByUUID(@Query("uuid") String uuid, @Query("vid") int vid, @Query("pid") int pid);

    /**
     * 查询表盘信息
     *
     * @param uuid uuid
     */
    @Deprecated
    @POST("/health/v1/api/watch/dial/version/onebyuuid")
    Call<WatchFileResponse> queryWatchFileByUUID(@Query("uuid") String uuid);

    /**
     * 获取自定义表盘的uuid对应的表盘信息
     *
     * @param uuid     文件uuid
     * @param vid      产品vid
     * @param pid      产品pid
     */
    @POST("/health/v1/api/watch/shop/onebyuuid")
    Call<WatchFileResponse> getWatchFileByUUID(@Query("uuid") String uuid, @Query("vid") int vid, @Query("pid") int pid);

    /**
     * 获取自定义表盘的uuid对应的表盘信息
     *
     * @param uuid uuid
     */
    @Deprecated
    @POST("/health/v1/api/watch/shop/onebyuuid")
    Call<WatchFileResponse> getWatchFileByUUID(@Query("uuid") String uuid);

    /**
     * 查询4g表盘OTA升级信息
     *
     * @param pid  产品PID
     * @param vid  产品VID
     * @param id4g 产品表盘分页id
     */
    @POST("/health/v1/api/watch/4g/version/newbypidvidid4g")
    Call<OtaFileMsgResponse> query4gOtaMessage(@Query("pid") int pid, @Query("vid") int vid, @Query("id4g") int id4g);

    /**
     * 查询手表信息
     *
     * @param vid 产品vid
     * @param pid 产品pid
     */
    @Deprecated
    @GET("/health/v1/api/watch/dial/onebypidvid")
    @Headers("Cache-Control: public,max-age=604800")
    Call<WatchProductResponse> queryWatchProduct(@Query("vid") int vid, @Query("pid") int pid);

    /**
     * 查询手表信息
     *
     * @param pid 产品pid
     * @param vid 产品vid
     */
    @GET("/health/v1/api/watch/shop/onebypidvid")
    @Headers("Cache-Control: public,max-age=604800")
    Call<WatchProductResponse> queryWatchProductInfo(@Query("pid") int pid, @Query("vid") int vid);

    /**
     * 获取表盘列表
     *
     * @param param 查询参数
     */
    @Deprecated
    @POST("/health/v1/api/watch/dial/version/pagebyversion")
    Call<WatchFileListResponse> queryWatchFileList(@Body WatchFileListParam param);

    /**
     * 获取商店表盘列表
     *
     * @param pageIndex 页数
     * @param pageSize  大小
     * @param pid       产品pid
     * @param isFree    是否免费商品
     */
    @POST("/health/v1/api/watch/shop/page")
    Call<WatchFileListResponse> getWatchFileListByPage(@Query("dialid") String pid, @Query("page") int pageIndex,
                                                       @Query("size") int pageSize, @Query("isfree") boolean isFree);

    /**
     * 根据表盘id获取下载地址
     *
     * @param id 表盘id
     * @return 表盘文件
     */
    @POST("/health/v1/api/watch/shop/downloadbyid")
    Call<WatchFileResponse> queryWatchFileUrl(@Query("id") String id);

    /**
     * 表盘下载
     *
     * @param fileUrl 表盘文件下载地址
     * @return 表盘文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    /**
     * 获取支付宝表盘付款链接
     *
     * @param shopId    表盘id
     * @param isSandBox 是否沙箱支付
     * @return 支付地址
     */
    @POST("/health/v1/api/watch/shop/alipay")
    Call<ALiPayMsgResponse> dialPaymentByAliPay(@Query("shopid") String shopId, @Query("isSandBox") boolean isSandBox);

    /**
     * 查询订单状态
     *
     * @param orderId 订单号
     * @return 是否付款成功
     */
    @POST("/health/v1/api/watch/shop/alipay/check")
    Call<BooleanResponse> checkPaymentStateByAliPay(@Query("out_trade_no") String orderId);

    /**
     * 获取免费表盘
     *
     * @param shopId 表盘id
     * @return success
     */
    @POST("/health/v1/api/watch/shop/freepay")
    Call<BooleanResponse> dialPaymentByFree(@Query("shopid") String shopId);

    /**
     * 获取付款记录
     *
     * @param pageIndex 页数
     * @param pageSize  大小
     * @return 付款记录
     */
    @POST("/health/v1/api/watch/shop/payment/record/page")
    Call<DialPayRecordListResponse> getDialPayRecordListByPage(@Query("page") int pageIndex,
                                                               @Query("size") int pageSize);

    /**
     * 移除付款记录
     *
     * @param id 记录id
     * @return success
     */
    @POST("/health/v1/api/watch/shop/payment/removebyid")
    Call<BooleanResponse> deletePaymentRecord(@Query("id") String id);

    /**
     * 查询付款信息
     *
     * @param pageIndex 页数
     * @param pageSize  大小
     * @return watchFileList
     */
    @POST("/health/v1/api/watch/shop/payment/page")
    Call<WatchFileListResponse> queryDialPaymentListByPage(@Query("dialid") String pid, @Query("page") int pageIndex,
                                                           @Query("size") int pageSize);

}
