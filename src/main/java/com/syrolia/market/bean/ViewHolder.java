/*
 * Base for list row holders that redraw themselves through refresh() from the download task stored
 * in taskInfo.
 */
package com.syrolia.market.bean;

import com.syrolia.market.entity.DownLoadTaskInfo;

public abstract class ViewHolder  {
	public DownLoadTaskInfo taskInfo;
	public abstract void refresh();

}
