package net.dorberex.notification.parser;

import android.os.Bundle;

import net.dorberex.notification.NotifyData;

/** 各通知 的 分析 */
public interface NotifyParser {
	/**
	 * 分析数据
	 * @return 成功还是不
	 */
	public boolean parseData(NotifyData data, Bundle extra);
}
