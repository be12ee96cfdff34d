/*
 * Holds four dotted class-name strings for the login entry, face scan, face agreement and card
 * auth pages, as reassignable public static fields.
 */
package com.zenlevio.hy.librarybundle.api;

public class LocationApi {
    //登录入口页面
    public static String loginApi = "functionmodel.login.LoginInitialActivity";
    //人脸扫描页面
    public static String faceLivenessApi = "functionmodel.auth.FaceLivenessExpActivity";
    //人脸识别授权协议页面
    public static String faceAgreementApi="functionmodel.auth.FaceAgreementActivity";
    //证件认证页面
    public static String authApi="functionmodel.auth.CardAuthActivity";

}
