/*
 * Parser registered for QQ through its annotation. It accepts every notification and leaves the
 * data untouched, so QQ notifications always pass the parsing step.
 */
package net.dorberex.notification.parser;

import android.os.Bundle;

import net.dorberex.notification.NotifyData;
import net.dorberex.notification.PackageNames;
import net.dorberex.notification.Parser;

/** 各通知 的 分析 */
@Parser(PackageNames.QQ)
public class QqParser implements NotifyParser {
	/**
	 * 分析数据
	 * @return 成功还是不
	 */
	@Override
	public boolean parseData(NotifyData data, Bundle extra) {
		return true;
	}
}
