/*
 * Plain mutable pair of an area code and a display name, used alike for provinces and cities; both
 * fields start null.
 */
package com.prinerel.spending.entity;

/**
 * A province or a city: its area code and its name.
 */
public class ProvinceCity {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
