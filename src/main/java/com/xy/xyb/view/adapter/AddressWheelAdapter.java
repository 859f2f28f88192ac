/*
 * Supplies province or city names from a static address list to a wheel picker. The list is shared
 * by every instance of this class, and each constructor call that passes a list replaces it for
 * all of them.
 */
package com.xy.xyb.view.adapter;

import com.xy.ui.datatime.WheelAdapter;
import com.xy.xyb.model.myInfos.AddressModel;

import java.util.List;

public class AddressWheelAdapter implements WheelAdapter {

	private static List<AddressModel> addresses; // 地址列表
	private int minValue; // 数值 最小值
	private int maxValue; // 数值 最大值
	private int mode; //mode为0表示省份 mode为1表示市

	public AddressWheelAdapter() {
		this(addresses,0);
	}

	@Override
	public int getItemCount() {
		if (addresses != null){
			return addresses.size();
		}
		return 0;
	}

	@Override
	public int getMaxLength() {
		// Width in characters of the widest number in the range. For min -5 and max 120, "120"
		// gives 3 and the minus sign adds 1, so the result is 4.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemCount()) {
			if (mode == 0) {
				return addresses.get(index).getProvinceName();
			} else if (mode == 1) {
				return addresses.get(index).getCityName();
			}
			return "";
		}
		return null;
	}
	
	
	public  AddressWheelAdapter(List<AddressModel> addresses,int modeCode) {
		this.addresses = addresses;
		this.mode = modeCode;
	}

}
