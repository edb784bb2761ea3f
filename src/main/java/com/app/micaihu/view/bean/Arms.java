/*
 * Arms list payload; ArmsActivity joins each Arm's name and summary into one line.
 */
package com.app.micaihu.view.bean;

import java.util.List;

/**
 * 武器库
 */
public class Arms {
    private List<Arm> list;

    public List<Arm> getList() { return list; }

    public static class Arm {
        private String name;
        private String summary;

        public String getName() { return name; }
        public String getSummary() { return summary; }
    }
}
