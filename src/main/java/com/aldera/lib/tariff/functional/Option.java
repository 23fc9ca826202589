package com.aldera.lib.tariff.functional;

import java.io.Serializable;

/**
 * Опциональное значение есть сущность, в которой либо содержатся данные, либо их не существует
 *
 * @param <V>
 */
public abstract class Option<V> implements Serializable {

    /**
     * Создает инстанцию опционального значения, помещая в него сохранно заданное значение
     *
     * @param value значение, либо null
     * @param <V> тип значения
     * @return пустое опциональное значение если value == null, в другом случае - опциональное значение
     *         с данными value внутри
     */
    public static <V> Option<V> create(V value) {
        // Null becomes none, so create never wraps null in Some.
        return (value == null) ? Option$None.<V>getInstance() : new Option$Some<V>(value);
    }

    public static <V> Option<V> none() {
        return Option$None.getInstance();
    }

    /**
     * Проверяет наличие данных
     *
     * @return true, если данные существуют
     */
    public final boolean isDefined() {
        // Final, so a subclass only defines isEmpty and this result always agrees with it.
        return !isEmpty();
    }

    /**
     * Возвращает <tt>true</tt>, если данных в опции нет.
     */
    public abstract boolean isEmpty();

    /**
     * Возвращенное значение или значение по умолчанию, если значения нет
     *
     * @param other значение по умолчанию
     * @param <T> ожидаемый тип возвращаемого значения
     * @return значение, если оно существует, либо other
     */
    public final <T extends V> V getOrElse(T other) {
        // Returns other when empty, even if other is null.
        return isDefined() ? get() : other;
    }

    /**
     * Возвращает значение опции, либо другую опцию, если значения не существует
     *
     * @param other опция с непустым значением
     * @return опцию с непустым значением
     */
    public final Option<V> orElse(Option<V> other) {
        // Returns this same instance when defined; other is returned as given, even if it is also
        // empty.
        return isDefined() ? this : other;
    }

    /**
     * Возвращает значение {@code v} Опции, если оно существует, либо выбросивает исключение
     *
     * @return непустое значение
     * @throws java.util.NoSuchElementException в случае, если значения нет
     */
    public abstract V get();

    /**
     * Превращает опциональное значение определенного типа в опциональное значение какого-либо другого типа посредством
     * применения функции, которая на входе принимает значение входного типа, а на выходе производит значение на #toType
     *
     * @param converter функция-конвертор
     * @return опциональное значение типа {@code similar[T]}
     *         <p/>
     *         Если опциональное значение пустое, возвращается пустое опциональное значение
     */
    public final <R> Option<R> map(Function<V, R> converter) {
        // The converter runs only when a value exists. Its result is wrapped in Some directly,
        // without the null check in create.
        return isDefined() ? new Option$Some<R>(converter.apply(get())) : none();
    }

    /** Similar to {@link #map} except the function should return an Option value. */
    public final <R> Option<R> flatMap(Function<V, Option<R>> converter) {
        // The converter's option is returned as is; an empty input skips the converter.
        return isDefined() ? converter.apply(get()) : none();
    }

    /**
     * Проверяет осуществление предиката в значении, если оно существует
     *
     * @param p предикат
     * @return none - если либо значение данного типа пусто, либо значение не удовлетворяет заданному условию
     *         p(v) (где {@code v} - значение), иначе возвращается текущее значение
     */
    public final Option<V> filter(Predicate<? super V> p) {
        // The predicate is tested only when a value exists. A passing value returns this same
        // instance.
        return !isDefined() || !p.test(get()) ? Option$None.<V>getInstance() : this;
    }

    /**
     * Проверяет несоответствие предикату
     *
     * @param p предикат
     * @return значение, если оно существует и не удовлетворяет предикату p
     */
    public final Option<V> filterNot(Predicate<? super V> p) {
        // Keeps the value when p is false. Empty stays empty, and p is not called in that case.
        return filter(Predicates.invert(p));
    }
}
