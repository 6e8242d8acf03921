/*
 * Declares the server endpoints for Retrofit, and each method returns an RxJava Observable that
 * emits the reply parsed into its bean type. Paths are relative, so they resolve against the base
 * URL of whichever Retrofit instance builds the interface. @QueryMap entries are appended to the
 * URL as query parameters even on POST calls. @FormUrlEncoded with @FieldMap sends the entries as
 * a form body. JSON calls take a ready-built RequestBody and add explicit JSON Content-Type and
 * Accept headers. getGoodsInfo fills its {id} path segment from its argument.
 */
package com.zy.kotlinMvvm.api;

import com.zy.kotlinMvvm.bean.BaseDataBean;
import com.zy.kotlinMvvm.bean.BussinessInfoBean;
import com.zy.kotlinMvvm.bean.BussinessListBean;
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean;
import com.zy.kotlinMvvm.bean.DeviceListBean;
import com.zy.kotlinMvvm.bean.EquipmentModifyBean;
import com.zy.kotlinMvvm.bean.FactoryCheckBean;
import com.zy.kotlinMvvm.bean.GoodlsListBean;
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean;
import com.zy.kotlinMvvm.bean.GoodsMapTempInfoBean;
import com.zy.kotlinMvvm.bean.HomeGoodsDataBean;
import com.zy.kotlinMvvm.bean.HomeMapBean;
import com.zy.kotlinMvvm.bean.InstructionsInfoBean;
import com.zy.kotlinMvvm.bean.LableBindStateBean;
import com.zy.kotlinMvvm.bean.LoginCodeBean;
import com.zy.kotlinMvvm.bean.MapLocaionBean;
import com.zy.kotlinMvvm.bean.MapMarkerInfoBean;
import com.zy.kotlinMvvm.bean.PageBusinessBean;
import com.zy.kotlinMvvm.bean.PostImageBean;
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean;
import com.zy.kotlinMvvm.bean.Statistics01Bean;
import com.zy.kotlinMvvm.bean.Statistics02Bean;
import com.zy.kotlinMvvm.bean.Statistics03Bean;
import com.zy.kotlinMvvm.bean.SuperorDoctorBean;
import com.zy.kotlinMvvm.bean.UserEmailInfo;
import com.zy.kotlinMvvm.bean.UserInfoBean;
import com.zy.kotlinMvvm.bean.UserInstructionsJurisdictionBean;
import com.zy.kotlinMvvm.bean.VersionBean;
import com.zy.kotlinMvvm.bean.WarningListBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Description:服务器接口调用类
 */
public interface ApiService {




    //获取商品信息
    @GET("vvm/bussiness/list")
    Observable<GoodlsListBean> getSearchDoodsList(@QueryMap Map<String, String> map);

    //获取商品信息
    @GET("vvm/bussiness/list1")
    Observable<BussinessListBean> getHomeBussinessList(@QueryMap Map<String, String> map);

    /**
     * Hits the same vvm/bussiness/list path as getSearchDoodsList and getDoodsList, but parses the
     * reply as BussinessListBean, whose rows WarningItemAdapter02 displays.
     */
    @GET("vvm/bussiness/list")
    Observable<BussinessListBean> getBussinessList(@QueryMap Map<String, String> map);

    //用来请求success，failure数量
    @GET("vvm/bussiness/stateStatus")
    Observable<Statistics01Bean> getStatistics01();

    //用来请求设备分类数量
    @GET("vvm/bussiness/stateDeviceCategory")
    Observable<Statistics02Bean> getStatistics02();

    //用来请求Warning，Report，Total数量
    @GET("vvm/bussiness/stateCateStatus")
    Observable<Statistics03Bean> getStatistics03();

    //用来请求用户邮箱
    @POST("system/user/getUserEmail")
    Observable<UserEmailInfo> getUserEmail();

    //用来请求绑定邮箱
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("system/user/addEmail")
    Observable<BaseDataBean> bindingMailbox(@Body RequestBody json);

    //获取设备列表
    @GET("evvm2/device/list")
    Observable<DeviceListBean> getDeviceList(@QueryMap Map<String, String> map);

    //获取商品信息
    @GET("vvm/bussiness/list")
    Observable<GoodlsListBean> getDoodsList(@QueryMap Map<String, Integer> map);

    //发起获取验证码请求
    @POST("mobileGetAuthCode")
    Observable<BaseDataBean> getPhoneCode(@QueryMap Map<String, String> map);

    //通过验证码登录的借口
    @POST("loginByAuthCode")
    Observable<LoginCodeBean> login(@QueryMap Map<String, String> map);

    //通过密码登录的借口
    @FormUrlEncoded
    @POST("loginByPassword")
    Observable<LoginCodeBean> loginPassword(@FieldMap Map<String, String> map);

    //重置密码的接口
    @FormUrlEncoded
    @POST("resetPassword")
    Observable<BaseDataBean> postResetPassword(@FieldMap Map<String, String> map);

    //注册账号的接口
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("register")
    Observable<BaseDataBean> register_doctor(@Body RequestBody json);

