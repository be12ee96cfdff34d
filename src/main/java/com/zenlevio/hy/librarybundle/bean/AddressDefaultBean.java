/*
 * Holds one address: contact and consignee names, a mobile number, a province, city and area each
 * as a name with its code, and the street address. There is one getter and one setter per field,
 * and none of them checks values.
 */
package com.zenlevio.hy.librarybundle.bean;

import java.io.Serializable;

/**
 * Because it is Serializable and every field is a String, the whole object can be put into an
 * Intent extra or a Bundle.
 */
public class AddressDefaultBean implements Serializable {
    private String contacts;
    private String consignee;
    private String mobile;
    private String province;
    /**
     * Each region has a name and a code in separate fields with independent setters, and nothing
     * keeps the two in step.
     */
    private String provinceCode;
    private String city;
    private String cityCode;
    private String area;
    private String areaCode;
    private String address;

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
