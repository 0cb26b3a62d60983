/*
 * Describes one role of a notice: its name, a description, how many people are wanted and a
 * salary.
 */
package com.zx.yixing.bean;

/**
 * One role of a notice. A list of these is stored as JSON text in the notice's roles.
 */
public class NoticeAddBean {
    /**
     * name : 角色名
     * desc : 描述
     * count : 1
     * salary : 0
     */

    private String name;
    private String desc;
    /**
     * count is text while salary is a double, so count must be parsed before use in any sum, and
     * salary reads 0 when absent.
     */
    private String count;
    private double salary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getSalary() {
        return salary;
    }

    public void setSalary(double salary) {
        this.salary = salary;
    }
}
