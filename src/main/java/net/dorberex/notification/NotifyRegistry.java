/*
 * Public access to the dispatcher's static state. It reads the cached notification map, returning
 * the field itself rather than a copy, and registers parser classes by annotation.
 */
package net.dorberex.notification;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import net.dorberex.notification.parser.NotifyParser;

import org.xutils.common.util.LogUtil;

public final class NotifyRegistry {
	/** 取得缓存中的通知 */
	public static LinkedHashMap<String, NotifyData> getNotifies() {
		return NotifyDispatcher.notifies;
	}

	/** 取得缓存中的通知 */
	public static NotifyData getNotify(String pkg) {
		return NotifyDispatcher.notifies.get(pkg);
	}

	/**
	 * 注册通知解析器
	 * @param clsParser 解析器类
	 * @return 成功 / 失败
	 */
	public static boolean registeParser(Class<? extends NotifyParser> clsParser) {
		Parser annotation = clsParser.getAnnotation(Parser.class);
		// Returns false when the class has no Parser annotation or lists no package.
		if (annotation == null || annotation.value() == null || annotation.value().length == 0) return false;
		for (String pkg : annotation.value()) {
			if (!NotifyDispatcher.parsersByPkg.containsKey(pkg)) {
				NotifyDispatcher.parsersByPkg.put(pkg, new LinkedList<NotifyParser>());
			}
			try {
				// Creates one new instance per listed package. A failed instantiation is logged
				// but the method still returns true, which can leave an empty list for that
				// package.
				NotifyDispatcher.parsersByPkg.get(pkg).add(clsParser.newInstance());
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}
		}
		return true;
	}
}
