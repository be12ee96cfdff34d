/*
 * Holds the endpoint strings the mall app sends requests to, as public static fields that are not
 * final, so any code can read or reassign them at runtime. Most entries are paths without scheme
 * or host, under either the b2b-common-service or the b2b-procurement-mall prefix. Five entries
 * are full https URLs: the two base hosts, the app version query and the agreement and privacy
 * pages. Parts in braces such as {orderId} are literal text, so a caller has to put real ids in
 * their place before sending. HttpManager passes several of these fields to its request factories,
 * for example buyGoods when adding to the cart and upload for files.
 */
package com.zenlevio.hy.librarybundle.api;

public class HttpApi {

    //正式环境
    public static String API_URLRelease = "https://api.mall.example";
    //测试环境
    public static String API_URLTest = "https://b2b-proj-api.testmall.example";
    //图形验证码接口地址
    public static String getImageCaptcha = "b2b-common-service/captcha/image/base64";
    //初始获取站点信息
    public static String websiteInfo = "b2b-common-service/gain/config/website-info";
    //获取APP版本号
    public static String getAppVersion = "https://app.mall.example:8888/getAppVersion?os_type=Andriod";

    /**
     * Platform entry path; like the two account login paths after it, it has no api/ segment after
     * the b2b-procurement-mall prefix.
     */
    public static String platformEnter = "b2b-procurement-mall/platform/enter";
    //账号+密码登陆
    public static String accountShowImageCaptcha = "b2b-procurement-mall/auth/login/account/show-image-captcha";
    /**
     * Account and password login path; it shares the auth/login/account prefix with the captcha
     * check above but is a separate endpoint.
     */
    public static String accountPasswordLogin = "b2b-procurement-mall/auth/login/account-password";

    //分类列表
    public static String categoriesPortal = "b2b-procurement-mall/product/categories-for-portal";
    //产品查询
    public static String mallDetails = "b2b-procurement-mall/product/base/mall/product-details";
    //推荐产品
    public static String queryRecommendProductList = "b2b-procurement-mall/product/recommend/{productId}/recommend-list";
    //查询产品图文详情
    public static String graphicDetails = "b2b-procurement-mall/products/{productId}/graphic-details";
    //产品收藏查询
    public static String collectSearch = "b2b-procurement-mall/api/product/mall/collect/search";
    //收藏产品
    public static String collect = "b2b-procurement-mall/api/product/mall/collect";
    //取消收藏
    public static String collectCancel = "b2b-procurement-mall/api/product/mall/cancel/collect";

    //查询产品
    public static String searchProductInfos = "b2b-procurement-mall/product/mall/search/infos";

    //查询产品关键字联想
    public static String keywordsAssociation = "b2b-procurement-mall/product/mall/search/keywords-association";
    //删除搜索关键词
    public static String keywordsClear = "b2b-procurement-mall/product/mall/search/clear/keywords";
    //获取搜索关键词历史
    public static String keywordsInfo = "b2b-procurement-mall/product/mall/search/keywords/info";

    //资讯列表查询
    public static String informationList = "b2b-procurement-mall/informations/information/list";
    //资讯类型查询
    public static String informationType = "b2b-procurement-mall/informations/type/options";
    //查询行政地区树形结构
    public static String listRegionTree = "b2b-common-service/administrative-region/tree";

