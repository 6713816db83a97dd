/*
 * Finds an enum constant by reading, through reflection, the int in its declared field named
 * value, checking constants in declaration order; findEnumByValueInternal only forwards to it.
 */
package iie.dcs.securecore.enums;

import java.lang.reflect.Field;

/**
 * 枚举相关的工具类。
 * 
 */
public final class EnumHelper {

	/**
	 * 通过{@code Enum}类型和值获取{@code Enum}对象。
	 * <p>
	 * 
	 * 当枚举常量中存在字段{@code value}等于{@code value}的常量时返回该常量，
	 * 否则返回null。
	 * 
	 * @param enumClass
	 *            {@code Enum}类型对象的类型
	 * @param value
	 *            {@code Enum}类型对象的值
	 * @return {@code Enum}类型对象
	 */
	public static Enum findEnumByValue(Class enumClass, int value) {
		Enum[] enums = null;
		Enum result = null;
		Field field = null;
		try {
			enums = (Enum[]) enumClass.getEnumConstants();
			// Only fields declared in enumClass itself are seen; a missing field is printed below
			// and the method returns null.
			field = enumClass.getDeclaredField("value");
			if (enums != null && enums.length > 0) {
				for (Enum e : enums) {
					try {
						if (value == field.getInt(e)) {
							result = e;
							// Stopping here keeps the first match: with A(1) and B(1), value 1
							// returns A.
							break;
						}
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e2) {
						e2.printStackTrace();
					}
				}
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			// A null enumClass ends up here and also yields null.
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 内部调用，转调 findEnumByValue。
	 */
	private static Enum findEnumByValueInternal(Class enumClass, int value) {
		return findEnumByValue(enumClass, value);
	}
}
