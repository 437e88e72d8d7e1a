/*
 * Retrofit endpoint declarations for the print service. Every method is a POST that returns a
 * Flowable of BaseModel, whose status and result AbstractHttpSubscriber unpacks. Paths are
 * relative to NetworkClient's base URL, except uploadFile, which takes its address per call. Most
 * calls send form-encoded fields, often the user's tel; the FieldMap methods send whatever keys
 * the caller puts in the map.
 */
package com.cybeto.cloudprinter.network;

import okhttp3.MultipartBody;

import com.cybeto.cloudprinter.model.ApmByLLModel;
import com.cybeto.cloudprinter.model.BannerModel;
import com.cybeto.cloudprinter.model.BaseModel;
import com.cybeto.cloudprinter.model.HotKeyModel;
import com.cybeto.cloudprinter.model.LibModel;
import com.cybeto.cloudprinter.model.LibraryModel;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.model.ParentSubjectModel;
import com.cybeto.cloudprinter.model.PriceModel;
import com.cybeto.cloudprinter.model.RechargeModel;
import com.cybeto.cloudprinter.model.RechargeModel2;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.model.SubjectModel;
import com.cybeto.cloudprinter.model.SubmitModel;
import com.cybeto.cloudprinter.model.UploadModel;
import com.cybeto.cloudprinter.model.UserModel;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Sends no fields, and the result arrives as a plain String rather than a typed model.
     */
    @POST("getAllProvince")
    Flowable<BaseModel<String>> getAllProvinces();

    @FormUrlEncoded
    @POST("getIndexImg")
    Flowable<BaseModel<List<BannerModel>>> getIndexBanners(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("checkSMSCode")
    Flowable<BaseModel<String>> checkSmsCode(@Field("tel") String tel, @Field("code") String code);

    @FormUrlEncoded
    @POST("register")
    Flowable<BaseModel<UserModel>> registerUser(@Field("tel") String tel, @Field("password") String password, @Field("invite") String invite);

    @Multipart
    @POST
    Flowable<BaseModel<UploadModel>> uploadFile(@Url String url, @Part("name") String name, @Part("tel") String tel, @Part MultipartBody.Part part);

    /**
     * Each map entry becomes one form field, so keys must match the server's field names; Retrofit
     * rejects a null key or value.
     */
    @FormUrlEncoded
    @POST("changeUserInfo")
    Flowable<BaseModel<UserModel>> updateUserInfo(@FieldMap HashMap<String, String> params);

    @POST("getLibraryData")
    Flowable<BaseModel<List<LibraryModel>>> getLibraryData();

    @FormUrlEncoded
    @POST("sendSMS")
    Flowable<BaseModel<String>> sendSmsCode(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("checkLogin")
    Flowable<BaseModel<UserModel>> login(@Field("tel") String tel, @Field("password") String password);

    /**
     * Same toRecharge path and fields as createRechargeV2; only the model the result is parsed
     * into differs.
     */
    @FormUrlEncoded
    @POST("toRecharge")
    Flowable<BaseModel<RechargeModel>> createRecharge(@Field("tel") String tel, @Field("type") String type, @Field("pay") String pay);

    /**
     * Free-form map like updateUserInfo; each entry is sent as one form field.
     */
    @FormUrlEncoded
    @POST("changeFileParam")
    Flowable<BaseModel<String>> updateFileParams(@FieldMap HashMap<String, String> params);

    @POST("getHotKeywords")
    Flowable<BaseModel<List<HotKeyModel>>> getHotKeywords();

    @FormUrlEncoded
    @POST("getUserInfo")
    Flowable<BaseModel<UserModel>> getUserInfo(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("setNewPassword")
    Flowable<BaseModel<String>> setNewPassword(@Field("tel") String tel, @Field("newPWD") String newPassword);

    /**
     * Same request as createRecharge, with the result parsed into RechargeModel2 instead.
     */
    @FormUrlEncoded
    @POST("toRecharge")
    Flowable<BaseModel<RechargeModel2>> createRechargeV2(@Field("tel") String tel, @Field("type") String type, @Field("pay") String pay);

    @FormUrlEncoded
    @POST("getRecharge")
    Flowable<BaseModel<List<String>>> getRechargePrices(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("getUserByOpenid")
    Flowable<BaseModel<String>> getUserByOpenId(@Field("tel") String tel, @Field("newPWD") String newPassword);

    /**
     * Coordinates and distance travel as strings, so the caller decides their formatting.
     */
    @FormUrlEncoded
    @POST("getApmByLL")
    Flowable<BaseModel<List<ApmByLLModel>>> getNearbyApms(@Field("lon") String lon, @Field("lat") String lat, @Field("distance") String distance);

    /**
     * The field name keeps its capital P, and changing it changes the form key the server
     * receives.
     */
    @FormUrlEncoded
    @POST("getCityByProvinceId")
    Flowable<BaseModel<String>> getCitiesByProvinceId(@Field("Province_id") String provinceId);

    @FormUrlEncoded
    @POST("getOrder")
    Flowable<BaseModel<List<OrderModel>>> getOrders(@Field("tel") String tel, @Field("status") String status);

    @FormUrlEncoded
    @POST("submitOrder")
    Flowable<BaseModel<SubmitModel>> submitOrder(@Field("id") String id, @Field("pay_type") String payType, @Field("tel") String tel);

    @FormUrlEncoded
    @POST("getPrice")
    Flowable<BaseModel<PriceModel>> getPrice(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("cancelOrder")
    Flowable<BaseModel<String>> cancelOrder(@Field("id") String id, @Field("cancel_reason") String cancelReason);

    @FormUrlEncoded
    @POST("deleteFile")
    Flowable<BaseModel<String>> deleteFile(@Field("id") String id);

    @FormUrlEncoded
    @POST("getOrderStatus")
    Flowable<BaseModel<String>> getOrderStatus(@Field("id") String id, @Field("cancel_reason") String cancelReason);

    @FormUrlEncoded
    @POST("getIndexRecommend")
    Flowable<BaseModel<List<RecommendModel>>> getRecommendations(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("addFileToPrintByFileId")
    Flowable<BaseModel<String>> addFileToPrint(@Field("tel") String tel, @Field("file_id") String fileId);

    /**
     * Returns one LibModel, whose nested FileBean type is also the element type of
     * searchByKeyword's list.
     */
    @FormUrlEncoded
    @POST("getLibraryFileListByMajorName")
    Flowable<BaseModel<LibModel>> getLibraryFilesByMajorName(@Field("major_name") String majorName);

    @FormUrlEncoded
    @POST("reportFileByFileId")
    Flowable<BaseModel<String>> reportFile(@Field("tel") String tel, @Field("file_id") String fileId);

    /**
     * Lists majors at a level as ParentSubjectModel, while getNextMajorById returns the children
     * of one major as SubjectModel.
     */
    @FormUrlEncoded
    @POST("getNextMajorByLevel")
    Flowable<BaseModel<List<ParentSubjectModel>>> getNextMajorsByLevel(@Field("level") String level);

    @FormUrlEncoded
    @POST("searchByKeyword")
    Flowable<BaseModel<List<LibModel.FileBean>>> searchByKeyword(@Field("tel") String tel, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("getNextMajorById")
    Flowable<BaseModel<List<SubjectModel>>> getNextMajorById(@Field("id") String id);

    @FormUrlEncoded
    @POST("checkIn")
    Flowable<BaseModel<String>> checkIn(@Field("tel") String tel);
}