    //购物车操作
    //查询购物车
    public static String cartList = "b2b-procurement-mall/api/cart/items";
    /**
     * Cart item count path; unlike the other cart entries it omits the api/ segment, so it is a
     * different route from cartList.
     */
    public static String cartCount = "b2b-procurement-mall/cart/items/count";
    //更新购物车商品数量
    public static String updateQuantity = "b2b-procurement-mall/api/cart/items/{cartId}/quantity";
    //删除购物车商品
    public static String deteleGoods = "b2b-procurement-mall/api/cart/items";
    //全选购物车
    public static String checkAll = "b2b-procurement-mall/api/cart/items/check";
    //商品单选/反选
    public static String checkItem = "b2b-procurement-mall/api/cart/items/{cartId}/check";
    //立即购买 加入购物车
    public static String buyGoods = "b2b-procurement-mall/api/cart/items";
    //结算订单
    public static String tradeOrder = "b2b-procurement-mall/api/cart/items/trade";
    //发送验证码
    public static String mobileCaptcha = "b2b-procurement-mall/mall/mobile-captcha";
    //重置账号密码
    public static String resetAccountPwd = "b2b-procurement-mall/user/account/forget/reset-account-password";
    //用户信息展示
    public static String detailUserAccount = "b2b-procurement-mall/api/user/account/detail";
    //绑定账号手机
    public static String bindUserAccountMobile = "b2b-procurement-mall/api/user/account/mobile";
    //修改密码
    public static String changePwd = "b2b-procurement-mall/api/user/account/password";
    //用户数据
    public static String userAssociationOrganization = "b2b-procurement-mall/user/account/association/organization";
    /**
     * Same organization-association route as userAssociationOrganization, with the api/ segment
     * added after the service prefix.
     */
    public static String userAssociationOrganizationApi = "b2b-procurement-mall/api/user/account/association/organization";
    /**
     * Holds exactly the same string as userAssociationOrganizationApi, so either field reaches the
     * same endpoint.
     */
    public static String userAssociationOrganizationAuth = "b2b-procurement-mall/api/user/account/association/organization";
    //用户关联采购商
    public static String userAssociationPurchaser = "b2b-procurement-mall/api/user/account/association/purchaser";
    /**
     * Points summary path; the sign and point groups below share its api/point/ prefix.
     */
    public static String pointInfo = "b2b-procurement-mall/api/point/info";
    //sign => 签到相关的API
    public static String signInfo = "b2b-procurement-mall/api/point/sign/info";
    /**
     * Sign-in path; signInfo above shares its api/point/sign/ prefix.
     */
    public static String signIn = "b2b-procurement-mall/api/point/sign/in";
    //point => 积分相关
    public static String pointRecord = "b2b-procurement-mall/api/point/purchaser/change/record";
    /**
     * Goods list for point exchange; exchangeRecord and exchangeGoods below sit under the same
     * api/point/purchaser/exchange/ prefix.
     */
    public static String pointExchange = "b2b-procurement-mall/api/point/purchaser/exchange/goods/list";
    public static String exchangeRecord = "b2b-procurement-mall/api/point/purchaser/exchange/record";
    /**
     * Same path as pointExchange without the trailing /list segment.
     */
    public static String exchangeGoods = "b2b-procurement-mall/api/point/purchaser/exchange/goods";
    //coupon => 优惠券相关
    public static String couponsInfo = "b2b-procurement-mall/api/coupon/{couponId}/info";
    /**
     * Personal-centre coupon list; unlike couponsInfo above it takes no id placeholder.
     */
    public static String personalCenter = "b2b-procurement-mall/api/personal-center/coupons";
    public static String couponsCenter = "b2b-procurement-mall/api/coupons-center/coupons";
    /**
     * Coupon claim path with no placeholder, so the coupon to claim is not part of the URL string.
     */
    public static String getCoupon = "b2b-procurement-mall/api/coupons/get-coupon";
    /**
     * Promotion end-time path without the api/ segment, while queryPromotionList below includes
     * it.
     */
    public static String getPromotionEndTime = "b2b-procurement-mall/promotion/end-time";
    public static String queryPromotionList = "b2b-procurement-mall/api/promotion/hall/list";
    /**
     * Coupons for the cart, under api/cart/ like the cart operations above.
     */
    public static String cartCouponsList = "b2b-procurement-mall/api/cart/coupons/list";
    //ORDER => 订单列表
    public static String myOrderList = "b2b-procurement-mall/api/order/mall/list";
    //订单
    public static String orders = "b2b-procurement-mall/api/orders";
    //根据物流单号查询物流跟踪信息
    public static String logisticsNo = "b2b-procurement-mall/api/order/mall/details/logistics/{logisticsNo}";
    //refund => 退款服务
    public static String refundApply = "b2b-procurement-mall/api/order/refund/refundApply/{orderId}";

    //退货退款，提交售后处理接口
    public static String refundSave = "b2b-procurement-mall/api/order/refund/refundSave";

    //查询退货原因接口
    public static String reasonList = "b2b-procurement-mall/api/order/refund/reasonList";

    //查询退货列表
    public static String refundList = "b2b-procurement-mall/api/order/refund/list";

    //根据售后单ID，获取售后详情
    public static String refundInfo = "b2b-procurement-mall/api/order/refund/detail/{refundId}";

    //取消售后单接口
    public static String refundCancel = "b2b-procurement-mall/api/order/refund/cancel/{refundId}";

    //根据订单ID，查询订单基础信息接口
    public static String orderBaseInfo = "b2b-procurement-mall/api/order/mall/details/{orderId}/base-info";
    //采购商证照预警列表
    public static String queryPurchaseWarnLicense = "b2b-procurement-mall/api/purchaser/{purchaserId}/warn/license/list";
    //首页
    public static String homePage = "b2b-procurement-mall/design/wechat/page/homePage/{organizationId}";
    /**
     * Order discount detail path; like the other details/{orderId}/ paths it needs the order id
     * put in place of the braces.
     */
    public static String preferentialInfo = "b2b-procurement-mall/api/order/mall/details/{orderId}/preferential-info";
    /**
     * Design page view path; it takes a {pageId}, while homePage above takes an {organizationId}.
     */
    public static String pageView = "b2b-procurement-mall/design/wechat/page/view/{pageId}";

    //payment => 支付相关的服务
    public static String getPaymentOptions = "b2b-procurement-mall/api/payment/options";
    /**
     * Second payment link path; it has no placeholder, unlike paymentType below, which needs a
     * {channelType}.
     */
    public static String getPaymentLinkSecond = "b2b-procurement-mall/api/payment/link/second";
    /**
     * Payment success path under the same api/payment/ prefix as the options and link paths.
     */
    public static String paymentSuccess = "b2b-procurement-mall/api/payment/success";
    //按支付渠道支付 (线下凭证等)
    public static String paymentType = "b2b-procurement-mall/api/payment/channel/{channelType}";

