// Stand-in for the AndroidPicker library's class cn.qqtheme.framework.entity.Area (not served by any registry).
package cn.qqtheme.framework.entity;

/**
 * One place of the address data: its code and its name (JSON keys areaId and areaName).
 */
public class Area
{
	private String areaId = "";
	private String areaName = "";

	public String getAreaId()
	{
		return areaId;
	}

	public void setAreaId(String areaId)
	{
		this.areaId = areaId;
	}

	public String getAreaName()
	{
		return areaName;
	}

	public void setAreaName(String areaName)
	{
		this.areaName = areaName;
	}
}
