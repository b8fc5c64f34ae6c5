package com.garnorio.ccpay.util;

import java.util.Calendar;

/**
 * 根据身份证号计算年龄
 */
public class IdCardAgeUtil {

	/**
	 * The holder's age today, in whole years, from the birth date an 18-character ID number holds
	 * in its 7th to 14th characters (yyyyMMdd); -1 when they are not a date.
	 */
	public static int getAge(String idCard) {
		Calendar birth = Calendar.getInstance();
		birth.setLenient(false);
		try {
			birth.clear();
			birth.set(Integer.parseInt(idCard.substring(6, 10)), Integer.parseInt(idCard.substring(10, 12)) - 1,
					Integer.parseInt(idCard.substring(12, 14)));
			birth.getTimeInMillis();
		} catch (RuntimeException e) {
			return -1;
		}
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// not yet this year's birthday
		int todayMonth = today.get(Calendar.MONTH);
		int birthMonth = birth.get(Calendar.MONTH);
		if (todayMonth < birthMonth || todayMonth == birthMonth && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age;
	}
}