    //送货信息
    public static String shipInfo = "b2b-procurement-mall/api/order/mall/details/{orderId}/ship-info";
    //收货地址
    public static String addressDefault = "b2b-procurement-mall/api/purchasers/{purchaserId}/receive-address/default";
    /**
     * Receive info of one order, keyed by {orderId}, while addressDefault above is keyed by
     * {purchaserId}.
     */
    public static String addressReceiveInfo = "b2b-procurement-mall/api/order/mall/details/{orderId}/receive-info";
    /**
     * Update path for receive info; it carries no id placeholder in the string.
     */
    public static String addressReceiveUpdate = "b2b-procurement-mall/api/purchasers/receive-info/update";

    /**
     * Payment details of one order; it has the same details/{orderId}/ shape as shipInfo and
     * deliveryInfo.
     */
    public static String paymentInfo = "b2b-procurement-mall/api/order/mall/details/{orderId}/payment-info";
    //物流信息
    public static String deliveryInfo = "b2b-procurement-mall/api/order/mall/details/{orderId}/delivery-info";
    /**
     * Ready-to-ship info for one order, a separate route from shipInfo and deliveryInfo although
     * it also takes {orderId}.
     */
    public static String shipReadyInfo = "b2b-procurement-mall/api/order/mall/details/{orderId}/ship-ready-info";
    //产品集合
    public static String productInfo = "b2b-procurement-mall/api/order/mall/details/{orderId}/product-info";
    //订单流程
    public static String process = "b2b-procurement-mall/api/order/mall/details/{orderId}/process";
    /**
     * Delivery notice for one order under the same details/{orderId}/ prefix.
     */
    public static String orderDeliveryNotice = "b2b-procurement-mall/api/order/mall/details/{orderId}/order-delivery-notice";
    /**
     * Order cancel path with no placeholder, so the order id is not carried in the URL string.
     */
    public static String cancelOrder = "b2b-procurement-mall/api/order/mall/order-cancel";
    /**
     * Needs two values filled in, {orderId} then {shipId}, in that order of path segments.
     */
    public static String confirmOrder = "b2b-procurement-mall/api/order/mall/details/config-order/{orderId}/{shipId}";
    /**
     * Repeat-order path for an existing order given by {orderId}.
     */
    public static String orderAgain = "b2b-procurement-mall/api/order/mall/details/{orderId}/order-again";
    //意见反馈与帮助中心
    public static String feedbackList = "b2b-procurement-mall/api/feedback/list";
    /**
     * Feedback type list under the same api/feedback/ prefix as feedbackList.
     */
    public static String typeList = "b2b-procurement-mall/api/feedback/typeList";
    public static String feedbackAdd = "b2b-procurement-mall/api/feedback/add";
    /**
     * Reads one feedback entry; {id} has to be replaced with its id.
     */
    public static String getFeedback = "b2b-procurement-mall/api/feedback/{id}";
    /**
     * Help-centre document list; it has no api/ segment, unlike the feedback paths above.
     */
    public static String docList = "b2b-procurement-mall/helpCenter/docList";
    //SYS => 系统操作相关的API
    public static String globalConfig = "b2b-procurement-mall/api/order/config/global-config";
    //MESSAGE的相关内容
    //messageCenter
    public static String messageCenter = "b2b-procurement-mall/api/message-center/list";
    /**
     * Statistics for the message-center list; the delete and sign paths below share the
     * api/message-center/ prefix.
     */
    public static String messageCenterStat = "b2b-procurement-mall/api/message-center/list/stat-info";
    public static String messageCenterDelete = "b2b-procurement-mall/api/message-center/delete";
    public static String messageCenterSign = "b2b-procurement-mall/api/message-center/sign";
    //文件上传
    public static String upload = "b2b-common-service/file/upload";
    //用户协议与隐私政策
    public static String agreementUrl = "https://applink.mall.example/agreement.html";
    /**
     * Full page URL on the same host as agreementUrl, not a path under an API service.
     */
    public static String privacyUrl = "https://applink.mall.example/privacy.html";
    //注册信息
    public static String registrations = "b2b-procurement-mall/api/user/center/purchase-intention/registrations";
    //支付宝app支付签名
    public static String appAlipayPaySign = "b2b-procurement-mall/api/payment/app/ali-pay-sign";
    //微信app预支付
    public static String appWechatPreparePay = "b2b-procurement-mall/api/payment/app/wechat-prepare";
    //搜索提示
    public static String searchHint = "b2b-procurement-mall/product/mall/search/hint";
    //查询可搜索条件
    public static String searchTermConditions = "b2b-procurement-mall/product/mall/search/search-terms";
    //动态生成销售属性并查询商品信息
    public static String attributesInfo = "b2b-procurement-mall/api/product/mall/search/sales/attributes/infos";
    //根据商品编号数组查询商品信息
    public static String searchProductInfosById = "b2b-procurement-mall/product/mall/search/infos/product-ids";
    //找回密码获取可用账号信息
    public static String usefulAccount = "b2b-procurement-mall/user/account/forget/useful-account-info";
}
