/*
 * Holds a gateway URL, an order info string and a nested payload object with a token and an app
 * id; this code does not choose which of them a caller uses.
 */
package com.zenlevio.hy.librarybundle.bean;

public class PaySignBean {
    private String gatewayUrl;
    private String orderInfo;
    /**
     * Can be null independently of the other two fields; nothing here requires one field or
     * another.
     */
    private PayloadWeChatBean payloadWeChat;

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public PayloadWeChatBean getPayloadWeChat() {
        return payloadWeChat;
    }

    public void setPayloadWeChat(PayloadWeChatBean payloadWeChat) {
        this.payloadWeChat = payloadWeChat;
    }

    public static class PayloadWeChatBean {
        /**
         * The token and the app id are plain strings, set separately.
         */
        private String token;
        private String appId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
