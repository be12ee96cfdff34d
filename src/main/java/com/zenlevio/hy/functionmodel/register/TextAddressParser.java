/*
 * Converts a JSON array of RegionInfoBean into the picker's three-level tree. Each top-level item
 * becomes a ProvinceEntity, its getSubordinateRegion items become CityEntity, and theirs become
 * CountyEntity, copying region code and name at every level. The result is kept in the provinces
 * field, which the two private lookups search by slices of each code.
 */
package com.zenlevio.hy.functionmodel.register;

import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlevio.hy.librarybundle.bean.RegionInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本地址解析器
 */
public class TextAddressParser implements AddressParser {
    /**
     * One list is reused across parses: parseData clears it and returns this same instance, so a
     * later parse also changes the list returned by an earlier one.
     */
    private final List<ProvinceEntity> provinces = new ArrayList<>();

    @Override
    public List<ProvinceEntity> parseData(String data) {
        provinces.clear();

        // Gson reads the whole string as a list of RegionInfoBean; subordinate regions below the
        // county level are never read.
        List<RegionInfoBean> json_provinces = new Gson().fromJson(data, new TypeToken<ArrayList<RegionInfoBean>>() {
        }.getType());

        ProvinceEntity mProvince;
        CityEntity mCity;
        CountyEntity mCounty;

        for (RegionInfoBean json_province : json_provinces) {
            mProvince = new ProvinceEntity();
            mProvince.setCode(json_province.getRegionCode());
            mProvince.setName(json_province.getRegionName());
            // Every province and city must have a non-null subordinate list, because iterating a
            // null list throws NullPointerException. An empty list simply yields a province
            // without cities or a city without counties.
            for (RegionInfoBean json_city : json_province.getSubordinateRegion()) {

                mCity = new CityEntity();
                mCity.setCode(json_city.getRegionCode());
                mCity.setName(json_city.getRegionName());
                // Each city gets a fresh county list before counties are added, so counties from
                // different cities never share one list.
                mCity.setCountyList(new ArrayList<CountyEntity>());

                for (RegionInfoBean json_county : json_city.getSubordinateRegion()) {
                    mCounty = new CountyEntity();
                    mCounty.setCode(json_county.getRegionCode());
                    mCounty.setName(json_county.getRegionName());
                    mCity.getCountyList().add(mCounty);
                }

                mProvince.getCityList().add(mCity);
            }

            provinces.add(mProvince);
        }

        return provinces;
    }

    /**
     * Matches the first two characters of each province code against the argument and returns the
     * first match, or null if none. For example, "110000" matches "11". Each stored code must have
     * at least two characters, or substring throws.
     */
    private ProvinceEntity findProvinceByCode(String provinceCode) {
        for (ProvinceEntity province : provinces) {
            if (province.getCode().substring(0, 2).equals(provinceCode)) {
                return province;
            }
        }
        return null;
    }

    /**
     * Matches province code characters 0–2 against provinceCode and city code characters 2–4
     * against cityCode. For example, a city "110100" under province "110000" matches ("11", "01").
     * City codes need at least four characters.
     */
    private CityEntity findCityByCode(String provinceCode, String cityCode) {
        for (ProvinceEntity province : provinces) {
            for (CityEntity city : province.getCityList()) {
                if (province.getCode().substring(0, 2).equals(provinceCode) && city.getCode().substring(2, 4).equals(cityCode)) {
                    return city;
                }
            }
        }
        return null;
    }
}
