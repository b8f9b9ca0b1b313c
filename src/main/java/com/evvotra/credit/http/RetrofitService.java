package com.evvotra.credit.http;

import com.evvotra.credit.bean.BlockNumber;
import com.evvotra.credit.bean.CalRank;
import com.evvotra.credit.bean.CalRecord;
import com.evvotra.credit.bean.CoinBalance;
import com.evvotra.credit.bean.CoinRank;
import com.evvotra.credit.bean.EthHttpResult;
import com.evvotra.credit.bean.Gas;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.InvitationResp;
import com.evvotra.credit.bean.InvitationReward;
import com.evvotra.credit.bean.Token;
import com.evvotra.credit.bean.TokenDetail;
import com.evvotra.credit.bean.TransferDetail;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.bean.UserAuth;
import com.evvotra.credit.bean.UserPower;
import com.evvotra.credit.bean.Version;
import com.evvotra.credit.bean.WalletInfo;
import com.evvotra.credit.bean.ZMRZAuth;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitService {
    //拿积分排行
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/computingPower-ranking")
    Observable<HttpResult<CalRank>> calRank(@Body RequestBody body);
    //积分查询
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/computingPower-record")
    Observable<HttpResult<List<CalRecord>>> calRecord(@Body RequestBody body);

    //保存身份证信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/user/saveUserExt")
    Observable<HttpResult> checkIdentityCard(@Body RequestBody bd);

    //验证邀请码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/checkInvitationCode")
    Observable<HttpResult> checkInvitationCode(@Body RequestBody bd);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/sso/check")
    Observable<HttpResult> checkToken(@Body RequestBody params);

    /**
     * 检查更新
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/checkVersion")
    Observable<HttpResult<Version>> checkVersion(@Body RequestBody rb);
    //获取挖矿额度信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/account-query")
    Observable<HttpResult> coinAccountReq(@Body RequestBody params);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST
    Observable<CoinBalance> coinApi(@Url String url, @Body RequestBody params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/coin-query")
    Observable<HttpResult> coinFruitReq(@Body RequestBody params);

    //拿到kdq排行
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/mining-ranking")
    Observable<HttpResult<CoinRank>> coinRank(@Body RequestBody body);

    //我对应的多个币种及交易记录
    @GET("/api/token/list")
    Observable<HttpResult<List<TokenDetail>>> coins();
    //小白主页目前的算力
    @GET("/credit-web/service/computingPower/countComputingPower")
    Observable<HttpResult> computingPower();
    //意见反馈
    @POST("/credit-web/service/feedback/add")
    Observable<HttpResult> feedback(@Body RequestBody body);

    //找回密码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/sso/service/user/find-password-for-update")
    Observable<HttpResult> findPwdForUpdate(@Body RequestBody body);

    //生成币
    @GET("/credit-web/service/generateCoinFlag")
    Observable<HttpResult> generateCoinFlag();

    //主页获取金额
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/get-coin")
    Observable<HttpResult> getCoin(@Body RequestBody params);

    //获取gas价格
    @GET
    Observable<Gas> getGasPriceUrl(@Url String urlStr);

    //拿算力
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/computingPower-query")
    Observable<HttpResult<UserPower>> getHashrate(@Body RequestBody bd);

    // 获取用户的邀请码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/invitation/getInvitationCode")
    Observable<HttpResult> getInviteCode(@Header("token") String token);

    // 获取用户的邀请二维码
    @GET("/credit-web/service/qrcode/get")
    Observable<HttpResult> getInviteQRCodeImage();

    //获取运营商申请验证码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/mobileCertification/getMobileCertificationSMS")
    Observable<HttpResult> getOprSMSCode(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/coinSourceSetting/getByKey")
    Observable<HttpResult<InvitationResp>> getRewardValue(@Body RequestBody bd);

    // 获取币的所有交易记录
    @GET
    Observable<EthHttpResult<List<TransferDetail>>> getTokenEvents(@Url String url);

    // 实名认证状态
    @GET("/credit-web/service/auth/all")
    Observable<HttpResult<List<UserAuth>>> getUserAllAuth(@Header("token") String token);

    //获取用户id
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/sso/user")
    Observable<HttpResult> getUserIdByDeviceId(@Body RequestBody rb);

    //获取用户信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/user/getUserInfo")
    Observable<HttpResult> getUserInfo(@Body RequestBody body);

    // 实名认证所有未认证
    @GET("/credit-web/service/coinFruit/calculate")
    Observable<HttpResult> getUserUnauth(@Header("token") String token);

    //获取钱包信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/account-query")
    Observable<HttpResult<WalletInfo>> getWalletInfo(@Body RequestBody body);

    //获取芝麻信用token
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/zhima-createToken")
    Observable<HttpResult<Token>> getZMRZToken(@Body RequestBody params);
    //邀请好友里面那段信息
    @POST("/credit-web/service/invitation/invitationIndex")
    Observable<HttpResult<InvitationResp>> invitationIndex();
    //是否第一次登陆
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/checkTodayFirstLogin")
    Observable<HttpResult> isFirstLogin(@Body RequestBody params);

    //获取邀请信息
    @GET("/credit-web/service/invitation/getInvitationRewards")
    Observable<HttpResult<InvitationReward>> loadInvitationReward(@Query("userId") int userId);
    //登录
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/sso/login")
    Observable<HttpResult> login(@Body RequestBody params);
    //登出
    @POST("/credit-web/service/logout")
    Observable<HttpResult> logout();
    //消息
    @GET("/credit-web/service/notice/index")
    Observable<HttpResult> message();
    //查询区块高度
    @GET
    Observable<BlockNumber> queryBlockNumber(@Url String url);
    //实名认证注册
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/auth/saveAuth")
    Observable<HttpResult> realNameRegister(@Body RequestBody body);
    //注册芝麻信用信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/zhima-register")
    Observable<HttpResult> registerZMRZ(@Body RequestBody params);
    //发送验证码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/sms/get")
    Observable<HttpResult> sendSms(@Body RequestBody body);

    //开关挖矿
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/switch-mining")
    Observable<HttpResult> setAutoDig(@Body RequestBody params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/smsLogin")
    Observable<HttpResult<User>> smsLogin(@Body RequestBody body);
    //获取芝麻信用认证码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/zhima-certification")
    Observable<HttpResult<ZMRZAuth>> submitZMRZ(@Body RequestBody params);

    // 修改昵称
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/user/updateUserInfo")
    Observable<HttpResult> updateNickname(@Body RequestBody body);

    //修改密码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/sso/service/user/update-password")
    Observable<HttpResult> updatePwd(@Body RequestBody body);

    //上传认证身份证
    @Multipart
    @POST("/credit-web/service/auth/realName")
    Observable<HttpResult> uploadIdentity(@QueryMap Map<String, String> params,
                                          @Part List<MultipartBody.Part> part);

    //上传手机联系人
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/mobileContact/batchInsert")
    Observable<HttpResult<WalletInfo>> uploadingContacts(@Body RequestBody body);


    @GET("/credit-web/service/auth/all")
    Observable<HttpResult<List<UserAuth>>> userAuth();
    // 查询用户信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/user/queryUserInfo")
    Observable<HttpResult<User>> userData();

    //验证芝麻信用认证码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/zhima-approve")
    Observable<HttpResult<ZMRZAuth>> varifyZMRZ(@Body RequestBody body);

    //验证公众号验证码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/wxVerification/Verification")
    Observable<HttpResult> verPublicAccountCode(@Body RequestBody body);

    // 验证码校验
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/credit-web/service/operator/applyCollect")
    Observable<HttpResult> verifyOpr(@Body RequestBody body);

}
