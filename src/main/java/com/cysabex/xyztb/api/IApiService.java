/*
 * Declares the client's HTTP endpoints as a Retrofit interface. Each method binds a relative path
 * to a POST, or to a GET with a caller-given URL, and returns an rx Observable of the decoded
 * reply. TokenApi passes the interface to retrofit.create, which builds the implementation.
 * Request beans become JSON bodies, and replies are decoded by the Gson converter that TokenApi
 * installs, mostly into ResultBean wrappers whose type argument sets how the payload is typed.
 * Nothing here holds state: paths resolve against the base URL of the Retrofit instance that
 * creates it, and no request is sent until the returned Observable is subscribed.
 */
package com.cysabex.xyztb.api;

import com.cysabex.xyztb.Model.base.ResultBean;
import com.cysabex.xyztb.Model.base.bean.CyyBean;
import com.cysabex.xyztb.Model.base.bean.ScanBean;
import com.cysabex.xyztb.Model.base.bean.UpdateRetmsgBean;
import com.cysabex.xyztb.Model.base.bean.bjdxtjBean;
import com.cysabex.xyztb.Model.base.req.LoginReq;
import com.cysabex.xyztb.Model.base.resp.BmfbRequest;
import com.cysabex.xyztb.Model.base.resp.BmfbResponse;
import com.cysabex.xyztb.Model.base.resp.BmgysRequest;
import com.cysabex.xyztb.Model.base.resp.BmgysResponse;
import com.cysabex.xyztb.Model.base.resp.BmlbRequest;
import com.cysabex.xyztb.Model.base.resp.BmlbResponse;
import com.cysabex.xyztb.Model.base.resp.BmspRequest;
import com.cysabex.xyztb.Model.base.resp.BmspResponse;
import com.cysabex.xyztb.Model.base.resp.BmspjgxxRequest;
import com.cysabex.xyztb.Model.base.resp.BmspjgxxResponse;
import com.cysabex.xyztb.Model.base.resp.BmsplsRequest;
import com.cysabex.xyztb.Model.base.resp.BmsplsResponse;
import com.cysabex.xyztb.Model.base.resp.BmtjshRequest;
import com.cysabex.xyztb.Model.base.resp.BmxmfbRequest;
import com.cysabex.xyztb.Model.base.resp.BmxmfbResponse;
import com.cysabex.xyztb.Model.base.resp.CheckRwslztRequest;
import com.cysabex.xyztb.Model.base.resp.CkbjRequest;
import com.cysabex.xyztb.Model.base.resp.CkhzbjRequest;
import com.cysabex.xyztb.Model.base.resp.CyyResponse;
import com.cysabex.xyztb.Model.base.resp.FyjnRequest;
import com.cysabex.xyztb.Model.base.resp.GysJmxxRequest;
import com.cysabex.xyztb.Model.base.resp.HqmmRequest;
import com.cysabex.xyztb.Model.base.resp.JrjyxmResponse;
import com.cysabex.xyztb.Model.base.resp.LoginRequest;
import com.cysabex.xyztb.Model.base.resp.LxrResponse;
import com.cysabex.xyztb.Model.base.resp.LzrzRequest;
import com.cysabex.xyztb.Model.base.resp.LzrzResponse;
import com.cysabex.xyztb.Model.base.resp.NoticeReq;
import com.cysabex.xyztb.Model.base.resp.PayActionRequest;
import com.cysabex.xyztb.Model.base.resp.RsaJbrMsgRequest;
import com.cysabex.xyztb.Model.base.resp.SettingResp;
import com.cysabex.xyztb.Model.base.resp.SjhyzmRequest;
import com.cysabex.xyztb.Model.base.resp.SplsRequest;
import com.cysabex.xyztb.Model.base.resp.SplsResponse;
import com.cysabex.xyztb.Model.base.resp.SpxmxxRequest;
import com.cysabex.xyztb.Model.base.resp.WdxmRequest;
import com.cysabex.xyztb.Model.base.resp.WdxmResponse;
import com.cysabex.xyztb.Model.base.resp.XmfbRequest;
import com.cysabex.xyztb.Model.base.resp.XmfbResponse;
import com.cysabex.xyztb.Model.base.resp.XmfjRequest;
import com.cysabex.xyztb.Model.base.resp.XmfjResponse;
import com.cysabex.xyztb.Model.base.resp.XmspRequest;
import com.cysabex.xyztb.Model.base.resp.XmspResponse;
import com.cysabex.xyztb.Model.base.resp.XmspfbxxRequest;
import com.cysabex.xyztb.Model.base.resp.XmspfyRequest;
import com.cysabex.xyztb.Model.base.resp.XmspyjRequest;
import com.cysabex.xyztb.Model.base.resp.XxResponse;
import com.cysabex.xyztb.Model.base.resp.YbmfbRequest;
import com.cysabex.xyztb.Model.base.resp.YbmfbResponse;
import com.cysabex.xyztb.Model.base.resp.YbmxmRequest;
import com.cysabex.xyztb.Model.base.resp.YbmxmResponse;
import com.cysabex.xyztb.Model.base.resp.YdzsRequest;
import com.cysabex.xyztb.Model.base.resp.ZcRequest;
import com.cysabex.xyztb.Model.base.resp.xxResp;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface IApiService {

    //登录
    @POST("app/login/applogin.json")
    Observable<ResultBean> login(@Body LoginReq loginReq);

    // 获取服务器数据
    @POST("app/qrcode/scan.json")
    Observable<ResultBean> scan(@Body ScanBean scanReq);

    /**
     * Posts the ZcRequest fields as the JSON body; ResultBean is used raw here, so the reply's
     * payload has no declared type.
     */
    @POST("appsrv/zc/sendzc.json")
    Observable<ResultBean> sendZC(@Body ZcRequest sendZCReq);

    //发送短信
    @POST("appsrv/zc/getsjhyzm.json")
    Observable<ResultBean> getDX(@Body SjhyzmRequest getDXRep);

    //获取采购方式列表
    @POST("appsrv/pub/getcgfs.json")
    Observable<ResultBean> getCGFS();

    /**
     * Reuses the LoginReq type of login as its body, so one bean serializes to both endpoints.
     */
    @POST("appsrv/pub/getgg.json")
    Observable<ResultBean> getGG(@Body LoginReq loginReq);

    /**
     * Shares WdxmRequest with getwdxmList below; the type argument lets Gson decode the payload
     * straight into a list of LxrResponse.
     */
    @POST("app/gys/getlxrlist.json")
    Observable<ResultBean<List<LxrResponse>>> getlxrlist(@Body WdxmRequest request);

    /**
     * Same request bean as getlxrlist, posted to a different path and decoded into WdxmResponse
     * items.
     */
    @POST("app/gys/getwdxmlist.json")
    Observable<ResultBean<List<WdxmResponse>>> getwdxmList(@Body WdxmRequest request);

    @POST("app/gys/getbmfblist.json")
    Observable<ResultBean<List<BmfbResponse>>> getbmfblist(@Body BmfbRequest request);

    /**
     * Request and response types are paired per endpoint, so changing one bean's fields changes
     * the JSON this call sends or reads.
     */
    @POST("app/gys/getxmfblist.json")
    Observable<ResultBean<List<XmfbResponse>>> getxmfblist(@Body XmfbRequest request);

    // 接收消息接口
    @POST("app/msg/msglist.json")
    Observable<ResultBean<List<XxResponse>>> getXxList(@Body xxResp xxResp);

    /**
     * Declared as Object, so TokenApi_2 yields the JSON tree (a JsonElement), whose toString() is
     * the JSON text. Takes the same request type as getckhzbjlist.
     */
    @POST("app/gys/getckbjlslist.json")
    Observable<Object> getxmfbcklist(@Body CkhzbjRequest ckhzbjRequest);


    //发送短信
    @POST("app/gys/senddxbj.json")
    Observable<ResultBean> senddxbj(@Body bjdxtjBean dxtjBean);

    //通知
    @POST("appsrv/pub/getAppggList.json")
    Observable<ResultBean> getAppggList();

    //登录之后的 智慧政府手机APP
    @POST("app/login/ydzslogin.json")
    Observable<ResultBean> sendYdzsLogin(@Body LoginRequest request);

    /**
     * Sends keyid as a JSON body built from YdzsRequest; it shares its path with the multipart
     * overload below.
     */
    @POST("appsrv/pub/getKeyid.json")
    Observable<ResultBean> getKeyid(@Body YdzsRequest keyid);

    /**
     * Overload chosen by argument type: a plain String goes as a multipart part named keyid,
     * passed through the installed converter rather than as a JSON object body.
     */
    @Multipart
    @POST("appsrv/pub/getKeyid.json")
    Observable<ResultBean> getKeyid(@Part("keyid") String keyid);


    //发送变更接口
    @POST("app/gys/sendbj.json")
    Observable<ResultBean> sendbj(@Body bjdxtjBean dxtjBean);

    /**
     * Posts to a send path, yet decodes a list of BmlbResponse from the reply.
     */
    @POST("app/gys/sendbmlblist.json")
    Observable<ResultBean<List<BmlbResponse>>> sendbmlblist(@Body BmlbRequest request);

    /**
     * Uses the same request and response types as getbmgysList, but a different path.
     */
    @POST("app/gys/getbmgyslist.json")
    Observable<ResultBean<List<BmgysResponse>>> getgysbmgysList(@Body BmgysRequest request);

    /**
     * Declared as Object, so the reply is not bound to a bean and callers read whatever generic
     * structure the converter yields; it shares CkhzbjRequest with getxmfbcklist.
     */
    @POST("app/gys/getckhzbjlist.json")
    Observable<Object> getckhzbjlist(@Body CkhzbjRequest ckhzbjRequest);

    /**
     * Same Object return as getckhzbjlist, with CkbjRequest as the body.
     */
    @POST("app/gys/getckbjlist.json")
    Observable<Object> getckbjlist(@Body CkbjRequest ckbjRequest);

    // 更多消息
    @POST("app/msg/msgcount.json")
    Observable<ResultBean> getMsgCount(@Body NoticeReq noticeReq);

    //APP确认密码
    @POST("app/gys/getGysMm.json")
    Observable<ResultBean> getGysMm(@Body HqmmRequest request);

    //服务交纳查询
    @POST("app/gys/getfyjnlist.json")
    Observable<ResultBean> getfyjnlist(@Body FyjnRequest request);

    //服务交纳
    @POST("app/gys/payAction.json")
    Observable<ResultBean> payAction(@Body PayActionRequest request);

    //交纳记录
    @POST("app/gys/queryAction.json")
    Observable<ResultBean> getfyztlist(@Body FyjnRequest request);

/*===============================================模块功能一==========================================================*/
    //查询流转任务列表
    @POST("app/xmph/getlzrzlist.json")
    Observable<ResultBean<List<LzrzResponse>>> getLZRZList(@Body LzrzRequest lzrzRequest);

    // 完成上传以后查询流转状态
    @POST("app/xmph/checkrwslzt.json")
    Observable<ResultBean> getRwslztList(@Body CheckRwslztRequest checkRwslztRequest);

    //查询上传列表
    @POST("app/xmph/getsplslist.json")
    Observable<ResultBean<List<SplsResponse>>> getSPLSList(@Body SplsRequest splsRequest);

    //查询审批项目库-招租项目楼
    @POST("app/xmph/getxmsplist.json")
    Observable<ResultBean<List<XmspResponse>>> getXMSPList(@Body XmspRequest xmspRequest);

    //查询项目的附件信息
    @POST("app/xmph/getxmfjList.json")
    Observable<ResultBean<List<XmfjResponse>>> getXMFJList(@Body XmfjRequest xmfjRequest);

    //更新项目的状态
    @POST("app/xmph/sendxmspyj.json")
    Observable<ResultBean> sendXMSPYJ(@Body XmspyjRequest xmspyjRequest);

    //更新项目的状态完成
    @POST("app/xmph/sendbmtjsh.json")
    Observable<ResultBean> sendBMSPYJ(@Body BmtjshRequest bmtjshRequest);

    //查询部门审批列表
    @POST("app/xmph/getbmsplist.json")
    Observable<ResultBean<List<BmspResponse>>> getbmspList(@Body BmspRequest getbmspData);

    //查询部门项目库
    @POST("app/xmph/getbmgyslist.json")
    Observable<ResultBean<List<BmgysResponse>>> getbmgysList(@Body BmgysRequest getbmgysData);

    //查询部门项目附件信息
    @POST("app/xmph/getbmxmfblist.json\n")
    Observable<ResultBean<List<BmxmfbResponse>>> getbmspfbList(@Body BmxmfbRequest bmxmfbRequest);

    //查询部门上传列表
    @POST("app/xmph/getbmsplslist.json")
    Observable<ResultBean<List<BmsplsResponse>>> getbmsplsList(@Body BmsplsRequest bmsplsRequest);

    //查询共公项目附件
    @POST("app/xmph/getxmfjList.json")
    Observable<ResultBean<List<XmfjResponse>>> getBMFJList(@Body XmfjRequest getbmgysData);

    //查询部门附件修改
    @Multipart
    @POST("app/gys/sendbmxx.json")
    Observable<ResultBean> sendbmxx(@Part("contantJson") RequestBody body);

    @Multipart
    @POST("app/gys/sendbmxx.json")
    Observable<ResultBean> sendbmxx(@Part("contantJson") RequestBody request, @Part List<MultipartBody.Part> imgs);

    @POST("app/xmph/execxmspfy.json")
    Observable<ResultBean> sendexecxmspfy(@Body XmspfyRequest xmspfyRequest);

    /**
     * Unlike the list endpoints, the payload decodes into a single BmspjgxxResponse object.
     */
    @POST("app/gys/getbmspjgxx.json")
    Observable<ResultBean<BmspjgxxResponse>> getbmspjgxx(@Body BmspjgxxRequest request);

    /**
     * Raw ResultBean, so callers read whatever the payload holds without a declared type.
     */
    @POST("app/xmph/getxmspfbxxlist.json")
    Observable<ResultBean> getxmspfbxxlist(@Body XmspfbxxRequest xmspfbxxRequest);

    @GET
    Observable<ResultBean> setMessageStatus(@Url String url);


    /**
     * Takes only unnamed parts, so every MultipartBody.Part in the list must carry its own form
     * name; they are sent in list order.
     */
    @Multipart
    @POST("appsrv/pub/uploadFileAtt.json")
    Observable<ResultBean> uploadImages(@Part List<MultipartBody.Part> images);

    //根据审批id 查询审批项目信息
    @POST("app/xmph/getspxmxx.json")
    Observable<ResultBean> getSPXMXX(@Body SpxmxxRequest spxmxxRequest);

    /**
     * The body is a CyyBean rather than a request class, and the reply decodes into CyyResponse
     * items.
     */
    @POST("app/wf/cyylist.json")
    Observable<ResultBean<List<CyyResponse>>> getCYYList(@Body CyyBean cyyBean);

    /**
     * Has no parameter, so the POST goes out with an empty body.
     */
    @POST("app/gys/getdqsj.json")
    Observable<ResultBean> getDqsj();

    // 注册事业单位接口
    @POST("app/gys/saveGysJmxx.json")
    Observable<ResultBean> saveGysJmxx(@Body GysJmxxRequest gysJmxxRequest);


    //查询一部门项目库
    @POST("app/gys/getybmxmlist.json")
    Observable<ResultBean<List<YbmxmResponse>>> getybmxmlist(@Body YbmxmRequest ybmxmRequest);

    //查询一部门项目附件
    @POST("app/gys/getybmfblist.json")
    Observable<ResultBean<List<YbmfbResponse>>> getybmfblist(@Body YbmfbRequest ybmfbRequest);


    /**
     * Posts to the same path as updateRetmsg but with an RsaJbrMsgRequest body, so two different
     * beans reach one endpoint.
     */
    @POST("app/qrcode/updateRetmsg.json")
    Observable<ResultBean> updateJBrRetmsg(@Body RsaJbrMsgRequest requestBean);

    //通过付款结果,改变结果状态
    @POST("app/qrcode/updateRetmsg.json")
    Observable<ResultBean> updateRetmsg(@Body UpdateRetmsgBean scanReq);

    //手机app 登录接口
    @POST("app/login/mobileLogin.json")
    Observable<ResultBean> mobileLogin(@Body LoginReq loginReq);

    /**
     * Bodiless POST whose payload decodes into a list of JrjyxmResponse.
     */
    @POST("appsrv/pub/getjrjyxmlist.json")
    Observable<ResultBean<List<JrjyxmResponse>>> getJRJYXMList();

    /**
     * Takes the full URL at call time like setMessageStatus, but decodes the payload into
     * SettingResp.
     */
    @GET
    Observable<ResultBean<SettingResp>> updateVersion(@Url String url);
}
