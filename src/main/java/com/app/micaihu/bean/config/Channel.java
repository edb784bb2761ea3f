/*
 * Holds a channel's id and name, both strings that stay null unless deserialized.
 */
package com.app.micaihu.bean.config;

/**
 * 频道
 */
public class Channel {
    private String id;
    private String name;
}
