package unnamed;

import cn.hutool.core.date.format.DateParser;

import java.text.ParseException;
import java.text.ParsePosition;

/**
 * {@link DateParser} 对象的工具类
 *
 */
public final class DateParsers {
	
	/**
	 * 将日期字符串转换为 {@link java.util.Date} 对象
	 * @param parser 日期解析器
	 * @param dateStr 待解析的字符串
	 * @return 解析的日期对象
	 * @throws ParseException 在不能解析的情况下
	 */
	public static Object parse(DateParser parser, String dateStr) throws ParseException {
		return parser.parse(dateStr);
	}
	
	/**
	 * 从指定的位置将日期字符串转换为 {@link java.util.Date} 对象
	 * @param parser 日期解析器
	 * @param dateStr 待解析的字符串
	 * @param pos 解析的起始位置
	 * @return 已经被解析的日期
	 */
	public static Object parseAt(DateParser parser, String dateStr, ParsePosition pos){
		return parser.parse(dateStr, pos);
	}
}
