package ru.aldera.hivetaxidriverapp.util;

import android.util.SparseIntArray;

import com.hivetaxi.driver.kaptanist.R;

/**
 * ВНИМАНИЕ!!!
 * Соответствие ключа и изображения необходимо соблюдать.
 * При необходимости добавлять новый ключ категории по порядку.
 */

public class CategoryIcons {
    public static final String defaultName = null;

    /**
     * Maps a category key to a drawable id. get on an unknown key returns 0 unless a default is
     * passed.
     */
    public static SparseIntArray iconResIds = new SparseIntArray();

    static {
        // Key 0 shares the settlement icon with key 21.
        iconResIds.put(0, R.drawable.quick_ic_21_settlement); // населенный пункт
        iconResIds.put(1, R.drawable.quick_ic_01_bus_stop); // остановка
        iconResIds.put(2, R.drawable.quick_ic_02_crossroads); // перекресток
        iconResIds.put(3, R.drawable.quick_ic_03_supermarket); // магазин
        iconResIds.put(4, R.drawable.quick_ic_04_bar); // кафе
        iconResIds.put(5, R.drawable.quick_ic_05_barbershop); // парикмахерская
        iconResIds.put(6, R.drawable.quick_ic_06_organization); // организация
        iconResIds.put(7, R.drawable.quick_ic_07_medical); // медицина
        iconResIds.put(8, R.drawable.quick_ic_08_sauna); // сауна
        iconResIds.put(9, R.drawable.quick_ic_09_hotel); // отель
        iconResIds.put(10, R.drawable.quick_ic_10_railroad); // жд. узл
        iconResIds.put(11, R.drawable.quick_ic_11_other); // иное

        // Keys continue without gaps, so a new category takes the next free key, 27. The
        // key-to-image pairs must not be reshuffled.
        iconResIds.put(12, R.drawable.quick_ic_12_airport); // aэропорт
        iconResIds.put(13, R.drawable.quick_ic_13_education); // учебное заведен
        iconResIds.put(14, R.drawable.quick_ic_14_gas_station); // азс
        iconResIds.put(15, R.drawable.quick_ic_15_sport); // спорт
        iconResIds.put(16, R.drawable.quick_ic_16_tourism); // туризм
        iconResIds.put(17, R.drawable.quick_ic_17_government); // госорган
        iconResIds.put(18, R.drawable.quick_ic_18_art); // искусство
        iconResIds.put(19, R.drawable.quick_ic_19_pets); // животные
        iconResIds.put(20, R.drawable.quick_ic_20_plants); // растения
        iconResIds.put(21, R.drawable.quick_ic_21_settlement); // населенный пункт
        iconResIds.put(22, R.drawable.quick_ic_22_villas); // дачи и сады
        iconResIds.put(23, R.drawable.quick_ic_23_subway); // узел метро
        iconResIds.put(24, R.drawable.quick_ic_24_bank); // банк
        iconResIds.put(25, R.drawable.quick_ic_25_religion); // церковь
        iconResIds.put(26, R.drawable.quick_ic_26_cemetery); // кладбище
    }


}
