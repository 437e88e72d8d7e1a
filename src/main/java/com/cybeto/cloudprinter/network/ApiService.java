package com.cybeto.cloudprinter.network;

import b.y;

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

import io.reactivex.k_2;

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
    @FormUrlEncoded
    @POST("getAllProvince")
    k_2<BaseModel<String>> getAllProvinces();

    @FormUrlEncoded
    @POST("getIndexImg")
    k_2<BaseModel<List<BannerModel>>> getIndexBanners(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("checkSMSCode")
    k_2<BaseModel<String>> checkSmsCode(@Field("tel") String tel, @Field("code") String code);

    @FormUrlEncoded
    @POST("register")
    k_2<BaseModel<UserModel>> registerUser(@Field("tel") String tel, @Field("password") String password, @Field("invite") String invite);

    @Multipart
    @POST
    k_2<BaseModel<UploadModel>> uploadFile(@Url String url, @Part("name") String name, @Part("tel") String tel, @Part y.b_2 part);

    @FormUrlEncoded
    @POST("changeUserInfo")
    k_2<BaseModel<UserModel>> updateUserInfo(@FieldMap HashMap<String, String> params);

    @POST("getLibraryData")
    k_2<BaseModel<List<LibraryModel>>> getLibraryData();

    @FormUrlEncoded
    @POST("sendSMS")
    k_2<BaseModel<String>> sendSmsCode(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("checkLogin")
    k_2<BaseModel<UserModel>> login(@Field("tel") String tel, @Field("password") String password);

    @FormUrlEncoded
    @POST("toRecharge")
    k_2<BaseModel<RechargeModel>> createRecharge(@Field("tel") String tel, @Field("type") String type, @Field("pay") String pay);

    @FormUrlEncoded
    @POST("changeFileParam")
    k_2<BaseModel<String>> updateFileParams(@FieldMap HashMap<String, String> params);

    @POST("getHotKeywords")
    k_2<BaseModel<List<HotKeyModel>>> getHotKeywords();

    @FormUrlEncoded
    @POST("getUserInfo")
    k_2<BaseModel<UserModel>> getUserInfo(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("setNewPassword")
    k_2<BaseModel<String>> setNewPassword(@Field("tel") String tel, @Field("newPWD") String newPassword);

    @FormUrlEncoded
    @POST("toRecharge")
    k_2<BaseModel<RechargeModel2>> createRechargeV2(@Field("tel") String tel, @Field("type") String type, @Field("pay") String pay);

    @FormUrlEncoded
    @POST("getRecharge")
    k_2<BaseModel<List<String>>> getRechargeRecords(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("getUserByOpenid")
    k_2<BaseModel<String>> getUserByOpenId(@Field("tel") String tel, @Field("newPWD") String newPassword);

    @FormUrlEncoded
    @POST("getApmByLL")
    k_2<BaseModel<List<ApmByLLModel>>> getNearbyApms(@Field("lon") String lon, @Field("lat") String lat, @Field("distance") String distance);

    @FormUrlEncoded
    @POST("getCityByProvinceId")
    k_2<BaseModel<String>> getCitiesByProvinceId(@Field("Province_id") String provinceId);

    @FormUrlEncoded
    @POST("getOrder")
    k_2<BaseModel<List<OrderModel>>> getOrders(@Field("tel") String tel, @Field("status") String status);

    @FormUrlEncoded
    @POST("submitOrder")
    k_2<BaseModel<SubmitModel>> submitOrder(@Field("id") String id, @Field("pay_type") String payType, @Field("tel") String tel);

    @FormUrlEncoded
    @POST("getPrice")
    k_2<BaseModel<PriceModel>> getPrice(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("cancelOrder")
    k_2<BaseModel<String>> cancelOrder(@Field("id") String id, @Field("cancel_reason") String cancelReason);

    @FormUrlEncoded
    @POST("deleteFile")
    k_2<BaseModel<String>> deleteFile(@Field("id") String id);

    @FormUrlEncoded
    @POST("getOrderStatus")
    k_2<BaseModel<String>> getOrderStatus(@Field("id") String id, @Field("cancel_reason") String cancelReason);

    @FormUrlEncoded
    @POST("getIndexRecommend")
    k_2<BaseModel<List<RecommendModel>>> getRecommendations(@Field("tel") String tel);

    @FormUrlEncoded
    @POST("addFileToPrintByFileId")
    k_2<BaseModel<String>> addFileToPrint(@Field("tel") String tel, @Field("file_id") String fileId);

    @FormUrlEncoded
    @POST("getLibraryFileListByMajorName")
    k_2<BaseModel<LibModel>> getLibraryFilesByMajorName(@Field("major_name") String majorName);

    @FormUrlEncoded
    @POST("reportFileByFileId")
    k_2<BaseModel<String>> reportFile(@Field("tel") String tel, @Field("file_id") String fileId);

    @FormUrlEncoded
    @POST("getNextMajorByLevel")
    k_2<BaseModel<List<ParentSubjectModel>>> getNextMajorsByLevel(@Field("level") String level);

    @FormUrlEncoded
    @POST("searchByKeyword")
    k_2<BaseModel<List<LibModel.FileBean>>> searchByKeyword(@Field("tel") String tel, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("getNextMajorById")
    k_2<BaseModel<List<SubjectModel>>> getNextMajorById(@Field("id") String id);

    @FormUrlEncoded
    @POST("checkIn")
    k_2<BaseModel<String>> checkIn(@Field("tel") String tel);
}
