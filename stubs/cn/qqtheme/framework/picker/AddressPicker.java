// Stand-in for the AndroidPicker library's class cn.qqtheme.framework.picker.AddressPicker (not served by any registry).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Province, city and county wheels: turning one refills the wheels after it. 确定 reports the
 * three shown (null for a level with no entries).
 */
public class AddressPicker extends WheelPicker
{
	public interface OnAddressPickListener
	{
		void onAddressPicked(Province province, City city, County county);
	}

	public interface OnWheelListener
	{
		void onProvinceWheeled(int index, Province province);

		void onCityWheeled(int index, City city);

		void onCountyWheeled(int index, County county);
	}

	private final ArrayList<Province> provinces;
	private OnAddressPickListener onAddressPickListener;
	private OnWheelListener onWheelListener;

	public AddressPicker(Activity activity, ArrayList<Province> provinces)
	{
		super(activity);
		this.provinces = provinces;
	}

	public void setOnAddressPickListener(OnAddressPickListener listener)
	{
		this.onAddressPickListener = listener;
	}

	public void setOnWheelListener(OnWheelListener listener)
	{
		this.onWheelListener = listener;
	}

	@Override
	protected int wheelCount()
	{
		// This stub always shows three wheels, while the library's AddressPicker can hide the
		// province or county wheel with setHideProvince and setHideCounty.
		return 3;
	}

	@Override
	protected void initWheels()
	{
		// Every wheel here starts at its first entry, while the library lets setSelectedItem
		// choose the province, city and county the picker opens on.
		fill(wheels[0], names(provinces), 0);
		fillCities();
		wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker wheel, int oldVal, int newVal)
			{
				fillCities();
				if (onWheelListener != null)
					onWheelListener.onProvinceWheeled(newVal, province());
			}
		});
		wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker wheel, int oldVal, int newVal)
			{
				fillCounties();
				if (onWheelListener != null)
					onWheelListener.onCityWheeled(newVal, city());
			}
		});
		wheels[2].setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker wheel, int oldVal, int newVal)
			{
				if (onWheelListener != null)
					onWheelListener.onCountyWheeled(newVal, county());
			}
		});
	}

	private void fillCities()
	{
		Province province = province();
		fill(wheels[1], names(province == null ? null : province.getCities()), 0);
		fillCounties();
	}

	private void fillCounties()
	{
		City city = city();
		fill(wheels[2], names(city == null ? null : city.getCounties()), 0);
	}

	private Province province()
	{
		return at(provinces, wheels[0].getValue());
	}

	private City city()
	{
		Province province = province();
		return province == null ? null : at(province.getCities(), wheels[1].getValue());
	}

	private County county()
	{
		City city = city();
		return city == null ? null : at(city.getCounties(), wheels[2].getValue());
	}

	private static <T> T at(List<T> list, int index)
	{
		return list != null && index < list.size() ? list.get(index) : null;
	}

	private static String[] names(List<? extends Area> areas)
	{
		if (areas == null)
			return new String[0];
		String[] names = new String[areas.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = areas.get(i).getAreaName();
		return names;
	}

	@Override
	protected void onSubmit()
	{
		if (onAddressPickListener != null)
			onAddressPickListener.onAddressPicked(province(), city(), county());
	}
}
