/*
 * Sets up the province, city and county WheelViews found in a root view for picking an address,
 * and reads the picked province and city back as a new AddressModel. setAddressData is the entry
 * point: it uses mode to choose which wheels are shown and listened to, and positions the province
 * and city wheels on the given address. It also reloads cities from DbAddressOperate whenever the
 * province wheel changes. setVisibleCount and setItemPadding only store values that setAddressData
 * applies, so they must be called before it.
 */
package com.xy.xyb.view;

import android.content.Context;
import android.view.View;

import com.xy.ui.datatime.NumericWheelAdapter;
import com.xy.ui.datatime.OnWheelChangedListener;
import com.xy.ui.datatime.WheelView;
import com.xy.xyb.R;
import com.xy.xyb.db.xueyi_address.DbAddressOperate;
import com.xy.xyb.model.myInfos.AddressModel;
import com.xy.xyb.view.adapter.AddressCityWheelAdapter;
import com.xy.xyb.view.adapter.AddressWheelAdapter;

import java.util.List;

public class WheelAddressMain {
    private View rootView;// 当前界面的视图

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;

    private List<AddressModel> provinces;
    private List<AddressModel> cities;
    /**
     * Read only when no visible count has been set; the visible row count then becomes
     * currentIndex / 200 * 2.
     */
    public int currentIndex;
    private int cityIndex;

    private AddressModel selectedAddress;

    private int mode;

    private int visibleCount = 0;
    private int itemPaddingStart;
    private int itemPaddingEnd;

    public WheelAddressMain(Context context, View rootView) {
        this.rootView = rootView;
        setRootView(rootView);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * selectedAddress must be non-null. Its provinceIndex and cityIndex are overwritten from the
     * matching entries of addresses and of the loaded cities. When no id matches, the index it
     * already carried is used to position the wheel.
     */
    public void setAddressData(final List<AddressModel> addresses, AddressModel selectedAddress, final int mode) {
        this.mode = mode;
        this.provinces = addresses;
        for (AddressModel a : addresses) {
            if (a.getProvinceId() == selectedAddress.getProvinceId()) {
                selectedAddress.setProvinceIndex(a.getProvinceIndex());
            }
        }
        provinceWheel =  rootView.findViewById(R.id.province);
        cityWheel =  rootView.findViewById(R.id.city);
        countyWheel =  rootView.findViewById(R.id.county);

        // 添加change事件
        OnWheelChangedListener provinceChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // The city list is reloaded for the newly chosen province and the city wheel goes
                // back to its first row, so any earlier city choice is dropped.
                int id = addresses.get(newValue).getProvinceId();
                List<AddressModel> cities = DbAddressOperate.getInstance().getCitiesByProvince(id);

                WheelAddressMain.this.cities = cities;
                cityWheel.setAdapter(new AddressCityWheelAdapter(cities, 1));

                cityIndex = 0;
                cityWheel.setCurrentItem(cityIndex);

            }
        };
        OnWheelChangedListener cityChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The county wheel is given the fixed numbers 1 to 31, whatever city is chosen.
                countyWheel.setAdapter(new NumericWheelAdapter(1, 31));

            }
        };
        // Mode 0 shows all three wheels and listens on province and city. Mode 1 hides the county
        // wheel and listens on province only. Mode 2 keeps only the province wheel. Any other
        // value hides nothing and adds no listener.
        switch (mode) {
            case 0:
                provinceWheel.addChangingListener(provinceChangedListener);
                cityWheel.addChangingListener(cityChangedListener);
                break;
            case 1:
                countyWheel.setVisibility(View.GONE);
                provinceWheel.addChangingListener(provinceChangedListener);
                break;
            case 2:
                cityWheel.setVisibility(View.GONE);
                countyWheel.setVisibility(View.GONE);
                break;
        }
        provinceWheel.setAdapter(new AddressWheelAdapter(addresses, 0));
        // The province wheel wraps around from its last row to its first.
        provinceWheel.setCyclic(true);
        provinceWheel.setCurrentItem(selectedAddress.getProvinceIndex());

        // In mode 2 no cities are loaded here, so getSelectedAddress fills only the province
        // fields unless an earlier call loaded cities.
        if (mode != 2) {
            List<AddressModel> cities = DbAddressOperate.getInstance().getCitiesByProvince(selectedAddress.getProvinceId());

            this.cities = cities;
            for (AddressModel a : cities) {
                if (a.getCityId() == selectedAddress.getCityId()) {
                    selectedAddress.setCityIndex(a.getCityIndex());
                }
            }
            cityWheel.setAdapter(new AddressCityWheelAdapter(cities, 1));
            cityWheel.setCurrentItem(selectedAddress.getCityIndex());
        }
        if(visibleCount ==0){ //未设置时按 currentIndex 计算
            // Integer division truncates first: currentIndex 450 gives 450 / 200 = 2, times 2 = 4
            // rows, and any currentIndex below 200 gives 0. A nonzero result is kept for later
            // calls.
            visibleCount = currentIndex/200*2;
        }
        countyWheel.visibleItems = visibleCount;
        cityWheel.visibleItems = visibleCount;
        provinceWheel.visibleItems = visibleCount;

        // Offsets are applied only when one of the paddings is nonzero, so by default the wheels
        // keep their own offsets.
        if(itemPaddingStart!=0||itemPaddingEnd!=0){
            countyWheel.setItemOffsets(itemPaddingStart,itemPaddingEnd);
            cityWheel.setItemOffsets(itemPaddingStart,itemPaddingEnd);
            provinceWheel.setItemOffsets(itemPaddingStart,itemPaddingEnd);
        }
    }

    public void setVisibleCount(int count) {
        this.visibleCount = count;
    }

    public void setItemPadding(int paddingStart, int paddingEnd) {
        this.itemPaddingStart = paddingStart;
        this.itemPaddingEnd = paddingEnd;
    }

    /**
     * Builds a new model on every call and does not read the county wheel. The province fields are
     * set only when provinces is non-empty and the city fields only when cities is non-empty, so
     * either pair may stay at AddressModel's defaults.
     */
    public AddressModel getSelectedAddress() {
        if(selectedAddress!=null){
            selectedAddress = null;
        }
        selectedAddress = new AddressModel();
        if (provinces != null && provinces.size() > 0) {
            int p_index = provinceWheel.getCurrentItem();
            int provinceId = provinces.get(p_index).getProvinceId();
            String provinceName = provinces.get(p_index).getProvinceName();
            selectedAddress.setProvinceId(provinceId);
            selectedAddress.setProvinceName(provinceName);
        }
        if (cities != null && cities.size() > 0) {
            // Also updates cityIndex to the wheel's current row before using it to index cities.
            cityIndex = cityWheel.getCurrentItem();

            int cityId = cities.get(cityIndex).getCityId();
            String cityName = cities.get(cityIndex).getCityName();

            selectedAddress.setCityId(cityId);
            selectedAddress.setCityName(cityName);
        }
        return selectedAddress;
    }

}
