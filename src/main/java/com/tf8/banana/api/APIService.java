/*
 * Builds and sends the app's signed server requests, all through one pattern. Each public method
 * parses the base fields from Client.getBaseJson() into a new JSONObject. It then adds an
 * operationType naming the action and that action's own fields, and stamps the current millisecond
 * time with a sign made from the operation name and that time. The serialized JSON then goes
 * through buildURL, which makes a form-encoded requestData/session pair, and buildRequest, which
 * passes that string to Api.api().commonResponse and returns its untyped Observable. No state is
 * kept between calls, and a JSONException makes a method print the stack trace and return null.
 */
package com.tf8.banana.api;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tf8.banana.core.Client;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.util.AESUtil;
import com.tf8.banana.util.Md5;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class APIService {
    /**
     * Produces "requestData=<encoded JSON>&session=<hash>". The one-argument URLEncoder.encode
     * uses the platform default charset and turns spaces into '+', so {"a":"b c"} becomes
     * %7B%22a%22%3A%22b+c%22%7D. The session is hashed over the raw, unencoded JSON, so the
     * receiver must decode requestData before it can recompute the same value.
     */
    private static String buildURL(String requestData) {
        StringBuilder urlStrBuilder = new StringBuilder();
        String requestString = URLEncoder.encode(requestData);
        urlStrBuilder.append("requestData").append("=").append(requestString);
        urlStrBuilder.append("&");
        //session为请求数据加盐后的MD5
        String session = Md5.md5(requestData+"YOUR_SESSION_SALT");
        // Both parameters come from the single requestData string passed in, so the hash always
        // matches the exact serialized text, including key order and spacing.
        urlStrBuilder.append("session").append("=").append(session);
        return urlStrBuilder.toString();
    }

    /**
     * Every public method funnels through here, so a change to how the query string is dispatched
     * belongs in this one place; the Observable from commonResponse is returned unchanged.
     */
    private static Observable buildRequest(String tag, String url) {
        return Api.api().commonResponse(url);
    }
//获取Cookie
public static Observable getCookie(){
    // result starts as null so that, if any put throws JSONException, control skips the
    // buildRequest call and the caller receives null instead of an Observable.
    JSONObject requestData  = null;
    Observable result = null;
    try {
        // Parsing getBaseJson() into a fresh object on each call keeps fields from one request out
        // of the next; a later put with a key the base JSON already holds replaces that base
        // value.
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","getCookie");

        // The clock is read once and that value feeds both the time field and the sign, so the
        // server can recompute the sign from the time it receives. Two separate reads could differ
        // by a millisecond.
        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        // The sign is the MD5 of the operation name followed by the decimal millisecond count:
        // time 1700 gives md5("getCookie1700"). The prefix must equal the operationType put above.
        String sign = Md5.md5("getCookie"+time);
        requestData.put("sign", sign);
        // The object is serialized only after sign is set, because buildURL encodes and hashes
        // exactly this string.
        result = buildRequest("getCookie", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }
    return result;
}

//获取手机验证码
public static Observable getMobileCode(String mobile,String mobilePage){

    // Follows the same build, time, sign and send steps as getCookie, adding the page marker and
    // the phone number.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","getMobileCode");

        requestData.put("mobilePage",mobilePage);

        // The phone number passes through AESUtil before it enters the JSON. mobileLogin encrypts
        // it the same way, so both steps of the login flow send the number in one form.
        requestData.put("mobile", AESUtil.aesEncrypt(mobile));


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("getMobileCode"+time);
        requestData.put("sign", sign);
        result = buildRequest("getMobileCode", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//手机登录
public static Observable mobileLogin(String mobile,String code,String mobilePage){

    // Sends the encrypted number with the code the user received from getMobileCode; the code
    // itself is put as given. Both values are then covered by the session hash in buildURL.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","mobileLogin");

        requestData.put("mobilePage",mobilePage);

        requestData.put("mobile", AESUtil.aesEncrypt(mobile));
        requestData.put("code",code);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("mobileLogin"+time);
        requestData.put("sign", sign);
        result = buildRequest("mobileLogin", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//首页查询
public static Observable queryHomePage2(String mobilePage){

    // Adds only mobilePage beyond the base fields. The operation name ends in 2, and both
    // operationType and the sign prefix must keep that exact string.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryHomePage2");

        requestData.put("mobilePage",mobilePage);


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryHomePage2"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryHomePage2", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询香蕉币
public static Observable queryCoin(){

    // Carries no fields of its own: the request is the base JSON plus operationType, time and
    // sign.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryCoin");


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryCoin"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryCoin", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询热门播报
public static Observable queryHotBroadcast(String type){

    // Same pipeline with one extra field, type.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryHotBroadcast");

        // With org.json, putting a null value removes the key, so a null type leaves the field out
        // of the request rather than sending JSON null. The same holds for every string parameter
        // in this class.
        requestData.put("type",type);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryHotBroadcast"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryHotBroadcast", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//按标签查询列表
public static Observable queryLabelScoopList(String labelId,String pageNo,String mobilePage){

    // labelId, pageNo and mobilePage are all strings chosen by the caller. Paging arithmetic stays
    // outside this method, which only forwards the page number it is given.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryLabelScoopList");

        requestData.put("labelId",labelId);
        requestData.put("pageNo",pageNo);
        requestData.put("mobilePage",mobilePage);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryLabelScoopList"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryLabelScoopList", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//我的-首页查询
public static Observable queryMineHome(){

    // No fields of its own; the server answers from the base JSON alone.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryMineHome");

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryMineHome"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryMineHome", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//超值单品列表
public static Observable querySuperItemList(String cid,String pageNo,String order,String sortType){

    // cid, pageNo, order and sortType are forwarded without checks. An empty string is sent as an
    // empty value, while null drops the key as described above.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","querySuperItemList");

        requestData.put("cid", cid);
        requestData.put("pageNo", pageNo);
        requestData.put("order", order);
        requestData.put("sortType", sortType);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("querySuperItemList"+time);
        requestData.put("sign", sign);
        result = buildRequest("querySuperItemList", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }
    return result;
}

//筛选内容查询
public static Observable queryFilterContent(String listId){

    // Sends listId alone. queryFilteredItemList carries the same listId key alongside the chosen
    // filters, so the two calls can be paired by that value.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryFilterContent");

        requestData.put("listId", listId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryFilterContent"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryFilterContent", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }
    return result;
}

//筛选后单品列表
public static Observable queryFilteredItemList(String cid,String subCid,String order,String sortType,String listId,String keyWord){

    // All six filter values go into the JSON as separate string fields. keyWord may contain spaces
    // or non-ASCII text; it is escaped once by JSONObject and encoded once more by URLEncoder in
    // buildURL.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryFilteredItemList");

        requestData.put("cid", cid);
        requestData.put("subCid", subCid);
        requestData.put("order", order);
        requestData.put("sortType", sortType);
        requestData.put("listId", listId);
        requestData.put("keyWord", keyWord);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryFilteredItemList"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryFilteredItemList", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }
    return result;
}

//查询详情
public static Observable queryScoopDetail(String scoopId){

    // scoopId is the only operation field. praiseScoopItem and uploadTaskImage use the same key.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryScoopDetail");

        requestData.put("scoopId",scoopId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryScoopDetail"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryScoopDetail", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//是否能够评论
public static Observable canComment(){

    // Adds no operation fields, so the answer depends only on the base JSON fields.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","canComment");


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("canComment"+time);
        requestData.put("sign", sign);
        result = buildRequest("canComment", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询评论列表
public static Observable queryCommentList(String pageNo,String detailType,String detailId){

    // detailType and detailId identify what the comments belong to. commitComment sends the same
    // pair, so a posted comment and the list query must use matching values.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryCommentList");

        requestData.put("pageNo", pageNo);
        requestData.put("detailType", detailType);
        requestData.put("detailId", detailId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryCommentList"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryCommentList", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询子层评论
public static Observable querySubCommentList(String commentId){

    // Looks up replies under one commentId; praiseComment uses the same key name.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","querySubCommentList");

        requestData.put("commentId",commentId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("querySubCommentList"+time);
        requestData.put("sign", sign);
        result = buildRequest("querySubCommentList", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//点赞或取消点赞
public static Observable praiseScoopItem(String scoopId,boolean isPraised){

    // Same pipeline, with a boolean converted to a flag string.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","praiseScoopItem");

        requestData.put("scoopId",scoopId);
        // The boolean goes over as the string "1" for true and "0" for false, so isPraised=false
        // sends "isPraised":"0".
        requestData.put("isPraised", isPraised?"1":"0");

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("praiseScoopItem"+time);
        requestData.put("sign", sign);
        result = buildRequest("praiseScoopItem", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询单品详情
public static Observable queryItemDetail(String bnnItemId,String mobilePage){

    // bnnItemId and mobilePage are the only extra fields; createOrder identifies the item with the
    // same bnnItemId key.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryItemDetail");

        requestData.put("bnnItemId",bnnItemId);
        requestData.put("mobilePage", mobilePage);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryItemDetail"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryItemDetail", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//我的香蕉币查询
public static Observable queryMineCoin(){

    // No operation fields; the base JSON is enough for the query.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryMineCoin");


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryMineCoin"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryMineCoin", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//我的香蕉币记录
public static Observable queryCoinRecord(String pageNo){

    // pageNo is a string, as in the other paged queries in this class.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryCoinRecord");


        requestData.put("pageNo",pageNo);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryCoinRecord"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryCoinRecord", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//我的订单列表
public static Observable queryMineOrder(String orderType,String pageNo){

    // orderType and pageNo are sent as given.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryMineOrder");

        requestData.put("orderType",orderType);
        requestData.put("pageNo",pageNo);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryMineOrder"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryMineOrder", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//添加或修改支付宝
public static Observable updateAlipay(String alipay,String mobile,String code){

    // Same pipeline, with three caller-supplied fields.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","updateAlipay");

        // Only alipay passes through AESUtil here; mobile and code are put as received.
        requestData.put("alipay",AESUtil.aesEncrypt(alipay));
        requestData.put("mobile",mobile);
        requestData.put("code",code);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("updateAlipay"+time);
        requestData.put("sign", sign);
        result = buildRequest("updateAlipay", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//提交评论
public static Observable commitComment(String comment,String detailType,String detailId){

    // The comment text is put as a plain JSON string. JSONObject escapes quotes and control
    // characters, and buildURL then URL-encodes the whole object.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","commitComment");

        requestData.put("comment",comment);
        requestData.put("detailType", detailType);
        requestData.put("detailId", detailId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("commitComment"+time);
        requestData.put("sign", sign);
        result = buildRequest("commitComment", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//回复评论
public static Observable replyComment(String replyContent,String repliedCommentId){

    // repliedCommentId names the comment being answered; replyContent is put as given.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","replyComment");

        requestData.put("replyContent",replyContent);
        requestData.put("repliedCommentId", repliedCommentId);


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("replyComment"+time);
        requestData.put("sign", sign);
        result = buildRequest("replyComment", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//点赞取消点赞评论
public static Observable praiseComment(String commentId,boolean isPraise){

    // Same pipeline, with a boolean converted to a flag string.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","praiseComment");

        requestData.put("commentId",commentId);
        // The key here is "isPraise", while praiseScoopItem sends "isPraised". Each key is what
        // its own operation sends. As before, true maps to "1" and false to "0".
        requestData.put("isPraise",isPraise?"1":"0");

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("praiseComment"+time);
        requestData.put("sign", sign);
        result = buildRequest("praiseComment", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询YW信息
public static Observable queryYWInfo(){

    // No operation fields beyond operationType, time and sign.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryYWInfo");

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryYWInfo"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryYWInfo", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//上报消息推送Token
public static Observable reportPushToken(String token,String type){

    // Same pipeline, adding the token, its type and the device maker.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","reportPushToken");

        requestData.put("token",token);
        requestData.put("type",type);
        // Build.MANUFACTURER is the device maker string reported by Android, sent under the key
        // ROM with no changes.
        requestData.put("ROM",Build.MANUFACTURER);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("reportPushToken"+time);
        requestData.put("sign", sign);
        result = buildRequest("reportPushToken", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询视频任务列表
public static Observable queryVideoTaskList(){

    // Takes no arguments; only the base JSON identifies whose tasks are listed.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryVideoTaskList");

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryVideoTaskList"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryVideoTaskList", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//更新视频任务状态
public static Observable updateVideoTaskStatus(String videoId){

    // videoId is the only operation field.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","updateVideoTaskStatus");

        requestData.put("videoId", videoId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("updateVideoTaskStatus"+time);
        requestData.put("sign", sign);
        result = buildRequest("updateVideoTaskStatus", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询全部任务完成的奖励详情
public static Observable queryVideoTaskAllFinishAward(){

    // Adds no operation fields.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryVideoTaskAllFinishAward");

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryVideoTaskAllFinishAward"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryVideoTaskAllFinishAward", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询收货地址列表
public static Observable queryAddressList(){

    // No operation fields; the list comes back through the returned Observable.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryAddressList");


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryAddressList"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryAddressList", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//增加修改收货地址
public static Observable editUserAddress(UserAddress userAddress){

    // Same pipeline, with one object parameter serialized into a string.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","editUserAddress");


        long time = System.currentTimeMillis();
        // Gson turns the whole address into a string, so userAddress travels as a JSON-encoded
        // string value inside requestData, with its quotes escaped by the outer toString(), not as
        // a nested object.
        requestData.put("userAddress",new Gson().toJson(userAddress));
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("editUserAddress"+time);
        requestData.put("sign", sign);
        result = buildRequest("editUserAddress", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//更新地址启用状态
public static Observable updateAddressStatus(String addressId,String status){

    // addressId and status are both strings. The meaning of each status value is left to the
    // caller and server.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","updateAddressStatus");


        long time = System.currentTimeMillis();
        requestData.put("addressId",addressId);
        requestData.put("status",status);
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("updateAddressStatus"+time);
        requestData.put("sign", sign);
        result = buildRequest("updateAddressStatus", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//创建兑换订单
public static Observable createOrder(String bnnItemId,String exchangeCoinNumber,String selectSku,String selectItemImg,String validateCode){

    // All five order fields are strings, including exchangeCoinNumber, so any numeric formatting
    // happens before the call.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","createOrder");


        long time = System.currentTimeMillis();
        // These puts come after the clock read, but the order has no effect: the sign uses only
        // the name and time, and all fields are in place before serialization.
        requestData.put("bnnItemId",bnnItemId);
        requestData.put("exchangeCoinNumber",exchangeCoinNumber);
        requestData.put("selectSku",selectSku);
        requestData.put("selectItemImg",selectItemImg);
        requestData.put("validateCode",validateCode);
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("createOrder"+time);
        requestData.put("sign", sign);
        result = buildRequest("createOrder", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询新用户礼包详情
public static Observable queryNewerGiftDetail(){

    // No operation fields.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryNewerGiftDetail");


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryNewerGiftDetail"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryNewerGiftDetail", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//创建新用户礼包订单
public static Observable createNewerGiftOrder(String productId,UserAddress userAddress){

    // Same pipeline, with productId and a serialized address.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","createNewerGiftOrder");

        long time = System.currentTimeMillis();
        // The address is serialized with fastjson's JSON.toJSONString here, while editUserAddress
        // uses Gson. In both cases it is put as a string value inside requestData.
        requestData.put("userAddress",JSON.toJSONString(userAddress));
        requestData.put("productId",productId);
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("createNewerGiftOrder"+time);
        requestData.put("sign", sign);
        result = buildRequest("createNewerGiftOrder", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询新用户礼包订单详情
public static Observable queryNewerGiftOrderDetail(String orderId){

    // orderId is the only field. unlockNewerGiftOrder sends the same key, so both calls address
    // one order by one value.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryNewerGiftOrderDetail");

        requestData.put("orderId",orderId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryNewerGiftOrderDetail"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryNewerGiftOrderDetail", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//解锁新用户礼包订单
public static Observable unlockNewerGiftOrder(String orderId){

    // Same single orderId field as queryNewerGiftOrderDetail, under a different operationType.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","unlockNewerGiftOrder");
        requestData.put("orderId",orderId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("unlockNewerGiftOrder"+time);
        requestData.put("sign", sign);
        result = buildRequest("unlockNewerGiftOrder", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//计算单品邮费
public static Observable checkItemFreight(String tbItemId,String areaId){

    // tbItemId and areaId are forwarded as given; this method does no lookup or calculation
    // itself.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","checkItemFreight");
        requestData.put("tbItemId",tbItemId);
        requestData.put("areaId",areaId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("checkItemFreight"+time);
        requestData.put("sign", sign);
        result = buildRequest("checkItemFreight", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询APP配置
public static Observable queryAppConfig(){

    // No operation fields.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryAppConfig");


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryAppConfig"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryAppConfig", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//查询全局Banner
public static Observable queryGlobalBanner(){

    // No operation fields.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","queryGlobalBanner");

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("queryGlobalBanner"+time);
        requestData.put("sign", sign);
        result = buildRequest("queryGlobalBanner", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//每日签到
public static Observable dailySignin(){

    // Takes no arguments; each call sends a new time and sign.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","dailySignin");

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("dailySignin"+time);
        requestData.put("sign", sign);
        result = buildRequest("dailySignin", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//签到翻倍奖励
public static Observable dailySigninRewardDouble(String rewardId){

    // rewardId is the only field.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","dailySigninRewardDouble");
        requestData.put("rewardId",rewardId);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("dailySigninRewardDouble"+time);
        requestData.put("sign", sign);
        result = buildRequest("dailySigninRewardDouble", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//CPC任务完成上报
public static Observable reportCpcTaskFinish(String url){

    // Same pipeline with one field, url.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","reportCpcTaskFinish");
        // The url is stored as an ordinary JSON string. Its own query characters are escaped along
        // with the rest of the JSON when buildURL encodes requestData.
        requestData.put("url",url);


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("reportCpcTaskFinish"+time);
        requestData.put("sign", sign);
        result = buildRequest("reportCpcTaskFinish", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//CPA任务完成上报
public static Observable reportCpaTaskFinish(String url){

    // Identical to reportCpcTaskFinish except for the operationType and the matching sign prefix;
    // both must change together.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","reportCpaTaskFinish");
        requestData.put("url",url);


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("reportCpaTaskFinish"+time);
        requestData.put("sign", sign);
        result = buildRequest("reportCpaTaskFinish", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//上传任务图片
public static Observable uploadTaskImage(String scoopId,String imageList){

    // imageList is a single string. Any list format inside it is built by the caller and forwarded
    // unchanged.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","uploadTaskImage");

        requestData.put("scoopId",scoopId);
        requestData.put("imageList",imageList);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("uploadTaskImage"+time);
        requestData.put("sign", sign);
        result = buildRequest("uploadTaskImage", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//获取提现列表
public static Observable getCashList(){

    // No operation fields.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","getCashList");


        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("getCashList"+time);
        requestData.put("sign", sign);
        result = buildRequest("getCashList", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//提现
public static Observable getCash(String cash){

    // cash is a string amount, sent as given without parsing or range checks.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","getCash");
        requestData.put("cash",cash);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("getCash"+time);
        requestData.put("sign", sign);
        result = buildRequest("getCash", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}

//更新用户支付宝信息
public static Observable updateCashAlipay(String alipay){

    // alipay is put as received, without passing through AESUtil as updateAlipay does.
    Observable result = null;


    JSONObject requestData  = null;

    try {
        requestData  = new JSONObject( Client.getBaseJson());
        requestData.put("operationType","updateCashAlipay");
        requestData.put("alipay",alipay);

        long time = System.currentTimeMillis();
        requestData.put("time",String.valueOf(time));
        String sign = Md5.md5("updateCashAlipay"+time);
        requestData.put("sign", sign);
        result = buildRequest("updateCashAlipay", buildURL(requestData.toString()));

    } catch (JSONException e) {
        e.printStackTrace();
    }


    return result;
}
}
