// Stand-in for the AndroidPicker library's class cn.qqtheme.framework.entity.County (not served by any registry).
package cn.qqtheme.framework.entity;

/** A county or district. */
public class County extends Area
{
}
