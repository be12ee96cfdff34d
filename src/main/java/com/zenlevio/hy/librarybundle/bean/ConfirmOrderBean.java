/*
 * Holds an order confirmation as a two-level tree: counts, amounts and delivery info at the top,
 * then a list of item groups, each with its arrival reminder and its items. Every member is a
 * plain field behind a getter and setter, with no checks and no values derived from other fields.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

/**
 * The checked cart items grouped for the order. Delivery info and the items are the cart's own
 * beans (CartBean); the items carry their prices in cartItemPrice.
 */
public class ConfirmOrderBean {
    /**
     * The count is a String but the quantity sum is an int, so a missing count stays null while a
     * missing sum reads as 0.
     */
    private String checkedItemsCount;
    private int checkedItemsQuantitySum;
    /**
     * Both amounts are kept as text, so comparing or adding them needs parsing first; nothing here
     * checks their format.
     */
    private String selectedAmount;
    private String selectedPaymentAmount;
    private CartBean.DeliveryInfoBean deliveryInfo;
    /**
     * The getter returns the stored list itself, not a copy, so null stays null and edits made by
     * a caller show up in this bean.
     */
    private List<TradeItemsBean> tradeItems;

    public String getCheckedItemsCount() {
        return checkedItemsCount;
    }

    public void setCheckedItemsCount(String checkedItemsCount) {
        this.checkedItemsCount = checkedItemsCount;
    }

    public int getCheckedItemsQuantitySum() {
        return checkedItemsQuantitySum;
    }

    public void setCheckedItemsQuantitySum(int checkedItemsQuantitySum) {
        this.checkedItemsQuantitySum = checkedItemsQuantitySum;
    }

    public String getSelectedAmount() {
        return selectedAmount;
    }

    public void setSelectedAmount(String selectedAmount) {
        this.selectedAmount = selectedAmount;
    }

    public String getSelectedPaymentAmount() {
        return selectedPaymentAmount;
    }

    public void setSelectedPaymentAmount(String selectedPaymentAmount) {
        this.selectedPaymentAmount = selectedPaymentAmount;
    }

    public CartBean.DeliveryInfoBean getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(CartBean.DeliveryInfoBean deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public List<TradeItemsBean> getTradeItems() {
        return tradeItems;
    }

    public void setTradeItems(List<TradeItemsBean> tradeItems) {
        this.tradeItems = tradeItems;
    }

    /**
     * One group of items that shares a single arrival reminder object.
     */
    public static class TradeItemsBean {
        private ArrivalReminderBean arrivalReminder;
        private List<ItemsBean> items;

        public ArrivalReminderBean getArrivalReminder() {
            return arrivalReminder;
        }

        public void setArrivalReminder(ArrivalReminderBean arrivalReminder) {
            this.arrivalReminder = arrivalReminder;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }
    }

    /**
     * Wraps a single text field; TradeItemsBean holds one per item group.
     */
    public static class ArrivalReminderBean {
        private String arrivalDescription;

        public String getArrivalDescription() {
            return arrivalDescription;
        }

        public void setArrivalDescription(String arrivalDescription) {
            this.arrivalDescription = arrivalDescription;
        }
    }

    /**
     * Adds no members, so it carries exactly the fields and accessors of
     * CartBean.OrdinaryItemsBean under this bean's own type name.
     */
    public static class ItemsBean extends CartBean.OrdinaryItemsBean {
    }
}
