/*
 * Static lookup tables for country-specific phone and plate formatting, all filled once in the
 * static initializer. Two-letter keys map to numeric codes, display names, dial prefixes, flag
 * drawables and phone masks. Numeric codes map to flag drawables, and plate masks map to example
 * drawables. Most getters read a map directly and return null for unknown keys, but getCountryCode
 * unboxes its result and throws instead, and getFlagByCode returns 0. getCountryByPhone works in
 * reverse, finding a key from substrings of a phone number, and splitDigitsAndLetters spaces out
 * plate text.
 */
package ru.aldera.hivetaxidriverapp.model;

import android.util.SparseIntArray;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PhoneCountry {
	
	/**
	 * Holds only 949, which isSpecialCode checks.
	 */
	private static ArrayList<Long> specialCodes = new ArrayList<>();
    private static HashMap<String, Integer> countryCodes;
    /**
     * Long elements: isKnownCode autoboxes its long argument, so contains compares by Long.equals.
     */
    private static ArrayList<Long> knownCodes;
    private static HashMap<String, String> countryNames;
    private static HashMap<String, String> dialCodes;
    private static HashMap<String, Integer> flagResources;
    private static HashMap<String, Integer> plateMasks;
    private static SparseIntArray codeFlags;
    private static HashMap<String, String> phoneMasks;

    static {
        specialCodes.add(949L);

        countryCodes = new HashMap<>();
        countryCodes.put("ru", 643);
        countryCodes.put("bl", 974);
        countryCodes.put("kk", 398);

        countryCodes.put("tr", 949);
        countryCodes.put("az", 944);
        countryCodes.put("uk", 980);
        countryCodes.put("uz", 860);
        countryCodes.put("md", 498);
        countryCodes.put("am", 51);
        countryCodes.put("iq", 368);

        // 1003 is known and has a flag in codeFlags, but countryCodes has no entry for it, so
        // getCountryNameByCode(1003) returns null.
        knownCodes = new ArrayList<>();
        knownCodes.add(643L);
        knownCodes.add(944L);
        knownCodes.add(949L);
        knownCodes.add(974L);
        knownCodes.add(398L);
        knownCodes.add(1003L);
        knownCodes.add(980L);
        knownCodes.add(860L);
        knownCodes.add(498L);
        knownCodes.add(51L);
        knownCodes.add(368L);

        countryNames = new HashMap<>();
        countryNames.put("ru", "Россия");
        countryNames.put("bl", "Беларусь");
        countryNames.put("kk", "Казахстан");
        countryNames.put("us", "USA");

        countryNames.put("tr", "Türkiye");
        countryNames.put("az", "Azerbaijan");
        countryNames.put("uk", "Украина");
        countryNames.put("uz", "Узбекистан");
        countryNames.put("md", "Молдова");
        countryNames.put("am", "Հայաստան");
        countryNames.put("iq", "Iraq");


        dialCodes = new HashMap<>();
        dialCodes.put("ru", "+7");
        dialCodes.put("bl", "+375");
        // This dial code already includes "(7", and the "kk" phone mask continues from it: "+7(7"
        // followed by "##) ### ##-##" reads "+7(7##) ### ##-##".
        dialCodes.put("kk", "+7(7");
        dialCodes.put("us", "+1");

        dialCodes.put("tr", "+90");
        dialCodes.put("az", "+994");
        dialCodes.put("uk", "+380");
        dialCodes.put("uz", "+998");
        dialCodes.put("my", "+60");
        dialCodes.put("md", "+373");
        dialCodes.put("am", "+374");
        dialCodes.put("iq", "+964");



        // "us" and "my" appear here and in the dial and mask tables but not in countryCodes, so no
        // numeric lookup reaches them. "my" also has no entry in countryNames.
        flagResources = new HashMap<>();
        flagResources.put("ru", R.drawable.flag_russia);
        flagResources.put("uk", R.drawable.flag_uk);
        flagResources.put("bl", R.drawable.flag_belarus);
        flagResources.put("kk", R.drawable.flag_kz);
        flagResources.put("us", R.drawable.flag_usa);

        flagResources.put("tr", R.drawable.turkey_flag);
        flagResources.put("az", R.drawable.azerbaycan_flag);
        flagResources.put("uz", R.drawable.uzbekistan);
        flagResources.put("my", R.drawable.malaysia);
        flagResources.put("md", R.drawable.moldova);
        flagResources.put("am", R.drawable.armenia);
        flagResources.put("iq", R.drawable.iraq);





        phoneMasks = new HashMap<>();
        phoneMasks.put("ru", "(###) ###-####");
        phoneMasks.put("bl", "## ### ####");
        phoneMasks.put("kk", "##) ### ##-##");
        phoneMasks.put("us", "(###) ###-####");

        phoneMasks.put("tr", "### ### ####");
        phoneMasks.put("az", "(##) ###-##-##");
        phoneMasks.put("uk", "(##) ###-##-##");
        phoneMasks.put("uz", "(##) ###-##-##");
        phoneMasks.put("my", "### ### ####");
        phoneMasks.put("md", "(##) ##-##-##");
        phoneMasks.put("am", "(##) ##-##-##");
        phoneMasks.put("iq", "(###) ###-####");



        // A plate mask can stand for more than one country. getPlateDrawable chooses among them
        // for "### UU ##".
        plateMasks = new HashMap<>();
        plateMasks.put("## UU ####", R.drawable.turkey_number_example1);
        plateMasks.put("## UUU ##", R.drawable.turkey_number_example2);
        plateMasks.put("## UUU ###", R.drawable.turkey_number_example3);
        plateMasks.put("## U ####", R.drawable.turkey_number_example4);
        plateMasks.put("## U #####", R.drawable.turkey_number_example5);
        plateMasks.put("##-UU-###", R.drawable.az_number_example);

        plateMasks.put("U ### UU ##", R.drawable.reg_num_ru2);
        plateMasks.put("UU #### UU", R.drawable.ua1);
        plateMasks.put("UU #### U", R.drawable.ua4);
        plateMasks.put("### ## UU", R.drawable.ua6);
        plateMasks.put("U ### UU ###", R.drawable.reg_num_ru3);
        plateMasks.put("# UUU ####", R.drawable.reg_num_by);
        plateMasks.put("### UU ##", R.drawable.reg_num_kz_2u);
        plateMasks.put("### UUU ##", R.drawable.reg_num_kz_3u);
        plateMasks.put("U ### UU", R.drawable.reg_num_kz1);
        plateMasks.put("U ### UUU", R.drawable.reg_num_kz2);
        plateMasks.put("##-## UUU", R.drawable.reg_num_ussr_black);
        plateMasks.put("U #### UU", R.drawable.reg_num_ussr_white);
        plateMasks.put("UU ####", R.drawable.reg_num_mal1);
        plateMasks.put("UUU ####", R.drawable.reg_num_mal2);
        plateMasks.put("## ### UUU", R.drawable.uz_number_02);
        plateMasks.put("## U ### UU", R.drawable.uz_number);

        plateMasks.put("UUU ###", R.drawable.md_number_example_1);
        plateMasks.put("U UU ###", R.drawable.md_number_example_2);
        // This key was already added above with reg_num_kz_2u. The later put wins, so the map
        // holds am_02 for it.
        plateMasks.put("### UU ##", R.drawable.am_02);
        plateMasks.put("## UU ###", R.drawable.am_1);


        // SparseIntArray.get returns 0 for a missing key, so getFlagByCode returns 0, not null,
        // for unknown codes.
        codeFlags = new SparseIntArray();
        codeFlags.put(643, R.drawable.russia);
        codeFlags.put(944, R.drawable.azerbaycan_flag);
        codeFlags.put(949, R.drawable.turkey_flag);
        codeFlags.put(974, R.drawable.belarus);
        codeFlags.put(398, R.drawable.kazakhstan);

        codeFlags.put(1003, R.drawable.malaysia);
        codeFlags.put(980, R.drawable.flag_uk);
        codeFlags.put(860, R.drawable.uzbekistan);
        codeFlags.put(498, R.drawable.moldova);
        codeFlags.put(51, R.drawable.armenia);
        codeFlags.put(368, R.drawable.iraq);

    }

    // inserts a space wherever a run of digits meets a run of other characters
    public static String splitDigitsAndLetters(String plate) {


        final char[] charArray = plate.toCharArray();
        StringBuilder result = new StringBuilder();
        // The first character is copied before the loop, so an empty string throws
        // ArrayIndexOutOfBoundsException.
        result.append("" + charArray[0]);
        int prevIntVal = -1;
        for (int i = 0; i < charArray.length; i++) {
            int intVal = -1;
            try {
                intVal = Integer.parseInt("" + charArray[i]);
                // Each character is classed as 1 when it parses as a digit and -1 otherwise. The
                // product of two neighbours is negative exactly when the class changes, so
                // "AB123CD" becomes "AB 123 CD".
                intVal = 1;
            } catch (Exception e) {

            }

            if (i == 0) {
                // Index 0 only records its class, because that character was already appended.
                prevIntVal = intVal;
            } else {
                if (prevIntVal * intVal < 0)
                    result.append(" ");
                result.append(charArray[i]);
                prevIntVal = intVal;
            }
        }
        return result.toString();
    }



    public static int getKeyboardLayout(Long countryCode) {

        // countryCode is unboxed for each comparison, so null throws NullPointerException. Any
        // code other than 51 or 643 gets the en_all layout.
        if (countryCode == 51)
            return R.xml.am_kbd;

        if (countryCode == 643)
            return R.xml.rus_kbd;
        else
            return R.xml.en_all;
    }

    public static Integer getPlateDrawable(String regMask, long defaultCountry) {
        // "### UU ##" is shared by several countries, so it is resolved by country here. 398 and
        // 51 get their own drawables, and any other country gets null rather than the map's am_02.
        if ("### UU ##".equals(regMask) && defaultCountry == 398) {
            return R.drawable.reg_num_kz_2u;
        } else if ("### UU ##".equals(regMask) && defaultCountry == 51) {
            return R.drawable.am_02;
        } else if ("### UU ##".equals(regMask)) {
            return null;
        }

        return plateMasks.get(regMask);
    }

    public static Integer getFlagByCode(int countryCode) {
        return codeFlags.get(countryCode);
    }

    public static boolean isKnownCode(long code) {

        return knownCodes.contains(code);
    }

    public static boolean isSpecialCode(long defaultCode) {
        return specialCodes.contains(defaultCode);
    }

    public static String getCountryNameByCode(int currentCode) {
        // The scan is linear. Each numeric value occurs once in countryCodes, so the first match
        // is the only one. An unmatched code, or a matched key with no name, yields null.
        Set<Map.Entry<String, Integer>> codes = PhoneCountry.countryCodes.entrySet();
        for (Map.Entry<String, Integer> pair : codes) {
            if (currentCode == pair.getValue()) {
                String country = pair.getKey();
                return PhoneCountry.countryNames.get(country);
            }
        }
        return null;
    }

    public static String getCountryName(String countryCode) {
        return countryNames.get(countryCode);
    }

    public static int getCountryCode(String countryCode) {
        // The Integer is unboxed to int, so an unknown key throws NullPointerException.
        return countryCodes.get(countryCode);
    }

    public static String getDialCode(String countryCode) {
        return dialCodes.get(countryCode);
    }

    public static Integer getFlagResource(String countryCode) {
        return flagResources.get(countryCode);
    }

    public static String getPhoneMask(String countryCode) {
        return phoneMasks.get(countryCode);
    }

    public static String getCountryByPhone(String phone) {
        // "+7(7" must be checked before "+7", which it contains
        if (phone.contains("+7(7")) {
            return "kk";
        } else if (phone.contains("+7")) {
            return "ru";
        } else if (phone.contains("+375")) {
            return "bl";
        } else if (phone.contains("+1")) {
            return "us";
        
        } else if (phone.contains("+90")) {
            return "tr";
        } else if (phone.contains("+994")) {
            return "az";
        } else if (phone.contains("+380")) {
            return "uk";
        } else if (phone.contains("+998")) {
            return "uz";
        } else if (phone.contains("+60")) {
            return "my";
        } else if (phone.contains("+373")) {
            return "md";
        } else if (phone.contains("+374")) {
            return "am";
        } else if (phone.contains("+964")) {
            return "iq";
        }else {
            // Null is returned when the text contains none of the listed prefixes.
            return null;
        }
    }
}
