/*
 * Handles a tap on a province. It switches the view to the city list and stores the province in
 * the shared static field that AddressConfirmListener reads later. It then looks up the province's
 * code by name and fills cityNames with the divisions whose superior is that code. The district
 * list is cleared so that no districts from an earlier choice remain.
 */
package com.fendelix.obsaza.address;

import android.view.View;

import com.fendelix.obsaza.bean.LandDivide;

import java.util.List;

/**
 * 省份选择监听器
 * 负责选择省份后加载对应的市区数据
 */
class RegionSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final AddressChoose chooser;  // 地址选择页面引用

    RegionSelectListener(AddressChoose choose) {
        this.chooser = choose;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // 切换页面显示：隐藏省级列表，显示市级列表
        chooser.provinceLayout.setVisibility(View.GONE);
        chooser.cityLayout.setVisibility(View.VISIBLE);
        // Hides the district list in case a previous choice had opened it.
        chooser.districtLayout.setVisibility(View.GONE);

        // 清空市级数据列表
        chooser.cityNames.clear();

        // 获取选中的省份名称
        String provinceName = chooser.provinceNames.get(position);
        // Static, so it is still there when the district tap builds the full address.
        AddressChoose.selectedProvince = provinceName;  // 保存选中的省份
        chooser.provinceTab.setText(provinceName);  // 更新省份标签

        // 根据省份名称查询省份编码
        List<LandDivide> provinceDivides = chooser.landDivideDao.queryDivides("name=?",
                new String[]{provinceName});

        // 获取省份编码
        String provinceCode = null;
        if (provinceDivides != null) {
            for (LandDivide divide : provinceDivides) {
                provinceCode = divide.getCode();
                // Takes the first row with this name; any further matches are ignored.
                break;  // 只取第一个匹配的省份
            }
        }

        // 根据省份编码查询下属市级行政区
        List<LandDivide> cityDivides = chooser.landDivideDao.queryDivides("superior=?",
                new String[]{provinceCode});

        // 将市级名称添加到列表
        if (cityDivides != null) {
            // Rows are added in the order queryDivides returns them, which is the order shown in
            // the city list.
            for (LandDivide divide : cityDivides) {
                chooser.cityNames.add(divide.getName());
            }
        }

        // 通知适配器数据更新
        chooser.cityAdapter.notifyDataSetChanged();

        // 清空区级数据列表（等待市级选择）
        chooser.districtNames.clear();
        // Clearing the list and notifying the adapter means a district tapped before a new city is
        // chosen cannot come from the old province.
        chooser.districtAdapter.notifyDataSetChanged();
    }
}
