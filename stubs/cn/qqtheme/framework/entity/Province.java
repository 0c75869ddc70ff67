// Stand-in for the AndroidPicker library's class cn.qqtheme.framework.entity.Province (not served by any registry).
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

/** A province and its cities (JSON key cities). */
public class Province extends Area
{
	private List<City> cities = new ArrayList<>();

	public List<City> getCities()
	{
		return cities;
	}

	public void setCities(List<City> cities)
	{
		this.cities = cities;
	}
}