   //单独获取药品信息
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("vvm/bussiness/getById")
    Observable<InstructionsInfoBean> getInstructionsInfo(@Body RequestBody json);

    //告警信息
    @GET("vvm/msg/list")
    Observable<WarningListBean> getWarningList(@QueryMap Map<String, String> map);
    //修复
    @POST("vvm/bussiness/cleanWarning")
    Observable<BaseDataBean> cleanWarning(@QueryMap HashMap<String, String> map);

    //上传图片
    @POST("common/upload")
    Observable<PostImageBean> post_image(@Body RequestBody json);

    //验证登录TOKEN令牌
    @GET("getInfo")
    Observable<UserInfoBean> token_login();

    //获取部门列表
    @GET("deptlist")
    Observable<SuperorDoctorBean> superiorDoctorList();
    //获取修改信息
    @POST("")
    Observable<BaseDataBean> modifyInfo(@QueryMap HashMap<String, String> map);

    //获取温度
    @GET("chart/getMapAndTemp")
    Observable<GoodsMapTempInfoBean> getMapAndTemp(@QueryMap Map<String, String> map);
    //获取温度
    @GET("chart/getMapAndTempFirst")
    Observable<HomeGoodsDataBean> getMapAndTempData(@QueryMap Map<String, String> map);


    //获取地图点位
    @GET("chart/getMapPoints")
    Observable<MapLocaionBean> getMapLocation(@QueryMap Map<String, String> map);


    //获取地点信息
    @GET("vvm/location/locationLine")
    Observable<SingleDataMapInfoBean> getMapInfo(@QueryMap Map<String, String> map);


    //获取地点弹框信息
    @GET("vvm/location/locationLastDetails")
    Observable<MapMarkerInfoBean> getMarkerContent(@QueryMap Map<String, String> map);

    //获取时间段内的温度
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("vvm/temp/listBetweenDate")
    Observable<GoodlsTemperatureBean> getGoodlsTemperature(@Body RequestBody json);

    //调取商品状态
    @GET("vvm/bussiness/{id}")
    Observable<BussinessInfoBean> getGoodsInfo(@Path("id") String id);

    //生产工厂验证
    @GET("control/factoryCheck")
    Observable<FactoryCheckBean> getFactoryCheck(@QueryMap HashMap<String, String> map);

    //关闭商品管控
    @POST("evvm2/goods/closeGoods")
    Observable<BaseDataBean> postGoodsClose(@QueryMap Map<String, String> map);

    //解除预警
    @POST("evvm2/goods/relieveGoodsWarning")
    Observable<BaseDataBean> postWarningClose(@QueryMap Map<String, String> map);

    //设备关闭温度监控
    @POST("scanner/shutdownMonitor")
    Observable<BaseDataBean> postDataTemperature(@QueryMap Map<String, String> map);
    //商品设备绑定接口
    @POST("evvm2/goods_device")
    Observable<BaseDataBean> postGoodsDeviceBinding(@QueryMap Map<String, String> map);
    //商品设备解绑接口
    @POST("evvm2/goods_device/clearBind")
    Observable<BaseDataBean> postGoodsDeviceUnbundling(@QueryMap Map<String, String> map);
    //扫码录入药品信息
    @POST("scanner/insertMedicalInfo")
    Observable<EquipmentModifyBean> equipmentInfoVacdines(@QueryMap Map<String, String> map);
    //扫码录入芯片信息
    @POST("scanner/insertChipInfo")
    Observable<EquipmentModifyBean> equipmentInfoPost(@QueryMap Map<String, String> map);
    //绑定芯片与设备
    @POST("scanner/bindChipAndDevice")
    Observable<BaseDataBean> bindChipAndDevice(@QueryMap Map<String, String> map);

    //关查询标签绑定状态
    @GET("scanner/checkDeviceBindStatus")
    Observable<LableBindStateBean> ifLableBindState(@QueryMap Map<String, String> map);

    //关查询芯片绑定状态
    @GET("scanner/checkChipBindStatus")
    Observable<CheckChipBindStatusBean> ifBindwuyuan(@QueryMap Map<String, String> map);

    //获取用户权限配置
    @POST("vvm/userPrem/listUserPrem")
    Observable<UserInstructionsJurisdictionBean> getUserInstructionsJurisdiction();


    //分页获取业务数据
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("vvm/bussiness/pageBusiness")
    Observable<PageBusinessBean> postPageBusiness(@Body RequestBody json);
    //编辑指令
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("control/editCommand")
    Observable<BaseDataBean> postEditCommand(@Body RequestBody json);

    //获取APP更新的版本信息
    @GET("vvm/version/checkUpdate")
    Observable<VersionBean> getVersionInfo(@QueryMap Map<String, String> map);

    //获取地图以及温度信息
    @GET("vvm/location/selectLocationLast")
    Observable<HomeMapBean> getHomeMap(@QueryMap Map<String, String> map);

    //获取地图以及温度信息
    @GET("vvm/location/selectLocationLast2")
    Observable<HomeMapBean> getHomeMapa(@QueryMap Map<String, Integer> map);


}
