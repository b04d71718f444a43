package com.fendelix.obsaza.address;

import android.view.View;

import com.fendelix.obsaza.bean.LandDivide;

import java.util.List;

/**
 * 城市选择监听器
 * 负责选择城市后加载对应的区县数据
 */
class CityItemListener implements android.widget.AdapterView.OnItemClickListener {
    final AddressChoose chooser;

    CityItemListener(AddressChoose choose) {
        this.chooser = choose;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        chooser.provinceLayout.setVisibility(View.GONE);
        chooser.cityLayout.setVisibility(View.GONE);
        chooser.districtLayout.setVisibility(View.VISIBLE);

        String cityName = chooser.cityNames.get(position);
        AddressChoose.selectedCity = cityName;
        chooser.cityTab.setText(AddressChoose.selectedProvince);
        chooser.districtTab.setText(cityName);

        // 根据城市名称查询城市编码（只取第一个匹配的市级行政区，省级的上级是"1"）
        String cityCode = null;
        for (LandDivide divide : chooser.landDivideDao.queryDivides("name=? and superior<>?", new String[]{cityName, "1"})) {
            cityCode = divide.getCode();
            break;
        }

        chooser.districtNames.clear();
        List<LandDivide> districtDivides = chooser.landDivideDao.queryDivides("superior=?",
                new String[]{cityCode});
        for (LandDivide divide : districtDivides) {
            chooser.districtNames.add(divide.getName());
        }
        chooser.districtAdapter.notifyDataSetChanged();
    }
}
