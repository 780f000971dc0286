/*
 * Wraps a list of CustTransInfo records; the field is public and stays null until set.
 */
package com.prinerel.spending.entity.response;

import java.util.List;

public class ResponseDealBean {
    public List<CustTransInfo> dealrecordList;

    public List<CustTransInfo> getDealrecordList() {
        return dealrecordList;
    }

    public void setDealrecordList(List<CustTransInfo> dealrecordList) {
        this.dealrecordList = dealrecordList;
    }
}
