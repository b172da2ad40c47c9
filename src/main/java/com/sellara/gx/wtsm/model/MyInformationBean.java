package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * A user's card as timeline/ajax_timelines sends it: the card id, position, mobile, whether the
 * viewer is a friend (1), signature (title), company address and the paths of recent photos.
 */
public class MyInformationBean {
    private String id;
    private String position;
    private String mobile;
    private int is_friend;
    private String title;
    private String company_address;
    private List<String> timelines;

    public String getId() { return id; }
    public String getPosition() { return position; }
    public String getMobile() { return mobile; }
    public int getIs_friend() { return is_friend; }
    public String getTitle() { return title; }
    public String getCompany_address() { return company_address; }
    public List<String> getTimelines() { return timelines; }
}
