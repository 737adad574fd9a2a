/*
 * Selects which list a condition picker shows: identity, sex or age.
 */
package com.lc.swallowvoice.bean_entity.picker;

/**
 * 条件选择器的类型：身份、性别、年龄
 */
public enum PickerType {
    IDENTITY, SEX, AGE
}
